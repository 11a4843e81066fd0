/*
 * Logs in with the phone and password typed on LoginUserActivity, calling the API off the UI
 * thread. On code 0 it stores the token both as the environment's order number and as the user's
 * token, and copies the member id and profile fields into AppManager's user. It then adds the
 * login time, the save-user choice and the city name, saves the user to sessionStore and calls
 * navigateOnStart(false). Code 918 toasts a prompt to register, and other codes toast the server
 * message.
 */
package com.ixravel.pay.ui;

import android.app.Activity;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.MemberResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class LoginTask extends LoadingTask {
    final LoginUserActivity activity;

    public LoginTask(LoginUserActivity loginUserActivity, Activity act, int sContentID, int fContentID) {
        super(act, sContentID, fContentID);
        this.activity = loginUserActivity;
    }

    /**
     * Exceptions are printed and swallowed, so a failure returns null and onResult shows the
     * generic load-failure toast.
     */
    private MemberResponse requestLogin() {
        MemberResponse rsp = null;
        try {
            String phone = activity.phoneEdit.getText().toString();
            String password = activity.passwordEdit.getText().toString();
            rsp = PostaoppayEnvionment.getInstance().apiService.login(phone, password);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return rsp;
    }

    @Override
    public void onResult(Object result) {
        MemberResponse response = (MemberResponse) result;
        if (response == null || response.code == -1) {
            AppManager.showToast(activity.getString(R.string.load_fail_postaoppay));
            return;
        }
        if (response.code == 0) {
            PostaoppayEnvionment.getInstance().setOrderNo(response.getToken());
            AppManager.INSTANCE.getUser().setToken(response.getToken());
            // Must come before the pay-params line below, which reads the member id back from the
            // user.
            AppManager.INSTANCE.getUser().setMemberId(response.getMemberId());
            // The member id, as a string, goes into the pay params' memberId field, which finishPay
            // later hands to the pay listener.
            PostaoppayEnvionment.getInstance().getPayParams().setMemberId(String.valueOf(AppManager.INSTANCE.getUser().getMemberId()));
            AppManager.INSTANCE.getUser().setPhone(response.getPhone());
            AppManager.INSTANCE.getUser().setName(response.getName());
            AppManager.INSTANCE.getUser().setExpiresIn(response.getExpiresIn());
            // Stored in whole seconds, so 12,345 ms becomes 12.
            AppManager.INSTANCE.getUser().setTime(System.currentTimeMillis()/1000);
            AppManager.INSTANCE.getUser().setState(response.getState());
            AppManager.INSTANCE.getUser().setHeadUrl(response.getHeadUrl());
            AppManager.INSTANCE.getUser().setMemo(response.getMemo());
            AppManager.INSTANCE.getUser().setMsg(response.getMsg());
            AppManager.INSTANCE.getUser().setStateMsg(response.getStateMsg());

            // isSave is 1 when the box is checked and 0 otherwise, and it is persisted with the
            // user below.
            if(activity.saveUserCheckBox.isChecked()){
            	AppManager.INSTANCE.getUser().setIsSave(1);
            }else{
            	AppManager.INSTANCE.getUser().setIsSave(0);
            }

            AppManager.INSTANCE.getUser().setCityName(AppManager.cityName);

            // Saved only after every field is set, so the stored user holds this login's values;
            // navigation follows the save.
            PostaoppayEnvionment.getInstance().sessionStore.saveUser(AppManager.INSTANCE.getUser());
            activity.navigateOnStart(false);

        } else if (response.code == 918) {
        	AppManager.showToast("无法登录，请注册");
        } else {
            AppManager.showToast(response.msg);
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        return requestLogin();
    }
}
