// Replaces PxTraceUtils of the Phoenix SDK (not served): a new trace id for each request.
package com.huawei.cbg.phoenix.log;

import java.util.UUID;

public final class PxTraceUtils {
    private PxTraceUtils() {
    }

    public static String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
