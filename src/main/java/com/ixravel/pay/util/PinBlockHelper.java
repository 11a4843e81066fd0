/*
 * Builds a hex PIN block string from a call to IxravelApi.getPinBlockBbpos.
 */
package com.ixravel.pay.util;

public final class PinBlockHelper {
    /**
     * Hex-encodes the bytes before the first zero byte; e.g. {0x1A, 0x2B, 0, 5} gives "1a2b", and
     * an array with no zero is encoded whole.
     */
    private static String toTrimmedHex(byte[] data) {
        int n;
        for (n = 0; n < data.length; n++) {
            if (data[n] == 0)
                break;
        }

        byte[] cdata = new byte[n];
        for (int i = 0; i < n; i++) {
            cdata[i] = data[i];
        }

        return CommonUtils.bytesToHex(cdata);
    }

    /**
     * Needs at least five arguments, passed on in order. Hands a 64-byte buffer to IxravelApi and
     * returns the hex of its bytes up to the first zero.
     */
    public static String getPinBlock(String... args) {
        byte[] block = new byte[64];
        Integer len = new Integer(0);

        IxravelApi.getPinBlockBbpos(len, block, args[0], args[1], args[2],
                args[3], args[4]);

        return toTrimmedHex(block);
    }

}
