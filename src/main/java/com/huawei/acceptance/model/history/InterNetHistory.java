/*
 * ORMLite row of one measured speed, tied to its test's SingleHistoryTitle by the title_id column;
 * the database assigns id on insert. Two int codes record which network the speed was measured on
 * and in which direction.
 */
package com.huawei.acceptance.model.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One speed of a single-point test: interType 0 internet, 1 intranet; resultType 0 upload, 1 download.
 */
@DatabaseTable
public class InterNetHistory {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "time")
    private long time;

    @DatabaseField(foreign = true, columnName = "title_id")
    private SingleHistoryTitle title;

    /**
     * Internet or intranet code as the class comment lists it, stored as a plain int column.
     */
    @DatabaseField(columnName = "interType")
    private int interType;

    @DatabaseField(columnName = "resultType")
    private int resultType;

    /**
     * Only result has a getter here; interType, resultType, title and time have setters alone.
     */
    @DatabaseField(columnName = "result")
    private double result;

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }

    public void setInterType(int interType) {
        this.interType = interType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public double getResult() {
        return result;
    }

    public void setResult(double result) {
        this.result = result;
    }
}
