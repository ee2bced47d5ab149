package com.huawei.acceptance.libcommon.tools.device;

import android.content.Context;
import android.os.Build;

import unnamed.AppSettings;

/**
 * What tells the phone apart in a report: model, Android version, brand and the app's device id.
 */
public final class DeviceIds {
    private DeviceIds() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId(Context context) {
        return AppSettings.getInstance().getDeviceId();
    }
}
