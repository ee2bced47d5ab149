/*
 * Holds one intranet test result per row of WifiMonitorIntranet, tied to a WifiMonitorTitle
 * through title_id. Each row carries download and upload averages and scores, the server address
 * and a success flag. It has the same columns as WifiMonitorInterior except dalayAvg, and ORMLite
 * persists it from the field annotations.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorIntranet")
public class WifiMonitorIntranet implements Serializable {

    public String fileName() {
        return null;
    }

    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;
    /**
     * Only the title's id is stored, so the WifiMonitorTitle must already have its generated id,
     * since that id is what goes into title_id.
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;
    @DatabaseField(columnName = "downAvg", canBeNull = true)
    private double downAvg;
    @DatabaseField(columnName = "downloadScore", canBeNull = true)
    private int downloadScore;
    @DatabaseField(columnName = "serverUrl", canBeNull = true)
    private String serverUrl;
    /**
     * This is a NOT NULL column; a flag that was never set is stored as false.
     */
    @DatabaseField(columnName = "success", canBeNull = false)
    private boolean success;
    /**
     * The upload columns allow NULL by ORMLite's default, but the primitive fields are saved as 0
     * when they were never set.
     */
    @DatabaseField(columnName = "upAvg")
    private double upAvg;
    @DatabaseField(columnName = "uploadScore")
    private int uploadScore;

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

    public double getDownAvg() {
        return downAvg;
    }

    public void setDownAvg(double downAvg) {
        this.downAvg = downAvg;
    }

    public int getDownloadScore() {
        return downloadScore;
    }

    public void setDownloadScore(int downloadScore) {
        this.downloadScore = downloadScore;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getUpAvg() {
        return upAvg;
    }

    public void setUpAvg(double upAvg) {
        this.upAvg = upAvg;
    }

    public int getUploadScore() {
        return uploadScore;
    }

    public void setUploadScore(int uploadScore) {
        this.uploadScore = uploadScore;
    }

    public JSONObject convertJSON(JSONObject object) throws JSONException {

        return null;
    }

    public JSONObject restoreJSON(JSONObject object, int i) throws JSONException {

        return null;
    }
}
