package com.http;

import com.http.response.CommonResponse;

import java.util.Map;

/**
 * The older helper the company APIs use; it posts like HttpUtil and hands back the body only.
 */
public class HttpUtilOld {

	/** Never returns null; a failed call gives an empty body. */
	public static CommonResponse postReq(String url, Map<String, String> params) {
		return new CommonResponse(HttpUtil.post(url, params).getResponse());
	}
}
