/*
 * Records one snapshot of the connected Wi-Fi link as a row of the ORMLite table WifiInfoBean. A
 * row holds SSID, BSSID, signal, MAC and channel, the model and factory text, the int fields
 * bandWidth and negotiationSpeed, and IP, DNS and gateway strings. Each row points to a
 * WifiMonitorTitle through the foreign column title_id. The class is Serializable. fileName gives
 * a fixed text file name, and convertJSON and restoreJSON pass a row's JSON to JsonFieldUtils with
 * the wifiMonitorTitle key and its id field.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

/**
 * @Desc wifi信息
 */
@DatabaseTable(tableName = "WifiInfoBean")
public class WifiInfoBean implements Serializable{
    /**
     * The database generates this key on create and ORMLite writes it back. A new bean holds 0.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * 当前已连接wifi的SSID。
     */
    @DatabaseField(canBeNull = true, columnName = "ssid")
    private String ssid;

    /**
     * 当前已连接wifi的BSSID，也就是连接的目标AP。
     */
    @DatabaseField(canBeNull = true, columnName = "bssid")
    private String bssid;

    /**
     * 当前接收信号的强度，单位是RSSI，RSSI越大用户体验越好。
     */
    @DatabaseField(canBeNull = true, columnName = "signal")
    private int signal = -127;

    /**
     * MAC地址，WIFI模块在制造时出厂带在模块上的，全球唯一的一个地址。
     */
    @DatabaseField(canBeNull = true, columnName = "mac")
    private String mac;

    /**
     * 信道
     */
    @DatabaseField(canBeNull = true, columnName = "channel")
    private int channel;

    @DatabaseField(canBeNull = true, columnName = "model")
    private String model;

    @DatabaseField(canBeNull = true, columnName = "factory")
    private String factory;

    /**
     * bandWidth and negotiationSpeed are plain ints, and this class records no unit for either.
     */
    @DatabaseField(canBeNull = true, columnName = "bandWidth")
    private int bandWidth;

    @DatabaseField(canBeNull = true, columnName = "negotiationSpeed")
    private int negotiationSpeed;

    /**
     * ip, dns and gateway are kept as strings, so no address format is checked on set or on load.
     */
    @DatabaseField(canBeNull = true, columnName = "ip")
    private String ip;

    @DatabaseField(canBeNull = true, columnName = "dns")
    private String dns;

    @DatabaseField(canBeNull = true, columnName = "gateway")
    private String gateway;

    /**
     * foreign = true stores only the WifiMonitorTitle id in column title_id. A bean loaded from
     * the table gets a title object with just its id filled in. The title must already have an id
     * before this bean is saved.
     */
    @DatabaseField(canBeNull = true, columnName = "title_id", foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Returns -127 for an object whose signal was never set, because of the field initializer,
     * while the other int fields start at 0.
     */
    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(int bandWidth) {
        this.bandWidth = bandWidth;
    }

    public int getNegotiationSpeed() {
        return negotiationSpeed;
    }

    public void setNegotiationSpeed(int negotiationSpeed) {
        this.negotiationSpeed = negotiationSpeed;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    /**
     * Returns a fixed name, the table name plus .txt, no matter which row it is called on.
     */
    public String fileName() {
        return "WifiInfoBean.txt";
    }

    /**
     * Calls JsonFieldUtils.convertField with the wifiMonitorTitle key twice and the id field name.
     * It then returns the same JSONObject instance it was given.
     */
    public JSONObject convertJSON(JSONObject resultObject) throws JSONException {
        JsonFieldUtils.convertField(resultObject,
                "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return resultObject;
    }

    /**
     * Counterpart of convertJSON, using restoreField with the same three names. If the foreign
     * field is renamed, both methods must change together.
     */
    public JSONObject restoreJSON(JSONObject resultObject, int count) throws JSONException {
        JsonFieldUtils.restoreField(resultObject,
                "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return resultObject;
    }
}
