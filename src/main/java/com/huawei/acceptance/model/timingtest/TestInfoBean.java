/*
 * Maps one row of the ORMLite table TestInfoBean. The row links one WifiMonitorTitle row and one
 * VmosHistoryInfoTitle row through foreign columns, and records a history id as a plain int.
 * Unlike the other timing-test beans, only the id column goes through getters and setters.
 */
package com.huawei.acceptance.model.timingtest;

import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 定时测试信息表
 *
 */
@DatabaseTable(tableName = "TestInfoBean")
public class TestInfoBean {

    @DatabaseField(canBeNull = true, columnName = "id",
            useGetSet = true,generatedId = true)
    private int id;// 表ID

    /**
     * With foreign set, ORMLite stores only the referenced object's id in wifi_id, and the object
     * must already have an id when this row is saved. On load, the object holds just that id
     * unless it is refreshed from its own table. The vmos_id column below follows the same rule.
     */
    @DatabaseField(canBeNull = true, columnName = "wifi_id",
            foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;// wifi体检

    @DatabaseField(canBeNull = true, columnName = "vmos_id",
            foreign = true)
    private VmosHistoryInfoTitle vmosHistoryInfoTitle;// vmos

    /**
     * This is a plain int column, not a foreign field, so ORMLite does not check it against
     * existing TestHistoryBean ids.
     */
    @DatabaseField(canBeNull = true, columnName = "testHistoryBeanId")
    private int testHistoryBeanId;// 测试历史ID

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTestHistoryBeanId() {
        return testHistoryBeanId;
    }

    public void setTestHistoryBeanId(int testHistoryBeanId) {
        this.testHistoryBeanId = testHistoryBeanId;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public VmosHistoryInfoTitle getVmosHistoryInfoTitle() {
        return vmosHistoryInfoTitle;
    }

    public void setVmosHistoryInfoTitle(VmosHistoryInfoTitle vmosHistoryInfoTitle) {
        this.vmosHistoryInfoTitle = vmosHistoryInfoTitle;
    }
}
