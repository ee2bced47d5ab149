package com.huawei.acceptance.model.timingtest;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 定时测试信息表
 *
 */
@DatabaseTable(tableName = "TestHistoryBean")
public class TestHistoryBean {

    /**
     * The database assigns id when the row is created, and ORMLite writes it back into the object
     * through setId. A caller can then read the assigned id afterwards, for example to store it in
     * TestInfoBean.testHistoryBeanId.
     */
    @DatabaseField(canBeNull = true, columnName = "id",
            useGetSet = true,generatedId = true)
    private int id;// 表ID

    @DatabaseField(canBeNull = true, columnName = "time",
            useGetSet = true)
    private String time;// 时间

    @DatabaseField(canBeNull = true, columnName = "settingTime",
            useGetSet = true)
    private int settingTime;

    @DatabaseField(canBeNull = true, columnName = "complyTime",
            useGetSet = true)
    private int complyTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSettingTime() {
        return settingTime;
    }

    public void setSettingTime(int settingTime) {
        this.settingTime = settingTime;
    }

    public int getComplyTime() {
        return complyTime;
    }

    public void setComplyTime(int complyTime) {
        this.complyTime = complyTime;
    }

}
