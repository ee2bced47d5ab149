/*
 * Maps the header row of a stored trace route: the SSID, the address traced and a long time. Its
 * generated id is what TracertDetail rows reference through their title_id column. All three data
 * columns are NOT NULL, so each must be set before create.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TracertTitle")
public class TracertTitle {
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(canBeNull = false, columnName = "ssid")
    private String ssid;
    @DatabaseField(canBeNull = false, columnName = "address")
    private String address;
    @DatabaseField(canBeNull = false, columnName = "time")
    private long time;

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
