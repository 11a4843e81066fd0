/*
 * Checks the phone number field and, when it holds exactly 11 characters after trimming, starts
 * ForgetPwTask with that number as its only argument.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;

final class ForgetPwSendCodeListener implements View.OnClickListener {
  final ForgetPWActivity activity;

  ForgetPwSendCodeListener(final ForgetPWActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // The length-11 test alone decides the result, since an empty string already fails it. No
    // digit check is made here.
    if ((activity.telEdit.getText().toString().trim().equals(""))
        || (activity.telEdit.getText().toString().trim().length() == 0)
        || (activity.telEdit.getText().toString().trim().length() != 11)) {
      AppManager.showToast("请正确填写手机号码", "");
    } else {
      new ForgetPwTask(activity, activity, R.string.loading_postaoppay,
          R.string.load_fail_postaoppay).execute(new String[] {activity.telEdit.getText()
          .toString().trim()});
    }
  }
}
