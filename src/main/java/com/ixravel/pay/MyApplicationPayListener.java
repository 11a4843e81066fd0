package com.ixravel.pay;

import android.os.Handler;
import android.os.Message;

import com.application.CommonApplication;

/**
 * Listener handed to the SDK by MyApplication. It keeps the application for use by the callbacks:
 * a payment's result goes to the host's CommonApplication.handler.
 */
final class MyApplicationPayListener implements IxravelPayListener {

    final MyApplication application;

    MyApplicationPayListener(MyApplication app) {
        application = app;
    }

    /**
     * 支付平台开始
     */
    @Override
    public final void startPayListener(String busi_order_no) {

    }

    /**
     * 支付平台结束
     */
    @Override
    public final void finishPayListener(int retCode, String errMsg, String busi_order_no, String orderNo, String payPrice, String payType, String payChannel) {
        // The host's payment screen waits for what 0.
        Handler handler = application instanceof CommonApplication ? ((CommonApplication) application).handler : null;
        if (handler != null) {
            Message msg = handler.obtainMessage(0);
            msg.getData().putString("ret_code_msg", retCode == PostaoppayEnvionment.RET_CODE_SUCCESS ? "支付成功" : "支付失败");
            handler.sendMessage(msg);
        }
    }


    /**
     * 支付平台初始化
     */
    @Override
    public final void initedSdkListener() {

    }

    @Override
    public final void destoryedSdkListener() {

    }
}
