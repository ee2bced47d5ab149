package com.huawei.hms.scene.common.base.error.exception;

/**
 * Base of the kit's errors: a numeric code (3xxxxx resource, 4xxxxx operation or state, 5xxxxx
 * parameters) and a message.
 */
public class BaseException extends RuntimeException {
    private final int code;

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
