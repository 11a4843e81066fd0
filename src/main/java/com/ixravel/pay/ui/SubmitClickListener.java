/*
 * Checks the registration form in a fixed order and toasts only the first rule that fails;
 * RegisterTask starts only when every rule passes.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.IdCardValidator;

final class SubmitClickListener implements View.OnClickListener {
	final RegisteredUserActivity activity;

	SubmitClickListener(RegisteredUserActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.phoneEdit.getText().toString().length() == 0){
			AppManager.showToast("请输入手机号码");
		}else if (activity.phoneEdit.getText().toString().length() != 11){
			AppManager.showToast("手机号码格式不正确");
		}else if (activity.passwordEdit.getText().toString().length() == 0){
			AppManager.showToast("请输入密码");
		}else if (activity.passwordEdit.getText().toString().length() < 6){
			AppManager.showToast("密码长度不符合,请重新输入");
		}else if (!activity.passwordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString())){
			AppManager.showToast("两次密码输入不一致");
		}else if (activity.nameEdit.getText().toString().length() == 0){
			AppManager.showToast("请输入姓名");
		}else if (activity.idEdit.getText().toString().length() == 0){
			AppManager.showToast("请输入身份证号码");
		}else if (!IdCardValidator.isValidIdCard(activity.idEdit.getText().toString().trim())) {
			AppManager.showToast("请输入正确的身份证号码");
		}else if (!activity.agreeCheckBox.isChecked()){
			AppManager.showToast("请同意协议后再注册");
		}else {
			new RegisterTask(activity,activity, R.string.loading_postaoppay, R.string.load_fail_postaoppay).execute();
		}
	}

}
