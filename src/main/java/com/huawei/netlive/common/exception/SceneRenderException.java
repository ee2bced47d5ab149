package com.huawei.netlive.common.exception;

import com.huawei.netlive.lightengine.exception.BaseException;

/**
 * 场景渲染异常类
 *
 */
public class SceneRenderException extends BaseException {
    /**
     * 构造函数
     *
     * @param code      异常code
     * @param exceptMsg 异常信息
     */
    public SceneRenderException(Integer code, String exceptMsg) {
        super(code, exceptMsg);
    }

    /**
     * 构造函数
     *
     * @param code  异常code
     * @param cause 异常
     */
    public SceneRenderException(Integer code, Throwable cause) {
        super(code, cause);
    }

    /**
     * 构造函数
     *
     * @param error 异常错误信息
     */
    public SceneRenderException(SceneRenderError error) {
        // A null error skips setErrorCode. The code then stays at the BaseException no-arg
        // default, and no message is set.
        if (null != error) {
            setErrorCode(error.getCode());
        }
    }
}
