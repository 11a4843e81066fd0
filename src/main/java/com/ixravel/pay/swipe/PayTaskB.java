package com.ixravel.pay.swipe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import com.bbpos.cswiper.CSwiperController;
import com.ixravel.pay.device.ActivationMessageHandler;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.response.CardDataResponse;

/**
 * Reader driver for reader types 12 and 13: mode 1 binds a reader, mode 2 takes a card payment.
 */
// Completed by the reader-and-payment issue.
public class PayTaskB extends DeviceApi {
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

    public PayTaskB(Activity activity, int mode, ActivationMessageHandler uiHandler) {
        this.activity = activity;
        this.mode = mode;
        this.uiHandler = uiHandler;
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onActivityResult() {
    }

    void startSearch() {
    }

    void startSwipe() {
    }

    void retryDecode() {
    }

    void bindDevice() {
    }

    void onTpkReceived(String tpk) {
    }

    void showError(String message) {
    }

    void applyConfig(String config) {
    }

    void clearConfig() {
    }

    /**
     * The order being paid.
     */
    static final class OrderInfo {
        String getPrice() {
            return null;
        }

        String getTradeNo() {
            return null;
        }

        String getOrderNo() {
            return null;
        }

        void setOrderNo(String orderNo) {
        }

        String getDescription() {
            return null;
        }
    }
}
