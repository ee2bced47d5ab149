// Stand-in for HMS Map Kit's map settings cache (minified name baa, not served): the application
// context the kit runs in (b) and whether a map asked for the custom style (a).
package com.huawei.hms.maps.foundation.cache;

import android.content.Context;

public final class baa {
    private static Context context;
    private static boolean styleEnable;

    private baa() {
    }

    public static void b(Context value) {
        context = value == null ? null : value.getApplicationContext();
    }

    public static void a(boolean value) {
        styleEnable = value;
    }
}
