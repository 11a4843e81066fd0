/*
 * Sends the registration form off the UI thread by calling register with the phone, password, id
 * number and name from RegisteredUserActivity. On code 0 the same four fields are read again into
 * a Bundle, and the registration-code screen is opened through AppManager. Other codes toast the
 * server message, and null or -1 toast the generic failure.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.BaseResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class RegisterTask extends LoadingTask {
	final RegisteredUserActivity activity;

	public RegisterTask(RegisteredUserActivity registeredUserActivity, Activity act, int sContentID,
			int fContentID) {
		super(act, sContentID, fContentID);
		this.activity = registeredUserActivity;
	}

	/**
	 * Exceptions are printed and swallowed, so a failed call returns null.
	 */
	private BaseResponse requestRegistration() {
		BaseResponse rsp = null;
		try {
			String phone = activity.phoneEdit.getText().toString();
			String password = activity.passwordEdit.getText().toString();
			String id = activity.idEdit.getText().toString();
			String name = activity.nameEdit.getText().toString();
			rsp = PostaoppayEnvionment.getInstance().apiService
					.register(phone, password, id, name);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return rsp;
	}

	@Override
	public void onResult(Object result) {
		BaseResponse response = (BaseResponse) result;
		if (response == null || response.code == -1) {
			AppManager.showToast(activity.getString(R.string.load_fail_postaoppay));
			return;
		}
		if (response.code == 0) {
			// SendCodeTask on the code screen later calls register again with phone, password,
			// idNumber and userName, in this same order.
			Bundle bundle = new Bundle();
			bundle.putString("phone", activity.phoneEdit.getText().toString());
			bundle.putString("password", activity.passwordEdit.getText().toString());
			bundle.putString("id", activity.idEdit.getText().toString());
			bundle.putString("name", activity.nameEdit.getText().toString());
			AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_REGISTERCODE, bundle);
		} else {
			AppManager.showToast(response.msg);
		}
	}

	// 在子线程运行，避免阻塞UI线程
	@Override
	public Object doInBackground(Object... params) {
		return requestRegistration();
	}

}
