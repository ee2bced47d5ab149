/*
 * ORMLite entity for one roaming event within a DialTestRoamTitle test. It records the BSSID,
 * route and RSSI before and after the switch, the SSID, roam time and date, and the lossBefor and
 * lossDuring counts. It also holds routeTime, netGenerationBefor and a whetherlost flag. Every
 * column except id is declared not null, and title is not auto-refreshed, so a loaded row carries
 * only the title's id until that title is refreshed separately.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DialTestRoamInfo")
public class DialTestRoamInfo {

    /**
     * Assigned by the database on insert.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    @DatabaseField(columnName = "title_id", canBeNull = false, foreign = true)
    private DialTestRoamTitle title;

    /**
     * roamIndex is text, so ordering by it is lexical: "10" comes before "9".
     */
    @DatabaseField(columnName = "roamIndex", canBeNull = false)
    private String roamIndex;

    @DatabaseField(columnName = "bssidAfter", canBeNull = false)
    private String bssidAfter;

    @DatabaseField(columnName = "routeAfter", canBeNull = false)
    private String routeAfter;

    /**
     * RSSI before and after are strings here, unlike the double rssi in DialTestRoamChart.
     */
    @DatabaseField(columnName = "rssiAfter", canBeNull = false)
    private String rssiAfter;

    @DatabaseField(columnName = "bssid", canBeNull = false)
    private String bssid;

    @DatabaseField(columnName = "ssid", canBeNull = false)
    private String ssid;

    @DatabaseField(columnName = "routeBefor", canBeNull = false)
    private String routeBefor;

    @DatabaseField(columnName = "rssiBefor", canBeNull = false)
    private String rssiBefor;

    /**
     * roamTime and roamDate are both strings, so any parsing or ordering by time happens in the
     * code that reads them.
     */
    @DatabaseField(columnName = "roamTime", canBeNull = false)
    private String roamTime;

    @DatabaseField(columnName = "roamDate", canBeNull = false)
    private String roamDate;

    /**
     * The two loss counts and routeTime are primitive longs, which write 0 when never set. The NOT
     * NULL rule therefore cannot tell a missing value from a real zero.
     */
    @DatabaseField(columnName = "lossBefor", canBeNull = false)
    private long lossBefor;

    @DatabaseField(columnName = "lossDuring", canBeNull = false)
    private long lossDuring;

    @DatabaseField(columnName = "routeTime", canBeNull = false)
    private long routeTime;

    @DatabaseField(columnName = "netGenerationBefor", canBeNull = false)
    private String netGenerationBefor;

    /**
     * A primitive boolean defaults to false, so an event whose flag was never set saves as false.
     */
    @DatabaseField(columnName = "whetherlost", canBeNull = false)
    private boolean whetherlost;

    public String getBssid() {
        return bssid;
    }

    public String getBssidAfter() {
        return bssidAfter;
    }

    public int getId() {
        return id;
    }

    public long getLossBefor() {
        return lossBefor;
    }

    public long getLossDuring() {
        return lossDuring;
    }

    public String getNetGenerationBefor() {
        return netGenerationBefor;
    }

    public String getRoamDate() {
        return roamDate;
    }

    public String getRoamIndex() {
        return roamIndex;
    }

    public String getRoamTime() {
        return roamTime;
    }

    public String getRouteAfter() {
        return routeAfter;
    }

    public String getRouteBefor() {
        return routeBefor;
    }

    public long getRouteTime() {
        return routeTime;
    }

    public String getRssiAfter() {
        return rssiAfter;
    }

    public String getRssiBefor() {
        return rssiBefor;
    }

    public String getSsid() {
        return ssid;
    }

    public DialTestRoamTitle getTitle() {
        return title;
    }

    public boolean isWhetherlost() {
        return whetherlost;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setBssidAfter(String bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLossBefor(long lossBefor) {
        this.lossBefor = lossBefor;
    }

    public void setLossDuring(long lossDuring) {
        this.lossDuring = lossDuring;
    }

    public void setNetGenerationBefor(String netGenerationBefor) {
        this.netGenerationBefor = netGenerationBefor;
    }

    public void setRoamDate(String roamDate) {
        this.roamDate = roamDate;
    }

    public void setRoamIndex(String roamIndex) {
        this.roamIndex = roamIndex;
    }

    public void setRoamTime(String roamTime) {
        this.roamTime = roamTime;
    }

    public void setRouteAfter(String routeAfter) {
        this.routeAfter = routeAfter;
    }

    public void setRouteBefor(String routeBefor) {
        this.routeBefor = routeBefor;
    }

    public void setRouteTime(long routeTime) {
        this.routeTime = routeTime;
    }

    public void setRssiAfter(String rssiAfter) {
        this.rssiAfter = rssiAfter;
    }

    public void setRssiBefor(String rssiBefor) {
        this.rssiBefor = rssiBefor;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Any title passed here must already be saved, since only its id is written to title_id, and a
     * null title fails the not-null column.
     */
    public void setTitle(DialTestRoamTitle title) {
        this.title = title;
    }

    public void setWhetherlost(boolean whetherlost) {
        this.whetherlost = whetherlost;
    }
}
