// Replaces PxMetaData of the Phoenix SDK (not served): <meta-data> of the app's manifest, and
// whether the app runs against production (meta-data "phx_env" other than "sit").
package com.huawei.cbg.phoenix.cache;

import unnamed.DeviceInfoUtils;

public final class PxMetaData {
    private PxMetaData() {
    }

    public static String getMetaDataString(String name) {
        return DeviceInfoUtils.getMetaDataString(name);
    }

    public static boolean isProRunning() {
        return !"sit".equalsIgnoreCase(getMetaDataString("phx_env"));
    }
}
