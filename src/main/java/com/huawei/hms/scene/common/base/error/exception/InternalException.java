/*
 * BaseException for engine faults, such as Checker's null engine object.
 */
package com.huawei.hms.scene.common.base.error.exception;

public class InternalException extends BaseException {
    public InternalException(int code, String message) {
        super(code, message);
    }
}
