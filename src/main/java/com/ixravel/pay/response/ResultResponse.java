/*
 * Base result plus an isSuccess flag that parseStatusResponse sets from the reply's success field,
 * independent of code.
 */
package com.ixravel.pay.response;

/**
 * 调用结果
 */
public final class ResultResponse extends BaseResponse {
    private boolean isSuccess;

    private static final long serialVersionUID = -230295732059461143L;

    public final void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public final boolean isSuccess() {
        return isSuccess;
    }
}
