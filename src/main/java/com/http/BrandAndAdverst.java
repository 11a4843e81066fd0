package com.http;

import com.sansheng.model.Brand;
import com.sansheng.model.Jplist;

import java.util.List;

/**
 * The shop home: series pages of brand entries and the brand list (getSerizleProduct).
 */
public class BrandAndAdverst {
	private List<List<Jplist>> series;
	private List<Brand> brands;

	public List<List<Jplist>> getSeries() {
		return series;
	}

	public List<Brand> getBrands() {
		return brands;
	}
}
