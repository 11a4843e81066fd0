/*
 * Runs one form or order request off the UI thread and hands the result to the screen that started
 * it. doInBackground picks a CustomFormService call by the request's action code, except 1014,
 * which goes to ShopService.payOrder. It then stamps the action onto the response so the receiver
 * can tell which call it answers. onPostExecute, on the UI thread, passes the response to the
 * activity and to the fragment, each only if non-null.
 */
package com.http.task;

import android.os.AsyncTask;

import com.activity.CommonActivity;
import com.activity.schedule.CommonFragment;
import com.http.BaseRequest;
import com.http.CustomFormService;
import com.http.ShopService;
import com.http.ViewCommonResponse;

public class FormAsyncTask extends AsyncTask<BaseRequest, Void, ViewCommonResponse> {
	CustomFormService formService = new CustomFormService();
	ShopService shopService = new ShopService();
	private CommonActivity activity;
	private CommonFragment fragment;
	
	public FormAsyncTask(CommonActivity activity,CommonFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}
	
	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		ViewCommonResponse viewCommonResponse = null;
		// Only the first request is used, and further arguments to execute are ignored. A null
		// first request skips everything and delivers null to the refresh calls.
		if (params[0] != null) {
			int action = params[0].getAction();
			switch (action) {
			case 1001:
				viewCommonResponse =  formService.queryForm(params[0].getParams());
				break;
			case 1002:
				viewCommonResponse =  formService.queryFormDetail(params[0].getParams());
				break;
			case 1003:
				viewCommonResponse =  formService.queryFormComment(params[0].getParams());
				break;
			case 1015:
				viewCommonResponse =  formService.addFormComment(params[0].getParams());
				break;
			case 1004:
				viewCommonResponse =  formService.deleteFrom(params[0].getParams());
				break;
			case 1005:
				viewCommonResponse =  formService.SureFrom(params[0].getParams());
				break;
			case 1006:
				viewCommonResponse =  formService.ShoperPay(params[0].getParams());
				break;
			case 1007:
				viewCommonResponse =  formService.notify(params[0].getParams());
				break;
			// Codes 1001, 1008 and 1011 all run queryForm, so only the action stamped on the
			// response tells the caller which one it was.
			case 1008:
				viewCommonResponse =  formService.queryForm(params[0].getParams());
				break;
			case 1009:
				viewCommonResponse =  formService.memberyesEx(params[0].getParams());
				break;
			case 1010:
				viewCommonResponse =  formService.toolRates(params[0].getParams());
				break;
			case 1011:
				viewCommonResponse =  formService.queryForm(params[0].getParams());
				break;
			case 1012:
				viewCommonResponse =  formService.combinorders(params[0].getParams());
				break;
			case 1013:
				viewCommonResponse =  formService.logisamtsEx(params[0].getParams());
				break;
				
			case 1014:
				viewCommonResponse =  shopService.payOrder(params[0].getParams());
				break;
			}
			viewCommonResponse.setAction(action);
		}
		return viewCommonResponse;
	}
	
	
	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		// Both targets may be set, and each non-null one gets the same result object.
		if(activity!=null){
			activity.refresh(result);
		}
		if(fragment!=null){
			fragment.refresh(result);
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
