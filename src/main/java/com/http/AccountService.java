package com.http;

import com.sansheng.model.AccountDZD;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each call replaces the shared response field, so one instance used from several threads can hand
 * a caller another request's result.
 */
public class AccountService {

	private ViewCommonResponse response = new ViewCommonResponse();

	public final static int QUERYFORMPAYMXLIST = 10000;
	public final static int QUERYFORMPAYNOMX = 10001;
	public final static int QUERYFORMELECTMX = 10002;

	public ViewCommonResponse getQueryformpaymxlist(
			final Map<String, String> params) {
		final HttpCommonResponse httpCommonResponse = HttpUtil
				.post("https://cloud.example/index.php?gr=Oauthserver&mr=shwuczbzf&ar=queryformpaymxlist",
						params);
		response = new ViewCommonResponse();
		try {
			JSONObject json = new JSONObject(httpCommonResponse.getResponse());
			response = JsonUtil.commonParser(json.toString());
			List<AccountDZD> accountList = JsonUtil.json2ObList(json.toString(),
					"querylist", AccountDZD.class);
			response.setHttpCode(httpCommonResponse.getStateCode());
			response.setData(accountList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a reply that is not JSON this returns a fresh response with no HTTP status and no
		// data, which callers take for a failed request.
		return response;
	}

	public ViewCommonResponse getQueryformpaynomx(
			final Map<String, String> params) {
		final HttpCommonResponse httpCommonResponse = HttpUtil.post(
				"https://cloud.example/index.php?gr=Oauthserver&mr=shwuczbzf&ar=queryformpaynomx",
				params);
		// A fresh response, so a reply that is not JSON leaves retcode -1 and no data. The status is
		// set before parsing, but parsing replaces the object, so it is set again below.
		response = new ViewCommonResponse();
		response.setHttpCode(httpCommonResponse.getStateCode());
		AccountDZD accountDZD = new AccountDZD();
		try {
			// The fields sit at the top level of the reply, not under a list key as in
			// queryformpaymxlist.
			JSONObject json = new JSONObject(httpCommonResponse.getResponse());
			response = JsonUtil.commonParser(json.toString());
			if (json.has("payno")) {
				accountDZD.setPayno(json.getString("payno"));
			}
			if (json.has("lsh")) {
				accountDZD.setLsh(json.getString("lsh"));
			}
			if (json.has("paymoney")) {
				accountDZD.setPaymoney(json.getString("paymoney"));
			}
			if (json.has("paylogisamt")) {
				accountDZD.setPaylogisamt(json.getString("paylogisamt"));
			}
			if (json.has("payratetype")) {
				accountDZD.setPayratetype(json.getString("payratetype"));
			}
			if (json.has("payrate")) {
				accountDZD.setPayrate(json.getString("payrate"));
			}
			// The reply key is "fee" while the model setter is setPayfee.
			if (json.has("fee")) {
				accountDZD.setPayfee(json.getString("fee"));
			}
			if (json.has("payamt")) {
				accountDZD.setPayamt(json.getString("payamt"));
			}
			if (json.has("paydate")) {
				accountDZD.setPaydate(json.getString("paydate"));
			}
			if (json.has("orderlist")) {
				accountDZD.setOrderlist(json.getString("orderlist"));
			}
			System.out.print(accountDZD);
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		response.setHttpCode(httpCommonResponse.getStateCode());
		response.setData(accountDZD);

		return response;

	}

}
