/*
 * Maps one row of DevicesPackageDetails: a device name, a count and a year value, tied through
 * info_id to the DevicesPackageInfo row it belongs to, so one info row can have many detail rows.
 */
package com.huawei.acceptance.datacommon.database.bean.device;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DevicesPackageDetails")
public class DevicesPackageDetails {

    /**
     * The Java field is detailsId but the column is id, so queries must use the column name.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int detailsId;

    /**
     * Stores only the parent's id; foreignAutoRefresh loads the whole DevicesPackageInfo when a
     * detail row is read.
     */
    @DatabaseField(foreign = true, columnName = "info_id", foreignAutoRefresh = true)
    private DevicesPackageInfo info;

    //数量
    @DatabaseField(columnName = "devicesNum")
    private int devicesNum;

    @DatabaseField(columnName = "userYear")
    private int userYear;

    @DatabaseField(columnName = "devicesName")
    private String devicesName;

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
