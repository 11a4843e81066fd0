package com.sansheng.model;

/**
 * One brand entry of a shop series page.
 */
public class Jplist {
	private String id, bimg, img, title, info;

	public String getId() { return id; }
	public String getBimg() { return bimg; }
	public String getImg() { return img; }
	public String getTitle() { return title; }
	public String getInfo() { return info; }
}
