/*
 * Keeps AppManager's record of the current screen in step with the lifecycle. The activity
 * registers as current on create and on every resume. On destroy it removes itself after the base
 * class has dismissed its dialogs.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.os.Handler;

import com.ixravel.pay.util.AppManager;

// 扩展Activity类
public class ExActivity extends BaseActivity {

    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.INSTANCE.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.INSTANCE.removeActivity(this);
    }

    @Override
    protected void onResume() {
        AppManager.INSTANCE.setCurrentActivity(this);
        super.onResume();
    }

}
