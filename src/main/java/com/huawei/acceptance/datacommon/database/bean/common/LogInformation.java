/*
 * Maps one row of the LogInformation table through ORMLite: a numeric type, a text content and a
 * link to the BleConnectHistory row the entry belongs to, with plain accessors for DAO code to
 * fill and read.
 */
package com.huawei.acceptance.datacommon.database.bean.common;

import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LogInformation")
public class LogInformation {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "content")
    private String content;

    /**
     * Only the history row's id is stored in this column; foreignAutoRefresh makes each query load
     * the full BleConnectHistory with an extra lookup.
     */
    @DatabaseField(columnName = "bleConnectHistory", foreign = true, foreignAutoRefresh = true)
    private BleConnectHistory bleConnectHistory;

    public BleConnectHistory getBleConnectHistory() {
        return bleConnectHistory;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setBleConnectHistory(BleConnectHistory bleConnectHistory) {
        this.bleConnectHistory = bleConnectHistory;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
