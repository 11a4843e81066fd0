/*
 * Same AppManager registration as ExActivity, except that onResume marks the activity current
 * after the base resume runs rather than before, and there is no handler field.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;

import com.ixravel.pay.util.AppManager;

// 扩展Activity类
public class ExBottomActivity extends BaseActivity {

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
        super.onResume();
        AppManager.INSTANCE.setCurrentActivity(this);
    }

}
