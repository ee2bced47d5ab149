/*
 * Carries the values for an application and terminal statistics query and exposes them only as a
 * URL query string; both body methods return null, so this request has no entity.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class AppliactionTerminalRequestEntity extends BaseHttpRequest {

    private String siteId;

    private String timeDimension;

    private int top;

    private String appDimension;

    public String getAppDimension() {
        return appDimension;
    }

    /**
     * Each item is prefixed with "&", so siteId "s1", timeDimension "day", top 5 and appDimension
     * "a" yield "?&siteId=s1&timeDimension=day&top=5&appDimension=a". Values are concatenated
     * without encoding, and an unset String shows as "null".
     */
    @Override
    public String getConditionUrl() {
        StringBuilder s = new StringBuilder("?");
        String siteId = "&siteId=" + getSiteId();
        String timeDimension = "&timeDimension=" + getTimeDimension();
        String top = "&top=" + getTop();
        String appDimension = "&appDimension=" + getAppDimension();
        s.append(siteId).append(timeDimension).append(top).append(appDimension);
        return s.toString();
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

    public void setAppDimension(String appDimension) {
        this.appDimension = appDimension;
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
