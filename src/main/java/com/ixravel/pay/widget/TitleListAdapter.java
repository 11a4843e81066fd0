/*
 * Supplies the rows of a TitlePopup list, reading the count and the items straight from the
 * popup's items list; the superclass gets null for its data. Each row shows an item's icon, title
 * and memo, and rows are recycled through a TitleViewHolder stored as the row's tag.
 */
package com.ixravel.pay.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravel.pay.R;
import com.ixravel.pay.adapter.MapListAdapter;

final class TitleListAdapter extends MapListAdapter {

	final TitlePopup owner;

	TitleListAdapter(final TitlePopup owner, final Context context) {
		super(context, null, null);
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		return owner.items.size();
	}

	@Override
	public final Object getItem(final int pos) {
		return owner.items.get(pos);
	}

	@Override
	public final View getView(final int pos, final View view, final ViewGroup parent) {
		TitleViewHolder holder;
		// A new row is inflated and its views are cached in a holder tag, so recycled rows skip
		// the findViewById lookups.
		if (view == null) {
			holder = new TitleViewHolder(this);
			View layout = getInflater().inflate(R.layout.title_popup_item_postaoppay, null);
			holder.icon = (ImageView) layout.findViewById(R.id.img_item_logo);
			holder.titleView = (TextView) layout.findViewById(R.id.tv_item_title);
			holder.memoView = (TextView) layout.findViewById(R.id.tv_item_memo);
			layout.setTag(holder);
			holder.icon.setImageDrawable(((TitleItem) owner.items.get(pos)).icon);
			holder.titleView.setText(((TitleItem) owner.items.get(pos)).title);
			holder.memoView.setText(((TitleItem) owner.items.get(pos)).memo);
			// A null memo hides its view, so the row shows only the icon and title.
			if (((TitleItem) owner.items.get(pos)).memo == null) {
				holder.memoView.setVisibility(View.GONE);
			} else {
				holder.memoView.setVisibility(View.VISIBLE);
			}
			return layout;
		} else {
			holder = (TitleViewHolder) view.getTag();
			holder.icon.setImageDrawable(((TitleItem) owner.items.get(pos)).icon);
			holder.titleView.setText(((TitleItem) owner.items.get(pos)).title);
			holder.memoView.setText(((TitleItem) owner.items.get(pos)).memo);
			// Visibility is set both ways because a recycled row may still hide the memo from an
			// earlier item that had none.
			if (((TitleItem) owner.items.get(pos)).memo == null) {
				holder.memoView.setVisibility(View.GONE);
			} else {
				holder.memoView.setVisibility(View.VISIBLE);
			}
			return view;
		} 
	} 
	
}
