/*
 * Shows paid orders awaiting receipt: onCreateView posts the querytype "1" request as action 1008,
 * and refresh fills the adapter from its reply. A 1005 reply (confirm receipt) comes back through
 * the same refresh and, on success, removes the row at the static index. query builds the
 * order-list request that PaymentFragment also uses.
 */
package com.activity.balance.pre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.activity.CommonActivity;
import com.activity.schedule.CommonFragment;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;
import com.http.task.FormAsyncTask;
import com.sansheng.model.CustomForm;
import com.sansheng.model.User;
import com.talvarel.sansheng.R;

import java.util.List;

/**
 * Paid orders awaiting receipt (querytype "1", sent as 1008); confirming receipt (1005) drops the
 * confirmed row.
 */
public class PrepaymentFragment extends CommonFragment {
	/** The row whose receipt was last confirmed. */
	public static int index;
	private PrePaymentAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CommonActivity activity = (CommonActivity) getActivity();
		ListView list = (ListView) inflater.inflate(R.layout.layout_balance_list, container, false);
		adapter = new PrePaymentAdapter(activity, this, activity.getUser_2().getLogintype() == 1);
		list.setAdapter(adapter);
		new FormAsyncTask(null, this).execute(query(activity, 1008, "1"));
		return list;
	}

	/** The user's orders of one status (querytype), asked as the order detail asks for the unpaid ones. */
	public static BaseRequest query(CommonActivity activity, int action, String querytype) {
		User user = activity.getUser_2();
		BaseRequest request = activity.createRequestWithUserId(action);
		request.add("querytype", querytype);
		request.add("isshop", user.getLogintype() + "");
		// Only a shop login (logintype 1) sends its shop id; for example logintype 0 sends isshop
		// "0" and an empty shopid.
		request.add("shopid", user.getLogintype() == 1 ? user.getShopId() : "");
		request.add("sokeys", "");
		// Always the first page, with no search keys.
		request.add("pageno", "0");
		return request;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refresh(ViewCommonResponse response) {
		super.refresh(response);
		if (response == null || response.getHttpCode() != 200)
			return;
		if (response.getAction() == 1008 && response.getData() != null) {
			adapter.setBalance((List<CustomForm>) response.getData());
		} else if (response.getAction() == 1005) {
			if (response.getRetcode() == 0)
				adapter.getBalance().remove(index);
			if (isAdded())
				Toast.makeText(getActivity(), response.getRetmsg(), Toast.LENGTH_SHORT).show();
		}
		// Runs for every successful reply, so the list redraws after both a load and a
		// confirmation.
		adapter.notifyDataSetChanged();
	}
}
