/*
 * Requests a new SMS code by calling register again with the phone, password, idNumber and
 * userName held on RegisterCodeActivity. On code 0 it sets the get-code view's tag to 0, shows 60
 * in a greyed style and starts a fresh CodeCountdown. Other codes toast the server message, and
 * null or -1 toast the generic failure.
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

final class SendCodeTask extends LoadingTask {
	final RegisterCodeActivity activity;

	public SendCodeTask(RegisterCodeActivity registerCodeActivity, Activity act, int sContentID, int fContentID) {
		super(act, sContentID, fContentID);
		this.activity = registerCodeActivity;
	}

	private BaseResponse requestCode() {
		BaseResponse rsp = null;

		try {
			String phone = activity.phone;
			String password = activity.password;
			String id = activity.idNumber;
			String name = activity.userName;
			rsp = PostaoppayEnvionment
					.getInstance().apiService
					.register(phone, password, id, name);         //发送验证码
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
			// Tag 0 makes GetCodeClickListener ignore clicks until CodeCountdown sets it back to
			// 1.
			activity.getCodeText.setTag(0);
			activity.getCodeText.setText("60");
			activity.getCodeText.setTextAppearance(activity,
					R.style.TextAppear_Theme_Size14_se_333333_postaoppay);
			activity.getCodeText
					.setBackgroundResource(R.drawable.btn_get_password2_postaoppay);
			// Assigned before start so that CodeCountdown's onTick finds it non-null and can
			// cancel it at zero.
			activity.codeCountdown = new CodeCountdown(activity);
			activity.codeCountdown.start();
		} else {
			AppManager.showToast(response.msg);
		}
	}

	// 在子线程运行，避免阻塞UI线程
	@Override
	public Object doInBackground(Object... params) {
		return requestCode();
	}

}
