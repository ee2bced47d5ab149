/*
 * Stores one SINR reading for a monitoring run as an ORMLite row in the WifiMonitorSINR table,
 * tied to a WifiMonitorTitle through title_id. The row holds a success flag and a double value.
 * Its JSON methods handle only the title reference, converting it one way and restoring it the
 * other.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

@DatabaseTable(tableName = "WifiMonitorSINR")
public class WifiMonitorSINR implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;

    /**
     * Only the title's id is written to title_id. A queried record carries a title holding just
     * that id unless it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = "title_id", canBeNull = true)
    private WifiMonitorTitle wifiMonitorTitle;

    @DatabaseField(columnName = "success", canBeNull = false)
    private boolean success;

    /**
     * defaultValue "0" is the column default ORMLite uses when it creates the table. The column is
     * non-null, and the primitive double holds 0.0 until it is set.
     */
    @DatabaseField(columnName = "value", canBeNull = false, defaultValue = "0")
    private double value;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Returns a fixed name made of the table name plus .txt, the same for every instance.
     */
    public String fileName() {
        return "WifiMonitorSINR.txt";
    }

    /**
     * Converts the JSON object of this record.
     *
     * @param jsonObject JSONObject
     * @return JSONObject
     * @throws org.json.JSONException JSONException
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        // Unlike WifiMonitorPing, no score keys are passed for renaming here. Only the title
        // reference is handed to JsonFieldUtils.
        JsonFieldUtils.convertField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    /**
     * Restores the JSON object of this record.
     *
     * @param jsonObject JSONObject
     * @param version data version
     * @return JSONObject
     * @throws org.json.JSONException JSONException
     */
    public JSONObject restoreJSON(JSONObject jsonObject, int version) throws JSONException {
        // Calls restoreField with the same three strings convertJSON passes to convertField, then
        // returns the passed-in object itself.
        JsonFieldUtils.restoreField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }
}
