/*
 * Stores one signal strength result for a monitoring run as an ORMLite row in the
 * WifiMonitorSignal table, linked to a WifiMonitorTitle through title_id. The row holds a success
 * flag, the current, minimum and maximum RSSI, and a score. Its JSON methods only convert and
 * restore the title reference, using the same key and property in both directions.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

@DatabaseTable(tableName = "WifiMonitorSignal")
public class WifiMonitorSignal implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;

    /**
     * Only the title's id is stored in title_id. A queried record holds a title carrying just that
     * id unless it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = "title_id", canBeNull = true)
    private WifiMonitorTitle wifiMonitorTitle;

    @DatabaseField(columnName = "success", canBeNull = false)
    private boolean success;

    /**
     * The RSSI fields are primitive ints. Although their columns allow null, a record saved
     * without setting them stores 0 rather than null.
     */
    @DatabaseField(columnName = "rssi", canBeNull = true)
    private int rssi;

    @DatabaseField(columnName = "minRssi", canBeNull = true)
    private int minRssi;

    @DatabaseField(columnName = "maxRssi", canBeNull = true)
    private int maxRssi;

    /**
     * The score is stored as given; nothing in this class derives it from the RSSI values.
     */
    @DatabaseField(columnName = "score", canBeNull = true)
    private int score;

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

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getMinRssi() {
        return minRssi;
    }

    public void setMinRssi(int minRssi) {
        this.minRssi = minRssi;
    }

    public int getMaxRssi() {
        return maxRssi;
    }

    public void setMaxRssi(int maxRssi) {
        this.maxRssi = maxRssi;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns a fixed name made of the table name plus .txt, the same for every instance.
     */
    public String fileName() {
        return "WifiMonitorSignal.txt";
    }

    /**
     * Converts the JSON object of this record.
     *
     * @param jsonObject JSONObject
     * @return JSONObject
     * @throws org.json.JSONException JSONException
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        // Only the title reference is passed to JsonFieldUtils, with the key wifiMonitorTitle and
        // the property id.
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
        // Uses the same three strings as convertJSON so that the two steps stay paired. It returns
        // the passed-in object itself.
        JsonFieldUtils.restoreField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }
}
