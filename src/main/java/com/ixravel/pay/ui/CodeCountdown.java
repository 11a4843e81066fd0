/*
 * Ticks once a second over 61 seconds and writes the remaining count into the get-code text. On
 * reaching zero it cancels itself and restores the button, so GetCodeClickListener accepts clicks
 * again.
 */
package com.ixravel.pay.ui;

import android.os.CountDownTimer;

import com.ixravel.pay.R;

final class CodeCountdown extends CountDownTimer {
	long secondsLeft = 0;

	final RegisterCodeActivity activity;

	public CodeCountdown(RegisterCodeActivity act) {
		super(61 * 1000, 1000);
		this.activity = act;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long millisUntilFinished) {

		// Two seconds are subtracted, so at 2,500 ms left this gives 0 and resets the button;
		// negative values are skipped.
		secondsLeft = millisUntilFinished / 1000 - 2;
		if (secondsLeft < 0) {
			return;
		}
		activity.getCodeText.setText(secondsLeft + "");
		// 获取验证码
		if (activity.codeCountdown != null && secondsLeft == 0) {
			activity.codeCountdown.cancel();
			activity.getCodeText.setTag(1);
			activity.getCodeText.setText("获取验证码");
			activity.getCodeText.setTextAppearance(activity,
					R.style.TextAppear_Theme_Size14_se_ffffff_postaoppay);
			activity.getCodeText
					.setBackgroundResource(R.drawable.btn_get_password_postaoppay);
		}
	}
}
