/*
 * Stores the summary of one roaming test as a row of the roam_data table. A row records when the
 * test ran, the interval, the number of roams, averages of ping, signal strength and link speed,
 * packet-loss and disconnect counters (overall and switch-related), plus the SSID and test name.
 * Rows in roam_info and roam_record carry a plain int roam_data_id rather than an ORMLite foreign
 * field, so callers link them to this row's generated id themselves. One flag, oldData, exists
 * only in memory.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "roam_data")
public class RoamDataEntity {
    @DatabaseField(columnName = "time")
    private long time;

    /**
     * Generated by the database on insert; it stays 0 on a new object until the object is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Not a database column, so it is never saved, and every object read back from the table
     * starts with false.
     */
    private boolean oldData = false;

    @DatabaseField(columnName = "test_interval")
    private String testInterval;

    @DatabaseField(columnName = "roam_count")
    private int roamCount;

    @DatabaseField(columnName = "avg_ping")
    private int avgPing;

    @DatabaseField(columnName = "loss_package_count")
    private int lossPackageCount;

    @DatabaseField(columnName = "disconnect")
    private int disconnect;

    @DatabaseField(columnName = "avg_rssi")
    private int avgRssi;

    @DatabaseField(columnName = "avg_speedlink")
    private int avgSpeedLink;

    @DatabaseField(columnName = "switch_loss_package_count")
    private int switchLossPackgeCount;

    /**
     * ORMLite maps the field by this exact column string, so it must match the existing table's
     * column name as written.
     */
    @DatabaseField(columnName = "swicth_disconnect")
    private int switchDisconnect;

    @DatabaseField(columnName = "test_ssid")
    private String testSsid;

    @DatabaseField(columnName = "test_name")
    private String testName;

    /**
     * ORMLite needs this no-argument constructor to create objects when it reads rows.
     */
    public RoamDataEntity() {

    }

    public int getAvgPing() {
        return avgPing;
    }

    public int getAvgRssi() {
        return avgRssi;
    }

    public int getAvgSpeedLink() {
        return avgSpeedLink;
    }

    public int getDisconnect() {
        return disconnect;
    }

    public int getId() {
        return id;
    }

    public int getLossPackageCount() {
        return lossPackageCount;

    }

    public int getRoamCount() {
        return roamCount;
    }

    public int getSwitchDisconnect() {
        return switchDisconnect;
    }

    public int getSwitchLossPackgeCount() {
        return switchLossPackgeCount;
    }

    public String getTestInterval() {
        return testInterval;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestSsid() {
        return testSsid;
    }

    public long getTime() {
        return time;
    }

    public boolean isOldData() {
        return oldData;
    }

    public void setAvgPing(int avgPing) {
        this.avgPing = avgPing;
    }

    public void setAvgRssi(int avgRssi) {
        this.avgRssi = avgRssi;
    }

    public void setAvgSpeedLink(int avgSpeedLink) {
        this.avgSpeedLink = avgSpeedLink;
    }

    public void setDisconnect(int disconnect) {
        this.disconnect = disconnect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLossPackageCount(int lossPackage) {
        this.lossPackageCount = lossPackage;
    }

    public void setOldData(boolean oldData) {
        this.oldData = oldData;
    }

    public void setRoamCount(int roamCount) {
        this.roamCount = roamCount;
    }

    public void setSwitchDisconnect(int switchDisconnect) {
        this.switchDisconnect = switchDisconnect;
    }

    public void setSwitchLossPackgeCount(int lossPackage) {
        this.switchLossPackgeCount = lossPackage;
    }

    public void setTestInterval(String interval) {
        this.testInterval = interval;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestSsid(String ssid) {
        this.testSsid = ssid;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
