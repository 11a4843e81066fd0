/*
 * Click handler that finishes the ForgetPW2Activity it was built with, closing the second reset
 * step.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class ForgetPw2CloseListener implements View.OnClickListener {
  final ForgetPW2Activity activity;

  ForgetPw2CloseListener(final ForgetPW2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.finish();
  }
}
