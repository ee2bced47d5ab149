/*
 * ORMLite entity for the WholeAcceptanceTestInfo table. It stores project, floor and path ids and
 * a seq number with a foreign link to a WifiMonitorTitle row. WholeAcceptanceTestInfoDao inserts
 * and lists these rows.
 */
package com.huawei.acceptance.moduleplanner.bean;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WholeAcceptanceTestInfo")
public class WholeAcceptanceTestInfo {

    /**
     * The database assigns id on insert, so a freshly built object holds 0 until ORMLite's create
     * call sets it; useGetSet makes ORMLite use getId and setId.
     */
    @DatabaseField(columnName = "id", useGetSet = true, generatedId = true, canBeNull = true)
    private int id;
    @DatabaseField(columnName = "projectId", canBeNull = false)
    private String projectId;
    @DatabaseField(columnName = "floorId", canBeNull = false)
    private String floorId;
    @DatabaseField(columnName = "seq", canBeNull = false)
    private int seq;
    @DatabaseField(columnName = "pathId", canBeNull = false)
    private String pathId;
    /**
     * With foreign set, only the referenced WifiMonitorTitle's id is written to wifi_id. Without
     * foreignAutoRefresh, a queried object comes back holding just that id.
     */
    @DatabaseField(columnName = "wifi_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;

    public String getFloorId() {
        return floorId;
    }

    public int getId() {
        return id;
    }

    public String getPathId() {
        return pathId;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getSeq() {
        return seq;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }
}
