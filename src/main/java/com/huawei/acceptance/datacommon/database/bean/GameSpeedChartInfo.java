/*
 * ORMLite entity for GameSpeedChartInfo: each row is one integer delay point with a type. It links
 * to its GameSpeedTitle through the title_id column, so one title owns many points.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GameSpeedChartInfo")
public class GameSpeedChartInfo {
    /**
     * 主键
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * 延时
     */
    @DatabaseField(canBeNull = false, columnName = "unit_delay_time")
    private int unitDelayTime;

    /**
     * type starts at 0 and, being a primitive, is stored as 0 when never set.
     */
    @DatabaseField(columnName = "type")
    private int type = 0;

    /**
     * 关联
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private GameSpeedTitle title;

    public int getId() {
        return id;
    }

    public GameSpeedTitle getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnitDelayTime() {
        return unitDelayTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(GameSpeedTitle title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitDelayTime(int unitDelayTime) {
        this.unitDelayTime = unitDelayTime;
    }
}
