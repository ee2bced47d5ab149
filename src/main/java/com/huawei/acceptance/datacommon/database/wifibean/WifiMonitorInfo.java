/*
 * Maps one access point reading (SSID, BSSID, RSSI, channel, band and spectrum) to a row of
 * WifiMonitorInfo, owned by a WifiMonitorInterference row through title_id. ORMLite reads and
 * writes the annotated fields directly, while callers use the getters and setters.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorInfo")
public class WifiMonitorInfo implements Serializable {

    public String fileName() {
        return null;
    }

    /**
     * The database assigns this id when the row is created, so leave it at 0 on new objects.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * title_id keeps only the owning WifiMonitorInterference id; a row loaded later holds an
     * object with just that id set.
     */
    @DatabaseField(columnName = "title_id", foreign = true)
    private WifiMonitorInterference wifiMonitorInterference;
    /**
     * Fields without a columnName are stored under their Java field name, so renaming a field also
     * renames its column and no longer matches existing tables.
     */
    @DatabaseField
    private int spectrum;
    @DatabaseField
    private String ssid;
    @DatabaseField
    private int rssi;
    @DatabaseField
    private int channel;
    @DatabaseField
    private int freBand;
    @DatabaseField
    private String bssid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public WifiMonitorInterference getWifiMonitorInterference() {
        return wifiMonitorInterference;
    }

    public void setWifiMonitorInterference(WifiMonitorInterference wifiMonitorInterference) {
        this.wifiMonitorInterference = wifiMonitorInterference;
    }

    public int getSpectrum() {
        return spectrum;
    }

    public void setSpectrum(int spectrum) {
        this.spectrum = spectrum;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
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

    public int getFreBand() {
        return freBand;
    }

    public void setFreBand(int freBand) {
        this.freBand = freBand;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public JSONObject convertJSON(JSONObject object) throws JSONException {

        return null;
    }

    public JSONObject restoreJSON(JSONObject object, int i) throws JSONException {

        return null;
    }

}
