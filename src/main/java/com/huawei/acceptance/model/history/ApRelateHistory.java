/*
 * ORMLite row of one association measurement, linked to its test's SingleHistoryTitle through the
 * title_id column; the database assigns id when the row is inserted.
 */
package com.huawei.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One AP association time (ms) of a single-point test.
 */
@DatabaseTable
public class ApRelateHistory {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "time")
    private long time;

    /**
     * Foreign field: ORMLite stores only the title's id in title_id and does not load the title's
     * other fields on its own.
     */
    @DatabaseField(foreign = true, columnName = "title_id")
    private SingleHistoryTitle title;

    @DatabaseField(columnName = "relateTime")
    private long relateTime;

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public long getRelateTime() {
        return relateTime;
    }

    public void setRelateTime(long relateTime) {
        this.relateTime = relateTime;
    }
}
