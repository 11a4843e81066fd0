/*
 * Stops the card reader when a broadcast with the incoming-call action arrives, but only if the
 * swiper is not idle. An IllegalStateException from the state query or the stop is swallowed.
 */
package com.ixravel.pay.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bbpos.cswiper.CSwiperController;

final class IncomingCallReceiver extends BroadcastReceiver {
    final PayTaskB host;

    IncomingCallReceiver(PayTaskB host) {
        this.host = host;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.ixravel.pay.service.INCOMING_CALL")) {
            try {
                if (this.host.swiper.getCSwiperState() != CSwiperController.CSwiperControllerState.STATE_IDLE) {
                    this.host.swiper.stopCSwiper();
                }
            } catch (IllegalStateException e) {
            }
        }

    }
}
