/*
 * Sends the SDK's HTTP requests with the Apache client and returns the response body as a string.
 * A lazily created singleton holds the REST gateway URL, chosen on first use from the
 * environment's debug flag, and the web URL. The setting method can replace the scheme, host and
 * port of either URL with a system property. Each static helper opens a fresh client with
 * 60-second connect and read timeouts, returns the body only for status 200, and shuts the client
 * down in a finally block.
 */
package com.ixravel.pay.net;

import android.util.Log;

import com.ixravel.pay.PostaoppayEnvionment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Http接口
 */
public final class NetClient {
	/**
	 * Null until the first getInstance call builds it.
	 */
	private static NetClient instance = null;
	// REST接口
	public String restUrl = "";
	// WEB接口
	public final String webUrl = setting("gateway.web", "http://www.gateway.example:7021/clientweb/clientWebController.do?");

	// 构造函数
	private NetClient() {
	}

	/**
	 * NetClient单例
	 *
	 * @return NetClient实例
	 */
	public static NetClient getInstance() {
		// restUrl is picked once, when the instance is built, so a later change to the debug flag
		// leaves an existing instance on the same gateway. Both choices end in a question mark so
		// callers can append a query directly.
		if (instance == null) {
			instance = new NetClient();
			if (PostaoppayEnvionment.getInstance().debug) {
				instance.restUrl = setting("gateway.rest", "http://203.0.113.10:9010/opengw/router/rest.htm?");
			} else {
				instance.restUrl = setting("gateway.rest", "http://www.gateway.example:5036/opengw/router/rest.htm?");
			}
		}
		return instance;
	}

	public final String tag = "";

	/**
	 * The URL with its scheme and host replaced by the system property's value when that is set
	 * (a setting that points the SDK at another gateway, e.g. "http://127.0.0.1:8080").
	 */
	private static String setting(String property, String url) {
		String base = System.getProperty(property);
		return base == null ? url : base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}

	/**
	 * GET方法
	 *
	 * @param uri
	 *            URI
	 * @param params
	 *            请求参数
	 * @return 请求结果
	 * @throws ApiException
	 *             请求失败
	 */
	public static String httpGet(String uri, String params) throws ApiException {
		// result starts empty, so a non-200 status returns an empty string, not null.
		String result = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams httpParams_Get = httpClient.getParams();
			httpParams_Get.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpParams_Get.setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
			// The uri must end with a question mark, as restUrl and webUrl do, because params is
			// appended with no separator.
			String temp_url = uri + params;
			HttpGet httpRequest = new HttpGet(temp_url);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException("请求失败:" + e.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		String inputlog = "【IN】" + uri + params;
		String output = "【OUT】" + result.toString();
		return result;
	}

	/**
	 * POST方法
	 *
	 * @param uri
	 *            URI
	 * @param params
	 *            请求参数
	 * @param signImg
	 *            签名图片
	 * @return 请求结果
	 */
	public static String httpPost(String uri, String params, String signImg) {
		String result = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams httpParams_Get = httpClient.getParams();
			httpParams_Get.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpParams_Get.setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
			// params stays in the URL while the image goes into a UTF-8 form body under the
			// signimg field.
			HttpPost httpPost = new HttpPost(uri + params);
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("signimg", signImg));
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			// Unlike the other two helpers, failures here are logged and turned into a null
			// return, not an ApiException.
			Log.e("netlog", "error.Http_Post:" + e.toString());
			result = null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * POST方法(请求参数放在请求体中, 不出现在URL里, 用于含密码的请求)
	 *
	 * @param uri
	 *            URI
	 * @param params
	 *            请求参数
	 * @return 请求结果
	 * @throws ApiException
	 *             请求失败
	 */
	public static String httpPostForm(String uri, String params) throws ApiException {
		String result = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams httpParams_Post = httpClient.getParams();
			httpParams_Post.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpParams_Post.setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
			// Only the base URI goes in the URL. params must already be URL-encoded and becomes
			// the body, and the form content type lets the server read it as form fields.
			HttpPost httpPost = new HttpPost(uri);
			StringEntity entity = new StringEntity(params, HTTP.UTF_8);
			entity.setContentType("application/x-www-form-urlencoded");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiException("请求失败:" + e.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
