package com.huawei.acceptance.libcommon.constant;

import com.huawei.acceptance.libcommon.tools.ConfigProvider;

/**
 * Where the device the phone is on is reached: HOST is the address (and port, if any) of the
 * DEVICE_IP setting.
 */
public final class DeviceConstants {
    public static final String HOST = String.valueOf(ConfigProvider.getInstance().getProperty("DEVICE_IP"));

    private DeviceConstants() {
    }
}
