package com.huawei.hms.scene.common.base.utils.check;

import com.huawei.hms.scene.common.base.error.exception.BaseException;

/**
 * Argument checks that throw the error they are given.
 */
public final class Assertion {
    private Assertion() {
    }

    public static void assertNotNull(Object value, BaseException error) {
        if (value == null) {
            throw error;
        }
    }
}
