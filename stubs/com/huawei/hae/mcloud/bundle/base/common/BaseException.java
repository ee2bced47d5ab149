// Stand-in for the mobile cloud bundle SDK's BaseException (not in the tree): a failure with the
// SDK's error code and its cause.
package com.huawei.hae.mcloud.bundle.base.common;

public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    public BaseException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
