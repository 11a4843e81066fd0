package com.sansheng.model;

/**
 * A county of the address wheels.
 */
public class Countyadds {
	private String county;

	public String getCounty() { return county; }
}
