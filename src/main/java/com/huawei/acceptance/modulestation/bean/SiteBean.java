/*
 * Serializable holder for a group summary: an id, a name, a group type, a score kept as text and
 * two device counts, with plain getters and setters and no checks.
 */
package com.huawei.acceptance.modulestation.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the serialized class id is computed from the class shape and
 * changes if fields are added or removed.
 */
public class SiteBean implements Serializable {
    private String deviceGroupId;

    /**
     * Not checked against totalDeviceNum; both counts default to 0 when unset.
     */
    private int faultDeviceNum;

    private String groupType;

    private String name;

    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String score;

    private int totalDeviceNum;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public int getFaultDeviceNum() {
        return faultDeviceNum;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public int getTotalDeviceNum() {
        return totalDeviceNum;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setFaultDeviceNum(int faultDeviceNum) {
        this.faultDeviceNum = faultDeviceNum;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTotalDeviceNum(int totalDeviceNum) {
        this.totalDeviceNum = totalDeviceNum;
    }

}
