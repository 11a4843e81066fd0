/*
 * Builds signed requests to a REST gateway for user, terminal, order and payment calls, and turns
 * the replies into response objects. The constructor uses the business type to fix the order and
 * pay method names and the app key and secret, picking test credentials when the environment's
 * debug flag is set. Every public call except getAppTermRel works the same way. It asks
 * buildCommonParams for the shared fields and adds its own. buildSignedQuery then orders the keys
 * and appends an MD5 sign. The query goes out through NetClient, and the parsed JSON reply is
 * passed with the method name to a ResponseParser method.
 */
package com.ixravel.pay.net;

import android.util.Log;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.SDK_BC;
import com.ixravel.pay.response.BaseResponse;
import com.ixravel.pay.response.CardDataResponse;
import com.ixravel.pay.response.DataResponse;
import com.ixravel.pay.response.MemberResponse;
import com.ixravel.pay.response.ResponseParser;
import com.ixravel.pay.response.ResultResponse;
import com.ixravel.pay.response.TerminalResponse;
import com.ixravel.pay.response.TradeResponse;
import com.ixravel.pay.response.WorkKeyResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.CommonUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API接口
 */
public final class ApiService {
	// 业务类型
	private String bizType;
	// 用户令牌
	private String accessToken = "";
	// 应用Key
	private String appKey = "";
	// 应用密钥
	private String appSecret = "";
	// 固定参数
	private final String format = "json";
	/**
	 * The version, format and signMethod values go into every signed request as v, format and
	 * sign_method.
	 */
	private final String version = "1.1";
	private final String signMethod = "md5";
	private final String defaultUid = "YOUR_UID";
	/**
	 * Plain query prefix for getAppTermRel; the app key is appended right after appid=.
	 */
	private final String appTermRelQuery = "method=getAppTermRelByAppid&appid=";
	private final String uploadSignImgQuery = "method=uploadSignImg&orderid=";
	// 用户及终端API
	private final String loginMethod = "linkea.user.oauth.login";
	/**
	 * The login, register, activation and logout names are checked again in buildCommonParams,
	 * which leaves term_id and term_mac out of those four requests.
	 */
	private final String registerMethod = "linkea.user.register";
	private final String activationMethod = "linkea.user.activation";
	private final String logoutMethod = "linkea.user.oauth.logout";
	private final String forgotSmsCodeGetMethod = "linkea.user.password.forgot.smscode.get";
	private final String forgotSmsCodeVerifyMethod = "linkea.user.password.forgot.smscode.verify";
	private final String forgotResetMethod = "linkea.user.password.forgot.reset";
	private final String loginPasswordUpdateMethod = "linkea.user.loginpassword.update";
	private final String iposActivationMethod = "linkea.terminal.ipos.activation";
	private final String iposActivationCodeGetMethod = "linkea.terminal.ipos.activation.code.get";
	// IPOS API
	private final String workKeyMethod = "ixravel.ipos.sdk.workkey";
	/**
	 * Order and pay names stay empty until the constructor fills them from the business type. The
	 * two term defaults are the empty strings buildCommonParams sends when the user has no term id
	 * or MAC.
	 */
	private String createOrderMethod = "";
	private String payMethod = "";
	private String defaultTermMac = "";
	private String defaultTermId = "";

	/**
	 * 初始化
	 */
	public ApiService(String bizType) {
		this.bizType = bizType;
		// Only the two SDK_BC codes are accepted. Any other value, null included, is logged and
		// rejected with a RuntimeException, so no instance exists without method names and
		// credentials.
		if (SDK_BC.BC_NONGHUIWANJIA.getCode().equals(this.bizType)) {
			createOrderMethod = "opensdk.order.create";
			payMethod = "opensdk.pay";
			// The debug flag is read once here, so changing it later does not change the
			// credentials this instance signs with.
			if(PostaoppayEnvionment.getInstance().debug){
				appKey = "YOUR_APP_KEY_A_TEST";
				appSecret = "YOUR_APP_SECRET_A_TEST";
			}else{
				appKey = "YOUR_APP_KEY_A";
				appSecret = "YOUR_APP_SECRET_A";
			}
		} else if (SDK_BC.BC_SANSHENG.getCode().equals(this.bizType)) {
			createOrderMethod = "opk.order.create";
			payMethod = "opk.pay";
			if(PostaoppayEnvionment.getInstance().debug){
				appKey = "YOUR_APP_KEY_B_TEST";
				appSecret = "YOUR_APP_SECRET_B_TEST";
			}else{
				appKey = "YOUR_APP_KEY_B";
				appSecret = "YOUR_APP_SECRET_B";
			}
		} else {
			Log.e("NetService", "MerchantKit未找到对应业务类型,请使用SDK_BC初始化.");
			throw new RuntimeException("MerchantKit未找到对应业务类型,请使用SDK_BC初始化.");
		}
	}

	/**
	 * 按Key排序后计算MD5签名, 并拼接URL参数串
	 * 
	 * @param paramsKey
	 *            参数Key
	 * @param paramsMap
	 *            参数Map
	 * @param ignoreStr
	 *            忽略参数
	 * @return URL参数串(含签名)
	 */
	private StringBuffer buildSignedQuery(List<String> paramsKey, Map<String, String> paramsMap, String ignoreStr) {
		// paramsKey must be empty on entry because every map key is appended to it. The map is
		// also changed in place, with null values replaced by empty strings.
		StringBuffer urlBuffer = new StringBuffer();
		try {
			Set<String> keySet = paramsMap.keySet();
			// Putting a value for a key that already exists is not a structural change, so
			// rewriting values while iterating the key set does not throw
			// ConcurrentModificationException.
			for (String param : keySet) {
				paramsKey.add(param);
				// 空值按空串签名和发送, 编码时不抛异常
				paramsMap.put(param, paramsMap.get(param) == null ? "" : paramsMap.get(param));
			}
			// One sorted list drives both the signed string and the query, so their field order
			// always matches.
			Collections.sort(paramsKey, new ParamKeyComparator(this));
			StringBuffer dataBuffer = new StringBuffer();
			// The signed string is the secret, then each key followed directly by its value with
			// no separators, then the secret again. For secret S and params a=1, b=2 in that order
			// it is Sa1b2S.
			dataBuffer.append(appSecret);
			for (String key : paramsKey) {
				// A key equal to ignoreStr is left out of both the signed string and the query;
				// every caller in this class passes an empty string.
				if (!key.equals(ignoreStr)) {
					dataBuffer.append(key);
					dataBuffer.append(paramsMap.get(key));
				}
			}
			dataBuffer.append(appSecret);
			String SIGN_DATA = "【SIGN_DATA】" + dataBuffer.toString();
			// The digest is taken over the UTF-8 bytes and then uppercased with a fixed locale, so
			// the result does not depend on the device's default locale.
			byte[] SIGN = dataBuffer.toString().getBytes("UTF-8");
			String md5 = AppManager.INSTANCE.md5(SIGN);
			md5 = md5.toUpperCase(Locale.CHINA);
			String TO_SIGN = "【TO_SIGN】" + md5;
			// Values are URL-encoded only in the query. The signature was computed over the raw
			// values, so it covers the decoded text, not the encoded form.
			urlBuffer = new StringBuffer();
			for (String key : paramsKey) {
				if (!key.equals(ignoreStr)) {
					urlBuffer.append(key);
					urlBuffer.append("=");
					// Each branch uses the one-argument URLEncoder.encode, which encodes with the
					// platform's default charset.
					if (key.equals("timestamp")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("ipos_json")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("order_detail_json")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("passengers")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("segments")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("pay_detail_json")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("bill_query_json")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("arrival_date")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("departure_date")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("gmt_start")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("gmt_end")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("safe_code")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("os_version")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("phone_type")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("reason")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else if (key.equals("remark")) {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					} else {
						urlBuffer.append(URLEncoder.encode(paramsMap.get(key)));
					}
					urlBuffer.append("&");
				}
			}
			// Each field already ends in an ampersand, so sign closes the query without one, as in
			// a=1&b=2&sign=<digest>. Sign itself is not part of the signed string.
			urlBuffer.append("sign=" + md5);
			String URL_DATA = "【URL_DATA】" + urlBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlBuffer;
	}

	/**
	 * 构建通用参数
	 * 
	 * @param method
	 *            method
	 * 
	 * @return 通用参数Map
	 */
	private Map<String, String> buildCommonParams(String method) {
		String NET_API = "【NET_API】" + method;
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("v", version);
		commonMap.put("method", method);
		// The timestamp is one of the signed fields, so each request signs a fresh value.
		commonMap.put("timestamp", CommonUtils.formatDateTime(new Date()));
		commonMap.put("format", format);
		commonMap.put("app_key", appKey);
		commonMap.put("sign_method", signMethod);
		// A non-empty order number from the environment is sent as access_token in place of the
		// stored token. A null or empty one falls back to the accessToken field.
		if(PostaoppayEnvionment.getInstance().getOrderNo() != null && 0 != PostaoppayEnvionment.getInstance().getOrderNo().length()){
			commonMap.put("access_token", PostaoppayEnvionment.getInstance().getOrderNo());
		}else{
			commonMap.put("access_token", accessToken);
		}
		// The four session methods skip the terminal fields. All others take term_id and term_mac
		// from the current user, or the empty defaults when the user's values are null or empty.
		if (!method.equals(loginMethod) && !method.equals(registerMethod) && !method.equals(activationMethod) && !method.equals(logoutMethod)) {
			if (AppManager.INSTANCE.getUser().getTermId() != null && 0 != AppManager.INSTANCE.getUser().getTermId().length()) {
				commonMap.put("term_id", AppManager.INSTANCE.getUser().getTermId());
			} else {
				commonMap.put("term_id", defaultTermId);
			}
			if (AppManager.INSTANCE.getUser().getTermMac() != null && 0 != AppManager.INSTANCE.getUser().getTermMac().length()) {
				commonMap.put("term_mac", AppManager.INSTANCE.getUser().getTermMac());
			} else {
				commonMap.put("term_mac", defaultTermMac);
			}
		}
		return commonMap;
	}

	/**
	 * (开放接口)设备激活
	 * 
	 * @param ipos_id
	 *            终端ID
	 * @param licence
	 *            设备licence
	 * @param activation_code
	 *            激活码
	 * @return TerminalResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final TerminalResponse activateIpos(String ipos_id, String licence, String activation_code) throws JSONException, ApiException {
		// Arguments go out under different keys: ipos_id as pos_id, licence as device_id and
		// activation_code as login_user_id.
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(iposActivationMethod);
		commonMap.put("pos_id", ipos_id);
		commonMap.put("device_id", licence);
		commonMap.put("login_user_id", activation_code);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		// httpGet returns an empty string for a non-200 status, which JSONObject rejects with
		// JSONException. It throws ApiException on network errors.
		String data = NetClient.httpGet(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseTerminalResponse(responseJson, iposActivationMethod);
	}

	/**
	 * (开放接口)（安全接口）退出登录
	 * 
	 * @return BaseResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final BaseResponse logout() throws JSONException, ApiException {
		// Needs only the common fields; because logout is exempt, no term_id or term_mac is sent.
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(logoutMethod);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		String data = NetClient.httpGet(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseBaseResponse(responseJson, logoutMethod);
	}

	/**
	 * (开放接口)发送忘记密码验证码
	 *
	 * @param phone
	 *            邮箱/手机号码
	 * @return BaseResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final BaseResponse requestSmsCode(String phone) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(forgotSmsCodeGetMethod);
		// The phone or email is sent under the member_id key.
		commonMap.put("member_id", phone);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		String data = NetClient.httpGet(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseBaseResponse(responseJson, forgotSmsCodeGetMethod);
	}

	/**
	 * (开放接口)用户激活
	 * 
	 * @param member_id
	 *            会员ID
	 * @param code
	 *            验证代码
	 * @return BaseResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final BaseResponse activateUser(String member_id, String code) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(activationMethod);
		// Both values join the signed string with the common fields; member_id comes from the
		// caller, not from the current user.
		commonMap.put("code", code);
		commonMap.put("member_id", member_id);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		String data = NetClient.httpGet(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseBaseResponse(responseJson, activationMethod);
	}

	/**
	 * (开放接口)注册
	 * 
	 * @param phone
	 *            邮箱/手机号码
	 * @param login_pwd
	 *            登录密码
	 * @param id_no
	 *            身份证号
	 * @param member_name
	 *            会员姓名
	 * @return BaseResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final BaseResponse register(String phone, String login_pwd, String id_no, String member_name) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(registerMethod);
		// The phone value fills both member_id and phone.
		commonMap.put("login_pwd", login_pwd);
		commonMap.put("member_id", phone);
		commonMap.put("phone", phone);
		commonMap.put("id_no", id_no);
		commonMap.put("member_name", member_name);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		// Sent with httpPostForm, so the signed query, which holds the password, travels in the
		// request body and not in the URL.
		String data = NetClient.httpPostForm(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseBaseResponse(responseJson, registerMethod);
	}

	/**
	 * (开放接口)支付定单
	 * 
	 * @param pay_channel
	 *            pay_channel
	 * @return ResultResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final ResultResponse pay(String pay_channel, CardDataResponse card, String med_order_no, String coordinates) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(payMethod);
		// uid is the fixed default, and trade_no carries med_order_no.
		commonMap.put("uid", defaultUid);
		commonMap.put("pay_channel", pay_channel);
		commonMap.put("trade_no", med_order_no);
		commonMap.put("coordinates", coordinates);
		// pay_detail_json is a single-quoted object. It holds the card's key serial number, masked
		// card number, encrypted PIN and tracks, track lengths and encrypted working key. It is
		// signed raw and URL-encoded in the query.
		String pay_detail_json = "{'ksn':'" + card.getKsn() + "','cardNo':'" + card.getMaskedPAN() + "','encPin':'" + card.getEncPin() + "','encTrack2':'" + card.getEncTrack2()
				+ "','encTrack3':'" + card.getEncTrack3() + "','track2Length':'" + card.getTrack2Length() + "','track3Length':'" + card.getTrack3Length() + "','encWorkingKey':'"
				+ card.getEncWorkingKey() + "'}";
		commonMap.put("pay_detail_json", pay_detail_json);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		String data = NetClient.httpGet(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		// Parsed as a status reply under the pay method name chosen in the constructor.
		return ResponseParser.parseStatusResponse(responseJson, payMethod);
	}

	/**
	 * 获取APP和Term关系
	 * 
	 * @return DataResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final DataResponse getAppTermRel() throws JSONException, ApiException {
		// This request carries no common fields and no sign, only the method and appid, and it
		// goes to the web URL instead of the REST URL.
		String baseUrl = NetClient.getInstance().webUrl;
		String param = appTermRelQuery + appKey;
		String data = NetClient.httpGet(baseUrl, param);
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		// Unlike the other parsers used here, parseDataResponse takes no method name.
		return ResponseParser.parseDataResponse(responseJson);
	}

	/**
	 * (开放接口)下单
	 *
	 * @param extOrderNo
	 *            外部订单号
	 * @param amount
	 *            交易金额
	 * @param remark
	 *            备注
	 * @return TradeResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final TradeResponse createOrder(String extOrderNo, String amount, String remark) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(createOrderMethod);
		StringBuilder json = new StringBuilder();
		// bizCode repeats the business type given to the constructor, and amount is passed through
		// as the caller's string with no conversion.
		commonMap.put("bizCode", bizType);
		commonMap.put("serialNo", extOrderNo);
		commonMap.put("originalAmount", amount);
		commonMap.put("remark", remark);
		commonMap.put("order_detail_json", json.toString());
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		String data = NetClient.httpGet(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseTradeResponse(responseJson, createOrderMethod);
	}

	/**
	 * (开放接口/安全接口)获取工作密钥
	 * 
	 * @param ksn
	 *            设备SN
	 * @return WorkKeyResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final WorkKeyResponse getWorkKey(String ksn) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		// The same work-key method name serves both business types, unlike the order and pay
		// names.
		Map<String, String> commonMap = buildCommonParams(workKeyMethod);
		commonMap.put("ksn", ksn);
		// A literal with the same value as defaultUid.
		commonMap.put("uid", "YOUR_UID");
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		String data = NetClient.httpGet(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseWorkKeyResponse(responseJson, workKeyMethod);
	}

	/**
	 * (开放接口)登录
	 * 
	 * @param loginId
	 *            邮箱/手机号码
	 * @param password
	 *            登录密码
	 * @return MemberResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final MemberResponse login(String loginId, String password) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(loginMethod);
		commonMap.put("member_id", loginId);
		commonMap.put("password", password);
		// os_type is fixed; phone_type and os_version come from AppManager constants describing
		// the device.
		commonMap.put("os_type", "Android");
		commonMap.put("phone_type", AppManager.PHONE_MODEL);
		commonMap.put("os_version", AppManager.OS_VERSION);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		// Posted in the body like register, keeping the password out of the URL.
		String data = NetClient.httpPostForm(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseMemberResponse(responseJson, loginMethod);
	}

	/**
	 * (开放接口)校验验证码
	 * 
	 * @param code
	 *            验证码
	 * @param phone
	 *            邮箱/手机号码
	 * @return BaseResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final BaseResponse verifySmsCode(String code, String phone) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(forgotSmsCodeVerifyMethod);
		// The code and member_id are signed with the common fields and sent by GET.
		commonMap.put("code", code);
		commonMap.put("member_id", phone);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		String data = NetClient.httpGet(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseBaseResponse(responseJson, forgotSmsCodeVerifyMethod);
	}

	/**
	 * (开放接口)忘记密码的处理【修改密码】
	 * 
	 * @param code
	 *            验证码
	 * @param phone
	 *            邮箱/手机号码
	 * @param password
	 *            登录密码
	 * @return BaseResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final BaseResponse resetPassword(String code, String phone, String password) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(forgotResetMethod);
		commonMap.put("code", code);
		commonMap.put("member_id", phone);
		commonMap.put("password", password);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		// Posted in the body because the new password is among the signed fields.
		String data = NetClient.httpPostForm(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseBaseResponse(responseJson, forgotResetMethod);
	}

	/**
	 * (开放接口)密码更新
	 * 
	 * @param loginId
	 *            邮箱/手机号码
	 * @param loginPwdN
	 *            新登录密码
	 * @param loginPwd
	 *            原登录密码
	 * @return BaseResponse
	 * @throws JSONException
	 *             JSON异常
	 */
	public final BaseResponse updatePassword(String loginId, String loginPwdN, String loginPwd) throws JSONException, ApiException {
		List<String> paramsKey = new ArrayList<String>();
		Map<String, String> commonMap = buildCommonParams(loginPasswordUpdateMethod);
		// The account goes under login_id here, not member_id. Both passwords are sent as given,
		// in a POST body.
		commonMap.put("login_id", loginId);
		commonMap.put("new_login_pwd", loginPwdN);
		commonMap.put("old_login_pwd", loginPwd);
		StringBuffer urlBuffer = buildSignedQuery(paramsKey, commonMap, "");
		String data = NetClient.httpPostForm(NetClient.getInstance().restUrl, urlBuffer.toString());
		if (data == null) return null;
		JSONObject responseJson = new JSONObject(data);
		return ResponseParser.parseBaseResponse(responseJson, loginPasswordUpdateMethod);
	}
}
