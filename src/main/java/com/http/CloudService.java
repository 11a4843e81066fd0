package com.http;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One call to the cloud server under the URL scheme AccountService uses
 * (index.php?gr=Oauthserver&mr=shwuczbzf&ar=...), shared by the order, shop and achievement calls.
 */
public class CloudService {
	static final String URL = "https://cloud.example/index.php?gr=Oauthserver&mr=shwuczbzf&ar=";

	/**
	 * Posts params to action ar and returns the envelope with the HTTP status. The value under key,
	 * if present, becomes the data: an array a List of type, an object an instance of type (a Map
	 * of texts for Map.class), anything else, or any value for a null type, its text.
	 */
	public static ViewCommonResponse call(String ar, Map<String, String> params, String key, Class<?> type) {
		HttpCommonResponse http = HttpUtil.post(URL + ar, params);
		ViewCommonResponse response = JsonUtil.commonParser(http.getResponse());
		response.setHttpCode(http.getStateCode());
		try {
			JSONObject json = new JSONObject(http.getResponse());
			if (key != null && json.has(key)) {
				Object value = json.get(key);
				boolean list = value instanceof JSONArray;
				response.setData(type == null ? value.toString()
						: JsonUtil.convert(value, list || value instanceof JSONObject ? type : String.class, list));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
