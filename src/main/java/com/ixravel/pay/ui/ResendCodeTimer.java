/*
 * Counts down the resend wait on ForgetPWActivity's code button over 62 seconds with one-second
 * ticks. It restores the button when the shown count reaches zero.
 */
package com.ixravel.pay.ui;

import android.os.CountDownTimer;

import com.ixravel.pay.R;

final class ResendCodeTimer extends CountDownTimer {
  final ForgetPWActivity activity;

  long seconds = 0;

  public ResendCodeTimer(final ForgetPWActivity activity) {
    super(62000, 1000);
    this.activity = activity;
  }

  @Override
  public void onFinish() {}

  @Override
  public void onTick(final long millisUntilFinished) {
    // Two seconds are taken off the remaining time, e.g. 61500 ms left shows 61 − 2 = 59. At 0 the
    // activity's timer is cancelled, so onFinish has nothing to do.
    seconds = (millisUntilFinished / 1000) - 2;
    if (seconds >= 0) {
      activity.getYzmView.setText(seconds + "");
      if ((activity.countdownTimer != null) && (seconds == 0)) {
        activity.countdownTimer.cancel();
        activity.getYzmView.setClickable(true);
        activity.getYzmView.setText("获取验证码");
        activity.getYzmView
            .setTextAppearance(activity, R.style.TextAppear_Theme_Size14_se_ffffff_postaoppay);
        activity.getYzmView.setBackgroundResource(R.drawable.btn_get_password_postaoppay);
      }
    }
  }
}
