/*
 * Persists one signal strength reading as an ORMLite row tied to its test through title_id; a test
 * can keep many such rows, one per reading.
 */
package com.huawei.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One signal strength (dBm) of a single-point test.
 */
@DatabaseTable
public class StrengthHistory {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "time")
    private long time;

    /**
     * Write-only here: set it to an already created title, or title_id stores 0.
     */
    @DatabaseField(foreign = true, columnName = "title_id")
    private SingleHistoryTitle title;

    @DatabaseField(columnName = "strength")
    private int strength;

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }
}
