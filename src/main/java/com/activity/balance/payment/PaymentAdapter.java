/*
 * Shows a list of order records as rows of layout_balance_prepayment and links each row to order
 * detail, logistics and comment screens. The host hands in the list with setBalance. getView
 * reuses or inflates a row, and bindView then fills its texts and attaches new listeners that
 * capture that row's record. Each screen is opened from the hosting activity with its data in a
 * Bundle. remove deletes the entry at currentP, so callers must set that index first.
 */
package com.activity.balance.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.CommonActivity;
import com.activity.balance.OrderDetailActivity;
import com.activity.balance.comment.CommentActivity;
import com.activity.balance.logistics.LogisticsActivity;
import com.activity.schedule.CommonFragment;
import com.talvarel.sansheng.R;
import com.sansheng.model.CustomForm;
import com.sansheng.model.User;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list. setBalance swaps in the caller's reference, so later changes to
	 * that list show on the next redraw. getCount treats null as zero, but bindView and remove
	 * expect a non-null list.
	 */
	private List<CustomForm> balance;
	private LayoutInflater layoutInflater;
	private Uihandler uihandler;
	CommonFragment fragment;

	/**
	 * Index read only by remove(); this class never assigns it, so the caller sets it before
	 * removing.
	 */
	public int currentP;// 设置当前点击项
	public boolean isShoper;
	private CommonActivity activity;

	public PaymentAdapter(CommonActivity context, CommonFragment cf,
			boolean shoper) {
		this.activity = context;
		this.fragment = cf;
		this.uihandler = new Uihandler();
		this.layoutInflater = this.activity.getLayoutInflater();
		this.balance = new ArrayList<CustomForm>();
		this.isShoper = shoper;
	}

	/**
	 * dispatchMessage has an empty body, so any message sent to this handler is dropped before
	 * handleMessage or a callback would run.
	 */
	class Uihandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
		}
	}

	public List<CustomForm> getBalance() {
		return balance;
	}

	public void setBalance(List<CustomForm> balance) {
		this.balance = balance;
	}

	public int getCount() {
		return this.balance == null ? 0 : this.balance.size();
	}

	/**
	 * Returns no record and id 0 for every position, so code holding the adapter reads records
	 * through getBalance instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = this.layoutInflater.inflate(
					R.layout.layout_balance_prepayment, null);
		}
		// Runs on every call, including recycled rows, so the listeners and texts are rebound each
		// time; a null field is shown empty.
		this.bindView(view, position);
		return view;
	}

	public void bindView(View v, int position) {
		// The listeners below capture this record. Because they are created anew on each bind, a
		// recycled row always acts on the record now at its position.
		CustomForm bl = this.balance.get(position);
		View layoutView = v.findViewById(R.id.Layout);
		layoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("debug", "click");
				Log.e("debug", "click");
				CustomForm form = new CustomForm();
				form.setProduct(bl.getProduct());
				User user = activity.getUser_2();
				Log.i("form", form.getOrderid() + "__" + form.getBalanceno()
						+ "__" + form.getBalanceid());
				// The row click turns away a balance number that is null, empty or "-1" and shows
				// a toast instead.
				if (bl.getBalanceno() == null || bl.getBalanceno().equals("")
						|| bl.getBalanceno().equals("-1")) {
					Toast.makeText(activity, "报单编号错误，无法执行此操作", Toast.LENGTH_LONG).show();
					return;
				}
				// Both login types open OrderDetailActivity the same way, with the record under
				// "from" and status "2".
				if (user.getLogintype() == 0) {
					Intent intent = new Intent(activity,
							OrderDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("from", bl);
					b.putString("status", "2");
					intent.putExtras(b);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity,
							OrderDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("from", bl);
					b.putString("status", "2");
					intent.putExtras(b);
					activity.startActivity(intent);
				}
			}
		});

		TextView tvBalanceno = (TextView) v.findViewById(R.id.Tv_Balanceno);
		TextView tvUserName = (TextView) v.findViewById(R.id.Tv_UserName);// 会员名称
		TextView tvShopno = (TextView) v.findViewById(R.id.Tv_Shopno);
		TextView tvAllmoney = (TextView) v.findViewById(R.id.Tv_Allmoney);
		TextView tvAllPv = (TextView) v.findViewById(R.id.Tv_AllPv);
		TextView Tv_BalanceTitme = (TextView) v
				.findViewById(R.id.Tv_BalanceTitme);
		TextView Tv_SHFS = (TextView) v.findViewById(R.id.Tv_SHFS);

		Button btn_TiHuo = (Button) v.findViewById(R.id.btn_TiHuo);
		// The button's text is set to "post comment" on every bind, matching the comment screen
		// its click opens.
		btn_TiHuo.setText("发表评论");
		Button btn_wuliu = (Button) v.findViewById(R.id.btn_wuliu);
		Button BtnPay = (Button) v.findViewById(R.id.BtnPay);
		BtnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomForm form = new CustomForm();
				form.setProduct(bl.getProduct());
				User user = activity.getUser_2();
				// Unlike the row click, this "-1" test looks at the balance id rather than the
				// balance number.
				if (bl.getBalanceno() == null || bl.getBalanceno().equals("")
						|| "-1".equals(bl.getBalanceid())) {
					Toast.makeText(activity, "报单编号错误，无法执行此操作", Toast.LENGTH_LONG).show();
					return;
				}
				if (user.getLogintype() == 0) {
					Intent intent = new Intent(activity,
							OrderDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("from", bl);
					b.putString("status", "2");
					intent.putExtras(b);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity,
							OrderDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("from", bl);
					b.putString("status", "2");
					intent.putExtras(b);
					activity.startActivity(intent);
				}
			}
		});

		btn_wuliu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, LogisticsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("logistics", bl.getLogistics());
				bundle.putString("logiscode", bl.getLogiscode());
				// The carrier and tracking code go into a nested Bundle under the extra key
				// "logistice", so the receiver must read that bundle first.
				intent.putExtra("logistice", bundle);
				activity.startActivity(intent);
			}
		});

		// 评论
		btn_TiHuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bl.getBalanceno() == null || bl.getBalanceno().equals("")
						|| "-1".equals(bl.getBalanceid())) {
					Toast.makeText(activity, "报单编号错误，无法执行此操作", Toast.LENGTH_LONG).show();
					return;
				}
				// The comment screen gets the balance id under the key "orderid", together with
				// the user id and balance number.
				Intent intent = new Intent(activity, CommentActivity.class);
				intent.setAction("comment");
				Bundle bundle = new Bundle();
				bundle.putString("userid", bl.getUserid());
				bundle.putString("orderid", bl.getBalanceid());
				bundle.putString("balanceno", bl.getBalanceno());
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});

		if (bl.getDate() != null) {
			Tv_BalanceTitme.setText(bl.getDate());
		} else
			Tv_BalanceTitme.setText("");
		// 收货方式
		if (bl.getFhtype().equals("0")) {
			Tv_SHFS.setText("家居收货");
		} else if (bl.getFhtype().equals("1")) {
			Tv_SHFS.setText("店长代收");
		} else {
			Tv_SHFS.setText("自提");
		}
		if (bl.getBalanceno() != null) {
			tvBalanceno.setText(bl.getBalanceno()); // 报单编号
		} else
			tvBalanceno.setText("");
		if (bl.getShopno() != null) {
			tvShopno.setText(bl.getShopno());
		} else
			tvShopno.setText("");
		if (bl.getAllmoney() != null) {
			// A total of "128.00" shows as "￥128.00", and the PV value "350" below shows as
			// "350pv".
			tvAllmoney.setText("￥" + bl.getAllmoney());
		} else
			tvAllmoney.setText("");
		if (bl.getAllpv() != null) {
			tvAllPv.setText(bl.getAllpv() + "pv");
		} else
			tvAllPv.setText("");
	}

	/**
	 * The record is looked up at currentP and then removed by equality, so when two entries are
	 * equal the first one goes. The ListView only redraws after notifyDataSetChanged is called.
	 */
	public void remove() {
		CustomForm cf = balance.get(this.currentP);
		this.balance.remove(cf);
	}
}
