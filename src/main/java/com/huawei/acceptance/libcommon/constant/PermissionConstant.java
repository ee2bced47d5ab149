package com.huawei.acceptance.libcommon.constant;

import android.Manifest;

/**
 * The permissions the screens ask for together.
 */
public final class PermissionConstant {
    /**
     * The phone's place, as precise as it gives it.
     */
    public static final String[] LOCATION_PERMISSIONS = {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private PermissionConstant() {
    }
}
