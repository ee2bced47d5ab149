// Stand-in for HMS Map Kit's MapClientIdentify (not served): keeps the application context of the
// app the map is shown in.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapClientIdentify {
    private static Context appContext;

    private MapClientIdentify() {
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
