/*
 * Scene engine error kinds, each mapped to the numeric code that getCode returns, for example
 * 80001 for MODEL_NOT_SUPPORT.
 */
package com.huawei.netlive.lightengine.exception;

public enum SceneEngineError {

    /**
     * 访问相机失败
     */
    CAMERA_ACCESS_ERROR(70001),

    /**
     * 当前的设备并不被场景引擎支持
     */
    MODEL_NOT_SUPPORT(80001),
    ;

    int code;

    SceneEngineError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
