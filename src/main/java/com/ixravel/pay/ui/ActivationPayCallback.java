/*
 * Receives device messages through ActivationMessageHandler and applies them to
 * ActivationActivity. A toast message shows msg.obj, a status message puts it in the message view,
 * and an animation message starts the card-reader animation when obj is 1.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.ixravel.pay.R;
import com.ixravel.pay.device.ActivationMessageHandler;
import com.ixravel.pay.util.AppManager;

final class ActivationPayCallback
        extends ActivationMessageHandler {
    /**
     * The activation screen receives the UI updates, while realActivity is only handed to the
     * parent handler.
     */
    ActivationPayCallback(ActivationActivity activity, Activity realActivity) {
        super(realActivity);
        this.activity = activity;
    }

    @Override
    protected final void onToast(Message msg) {
        AppManager.showToast(String.valueOf(msg.obj), "");
    }

    @Override
    protected final void onStatus(Message msg) {
        activity.messageView.setText(String.valueOf(msg.obj));
    }

    @Override
    protected final void onAnimation(Message msg) {
        // msg.obj must read as a decimal integer, and values other than 1 are ignored.
        int what = Integer.parseInt(String.valueOf(msg.obj));
        if (what == 1) {
            //执行读卡器动画
            activity.shuakaImage
                    .setImageResource(R.drawable.cswpeanimation_swiper_plugdev_postaoppay);
            activity.shuakaAnimation = (AnimationDrawable) activity.shuakaImage
                    .getDrawable();
            activity.shuakaAnimation.start();
        }
    }

    final ActivationActivity activity;
}
