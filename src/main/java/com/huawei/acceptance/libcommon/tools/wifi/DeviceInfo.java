package com.huawei.acceptance.libcommon.tools.wifi;

import unnamed.DeviceInfoUtils;

/**
 * What the phone is connected through.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * The kind of network the phone uses now (e.g. "WIFI").
     */
    public static String getNetworkInfo() {
        return DeviceInfoUtils.getNetworkType();
    }
}
