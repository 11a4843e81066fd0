package com.ixravel.pay.device;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Carries reader events to a screen on its main thread: a toast, a status text, or an animation
 * state. The factories build the message for each, with the value in msg.obj.
 */
public abstract class ActivationMessageHandler extends Handler {
    private static final int MSG_TOAST = 1;
    private static final int MSG_STATUS = 2;
    private static final int MSG_STATE = 3;

    protected ActivationMessageHandler(Activity activity) {
        super(activity.getMainLooper());
    }

    protected abstract void onToast(Message msg);

    protected abstract void onStatus(Message msg);

    protected abstract void onAnimation(Message msg);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST:
                onToast(msg);
                break;
            case MSG_STATUS:
                onStatus(msg);
                break;
            case MSG_STATE:
                onAnimation(msg);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    public Message toastMessage(String text) {
        return obtainMessage(MSG_TOAST, text);
    }

    public Message statusMessage(String text) {
        return obtainMessage(MSG_STATUS, text);
    }

    public Message stateMessage(int state) {
        return obtainMessage(MSG_STATE, String.valueOf(state));
    }
}
