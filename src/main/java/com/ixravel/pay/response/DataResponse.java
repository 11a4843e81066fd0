package com.ixravel.pay.response;

/**
 * 数据API返回
 */
public final class DataResponse extends BaseResponse {
    private static final long serialVersionUID = -1050080101203476864L;

    /**
     * csT holds the comma-split form of csTstr; both are set together by the parser and nothing
     * keeps them in sync if either setter is used alone.
     */
    private String[] csT;

    private String csTstr;

    public final String getCsTstr() {
        return csTstr;
    }

    public final void setCsTstr(String csTstr) {
        this.csTstr = csTstr;
    }

    public final void setCsT(String[] csT) {
        this.csT = csT;
    }

    public final String[] getCsT() {
        return csT;
    }
}
