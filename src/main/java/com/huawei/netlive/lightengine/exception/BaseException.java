/*
 * Carries an integer error code beside the usual exception message or cause, so callers can branch
 * on the code and still show text. The code parameter is unboxed, so passing a null Integer throws
 * NullPointerException.
 */
package com.huawei.netlive.lightengine.exception;

/**
 * Base of the engine and render exceptions: an error code with an optional message or cause.
 */
public class BaseException extends Exception {
    private int errorCode;

    private String errorMessage;

    public BaseException() {
    }

    public BaseException(Integer code, String message) {
        super(message);
        this.errorCode = code;
        this.errorMessage = message;
    }

    public BaseException(Integer code, Throwable cause) {
        super(cause);
        this.errorCode = code;
        // With a cause, the stored message is the cause's own message, and a null cause leaves it
        // null.
        this.errorMessage = cause == null ? null : cause.getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        // When no message was kept, as after the no-argument constructor, the text falls back to
        // the code: code 0 with no message reads "error code 0".
        return errorMessage == null ? "error code " + errorCode : errorMessage;
    }
}
