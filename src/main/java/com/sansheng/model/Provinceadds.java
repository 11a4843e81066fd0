package com.sansheng.model;

/**
 * A province of the address wheels.
 */
public class Provinceadds {
	private String province;

	public String getProvince() { return province; }
}
