package com.http;

/**
 * Raw outcome of one POST: the HTTP status (-1 when no answer came) and the body text.
 */
public class HttpCommonResponse {
	private final int stateCode;
	private final String response;

	public HttpCommonResponse(int stateCode, String response) {
		this.stateCode = stateCode;
		this.response = response;
	}

	public int getStateCode() {
		return stateCode;
	}

	public String getResponse() {
		return response;
	}
}
