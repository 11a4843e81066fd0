package com.umeng.socialize.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng social SDK's WeChat callback activity (a sign-in service that is not
 * rebuilt here). Like the real callback it shows no screen: it takes the incoming intent and
 * finishes at once, so the app's WXEntryActivity classes can be started.
 */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
