/*
 * Persists one marker placed during a roaming test or WiFi monitoring run as an ORMLite row in the
 * MarkerTitle table. Each row holds the marker time, picture name, two picture paths and a group
 * id, plus optional links to a WifiMonitorTimes row and a WifiMonitorChecked row. Besides plain
 * accessors, it supplies a constant file name and a pair of JSON hooks. convertJSON reshapes a
 * serialized record for export, and restoreJSON reverses the reference and rename steps on import.
 * Both hooks edit the passed JSONObject in place and return that same object.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

/**
 * 漫游测试和WiFi监控打点后显示
 *
 */

@DatabaseTable(tableName = "MarkerTitle")
public class MarkerTitle implements Serializable {


    /**
     * id
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * 打点时间
     */
    @DatabaseField(columnName = "testTime", canBeNull = false)
    private String testTime;

    /**
     * 打点的图片名称
     */
    @DatabaseField(columnName = "picName", canBeNull = false)
    private String picName;

    /**
     * 图片路径
     */
    @DatabaseField(columnName = "picSrc", canBeNull = false)
    private String picSrc;

    /**
     * 图片路径2
     */
    @DatabaseField(columnName = "picSrc2", canBeNull = false)
    private String picSrc2;

    /**
     * 分组ID
     */
    @DatabaseField(columnName = "groupId", canBeNull = false)
    private String groupId;

    /**
     * Optional foreign link stored in the times_id column; foreignAutoRefresh makes ORMLite load
     * the full WifiMonitorTimes row when this marker is queried, not just its id.
     */
    @DatabaseField(foreign = true, canBeNull = true, foreignAutoRefresh = true
        , columnName = "times_id")
    private WifiMonitorTimes wifiMonitorTimes;

    /**
     * Same pattern as the times link, stored in checked_id; both links allow null, so a marker may
     * carry either one, both or neither.
     */
    @DatabaseField(foreign = true, canBeNull = true, foreignAutoRefresh = true
        , columnName = "checked_id")
    private WifiMonitorChecked wifiMonitorChecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTestTime() {

        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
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

    public String getGroupId() {

        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public WifiMonitorTimes getWifiMonitorTimes() {
        return wifiMonitorTimes;
    }

    public void setWifiMonitorTimes(WifiMonitorTimes wifiMonitorTimes) {
        this.wifiMonitorTimes = wifiMonitorTimes;
    }

    public WifiMonitorChecked getWifiMonitorChecked() {
        return wifiMonitorChecked;
    }

    public void setWifiMonitorChecked(WifiMonitorChecked wifiMonitorChecked) {
        this.wifiMonitorChecked = wifiMonitorChecked;
    }

    public String getPicSrc2() {
        return picSrc2;
    }

    public void setPicSrc2(String picSrc2) {
        this.picSrc2 = picSrc2;
    }

    /**
     * Returns a constant name, the same for every instance; nothing in it depends on field values.
     */
    public String fileName() {
        return "MarkerTitle.txt";
    }

    /**
     * Both foreign objects go through JsonFieldUtils.convertField, keyed on their id field, before
     * the picture-field edits below. The object passed in is modified and returned, not copied.
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        JsonFieldUtils.convertField(jsonObject, "wifiMonitorChecked", "wifiMonitorChecked", "id");
        JsonFieldUtils.convertField(jsonObject, "wifiMonitorTimes", "wifiMonitorTimes", "id");
        //图片名称写入projectName字段
        JsonFieldUtils.renameField(jsonObject,"picName","projectName");
        //移除picSrc2字段
        jsonObject.remove("picSrc2");
        return jsonObject;
    }

    /**
     * Reverses convertJSON for the two foreign references and the projectName rename. convertJSON
     * removed picSrc2, and this method does not add it back.
     */
    public JSONObject restoreJSON(JSONObject jsonObject, int version) throws JSONException {
        JsonFieldUtils.restoreField(jsonObject, "wifiMonitorChecked", "wifiMonitorChecked", "id");
        JsonFieldUtils.restoreField(jsonObject, "wifiMonitorTimes", "wifiMonitorTimes", "id");
        JsonFieldUtils.renameField(jsonObject,"projectName","picName");
        return jsonObject;
    }
}
