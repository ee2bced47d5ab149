package com.huawei.acceptance.libcommon.constant;

/**
 * Values shared by the tool screens.
 */
public final class CommonConstants {
    /**
     * The MAC address a neighbor entry shows while the neighbor has not answered.
     */
    public static final String INVALID_MAC = "00:00:00:00:00:00";

    private CommonConstants() {
    }
}
