/*
 * Persists the head row of one single-point test through ORMLite: when it ran, the SSID and BSSID,
 * an int state per test item, the ping loss, the encryption text and the total score.
 * SettingsHistory, StrengthHistory and WebConnectHistory rows point at it through their title_id
 * column, which takes this row's generated id, so this row has to be created before any of them.
 * The state fields and score are plain ints set by callers; nothing here derives one from another.
 */
package com.huawei.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One single-point test in the history: the network tested, each item's state (0 not run, 1 passed, -1 failed) and the score.
 */
@DatabaseTable
public class SingleHistoryTitle {
    /**
     * Zero until ORMLite creates the row and writes back the generated key; getId is how linked
     * rows and callers learn it, and there is no setter.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "time")
    private long time;

    @DatabaseField(columnName = "ssid")
    private String ssid;

    @DatabaseField(columnName = "bssid")
    private String bssid;

    /**
     * The Tpye spelling is part of each column name as well as the field name, so renaming a field
     * must keep its columnName string or existing rows will no longer map.
     */
    @DatabaseField(columnName = "pingTpye")
    private int pingTpye;

    /**
     * A separate int beside pingTpye, so the ping state and the loss figure are saved and read
     * independently.
     */
    @DatabaseField(columnName = "pingLost")
    private int pingLost;

    @DatabaseField(columnName = "strengthTpye")
    private int strengthTpye;

    @DatabaseField(columnName = "sameTpye")
    private int sameTpye;

    @DatabaseField(columnName = "adjacentTpye")
    private int adjacentTpye;

    @DatabaseField(columnName = "interTpye")
    private int interTpye;

    @DatabaseField(columnName = "innerTpye")
    private int innerTpye;

    @DatabaseField(columnName = "webConnectTpye")
    private int webConnectTpye;

    @DatabaseField(columnName = "apRelateTpye")
    private int apRelateTpye;

    /**
     * encryptionTpye holds the state of the encryption item while encryption holds a text value;
     * setting one does not touch the other.
     */
    @DatabaseField(columnName = "encryptionTpye")
    private int encryptionTpye;

    @DatabaseField(columnName = "encryption")
    private String encryption;

    @DatabaseField(columnName = "totalScore")
    private int totalScore;

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getPingTpye() {
        return pingTpye;
    }

    public void setPingTpye(int pingTpye) {
        this.pingTpye = pingTpye;
    }

    public int getPingLost() {
        return pingLost;
    }

    public void setPingLost(int pingLost) {
        this.pingLost = pingLost;
    }

    public int getStrengthTpye() {
        return strengthTpye;
    }

    public void setStrengthTpye(int strengthTpye) {
        this.strengthTpye = strengthTpye;
    }

    public int getSameTpye() {
        return sameTpye;
    }

    public void setSameTpye(int sameTpye) {
        this.sameTpye = sameTpye;
    }

    public int getAdjacentTpye() {
        return adjacentTpye;
    }

    public void setAdjacentTpye(int adjacentTpye) {
        this.adjacentTpye = adjacentTpye;
    }

    public int getInterTpye() {
        return interTpye;
    }

    public void setInterTpye(int interTpye) {
        this.interTpye = interTpye;
    }

    public int getInnerTpye() {
        return innerTpye;
    }

    public void setInnerTpye(int innerTpye) {
        this.innerTpye = innerTpye;
    }

    public int getWebConnectTpye() {
        return webConnectTpye;
    }

    public void setWebConnectTpye(int webConnectTpye) {
        this.webConnectTpye = webConnectTpye;
    }

    public int getApRelateTpye() {
        return apRelateTpye;
    }

    public void setApRelateTpye(int apRelateTpye) {
        this.apRelateTpye = apRelateTpye;
    }

    public int getEncryptionTpye() {
        return encryptionTpye;
    }

    public void setEncryptionTpye(int encryptionTpye) {
        this.encryptionTpye = encryptionTpye;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
