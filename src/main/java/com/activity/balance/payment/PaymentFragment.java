/*
 * Shows completed orders: onCreateView builds the list and its PaymentAdapter, then posts the
 * querytype "2" request from PrepaymentFragment.query as action 1011; refresh fills the adapter
 * from that reply.
 */
package com.activity.balance.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.activity.CommonActivity;
import com.activity.balance.pre.PrepaymentFragment;
import com.activity.schedule.CommonFragment;
import com.http.ViewCommonResponse;
import com.http.task.FormAsyncTask;
import com.sansheng.model.CustomForm;
import com.talvarel.sansheng.R;

import java.util.List;

/**
 * Completed orders (querytype "2", sent as 1011), each opening its detail, logistics and comments.
 */
public class PaymentFragment extends CommonFragment {
	private PaymentAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CommonActivity activity = (CommonActivity) getActivity();
		ListView list = (ListView) inflater.inflate(R.layout.layout_balance_list, container, false);
		// The last argument tells the adapter whether the logged-in user is a shop (logintype 1);
		// getUser_2 gives null with nobody logged in, so this screen needs a logged-in user.
		adapter = new PaymentAdapter(activity, this, activity.getUser_2().getLogintype() == 1);
		list.setAdapter(adapter);
		new FormAsyncTask(null, this).execute(PrepaymentFragment.query(activity, 1011, "2"));
		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(ViewCommonResponse response) {
		super.refresh(response);
		// Only a successful 1011 reply with data replaces the rows; after a failure the current
		// rows stay under the base class's toast.
		if (response != null && response.getHttpCode() == 200 && response.getAction() == 1011 && response.getData() != null) {
			adapter.setBalance((List<CustomForm>) response.getData());
			adapter.notifyDataSetChanged();
		}
	}
}
