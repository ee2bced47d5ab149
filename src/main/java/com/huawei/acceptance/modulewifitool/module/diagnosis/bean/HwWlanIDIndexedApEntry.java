/*
 * Mutable record of one access point row, with ten string attributes and a selection flag. The
 * attributes are longitude, group, id, IP address, MAC, name, run state, serial number, software
 * version and type info, each with a plain getter and setter. Values are stored exactly as given,
 * with no parsing or checks, so numeric-looking fields such as the id or longitude stay text and
 * are null until set. Unlike the file entry bean beside it, this class does not implement
 * Serializable.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis.bean;

public class HwWlanIDIndexedApEntry {
    /**
     * The only field spelled with a capital AP; its getter and setter keep that spelling, so
     * callers must use getHwWlanIDIndexedAPLongitude and setHwWlanIDIndexedAPLongitude.
     */
    private String hwWlanIDIndexedAPLongitude;
    private String hwWlanIDIndexedApGroup;
    private String hwWlanIDIndexedApId;
    private String hwWlanIDIndexedApIpAddress;
    private String hwWlanIDIndexedApMac;
    private String hwWlanIDIndexedApName;
    /**
     * Run state is held as raw text; nothing here maps it to named states.
     */
    private String hwWlanIDIndexedApRunState;
    private String hwWlanIDIndexedApSn;
    private String hwWlanIDIndexedApSoftwareVersion;
    private String hwWlanIDIndexedApTypeInfo;
    /**
     * Defaults to false; it is read through isSelect and written through setSelected, which use
     * different name stems.
     */
    private boolean isSelected;

    public String getHwWlanIDIndexedAPLongitude() {
        return hwWlanIDIndexedAPLongitude;
    }

    public String getHwWlanIDIndexedApGroup() {
        return hwWlanIDIndexedApGroup;
    }

    public String getHwWlanIDIndexedApId() {
        return hwWlanIDIndexedApId;
    }

    public String getHwWlanIDIndexedApIpAddress() {
        return hwWlanIDIndexedApIpAddress;
    }

    public String getHwWlanIDIndexedApMac() {
        return hwWlanIDIndexedApMac;
    }

    public String getHwWlanIDIndexedApName() {
        return hwWlanIDIndexedApName;
    }

    public String getHwWlanIDIndexedApRunState() {
        return hwWlanIDIndexedApRunState;
    }

    public String getHwWlanIDIndexedApSn() {
        return hwWlanIDIndexedApSn;
    }

    public String getHwWlanIDIndexedApSoftwareVersion() {
        return hwWlanIDIndexedApSoftwareVersion;
    }

    public String getHwWlanIDIndexedApTypeInfo() {
        return hwWlanIDIndexedApTypeInfo;
    }

    public boolean isSelect() {
        return isSelected;
    }

    public void setHwWlanIDIndexedAPLongitude(String hwWlanIDIndexedAPLongitude) {
        this.hwWlanIDIndexedAPLongitude = hwWlanIDIndexedAPLongitude;
    }

    public void setHwWlanIDIndexedApGroup(String hwWlanIDIndexedApGroup) {
        this.hwWlanIDIndexedApGroup = hwWlanIDIndexedApGroup;
    }

    public void setHwWlanIDIndexedApId(String hwWlanIDIndexedApId) {
        this.hwWlanIDIndexedApId = hwWlanIDIndexedApId;
    }

    public void setHwWlanIDIndexedApIpAddress(String hwWlanIDIndexedApIpAddress) {
        this.hwWlanIDIndexedApIpAddress = hwWlanIDIndexedApIpAddress;
    }

    public void setHwWlanIDIndexedApMac(String hwWlanIDIndexedApMac) {
        this.hwWlanIDIndexedApMac = hwWlanIDIndexedApMac;
    }

    public void setHwWlanIDIndexedApName(String hwWlanIDIndexedApName) {
        this.hwWlanIDIndexedApName = hwWlanIDIndexedApName;
    }

    public void setHwWlanIDIndexedApRunState(String hwWlanIDIndexedApRunState) {
        this.hwWlanIDIndexedApRunState = hwWlanIDIndexedApRunState;
    }

    public void setHwWlanIDIndexedApSn(String hwWlanIDIndexedApSn) {
        this.hwWlanIDIndexedApSn = hwWlanIDIndexedApSn;
    }

    public void setHwWlanIDIndexedApSoftwareVersion(String hwWlanIDIndexedApSoftwareVersion) {
        this.hwWlanIDIndexedApSoftwareVersion = hwWlanIDIndexedApSoftwareVersion;
    }

    public void setHwWlanIDIndexedApTypeInfo(String hwWlanIDIndexedApTypeInfo) {
        this.hwWlanIDIndexedApTypeInfo = hwWlanIDIndexedApTypeInfo;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
