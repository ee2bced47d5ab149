/*
 * Maps one row of the ShareExcelInfo table through ORMLite: an exported file's name, path and
 * time, plus a foreign key to the HistoryRecordInfoTitle it belongs to.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A CSV file exported for one roaming test.
 */
@DatabaseTable(tableName = "ShareExcelInfo")
public class ShareExcelInfo {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * This field is foreign without foreignAutoRefresh, so only title_id is stored. After a query,
     * getTitle returns an object with just its id filled in until it is refreshed through its own
     * DAO.
     */
    @DatabaseField(columnName = "title_id", foreign = true)
    private HistoryRecordInfoTitle title;

    @DatabaseField(columnName = "filename")
    private String filename;

    @DatabaseField(columnName = "filepath")
    private String filepath;

    @DatabaseField(columnName = "time")
    private String time;

    public int getId() {
        return id;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTime() {
        return time;
    }

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
