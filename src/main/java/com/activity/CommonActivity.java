package com.activity;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sansheng.model.OrderUser;
import com.sansheng.model.User;

/**
 * Base of the host screens: the logged-in user, requests carrying the user id, the shared image
 * loader and the default handling of task results.
 *
 * The logged-in user is kept in the app's default SharedPreferences, all values strings:
 * "host_userid", "host_username", "host_logintype" ("0" member, "1" shop), "host_shopid",
 * "host_password". No user is logged in while "host_userid" is absent.
 */
public class CommonActivity extends FragmentActivity {
	public ImageLoader imageLoader;
	public DisplayImageOptions options;
	/** Where a finished or abandoned purchase goes: 0 the shop, else the personal centre. */
	public static int zf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
	}

	/** Task results arrive here first; a failed request is reported to the user. */
	public void refresh(ViewCommonResponse response) {
		if (response == null || response.getHttpCode() != 200)
			showDataLoadingErrToast("数据加载失败，请检查网络");
	}

	public BaseRequest createRequestWithUserId(int action) {
		BaseRequest request = new BaseRequest(action);
		request.add("userid", getUserId_2());
		return request;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public String getUserId_2() {
		return prefs().getString("host_userid", null);
	}

	/** The logged-in user, or null when nobody is logged in. */
	public User getUser_2() {
		SharedPreferences p = prefs();
		if (!p.contains("host_userid"))
			return null;
		return new User(Integer.parseInt(p.getString("host_logintype", "0")), p.getString("host_shopid", ""),
				p.getString("host_password", null));
	}

	/** "1" for a shop login, "0" for a member. */
	public String getLoginType() {
		return String.valueOf(getUser_2().getLogintype());
	}

	/** The member orders are placed for: the logged-in user. */
	public OrderUser getOrderUserName() {
		return new OrderUser(getUserId_2(), prefs().getString("host_username", ""));
	}

	public String getStr(int resId) {
		return getResources().getString(resId);
	}

	public void showDataLoadingErrToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** The window's action bar; null under a theme without one. */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
