/*
 * Maps the HistoryScreenInfo table, in which each row ties one file path string to a
 * HistoryRecordInfoTitle through the title_id foreign column; several rows may share the same
 * title.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "HistoryScreenInfo")
public class HistoryScreenInfo {
    
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    
    
    /**
     * Only the title's id is stored, so the title must be set and saved first; a queried row gets
     * back a title with only that id filled.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;
    
    @DatabaseField(canBeNull = true, columnName = "filepath")
    private String filepath;

	public String getFilepath() {
		return filepath;
	}

	public int getId() {
		return id;
	}

	public HistoryRecordInfoTitle getTitle() {
		return title;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(HistoryRecordInfoTitle title) {
		this.title = title;
	}
    
    
}
