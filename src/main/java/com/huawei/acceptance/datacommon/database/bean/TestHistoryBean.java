/*
 * Maps one row of the TestHistoryBean table through ORMLite, holding a test's time text, its SSID,
 * two integer timings and a start type. Every column sets useGetSet, so ORMLite reads and writes
 * each value through the matching getter and setter rather than the field itself. Renaming an
 * accessor therefore breaks the mapping for its column.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 类描述：多终端测试历史记录
 */
@DatabaseTable(tableName = "TestHistoryBean")
public class TestHistoryBean {

    /**
     * The database assigns this id on create, and ORMLite writes it back into the object.
     * canBeNull has no effect on a primitive, which reads 0 until then.
     */
    @DatabaseField(canBeNull = true, columnName = "id", useGetSet = true, generatedId = true)
    private int id;

    //测试时间
    @DatabaseField(canBeNull = true, columnName = "time", useGetSet = true)
    private String time;

    //连接成功总时间
    @DatabaseField(canBeNull = true, columnName = "complyTime", useGetSet = true)
    private int complyTime;

    //SSID
    @DatabaseField(canBeNull = true, columnName = "ssid", useGetSet = true)
    private String ssid;

    @DatabaseField(canBeNull = true, columnName = "startType", useGetSet = true)
    private int startType;

    public int getComplyTime() {
        return complyTime;
    }

    public int getId() {
        return id;
    }

    public int getSettingTime() {
        return settingTime;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStartType() {
        return startType;
    }

    public String getTime() {
        return time;
    }

    public void setComplyTime(final int complyTime) {
        this.complyTime = complyTime;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setSettingTime(final int settingTime) {
        this.settingTime = settingTime;
    }

    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }

    public void setStartType(final int startType) {
        this.startType = startType;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    /**
     * Declared after the accessors but mapped like the other columns, through getSettingTime and
     * setSettingTime.
     */
    @DatabaseField(canBeNull = true, columnName = "settingTime", useGetSet = true)

    private int settingTime;
}
