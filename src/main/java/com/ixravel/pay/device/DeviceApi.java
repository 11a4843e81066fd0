package com.ixravel.pay.device;

/**
 * A card reader driver opened by the binding and swipe screens. The statics keep the reader's
 * bound working key (TPK) and the count of sign-in attempts for the whole process.
 */
public abstract class DeviceApi {
    private static final int MAX_LEVEL = 3;

    private static String boundKsn;
    private static String boundTpk;
    private static int level;

    public abstract void open();

    public abstract void close();

    public abstract void cancel();

    public abstract void onActivityResult();

    /**
     * True when a working key is bound to exactly this KSN.
     */
    public static boolean isBound(String ksn) {
        return ksn != null && ksn.equals(boundKsn) && boundTpk != null;
    }

    /**
     * Returns the working key bound to this KSN, or null.
     */
    public static String getBoundTpk(String ksn) {
        return isBound(ksn) ? boundTpk : null;
    }

    /**
     * Binds the working key to the KSN; (null, null) clears the binding.
     */
    public static void setBinding(String ksn, String tpk) {
        boundKsn = ksn;
        boundTpk = tpk;
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int value) {
        level = value;
    }

    /**
     * True once the sign-in attempts reach the limit.
     */
    public static boolean isLevelHigh() {
        return level >= MAX_LEVEL;
    }
}
