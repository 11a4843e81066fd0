/*
 * Carries one product line with every reply value kept as a string, plus an int quality score. It
 * is Serializable so lines can travel inside TransOrder's product map when an order is handed
 * between screens.
 */
package com.sansheng.model;

import java.io.Serializable;

/**
 * One product line of an order or cart. iscomment "0" = not yet commented. Field names equal the
 * reply keys of the comment list (queryFormComment).
 */
public class ShopCar implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * cartid and mun have setters but no getters here, and iscomment has a getter but no setter.
	 * Quantities, prices and PV stay strings, so no arithmetic happens in this class.
	 */
	private String cartid, pid, name, number, mun, price, pv, simg, iscomment, ordercode, commentcon;
	/**
	 * qualityint is the only numeric field and reads 0 until setQualityint is called.
	 */
	private int qualityint;

	public void setCartid(String cartid) { this.cartid = cartid; }
	public String getPid() { return pid; }
	public void setPid(String pid) { this.pid = pid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getNumber() { return number; }
	public void setNumber(String number) { this.number = number; }
	public void setMun(String mun) { this.mun = mun; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getPv() { return pv; }
	public void setPv(String pv) { this.pv = pv; }
	public String getSimg() { return simg; }
	public void setSimg(String simg) { this.simg = simg; }
	/**
	 * "0" means the line has not been commented yet; any other value is treated as commented by
	 * the rules above.
	 */
	public String getIscomment() { return iscomment; }
	public String getOrdercode() { return ordercode; }
	public void setOrdercode(String ordercode) { this.ordercode = ordercode; }
	public int getQualityint() { return qualityint; }
	public void setQualityint(int qualityint) { this.qualityint = qualityint; }
	public String getCommentcon() { return commentcon; }
	public void setCommentcon(String commentcon) { this.commentcon = commentcon; }
}
