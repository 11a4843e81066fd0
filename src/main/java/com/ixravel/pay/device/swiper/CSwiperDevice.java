package com.ixravel.pay.device.swiper;

import android.app.Activity;

import com.ixravel.pay.device.ActivationMessageHandler;
import com.ixravel.pay.swipe.PayTaskB;

/**
 * Reader driver for reader type 11: mode 1 binds a reader, mode 2 takes a card payment. It drives
 * the same audio reader the same way as the driver of types 12 and 13.
 */
public class CSwiperDevice extends PayTaskB {

    public CSwiperDevice(Activity activity, int mode, ActivationMessageHandler uiHandler) {
        super(activity, mode, uiHandler);
    }
}
