/*
 * Sends the final password-reset request for the second forgot-password step, using the code and
 * member id held by ForgetPW2Activity plus its trimmed new password. onResult reports failures by
 * toast and sends code 29 to the login screen. On success it closes both reset steps.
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

final class ForgetPw2ResetTask extends LoadingTask {
  final ForgetPW2Activity forgetPw2Activity;

  public ForgetPw2ResetTask(final ForgetPW2Activity forgetPw2Activity, final Activity activity,
      final int loadingResId, final int errorResId) {
    super(activity, loadingResId, errorResId);
    this.forgetPw2Activity = forgetPw2Activity;
  }

  @Override
  public final Object doInBackground(final Object... params) {
    return requestReset();
  }

  @Override
  public final void onResult(final Object result) {
    final BaseResponse response = (BaseResponse) result;
    // A null response, from a caught JSONException or ApiException, is shown the same way as code
    // -1.
    if ((response == null) || (response.code == -1)) {
      AppManager.showToast(forgetPw2Activity.getString(R.string.load_fail_postaoppay));
    } else {
      if (response.code == 0) {
        AppManager.showToast("密码设置成功");
        // The first-step screen is looked up by index through AppManager and finished only if it
        // is still registered, so the user leaves both steps at once.
        final Activity activity = (Activity) AppManager.INSTANCE.iAllActi.get(AppManager.ACTIVITY_IDX_FORGET_PW);
        if (activity != null) {
          activity.finish();
        }
        forgetPw2Activity.finish();
      } else if (response.code == 29) {
        AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, null);
      } else {
        AppManager.showToast(response.msg);
      }
    }
  }

  private BaseResponse requestReset() {
    BaseResponse result = null;
    try {
      // The new password is trimmed, matching the trimmed value that ForgetPw2SubmitListener
      // checked.
      result =
          PostaoppayEnvionment.getInstance()
              .apiService
              .resetPassword(forgetPw2Activity.yzmCode, forgetPw2Activity.memberId,
                  forgetPw2Activity.newPwEdit.getText().toString().trim());
    } catch (final JSONException e) {
      e.printStackTrace();
    } catch (final ApiException e) {
      e.printStackTrace();
    }
    return result;
  }
}
