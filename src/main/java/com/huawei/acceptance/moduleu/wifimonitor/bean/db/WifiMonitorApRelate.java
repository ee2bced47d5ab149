/*
 * Maps one row of the WifiMonitorApRelate table through ORMLite annotations: a success flag and
 * score, an error list, a time, max and min times, and a breakdown of time by phase, tied to a
 * WifiMonitorTitle row through the title_id column. ORMLite builds instances with the implicit
 * no-argument constructor and fills the fields directly, so the getters and setters hold no logic
 * and can be called in any order. Nothing here keeps minTime at or below maxTime, or keeps the
 * phase times in line with time; callers must do that.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "WifiMonitorApRelate")
public class WifiMonitorApRelate implements Serializable {
    /**
     * generatedId lets the database assign this id on insert, and ORMLite writes the assigned
     * value back into this field after create, so the id is only meaningful once the row has been
     * saved or read.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;
    /**
     * The success flag is persisted in the column named "address", so raw queries or where-clauses
     * on this flag must use that column name, and renaming the column would detach existing rows.
     */
    @DatabaseField(columnName = "address", canBeNull = false)
    private boolean success;
    /**
     * A newly built object starts with an empty, non-null error list, even though the column
     * itself accepts null.
     */
    @DatabaseField(columnName = "errorList", canBeNull = true)
    private String errorList="";
    /**
     * time is an int, while maxTime, minTime and every phase time below are longs, so values
     * copied between them need a cast.
     */
    @DatabaseField(columnName = "time", canBeNull = true)
    private int time;
    @DatabaseField(columnName = "score", canBeNull = true)
    private int score;
    @DatabaseField(columnName = "maxTime", canBeNull = true)
    private long maxTime;
    @DatabaseField(columnName = "minTime", canBeNull = true)
    private long minTime;
    /**
     * foreign=true stores only the title's id in title_id; a queried row gets a WifiMonitorTitle
     * with just that id set until it is refreshed through its own DAO.
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;
    /**
     * The phase columns from here on keep their exact mixed-case names (ErrorTime, DHCPTime,
     * OtherTime), and raw SQL has to match them.
     */
    @DatabaseField(columnName = "ErrorTime", canBeNull = true)
    private long errorTime;
    @DatabaseField(columnName = "scanTime", canBeNull = true)
    private long scanTime;
    @DatabaseField(columnName = "associateTime", canBeNull = true)
    private long associateTime;
    @DatabaseField(columnName = "authenTime", canBeNull = true)
    private long authenTime;
    @DatabaseField(columnName = "getkeyTime", canBeNull = true)
    private long getkeyTime;
    @DatabaseField(columnName = "DHCPTime", canBeNull = true)
    private long DHCPTime;
    @DatabaseField(columnName = "OtherTime", canBeNull = true)
    private long OtherTime;

    public long getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(long errorTime) {
        this.errorTime = errorTime;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getAssociateTime() {
        return associateTime;
    }

    public void setAssociateTime(long associateTime) {
        this.associateTime = associateTime;
    }

    public long getAuthenTime() {
        return authenTime;
    }

    public void setAuthenTime(long authenTime) {
        this.authenTime = authenTime;
    }

    public long getGetkeyTime() {
        return getkeyTime;
    }

    public void setGetkeyTime(long getkeyTime) {
        this.getkeyTime = getkeyTime;
    }

    public long getDHCPTime() {
        return DHCPTime;
    }

    public void setDHCPTime(long DHCPTime) {
        this.DHCPTime = DHCPTime;
    }

    public long getOtherTime() {
        return OtherTime;
    }

    /**
     * OtherTime is a capitalized field, so the parameter otherTime differs in case, does not
     * shadow it, and the plain assignment needs no this qualifier.
     */
    public void setOtherTime(long otherTime) {
        OtherTime = otherTime;
    }

    public String getErrorList() {
        return errorList;
    }

    public void setErrorList(String errorList) {
        this.errorList = errorList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * On a row loaded by query, this returns the id-only title object described at the field
     * unless it has been refreshed.
     */
    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }
}
