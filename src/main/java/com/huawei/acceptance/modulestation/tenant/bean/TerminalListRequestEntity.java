/*
 * Holds the filter, sort and paging inputs of a terminal list query: account, MAC, IP, SSID,
 * status, sort key, page index and page size. The paging getters and setters are overridden to use
 * this class's own fields. All three request-building methods return null, so this class builds no
 * URL, query string or body from these values.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 终端列表 查询终端 request实体
 */
public class TerminalListRequestEntity extends BaseHttpRequest {
    private String sortKey;

    private String account;

    /**
     * Preset to an empty string, while the other string filters start as null.
     */
    private String terminalMac = "";

    private int pageIndex;

    private String terminalIP;

    private String ssid;

    private int pageSize;

    /**
     * Primitive int, so an unset status filter reads as 0.
     */
    private int status;

    public String getAccount() {
        return account;
    }

    /**
     * Reads this class's own pageIndex field, which only the overriding setter below writes.
     */
    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStatus() {
        return status;
    }

    public String getTerminalIP() {
        return terminalIP;
    }

    public String getTerminalMac() {
        return terminalMac;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTerminalIP(String terminalIP) {
        this.terminalIP = terminalIP;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    /**
     * Returns null, and getHttpEntity and getStringEntity below do the same, so none of the fields
     * are turned into a URL or body by this class.
     */
    @Override
    public String getConditionUrl() {
        return null;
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
