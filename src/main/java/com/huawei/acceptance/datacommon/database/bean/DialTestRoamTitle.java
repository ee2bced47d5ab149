/*
 * Maps one row of the DialTestRoamTitle table through ORMLite: the title and time of a roaming
 * test and its packet loss, with the rate as text and the count as a number. A foreign key links
 * the row to its test address row, and the id is assigned on insert.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One roaming dial test at a test address; its points and roam events refer to it.
 */
@DatabaseTable(tableName = "DialTestRoamTitle")
public class DialTestRoamTitle {
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * foreign = true stores only the address row's id in address_id. foreignAutoRefresh makes
     * ORMLite load that row's other fields whenever this row is queried, which costs an extra
     * query per row.
     */
    @DatabaseField(columnName = "address_id", foreign = true, foreignAutoRefresh = true)
    private DialTestAddressTitle addressId;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "time")
    private String time;

    @DatabaseField(columnName = "packet_loss_rate")
    private String packetLossRate;

    @DatabaseField(columnName = "packet_loss_count")
    private int packetLossCount;

    public int getId() {
        return id;
    }

    public void setAddressId(DialTestAddressTitle addressId) {
        this.addressId = addressId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(String packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public int getPacketLossCount() {
        return packetLossCount;
    }

    public void setPacketLossCount(int packetLossCount) {
        this.packetLossCount = packetLossCount;
    }
}
