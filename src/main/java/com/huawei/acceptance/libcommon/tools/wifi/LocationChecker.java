package com.huawei.acceptance.libcommon.tools.wifi;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the phone's location service is on (Wi-Fi scans need it).
 */
public final class LocationChecker {
    private LocationChecker() {
    }

    public static boolean isEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }
}
