// Replaces PxSharedPreferences of the Phoenix SDK (not served): its default preferences file.
package com.huawei.cbg.phoenix.cache;

import android.content.Context;

import com.huawei.cbg.phoenix.PhX;

public final class PxSharedPreferences {
    private static final String NAME = "phx_preferences";

    private PxSharedPreferences() {
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void put(String key, String value) {
        PhX.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value)
                .apply();
    }
}
