/*
 * Persists one web connection time as an ORMLite row linked to its test through title_id, so one
 * test can hold many such rows.
 */
package com.huawei.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One web page connection time (ms) of a single-point test.
 */
@DatabaseTable
public class WebConnectHistory {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "time")
    private long time;

    @DatabaseField(foreign = true, columnName = "title_id")
    private SingleHistoryTitle title;

    /**
     * connectTime and time are separate long columns, each set on its own; neither is derived from
     * the other.
     */
    @DatabaseField(columnName = "connectTime")
    private long connectTime;

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }
}
