/*
 * Holds the query parameters for a terminal statistics request and turns them into a URL query
 * string through getConditionUrl, while getHttpEntity and getStringEntity return null. Callers
 * fill the fields with the setters before the base request reads the condition URL.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class TerminalRequestEntity extends BaseHttpRequest {
    private String siteId;

    private String deviceType;

    private String timeDimension;//时间维度

    private int top;

    private long beginTime;

    private long endTime;

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * Joins five parameters in a fixed order, each with a leading ampersand, so the result starts
     * with "?&". For deviceType "AP", timeDimension "day", top 10, beginTime 0 and endTime 5 it
     * yields "?&deviceType=AP&timeDimension=day&top=10&beginTime=0&endTime=5". siteId is not part
     * of the string, and a null string field appears as the text "null".
     */
    @Override
    public String getConditionUrl() {
        String deviceType = "&deviceType=" + getDeviceType();
        String timeDimension = "&timeDimension=" + getTimeDimension();
        String top = "&top=" + getTop();
        String beginTime = "&beginTime=" + getBeginTime();
        String endTime = "&endTime=" + getEndTime();
        return "?" + deviceType + timeDimension + top + beginTime + endTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTimeDimension() {
        return timeDimension;
    }

    public int getTop() {
        return top;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTimeDimension(String timeDimension) {
        this.timeDimension = timeDimension;
    }

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return null;
    }
}
