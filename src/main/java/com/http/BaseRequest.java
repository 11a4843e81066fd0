package com.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the cloud server: the action code that selects the service call, and the form
 * parameters. add() replaces an existing key.
 */
public class BaseRequest {
	private final int action;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public BaseRequest(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void add(String key, String value) {
		params.put(key, value);
	}

	@Override
	public String toString() {
		return action + " " + params;
	}
}
