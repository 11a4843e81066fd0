/*
 * Default listener that PostaoppayEnvionment installs on each new instance. All four callbacks are
 * empty, so payment events are ignored until setIxravelPayListener replaces it with a non-null
 * listener.
 */
package com.ixravel.pay;

final class EnvionmentPayListener implements IxravelPayListener {

    final PostaoppayEnvionment envionment;

    EnvionmentPayListener(PostaoppayEnvionment env) {
        envionment = env;
    }

    @Override
    public final void startPayListener(String busi_order_no) {}

    @Override
    public final void finishPayListener(int retCode, String errMsg, String busi_order_no, String orderNo, String payPrice, String payType, String payChannel) {}

    @Override
    public final void initedSdkListener() {}

    @Override
    public final void destoryedSdkListener() {}
}
