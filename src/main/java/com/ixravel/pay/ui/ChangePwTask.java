/*
 * Changes the password off the UI thread. doInBackground sends the member id and the new and old
 * passwords read from ChangePWActivity's fields. onResult turns the BaseResponse code into a
 * toast, closes the screen, or opens the login screen.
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

final class ChangePwTask extends LoadingTask {
  final ChangePWActivity changePwActivity;

  public ChangePwTask(final ChangePWActivity changePwActivity, final Activity activity,
      final int loadingResId, final int errorResId) {
    super(activity, loadingResId, errorResId);
    this.changePwActivity = changePwActivity;
  }

  @Override
  public final Object doInBackground(final Object... params) {
    return requestPasswordChange();
  }

  @Override
  public final void onResult(final Object result) {
    final BaseResponse response = (BaseResponse) result;
    // Null comes from a caught JSONException or ApiException and is shown the same way as code -1.
    if ((response == null) || (response.code == -1)) {
      AppManager.showToast(changePwActivity.getString(R.string.load_fail_postaoppay));
    } else {
      // Code 0 closes the change screen, code 29 opens the login screen with no extras, and any
      // other code shows the server's msg.
      if (response.code == 0) {
        AppManager.showToast("密码修改成功");
        changePwActivity.finish();
      } else if (response.code == 29) {
        AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, null);
      } else {
        AppManager.showToast(response.msg);
      }
    }
  }

  private BaseResponse requestPasswordChange() {
    BaseResponse result = null;
    try {
      // The member id becomes text by concatenation, e.g. 1024 becomes "1024". The new password is
      // passed before the old one, and neither is trimmed.
      result =
          PostaoppayEnvionment.getInstance().apiService
              .updatePassword("" + AppManager.INSTANCE.getUser().getMemberId(),
                  changePwActivity.newPwEdit.getText().toString(),
                  changePwActivity.oldPwEdit.getText().toString());
    } catch (final JSONException e) {
      e.printStackTrace();
    } catch (final ApiException e) {
      e.printStackTrace();
    }
    return result;
  }
}
