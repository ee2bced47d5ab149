/*
 * Persists one saved AC screening filter: a device name plus, for AP count and user count, a
 * single value and a From/To pair, all written to the table so a filter can be restored exactly as
 * saved.
 */
package com.huawei.acceptance.datacommon.database.bean.screen;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * AC筛选条件记录表
 */
@DatabaseTable(tableName = "ScreeningAc")
public class ScreeningAc {

    /**
     * Assigned by the database on create and written back into the object, so a new filter keeps 0
     * here until it is saved.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(canBeNull = true, columnName = "deviceName")
    private String deviceName;
    @DatabaseField(canBeNull = true, columnName = "maxApNum")
    private int maxApNum;
    /**
     * Unlike the AP screening table, both bounds are columns here, so they survive a save and
     * reload.
     */
    @DatabaseField(columnName = "maxApNumFrom")
    private int maxApNumFrom;
    @DatabaseField(columnName = "maxApNumTo")
    private int maxApNumTo;
    @DatabaseField(canBeNull = true, columnName = "maxUser")
    private int maxUser;
    /**
     * Stored as two independent ints; nothing in this class requires From to be at most To.
     */
    @DatabaseField(columnName = "maxUserFrom")
    private int maxUserFrom;
    @DatabaseField(columnName = "maxUserTo")
    private int maxUserTo;

    public String getDeviceName() {
        return deviceName;
    }

    public int getId() {
        return id;
    }

    public int getMaxApNum() {
        return maxApNum;
    }

    public int getMaxApNumFrom() {
        return maxApNumFrom;
    }

    public int getMaxApNumTo() {
        return maxApNumTo;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public int getMaxUserFrom() {
        return maxUserFrom;
    }

    public int getMaxUserTo() {
        return maxUserTo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxApNum(int maxApNum) {
        this.maxApNum = maxApNum;
    }

    public void setMaxApNumFrom(int maxApNumFrom) {
        this.maxApNumFrom = maxApNumFrom;
    }

    public void setMaxApNumTo(int maxApNumTo) {
        this.maxApNumTo = maxApNumTo;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public void setMaxUserFrom(int maxUserFrom) {
        this.maxUserFrom = maxUserFrom;
    }

    public void setMaxUserTo(int maxUserTo) {
        this.maxUserTo = maxUserTo;
    }
}
