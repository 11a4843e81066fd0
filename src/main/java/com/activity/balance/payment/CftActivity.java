package com.activity.balance.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.application.CommonApplication;

/**
 * Stand-in for the Tenpay (财付通) billing service, which is not rebuilt: it takes the payment's
 * token_id, charges nothing and reports "not paid" to the screen waiting on CommonApplication.handler.
 */
public class CftActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Handler handler = ((CommonApplication) getApplication()).handler;
		if (handler != null) {
			Message msg = handler.obtainMessage(0);
			msg.getData().putString("ret_code_msg", "财付通未支付");
			handler.sendMessage(msg);
		}
		finish();
	}
}
