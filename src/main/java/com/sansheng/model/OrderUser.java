package com.sansheng.model;

/**
 * The member an order is placed for.
 */
public class OrderUser {
	private String userId, userName;

	public OrderUser(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
}
