/*
 * ORMLite entity for one row of roam history detail data, tied to its HistoryRecordInfoTitle
 * through the title_id foreign key. Besides the generated id, it stores integer tag, routecount,
 * routetimepoint and lostbag columns and text columns for the SSID and the *befor and *after
 * BSSID, channel and RSSI values plus wastetime. Every column except id is declared NOT NULL, so
 * each String must be set before the row is created.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 漫游历史测试详情横切信息
 * 
 */
public class HistoryHorizontalInfo {
    /**
     * Filled in by the database on insert; ORMLite writes the generated value back into the object
     * after create.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * With foreign = true ORMLite stores only the title's id in title_id; a loaded row's title
     * object carries just that id unless refreshed.
     */
    @DatabaseField(columnName = "title_id", canBeNull = false, foreign = true)
    private HistoryRecordInfoTitle title;

    @DatabaseField(columnName = "tag", canBeNull = false)
    private int tag;

    /**
     * Plain ints default to 0, so an unset count still satisfies the NOT NULL rule.
     */
    @DatabaseField(columnName = "routecount", canBeNull = false)
    private int routecount;

    @DatabaseField(columnName = "routetimepoint", canBeNull = false)
    private int routetimepoint;

    /**
     * The BSSID, channel and RSSI values are kept as text here, so any numeric comparison on them
     * needs parsing first.
     */
    @DatabaseField(columnName = "bssidbefor", canBeNull = false)
    private String bssidbefor;

    @DatabaseField(columnName = "channelbefor", canBeNull = false)
    private String channelbefor;

    @DatabaseField(columnName = "rssibefor", canBeNull = false)
    private String rssibefor;

    @DatabaseField(columnName = "bssidafter", canBeNull = false)
    private String bssidafter;

    @DatabaseField(columnName = "channelafter", canBeNull = false)
    private String channelafter;

    @DatabaseField(columnName = "rssiafter", canBeNull = false)
    private String rssiafter;

    /**
     * Also stored as text rather than as a number.
     */
    @DatabaseField(columnName = "wastetime", canBeNull = false)
    private String wastetime;

    /**
     * Stored as an int, unlike the text columns around it.
     */
    @DatabaseField(columnName = "lostbag", canBeNull = false)
    private int lostbag;
    
	/**
	 * Declared after the other columns but, like them, NOT NULL.
	 */
	@DatabaseField(columnName = "ssid", canBeNull = false)
	private String ssid;

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getRoutecount() {
		return routecount;
	}

	public void setRoutecount(int routecount) {
		this.routecount = routecount;
	}

	public int getRoutetimepoint() {
		return routetimepoint;
	}

	public void setRoutetimepoint(int routetimepoint) {
		this.routetimepoint = routetimepoint;
	}

	public String getBssidbefor() {
		return bssidbefor;
	}

	public void setBssidbefor(String bssidbefor) {
		this.bssidbefor = bssidbefor;
	}

	public String getChannelbefor() {
		return channelbefor;
	}

	public void setChannelbefor(String channelbefor) {
		this.channelbefor = channelbefor;
	}

	public String getRssibefor() {
		return rssibefor;
	}

	public void setRssibefor(String rssibefor) {
		this.rssibefor = rssibefor;
	}

	public String getBssidafter() {
		return bssidafter;
	}

	public void setBssidafter(String bssidafter) {
		this.bssidafter = bssidafter;
	}

	public String getChannelafter() {
		return channelafter;
	}

	public void setChannelafter(String channelafter) {
		this.channelafter = channelafter;
	}

	public String getRssiafter() {
		return rssiafter;
	}

	public void setRssiafter(String rssiafter) {
		this.rssiafter = rssiafter;
	}

	public String getWastetime() {
		return wastetime;
	}

	public void setWastetime(String wastetime) {
		this.wastetime = wastetime;
	}

	public int getLostbag() {
		return lostbag;
	}

	public void setLostbag(int lostbag) {
		this.lostbag = lostbag;
	}

	public HistoryRecordInfoTitle getTitle() {
		return title;
	}

	public void setTitle(HistoryRecordInfoTitle title) {
		this.title = title;
	}
}
