package com.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters to the cloud server. The system property "cloud.base" (for example
 * http://127.0.0.1:8080), when set, replaces the scheme and host of the URLs in the code.
 */
public class HttpUtil {

	/** Never returns null: a failed call gives state code -1 and an empty body. */
	public static HttpCommonResponse post(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (body.length() > 0)
						body.append('&');
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
					if (e.getValue() != null)
						body.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(target(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;)
					buf.write(b, 0, n);
				in.close();
			}
			return new HttpCommonResponse(code, buf.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return new HttpCommonResponse(-1, "");
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	static String target(String url) {
		String base = System.getProperty("cloud.base");
		return base == null || base.isEmpty() ? url : url.replaceFirst("^[a-z]+://[^/]+", base);
	}
}
