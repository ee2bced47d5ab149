/*
 * Holds one download test result as a row of the WifiMonitorFileDownload table, which ORMLite maps
 * from the annotated fields. Each row is tied to a WifiMonitorTitle through the title_id column.
 * Callers fill the average speed, score, server address and success flag through the setters
 * before the row is saved, and read them back through the getters.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据
 *
 */
@DatabaseTable(tableName = "WifiMonitorFileDownload")
public class WifiMonitorFileDownload implements Serializable {
    /**
     * The value is fixed, so an instance serialized earlier can still be read after fields change;
     * changing it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = 1l;
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;
    /**
     * ORMLite stores only the referenced title's id in title_id; a row loaded later holds a
     * WifiMonitorTitle with just that id filled in.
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
     * This is a NOT NULL column; a flag that was never set is written as false.
     */
    @DatabaseField(columnName = "success",canBeNull = false)
    private boolean success;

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

    public String fileName() {
        return null;
    }

    public JSONObject convertJSON(JSONObject object) throws JSONException {
        return null;
    }

    public JSONObject restoreJSON(JSONObject object, int i) throws JSONException {
        return null;
    }
}
