/*
 * Loads allowed prefixes on a background thread and applies them on the UI thread. A fresh
 * response with code 1 replaces AppManager's prefixes and is saved to sessionStore; otherwise the
 * last saved comma-separated list is used, if there is one. After a fresh load, a stored user
 * whose posId matches no prefix has its terminal id, terminal MAC and posId cleared and is saved
 * again.
 */
package com.ixravel.pay.ui;

import android.app.Activity;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.DataResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

/**
 * Fetches init data and refreshes the allowed prefixes. The fetched data is kept in
 * prefixResponse rather than returned.
 */
final class InitTask extends LoadingTask {
	final LoginUserActivity activity;
	/**
	 * Stays null when the call throws, which onResult treats like a failed response.
	 */
	DataResponse prefixResponse = null;
	public InitTask(LoginUserActivity loginUserActivity, Activity act,
			int sContentID, int fContentID) {
		super(act, sContentID, fContentID);
		this.activity = loginUserActivity;
	}

	/**
	 * Always returns ""; onResult reads prefixResponse instead.
	 */
	private String requestPrefixes() {
		try {
			// 取得参数
			prefixResponse = PostaoppayEnvionment.getInstance().apiService
					.getAppTermRel();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void onResult(Object result) {
		try {
			// Success here is code 1, unlike the 0 checked by the other tasks.
			if ((prefixResponse == null) || (prefixResponse.getCode() != 1)) {
				if ((PostaoppayEnvionment.getInstance().sessionStore.getPrefixes() == null) || ("".equals(PostaoppayEnvionment.getInstance().sessionStore.getPrefixes()))) {
					return;
				}
				// A saved value of "12,34" becomes ["12", "34"].
				String[] array = PostaoppayEnvionment.getInstance().sessionStore.getPrefixes().split(",");
				if ((array == null) || (array.length <= 0)) {
					return;
				}
				AppManager.INSTANCE.setAllowedPrefixes(array);
				return;
			}
			AppManager.INSTANCE.setAllowedPrefixes(prefixResponse.getPrefixes());
			PostaoppayEnvionment.getInstance().sessionStore.savePrefixes(prefixResponse.getPrefixesText());
			if ((AppManager.INSTANCE.getUser() != null) && (AppManager.INSTANCE.getUser().getPosId() != null)) {
				// With prefixes ["12", "34"], a posId of "3401" matches "34" and returns early,
				// leaving the user unchanged.
				for (int i = 0; i < prefixResponse.getPrefixes().length; ++i) {
					if (AppManager.INSTANCE.getUser().getPosId().startsWith(prefixResponse.getPrefixes()[i])) {
						return;
					}
				}
				AppManager.INSTANCE.getUser().setTermId("");
				AppManager.INSTANCE.getUser().setTermMac("");
				AppManager.INSTANCE.getUser().setPosId("");
				PostaoppayEnvionment.getInstance().sessionStore.saveUser(AppManager.INSTANCE.getUser());
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	// 在子线程运行，避免阻塞UI线程
	@Override
	public Object doInBackground(Object... params) {
		return requestPrefixes();
	}

}
