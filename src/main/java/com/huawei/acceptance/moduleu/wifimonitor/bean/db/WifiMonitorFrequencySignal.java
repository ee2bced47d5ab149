/*
 * Maps one wireless network entry of the WifiMonitorFrequencySignal table through ORMLite, holding
 * its identifiers, signal level, spectrum, channel, band and a color value. Each row links to a
 * WifiMonitorFrequency row, not to a title, through the title_id column. The getters and setters
 * only copy values, so any rules on ranges or channel-to-band consistency belong to the calling
 * code.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 频谱信号实体
 */
@DatabaseTable(tableName = "WifiMonitorFrequencySignal")
public class WifiMonitorFrequencySignal implements Serializable{

    /**
     * The database assigns this id on insert, and ORMLite writes it back into the object after
     * create.
     */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;
    /**
     * bssid, ssid and the int columns below are declared not-null; the two strings must be set
     * before create or the insert is rejected, while the primitive ints always hold a value, 0 if
     * never set.
     */
    @DatabaseField(columnName = "bssid", canBeNull = false)
    private String bssid;
    @DatabaseField(columnName = "rssi", canBeNull = false)
    private int rssi;
    @DatabaseField(columnName = "spectrum", canBeNull = false)
    private int spectrum;
    @DatabaseField(columnName = "ssid", canBeNull = false)
    private String ssid;
    @DatabaseField(columnName = "color", canBeNull = false)
    private int color;
    @DatabaseField(columnName = "channel", canBeNull = false)
    private int channel;
    @DatabaseField(columnName = "freBand", canBeNull = false)
    private int freBand;
    /**
     * Though it shares the title_id column name with the other monitor tables, this foreign key
     * points at WifiMonitorFrequency. Only that row's id is stored, and a queried object holds
     * just the id until refreshed.
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorFrequency wifiMonitorFrequency;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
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

    public WifiMonitorFrequency getWifiMonitorFrequency() {
        return wifiMonitorFrequency;
    }

    public void setWifiMonitorFrequency(WifiMonitorFrequency wifiMonitorFrequency) {
        this.wifiMonitorFrequency = wifiMonitorFrequency;
    }

}
