/*
 * Open registers an incoming-call receiver, starts the call-state service, builds a main-thread
 * event handler and the reader controller, and restores any saved audio config. It then either
 * starts auto-config with a progress dialog (mode 1) or prepares the order and turns on
 * device-change detection (mode 2). The listener and task classes call back into the
 * package-private helpers below and share the ksn, swiper and orderInfo fields. Close undoes the
 * work of open, so it needs open to have run first.
 */
package com.ixravel.pay.swipe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.bbpos.cswiper.CSwiperController;
import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.device.ActivationMessageHandler;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.response.CardDataResponse;
import com.ixravel.pay.response.MiscInfo;
import com.ixravel.pay.util.CSwiperCallStateService;

/**
 * Reader driver for reader types 12 and 13: mode 1 binds a reader, mode 2 takes a card payment.
 * Mode 1 tunes the reader's audio, then reads its KSN. Mode 2 waits for the reader, checks its KSN,
 * signs it in for a working key when none is bound, creates the order and waits for the swipe.
 * While open, an incoming call stops the reader.
 */
public class PayTaskB extends DeviceApi {
    /**
     * The saved audio config lives in the same preferences file that SessionStore uses, under this
     * key.
     */
    private static final String CONFIG_KEY = "cswiper_config";

    final Activity activity;
    final int mode;
    final ActivationMessageHandler uiHandler;
    ProgressDialog progressDialog;
    String configString;
    CSwiperController swiper;
    String ksn;
    CardDataResponse cardInfo;
    OrderInfo orderInfo;
    Handler eventHandler;
    private IncomingCallReceiver callReceiver;

    public PayTaskB(Activity activity, int mode, ActivationMessageHandler uiHandler) {
        this.activity = activity;
        this.mode = mode;
        this.uiHandler = uiHandler;
    }

    @Override
    public void open() {
        callReceiver = new IncomingCallReceiver(this);
        activity.registerReceiver(callReceiver, new IntentFilter("com.ixravel.pay.service.INCOMING_CALL"));
        activity.startService(new Intent(activity, CSwiperCallStateService.class));
        eventHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 2 starts a sign-in task. Close removes any pending ones so that none
                // fires after the reader is gone.
                if (msg.what == 2) {
                    new SignInTask(PayTaskB.this, activity, R.string.devSigning_postaoppay, R.string.load_fail_postaoppay).execute();
                }
            }
        };
        swiper = CSwiperController.createInstance(activity, new CardSwipeListener(this));
        // A config kept by applyConfig from an earlier auto-config is reapplied, so tuning need
        // not run again. Null means none was saved, or clearConfig removed it.
        configString = prefs().getString(CONFIG_KEY, null);
        if (configString != null) {
            swiper.setCSwiperConfig(configString);
        }
        if (mode == 1) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(activity.getString(R.string.RunningAutoConfig_postaoppay));
            progressDialog.show();
            swiper.startAutoConfig(new AutoConfigListener(this));
        } else {
            // The order number and price come from the environment's pay parameters when open
            // runs, so they must already be set by then.
            orderInfo = new OrderInfo(PostaoppayEnvionment.getInstance().getPayParams());
            swiper.setDetectDeviceChange(true);
        }
    }

    @Override
    public void close() {
        // Every field used here is set in open. The progress dialog exists only in mode 1, hence
        // the null check.
        eventHandler.removeMessages(2);
        activity.unregisterReceiver(callReceiver);
        activity.stopService(new Intent(activity, CSwiperCallStateService.class));
        swiper.deleteCSwiper();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        swiper.stopCSwiper();
    }

    /** The reader screens start no screen whose result concerns the reader. */
    @Override
    public void onActivityResult() {
    }

    void startSearch() {
        uiHandler.sendMessage(uiHandler.statusMessage(activity.getString(R.string.ReadingKsnData_postaoppay)));
        swiper.getCSwiperKsn();
    }

    void startSwipe() {
        swiper.startCSwiper();
    }

    /**
     * After a failed decode, mode 1 reads the KSN again and mode 2 waits for another swipe.
     */
    void retryDecode() {
        if (mode == 1) {
            startSearch();
        } else {
            startSwipe();
        }
    }

    void bindDevice() {
        new CreateOrderTask(this, activity, R.string.createOrdering_postaoppay, R.string.load_fail_postaoppay).execute();
    }

    /**
     * Binds the new key to the KSN read earlier and resets the attempt count, so isLevelHigh is
     * false again, then goes on to create the order.
     */
    void onTpkReceived(String tpk) {
        DeviceApi.setBinding(ksn, tpk);
        DeviceApi.setLevel(0);
        bindDevice();
    }

    /**
     * The same text goes out both as a toast and as the status line.
     */
    void showError(String message) {
        uiHandler.sendMessage(uiHandler.toastMessage(message));
        uiHandler.sendMessage(uiHandler.statusMessage(message));
    }

    void applyConfig(String config) {
        prefs().edit().putString(CONFIG_KEY, config).commit();
    }

    void clearConfig() {
        prefs().edit().remove(CONFIG_KEY).commit();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("postaoppay_session", Context.MODE_PRIVATE);
    }

    /**
     * The order being paid: the host's order number and price from the pay parameters, and the
     * trade number the gateway gives it.
     */
    static final class OrderInfo {
        private final MiscInfo payParams;
        private String tradeNo;

        OrderInfo(MiscInfo payParams) {
            this.payParams = payParams;
        }

        String getPrice() {
            return payParams.getPrice();
        }

        String getTradeNo() {
            return tradeNo;
        }

        void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        String getOrderNo() {
            return payParams.getOrderNo();
        }

        /**
         * Always empty; no description is sent with the order.
         */
        String getDescription() {
            return "";
        }
    }
}
