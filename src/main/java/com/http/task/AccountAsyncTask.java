/*
 * Picks one of two AccountService queries by the request's action, runs it on the background
 * thread and passes the result to the activity's refresh on the main thread.
 */
package com.http.task;

import android.os.AsyncTask;

import com.activity.CommonActivity;
import com.http.AccountService;
import com.http.BaseRequest;
import com.http.ViewCommonResponse;

/**
 * Runs one statement request (AccountService) off the main thread and hands the result, stamped
 * with its action, to the activity.
 */
public class AccountAsyncTask extends AsyncTask<BaseRequest, Void, ViewCommonResponse> {
	AccountService accountService = new AccountService();
	private CommonActivity activity;

	public AccountAsyncTask(CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ViewCommonResponse doInBackground(BaseRequest... params) {
		// A blank response with retcode -1 and null data is the fallback, so an action that
		// matches neither case still reaches the activity. Only the first request is read.
		ViewCommonResponse viewCommonResponse = new ViewCommonResponse();
		int action = params[0].getAction();
		switch (action) {
		case AccountService.QUERYFORMPAYMXLIST:
			viewCommonResponse = accountService.getQueryformpaymxlist(params[0].getParams());
			break;
		case AccountService.QUERYFORMPAYNOMX:
			viewCommonResponse = accountService.getQueryformpaynomx(params[0].getParams());
			break;
		}
		// The action is stamped after the switch, even for unknown actions, so refresh can tell
		// which query the result answers.
		viewCommonResponse.setAction(action);
		return viewCommonResponse;
	}

	@Override
	protected void onPostExecute(ViewCommonResponse result) {
		activity.refresh(result);
	}
}
