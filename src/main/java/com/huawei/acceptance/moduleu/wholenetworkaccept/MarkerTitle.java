/*
 * ORMLite entity for the MarkerTitle table. It holds a picture name, two picture sources, a test
 * time and a group id, and links to a WifiMonitorChecked row and a WifiMonitorTimes row through
 * foreign columns. As a JsonConvertible it pairs two methods: convertJSON passes the two
 * references to JsonFieldHelper.foreignToId, swaps picName for projectName and drops picSrc2 for
 * export, and restoreJSON applies the mirrored JsonFieldHelper calls on import.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept;

import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.util.json.JsonConvertible;
import com.huawei.wlanapp.util.fileutil.JsonFieldHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "MarkerTitle")
public class MarkerTitle implements JsonConvertible, Serializable {
    /**
     * Assigned by ORMLite when the row is inserted.
     */
    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;

    @DatabaseField(canBeNull = false, columnName = "picName")
    private String picName;

    @DatabaseField(canBeNull = false, columnName = "picSrc")
    private String picSrc;

    @DatabaseField(canBeNull = false, columnName = "picSrc2")
    private String picSrc2;

    @DatabaseField(canBeNull = false, columnName = "testTime")
    private String testTime;

    @DatabaseField(canBeNull = false, columnName = "groupId")
    private String groupId;

    /**
     * Stored as the checked_id column; with foreignAutoRefresh, ORMLite loads the referenced
     * WifiMonitorChecked row whenever a MarkerTitle is read.
     */
    @DatabaseField(foreign = true, columnName = "checked_id", foreignAutoRefresh = true)
    private WifiMonitorChecked wifiMonitorChecked;

    /**
     * Stored as the times_id column and refreshed the same way as wifiMonitorChecked.
     */
    @DatabaseField(foreign = true, columnName = "times_id", foreignAutoRefresh = true)
    private WifiMonitorTimes wifiMonitorTimes;

    public WifiMonitorChecked getWifiMonitorChecked() {
        return wifiMonitorChecked;
    }

    public void setWifiMonitorChecked(WifiMonitorChecked wifiMonitorChecked) {
        this.wifiMonitorChecked = wifiMonitorChecked;
    }

    public WifiMonitorTimes getWifiMonitorTimes() {
        return wifiMonitorTimes;
    }

    public void setWifiMonitorTimes(WifiMonitorTimes wifiMonitorTimes) {
        this.wifiMonitorTimes = wifiMonitorTimes;
    }

    public String getPicSrc2() {
        return picSrc2;
    }

    public void setPicSrc2(String picSrc2) {
        this.picSrc2 = picSrc2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public JSONObject convertJSON(JSONObject obj) throws JSONException {
        // Both foreign references go to foreignToId keyed on "id"; restoreJSON calls idToForeign
        // with the same arguments, so the two methods stay symmetric.
        JsonFieldHelper.foreignToId(obj, "wifiMonitorChecked", "wifiMonitorChecked", "id");
        JsonFieldHelper.foreignToId(obj, "wifiMonitorTimes", "wifiMonitorTimes", "id");
        // restoreJSON passes the same pair to renameKey in reverse order.
        JsonFieldHelper.renameKey(obj, "picName", "projectName");
        // picSrc2 is left out of the export, and restoreJSON sets it to an empty string.
        obj.remove("picSrc2");
        return obj;
    }

    @Override
    public JSONObject restoreJSON(JSONObject obj, int version) throws JSONException {
        JsonFieldHelper.idToForeign(obj, "wifiMonitorChecked", "wifiMonitorChecked", "id");
        JsonFieldHelper.idToForeign(obj, "wifiMonitorTimes", "wifiMonitorTimes", "id");
        JsonFieldHelper.renameKey(obj, "projectName", "picName");
        // picSrc2 is declared canBeNull = false, so an imported object that lacks it gets an empty
        // string before it is stored.
        if (!obj.has("picSrc2")) {
            obj.put("picSrc2", "");
        }
        return obj;
    }

    @Override
    public String fileName() {
        // Fixed name tied to this type's JSON data.
        return "MarkerTitle.txt";
    }
}
