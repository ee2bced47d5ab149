package com.huawei.hms.scene.render;

import com.huawei.hms.scene.common.base.error.exception.OperationException;

/**
 * Checks that the object an SDK handle names is still there.
 */
public final class ObjectChecker {
    private ObjectChecker() {
    }

    public static <T> T checkAvailable(T object) {
        if (object == null) {
            throw new OperationException(400007, "Object is not available");
        }
        return object;
    }
}
