/*
 * Carries the measurements of one roam as mutable fields with matching getters and setters and no
 * logic of its own. BSSID, RSSI, channel and band come in before-and-after pairs, so the two APs
 * of a roam can be compared field by field. The result dialog prints the BSSIDs with their RSSI
 * and a "dBm" suffix, and the duration with an "ms" suffix. Numeric fields start at 0 and text
 * fields at null until they are set.
 */
package com.huawei.acceptance.modulewifitool.feature.roam.bean;

/**
 * One roam of a dial test roaming test: the AP before and after (BSSID, RSSI, channel, band), when
 * it happened, how long it took, the pings lost before and during it, and the phone.
 */
public class RoamRecord {
    private String ssid;

    private String bssidBefore;

    private String bssidAfter;

    /**
     * Printed by the result dialog followed by "dBm", so the two RSSI values are kept in dBm.
     */
    private int rssiBefore;

    private int rssiAfter;

    /**
     * Channels are held as text, while WifiSnapshot holds its channel as an int, so a snapshot's
     * channel must be converted to a string before it is stored here.
     */
    private String channelBefore;

    private String channelAfter;

    private String routeBefore;

    private String bandBefore;

    private String bandAfter;

    private String roamChannel;

    /**
     * The roam's duration, which the result dialog prints followed by "ms".
     */
    private long roamTimeConsume;

    /**
     * Both loss fields are longs that start at 0, so a record whose losses were never filled in
     * reads as having lost nothing.
     */
    private long lossBefore;

    private long lossDuring;

    /**
     * Date and time are stored as separate strings, in whatever format the code that fills them
     * chooses.
     */
    private String roamDate;

    private String roamTime;

    /**
     * The result dialog takes the roam's number as its own argument and does not read this field.
     */
    private int index;

    private String remark;

    /**
     * Referenced by its full class name; it is the same WifiDetail type that a RoamStatus carries.
     */
    private com.huawei.acceptance.modulewifitool.feature.wifistatus.bean.WifiDetail wifiDetail;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssidBefore() {
        return bssidBefore;
    }

    public void setBssidBefore(String bssidBefore) {
        this.bssidBefore = bssidBefore;
    }

    public String getBssidAfter() {
        return bssidAfter;
    }

    public void setBssidAfter(String bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    public int getRssiBefore() {
        return rssiBefore;
    }

    public void setRssiBefore(int rssiBefore) {
        this.rssiBefore = rssiBefore;
    }

    public int getRssiAfter() {
        return rssiAfter;
    }

    public void setRssiAfter(int rssiAfter) {
        this.rssiAfter = rssiAfter;
    }

    public String getChannelBefore() {
        return channelBefore;
    }

    public void setChannelBefore(String channelBefore) {
        this.channelBefore = channelBefore;
    }

    public String getChannelAfter() {
        return channelAfter;
    }

    public void setChannelAfter(String channelAfter) {
        this.channelAfter = channelAfter;
    }

    public String getRouteBefore() {
        return routeBefore;
    }

    public void setRouteBefore(String routeBefore) {
        this.routeBefore = routeBefore;
    }

    public String getBandBefore() {
        return bandBefore;
    }

    public void setBandBefore(String bandBefore) {
        this.bandBefore = bandBefore;
    }

    public String getBandAfter() {
        return bandAfter;
    }

    public void setBandAfter(String bandAfter) {
        this.bandAfter = bandAfter;
    }

    public String getRoamChannel() {
        return roamChannel;
    }

    public void setRoamChannel(String roamChannel) {
        this.roamChannel = roamChannel;
    }

    public long getRoamTimeConsume() {
        return roamTimeConsume;
    }

    public void setRoamTimeConsume(long roamTimeConsume) {
        this.roamTimeConsume = roamTimeConsume;
    }

    public long getLossBefore() {
        return lossBefore;
    }

    public void setLossBefore(long lossBefore) {
        this.lossBefore = lossBefore;
    }

    public long getLossDuring() {
        return lossDuring;
    }

    public void setLossDuring(long lossDuring) {
        this.lossDuring = lossDuring;
    }

    public String getRoamDate() {
        return roamDate;
    }

    public void setRoamDate(String roamDate) {
        this.roamDate = roamDate;
    }

    public String getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(String roamTime) {
        this.roamTime = roamTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public com.huawei.acceptance.modulewifitool.feature.wifistatus.bean.WifiDetail getWifiDetail() {
        return wifiDetail;
    }

    public void setWifiDetail(com.huawei.acceptance.modulewifitool.feature.wifistatus.bean.WifiDetail wifiDetail) {
        this.wifiDetail = wifiDetail;
    }
}
