/*
 * Represents a time window stored in the TimeManageRecord table: begin and end time strings, a
 * date-range string and a from value. It is also passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order. The checked flag is neither a column nor parceled.
 */
package com.huawei.acceptance.datacommon.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//时间段信息
@DatabaseTable(tableName = "TimeManageRecord")
public class TimeManageRecordBean implements Parcelable {
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(canBeNull = false, columnName = "timeBegin")
    private String timeBegin;
    @DatabaseField(canBeNull = false, columnName = "timeEnd")
    private String timeEnd;
    @DatabaseField(canBeNull = false, columnName = "dateRange")
    private String dateRange;
    @DatabaseField(canBeNull = false, columnName = "from")
    private String from;
    @DatabaseField(canBeNull = false, columnName = "isActive")
    private boolean isActive = true;
    private boolean chechked;
    /**
     * ORMLite needs this no-argument constructor to build loaded rows, and it overwrites these
     * defaults with column values. A new object starts as 01:00 to 07:00, daily. Its from value
     * stays null and must be set before insert, because that column is NOT NULL.
     */
    public TimeManageRecordBean() {
        timeBegin = "01:00";
        timeEnd = "07:00";
        dateRange = "daily";
    }

    /**
     * Reads back in writeToParcel's order: an int id, four strings, then one byte. Any nonzero
     * byte means active, so a written 1 returns true and a 0 returns false.
     */
    protected TimeManageRecordBean(Parcel in) {
        id = in.readInt();
        timeBegin = in.readString();
        timeEnd = in.readString();
        dateRange = in.readString();
        from = in.readString();
        isActive = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild objects from a Parcel.
     * newArray only allocates the array, leaving every slot null.
     */
    public static final Creator<TimeManageRecordBean> CREATOR = new Creator<TimeManageRecordBean>() {
        @Override
        public TimeManageRecordBean createFromParcel(Parcel in) {
            return new TimeManageRecordBean(in);
        }

        @Override
        public TimeManageRecordBean[] newArray(int size) {
            return new TimeManageRecordBean[size];
        }
    };

    public String getDateRange() {
        return dateRange;
    }

    public String getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public String getTimeBegin() {
        return timeBegin;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public boolean isIsActive() {
        return isActive;
    }



    public void setActive(final boolean active) {
        isActive = active;
    }

    public void setDateRange(final String dateRange) {
        this.dateRange = dateRange;
    }

    public void setFrom(final String from) {
        this.from = from;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setTimeBegin(final String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public void setTimeEnd(final String timeEnd) {
        this.timeEnd = timeEnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(id);
        dest.writeString(timeBegin);
        dest.writeString(timeEnd);
        dest.writeString(dateRange);
        dest.writeString(from);
        dest.writeByte((byte) (isActive ? 1 : 0));
    }

    /**
     * This flag is written neither to the parcel nor to the table, so a recreated or loaded object
     * always reports false.
     */
    public boolean isChechked() {
        return chechked;
    }

    public void setChechked(boolean chechked) {
        this.chechked = chechked;
    }
}
