// Stand-in for HMS Map Kit's report switch (minified name bak, not served): whether the kit's
// use is being gathered for its report to the vendor's servers (not here).
package com.huawei.hms.maps.provider.util;

public final class bak {
    private static boolean on;

    private bak() {
    }

    public static void a(boolean value) {
        on = value;
    }
}
