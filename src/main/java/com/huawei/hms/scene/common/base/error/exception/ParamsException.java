/*
 * BaseException for invalid arguments; it adds only code and message.
 */
package com.huawei.hms.scene.common.base.error.exception;

public class ParamsException extends BaseException {
    public ParamsException(int code, String message) {
        super(code, message);
    }
}
