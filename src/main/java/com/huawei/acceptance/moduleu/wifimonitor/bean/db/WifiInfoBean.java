/*
 * Holds one Wi-Fi connection snapshot as an ORMLite row in table WifiInfoBean, covering SSID,
 * BSSID, vendor, signal, channel, IP, gateway, DNS, MAC, negotiated speed, bandwidth and model.
 * Each field maps to a column of the same name. Each row links to a WifiMonitorTitle through the
 * foreign column title_id. The accessors only store and return values. The JSON hooks rewrite only
 * the wifiMonitorTitle entry, through JsonFieldHelper keyed by "id", and fileName gives the fixed
 * name for this type.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.acceptance.util.json.JsonConvertible;
import com.huawei.wlanapp.util.fileutil.JsonFieldHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiInfoBean")
public class WifiInfoBean implements JsonConvertible,Serializable {
    
    /**
     * ORMLite generates this key when the row is created and writes it back into the field.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    
    @DatabaseField(canBeNull = true, columnName = "ssid")
    private String ssid;
    
    @DatabaseField(canBeNull = true, columnName = "factory")
    private String factory;
    
    /**
     * This is a primitive int, like channel, negotiationSpeed and bandWidth, so a value never set
     * is saved as 0 rather than null.
     */
    @DatabaseField(canBeNull = true, columnName = "signal")
    private int signal;
    
    @DatabaseField(canBeNull = true, columnName = "channel")
    private int channel;
    
    @DatabaseField(canBeNull = true, columnName = "ip")
    private String ip;
    
    @DatabaseField(canBeNull = true, columnName = "gateway")
    private String gateway;
    
    @DatabaseField(canBeNull = true, columnName = "bssid")
    private String bssid;
    
    @DatabaseField(canBeNull = true, columnName = "negotiationSpeed")
    private int negotiationSpeed;
    
    @DatabaseField(canBeNull = true, columnName = "bandWidth")
    private int bandWidth;
    
    @DatabaseField(canBeNull = true, columnName = "mac")
    private String mac;
    
    @DatabaseField(canBeNull = true, columnName = "dns")
    private String dns;
    
    @DatabaseField(canBeNull = true, columnName = "model")
    private String model;
    
    /**
     * With foreign = true, ORMLite writes only the referenced title's id into title_id. A bean
     * loaded from the table gets a WifiMonitorTitle that holds just that id unless it is
     * refreshed.
     */
    @DatabaseField(canBeNull = true, columnName = "title_id", foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;
    
    /**
     * ORMLite reads and writes id directly on the field, so this setter is the only way for other
     * code to change it.
     */
    public void setId(int id) {
        this.id = id;
    }
    
    public String getSsid() {
        return ssid;
    }
    
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    
    public String getFactory() {
        return factory;
    }
    
    public void setFactory(String factory) {
        this.factory = factory;
    }
    
    public int getSignal() {
        return signal;
    }
    
    public void setSignal(int signal) {
        this.signal = signal;
    }
    
    public int getChannel() {
        return channel;
    }
    
    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    public String getIp() {
        return ip;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public String getGateway() {
        return gateway;
    }
    
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
    
    public String getBssid() {
        return bssid;
    }
    
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
    
    public int getNegotiationSpeed() {
        return negotiationSpeed;
    }
    
    public void setNegotiationSpeed(int negotiationSpeed) {
        this.negotiationSpeed = negotiationSpeed;
    }
    
    public int getBandWidth() {
        return bandWidth;
    }
    
    public void setBandWidth(int bandWidth) {
        this.bandWidth = bandWidth;
    }
    
    public String getMac() {
        return mac;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }
    
    public String getDns() {
        return dns;
    }
    
    public void setDns(String dns) {
        this.dns = dns;
    }
    
    public String getModel() {
        return model;
    }
    
    public void setModel(String model) {
        this.model = model;
    }
    
    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }
    
    /**
     * Only the title's id is persisted, so the title passed here should already have its id
     * assigned before this bean is created.
     */
    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }
    
    /**
     * Hands the JSON object to JsonFieldHelper.convertField with the field name wifiMonitorTitle,
     * the same key and the id field name. It then returns the very object it received.
     */
    @Override
    public JSONObject convertJSON(JSONObject json) throws JSONException {
        JsonFieldHelper.convertField(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return json;
    }
    
    /**
     * Mirrors convertJSON by calling restoreField with the same three names. The version argument
     * is not read, so every version is restored the same way.
     */
    @Override
    public JSONObject restoreJSON(JSONObject json, int version) throws JSONException {
        JsonFieldHelper.restoreField(json, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return json;
    }

    /**
     * The name is constant per class, and each bean type shown returns its own name built from its
     * table name plus .txt.
     */
    @Override
    public String fileName() {
        return "WifiInfoBean.txt";
    }
}
