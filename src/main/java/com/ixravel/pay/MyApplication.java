/*
 * Starts the payment SDK when the application is created, using the application context, a
 * MyApplicationPayListener and the BC_SANSHENG code with debug on, and shuts it down in
 * onTerminate.
 */
package com.ixravel.pay;

import android.app.Application;

/**
 * <pre>
 * 初始化支付环境,在Application里面初始化
 * </pre>
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化支付平台
        PostaoppayEnvionment.initSdk(this.getApplicationContext(),new MyApplicationPayListener(this),SDK_BC.BC_SANSHENG,true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // 中止支付平台
        PostaoppayEnvionment.destorySdk();
    }
}
