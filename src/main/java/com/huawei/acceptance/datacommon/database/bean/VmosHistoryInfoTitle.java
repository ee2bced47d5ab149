/*
 * Maps one video-quality test result to the VmosHistoryInfoTitle table. It holds scores, the Wi-Fi
 * link at test time, playback and download measurements, and device and mobile-network strings.
 * Each row links to a WifiMonitorTitle row, which ORMLite loads along with this one. convertJSON
 * and restoreJSON pass identical arguments for the wifiMonitorTitle key, so the two calls must be
 * kept in step. fileName returns a fixed name that does not depend on the object's data.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

@DatabaseTable(tableName = "VmosHistoryInfoTitle")
public class VmosHistoryInfoTitle implements Serializable {

    /**
     * The database assigns this id on create, and ORMLite writes it back into the object. The
     * column is the generated key despite canBeNull.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * Only the referenced row's id is stored here. foreignAutoRefresh makes ORMLite query that
     * WifiMonitorTitle whenever this row is loaded, so each loaded result costs an extra lookup.
     * Leaving the field null stores no link, since the column allows null by default.
     */
    @DatabaseField(columnName = "wifiMonitorTitle", foreign = true,
            foreignAutoRefresh = true)
    private WifiMonitorTitle wifiMonitorTitle;

    //标题
    @DatabaseField(canBeNull = true, columnName = "title")
    private String title;

    @DatabaseField(canBeNull = true, columnName = "type")
    private int type;

    /**
     * A double like the other scores. The column name keeps the mixed case vMOS, and getvMOS and
     * setvMOS follow the field name.
     */
    @DatabaseField(canBeNull = true, columnName = "vMOS")  //MOS评分
    private double vMOS;

    /**
     * The Java fields carry an m prefix while the columns use s, as in sLoading. ORMLite matches
     * by the columnName given, so the two need not agree, but raw SQL must use the column names.
     */
    @DatabaseField(canBeNull = true, columnName = "sLoading")  //加载性能
    private double mLoading;

    @DatabaseField(canBeNull = true, columnName = "sStalling")//卡顿性能
    private double mStalling;

    @DatabaseField(canBeNull = true, columnName = "rssi")
    private int rssi;

    /**
     * Kept under column bssis while the field and its accessors say bssid. Queries written against
     * the table must use bssis.
     */
    @DatabaseField(canBeNull = true, columnName = "bssis")
    private String bssid;

    @DatabaseField(canBeNull = true, columnName = "linkSpeed")
    private int linkSpeed;

    /**
     * The test time is a String here, unlike the long times in TesttingHistory and TracertTitle,
     * so sorting by this column compares text.
     */
    @DatabaseField(canBeNull = true, columnName = "time")
    private String time;

    @DatabaseField(canBeNull = true, columnName = "ssid")
    private String ssid;

    @DatabaseField(canBeNull = true, columnName = "channel")
    private int channel;

    @DatabaseField(canBeNull = true, columnName = "videoQuality")
    private String videoQuality;

    @DatabaseField(canBeNull = true, columnName = "channelWidth")
    private String channelWidth;

    /**
     * The fourth score beside vMOS, loading and stalling. Its accessors getmQuality and
     * setmQuality follow the field name, not the column sQuality.
     */
    @DatabaseField(canBeNull = true, columnName = "sQuality")
    private double mQuality;

    // The run's measurements as the result screen shows them, in the columns the older version's
    // table has.
    @DatabaseField(canBeNull = true, columnName = "initialBufferingDuration")
    private int initialBufferingDuration;

    /**
     * A double, unlike the int duration and speed columns around it, so fractional ratios survive
     * storage.
     */
    @DatabaseField(canBeNull = true, columnName = "stallingRatio")
    private double stallingRatio;

    /**
     * The only long among the playback fields, so durations beyond the int range fit.
     */
    @DatabaseField(canBeNull = true, columnName = "totalPlayDuration")
    private long totalPlayDuration;

    @DatabaseField(canBeNull = true, columnName = "dlSpeedForPlay")
    private int dlSpeedForPlay;

    /**
     * Each speed figure has a UserPercept twin in its own int column. The class keeps both and
     * derives neither from the other.
     */
    @DatabaseField(canBeNull = true, columnName = "dlSpeedForPlayUserPercept")
    private int dlSpeedForPlayUserPercept;

    @DatabaseField(canBeNull = true, columnName = "dLSpeedForTotalProcessFromCreate")
    private int dLSpeedForTotalProcessFromCreate;

    @DatabaseField(canBeNull = true, columnName = "dLSpeedForTotalProcessFromCreateUserPercept")
    private int dLSpeedForTotalProcessFromCreateUserPercept;

    /**
     * Peak speeds are doubles while the download speeds above are ints, so values read back from
     * those int columns have no fractional part.
     */
    @DatabaseField(canBeNull = true, columnName = "peekDlSpeed")
    private double peekDlSpeed;

    @DatabaseField(canBeNull = true, columnName = "initPeekDLSpeed")
    private double initPeekDLSpeed;

    @DatabaseField(canBeNull = true, columnName = "pingNumBytesVideoServerAvgRTT")
    private int pingNumBytesVideoServerAvgRTT;

    @DatabaseField(canBeNull = true, columnName = "firstReachableHopAvgRtt")
    private int firstReachableHopAvgRtt;

    /**
     * Like every column here, ORMLite fills this and the following strings straight into the
     * fields. The accessors capitalise the leading letters, as getIMEI does for iMEI.
     */
    @DatabaseField(canBeNull = true, columnName = "iMEI")
    private String iMEI;

    @DatabaseField(canBeNull = true, columnName = "uEModel")
    private String uEModel;

    @DatabaseField(canBeNull = true, columnName = "networkType")
    private String networkType;

    @DatabaseField(canBeNull = true, columnName = "pLMN")
    private String pLMN;

    @DatabaseField(canBeNull = true, columnName = "networkOperatorName")
    private String networkOperatorName;

    @DatabaseField(canBeNull = true, columnName = "lAC")
    private String lAC;


    /**
     * Passes the wifiMonitorTitle key, the target key and the id name to
     * JsonFieldUtils.convertField. It then returns the very JSONObject it was given, not a new
     * one.
     */
    public JSONObject convertJSON(JSONObject json) throws JSONException {
        JsonFieldUtils.convertField(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return json;
    }

    /**
     * Returns the same constant name for every instance, independent of any field.
     */
    public String fileName() {
        return "VmosHistoryInfoTitle.txt";
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public int getId() {
        return id;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public double getmLoading() {
        return mLoading;
    }

    public double getmQuality() {
        return mQuality;
    }

    public double getmStalling() {
        return mStalling;
    }

    public double getvMOS() {
        return vMOS;
    }

    /**
     * Mirrors convertJSON with the same key arguments, through JsonFieldUtils.restoreField, and
     * returns the passed object itself.
     */
    public JSONObject restoreJSON(JSONObject json, int version) throws JSONException {
        JsonFieldUtils.restoreField(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return json;
    }

    public void setBssid(final String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(final int channel) {
        this.channel = channel;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLinkSpeed(final int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setRssi(final int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setWifiMonitorTitle(final WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public void setmLoading(final double loading) {
        mLoading = loading;
    }

    public void setmQuality(final double quality) {
        mQuality = quality;
    }

    public void setmStalling(final double stalling) {
        mStalling = stalling;
    }

    public void setvMOS(final double vMOS) {
        this.vMOS = vMOS;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(final String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public String getChannelWidth() {
        return channelWidth;
    }

    public void setChannelWidth(final String channelWidth) {
        this.channelWidth = channelWidth;
    }

    public int getInitialBufferingDuration() {
        return initialBufferingDuration;
    }

    public void setInitialBufferingDuration(final int initialBufferingDuration) {
        this.initialBufferingDuration = initialBufferingDuration;
    }

    public double getStallingRatio() {
        return stallingRatio;
    }

    public void setStallingRatio(final double stallingRatio) {
        this.stallingRatio = stallingRatio;
    }

    public long getTotalPlayDuration() {
        return totalPlayDuration;
    }

    public void setTotalPlayDuration(final long totalPlayDuration) {
        this.totalPlayDuration = totalPlayDuration;
    }

    public int getDlSpeedForPlay() {
        return dlSpeedForPlay;
    }

    public void setDlSpeedForPlay(final int dlSpeedForPlay) {
        this.dlSpeedForPlay = dlSpeedForPlay;
    }

    public int getDlSpeedForPlayUserPercept() {
        return dlSpeedForPlayUserPercept;
    }

    public void setDlSpeedForPlayUserPercept(final int dlSpeedForPlayUserPercept) {
        this.dlSpeedForPlayUserPercept = dlSpeedForPlayUserPercept;
    }

    public int getDLSpeedForTotalProcessFromCreate() {
        return dLSpeedForTotalProcessFromCreate;
    }

    public void setDLSpeedForTotalProcessFromCreate(final int dLSpeedForTotalProcessFromCreate) {
        this.dLSpeedForTotalProcessFromCreate = dLSpeedForTotalProcessFromCreate;
    }

    public int getDLSpeedForTotalProcessFromCreateUserPercept() {
        return dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public void setDLSpeedForTotalProcessFromCreateUserPercept(final int dLSpeedForTotalProcessFromCreateUserPercept) {
        this.dLSpeedForTotalProcessFromCreateUserPercept = dLSpeedForTotalProcessFromCreateUserPercept;
    }

    public double getPeekDlSpeed() {
        return peekDlSpeed;
    }

    public void setPeekDlSpeed(final double peekDlSpeed) {
        this.peekDlSpeed = peekDlSpeed;
    }

    public double getInitPeekDLSpeed() {
        return initPeekDLSpeed;
    }

    public void setInitPeekDLSpeed(final double initPeekDLSpeed) {
        this.initPeekDLSpeed = initPeekDLSpeed;
    }

    /**
     * Stored as an int, so round-trip times keep only whole-number precision.
     */
    public int getPingNumBytesVideoServerAvgRTT() {
        return pingNumBytesVideoServerAvgRTT;
    }

    public void setPingNumBytesVideoServerAvgRTT(final int pingNumBytesVideoServerAvgRTT) {
        this.pingNumBytesVideoServerAvgRTT = pingNumBytesVideoServerAvgRTT;
    }

    public int getFirstReachableHopAvgRtt() {
        return firstReachableHopAvgRtt;
    }

    public void setFirstReachableHopAvgRtt(final int firstReachableHopAvgRtt) {
        this.firstReachableHopAvgRtt = firstReachableHopAvgRtt;
    }

    public String getIMEI() {
        return iMEI;
    }

    public void setIMEI(final String iMEI) {
        this.iMEI = iMEI;
    }

    public String getUEModel() {
        return uEModel;
    }

    public void setUEModel(final String uEModel) {
        this.uEModel = uEModel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(final String networkType) {
        this.networkType = networkType;
    }

    public String getPLMN() {
        return pLMN;
    }

    public void setPLMN(final String pLMN) {
        this.pLMN = pLMN;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public void setNetworkOperatorName(final String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public String getLAC() {
        return lAC;
    }

    public void setLAC(final String lAC) {
        this.lAC = lAC;
    }
}
