/*
 * ORMLite entity for the DriveInfo table: each row is one measurement sample holding a date
 * string, the access point BSSID and a set of double readings. It points to its DriveInfoTitle
 * through the title_id column, so many samples share one title. Apart from id and bssid, every
 * column is declared NOT NULL; the double fields can never be null in Java and stay 0.0 when left
 * unset.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DriveInfo")
public class DriveInfo {

    /**
     * Id
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * 时间戳
     */
    @DatabaseField(canBeNull = false, columnName = "date")
    private String date;

    /**
     * 接入点的Mac
     */
    @DatabaseField(canBeNull = true, columnName = "bssid")
    private String bssid;

    /**
     * 接受丢包数
     */
    @DatabaseField(canBeNull = false, columnName = "receiveLost")
    private double receiveLost;

    /**
     * 链接速率
     */
    @DatabaseField(canBeNull = false, columnName = "linkSpeed")
    private double linkSpeed;

    /**
     * ping值
     */
    @DatabaseField(canBeNull = false, columnName = "ping")
    private double ping;

    /**
     * 噪音大小
     */
    @DatabaseField(canBeNull = false, columnName = "noise")
    private double noise;

    /**
     * 第一个第三方数值
     */
    @DatabaseField(canBeNull = false, columnName = "showFirst")
    private double showFirst;

    /**
     * 第二个第三方数值
     */
    @DatabaseField(canBeNull = false, columnName = "showSecond")
    private double showSecond;

    /**
     * 重传次数
     */
    @DatabaseField(canBeNull = false, columnName = "resend")
    private double resend;

    /**
     * 信号大小
     */
    @DatabaseField(canBeNull = false, columnName = "rssi")
    private double rssi;

    /**
     * 发送丢包数
     */
    @DatabaseField(canBeNull = false, columnName = "sendLost")
    private double sendLost;

    /**
     * 其他丢包
     */
    @DatabaseField(canBeNull = false, columnName = "other")
    private double other;

    /**
     * 信噪比
     */
    @DatabaseField(canBeNull = false, columnName = "rssiNoise")
    private double rssiNoise;

    /**
     * 关联表的主键
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private DriveInfoTitle title;

    public String getBssid() {
        return bssid;
    }

    public String getDate() {
        return date;
    }

    /**
     * Generated by the database on insert; a new object reads 0 until ORMLite writes the assigned
     * id back.
     */
    public int getId() {
        return id;
    }

    public double getLinkSpeed() {
        return linkSpeed;
    }

    public double getNoise() {
        return noise;
    }

    public double getOther() {
        return other;
    }

    public double getPing() {
        return ping;
    }

    public double getReceiveLost() {
        return receiveLost;
    }

    public double getResend() {
        return resend;
    }

    public double getRssi() {
        return rssi;
    }

    public double getRssiNoise() {
        return rssiNoise;
    }

    public double getSendLost() {
        return sendLost;
    }

    public double getShowFirst() {
        return showFirst;
    }

    public double getShowSecond() {
        return showSecond;
    }

    /**
     * The title_id column holds only the title's id. Without foreignAutoRefresh, ORMLite fills in
     * just that id on the loaded DriveInfoTitle, so its other fields come from refreshing or
     * querying it.
     */
    public DriveInfoTitle getTitle() {
        return title;
    }

    /**
     * bssid is the only text column here that accepts null; date does not.
     */
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * date is NOT NULL, so creating a row while it is still null fails in the database.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkSpeed(double linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setNoise(double noise) {
        this.noise = noise;
    }

    public void setOther(double other) {
        this.other = other;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public void setReceiveLost(double receiveLost) {
        this.receiveLost = receiveLost;
    }

    public void setResend(double resend) {
        this.resend = resend;
    }

    public void setRssi(double rssi) {
        this.rssi = rssi;
    }

    public void setRssiNoise(double rssiNoise) {
        this.rssiNoise = rssiNoise;
    }

    public void setSendLost(double sendLost) {
        this.sendLost = sendLost;
    }

    public void setShowFirst(double showFirst) {
        this.showFirst = showFirst;
    }

    public void setShowSecond(double showSecond) {
        this.showSecond = showSecond;
    }

    /**
     * The title should already be created so that it carries its generated id; a title still at id
     * 0 puts 0 into title_id.
     */
    public void setTitle(DriveInfoTitle title) {
        this.title = title;
    }
}
