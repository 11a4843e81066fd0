/*
 * Plain holder for an order result: a numeric retCode plus string order number, serial number,
 * price, user id, member id and note. It does not extend BaseResponse, so it has no code or msg.
 * Nothing in it parses or validates values, and price is kept as text.
 */
package com.ixravel.pay.response;

public final class MiscInfo {
	/**
	 * retCode is a primitive and defaults to 0 when never set, which cannot be told apart from an
	 * explicit 0.
	 */
	private int retCode;
	private String orderNo;
	private String serialNo;
	private String price;
	private String userId;
	/**
	 * A String here, whereas MemberResponse keeps memberId as a long.
	 */
	private String memberId;
	private String note;

	public final int getRetCode() {
		return retCode;
	}

	public final void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public final String getSerialNo() {
		return serialNo;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getPrice() {
		return price;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public final String getMemberId() {
		return memberId;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getNote() {
		return note;
	}
}
