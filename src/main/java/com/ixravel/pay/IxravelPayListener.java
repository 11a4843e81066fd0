/*
 * Callbacks PostaoppayEnvionment makes to its registered listener: after initSdk finishes, after
 * startPay launches the payment screen, and just before destorySdk drops the instance.
 */
package com.ixravel.pay;

public interface IxravelPayListener {

    /**
     * 支付平台开始
     *
     * @param busi_order_no
     */
    void startPayListener(String busi_order_no);

    /**
     * 支付平台结束
     */
    void finishPayListener(int retCode, String errMsg, String busi_order_no, String orderNo, String payPrice, String payType, String payChannel);


    /**
     * 支付平台初始化
     */
    void initedSdkListener();

    /**
     * 支付平台关闭
     */
    void destoryedSdkListener();

}
