package com.sansheng.model;

/**
 * Result of merging orders into one payment (combinorders): payment number, amount left to pay by
 * a third party, its fee, and the Tenpay token.
 */
public class Combinorders {
	private String payno, sum, fee, province, token_id;

	public String getPayno() { return payno; }
	public String getSum() { return sum; }
	public String getFee() { return fee; }
	public String getProvince() { return province; }
	public String getToken_id() { return token_id; }
}
