package com.http.response;

/**
 * Body text of a reply, as HttpUtilOld returns it.
 */
public class CommonResponse {
	private final String response;

	public CommonResponse(String response) {
		this.response = response;
	}

	public String getResponse() {
		return response;
	}
}
