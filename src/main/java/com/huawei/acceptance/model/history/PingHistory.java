/*
 * ORMLite row of one ping delay, linked to its test's SingleHistoryTitle by the title_id foreign
 * column; the database generates id on insert.
 */
package com.huawei.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One ping delay (ms) of a single-point test.
 */
@DatabaseTable
public class PingHistory {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "time")
    private long time;

    /**
     * ORMLite stores only the title's id here; set the title before the row is created so the
     * delay is tied to its test.
     */
    @DatabaseField(foreign = true, columnName = "title_id")
    private SingleHistoryTitle title;

    @DatabaseField(columnName = "pingDelay")
    private int pingDelay;

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public int getPingDelay() {
        return pingDelay;
    }

    public void setPingDelay(int pingDelay) {
        this.pingDelay = pingDelay;
    }
}
