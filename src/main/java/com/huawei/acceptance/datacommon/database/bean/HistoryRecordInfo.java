/*
 * Maps one row of the HistoryRecordInfo table through ORMLite annotations, and each row points to
 * its owning HistoryRecordInfoTitle row through the title_id column. A row holds paired before and
 * after string values, BSSID and SSID strings, loss and timing numbers, a loss flag, and date and
 * time strings. The class only keeps state behind getters and setters. ORMLite builds instances
 * through the implicit no-argument constructor and fills the annotated fields when reading rows.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "HistoryRecordInfo")
public class HistoryRecordInfo {
    
    
    /**
     * The database assigns this key on insert, and ORMLite writes it back into the object after
     * create; until then it holds 0.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    
    
    /**
     * As a foreign field, only the referenced title's id is stored in title_id, and many records
     * can share one title row. The title must be set before create, and it should already be saved
     * so that its generated id is written. A queried record gets a title object with only its id
     * filled until that object is refreshed.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;
    
    
    /**
     * Every String column here is declared not null, so the database rejects an insert while any
     * of them is still null; set each one first.
     */
    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;
    
    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;

    /**
     * Column names are given separately from field names, so renaming a Java field leaves the
     * schema alone. Editing a columnName string makes ORMLite expect a column that existing tables
     * may not have.
     */
    @DatabaseField(canBeNull = false, columnName = "routeBefor")
    private String routeBefor;

    @DatabaseField(canBeNull = false, columnName = "routeAfter")
    private String routeAfter;

    @DatabaseField(canBeNull = false, columnName = "rssiBefor")
    private String rssiBefor;

    @DatabaseField(canBeNull = false, columnName = "rssiAfter")
    private String rssiAfter;

    @DatabaseField(canBeNull = false, columnName = "bssidAfter")
    private String bssidAfter;

    @DatabaseField(canBeNull = false, columnName = "roamcishu")
    private String roamcishu;

    @DatabaseField(canBeNull = false, columnName = "netGenerationBefor")
    private String netGenerationBefor;

    /**
     * A long or boolean field cannot hold null, so its not-null constraint always holds, and unset
     * values are stored as 0 or false.
     */
    @DatabaseField(canBeNull = false, columnName = "lossBefor")
    private long lossBefor;//AT连接路由器丢包率

    @DatabaseField(canBeNull = false, columnName = "routeTime")
    private long routeTime;

    @DatabaseField(canBeNull = false, columnName = "lossDuring")
    private long lossDuring;//漫游过程中的丢包率

    @DatabaseField(canBeNull = false, columnName = "whetherlost")
    private boolean whetherlost;

    /**
     * roamDate and roamTime are plain text columns, so the database orders and compares them as
     * strings, not as dates.
     */
    @DatabaseField(canBeNull = false, columnName = "roamDate")
    private String roamDate;

    @DatabaseField(canBeNull = false, columnName = "roamTime")
    private String roamTime;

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

    public String getRoamTime() {
        return roamTime;
    }

    public String getRoamcishu() {
        return roamcishu;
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

    public HistoryRecordInfoTitle getTitle() {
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

    /**
     * Setting the id by hand decides which row an update or delete by key touches; new rows get
     * theirs from the database.
     */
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

    public void setRoamTime(String roamTime) {
        this.roamTime = roamTime;
    }

    public void setRoamcishu(String roamcishu) {
        this.roamcishu = roamcishu;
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
     * The id this title holds when the record is created or updated is the value written to
     * title_id.
     */
    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }

    public void setWhetherlost(boolean whetherlost) {
        this.whetherlost = whetherlost;
    }
}
