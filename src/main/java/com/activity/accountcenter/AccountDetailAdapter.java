/*
 * Binds a statement's orders to list rows, one Order per row showing its number and its amount
 * after a yuan sign; the owner hands the orders over through setList and then notifies the adapter
 * itself.
 */
package com.activity.accountcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sansheng.model.Order;
import com.talvarel.sansheng.R;

import java.util.List;

/**
 * Rows of a statement's orders: order number and amount.
 */
public class AccountDetailAdapter extends BaseAdapter {
	List<Order> list;
	LayoutInflater layoutInflater;

	public AccountDetailAdapter(Context context) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<Order> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A list never set counts as empty, so the list view can bind before any orders arrive.
		return list == null ? 0 : list.size();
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
		// A recycled row is reused as it is; both texts are set again below, so no earlier order
		// shows through.
		if (convertView == null)
			convertView = layoutInflater.inflate(R.layout.layout_account_detail_item, parent, false);
		Order order = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_OrderCode)).setText(order.getBianhao());
		((TextView) convertView.findViewById(R.id.tv_TotalAmt)).setText("￥" + order.getTotalamt());
		return convertView;
	}
}
