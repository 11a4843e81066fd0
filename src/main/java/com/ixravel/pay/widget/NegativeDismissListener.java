/*
 * Default click handler for the negative button of ConfirmDialog; it closes that dialog and does
 * nothing else.
 */
package com.ixravel.pay.widget;

import android.view.View;

final class NegativeDismissListener implements View.OnClickListener {
	
	final ConfirmDialog owner;

	NegativeDismissListener(final ConfirmDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View v) {
		owner.dialog.dismiss();
	}

}
