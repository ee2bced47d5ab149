/*
 * Holds one security check result for a monitoring run as an ORMLite row in the WifiMonitorSafety
 * table, linked to a WifiMonitorTitle through title_id. The row holds a success flag, a
 * capabilities string, a score and three int indicators. convertJSON handles only the title
 * reference. restoreJSON reverses that step and, for data whose version is below 2, also passes a
 * default of -1 for each of the three indicators. toString lists every field, including the title.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

@DatabaseTable(tableName = "WifiMonitorSafety")
public class WifiMonitorSafety implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id", canBeNull = true)
    private int id;

    @DatabaseField(foreign = true, columnName = "title_id", canBeNull = true)
    private WifiMonitorTitle wifiMonitorTitle;

    @DatabaseField(columnName = "address", canBeNull = false)
    private boolean success;

    @DatabaseField(columnName = "capabilities", canBeNull = true)
    private String capabilities;

    @DatabaseField(columnName = "score", canBeNull = true)
    private int score;

    /**
     * This indicator is an int rather than a boolean, so it can hold more than two states.
     * restoreJSON passes -1 as its default when restoring data older than version 2.
     */
    @DatabaseField(columnName = "isArpFraud", canBeNull = true)
    private int isArpFraud;

    @DatabaseField(columnName = "isDns", canBeNull = true)
    private int isDns;

    @DatabaseField(columnName = "isFishingWiFi", canBeNull = true)
    private int isFishingWiFi;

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

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsArpFraud() {
        return isArpFraud;
    }

    public void setIsArpFraud(int isArpFraud) {
        this.isArpFraud = isArpFraud;
    }

    public int getIsDns() {
        return isDns;
    }

    public void setIsDns(int isDns) {
        this.isDns = isDns;
    }

    public int getIsFishingWiFi() {
        return isFishingWiFi;
    }

    public void setIsFishingWiFi(int isFishingWiFi) {
        this.isFishingWiFi = isFishingWiFi;
    }

    @Override
    public String toString() {
        // The title is appended last through string concatenation, so a null title prints as null.
        // Otherwise the output is whatever the title's own toString returns.
        return "WifiMonitorSafety{" +
                "id=" + id +
                ", success=" + success +
                ", capabilities='" + capabilities + '\'' +
                ", score=" + score +
                ", isArpFraud=" + isArpFraud +
                ", isDns=" + isDns +
                ", isFishingWiFi=" + isFishingWiFi +
                ", wifiMonitorTitle=" + wifiMonitorTitle +
                '}';
    }

    /**
     * Returns a fixed name made of the table name plus .txt, the same for every instance.
     */
    public String fileName() {
        return "WifiMonitorSafety.txt";
    }

    /**
     * Converts the JSON object of this record.
     *
     * @param jsonObject JSONObject
     * @return JSONObject
     * @throws org.json.JSONException JSONException
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        // Only the title reference is passed to JsonFieldUtils. No other keys are handled.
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
        // The title reference must be restored whatever the version. Only the block below depends
        // on the version.
        JsonFieldUtils.restoreField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // For version 1, isArpFraud, isDns and isFishingWiFi each get -1 passed as their default.
        // For version 2 or higher, this block is skipped and the object keeps only the keys it
        // arrived with.
        if (version < 2) {
            // 1到2的升级新增字段
            JsonFieldUtils.putDefaultValue(jsonObject, "isArpFraud", -1);
            JsonFieldUtils.putDefaultValue(jsonObject, "isDns", -1);
            JsonFieldUtils.putDefaultValue(jsonObject, "isFishingWiFi", -1);
        }
        // Returns the same object that was passed in, not a copy.
        return jsonObject;
    }
}
