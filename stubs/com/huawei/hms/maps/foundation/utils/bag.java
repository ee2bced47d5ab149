// Stand-in for HMS Map Kit's map state (minified name bag, not served): how many maps are
// shown (c() on pause, d() on resume) and whether the app's map-ready callback is running
// (between e() and f()).
package com.huawei.hms.maps.foundation.utils;

public final class bag {
    private static int resumed;
    private static boolean inCallback;

    private bag() {
    }

    public static synchronized void c() {
        if (resumed > 0) {
            resumed--;
        }
    }

    public static synchronized void d() {
        resumed++;
    }

    public static void e() {
        inCallback = true;
    }

    public static void f() {
        inCallback = false;
    }
}
