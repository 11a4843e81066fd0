/*
 * Static helpers for screen size in pixels, for formatting a date as yyyy-MM-dd HH:mm:ss and for
 * hex-encoding bytes.
 */
package com.ixravel.pay.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CommonUtils {
    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static SimpleDateFormat underscoreDateFormat = new SimpleDateFormat("yyyy_MM_dd HH_mm_ss", Locale.CHINA);
    @SuppressWarnings("unused")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    @SuppressWarnings("unused")
    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Width in pixels from the context's resource display metrics.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * Uses one shared static formatter, so every call gives the same 19-character pattern in the
     * default time zone.
     */
    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    /**
     * Two lowercase hex digits per byte, high nibble first; the & 0xf drops the sign bits the
     * shift copies in, so (byte)0xA0 gives "a0" and {0x0F, 0x01} gives "0f01". An empty array
     * gives an empty string.
     */
    public static String bytesToHex(byte[] input) {
        String ret = "";
        for (int i = 0; i < input.length; i++) {
            ret += Integer.toString((input[i] >> 4) & 0xf, 16);
            ret += Integer.toString(input[i] & 0xf, 16);
        }
        return ret;
    }
}
