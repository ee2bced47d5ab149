/*
 * Records one access point's signal data (SSID, BSSID, RSSI, channel, band, spectrum and color) as
 * a row of WifiMonitorFrequencySignal. Many of these rows can belong to one WifiMonitorFrequency
 * row. convertJSON and restoreJSON hand the wifiMonitorFrequency field with key id to
 * JsonFieldUtils and return the object they were given.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

/**
 * WiFi照射的各个信号
 *
 */
@DatabaseTable(tableName = "WifiMonitorFrequencySignal")
public class WifiMonitorFrequencySignal implements Serializable {

	public String fileName() {
		return "WifiMonitorFrequencySignal.txt";
	}

	@DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
	private int id;
	/**
	 * Although the column is named title_id, it holds the id of the owning WifiMonitorFrequency
	 * row, not the id of a WifiMonitorTitle.
	 */
	@DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
	private WifiMonitorFrequency wifiMonitorFrequency;
	/**
	 * Every mapped column in this class is NOT NULL; for the int columns this only means an unset
	 * value is written as 0.
	 */
	@DatabaseField(columnName = "spectrum", canBeNull = false)
	private int spectrum;
	/**
	 * ssid must be set before the row is created, as must bssid; a null in either breaks the NOT
	 * NULL constraint and the insert fails.
	 */
	@DatabaseField(columnName = "ssid", canBeNull = false)
	private String ssid;
	@DatabaseField(columnName = "rssi", canBeNull = false)
	private int rssi;
	@DatabaseField(columnName = "channel", canBeNull = false)
	private int channel;
	@DatabaseField(columnName = "freBand", canBeNull = false)
	private int freBand;
	@DatabaseField(columnName = "bssid", canBeNull = false)
	private String bssid;
	@DatabaseField(columnName = "color", canBeNull = false)
	private int color;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public WifiMonitorFrequency getWifiMonitorFrequency() {
		return wifiMonitorFrequency;
	}

	public void setWifiMonitorFrequency(WifiMonitorFrequency wifiMonitorFrequency) {
		this.wifiMonitorFrequency = wifiMonitorFrequency;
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

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Mutates and returns the caller's object; restoreJSON makes the matching call with the same
	 * field and key names, so both must be edited together.
	 */
	public JSONObject convertJSON(JSONObject object) throws JSONException {
		JsonFieldUtils.convertField(object, "wifiMonitorFrequency", "wifiMonitorFrequency", "id");
	    return object;
	  }

	  public JSONObject restoreJSON(JSONObject object, int i) throws JSONException {
		JsonFieldUtils.restoreField(object, "wifiMonitorFrequency", "wifiMonitorFrequency", "id");
		return object;
	  }
}
