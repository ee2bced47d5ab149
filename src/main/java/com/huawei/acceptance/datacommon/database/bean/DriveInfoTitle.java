/*
 * ORMLite entity for the DriveInfoTitle table, the parent that DriveInfo rows point to through
 * title_id. It stores its time as a long, unlike the string date of each sample. It also holds two
 * select types, a type, and nullable roam info, Excel header text and SSID.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DriveInfoTitle")
public class DriveInfoTitle {

    /**
     * 主键
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * 统计的时间
     */
    @DatabaseField(canBeNull = false, columnName = "time")
    private long time;

    /**
     * Nullable text, so a title may be saved without roam information.
     */
    @DatabaseField(canBeNull = true, columnName = "roamInfo")
    private String roamInfo;

    /**
     * excel文件的头
     */
    @DatabaseField(canBeNull = true, columnName = "excelTitle")
    private String excelTitle;

    /**
     * selectType1, selectType2 and type are NOT NULL ints; when left unset they are saved as 0.
     */
    @DatabaseField(canBeNull = false, columnName = "selectType1")
    private int selectType1;

    @DatabaseField(canBeNull = false, columnName = "selectType2")
    private int selectType2;

    /**
     * 测试用的ssid
     */
    @DatabaseField(canBeNull = true, columnName = "ssid")
    private String ssid;

    /**
     *  类型
     */
    @DatabaseField(canBeNull = false, columnName = "type")
    private int type;

    public String getExcelTitle() {
        return excelTitle;
    }

    public int getId() {
        return id;
    }

    public String getRoamInfo() {
        return roamInfo;
    }

    public int getSelectType1() {
        return selectType1;
    }

    public int getSelectType2() {
        return selectType2;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setExcelTitle(String excelTitle) {
        this.excelTitle = excelTitle;
    }

    /**
     * Normally left to the database, which generates id on insert; DriveInfo stores this id in its
     * title_id column.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setRoamInfo(String roamInfo) {
        this.roamInfo = roamInfo;
    }

    public void setSelectType1(int selectType1) {
        this.selectType1 = selectType1;
    }

    public void setSelectType2(int selectType2) {
        this.selectType2 = selectType2;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
