/*
 * Serializable holder for one roaming measurement: the BSSID, RSSI and channel before and after, a
 * loss counter, a time counter, an id, a path id and a creation timestamp. It has no ORM
 * annotations and no logic, so values move in and out only through its setters and getters or
 * through Java serialization.
 */
package com.huawei.acceptance.datacommon.database.bean;

import java.io.Serializable;

public class RoamingData implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling; changing it
     * makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5336479354074454350L;

    /**
     * The string fields start non-null, so getters return a usable string until a setter stores
     * something else.
     */
    private String id = "";

    private String pathId = "";

    private String bssidBefore = "";

    private String bssidAfter = "";

    /**
     * RSSI, loss and time fields have no initializer and so start at 0, the same as the channel
     * fields with their explicit 0.
     */
    private int rssiBefore;

    private int rssiAfter;

    private int channelBefore = 0;

    private int channelAfter = 0;

    private int roamLost;

    private int roamTime;

    private long createTime = 0;

    public RoamingData() {
    }

    public String getBssidAfter() {
        return bssidAfter;
    }

    public void setBssidAfter(String bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    public String getBssidBefore() {
        return bssidBefore;
    }

    public void setBssidBefore(String bssidBefore) {
        this.bssidBefore = bssidBefore;
    }

    public int getChannelAfter() {
        return channelAfter;
    }

    public void setChannelAfter(int channelAfter) {
        this.channelAfter = channelAfter;
    }

    public int getChannelBefore() {
        return channelBefore;
    }

    public void setChannelBefore(int channelBefore) {
        this.channelBefore = channelBefore;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public int getRoamLost() {
        return roamLost;
    }

    public void setRoamLost(int roamLost) {
        this.roamLost = roamLost;
    }

    public int getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(int roamTime) {
        this.roamTime = roamTime;
    }

    public int getRssiAfter() {
        return rssiAfter;
    }

    public void setRssiAfter(int rssiAfter) {
        this.rssiAfter = rssiAfter;
    }

    public int getRssiBefore() {
        return rssiBefore;
    }

    public void setRssiBefore(int rssiBefore) {
        this.rssiBefore = rssiBefore;
    }
}
