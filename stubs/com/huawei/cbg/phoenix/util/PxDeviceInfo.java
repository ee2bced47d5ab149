// Replaces PxDeviceInfo of the Phoenix SDK (not served): device and app facts sent as request
// headers.
package com.huawei.cbg.phoenix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import unnamed.AppContext2;

public final class PxDeviceInfo {
    private PxDeviceInfo() {
    }

    public static String getDeviceId() {
        return AppContext2.getDeviceId();
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static boolean isZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return info(context).versionName;
    }

    public static String getVersionCode(Context context) {
        return String.valueOf(info(context).versionCode);
    }

    public static String getAppName(Context context, boolean unused) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
