package com.sansheng.model;

import java.io.Serializable;

/**
 * A shop brand; the brand detail screen receives it as "brand".
 */
public class Brand implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id, brandImg, brandName, brandinfo;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getBrandImg() { return brandImg; }
	public String getBrandName() { return brandName; }
	public String getBrandinfo() { return brandinfo; }
}
