/*
 * Stores one internet speed test per row of WifiMonitorInternet, linked to a WifiMonitorTitle by
 * title_id. Each row holds download, upload and delay scores, average, maximum and minimum rates,
 * server name, sponsor and address, and a success flag. convertJSON hands the title field to
 * JsonFieldUtils and calls renameField from dalayAvg to delayAvg; restoreJSON makes the same two
 * calls with the rename pair swapped. The stored column therefore keeps the name dalayAvg, while
 * the JSON side uses delayAvg. fileName returns the fixed name WifiMonitorInternet.txt.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

@DatabaseTable(tableName = "WifiMonitorInternet")
public class WifiMonitorInternet implements Serializable {

    public String fileName() {
        return "WifiMonitorInternet.txt";
    }

    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;
    /**
     * Scores are ints and rates are doubles; all are primitives, so unset values are saved as 0
     * rather than NULL even though the columns allow NULL.
     */
    @DatabaseField(columnName = "downloadScore", canBeNull = true)
    private int downloadScore;
    @DatabaseField(columnName = "uploadScore", canBeNull = true)
    private int uploadScore;
    @DatabaseField(columnName = "delayScore", canBeNull = true)
    private int delayScore;
    @DatabaseField(columnName = "serverName", canBeNull = true)
    private String serverName;
    @DatabaseField(columnName = "serverSponsor", canBeNull = true)
    private String serverSponsor;
    @DatabaseField(columnName = "serverUrl", canBeNull = true)
    private String serverUrl;
    @DatabaseField(columnName = "success",canBeNull = false)
    private boolean success;
    /**
     * Average, maximum and minimum are separate columns, and nothing in this class checks that min
     * <= avg <= max.
     */
    @DatabaseField(columnName = "downAvg", canBeNull = true)
    private double downAvg;
    @DatabaseField(columnName = "downMax", canBeNull = true)
    private double downMax;
    @DatabaseField(columnName = "downMin", canBeNull = true)
    private double downMin;
    @DatabaseField(columnName = "upAvg", canBeNull = true)
    private double upAvg;
    @DatabaseField(columnName = "uploadMax", canBeNull = true)
    private double uploadMax;
    @DatabaseField(columnName = "uploadMin", canBeNull = true)
    private double uploadMin;
    /**
     * The field and its column keep the name dalayAvg; only the JSON key changes to delayAvg,
     * through convertJSON and restoreJSON.
     */
    @DatabaseField(columnName = "dalayAvg", canBeNull = true)
    private double dalayAvg;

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

    public int getDownloadScore() {
        return downloadScore;
    }

    public void setDownloadScore(int downloadScore) {
        this.downloadScore = downloadScore;
    }

    public int getUploadScore() {
        return uploadScore;
    }

    public void setUploadScore(int uploadScore) {
        this.uploadScore = uploadScore;
    }

    public int getDelayScore() {
        return delayScore;
    }

    public void setDelayScore(int delayScore) {
        this.delayScore = delayScore;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerSponsor() {
        return serverSponsor;
    }

    public void setServerSponsor(String serverSponsor) {
        this.serverSponsor = serverSponsor;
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

    public double getDownAvg() {
        return downAvg;
    }

    public void setDownAvg(double downAvg) {
        this.downAvg = downAvg;
    }

    public double getDownMax() {
        return downMax;
    }

    public void setDownMax(double downMax) {
        this.downMax = downMax;
    }

    public double getDownMin() {
        return downMin;
    }

    public void setDownMin(double downMin) {
        this.downMin = downMin;
    }

    public double getUpAvg() {
        return upAvg;
    }

    public void setUpAvg(double upAvg) {
        this.upAvg = upAvg;
    }

    public double getUploadMax() {
        return uploadMax;
    }

    public void setUploadMax(double uploadMax) {
        this.uploadMax = uploadMax;
    }

    public double getUploadMin() {
        return uploadMin;
    }

    public void setUploadMin(double uploadMin) {
        this.uploadMin = uploadMin;
    }

    public double getDalayAvg() {
        return dalayAvg;
    }

    public void setDalayAvg(double dalayAvg) {
        this.dalayAvg = dalayAvg;
    }

    /**
     * Works on the caller's object in place and returns the same reference.
     */
    public JSONObject convertJSON(JSONObject object) throws JSONException {
        JsonFieldUtils.convertField(object, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // Called with dalayAvg and then delayAvg; restoreJSON passes the pair swapped, so the two
        // calls must stay mirror images of each other.
        JsonFieldUtils.renameField(object, "dalayAvg", "delayAvg");
        return object;
    }

    /**
     * This is the counterpart of convertJSON for incoming JSON, and it returns the same object it
     * was given.
     */
    public JSONObject restoreJSON(JSONObject object, int i) throws JSONException {
        JsonFieldUtils.restoreField(object, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        // Passes delayAvg and then dalayAvg, so the key returns to the field name that ORMLite
        // maps to the dalayAvg column.
        JsonFieldUtils.renameField(object, "delayAvg", "dalayAvg");
        return object;
    }
}
