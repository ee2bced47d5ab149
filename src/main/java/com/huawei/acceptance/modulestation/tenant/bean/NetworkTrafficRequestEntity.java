/*
 * Carries the inputs of a top-N network traffic query and renders four of them as a URL query
 * string through getConditionUrl. No body is built, so getHttpEntity and getStringEntity return
 * null.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class NetworkTrafficRequestEntity extends BaseHttpRequest {
    private long beginTime;
    private long endTime;
    private String timeDimension;
    /**
     * Sent as the top parameter; when it is never set, it goes out as 0.
     */
    private int top;
    private String siteId;


    public long getBeginTime() {
        return beginTime;
    }

    @Override
    public String getConditionUrl() {
        // Example: timeDimension "week", top 5, beginTime 100 and endTime 200 build
        // "timeDimension=week&top=5&beginTime=100&endTime=200" here. Nothing is URL-encoded.
        StringBuilder p = new StringBuilder();
        p.append("timeDimension=").append(getTimeDimension()).append("&top=").
                append(getTop()).append("&beginTime=").append(getBeginTime()).
                append("&endTime=").append(getEndTime());
        // The leading "?" is added only after the pairs are built, so the builder holds the pairs
        // alone.
        return "?" + p.toString();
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
