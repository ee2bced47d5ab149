/*
 * ORMLite row for one neighbouring AP seen by a single-point test, linked to its
 * SingleHistoryTitle through the title_id foreign column; the database generates id on insert. The
 * type code separates same-channel entries from adjacent-channel ones, and the other columns hold
 * the AP's SSID, BSSID, channel, RSSI and spectrum.
 */
package com.huawei.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One AP on the same (type 0) or adjacent (type 1) channel seen by a single-point test.
 */
@DatabaseTable
public class SameAdjacentHistory {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "time")
    private long time;

    @DatabaseField(foreign = true, columnName = "title_id")
    private SingleHistoryTitle title;

    /**
     * 0 for same channel, 1 for adjacent; only a setter exists, so this class never reads the code
     * back.
     */
    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "ssid")
    private String ssid;

    @DatabaseField(columnName = "bssid")
    private String bssid;

    @DatabaseField(columnName = "channel")
    private int channel;

    /**
     * Signal level of the AP; WifiUtil.toSignalList fills the same-named Signal field from
     * ScanResult.level, which Android gives in dBm.
     */
    @DatabaseField(columnName = "rssi")
    private int rssi;

    /**
     * Named like Signal's spectrum field, which WifiUtil.toSignalList sets to the band code.
     */
    @DatabaseField(columnName = "spectrum")
    private int spectrum;

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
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
}
