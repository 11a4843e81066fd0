/*
 * Fetches the working key for the host's reader KSN in the background and passes the TPK to the
 * host on success. Each request first raises DeviceApi's attempt level. On failure, code 29 sends
 * the user to login and other errors toast the message. The task then gives up and resets the
 * level to 0 once DeviceApi reports it high, or otherwise queues event 2 for another try.
 */
package com.ixravel.pay.swipe;

import android.app.Activity;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.WorkKeyResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class SignInTask extends LoadingTask {
    final PayTaskB host;

    public SignInTask(PayTaskB host, Activity activity, int messageId, int errorId) {
        super(activity, messageId, errorId);
        this.host = host;
    }

    @Override
    public final Object doInBackground(Object... params) {
        return this.requestWorkKey();
    }

    @Override
    public final void onResult(Object result) {
        WorkKeyResponse response = (WorkKeyResponse)result;
        if (response != null && response.getCode() != -1) {
            if (response.isSuccess()) {
                this.host.onTpkReceived(response.getTpk());
                // Returning here skips the attempt-counter check below, so a success leaves the
                // level as it is.
                return;
            }

            if (response.getCode() == 29) {
                AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, null);
            } else {
                AppManager.showToast(response.getMsg(), "");
            }
        } else {
            AppManager.showToast(this.host.activity.getResources().getString(R.string.load_fail_postaoppay), "");
        }

        // Retry the sign-in until the attempt counter runs out
        if (DeviceApi.isLevelHigh()) {
            DeviceApi.setLevel(0);
            this.host.showError("设备" + this.host.ksn + "连续尝试签到失败");
        } else {
            // The pause spaces out attempts: the host's event handler starts the next sign-in task
            // one second later, so the UI thread is not blocked meanwhile.
            this.host.eventHandler.sendEmptyMessageDelayed(2, 1000L);
        }

    }

    private WorkKeyResponse requestWorkKey() {
        WorkKeyResponse response = null;

        try {
            // The level is raised before the request, so attempts that throw still count toward
            // the limit.
            DeviceApi.setLevel(DeviceApi.getLevel() + 1);
            // The server receives the KSN with every case-insensitive E00001 removed, the same
            // form used for the POS id comparison.
            response = PostaoppayEnvionment.getInstance().apiService.getWorkKey(this.host.ksn.replaceAll("(?i)E00001", ""));
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }
}
