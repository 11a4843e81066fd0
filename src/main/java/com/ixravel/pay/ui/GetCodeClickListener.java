/*
 * Starts SendCodeTask only while the clicked view's tag is 1. SendCodeTask sets the tag to 0 and
 * CodeCountdown restores 1, so repeat requests wait for the countdown.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;

final class GetCodeClickListener implements View.OnClickListener {
	final RegisterCodeActivity activity;

	GetCodeClickListener(RegisterCodeActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View arg0) {
		int tag = (Integer) arg0.getTag();
		if (tag == 1) {
			new SendCodeTask(activity, activity, R.string.loading_postaoppay,
					R.string.load_fail_postaoppay).execute();
		}
	}

}
