/*
 * Plain holder for a device record with ten fields, read and written only through getters and
 * setters, with no checks or conversions. Its field names include every JSON key that
 * UploadApUnregisterBean writes, including deviceModel, which that bean fills from neType. The
 * coordinates stay as strings.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import java.util.List;

public class UploadApUnregisterResultBean {
    private String deviceGroupId;

    private String deviceId;

    private String deviceModel;

    private String description;

    private String deviceEsn;

    private String deviceMac;

    private String gisLon;

    private String gisLat;

    private String deviceName;

    /**
     * Held as a list, whereas UploadApUnregisterBean puts tags into its JSON as one string. The
     * setter stores the caller's list reference, and the getter returns that same reference.
     */
    private List<String> tagList;

    public String getDescription() {
        return description;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getGisLat() {
        return gisLat;
    }

    public String getGisLon() {
        return gisLon;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
