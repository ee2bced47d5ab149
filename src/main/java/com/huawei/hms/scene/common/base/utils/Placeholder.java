package com.huawei.hms.scene.common.base.utils;

/**
 * Marks a place, such as a catch block, where nothing is to be done on purpose.
 */
public final class Placeholder {
    private Placeholder() {
    }

    public static void doNothing() {
        // nothing to do
    }
}
