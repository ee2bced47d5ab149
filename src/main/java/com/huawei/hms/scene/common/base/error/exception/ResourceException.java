/*
 * BaseException for resource errors; it adds only code and message.
 */
package com.huawei.hms.scene.common.base.error.exception;

public class ResourceException extends BaseException {
    public ResourceException(int code, String message) {
        super(code, message);
    }
}
