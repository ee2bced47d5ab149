/*
 * Maps one stored speed test to the TesttingHistory table: the server URL, a type, the network
 * SSID and BSSID, a time and a delay as longs, and download and upload figures as doubles. Unlike
 * the beans that set useGetSet, these columns have no such option, so ORMLite reads and writes the
 * fields directly. Two selection flags sit beside the columns and are never stored.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//历史测试记录
@DatabaseTable(tableName = "TesttingHistory")
public class TesttingHistory{

    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * Every column from here through updateload is declared NOT NULL, so a new object needs
     * severUrl, ssid and bssid set before it is created. The primitive columns always carry a
     * value, zero by default.
     */
    @DatabaseField(canBeNull = false, columnName = "severUrl")
    private String severUrl;

    @DatabaseField(canBeNull = false, columnName = "type")
    private int type;

    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;

    @DatabaseField(canBeNull = false, columnName = "time")
    private long time;

    @DatabaseField(canBeNull = false, columnName = "delay")
    private long delay;

    @DatabaseField(canBeNull = false, columnName = "download")
    private double download;

    @DatabaseField(canBeNull = false, columnName = "updateload")
    private double updateload;

    /**
     * Neither flag has a DatabaseField, so both are false on every object loaded from the table
     * and are lost when the object is discarded.
     */
    private boolean mIsSelect = false;

    private boolean showSelect = false;

    public String getBssid() {
        return bssid;
    }

    public long getDelay() {
        return delay;
    }

    public double getDownload() {
        return download;
    }

    public int getId() {
        return id;
    }

    public String getSeverUrl() {
        return severUrl;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public double getUpdateload() {
        return updateload;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setBssid(final String bssid) {
        this.bssid = bssid;
    }

    public void setDelay(final long delay) {
        this.delay = delay;
    }

    public void setDownload(final double download) {
        this.download = download;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setSelect(final boolean select) {
        mIsSelect = select;
    }

    public void setSeverUrl(final String severUrl) {
        this.severUrl = severUrl;
    }

    public void setShowSelect(final boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }

    public void setTime(final long time) {
        this.time = time;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setUpdateload(final double updateload) {
        this.updateload = updateload;
    }
}
