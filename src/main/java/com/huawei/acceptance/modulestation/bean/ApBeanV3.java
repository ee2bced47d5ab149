/*
 * Builds the query string of an AP lookup from paging, network element type, device type, site,
 * sort and name. The request sends no body. This class has its own pageIndex, pageSize and sort
 * fields that override the base class accessors, so the URL reads only values set on this object.
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;

/**
 * AP查询请求参数
 *
 */
public class ApBeanV3 extends BaseHttpRequest {
    private String neType; // 网元类型
    private String deviceType; // 设备类型
    private String siteId; // 网点ID
    private String sort; // 排序
    private int pageIndex; // 分页Index
    private int pageSize; // 分页Size
    private String name; // 名字

    /**
     * Each parameter is added only when it is set: pageIndex and pageSize when non-zero, and the
     * four text values when not empty, in the fixed order of urlKey. A '&' is added only once
     * something already follows '?'. The text values go in as given, while name is URL-encoded.
     * For example, pageIndex 2, siteId "s1" and name "a b" give "?pageIndex=2&siteId=s1&name=a+b".
     * With nothing set, the result is an empty string rather than "?".
     */
    @Override
    public String getConditionUrl() {
        StringBuilder prefix = new StringBuilder();
        prefix.append('?');
        if (pageIndex != 0) {
            prefix.append("pageIndex");
            prefix.append('=');
            prefix.append(pageIndex);
        }
        if (pageSize != 0) {
            if (prefix.length() > 1) {
                prefix.append('&');
            }
            prefix.append("pageSize");
            prefix.append('=');
            prefix.append(pageSize);
        }
        // data and urlKey are parallel arrays, so a new parameter needs an entry at the same index
        // in both.
        String[] data = {neType, deviceType, siteId, sort};
        String[] urlKey = {"neType", "deviceType", "siteId", "sort"};

        for (int i = 0; i < data.length; i++) {
            if (!StringUtil.isEmpty(data[i])) {
                if (prefix.length() > 1) {
                    prefix.append('&');
                }
                prefix.append(urlKey[i]);
                prefix.append('=');
                prefix.append(data[i]);
            }
        }

        // name encode
        if (!StringUtil.isEmpty(name)) {
            String nameEncode = null;
            try {
                // Every Java platform must support UTF-8, so the exception branch is not expected
                // to run. If it did run, name would be left out of the query.
                nameEncode = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
            if (nameEncode != null) {
                if (prefix.length() > 1) {
                    prefix.append('&');
                }
                prefix.append("name");
                prefix.append('=');
                prefix.append(nameEncode);
            }
        }
        return prefix.length() > 1 ? prefix.toString() : "";
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public String getNeType() {
        return neType;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public String getSiteId() {
        return siteId;
    }

    @Override
    public String getSort() {
        return sort;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // There is no body; all parameters travel in getConditionUrl().
        return null;
    }

    @Override
    public String getStringEntity() {
        return null;
    }
}
