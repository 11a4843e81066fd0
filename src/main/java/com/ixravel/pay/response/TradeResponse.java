/*
 * Trade API result. parseTradeResponse sets success alongside code and stores the reply's tradeNo
 * in trade_no; success stays false when the keyed object is missing.
 */
package com.ixravel.pay.response;

/**
 * 交易API返回
 */
public final class TradeResponse extends BaseResponse {

    private static final long serialVersionUID = 5123977498650857405L;

    private boolean success;
    private String trade_no;    // tradeNo

    public final String getTradeNo() {
        return trade_no;
    }

    public final void setTradeNo(String tradeNo) {
        this.trade_no = tradeNo;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final boolean isSuccess() {
        return success;
    }
}
