/*
 * Click handler that finishes the ForgetPWActivity it was given, closing the first reset step.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class ForgetPwCloseListener implements View.OnClickListener {
  final ForgetPWActivity activity;

  ForgetPwCloseListener(final ForgetPWActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.finish();
  }
}
