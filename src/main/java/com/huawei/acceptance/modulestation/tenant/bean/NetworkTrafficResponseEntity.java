/*
 * Holds one device's traffic entry: its id and name, the downstream and upstream totals, and the
 * unit that applies to both totals. It has no logic beyond getters and setters.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

public class NetworkTrafficResponseEntity {
    private String deviceId;
    private String deviceName;
    /**
     * Both totals are primitive longs, so an entry whose values were never set reads as 0 rather
     * than null.
     */
    private long downTraffic;
    private long upTraffic;
    private String unit;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getDownTraffic() {
        return downTraffic;
    }

    public String getUnit() {
        return unit;
    }

    public long getUpTraffic() {
        return upTraffic;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDownTraffic(long downTraffic) {
        this.downTraffic = downTraffic;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpTraffic(long upTraffic) {
        this.upTraffic = upTraffic;
    }
}
