/*
 * Maps a scheduled-test setting to the TimingTestInfo table: a type, a time-of-day string, a
 * weekday string and an on/off integer. ORMLite reaches each of them through its getter and
 * setter. Equality and hashing look only at type, time and week, so two schedules that differ only
 * in id or open compare equal.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 类描述：定时测试参数信息
 */
@DatabaseTable(tableName = "TimingTestInfo")
public class TimingTestBean {

    @DatabaseField(canBeNull = true, columnName = "id", useGetSet = true, generatedId = true)
    private int id;

    @DatabaseField(canBeNull = true, columnName = "type", useGetSet = true)
    private int type;

    //定时测试小时和分钟
    @DatabaseField(canBeNull = true, columnName = "time", useGetSet = true)
    private String time;

    //定时测试循环周几
    @DatabaseField(canBeNull = true, columnName = "week", useGetSet = true)
    private String week;

    //定时测试开关
    @DatabaseField(canBeNull = true, columnName = "open", useGetSet = true)
    private int open;

    public int getId() {
        return id;
    }

    public int getOpen() {
        return open;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getWeek() {
        return week;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setOpen(final int open) {
        this.open = open;
    }

    public void setTime(final String time) {
        this.time = time;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setWeek(final String week) {
        this.week = week;
    }

    @Override
    public boolean equals(final Object object) {
        // Only the exact class can be equal, because the getClass comparison rejects subclasses.
        // For the strings, null matches only null.
        if(object instanceof TimingTestBean){
            if (this == object){
                return true;
            }
            if (object == null || getClass() != object.getClass()){
                return false;
            }
            TimingTestBean that = (TimingTestBean)object;
            if (type != that.type ) return false;
            if (time != null ? !time.equals(that.time) : that.time != null) return false;
            return week != null ? week.equals(that.week) : that.week == null;

        }else {
            return false;
        }


    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike. With time and week
        // both null, the result is 31 × 31 × type; for example, type 2 gives 1922.
        int result = type;
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (week != null ? week.hashCode() : 0);
        return result;
    }
}
