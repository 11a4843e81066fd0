/*
 * Closes the registration-code screen by finishing it, whichever view the listener is attached to.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final RegisterCodeActivity activity;

	BackClickListener(RegisterCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
