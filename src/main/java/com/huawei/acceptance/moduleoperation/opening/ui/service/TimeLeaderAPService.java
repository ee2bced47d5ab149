/*
 * Abstract base for services that add, query and remove time-range records. Each operation takes
 * its target URL as an argument, even though the constructor also stores httpUtil's host in
 * serverAddress. WEEK lists the seven days with a numeric code, a lowercase day name and a
 * three-letter short label.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.List;

import unnamed.ResultListener2;
import unnamed.FileLogger;

public abstract class TimeLeaderAPService {

    protected static final FileLogger logger = FileLogger.getInstance();

    protected HttpUtil httpUtil;

    protected String serverAddress;

    public TimeLeaderAPService(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        this.serverAddress = httpUtil.getHost();
    }

    /**
     * The url comes from the caller on each call and is not built from serverAddress.
     */
    public abstract void addTimeRange(String url, TimeManageRecordBean record, ResultListener2 operation);

    public abstract void queryTimeRange(String url, ResultListener2 operation);

    public abstract void removeTimeRange(String url, TimeManageRecordBean record, ResultListener2 operation);

    /**
     * The batch form of removeTimeRange, taking a list of records in one call.
     */
    public abstract void removeTimeRanges(String url, List<TimeManageRecordBean> records,
                                     ResultListener2 operation);

    /**
     * Codes run from 0 for Sunday to 6 for Saturday in declaration order, so getCode() equals
     * ordinal(). For example, WEDNESDAY gives 3, "wednesday" and "Wed".
     */
    public enum WEEK {
        SUNDAY(0, "sunday", "Sun"),

        MONDAY(1, "monday", "Mon"),

        TUESDAY(2, "tuesday", "Tue"),

        WEDNESDAY(3, "wednesday", "Wed"),

        THURSDAY(4, "thursday", "Thu"),

        FRIDAY(5, "friday", "Fri"),

        SATURDAY(6, "saturday", "Sat"),
        ;

        private final int code;

        private final String day;

        private final String dayTip;

        WEEK(int code, String day, String dayTip) {
            this.code = code;
            this.day = day;
            this.dayTip = dayTip;
        }

        public int getCode() {
            return code;
        }

        public String getDay() {
            return day;
        }

        public String getDayTip() {
            return dayTip;
        }
    }
}
