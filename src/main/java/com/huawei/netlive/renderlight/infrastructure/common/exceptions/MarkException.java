/*
 * Unchecked exception that carries a message and no cause.
 */
package com.huawei.netlive.renderlight.infrastructure.common.exceptions;

public class MarkException extends RuntimeException {
    public MarkException(String message) {
        super(message);
    }
}
