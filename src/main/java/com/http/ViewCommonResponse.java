package com.http;

/**
 * A task's result as the screens see it: the action it answers, the HTTP status, the reply
 * envelope (retcode 0 = success, retmsg) and the parsed payload.
 */
public class ViewCommonResponse {
	private int action;
	private int httpCode;
	private int retcode = -1;
	private String retmsg;
	private Object data;
	private String nlogisticsok, nqualityint;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** Average logistics score of a product's reviews, as an integer string. */
	public String getNlogisticsok() {
		return nlogisticsok;
	}

	public void setNlogisticsok(String nlogisticsok) {
		this.nlogisticsok = nlogisticsok;
	}

	/** Average quality score of a product's reviews, as an integer string. */
	public String getNqualityint() {
		return nqualityint;
	}

	public void setNqualityint(String nqualityint) {
		this.nqualityint = nqualityint;
	}
}
