// Stand-in for HMS Map Kit's engine holder (minified name bao, not served): the engine map last
// made ready.
package com.huawei.hms.maps.provider.util;

import com.huawei.map.mapapi.HWMap;

public final class bao {
    private static HWMap map;

    private bao() {
    }

    public static void a(HWMap value) {
        map = value;
    }
}
