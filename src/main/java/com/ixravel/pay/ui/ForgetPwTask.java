/*
 * Requests an SMS code, off the UI thread, for the phone number passed as the first execute
 * argument, then updates the forgot-password screen from the response. Code 0 locks the get-code
 * view, shows 60 and starts a ResendCodeTimer held in activity.countdownTimer. Code 29 opens the
 * login screen, and any other code toasts the server message.
 */
package com.ixravel.pay.ui;

import android.app.Activity;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.BaseResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class ForgetPwTask extends LoadingTask {
    final ForgetPWActivity activity;

    public ForgetPwTask(ForgetPWActivity forgetPWActivity, Activity act, int sContentID, int fContentID) {
        super(act, sContentID, fContentID);
        this.activity = forgetPWActivity;
    }

    /**
     * JSON and API errors are printed and swallowed, so a failed call returns null.
     */
    private static BaseResponse fetchOrder(String... params) {
        BaseResponse rsp = null;
        try {
            String phone = params[0];
            rsp = PostaoppayEnvionment.getInstance().apiService.requestSmsCode(phone);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return rsp;
    }

    @Override
    public void onResult(Object result) {
        BaseResponse response = (BaseResponse) result;
        // Null means the request threw; both null and -1 get the generic load-failure toast.
        if (response == null || response.code == -1) {
            AppManager.showToast(activity.getString(R.string.load_fail_postaoppay));
            return;
        }
        if (response.code == 0) {
            activity.submitView.setTag(1);
            // The view stops taking clicks while the timer runs, and the timer is created only on
            // code 0.
            activity.getYzmView.setClickable(false);
            activity.getYzmView.setText("60");
            activity.getYzmView.setTextAppearance(activity, R.style.TextAppear_Theme_Size14_se_333333_postaoppay);
            activity.getYzmView.setBackgroundResource(R.drawable.btn_get_password2_postaoppay);
            activity.countdownTimer = new ResendCodeTimer(activity);
            activity.countdownTimer.start();
        } else if (response.code == 29) {
            AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, null);
        } else {
            AppManager.showToast(response.msg);
        }

    }

    // 在子线程运行，避免阻塞UI线程
    @Override
    public Object doInBackground(Object... params) {
        return fetchOrder((String[]) params);
    }
}
