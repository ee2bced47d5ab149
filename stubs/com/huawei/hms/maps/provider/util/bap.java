// Stand-in for HMS Map Kit's report switch of the tile use (minified name bap, not served): whether the kit's
// use is being gathered for its report to the vendor's servers (not here).
package com.huawei.hms.maps.provider.util;

public final class bap {
    private static boolean on;

    private bap() {
    }

    public static void a(boolean value) {
        on = value;
    }
}
