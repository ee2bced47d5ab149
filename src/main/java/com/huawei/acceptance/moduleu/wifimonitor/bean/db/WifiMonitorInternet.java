/*
 * Maps one row of the WifiMonitorInternet table through ORMLite, recording an internet test result
 * for a WifiMonitorTitle: a success flag, three server strings, and average delay, upload and
 * download values, each with its own int score. Upload and download also carry max and min values.
 * ORMLite fills the fields directly and the accessors only copy values, so callers must keep min,
 * average and max in order and the scores consistent with their averages.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 外网环境实体.
 */
@DatabaseTable(tableName = "WifiMonitorInternet")
public class WifiMonitorInternet implements Serializable {

    /**
     * The id is generated by the database on insert and copied back into this field by ORMLite
     * after create.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;
    /**
     * success is a not-null primitive that defaults to false, so a row saved without setSuccess
     * reads back as a failed test.
     */
    @DatabaseField(columnName = "success", canBeNull = false)
    private boolean success;
    /**
     * The three server strings are nullable and stay null unless set, so display code must handle
     * null.
     */
    @DatabaseField(columnName = "serverUrl", canBeNull = true)
    private String serverUrl;
    @DatabaseField(columnName = "serverName", canBeNull = true)
    private String serverName;
    @DatabaseField(columnName = "serverSponsor", canBeNull = true)
    private String serverSponsor;
    /**
     * Both the field and the column are spelled dalayAvg, while its score is delayScore; the
     * accessors keep that spelling, so callers use getDalayAvg and setDalayAvg.
     */
    @DatabaseField(columnName = "dalayAvg", canBeNull = true)
    private double dalayAvg;
    @DatabaseField(columnName = "delayScore", canBeNull = true)
    private int delayScore;
    /**
     * Each average is a double paired with an int score: dalayAvg with delayScore, upAvg with
     * uploadScore, downAvg with downloadScore.
     */
    @DatabaseField(columnName = "upAvg", canBeNull = true)
    private double upAvg;
    @DatabaseField(columnName = "uploadScore", canBeNull = true)
    private int uploadScore;
    @DatabaseField(columnName = "downAvg", canBeNull = true)
    private double downAvg;
    @DatabaseField(columnName = "downloadScore", canBeNull = true)
    private int downloadScore;
    /**
     * Only upload and download have max and min columns; delay keeps just its average.
     */
    @DatabaseField(columnName = "uploadMax", canBeNull = true)
    private double uploadMax;
    @DatabaseField(columnName = "uploadMin", canBeNull = true)
    private double uploadMin;
    @DatabaseField(columnName = "downMax", canBeNull = true)
    private double downMax;
    @DatabaseField(columnName = "downMin", canBeNull = true)
    private double downMin;
    /**
     * foreign=true stores only the title's id; a queried row holds an id-only WifiMonitorTitle
     * until it is refreshed.
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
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

    public double getDalayAvg() {
        return dalayAvg;
    }

    public void setDalayAvg(double dalayAvg) {
        this.dalayAvg = dalayAvg;
    }

    public int getDelayScore() {
        return delayScore;
    }

    public void setDelayScore(int delayScore) {
        this.delayScore = delayScore;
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

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

}
