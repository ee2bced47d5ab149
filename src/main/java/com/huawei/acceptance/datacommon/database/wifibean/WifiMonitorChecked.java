/*
 * Holds one set of check-item flags as a row of the ORMLite table WifiMonitorChecked, with a
 * generated id and one boolean column per item. Unlike WifiInfoBean and WifiMonitorApRelate, it
 * has no WifiMonitorTitle link. Its convertJSON and restoreJSON return the JSON object unchanged,
 * so the row passes through the JSON step as is. Every flag starts false on a new object, and
 * fileName gives a fixed text file name.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorChecked")
public class WifiMonitorChecked implements Serializable{
    /**
     * Generated by the database on create. A new object holds 0 until ORMLite writes the key back.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * 用户接入上网业务
     */
    @DatabaseField(canBeNull = false, columnName = "internet")
    private boolean internet;
    /**
     * 验证智能会话保持&wifi智能择优业务
     */
    @DatabaseField(canBeNull = false, columnName = "signal")
    private boolean signal;
    /**
     * 验证Client间互访
     */
    @DatabaseField(canBeNull = false, columnName = "ping")
    private boolean ping;
    /**
     * 验证用户安全访问业务（外网、内网欺骗和攻击）
     */
    @DatabaseField(canBeNull = false, columnName = "safety")
    private boolean safety;
    /**
     * 验证基于不同安全加密下的用户接入上网业务
     */
    @DatabaseField(canBeNull = false, columnName = "apRelate")
    private boolean apRelate;
    /**
     * 验证湿干扰下的VAP调频业务，并记录同调频和自适应调频场景下成功率、时延
     */
    @DatabaseField(canBeNull = false, columnName = "adjustFre")
    private boolean adjustFre;
    /**
     * 验证同频干扰下的VAP调频业务，并记录同调频和自适应调频场景下成功率、时延
     */
    @DatabaseField(canBeNull = false, columnName = "sameFre")
    private boolean sameFre;
    /**
     * 验证漫游业务
     */
    @DatabaseField(canBeNull = true, columnName = "roam")
    private boolean roam;
    /**
     * 验证Client间融合体验
     */
    @DatabaseField(canBeNull = true, columnName = "gameSpeed")
    private boolean gameSpeed;
    /**
     * 验证应用融合体验
     */
    @DatabaseField(canBeNull = true, columnName = "vmos")
    private boolean vmos;
    /**
     * 验证用户内网访问业务
     */
    @DatabaseField(canBeNull = true, columnName = "interior")
    private boolean interior;
    /**
     * 验证用户内网访问业务
     */
    @DatabaseField(canBeNull = true, columnName = "intranet")
    private boolean intranet;

    @DatabaseField(canBeNull = true, columnName = "fileDownload")
    private boolean fileDownload;

    /**
     * webConnect is declared not-null like the first seven flags, while roam through fileDownload
     * allow null. The Java fields are primitive either way, so code only ever sees true or false.
     */
    @DatabaseField(canBeNull = false, columnName = "webConnect")
    private boolean webConnect;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isInternet() {
        return internet;
    }

    public void setInternet(boolean internet) {
        this.internet = internet;
    }

    /**
     * Here signal is a boolean column in its own table, unlike the int signal strength in
     * WifiInfoBean.
     */
    public boolean isSignal() {
        return signal;
    }

    public void setSignal(boolean signal) {
        this.signal = signal;
    }

    public boolean isPing() {
        return ping;
    }

    public void setPing(boolean ping) {
        this.ping = ping;
    }

    public boolean isSafety() {
        return safety;
    }

    public void setSafety(boolean safety) {
        this.safety = safety;
    }

    public boolean isApRelate() {
        return apRelate;
    }

    public void setApRelate(boolean apRelate) {
        this.apRelate = apRelate;
    }

    public boolean isAdjustFre() {
        return adjustFre;
    }

    public void setAdjustFre(boolean adjustFre) {
        this.adjustFre = adjustFre;
    }

    public boolean isSameFre() {
        return sameFre;
    }

    public void setSameFre(boolean sameFre) {
        this.sameFre = sameFre;
    }

    public boolean isRoam() {
        return roam;
    }

    public void setRoam(boolean roam) {
        this.roam = roam;
    }

    public boolean isGameSpeed() {
        return gameSpeed;
    }

    public void setGameSpeed(boolean gameSpeed) {
        this.gameSpeed = gameSpeed;
    }

    public boolean isVmos() {
        return vmos;
    }

    public void setVmos(boolean vmos) {
        this.vmos = vmos;
    }

    /**
     * isInterior and isIntranet read two separate columns even though their field comments match,
     * so setting one leaves the other unchanged.
     */
    public boolean isInterior() {
        return interior;
    }

    public void setInterior(boolean interior) {
        this.interior = interior;
    }

    public boolean isIntranet() {
        return intranet;
    }

    public void setIntranet(boolean intranet) {
        this.intranet = intranet;
    }

    public boolean isFileDownload() {
        return fileDownload;
    }

    public void setFileDownload(boolean fileDownload) {
        this.fileDownload = fileDownload;
    }

    public boolean isWebConnect() {
        return webConnect;
    }

    public void setWebConnect(boolean webConnect) {
        this.webConnect = webConnect;
    }

    /**
     * Fixed name made of the table name plus .txt.
     */
    public String fileName() {
        return "WifiMonitorChecked.txt";
    }

    /**
     * Returns its argument unchanged. There is no foreign field to rewrite, unlike the
     * title-linked beans.
     */
    public JSONObject convertJSON(JSONObject resultObject) throws JSONException {
        return resultObject;
    }

    /**
     * Also returns the given object as is, matching convertJSON, so a restore needs no extra
     * handling for this table.
     */
    public JSONObject restoreJSON(JSONObject resultObject, int count) throws JSONException {
        return resultObject;
    }
}
