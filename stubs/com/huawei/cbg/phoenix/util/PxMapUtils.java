// Replaces PxMapUtils of the Phoenix SDK (not served).
package com.huawei.cbg.phoenix.util;

import java.util.Map;

public final class PxMapUtils {
    private PxMapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
