/*
 * Scene engine exception carrying a numeric code, built from a code with a message or cause, or
 * from a SceneEngineError.
 */
package com.huawei.netlive.lightengine.exception;

/**
 * This exception indicates a specific Hsdk Exception .
 */
public class SceneEngineException extends BaseException{
    public SceneEngineException(Integer code, String message) {
        super(code, message);
    }

    public SceneEngineException(Integer code, Throwable e) {
        super(code, e);
    }

    /**
     * Calls the base class's no-argument constructor, then copies the enum's code; a null error
     * skips setErrorCode, and no message is set.
     */
    public SceneEngineException(SceneEngineError error){
        if(error != null) {
            this.setErrorCode(error.getCode());
        }
    }
}
