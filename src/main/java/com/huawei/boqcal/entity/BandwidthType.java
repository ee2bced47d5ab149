/*
 * Mutable id/name pair for a bandwidth choice, with fields spelled Boundwitch. toString returns
 * only the name, which is null until setBoundwitchName is called.
 */
package com.huawei.boqcal.entity;

public class BandwidthType {
    private int BoundwitchId;
    private String BoundwitchName;

    public int getBoundwitchId() {
        return BoundwitchId;
    }

    public void setBoundwitchId(int boundwitchId) {
        BoundwitchId = boundwitchId;
    }

    public String getBoundwitchName() {
        return BoundwitchName;
    }

    public void setBoundwitchName(String boundwitchName) {
        BoundwitchName = boundwitchName;
    }

    @Override
    public String toString() {
        return BoundwitchName;
    }
}
