/*
 * Closes the registration form screen by finishing it, whichever view the listener is attached to.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class RegisteredBackListener implements View.OnClickListener {
	final RegisteredUserActivity activity;

	RegisteredBackListener(RegisteredUserActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
