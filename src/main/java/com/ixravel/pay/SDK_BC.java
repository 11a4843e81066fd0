/*
 * Business codes; initSdk passes getCode's value to ApiService as its service id.
 */
package com.ixravel.pay;

public enum SDK_BC {
    BC_NONGHUIWANJIA("4401"),
    BC_SANSHENG("6601");
    private String code;
    SDK_BC(String c) { code = c; }

    public final String getCode() {
        return code;
    }
}
