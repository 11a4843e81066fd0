/*
 * Shows the binding-success screen. Its submit button and the Back key both end the binding flow:
 * they finish the registered activation screens and make sure the card-reader screen is running.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;

// 绑定成功界面
public class ActivationOKActivity extends ExActivity {
    /**
     * Each lookup goes through AppManager's activity registry, so a screen that is not registered
     * is simply skipped. The card-reader screen is started only if no instance is registered, and
     * then this screen finishes itself.
     */
    final void finishAllActivities() {
        Activity activationActivity = (Activity) AppManager.INSTANCE.iAllActi.get(AppManager.ACTIVITY_IDX_ACTIVATION);
        if (activationActivity != null) {
            activationActivity.finish();
        }

        Activity phoneActivity = (Activity) AppManager.INSTANCE.iAllActi.get(AppManager.ACTIVITY_IDX_ACTIVATIONPHONE);
        if (phoneActivity != null) {
            phoneActivity.finish();
        }

        Activity swiperActivity = (Activity) AppManager.INSTANCE.iAllActi.get(AppManager.ACTIVITY_IDX_CSWIPER);
        if (swiperActivity == null) {
            AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_CSWIPER, null);
        }

        this.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_ok_postaoppay);
        TextView textView = findViewById(R.id.btnSubmit);
        textView.setOnClickListener(new ActivationOKClickListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAllActivities();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
