package com.ixravel.pay.util;

import android.util.Base64;

/**
 * Turns binary data, such as the signature image, into Base64 text for a form field.
 */
public final class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
