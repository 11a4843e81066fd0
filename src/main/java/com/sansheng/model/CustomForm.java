package com.sansheng.model;

import java.io.Serializable;

/**
 * 报单: one order as the order lists (queryForm) return it. Field names equal the reply keys.
 * fhtype: "0" home delivery, "1" collected by the shop keeper, else self pickup;
 * ordertype: "2" retail, else repeat purchase. product is the order's product list as JSON text.
 */
public class CustomForm implements Serializable {
	private static final long serialVersionUID = 1L;
	private String balanceno, balanceid, orderid, allmoney, allpv, date, fhtype, ordertype,
			receiptuseradds, shopno, userid, username, logistics, logiscode, product;

	public String getBalanceno() { return balanceno; }
	public String getBalanceid() { return balanceid; }
	public String getOrderid() { return orderid; }
	public String getAllmoney() { return allmoney; }
	public String getAllpv() { return allpv; }
	public String getDate() { return date; }
	public String getFhtype() { return fhtype; }
	public String getOrdertype() { return ordertype; }
	public String getReceiptuseradds() { return receiptuseradds; }
	public String getShopno() { return shopno; }
	public String getUserid() { return userid; }
	public String getUsername() { return username; }
	public String getLogistics() { return logistics; }
	public String getLogiscode() { return logiscode; }
	public String getProduct() { return product; }
	public void setProduct(String product) { this.product = product; }
}
