package com.http.task;

import android.os.AsyncTask;

import com.activity.CommonActivity;
import com.activity.schedule.CommonFragment;
import com.http.Bill;
import com.http.BaseRequest;
import com.http.CloudService;
import com.http.ViewCommonResponse;
import com.sansheng.model.AchList;

import java.util.List;

/**
 * Runs one achievement request off the main thread: 1001 the period (期数) list, 1005 the Bill of
 * the periods the user has statements in. The result goes to whichever of activity and fragment is
 * non-null.
 */
public class AchivementAsyncTask extends AsyncTask<BaseRequest, Void, ViewCommonResponse> {
	private CommonActivity activity;
	private CommonFragment fragment;

	public AchivementAsyncTask(CommonActivity activity, CommonFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse viewCommonResponse = new ViewCommonResponse();
		int action = params[0].getAction();
		switch (action) {
		case 1001:
			viewCommonResponse = CloudService.call("queryperiods", params[0].getParams(), "list", AchList.class);
			break;
		case 1005:
			viewCommonResponse = CloudService.call("querybill", params[0].getParams(), "list", AchList.class);
			if (viewCommonResponse.getData() != null)
				viewCommonResponse.setData(new Bill((List<AchList>) viewCommonResponse.getData()));
			break;
		}
		viewCommonResponse.setAction(action);
		return viewCommonResponse;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		if (activity != null)
			activity.refresh(result);
		if (fragment != null)
			fragment.refresh(result);
	}
}
