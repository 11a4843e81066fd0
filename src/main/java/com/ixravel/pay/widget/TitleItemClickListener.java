/*
 * Handles a tap on a popup row by first closing the popup, then passing the row position, which
 * indexes the popup's items list, to its listener if one is set.
 */
package com.ixravel.pay.widget;

import android.view.View;
import android.widget.AdapterView;

final class TitleItemClickListener implements AdapterView.OnItemClickListener {
	
	final TitlePopup owner;

	TitleItemClickListener(final TitlePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int pos, final long id) {
		owner.dismiss();
		if (owner.itemListener != null) {
			TitleItemListener listener = owner.itemListener;
			owner.items.get(pos);
			listener.onItemSelected(pos);
		}
	}
	
}
