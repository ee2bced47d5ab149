package com.huawei.hms.scene.common.base.error.exception;

import android.content.Intent;

/**
 * The kit's module on the device is too old: the intent opens its update.
 */
public class UpdateNeededException extends ModuleException {
    private final Intent intent;

    public UpdateNeededException(int code, String message, Intent intent) {
        super(code, message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
