package com.application;

import android.os.Handler;

import com.ixravel.pay.MyApplication;

/**
 * The host's application: starts the pay SDK the way MyApplication does, and holds the handler
 * on which the screen that started a payment waits for its result.
 */
public class CommonApplication extends MyApplication {

    public Handler handler;
}
