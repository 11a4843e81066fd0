/*
 * Holds one culture or welfare item filled through its setters; there are no getters, so toString
 * is the only place its fields are read back.
 */
package com.sansheng.model;

/**
 * A company culture or welfare item.
 */
public class LocalInfo {
	public enum InfoType {
		culture, chariman
	}

	private InfoType type;
	private String title, content, bImg, sImg;

	public void setType(InfoType type) { this.type = type; }
	public void setTitle(String title) { this.title = title; }
	public void setContent(String content) { this.content = content; }
	public void setbImg(String bImg) { this.bImg = bImg; }
	public void setsImg(String sImg) { this.sImg = sImg; }

	@Override
	public String toString() {
		// Shows the big image when it is set, else the small one; a null type or title prints as
		// "null".
		return type + " " + title + ": " + content + " " + (bImg != null ? bImg : sImg);
	}
}
