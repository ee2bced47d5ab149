/*
 * ORMLite entity for the csi_calibration_history table. Each row records one calibration with the
 * AP's name and MAC, the time as a string and an integer distance threshold. The database assigns
 * id when the row is created.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "csi_calibration_history")
public class CSIHistoryEntity {

    /**
     * id
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * AP名称
     */
    @DatabaseField(columnName = "ap_name")
    private String apName;

    /**
     * AP的mac地址
     */
    @DatabaseField(columnName = "ap_mac")
    private String apMAC;

    /**
     * 标定时间
     */
    @DatabaseField(columnName = "time")
    private String time;

    /**
     * 标定距离阈值
     */
    @DatabaseField(columnName = "threshold")
    private int threshold;

    /**
     * ORMLite needs this no-argument constructor to build an instance for each row it reads.
     */
    public CSIHistoryEntity() {
    }

    /**
     * Leaves id at 0, so the database generates it when the object is created.
     */
    public CSIHistoryEntity(String apName, String apMAC, String time, int threshold) {
        this.apName = apName;
        this.apMAC = apMAC;
        this.time = time;
        this.threshold = threshold;
    }

    public String getAPMAC() {
        return apMAC;
    }

    public String getAPName() {
        return apName;
    }

    public int getId() {
        return id;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getTime() {
        return time;
    }

    public void setAPMAC(String apMAC) {
        this.apMAC = apMAC;
    }

    public void setAPName(String apName) {
        this.apName = apName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
