/*
 * Maps one row of the BleConnectHistory table through ORMLite: a device's name, address and time
 * as strings, with an id the database assigns. Being Serializable, a row can travel in an Intent
 * or Bundle.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A Bluetooth device the app has connected to.
 */
@DatabaseTable(tableName = "BleConnectHistory")
public class BleConnectHistory implements Serializable {
    /**
     * ORMLite writes the generated key into this field when the row is created, so it reads 0
     * until then; no setter exists.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "address")
    private String address;

    @DatabaseField(columnName = "time")
    private String time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
