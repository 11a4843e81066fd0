/*
 * Terminal API result. On success, parseTerminalResponse fills term_id and term_mac from the
 * reply's terminal object. The ids and MAC start as null, while gmt_activation starts as "".
 */
package com.ixravel.pay.response;

/**
 * 终端API调用返回对象
 */
public final class TerminalResponse extends BaseResponse {

    private static final long serialVersionUID = 4381544373045734981L;

    private String term_id;             // TERMINAL ID
    private String pos_id;           // POS ID
    private String device_id;             // DEVICE ID
    private String term_mac;       // MAC KEY
    private String gmt_activation = "";

    public final void setTermId(String termId) {
        this.term_id = termId;
    }

    public final String getTermId() {
        return term_id;
    }

    public final void setTermMac(String termMac) {
        this.term_mac = termMac;
    }

    public final String getTermMac() {
        return term_mac;
    }
}
