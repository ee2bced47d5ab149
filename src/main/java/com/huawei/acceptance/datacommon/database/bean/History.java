/*
 * Maps one row of the History table through ORMLite: a required name, a time string, an integer
 * type and a description, keyed by an id the database assigns.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of the privacy policy operation history (type 1 agreed, 2 withdrawn).
 */
@DatabaseTable(tableName = "History")
public class History {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * canBeNull = false: creating a History whose name was never set fails with a SQL error.
     */
    @DatabaseField(columnName = "name", canBeNull = false)
    private String name;

    @DatabaseField(columnName = "time")
    private String time;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "description")
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
