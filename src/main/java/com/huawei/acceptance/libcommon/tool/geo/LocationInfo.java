package com.huawei.acceptance.libcommon.tool.geo;

import android.location.Location;

/**
 * A position fix: latitude and longitude in degrees, valid when the fix has them.
 */
public class LocationInfo {
    private final double latitude;

    private final double longitude;

    private final boolean valid;

    public LocationInfo(Location location) {
        valid = location != null;
        latitude = valid ? location.getLatitude() : 0;
        longitude = valid ? location.getLongitude() : 0;
    }

    public boolean isValid() {
        return valid;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
