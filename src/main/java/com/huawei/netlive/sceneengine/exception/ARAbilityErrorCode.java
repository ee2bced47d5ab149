/*
 * Lists the AR failures, each with the numeric code and message that ARAbilityException passes on
 * to BaseException.
 */
package com.huawei.netlive.sceneengine.exception;

/**
 * Errors of the AR engines behind the session wrappers.
 */
public enum ARAbilityErrorCode {
    NOT_YET_AVAILABLE_EXCEPTION(90001, "AR data not yet available"),

    CAMERA_NOT_AVAILABLE(90002, "camera not available"),

    ENGINE_NOT_AVAILABLE(90003, "no AR engine available");

    /**
     * Both fields are package-private so that code in this package can read them directly.
     */
    final int code;

    final String message;

    ARAbilityErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
