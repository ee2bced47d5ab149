/*
 * Maps one row of the IperfTestHistory table through ORMLite, holding a stored test's settings and
 * results along with the SSID and BSSID strings. It also carries two selection flags that are kept
 * only in memory. The class implements Serializable, and Java serialization includes both flags
 * because they are not marked transient.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "IperfTestHistory")
public class IperfTestHistory implements Serializable {
    
    /**
     * The database generates this key on insert, and ORMLite writes it back after create; before
     * that it is 0.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    
    /**
     * time is the only column declared not null, so leaving it null makes the insert fail; the
     * other columns use ORMLite's default, which allows null.
     */
    @DatabaseField(canBeNull = false, columnName = "time")
    private String time;
    
    @DatabaseField(columnName = "iperf_version")
    private String iperfVersion;
    
    @DatabaseField(columnName = "working_mode")
    private String workingMode;
    
    /**
     * The upload rate, download rate and packet loss rate use boxed Double, so a missing value is
     * stored as NULL rather than 0.0. Unboxing a null one throws a NullPointerException.
     */
    @DatabaseField(columnName = "upload_rate")
    private Double uploadRate;
    
    @DatabaseField(columnName = "download_rate")
    private Double downloadRate;
    
    @DatabaseField(columnName = "server_address")
    private String serverAddress;
    
    @DatabaseField(columnName = "protocal_type")
    private String protocalType;
    
    /**
     * port, testTime, intervalTime, targetBandWith and threadNum are primitive ints, so an unset
     * value is written as 0 and cannot be told apart from a real 0.
     */
    @DatabaseField(columnName = "port")
    private int port;
    
    @DatabaseField(columnName = "test_time")
    private int testTime;
    
    @DatabaseField(columnName = "interval_time")
    private int intervalTime;
    
    @DatabaseField(columnName = "target_band_with")
    private int targetBandWith;
    
    @DatabaseField(columnName = "packet_loss_rate")
    private Double packetLossRate;

    @DatabaseField(columnName = "thread_num")
    private int threadNum;

    @DatabaseField(columnName = "ssid")
    private String ssid;

    @DatabaseField(columnName = "bssid")
    private String bssid;
    
    /**
     * These two flags carry no DatabaseField annotation, so ORMLite neither stores nor loads them.
     * Every row read back starts with both set to false by these initializers.
     */
    private boolean mIsSelect = false;// 是否被选中
    private boolean showSelect = false;// 是否显示 选择框

    public String getBssid() {
        return bssid;
    }

    public Double getDownloadRate() {
        return downloadRate;
    }

    public int getId() {
        return id;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public String getIperfVersion() {
        return iperfVersion;
    }

    public Double getPacketLossRate() {
        return packetLossRate;
    }

    public int getPort() {
        return port;
    }

    public String getProtocalType() {
        return protocalType;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getSsid() {
        return ssid;
    }

    public int getTargetBandWith() {
        return targetBandWith;
    }

    public int getTestTime() {
        return testTime;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public String getTime() {
        return time;
    }

    public Double getUploadRate() {
        return uploadRate;
    }

    public String getWorkingMode() {
        return workingMode;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * A null argument is accepted and stored as NULL in download_rate.
     */
    public void setDownloadRate(Double downloadRate) {
        this.downloadRate = downloadRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setIperfVersion(String iperfVersion) {
        this.iperfVersion = iperfVersion;
    }

    /**
     * A null argument is stored as NULL in packet_loss_rate; reading it back yields null, not 0.0.
     */
    public void setPacketLossRate(Double packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocalType(String protocalType) {
        this.protocalType = protocalType;
    }

    /**
     * This changes only the in-memory flag, and saving the entry through its DAO does not persist
     * it; the same holds for setShowSelect.
     */
    public void setSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * The value is stored exactly as given; no range is checked here, so 0 or a negative number is
     * saved as it is.
     */
    public void setTargetBandWith(int targetBandWith) {
        this.targetBandWith = targetBandWith;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUploadRate(Double uploadRate) {
        this.uploadRate = uploadRate;
    }

    public void setWorkingMode(String workingMode) {
        this.workingMode = workingMode;
    }
}
