// Stand-in for the mobile cloud bundle SDK's SPUtils (not in the tree): string values kept in one
// preferences file of the app (AppUtils' context), by key.
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private static final String FILE = "mcloud_bundle";

    private SPUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs(AppUtils.getContext()).edit().putString(key, value).apply();
    }

    public static Object get(String key, String defaultValue) {
        return prefs(AppUtils.getContext()).getString(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void remove(String key) {
        prefs(AppUtils.getContext()).edit().remove(key).apply();
    }
}
