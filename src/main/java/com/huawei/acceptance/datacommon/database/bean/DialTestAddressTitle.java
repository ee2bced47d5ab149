/*
 * ORMLite entity for a test address that belongs to one DialTestInfoTitle project, carrying a
 * vendor code, a Wi-Fi standard string and a save flag. Only the annotated fields are stored;
 * checked and count live in memory and come back as false and 0 on each load. It is Serializable,
 * so the project held in projectId must also be serializable, or writing fails with
 * NotSerializableException.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DialTestAddressTitle")
public class DialTestAddressTitle implements Serializable {
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * Only the project's id is stored in project_id. foreignAutoRefresh loads the whole project
     * whenever this address is read.
     */
    @DatabaseField(columnName = "project_id", foreign = true, foreignAutoRefresh = true)
    private DialTestInfoTitle projectId;

    @DatabaseField(columnName = "test_address")
    private String testAddress;

    @DatabaseField(columnName = "vendor")
    private int vendor;

    @DatabaseField(columnName = "wifi_standard")
    private String wifiStandard;

    @DatabaseField(columnName = "save_address")
    private boolean saveAddress;

    /**
     * Not a column, so every object read from the database starts with this set to false.
     */
    private boolean checked = false;

    /**
     * Not a column, and also left out of toString.
     */
    private int count;

    public int getCount() {
        return this.count;
    }

    public int getId() {
        return id;
    }

    public DialTestInfoTitle getProjectId() {
        return projectId;
    }

    public String getTestAddress() {
        return testAddress;
    }

    public int getVendor() {
        return vendor;
    }

    public String getWifiStandard() {
        return wifiStandard;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSaveAddress() {
        return saveAddress;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProjectId(DialTestInfoTitle projectId) {
        this.projectId = projectId;
    }

    public void setSaveAddress(boolean saveAddress) {
        this.saveAddress = saveAddress;
    }

    public void setTestAddress(String testAddress) {
        this.testAddress = testAddress;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }

    public void setWifiStandard(String wifiStandard) {
        this.wifiStandard = wifiStandard;
    }

    /**
     * The output embeds projectId's own toString, so its content depends on that class.
     */
    @Override
    public String toString() {
        return "DialTestAddressTitle{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", testAddress='" + testAddress + '\'' +
                ", vendor=" + vendor +
                ", wifiStandard='" + wifiStandard + '\'' +
                ", saveAddress=" + saveAddress +
                ", checked=" + checked +
                '}';
    }
}
