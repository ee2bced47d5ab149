/*
 * Maps a TestInfoBean row that ties a stored WifiMonitorTitle to a test-history id. The history
 * link is a plain int with no foreign mapping, so nothing in the mapping checks that the id
 * exists.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 类描述：详细数据信息
 */
@DatabaseTable(tableName = "TestInfoBean")
public class TestInfoBean {

    @DatabaseField(canBeNull = true, columnName = "id", useGetSet = true, generatedId = true)
    private int id;

    public int getId() {
        return id;
    }

    public int getTestHistoryBeanId() {
        return testHistoryBeanId;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setTestHistoryBeanId(final int testHistoryBeanId) {
        this.testHistoryBeanId = testHistoryBeanId;
    }

    public void setWifiMonitorTitle(final WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    @DatabaseField(canBeNull = true, columnName = "testHistoryBeanId")
    private int testHistoryBeanId;

    /**
     * Only the referenced row's id is stored, in column wifi_id. Without foreignAutoRefresh, a
     * queried row carries a WifiMonitorTitle with only its id filled until it is refreshed through
     * its own DAO.
     */
    @DatabaseField(foreign = true, canBeNull = true, columnName = "wifi_id")
    private WifiMonitorTitle wifiMonitorTitle;
}
