// Replaces PhxExceptionProcessor of the Phoenix SDK (not served): module faults go to the log.
package com.huawei.cbg.phoenix.analytics;

import com.huawei.cbg.phoenix.PhX;

public final class PhxExceptionProcessor {
    private PhxExceptionProcessor() {
    }

    public static void trackModuleException(String module, String version, String where, String type,
                                            String detail) {
        PhX.log().e("phx:analytics", module + " " + version + " " + where + " " + type + ": " + detail);
    }
}
