/*
 * Starts a payment with an order number built from the current time, then finishes at once.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ixravel.pay.PostaoppayEnvionment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoaderActivity extends Activity {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Date paramDate = new Date();

        String orderNum = dateFormat.format(paramDate);

        // The order number is the 14-digit yyyyMMddHHmmss time, so substring(10, 14) takes the
        // minutes and seconds; a time part of 12:34:56 gives 3456. Two launches within the same
        // second produce the same number.
        PostaoppayEnvionment.startPay(this, orderNum, orderNum.substring(10, 14), "user01");

        finish();
    }
}
