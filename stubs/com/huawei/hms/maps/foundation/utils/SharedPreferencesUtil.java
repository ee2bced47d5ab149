// Stand-in for HMS Map Kit's SharedPreferencesUtil (not served): a preferences file of the app the
// map is shown in (MapClientIdentify's context); none before a map was attached to an app.
package com.huawei.hms.maps.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.maps.MapClientIdentify;

public final class SharedPreferencesUtil {
    private SharedPreferencesUtil() {
    }

    public static SharedPreferences getSharedPreferences(String name) {
        Context context = MapClientIdentify.getAppContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
