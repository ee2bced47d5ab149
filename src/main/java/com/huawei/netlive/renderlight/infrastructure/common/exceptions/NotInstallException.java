/*
 * Unchecked exception that may be thrown with or without a message; it never holds a cause.
 */
package com.huawei.netlive.renderlight.infrastructure.common.exceptions;

public class NotInstallException extends RuntimeException {
    public NotInstallException() {
        super();
    }

    public NotInstallException(String message) {
        super(message);
    }
}
