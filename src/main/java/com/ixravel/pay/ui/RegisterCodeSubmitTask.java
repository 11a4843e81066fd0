/*
 * Activates the account with the screen's phone and the typed code, off the UI thread. On code 0
 * it closes the code screen and the activity AppManager holds at index 1 of iAllActi, then toasts
 * the server message if there is one. Null or -1 gives the generic failure toast, and other codes
 * toast the message.
 */
package com.ixravel.pay.ui;

import android.app.Activity;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.BaseResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class RegisterCodeSubmitTask extends LoadingTask {
	final RegisterCodeActivity activity;

	public RegisterCodeSubmitTask(RegisterCodeActivity registerCodeActivity, Activity act, int sContentID,
			int fContentID) {
		super(act, sContentID, fContentID);
		this.activity = registerCodeActivity;
	}

	private BaseResponse requestActivation() {
		BaseResponse rsp = null;
		try {
			String phone = activity.phone;
			String authCode = activity.codeEdit.getText().toString();
			rsp = PostaoppayEnvionment.getInstance().apiService.activateUser(phone,
					authCode);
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
			activity.finish();
			// The iAllActi entry at index 1 may be null, in which case only the code screen
			// closes.
			int registered = 1;
			Activity a = (Activity) AppManager.INSTANCE.iAllActi
					.get(registered);
			if (a != null) {
				a.finish();
			}
			if (response.msg != null) {
				AppManager.showToast(response.msg);
			}

		} else {
			AppManager.showToast(response.msg);
		}
	}

	// 在子线程运行，避免阻塞UI线程
	@Override
	public Object doInBackground(Object... params) {
		return requestActivation();
	}

}
