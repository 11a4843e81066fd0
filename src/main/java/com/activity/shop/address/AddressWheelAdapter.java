/*
 * Supplies province names to a wheel picker. setList stores a list of Provinceadds, and
 * AddressWheelAdapter wraps it in a WheelAdapter whose item count and maximum length both equal
 * the list size. The list starts null, so setList must be called before the wheel queries the
 * adapter.
 */
package com.activity.shop.address;

import com.sansheng.model.Provinceadds;
import com.view.WheelAdapter;

import java.util.List;

public class AddressWheelAdapter {

	List<Provinceadds> provinceadds;

	public List<Provinceadds> getList() {
		return provinceadds;
	}

	public void setList(List<Provinceadds> provinceadds) {
		this.provinceadds = provinceadds;
	}

	/**
	 * Each call builds a new adapter that reads the current list, so a later setList shows
	 * through.
	 */
	public WheelAdapter AddressWheelAdapter() {
		return new WheelAdapter() {

			@Override
			public int getMaximumLength() {
				return provinceadds.size();
			}

			@Override
			public int getItemsCount() {
				return provinceadds.size();
			}

			@Override
			public String getItem(int index) {
				Provinceadds province = provinceadds.get(index);
				// A province with a null name shows as an empty string.
				String content = "";
				if (province.getProvince() != null) {
					content = content + province.getProvince();
				}

				return content;
			}
		};
	}
}
