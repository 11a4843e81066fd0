/*
 * Handles the next step on the first reset screen: it requires that a code was both requested and
 * typed, then starts ForgetPwVerifyTask.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;

final class ForgetPwNextListener implements View.OnClickListener {
  final ForgetPWActivity activity;

  ForgetPwNextListener(final ForgetPWActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // submitView's tag must already hold an Integer; a value of 0 means no code has been requested
    // yet.
    if (((Integer) activity.submitView.getTag()).intValue() == 0) {
      AppManager.showToast("请先获取验证码", "");
    } else if ((activity.yzmEdit.getText().toString().trim().equals(""))
        || (activity.yzmEdit.getText().toString().trim().length() == 0)) {
      AppManager.showToast("请填写验证码", "");
    } else {
      new ForgetPwVerifyTask(activity, activity, R.string.loading_postaoppay,
          R.string.load_fail_postaoppay).execute(new String[0]);
    }
  }
}
