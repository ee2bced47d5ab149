/*
 * ORMLite mapping for the RoamRecordInfo table, with one row per recorded roam: a generated id,
 * network generation, BSSID, route, roam time, radio, a time difference, a loss count and an int
 * radioBefor column. The class has plain accessors and no logic; reading and writing rows is left
 * to ORMLite DAOs.
 */
package com.huawei.acceptance.model.acceptance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <p/>
 * 数据库漫游数据存储
 *
 */
@DatabaseTable(tableName = "RoamRecordInfo")
public class RoamRecordInfo{

    /**
     * ORMLite assigns the id when a row is created; an object that was never saved has id 0.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    /**
     * The String columns are marked not-null, so creating a row while netGeneration, bssid, route
     * or radio is null fails. The primitive columns can never be null anyway.
     */
    @DatabaseField(canBeNull = false, columnName = "netGeneration")
    private String netGeneration;
    @DatabaseField(canBeNull = false, columnName = "bssid")
    private String bssid;
    @DatabaseField(canBeNull = false, columnName = "route")
    private String route;
    @DatabaseField(canBeNull = false, columnName = "roamTime")
    private long roamTime;
    @DatabaseField(canBeNull = false, columnName = "radio")
    private String radio;
    @DatabaseField(canBeNull = false, columnName = "diffTime")
    private long diffTime;
    @DatabaseField(canBeNull = false, columnName = "lossTime")
    private int lossTime;
    /**
     * The column is spelled radioBefor; renaming the field or the column name changes the table
     * schema that existing databases use. Unlike radio, this column is an int.
     */
    @DatabaseField(canBeNull = false, columnName = "radioBefor")
    private int radioBefor;

    public int getRadioBefor() {
        return radioBefor;
    }

    public void setRadioBefor(int radioBefor) {
        this.radioBefor = radioBefor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNetGeneration() {
        return netGeneration;
    }

    public void setNetGeneration(String netGeneration) {
        this.netGeneration = netGeneration;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public int getLossTime() {
        return lossTime;
    }

    public void setLossTime(int lossTime) {
        this.lossTime = lossTime;
    }
}
