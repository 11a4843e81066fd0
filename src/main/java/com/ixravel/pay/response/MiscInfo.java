package com.ixravel.pay.response;

/**
 * Plain holder with no base class, so unlike the response types it is not Serializable and has no
 * code or msg.
 */
public final class MiscInfo {
	/**
	 * index is a primitive and defaults to 0 when never set, which cannot be told apart from an
	 * explicit 0.
	 */
	private int index;
	private String title;
	private String subject;
	private String remark;
	private String extra;
	private String detail;
	private String note;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final String getSubject() {
		return subject;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getDetail() {
		return detail;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getNote() {
		return note;
	}
}
