/*
 * BaseException for module availability; UpdateNeededException extends it.
 */
package com.huawei.hms.scene.common.base.error.exception;

public class ModuleException extends BaseException {
    public ModuleException(int code, String message) {
        super(code, message);
    }
}
