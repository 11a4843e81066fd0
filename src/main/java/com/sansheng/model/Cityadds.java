package com.sansheng.model;

/**
 * A city of the address wheels.
 */
public class Cityadds {
	private String city;

	public String getCity() { return city; }
}
