/*
 * Carries the inputs of a network rate query and turns them into a URL query string through
 * getConditionUrl. No body is produced, so getHttpEntity and getStringEntity return null. It can
 * be filled through the no-argument constructor and setters, or all at once through the
 * five-argument constructor.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class NetworkRateRequestBean extends BaseHttpRequest {
    private String mode;
    private String id;
    private String timeDimension;
    private long beginTime;
    private long endTime;

    public NetworkRateRequestBean(){

    }

    public long getBeginTime() {
        return beginTime;
    }

    @Override
    public String getConditionUrl() {
        // Example: mode "site", id "42", timeDimension "day", beginTime 1000 and endTime 2000 give
        // "?mode=site&id=42&timeDimension=day&beginTime=1000&endTime=2000". Values are appended
        // without URL encoding, and a null string appears as the text "null".
        StringBuilder stringBuffer = new StringBuilder("?");
        stringBuffer.append("mode=").append(getMode()).append("&id=").append(getId())
                .append("&timeDimension=").append(getTimeDimension())
                .append("&beginTime=").append(getBeginTime()).append("&endTime=").append(getEndTime());
        return stringBuffer.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getTimeDimension() {
        return timeDimension;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTimeDimension(String timeDimension) {
        this.timeDimension = timeDimension;
    }
    /**
     * Sets all five query fields at once, so getConditionUrl can be called straight after
     * construction.
     */
    public NetworkRateRequestBean(String mode, String id, String timeDimension, long beginTime, long endTime) {
        this.mode = mode;
        this.id = id;
        this.timeDimension = timeDimension;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

}
