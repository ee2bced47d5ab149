package com.huawei.acceptance.libcommon.tools.location;

/**
 * One answer of the locator: whether a position was found, and where.
 */
public class BaiduLocationBean {
    private final boolean success;

    private final double latitude;

    private final double longitude;

    public BaiduLocationBean(boolean success, double latitude, double longitude) {
        this.success = success;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
