package com.ixravel.pay;

/**
 * Listener handed to the SDK by MyApplication; every callback is empty, so payment results are not
 * handled here. It keeps the application for use by the callbacks.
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
