/*
 * Acts as a parent row for interference data: each WifiMonitorInterference row belongs to a
 * WifiMonitorTitle through title_id. Its generated id is what WifiMonitorInfo rows use as their
 * foreign key.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorInterference")
public class WifiMonitorInterference implements Serializable {

    public String fileName() {
        return null;
    }

    /**
     * The database generates this id on create, so WifiMonitorInfo rows can only reference a row
     * after it has been saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "title_id", foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public JSONObject convertJSON(JSONObject object) throws JSONException {

        return null;
    }

    public JSONObject restoreJSON(JSONObject object, int i) throws JSONException {

        return null;
    }

}
