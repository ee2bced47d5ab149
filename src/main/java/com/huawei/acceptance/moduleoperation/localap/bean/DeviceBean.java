/*
 * Holds the summary of one device group: its id, type, name, score, and its total and faulty
 * device counts, exposed through plain accessors with no request logic.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

public class DeviceBean {

    private String deviceGroupId;

    /**
     * Both device counts are long and read 0 until set.
     */
    private long faultDeviceNum;

    private String groupType;

    private String name;

    /**
     * The score is kept as text, not as a number.
     */
    private String score;

    private long totalDeviceNum;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public long getFaultDeviceNum() {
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

    public long getTotalDeviceNum() {
        return totalDeviceNum;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setFaultDeviceNum(long faultDeviceNum) {
        this.faultDeviceNum = faultDeviceNum;
    }

    /**
     * Null is stored as "", so getGroupType does not return null once this setter has run; before
     * any call the field is still null.
     */
    public void setGroupType(String groupType) {
        this.groupType = groupType == null ? "" : groupType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTotalDeviceNum(long totalDeviceNum) {
        this.totalDeviceNum = totalDeviceNum;
    }
}
