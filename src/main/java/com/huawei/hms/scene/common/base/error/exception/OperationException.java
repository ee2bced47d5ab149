/*
 * BaseException thrown when a kit operation fails, such as createKit.
 */
package com.huawei.hms.scene.common.base.error.exception;

public class OperationException extends BaseException {
    public OperationException(int code, String message) {
        super(code, message);
    }
}
