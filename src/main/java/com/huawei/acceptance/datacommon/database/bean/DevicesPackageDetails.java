/*
 * ORMLite entity for the DevicesPackageDetails table. Each row holds a device name, a count and a
 * year value, and points to one DevicesPackageInfo row through the info_id column. The database
 * assigns the id on insert, and the linked info is loaded automatically whenever a row is read.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DevicesPackageDetails")
public class DevicesPackageDetails {
    /**
     * Assigned by the database on create; it reads 0 on an object that has not been inserted yet.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int detailsId;

    /**
     * Only the related row's id is stored in info_id. foreignAutoRefresh makes ORMLite fetch the
     * full DevicesPackageInfo whenever this row is read, which costs one extra query per row.
     */
    @DatabaseField(columnName = "info_id", foreign = true, foreignAutoRefresh = true)
    private DevicesPackageInfo info;

    @DatabaseField(columnName = "devicesName")
    private String devicesName;

    @DatabaseField(columnName = "devicesNum")
    private int devicesNum;

    @DatabaseField(columnName = "userYear")
    private int userYear;

    public int getDetailsId() {
        return detailsId;
    }

    public String getDevicesName() {
        return devicesName;
    }

    public int getDevicesNum() {
        return devicesNum;
    }

    public DevicesPackageInfo getInfo() {
        return info;
    }

    public int getUserYear() {
        return userYear;
    }

    public void setDetailsId(int detailsId) {
        this.detailsId = detailsId;
    }

    public void setDevicesName(String devicesName) {
        this.devicesName = devicesName;
    }

    public void setDevicesNum(int devicesNum) {
        this.devicesNum = devicesNum;
    }

    public void setInfo(DevicesPackageInfo info) {
        this.info = info;
    }

    public void setUserYear(int userYear) {
        this.userYear = userYear;
    }
}
