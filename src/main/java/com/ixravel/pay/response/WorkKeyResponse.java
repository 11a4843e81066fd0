/*
 * Work key result. parseWorkKeyResponse reports the outcome only through success and stores the
 * reply's workkey string in tpk, leaving code 0 on both outcomes.
 */
package com.ixravel.pay.response;

/**
 * workKey返回
 */
public final class WorkKeyResponse extends BaseResponse {

    private static final long serialVersionUID = 8529451061260954489L;

    private String tpk;
    private boolean success;

    public final String getTpk() {
        return tpk;
    }

    public final void setTpk(String tpk) {
        this.tpk = tpk;
    }

    public final void setSuccess(boolean success) {
        this.success = success;

    }

    public final boolean isSuccess() {
        return success;
    }
}
