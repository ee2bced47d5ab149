/*
 * Holds the result of one ping test as an ORMLite row in the PingNewHistory table: target site,
 * packets sent and received, loss, minimum, maximum and average latency, a success flag, start
 * time, optional SSID, test duration and a score. Each getter returns the stored field, and each
 * setter overwrites it with no validation or derivation. Values such as loss and score must
 * therefore be computed by the caller before saving.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Without an explicit constructor, Java provides the public no-argument constructor that ORMLite
 * needs to build instances when reading rows.
 */
@DatabaseTable(tableName = "PingNewHistory")
public class PingNewHistory {
    /**
     * id
     */
    @DatabaseField(canBeNull = true, generatedId = true, columnName = "id")
    private int id;

    /**
     * 测试网址
     */
    @DatabaseField(canBeNull = false, columnName = "webSite")
    private String webSite;

    /**
     * 发包数量
     */
    @DatabaseField(canBeNull = false, columnName = "sendNum")
    private int sendNum;

    /**
     * 收包数量
     */
    @DatabaseField(canBeNull = false, columnName = "receiveNum")
    private int receiveNum;

    /**
     * 丢包率
     */
    @DatabaseField(canBeNull = false, columnName = "lost")
    private double lost;

    /**
     * 最小延迟，单位为毫秒
     */
    @DatabaseField(canBeNull = false, columnName = "minDuration")
    private String minDuration;

    /**
     * 最大延迟，单位为毫秒
     */
    @DatabaseField(canBeNull = false, columnName = "maxDuration")
    private String maxDuration;

    /**
     * 平均延迟，单位为毫秒
     */
    @DatabaseField(canBeNull = false, columnName = "avgDuration")
    private String avgDuration;

    /**
     * Ping是否成功
     */
    @DatabaseField(canBeNull = false, columnName = "success")
    private boolean success;

    /**
     * Start time is kept as text, so ordering or comparing by time depends on the format the
     * caller writes.
     */
    @DatabaseField(canBeNull = false, columnName = "startTime")
    private String startTime;

    /**
     * ssid;
     */
    @DatabaseField(canBeNull = true, columnName = "ssid")
    private String ssid;

    /**
     * 测试耗时
     */
    @DatabaseField(canBeNull = false, columnName = "continuedTime")
    private String continuedTime;

    /**
     * Required int score; the class does not compute it from the other fields.
     */
    @DatabaseField(canBeNull = false, columnName = "score")
    private int score;

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    /**
     * Loss is stored independently of sendNum and receiveNum, so nothing here keeps the three
     * values consistent.
     */
    public double getLost() {
        return lost;
    }

    public void setLost(double lost) {
        this.lost = lost;
    }

    /**
     * Latencies come back as strings in milliseconds, and callers that need numbers must parse
     * them.
     */
    public String getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(String minDuration) {
        this.minDuration = minDuration;
    }

    public String getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(String maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getAvgDuration() {
        return avgDuration;
    }

    public void setAvgDuration(String avgDuration) {
        this.avgDuration = avgDuration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getContinuedTime() {
        return continuedTime;
    }

    public void setContinuedTime(String continuedTime) {
        this.continuedTime = continuedTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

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

    public String getSsid() {
        return ssid;
    }

    /**
     * ssid is the only nullable column besides the generated id, so it may be left unset before
     * saving.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}
