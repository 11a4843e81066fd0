package com.http;

import com.sansheng.model.AccountDZD;

import java.util.ArrayList;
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
		try {
			JSONObject json = new JSONObject(httpCommonResponse.getResponse());
			response = JsonUtil.commonParser(json.toString());
			List<AccountDZD> accountList = new ArrayList<AccountDZD>();
			accountList = (ArrayList) JsonUtil.json2ObList(json.toString(),
					"querylist", AccountDZD.class);
			response.setHttpCode(httpCommonResponse.getStateCode());
			response.setData(accountList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a parse failure this returns whatever response the field held before, possibly from
		// an earlier call.
		return response;
	}

	public ViewCommonResponse getQueryformpaynomx(
			final Map<String, String> params) {
		final HttpCommonResponse httpCommonResponse = HttpUtil.post(
				"https://cloud.example/index.php?gr=Oauthserver&mr=shwuczbzf&ar=queryformpaynomx",
				params);
		// Set before parsing, but line 48 may replace the object, so line 83 sets it again.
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
		}
		response.setHttpCode(httpCommonResponse.getStateCode());
		// Runs even after a parse failure, so callers may get an empty AccountDZD with no error
		// raised.
		response.setData(accountDZD);

		return response;

	}

}
