/*
 * Default click handler for the positive button of ConfirmDialog, used when no listener is
 * supplied; it only closes the dialog.
 */
package com.ixravel.pay.widget;

import android.view.View;

final class PositiveDismissListener implements View.OnClickListener {
	
	final ConfirmDialog owner;

	PositiveDismissListener(final ConfirmDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View v) {
		owner.dialog.dismiss();
	}

}
