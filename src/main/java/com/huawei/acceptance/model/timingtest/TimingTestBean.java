package com.huawei.acceptance.model.timingtest;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 定时测试信息表
 *
 */
@DatabaseTable(tableName = "TimingTestInfo")
public class TimingTestBean {

    @DatabaseField(canBeNull = true, columnName = "id",
            useGetSet = true,generatedId = true)
    private int id;// 表ID

    @DatabaseField(canBeNull = true, columnName = "type",
            useGetSet = true)
    private int type;

    @DatabaseField(canBeNull = true, columnName = "time",
            useGetSet = true)
    private String time;// 时间

    @DatabaseField(canBeNull = true, columnName = "week",
            useGetSet = true)
    private String week;// 星期

    @DatabaseField(canBeNull = true, columnName = "open",
            useGetSet = true)
    private int open;// 是否打开

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        // instanceof also yields false for null, so a null argument returns false at this step.
        if (!(obj instanceof TimingTestBean)) {
            result = false;
        } else if (this == obj) {
            result = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            result = false;
        } else {
            TimingTestBean timingTestBean = (TimingTestBean) obj;
            if (type != timingTestBean.type) {
                result = false;
            } else {
                // A null time matches only another null time. When both are null the result is
                // true; when this time is null and the other is not, the result is false.
                if (time != null){
                    if (!time.equals(timingTestBean.time)) {
                        result = false;
                    }else {
                        result = true;
                    }
                }else if (timingTestBean.time != null){
                    result = false;
                }else {
                    result = true;
                }

                // week is compared only when type and time already matched, using the same null
                // rule. Once result is false it stays false.
                if (result && week != null){
                    result = week.equals(timingTestBean.week);
                }else if (result && timingTestBean.week != null){
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result1 = 0;
        // The hash combines the same three fields that equals compares, as (type*31 +
        // hash(time))*31 + hash(week), with 0 standing in for a null string. For example, type 1
        // with both strings null gives 31*31 = 961.
        int result = type * 31;
        result1 = (time != null ? time.hashCode() : 0) + result;
        return result1 * 31 + (week != null ? week.hashCode() : 0);
    }
}
