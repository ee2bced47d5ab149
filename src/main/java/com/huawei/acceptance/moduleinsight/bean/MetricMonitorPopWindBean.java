/*
 * Holds one row of rank, region name and value, all as strings, so any numeric sorting or
 * formatting falls to the caller.
 */
package com.huawei.acceptance.moduleinsight.bean;

public class MetricMonitorPopWindBean {
    private String rank;
    private String regionName;
    private String value;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
