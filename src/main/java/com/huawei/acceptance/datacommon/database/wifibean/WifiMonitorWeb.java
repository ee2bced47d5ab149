/*
 * Stores one web-loading test result as an ORMLite row in the WifiMonitorWeb table and exposes
 * each column through a plain getter and setter. Three addresses are measured side by side (url,
 * urlAnother and urlOther), each with the same six timing values. Four scores, a success flag and
 * three gateway delays follow, and each row links to a WifiMonitorTitle through the foreign column
 * title_id. convertJSON and restoreJSON pass the row's JSON form to JsonFieldUtils for the
 * wifiMonitorTitle field, and fileName returns a fixed name.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

/**
 * wifi性能测试对象类
 */
@DatabaseTable(tableName = "WifiMonitorWeb")
public class WifiMonitorWeb implements Serializable {
    /**
     * Because of generatedId, ORMLite fills this in when the row is created, so a newly built
     * object holds the int default 0 until it is saved.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    /**
     * First measured address. time, firstTime and the Dns, Tcp, Http and White values below belong
     * to it, and the Another and Other groups repeat the same six values for their own address.
     */
    @DatabaseField(columnName = "url")
    private String url;

    @DatabaseField(columnName = "time")
    private int time;

    @DatabaseField(columnName = "firstTime")
    private int firstTime;

    @DatabaseField(columnName = "timeDns")
    private int timeDns;

    @DatabaseField(columnName = "timeTcp")
    private int timeTcp;

    @DatabaseField(columnName = "timeHttp")
    private int timeHttp;

    @DatabaseField(columnName = "timeWhite")
    private int timeWhite;

    /**
     * Second measured address; its six timings carry the Another infix and follow the same order
     * as the url group.
     */
    @DatabaseField(columnName = "urlAnother")
    private String urlAnother;

    @DatabaseField(columnName = "timeAnother")
    private int timeAnother;

    @DatabaseField(columnName = "firstTimeAnother")
    private int firstTimeAnother;

    @DatabaseField(columnName = "timeAnotherDns")
    private int timeAnotherDns;

    @DatabaseField(columnName = "timeAnotherTcp")
    private int timeAnotherTcp;

    @DatabaseField(columnName = "timeAnotherHttp")
    private int timeAnotherHttp;

    @DatabaseField(columnName = "timeAnotherWhite")
    private int timeAnotherWhite;

    /**
     * Third measured address; its six timings carry the Other infix and follow the same order as
     * the url group.
     */
    @DatabaseField(columnName = "urlOther")
    private String urlOther;

    @DatabaseField(columnName = "timeOther")
    private int timeOther;

    @DatabaseField(columnName = "firstTimeOther")
    private int firstTimeOther;

    @DatabaseField(columnName = "timeOtherDns")
    private int timeOtherDns;

    @DatabaseField(columnName = "timeOtherTcp")
    private int timeOtherTcp;

    @DatabaseField(columnName = "timeOtherHttp")
    private int timeOtherHttp;

    @DatabaseField(columnName = "timeOtherWhite")
    private int timeOtherWhite;

    /**
     * The four scores are stored exactly as a caller sets them; nothing in this class derives them
     * from the timings.
     */
    @DatabaseField(columnName = "score")
    private int score;

    @DatabaseField(columnName = "scoreDefault")
    private int scoreDefault;

    @DatabaseField(columnName = "scoreAnother")
    private int scoreAnother;

    @DatabaseField(columnName = "scoreOther")
    private int scoreOther;

    /**
     * As a foreign field, only the referenced title's id is written to title_id, and a row read
     * back gets a WifiMonitorTitle whose other fields are not loaded unless the caller refreshes
     * it.
     */
    @DatabaseField(columnName = "title_id", foreign=true)
    private WifiMonitorTitle wifiMonitorTitle;

    /**
     * The column is declared not-null; as a primitive boolean it is false until setSuccess is
     * called.
     */
    @DatabaseField(columnName = "address", canBeNull = false)
    private boolean success;

    /**
     * The three gateway delays are boxed Integers that start at -1, so a row saved without setting
     * them stores -1; a caller passing null to a setter stores null instead.
     */
    @DatabaseField(columnName = "gatewayDelay")
    private Integer gatewayDelay = -1;

    @DatabaseField(columnName = "gatewayDelayOther")
    private Integer gatewayDelayOther = -1;

    @DatabaseField(columnName = "gatewayDelayAnother")
    private Integer gatewayDelayAnother = -1;

    /**
     * Hands the given object to JsonFieldUtils.convertField with the field name wifiMonitorTitle
     * and the key id, then returns that same object rather than a new one.
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        JsonFieldUtils.convertField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    /**
     * A constant name that does not depend on the row's contents.
     */
    public String fileName() {
        return "WifiMonitorWeb.txt";
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getFirstTimeAnother() {
        return firstTimeAnother;
    }

    public int getFirstTimeOther() {
        return firstTimeOther;
    }

    public Integer getGatewayDelay() {
        return gatewayDelay;
    }

    public Integer getGatewayDelayAnother() {
        return gatewayDelayAnother;
    }

    public Integer getGatewayDelayOther() {
        return gatewayDelayOther;
    }

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public int getScoreAnother() {
        return scoreAnother;
    }

    public int getScoreDefault() {
        return scoreDefault;
    }

    public int getScoreOther() {
        return scoreOther;
    }

    public int getTime() {
        return time;
    }

    public int getTimeAnother() {
        return timeAnother;
    }

    public int getTimeAnotherDns() {
        return timeAnotherDns;
    }

    public int getTimeAnotherHttp() {
        return timeAnotherHttp;
    }

    public int getTimeAnotherTcp() {
        return timeAnotherTcp;
    }

    public int getTimeAnotherWhite() {
        return timeAnotherWhite;
    }

    public int getTimeDns() {
        return timeDns;
    }

    public int getTimeHttp() {
        return timeHttp;
    }

    public int getTimeOther() {
        return timeOther;
    }

    public int getTimeOtherDns() {
        return timeOtherDns;
    }

    public int getTimeOtherHttp() {
        return timeOtherHttp;
    }

    public int getTimeOtherTcp() {
        return timeOtherTcp;
    }

    public int getTimeOtherWhite() {
        return timeOtherWhite;
    }

    public int getTimeTcp() {
        return timeTcp;
    }

    public int getTimeWhite() {
        return timeWhite;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlAnother() {
        return urlAnother;
    }

    public String getUrlOther() {
        return urlOther;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Counterpart of convertJSON: it passes the same field names and id key to
     * JsonFieldUtils.restoreField and returns the object it was given.
     */
    public JSONObject restoreJSON(JSONObject jsonObject, int i) throws JSONException {
        JsonFieldUtils.restoreField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setFirstTimeAnother(int firstTimeAnother) {
        this.firstTimeAnother = firstTimeAnother;
    }

    public void setFirstTimeOther(int firstTimeOther) {
        this.firstTimeOther = firstTimeOther;
    }

    /**
     * Accepts null, which replaces the -1 default and is what gets persisted.
     */
    public void setGatewayDelay(Integer gatewayDelay) {
        this.gatewayDelay = gatewayDelay;
    }

    public void setGatewayDelayAnother(Integer gatewayDelayAnother) {
        this.gatewayDelayAnother = gatewayDelayAnother;
    }

    public void setGatewayDelayOther(Integer gatewayDelayOther) {
        this.gatewayDelayOther = gatewayDelayOther;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreAnother(int scoreAnother) {
        this.scoreAnother = scoreAnother;
    }

    public void setScoreDefault(int scoreDefault) {
        this.scoreDefault = scoreDefault;
    }

    public void setScoreOther(int scoreOther) {
        this.scoreOther = scoreOther;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeAnother(int timeAnother) {
        this.timeAnother = timeAnother;
    }

    public void setTimeAnotherDns(int timeAnotherDns) {
        this.timeAnotherDns = timeAnotherDns;
    }

    public void setTimeAnotherHttp(int timeAnotherHttp) {
        this.timeAnotherHttp = timeAnotherHttp;
    }

    public void setTimeAnotherTcp(int timeAnotherTcp) {
        this.timeAnotherTcp = timeAnotherTcp;
    }

    public void setTimeAnotherWhite(int timeAnotherWhite) {
        this.timeAnotherWhite = timeAnotherWhite;
    }

    public void setTimeDns(int timeDns) {
        this.timeDns = timeDns;
    }

    public void setTimeHttp(int timeHttp) {
        this.timeHttp = timeHttp;
    }

    public void setTimeOther(int timeOther) {
        this.timeOther = timeOther;
    }

    public void setTimeOtherDns(int timeOtherDns) {
        this.timeOtherDns = timeOtherDns;
    }

    public void setTimeOtherHttp(int timeOtherHttp) {
        this.timeOtherHttp = timeOtherHttp;
    }

    public void setTimeOtherTcp(int timeOtherTcp) {
        this.timeOtherTcp = timeOtherTcp;
    }

    public void setTimeOtherWhite(int timeOtherWhite) {
        this.timeOtherWhite = timeOtherWhite;
    }

    public void setTimeTcp(int timeTcp) {
        this.timeTcp = timeTcp;
    }

    public void setTimeWhite(int timeWhite) {
        this.timeWhite = timeWhite;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlAnother(String urlAnother) {
        this.urlAnother = urlAnother;
    }

    public void setUrlOther(String urlOther) {
        this.urlOther = urlOther;
    }

    /**
     * When this row is saved, only the id of the object set here reaches the title_id column.
     */
    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }
}
