/*
 * Splash screen: after 1500 ms, or sooner on a tap, navigateNext loads the stored user into
 * AppManager and opens either the device-type screen or the login screen with fromAct 0, then
 * finishes. The started flag makes only the first of the timer and the tap navigate.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.response.MemberResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.GlobalState;

public class RootActivity extends ExActivity {
	private RelativeLayout rootLayout;
	/**
	 * Set on the first navigation, so a later timer or tap does nothing.
	 */
	boolean started = false;

	// 只执行一次跳转：设备类型有效时进入页面2，否则重置设备类型并进入页面15
	static void navigateNext(RootActivity activity) {
		if (!activity.started) {
			activity.started = true;
			MemberResponse user = PostaoppayEnvionment.getInstance().sessionStore.getUser();
			AppManager.INSTANCE.setUser(user);
			Bundle bundle = new Bundle();
			bundle.putInt("fromAct", 0);
			int devType = PostaoppayEnvionment.getInstance().sessionStore.getDeviceType();
			// Any stored type other than 11, 12 or 13 (for example 5) is reset to 0 both in
			// GlobalState and in the session store, and the user picks a device type again.
			if (devType != 11 && devType != 12 && devType != 13) {
				GlobalState.deviceType = 0;
				PostaoppayEnvionment.getInstance().sessionStore.saveDeviceType(0);
				AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_DEVICETYPE, bundle);
			} else {
				GlobalState.deviceType = devType;
				AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, bundle);
			}
			activity.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root_postaoppay);

		rootLayout = (RelativeLayout) findViewById(R.id.linearLayout);
		rootLayout.setOnClickListener(new RootClickListener(this));
		// The page advances automatically after 1500 ms, unless it is left first. A tap on the root
		// layout can advance it sooner.
		handler = new Handler();
		handler.postDelayed(new DelayedStartRunnable(this), 1500);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback, including the delayed start, so it cannot
		// navigate after this screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
