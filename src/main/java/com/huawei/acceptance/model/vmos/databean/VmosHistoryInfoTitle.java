/*
 * Maps one stored video test record onto an ORMLite table named VmosHistoryInfoTitle. It holds the
 * same measurement fields as VmosBasicTestResult plus a generated id, a title, a time string, a
 * type and a foreign link to a WifiMonitorTitle. Each annotated field becomes its own column.
 * Through JsonConvertible it also adjusts the JSON form of the wifiMonitorTitle reference in both
 * directions, and it names the file used for that form.
 */
package com.huawei.acceptance.model.vmos.databean;

import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.acceptance.util.g.JsonConvertible;
import com.huawei.wlanapp.util.fileutil.JsonFieldHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录Title详情
 */
@DatabaseTable(tableName = "VmosHistoryInfoTitle")
public class VmosHistoryInfoTitle implements JsonConvertible, Serializable {

    /**
     * 标题ID
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;

    /**
     * Stored as a foreign column. With foreignAutoRefresh set, ORMLite loads the full referenced
     * WifiMonitorTitle whenever this row is read, instead of leaving an object that carries only
     * its id.
     */
    @DatabaseField(columnName = "wifiMonitorTitle", foreign = true, foreignAutoRefresh = true)
    private WifiMonitorTitle wifiMonitorTitle;

    @DatabaseField(columnName = "ssid", canBeNull = true)
    private String ssid;

    /**
     * Queries on this field must use the column name bssis, because the table has no bssid column.
     */
    @DatabaseField(columnName = "bssis", canBeNull = true)
    private String bssid;

    /**
     * 记录时间
     */
    @DatabaseField(columnName = "time", canBeNull = true)
    private String time;

    /**
     * 记录名称
     */
    @DatabaseField(columnName = "title", canBeNull = true)
    private String title;

    /**
     * Stored as a plain int column. The class places no limit on its values, and a new object
     * holds 0 until it is set.
     */
    @DatabaseField(columnName = "type", canBeNull = true)
    private int type;

    /**
     * 视频质量
     */
    @DatabaseField(columnName = "videoQuality", canBeNull = true)
    private String videoQuality;

    /**
     * Like every primitive field here, the Java value cannot be null even though canBeNull is set,
     * and a newly built object holds 0 until a setter runs.
     */
    @DatabaseField(columnName = "vMOS", canBeNull = true)
    private double vMOS;

    @DatabaseField(columnName = "sLoading", canBeNull = true)
    private double sLoading;

    /**
     * The Wi-Fi link columns use the same types as VmosBasicTestResult: rssi, channel and
     * linkSpeed are int and channelWidth is text, so values copy across with no conversion.
     */
    @DatabaseField(columnName = "rssi", canBeNull = true)
    private int rssi;

    @DatabaseField(columnName = "channel", canBeNull = true)
    private int channel;

    @DatabaseField(columnName = "channelWidth", canBeNull = true)
    private String channelWidth;

    @DatabaseField(columnName = "linkSpeed", canBeNull = true)
    private int linkSpeed;

    @DatabaseField(columnName = "sQuality", canBeNull = true)
    private double sQuality;

    @DatabaseField(columnName = "sStalling", canBeNull = true)
    private double sStalling;

    @DatabaseField(columnName = "initialBufferingDuration", canBeNull = true)
    private int initialBufferingDuration;

    @DatabaseField(columnName = "stallingRatio", canBeNull = true)
    private double stallingRatio;

    /**
     * totalPlayDuration is the only long column; the other duration-like values here, such as
     * initialBufferingDuration and the round-trip times, are int.
     */
    @DatabaseField(columnName = "totalPlayDuration", canBeNull = true)
    private long totalPlayDuration;

    @DatabaseField(columnName = "dlSpeedForPlay", canBeNull = true)
    private int dlSpeedForPlay;

    @DatabaseField(columnName = "dlSpeedForPlayUserPercept", canBeNull = true)
    private int dlSpeedForPlayUserPercept;

    /**
     * The two peak speeds are doubles while every other speed column is an int, matching the types
     * in VmosBasicTestResult.
     */
    @DatabaseField(columnName = "peekDlSpeed", canBeNull = true)
    private double peekDlSpeed;

    @DatabaseField(columnName = "initPeekDLSpeed", canBeNull = true)
    private double initPeekDLSpeed;

    /**
     * The column name keeps the field's spelling with a capital L after d, so query code must use
     * dLSpeedForTotalProcessFromCreate, not the dl form that dlSpeedForPlay uses.
     */
    @DatabaseField(columnName = "dLSpeedForTotalProcessFromCreate", canBeNull = true)
    private int dLSpeedForTotalProcessFromCreate;

    @DatabaseField(columnName = "dLSpeedForTotalProcessFromCreateUserPercept", canBeNull = true)
    private int dLSpeedForTotalProcessFromCreateUserPercept;

    @DatabaseField(columnName = "pingNumBytesVideoServerAvgRTT", canBeNull = true)
    private int pingNumBytesVideoServerAvgRTT;

    @DatabaseField(columnName = "firstReachableHopAvgRtt", canBeNull = true)
    private int firstReachableHopAvgRtt;

    /**
     * The mobile network columns are named iMEI, uEModel, pLMN and lAC after their fields. The
     * accessors below are getIMEI, getUEModel, getPLMN and getLAC, and queries must use the column
     * names.
     */
    @DatabaseField(columnName = "iMEI", canBeNull = true)
    private String iMEI;

    @DatabaseField(columnName = "uEModel", canBeNull = true)
    private String uEModel;

    @DatabaseField(columnName = "networkType", canBeNull = true)
    private String networkType;

    @DatabaseField(columnName = "pLMN", canBeNull = true)
    private String pLMN;

    @DatabaseField(columnName = "networkOperatorName", canBeNull = true)
    private String networkOperatorName;

    @DatabaseField(columnName = "lAC", canBeNull = true)
    private String lAC;

    /**
     * The foreign column stores the referenced object's id, so that WifiMonitorTitle needs its own
     * id assigned before this row is created or updated.
     */
    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getChannelWidth() {
        return channelWidth;
    }

    public void setChannelWidth(String channelWidth) {
        this.channelWidth = channelWidth;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    /**
     * Holds 0 on a new object. On create, ORMLite writes the database-generated value back into
     * this field.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getvMOS() {
        return vMOS;
    }

    public void setvMOS(double vMOS) {
        this.vMOS = vMOS;
    }

    public double getsLoading() {
        return sLoading;
    }

    public void setsLoading(double sLoading) {
        this.sLoading = sLoading;
    }

    public double getsQuality() {
        return sQuality;
    }

    public void setsQuality(double sQuality) {
        this.sQuality = sQuality;
    }

    public double getsStalling() {
        return sStalling;
    }

    public void setsStalling(double sStalling) {
        this.sStalling = sStalling;
    }

    public int getInitialBufferingDuration() {
        return initialBufferingDuration;
    }

    public void setInitialBufferingDuration(int initialBufferingDuration) {
        this.initialBufferingDuration = initialBufferingDuration;
    }

    public double getStallingRatio() {
        return stallingRatio;
    }

    public void setStallingRatio(double stallingRatio) {
        this.stallingRatio = stallingRatio;
    }

    public long getTotalPlayDuration() {
        return totalPlayDuration;
    }

    public void setTotalPlayDuration(long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public int getDlSpeedForPlay() {
        return dlSpeedForPlay;
    }

    public void setDlSpeedForPlay(int dlSpeedForPlay) {
        this.dlSpeedForPlay = dlSpeedForPlay;
    }

    public int getDlSpeedForPlayUserPercept() {
        return dlSpeedForPlayUserPercept;
    }

    public void setDlSpeedForPlayUserPercept(int dlSpeedForPlayUserPercept) {
        this.dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    public int getDLSpeedForTotalProcessFromCreate() {
        return dLSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreate(int dLSpeedForTotalProcessFromCreate) {
        this.dLSpeedForTotalProcessFromCreate = dLSpeedForTotalProcessFromCreate;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(
            int dLSpeedForTotalProcessFromCreateUserPercept) {
        this.dLSpeedForTotalProcessFromCreateUserPercept = dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public double getPeekDlSpeed() {
        return peekDlSpeed;
    }

    public void setPeekDlSpeed(double peekDlSpeed) {
        this.peekDlSpeed = peekDlSpeed;
    }

    public double getInitPeekDLSpeed() {
        return initPeekDLSpeed;
    }

    public void setInitPeekDLSpeed(double initPeekDLSpeed) {
        this.initPeekDLSpeed = initPeekDLSpeed;
    }

    public int getPingNumBytesVideoServerAvgRTT() {
        return pingNumBytesVideoServerAvgRTT;
    }

    public void setPingNumBytesVideoServerAvgRTT(int pingNumBytesVideoServerAvgRTT) {
        this.pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    public int getFirstReachableHopAvgRtt() {
        return firstReachableHopAvgRtt;
    }

    public void setFirstReachableHopAvgRtt(int firstReachableHopAvgRtt) {
        this.firstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }

    public String getIMEI() {
        return iMEI;
    }

    public void setIMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public String getUEModel() {
        return uEModel;
    }

    public void setUEModel(String uEModel) {
        this.uEModel = uEModel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPLMN() {
        return pLMN;
    }

    public void setPLMN(String pLMN) {
        this.pLMN = pLMN;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public String getLAC() {
        return lAC;
    }

    public void setLAC(String lAC) {
        this.lAC = lAC;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only the wifiMonitorTitle entry is passed to JsonFieldHelper, with id named as the key of
     * the referenced object. Every other entry in json stays as it arrived, and the same object is
     * returned rather than a new one.
     */
    @Override
    public JSONObject convertJSON(JSONObject json) throws JSONException {
        JsonFieldHelper.convertForeignField(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return json;
    }

    /**
     * Does the reverse of convertJSON for the wifiMonitorTitle entry. dbVer is never read, so the
     * same handling applies whatever database version the json came from.
     */
    @Override
    public JSONObject restoreJSON(JSONObject json, int dbVer) throws JSONException {
        JsonFieldHelper.restoreForeignField(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return json;
    }

    /**
     * A fixed name that does not depend on the record's contents, so every instance reports the
     * same file.
     */
    @Override
    public String fileName() {
        return "VmosHistoryInfoTitle.txt";
    }
}
