package com.huawei.acceptance.modulewifitool.feature.wifistatus.bean;

/**
 * The phone a roaming point was measured with: model, Android version, brand, device id and the
 * network it used.
 */
public class WifiDetail {
    private String model;

    private String version;

    private String brand;

    private String deviceId;

    private String networkInfo;

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }
}
