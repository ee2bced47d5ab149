/*
 * Maps the HistoryRecordInfoTitle table, the parent row that HistoryRecordInfo and
 * HistoryScreenInfo rows reference through their title_id columns. Each row keeps a title string,
 * a loss count, a loss rate string and a time string.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "HistoryRecordInfoTitle")
public class HistoryRecordInfoTitle {
	
    /**
     * This id is generated on insert, and child rows store it as title_id, so a title must be
     * created before its children.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    
    @DatabaseField(canBeNull = true, columnName = "title")
    private String title;
    
    /**
     * Although the column allows null, the Java int cannot hold null, so an unset count is written
     * as 0.
     */
    @DatabaseField(canBeNull = true, columnName = "packetLossCount")
    private int packetLossCount;
    
    @DatabaseField(canBeNull = true, columnName = "packetLossRate")
    private String packetLossRate;
    
    @DatabaseField(canBeNull = true, columnName = "time")
    private String time;
    
	public int getId() {
		return id;
	}

	public int getPacketLossCount() {
		return packetLossCount;
	}

	public String getPacketLossRate() {
		return packetLossRate;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPacketLossCount(int packetLossCount) {
		this.packetLossCount = packetLossCount;
	}

	public void setPacketLossRate(String packetLossRate) {
		this.packetLossRate = packetLossRate;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
    
    
    
}
