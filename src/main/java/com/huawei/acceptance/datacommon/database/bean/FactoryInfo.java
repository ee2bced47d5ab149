/*
 * ORMLite entity for the FactoryInfo table, holding a MAC string, factory text and a logo string
 * per row, all NOT NULL. FactoryInfoApple and FactoryInfoIntersection inherit these fields
 * unchanged and map them to their own tables. Serializable lets instances pass through Java
 * serialization.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "FactoryInfo")
public class FactoryInfo implements Serializable {

    /**
     * 主键
     */
    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;

    /**
     * 无线网卡的MAC地址
     */
    @DatabaseField(canBeNull = false, columnName = "mac")
    private String mac;

    /**
     * 厂商的唯一标识
     */
    @DatabaseField(canBeNull = false, columnName = "factoryInfo")
    private String factoryInfos;

    /**
     * 厂商logo
     */
    @DatabaseField(canBeNull = false, columnName = "logo")
    private String logo;

    /**
     * Reads the factoryInfos field, which ORMLite maps to the factoryInfo column.
     */
    public String getFactoryInfo() {
        return factoryInfos;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getMac() {
        return mac;
    }

    public void setFactoryInfo(String factoryInfos) {
        this.factoryInfos = factoryInfos;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
