/*
 * Checks the new password on the second reset step before starting ForgetPw2ResetTask with the
 * shared loading and failure strings.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;

final class ForgetPw2SubmitListener implements View.OnClickListener {
  final ForgetPW2Activity activity;

  ForgetPw2SubmitListener(final ForgetPW2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // Checks run in order on the trimmed text: empty, then shorter than 6 (e.g. "abc12" fails),
    // then different from the trimmed confirmation. The task starts only when all of them pass.
    if ((activity.newPwEdit.getText().toString().trim().equals(""))
        || (activity.newPwEdit.getText().toString().trim().length() == 0)) {
      AppManager.showToast("请填写新密码", "");
    } else if (activity.newPwEdit.getText().toString().trim().length() < 6) {
      AppManager.showToast("密码长度不符", "");
    } else if (!activity.newPwEdit.getText().toString().trim()
        .equals(activity.confirmPwEdit.getText().toString().trim())) {
      AppManager.showToast("两次输入密码不一致", "");
    } else {
      new ForgetPw2ResetTask(activity, activity, R.string.loading_postaoppay,
          R.string.load_fail_postaoppay).execute(new Void[0]);
    }
  }
}
