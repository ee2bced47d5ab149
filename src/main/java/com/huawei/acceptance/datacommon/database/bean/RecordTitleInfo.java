/*
 * Maps one row of the RecordTitleInfo table through ORMLite: a time string and an id that the
 * database assigns when the row is created, read back through getId.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stability test run; its samples are SpeedAndStrengthInfo rows.
 */
@DatabaseTable(tableName = "RecordTitleInfo")
public class RecordTitleInfo {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "time")
    private String time;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
