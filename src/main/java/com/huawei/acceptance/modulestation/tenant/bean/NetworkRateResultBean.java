/*
 * Holds one network rate sample: a timestamp, uplink and downlink rates, and the unit they share.
 * It can be filled through setters or the four-argument constructor.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

public class NetworkRateResultBean {
    /**
     * Boxed, so a missing timestamp stays null, while the two long rates default to 0 when they
     * are never set.
     */
    private Integer timestamp;
    private long uplinkRate;
    private long downlinkRate;
    private String unit;

    public NetworkRateResultBean(){

    }

    public long getDownlinkRate() {
        return downlinkRate;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public String getUnit() {
        return unit;
    }

    public long getUplinkRate() {
        return uplinkRate;
    }

    public void setDownlinkRate(long downlinkRate) {
        this.downlinkRate = downlinkRate;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUplinkRate(long uplinkRate) {
        this.uplinkRate = uplinkRate;
    }

    /**
     * Sets every field in one call; a null timestamp is accepted as is.
     */
    public NetworkRateResultBean(Integer timestamp, long uplinkRate, long downlinkRate, String unit) {
        this.timestamp = timestamp;
        this.uplinkRate = uplinkRate;
        this.downlinkRate = downlinkRate;
        this.unit = unit;
    }
}
