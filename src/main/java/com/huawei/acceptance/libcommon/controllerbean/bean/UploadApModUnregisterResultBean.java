/*
 * Plain holder for six string fields describing a device record: group ID, ESN, name, description,
 * longitude and latitude. It has only getters and setters and does no parsing, checking or
 * conversion.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

public class UploadApModUnregisterResultBean {
    private String deviceGroupId;
    private String esn;
    private String name;
    private String description;
    /**
     * Longitude and latitude are kept as strings, unlike the double coordinates of
     * UploadApDataBean, so no rounding or numeric parsing happens here.
     */
    private String gisLon;
    private String gisLat;

    public String getDescription() {
        return description;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getEsn() {
        return esn;
    }

    public String getGisLat() {
        return gisLat;
    }

    public String getGisLon() {
        return gisLon;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setGisLat(String gisLat) {
        this.gisLat = gisLat;
    }

    public void setGisLon(String gisLon) {
        this.gisLon = gisLon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
