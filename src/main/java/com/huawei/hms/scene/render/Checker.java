/*
 * Guards engine results. checkNotNull returns its argument unchanged, so a call can be wrapped
 * inline, or throws InternalException 400016 on null.
 */
package com.huawei.hms.scene.render;

import com.huawei.hms.scene.common.base.error.exception.InternalException;

/**
 * Checks on what the engine hands back.
 */
public final class Checker {
    private Checker() {
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new InternalException(400016, "engine object is null");
        }
        return object;
    }
}
