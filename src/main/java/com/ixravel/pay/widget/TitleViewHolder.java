/*
 * Caches the icon, title and memo views of one popup row and is stored as that row's tag.
 */
package com.ixravel.pay.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class TitleViewHolder {
	
	final TitleListAdapter owner;
	
	ImageView icon;
	TextView titleView;
	TextView memoView;

	TitleViewHolder(final TitleListAdapter owner) {
		this.owner = owner;
	}
	
}
