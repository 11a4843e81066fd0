/*
 * Base of the parsed API results. ResponseParser writes 0 (success), the server's result_code, or
 * -1 (expected object missing) into code, and descriptive text into msg.
 */
package com.ixravel.pay.response;

import java.io.Serializable;

/**
 * API调用返回值类
 */
public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 5872106612645698155L;

    public int code;

    public String msg;    // 返回的描述

    public final void setCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

}
