/*
 * Request parameters for a call that puts a tenant id and optional paging fields only in the URL
 * query string and supplies no request body.
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class SiteEntity extends BaseHttpRequest
{
    private String tenantId;

    /**
     * Appends each value as it is, without encoding, and a null tenantId becomes the text null.
     * For example, tenantId t1 with page index 0 gives ?tenantId=t1&. Page index 2, size 10, sort
     * name and keyword k give ?tenantId=t1&pageIndex=2&pageSize=10&sort=name&keyword=k.
     */
    @Override
    public String getConditionUrl()
    {
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append("?");
        lStringBuilder.append("tenantId");
        lStringBuilder.append('=');
        lStringBuilder.append(this.tenantId);
        lStringBuilder.append('&');
        // A page index of 0 drops all four paging keys together, leaving the trailing & after
        // tenantId.
        if (getPageIndex() != 0)
        {
            lStringBuilder.append("pageIndex");
            lStringBuilder.append('=');
            lStringBuilder.append(getPageIndex());
            lStringBuilder.append('&');
            lStringBuilder.append("pageSize");
            lStringBuilder.append('=');
            lStringBuilder.append(getPageSize());
            lStringBuilder.append('&');
            lStringBuilder.append("sort");
            lStringBuilder.append('=');
            lStringBuilder.append(getSort());
            lStringBuilder.append('&');
            lStringBuilder.append("keyword");
            lStringBuilder.append('=');
            lStringBuilder.append(getKeyword());
        }
        return lStringBuilder.toString();
    }

    public String getTenantId()
    {
        return this.tenantId;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getStringEntity()
    {
        // An empty body string, matching the null entity above.
        return "";
    }
}
