/*
 * BaseException thrown when the kit or its module cannot be used.
 */
package com.huawei.hms.scene.common.base.error.exception;

public class StateException extends BaseException {
    public StateException(int code, String message) {
        super(code, message);
    }
}
