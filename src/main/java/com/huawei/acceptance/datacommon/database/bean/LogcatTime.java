/*
 * Maps one row of the LogcatTime table through ORMLite: a timestamp, an int position and optional
 * log text, linked by the title_id column to a DriveInfoTitle row. The class holds only field
 * accessors, and ORMLite builds instances through the implicit no-arg constructor.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LogcatTime")
public class LogcatTime {

    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;
    @DatabaseField(canBeNull = false, columnName = "time")
    private long time;
    @DatabaseField(canBeNull = false, columnName = "pos")
    private int pos;
    @DatabaseField(canBeNull = true, columnName = "logcat")
    private String logcat;
    /**
     * A foreign field without auto-refresh: when a row is loaded, only the referenced title's id
     * is filled in, and the rest needs a separate refresh.
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "title_id")
    private DriveInfoTitle title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getLogcat() {
        return logcat;
    }

    public void setLogcat(String logcat) {
        this.logcat = logcat;
    }

    public DriveInfoTitle getTitle() {
        return title;
    }

    public void setTitle(DriveInfoTitle title) {
        this.title = title;
    }

}
