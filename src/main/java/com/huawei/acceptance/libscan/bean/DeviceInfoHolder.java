package com.huawei.acceptance.libscan.bean;

/**
 * The serial number and controller id of the device a screen works on.
 */
public class DeviceInfoHolder {
    private String sn;

    private String deviceId;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
