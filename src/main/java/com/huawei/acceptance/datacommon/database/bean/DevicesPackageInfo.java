/*
 * Maps one row of the DevicesPackageInfo table through ORMLite: a required package name, a pkID
 * string and a display name, plus a database-assigned id. It is Serializable, so a row can be
 * handed between screens.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A saved device package; its lines are DevicesPackageDetails rows.
 */
@DatabaseTable(tableName = "DevicesPackageInfo")
public class DevicesPackageInfo implements Serializable {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * canBeNull = false makes the column NOT NULL, so creating a row before setPackageName is
     * called makes the insert fail.
     */
    @DatabaseField(columnName = "PackageName", canBeNull = false)
    private String packageName;

    @DatabaseField(columnName = "pkID")
    private String pkID;

    @DatabaseField(columnName = "name")
    private String name;

    public int getId() {
        return id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPkID() {
        return pkID;
    }

    public void setPkID(String pkID) {
        this.pkID = pkID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
