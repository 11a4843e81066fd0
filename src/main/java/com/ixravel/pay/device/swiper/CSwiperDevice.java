package com.ixravel.pay.device.swiper;

import android.app.Activity;

import com.ixravel.pay.device.ActivationMessageHandler;
import com.ixravel.pay.device.DeviceApi;

/**
 * Reader driver for reader type 11: mode 1 binds a reader, mode 2 takes a card payment.
 */
// Completed by the reader-and-payment issue.
public class CSwiperDevice extends DeviceApi {
    private final Activity activity;
    private final int mode;
    private final ActivationMessageHandler uiHandler;

    public CSwiperDevice(Activity activity, int mode, ActivationMessageHandler uiHandler) {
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
}
