/*
 * ORMLite field mapping for one roaming record: before and after values for RSSI, BSSID and
 * channel, all kept as text. It also holds the roam count, lost packets, delay text, roam point
 * and tag, and links to a HistoryRecordInfoTitle through title_id. The class has no @DatabaseTable
 * annotation, so ORMLite derives the table name from the class name.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Every column except id is NOT NULL, so all before and after strings, wastetime and the title
 * must be set before the row is created.
 */
public class HistoryHorizontalInfo {

    /**
     * 主键
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * ssid
     */
    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

    /**
     * 漫游前rssi
     */
    @DatabaseField(canBeNull = false, columnName = "rssibefor")
    private String rssibefor;

    /**
     * 漫游后rssi
     */
    @DatabaseField(canBeNull = false, columnName = "rssiafter")
    private String rssiafter;

    /**
     * 漫游前mac
     */
    @DatabaseField(canBeNull = false, columnName = "bssidbefor")
    private String bssidbefor;

    /**
     * 漫游后mac
     */
    @DatabaseField(canBeNull = false, columnName = "bssidafter")
    private String bssidafter;

    /**
     * 漫游前信道
     */
    @DatabaseField(canBeNull = false, columnName = "channelbefor")
    private String channelbefor;

    /**
     * 漫游后信道
     */
    @DatabaseField(canBeNull = false, columnName = "channelafter")
    private String channelafter;

    /**
     * 关联
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;

    /**
     * 漫游次数
     */
    @DatabaseField(canBeNull = false, columnName = "routecount")
    private int routecount;

    /**
     * 丢包数
     */
    @DatabaseField(canBeNull = false, columnName = "lostbag")
    private int lostbag;

    /**
     * 延时
     */
    @DatabaseField(canBeNull = false, columnName = "wastetime")
    private String wastetime;

    /**
     * 漫游点
     */
    @DatabaseField(canBeNull = false, columnName = "routetimepoint")
    private int routetimepoint;

    @DatabaseField(canBeNull = false, columnName = "tag")
    private int tag;

    /**
     * Each before and after pair is two separate columns; nothing here compares them or checks
     * that they differ.
     */
    public String getBssidafter() {
        return bssidafter;
    }

    public String getBssidbefor() {
        return bssidbefor;
    }

    public String getChannelafter() {
        return channelafter;
    }

    public String getChannelbefor() {
        return channelbefor;
    }

    public int getId() {
        return id;
    }

    public int getLostbag() {
        return lostbag;
    }

    /**
     * routecount, lostbag, routetimepoint and tag are primitive ints, so unset values are saved as
     * 0 rather than null.
     */
    public int getRoutecount() {
        return routecount;
    }

    public int getRoutetimepoint() {
        return routetimepoint;
    }

    public String getRssiafter() {
        return rssiafter;
    }

    public String getRssibefor() {
        return rssibefor;
    }

    public String getSsid() {
        return ssid;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Loaded rows hold only the HistoryRecordInfoTitle id unless it is refreshed.
     * HistoryRecordChartInfo links to the same title type through its own title_id column.
     */
    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    /**
     * wastetime is text, unlike the integer lostbag and routecount.
     */
    public String getWastetime() {
        return wastetime;
    }

    public void setBssidafter(String bssidafter) {
        this.bssidafter = bssidafter;
    }

    public void setBssidbefor(String bssidbefor) {
        this.bssidbefor = bssidbefor;
    }

    public void setChannelafter(String channelafter) {
        this.channelafter = channelafter;
    }

    public void setChannelbefor(String channelbefor) {
        this.channelbefor = channelbefor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLostbag(int lostbag) {
        this.lostbag = lostbag;
    }

    public void setRoutecount(int routecount) {
        this.routecount = routecount;
    }

    public void setRoutetimepoint(int routetimepoint) {
        this.routetimepoint = routetimepoint;
    }

    public void setRssiafter(String rssiafter) {
        this.rssiafter = rssiafter;
    }

    public void setRssibefor(String rssibefor) {
        this.rssibefor = rssibefor;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Create the title first so that its generated id, not 0, goes into title_id.
     */
    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }

    public void setWastetime(String wastetime) {
        this.wastetime = wastetime;
    }
}
