/*
 * Checks the entered SMS code against the phone number in the background. On success it opens the
 * second reset step, carrying both values in a Bundle. Failures and code 29 are handled as in the
 * other reset tasks, with a toast or the login screen.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.BaseResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class ForgetPwVerifyTask extends LoadingTask {
  final ForgetPWActivity forgetPwActivity;

  public ForgetPwVerifyTask(final ForgetPWActivity forgetPwActivity, final Activity activity,
      final int loadingResId, final int errorResId) {
    super(activity, loadingResId, errorResId);
    this.forgetPwActivity = forgetPwActivity;
  }

  @Override
  public final Object doInBackground(final Object... params) {
    return requestCodeCheck();
  }

  @Override
  public final void onResult(final Object result) {
    final BaseResponse response = (BaseResponse) result;
    // Null arises when the request throws a caught JSONException or ApiException.
    if ((response == null) || (response.code == -1)) {
      AppManager.showToast(forgetPwActivity.getString(R.string.load_fail_postaoppay));
    } else {
      if (response.getCode() == 0) {
        // The Bundle holds the trimmed code under "yzm" and the trimmed phone number under
        // "memberId".
        final Bundle bundle = new Bundle();
        bundle.putString("yzm", forgetPwActivity.yzmEdit.getText().toString().trim());
        bundle.putString("memberId", forgetPwActivity.telEdit.getText().toString().trim());
        AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_FORGET_PW2, bundle);
      } else if (response.code == 29) {
        AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, null);
      } else {
        AppManager.showToast(response.msg);
      }
    }
  }

  private BaseResponse requestCodeCheck() {
    BaseResponse result = null;
    try {
      // The code is passed first and the phone number second. Both are read trimmed, the same way
      // onResult reads them.
      result =
          PostaoppayEnvionment.getInstance()
              .apiService
              .verifySmsCode(forgetPwActivity.yzmEdit.getText().toString().trim(),
                  forgetPwActivity.telEdit.getText().toString().trim());
    } catch (final JSONException e) {
      e.printStackTrace();
    } catch (final ApiException e) {
      e.printStackTrace();
    }
    return result;
  }
}
