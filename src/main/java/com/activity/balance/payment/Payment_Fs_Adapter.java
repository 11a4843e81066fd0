/*
 * Lists the orders being paid in Payment_Fs_Activity, a row with number and amount for each Order;
 * the activity hands the orders over through setList.
 */
package com.activity.balance.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sansheng.model.Order;
import com.talvarel.sansheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders being paid: number and amount, a row each.
 */
public class Payment_Fs_Adapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Starts empty so the list can bind before setList; setList keeps the caller's list object
	 * itself, so later changes to it show after notifyDataSetChanged.
	 */
	private List<Order> list = new ArrayList<Order>();

	public Payment_Fs_Adapter(Payment_Fs_Activity activity) {
		inflater = activity.getLayoutInflater();
	}

	public void setList(List<Order> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; both texts are set again for the new position.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.layout_payment_fs_item, parent, false);
		((TextView) convertView.findViewById(R.id.tv_Bianhao)).setText(list.get(position).getBianhao());
		((TextView) convertView.findViewById(R.id.tv_Totalamt)).setText("￥" + list.get(position).getTotalamt());
		return convertView;
	}
}
