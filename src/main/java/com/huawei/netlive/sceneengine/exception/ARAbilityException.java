package com.huawei.netlive.sceneengine.exception;

import com.huawei.netlive.lightengine.exception.BaseException;

/**
 * Raised by the AR session and frame wrappers when their engine fails.
 */
public class ARAbilityException extends BaseException {
    public ARAbilityException(ARAbilityErrorCode error) {
        super(error.code, error.message);
    }
}
