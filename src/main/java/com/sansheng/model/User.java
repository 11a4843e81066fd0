package com.sansheng.model;

/**
 * The logged-in host user. logintype 0 = member, 1 = shop login (with shopId).
 */
public class User {
	private int logintype;
	private String shopId, password;

	public User(int logintype, String shopId, String password) {
		this.logintype = logintype;
		this.shopId = shopId;
		this.password = password;
	}

	public int getLogintype() { return logintype; }
	public String getShopId() { return shopId; }
	public String getPassword() { return password; }
}
