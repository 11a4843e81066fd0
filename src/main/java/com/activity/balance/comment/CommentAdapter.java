/*
 * Builds the rows of a comment screen, one per ShopCar item, each showing the item's name, price,
 * pv, quantity and image plus a rating bar and a comment field. setBalance replaces the list and
 * sizes the coment array to it, and it must run before any row is bound because bindView reads
 * coment[position]. getView reuses or inflates a row and hands it to bindView. bindView stamps
 * CommentActivity.balanceno onto the item and writes rating and comment edits back into the item
 * and into coment. It also switches the row between its commented and uncommented layouts and sets
 * the shared CommentActivity.btnSubmit.
 */
package com.activity.balance.comment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.CommonActivity;
import com.talvarel.sansheng.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sansheng.model.ShopCar;
import com.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	String[] coment;
	private CommonActivity activity;
	private Uihandler uihandler;
	private LayoutInflater layoutInflater;
	private List<ShopCar> balance;
	ImageLoader imageLoader;
    public int p;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public CommentAdapter(CommonActivity context) {
		super();
		this.activity = context;
		this.uihandler = new Uihandler();
		this.layoutInflater = context.getLayoutInflater();
		this.balance = new ArrayList<ShopCar>();
		this.imageLoader=context.imageLoader;
        this.options=context.options;
	}

	public List<ShopCar> getBalance() {
		return balance;
	}

	/**
	 * Typed comments are kept by row position, so the array is rebuilt with one null slot per item
	 * and earlier text is dropped.
	 */
	public void setBalance(List<ShopCar> balance) {
		this.balance = balance;
		coment=new String[balance.size()];
	}

	@Override
	public int getCount() {
		// A null list yields no rows, so bindView is never reached.
		return balance == null ? 0 : balance.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_comment_item,
					null);
		}
		this.bindView(convertView, position);
		return convertView;
	}

	@SuppressLint("CutPasteId")
	public void bindView(View v, final int position) {
		final ShopCar bl = this.balance.get(position);

		// The static order number from CommentActivity is written onto each item every time its
		// row is bound.
		bl.setOrdercode(CommentActivity.balanceno);

		// Holds only the most recently bound position, which need not be the row the user is
		// touching.
		this.p = position;

		// The divider is hidden under the last row only: with 3 items, position 2 hides it and
		// positions 0 and 1 show it.
		if (position == balance.size() - 1) {
			v.findViewById(R.id.Layout_Division).setVisibility(View.INVISIBLE);
		} else {
			v.findViewById(R.id.Layout_Division).setVisibility(View.VISIBLE);
		}
		final TextView tvName = (TextView) v.findViewById(R.id.Tv_name);
		final TextView tvProce = (TextView) v.findViewById(R.id.Tv_Price);
		final TextView tvPv = (TextView) v.findViewById(R.id.Tv_Pv);
		final TextView tvNumber = (TextView) v.findViewById(R.id.Tv_Number);
		ImageView img_shop=(ImageView)v.findViewById(R.id.img_shop);
		RelativeLayout layout_YComment;
		RelativeLayout layout_WComment;

		layout_YComment = (RelativeLayout) v.findViewById(R.id.layout_YComment);
		layout_WComment = (RelativeLayout) v.findViewById(R.id.layout_WComment);

		if (bl.getName() != null) {
			tvName.setText(bl.getName());
		}
		if (bl.getPrice() != null) {
			// A price of "12.5" is shown as "￥12.5"; a null price leaves the recycled row's
			// previous text in place.
			tvProce.setText("￥" + bl.getPrice());
		}
		
		if (bl.getPv() != null) {
			tvPv.setText(bl.getPv() + "pv");
		}

		if (bl.getNumber() != null) {
			tvNumber.setText(bl.getNumber());
		}
		// The item's image URL goes unchanged to the activity's shared loader and display options.
		String url=bl.getSimg();
		imageLoader.displayImage(url,
				img_shop, options, animateFirstListener);
		

		RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar1);
		// Listeners are replaced on every bind and capture this position's item. A recycled row
		// therefore writes only to the item it now shows, and shows that item's rating. The rating
		// is truncated, so 3.5 stars is stored as 3.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				int rat = (int) rating;
				bl.setQualityint(rat);
			}
		});
		// The listener is already attached here, so this call can trigger it and write the current
		// value back as an int.
		ratingBar.setRating(bl.getQualityint());

		final EditText et = (EditText) v.findViewById(R.id.Et_Comment);
		
		et.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("debug", "click");
				// The field becomes focusable by touch only after a click.
				et.setFocusableInTouchMode(true);
			}
		});

		// Store the typed comment once the field loses focus
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Text is committed when focus leaves, to both the item and its coment slot, so a
				// later rebind can restore it.
				if (!hasFocus) {
					if (!et.getText().equals("")) {
						Log.e("debug", "after  fouse  content:"
								+ et.getText().toString() + " position:"
								+ position + "");
						bl.setCommentcon(et.getText().toString());
						coment[position] = et.getText().toString();
					}
				}
			}
		});

		// Any value other than "0" is shown as already commented. The submit button is shared by
		// all rows, so it is hidden only while no row is left uncommented.
		if (!bl.getIscomment().equals("0")) {
			
			et.setText(coment[position]);
			Log.i("commentAdapter", bl.getIscomment());
			layout_YComment.setVisibility(View.VISIBLE);
			layout_WComment.setVisibility(View.GONE);
			// All items are scanned: with states "1" and "0" the button stays visible, and with
			// "1" and "1" it is hidden.
			boolean open = false;
			for (ShopCar car : balance)
				open |= car.getIscomment().equals("0");
			CommentActivity.btnSubmit.setVisibility(open ? View.VISIBLE : View.GONE);
		} else {
			// The text typed for this position is shown again, so a recycled row shows this item's
			// comment and not another's.
			et.setText(coment[position]);
			Log.i("commentAdapter", bl.getIscomment());
			layout_YComment.setVisibility(View.GONE);
			layout_WComment.setVisibility(View.VISIBLE);
			CommentActivity.btnSubmit.setVisibility(View.VISIBLE);
		}

	}

	public void remove() {
	}

	class Uihandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
		}
	}

}
