/*
 * Submits the typed SMS code. An empty field gets a toast asking for the code; otherwise
 * RegisterCodeSubmitTask runs with the loading and load-failure strings.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;

final class RegisterClickListener implements View.OnClickListener {
	final RegisterCodeActivity activity;

	RegisterClickListener(RegisterCodeActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View arg0) {
		String code = activity.codeEdit.getText().toString();
		if (code.length() == 0) {
			AppManager.showToast("请输入手机验证码");
		} else {
			new RegisterCodeSubmitTask(activity, activity, R.string.loading_postaoppay, R.string.load_fail_postaoppay)
					.execute();
		}
	}

}
