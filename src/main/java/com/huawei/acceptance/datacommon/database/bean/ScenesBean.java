/*
 * ORMLite-mapped row of the ScenesBean table that gives a scene a name and an integer type and
 * links it to one WifiMonitorChecked row and one WifiMonitorTimes row, with only getters and
 * setters.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 数据库表场景
 */
@DatabaseTable(tableName = "ScenesBean")
public class ScenesBean implements Serializable {
    /**
     * generatedId makes the database assign the id on insert, and ORMLite writes it back into this
     * field after create.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(canBeNull = true, columnName = "name")
    private String name;

    @DatabaseField(canBeNull = true, columnName = "type")
    private int type;

    /**
     * foreign stores only the referenced row's id in this column; foreignAutoRefresh makes ORMLite
     * load the whole referenced object whenever this row is read, at the cost of one extra query
     * per foreign field.
     */
    @DatabaseField(canBeNull = true, columnName = "wifiMonitorChecked",
            foreign = true, foreignAutoRefresh = true)
    private WifiMonitorChecked wifiMonitorChecked;

    @DatabaseField(canBeNull = true, columnName = "wifiMonitorTimes",
            foreign = true, foreignAutoRefresh = true)
    private WifiMonitorTimes wifiMonitorTimes;

    /**
     * ORMLite needs a no-argument constructor to build rows by reflection.
     */
    public ScenesBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public WifiMonitorChecked getWifiMonitorChecked() {
        return wifiMonitorChecked;
    }

    public WifiMonitorTimes getWifiMonitorTimes() {
        return wifiMonitorTimes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWifiMonitorChecked(WifiMonitorChecked wifiMonitorChecked) {
        this.wifiMonitorChecked = wifiMonitorChecked;
    }

    public void setWifiMonitorTimes(WifiMonitorTimes wifiMonitorTimes) {
        this.wifiMonitorTimes = wifiMonitorTimes;
    }

}
