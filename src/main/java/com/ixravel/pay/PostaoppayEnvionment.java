/*
 * Process-wide payment context kept in one static instance. initSdk creates it, stores the
 * context, debug flag and listener, starts location tracking, opens a SessionStore and builds an
 * ApiService from the business code, then calls initedSdkListener; a repeat call only logs.
 * startPay records the order number, price and user id in a fresh MiscInfo, opens RootActivity and
 * notifies the listener. destorySdk stops location, notifies the listener and drops the instance
 * so initSdk can run again.
 */
package com.ixravel.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixravel.pay.base.Placeholder;
import com.ixravel.pay.net.ApiService;
import com.ixravel.pay.response.MiscInfo;
import com.ixravel.pay.storage.SessionStore;
import com.ixravel.pay.ui.RootActivity;
import com.ixravel.pay.util.LocationHelper;

public class PostaoppayEnvionment {

    /**
     * Values stored as a payment's return code; startPay resets it to RET_CODE_NONE.
     */
    public static final int RET_CODE_NONE = 0x000;
    public static final int RET_CODE_SUCCESS = 0x001;
    public static final int RET_CODE_FAILED = 0x002;
    /**
     * Null before initSdk and after destorySdk. While it is null, getInstance, startPay and
     * setIxravelPayListener with a non-null listener all throw.
     */
    private static PostaoppayEnvionment instance;

    private String orderNo;
    private MiscInfo payParams;
    public boolean debug = true;
    public Context context;
    public SessionStore sessionStore = null;
    public LocationHelper locationHelper;
    public ApiService apiService = null;
    public Placeholder extraHelper = null;
    /**
     * Starts as the no-op EnvionmentPayListener, so callbacks can always be made, even when
     * initSdk receives a null listener.
     */
    private IxravelPayListener payListener = new EnvionmentPayListener(this);


    public static PostaoppayEnvionment getInstance() {
        if (instance == null) {
            Log.e("PostaoppayEnvionment", "IxravelPay未初始化,请调用initSdk方法.");
            throw new RuntimeException("IxravelPay未初始化,请先调用initSdk方法.");
        }

        return instance;
    }

    /**
     * 释放资源
     */
    public static void destorySdk() {
        if (instance == null) {
            Log.w("PostaoppayEnvionment", "IxravelPay未初始化,请调用initSdk方法.");
            return;
        }

        if (instance.sessionStore != null) {
            instance.sessionStore = null;
        }

        if (instance.locationHelper != null) {
            // Stops the location tracking that initSdk started.
            instance.locationHelper.stopLocating();
            instance.locationHelper = null;
        }


        // The instance is cleared after the listener is told, so a later initSdk starts the SDK
        // again.
        instance.payListener.destoryedSdkListener();
        instance = null;
    }


    /**
     * 初始化
     *
     * @param context
     * @param listener
     * @param bc
     * @param debug
     */
    public static void initSdk(Context context, IxravelPayListener listener, SDK_BC bc, boolean debug) {
        if (instance != null) {
            Log.w("PostaoppayEnvionment", "IxravelPay已初始化,不需要调用initSdk方法.");
            return;
        }

        // The instance must be assigned before setIxravelPayListener, which throws when instance
        // is null.
        instance = new PostaoppayEnvionment();
        instance.debug = debug;
        instance.context = context;
        setIxravelPayListener(listener);

        // Always true on a fresh instance, so each successful initSdk creates and starts a new
        // LocationHelper; the same holds for the two checks below.
        if (instance.locationHelper == null) {
            instance.locationHelper = new LocationHelper(context);
            instance.locationHelper.startLocating();
        }

        if (instance.sessionStore == null) {
            instance.sessionStore = new SessionStore(context);
        }

        // Example: BC_SANSHENG gives "6601", which becomes the ApiService service id.
        String serviceId = bc.getCode();

        if (instance.apiService == null) {

            instance.apiService = new ApiService(serviceId);
        }

        instance.payListener.initedSdkListener();
    }


    /**
     * 设置异步通知
     *
     * @param listener
     */
    public static void setIxravelPayListener(IxravelPayListener listener) {
        // A null listener is silently ignored, leaving the current one in place.
        if (listener != null) {
            if (instance == null) {
                Log.e("PostaoppayEnvionment", "IxravelPay未初始化,请调用initSdk方法.");
                throw new RuntimeException("IxravelPay未初始化,请先调用initSdk方法.");
            }
            instance.payListener = listener;
        }
    }

    /**
     * 开始支付
     *
     * @param activity
     * @param busi_order_no 流水号
     * @param pay_price     支付金额
     * @param busi_user_id  业务会员ID
     */
    public static void startPay(Activity activity, String busi_order_no, String pay_price, String busi_user_id) {
        if (instance == null) {
            Log.e("PostaoppayEnvionment", "IxravelPay未初始化,请调用initSdk方法.");
            throw new RuntimeException("IxravelPay未初始化,请先调用initSdk方法.");
        }

        String payInfo = "IxravelPay is paying,act:" + activity.getClass().getSimpleName() + ",busi_order_no:" + busi_order_no + ",price:" + pay_price + ",busi_user_id:" + busi_user_id;

        // Each call replaces the previous payment parameters: the order number, the price and the
        // user id.
        getInstance().payParams = new MiscInfo();
        getInstance().payParams.setRetCode(RET_CODE_NONE);
        getInstance().payParams.setOrderNo(busi_order_no);
        getInstance().payParams.setPrice(pay_price);
        getInstance().payParams.setUserId(busi_user_id);
        // startActivity only queues the launch, so startPayListener runs before RootActivity
        // appears.
        activity.startActivity(new Intent(activity, RootActivity.class));

        //启动开始支付监听
        instance.payListener.startPayListener(busi_order_no);

    }


    /**
     * Throws until startPay has run on this instance. Since destorySdk discards the instance, a
     * new one needs startPay again.
     */
    public final MiscInfo getPayParams() {
        if (payParams == null) {
            Log.e("PostaoppayEnvionment", "支付变量未初始化,请调用startPay方法开始支付.");
            throw new RuntimeException("支付变量未初始化,请调用startPay方法开始支付.");
        } else {
            return payParams;
        }
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    /**
     * Never null: it is either the default no-op listener or a non-null one set through
     * setIxravelPayListener.
     */
    public final IxravelPayListener getPayListener() {
        return payListener;
    }

}
