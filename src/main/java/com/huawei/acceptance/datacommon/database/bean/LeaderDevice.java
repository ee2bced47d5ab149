package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A name the user gave to a device that a leader AP serves, keyed by the device MAC (preName).
 */
@DatabaseTable(tableName = "LeaderDevice")
public class LeaderDevice {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "preName")
    private String preName;

    @DatabaseField(columnName = "name")
    private String name;

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
