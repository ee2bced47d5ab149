/*
 * Carries the result of one web connection test: the URL, a success flag and five integer timings,
 * all set by callers and read back through plain accessors. No setter checks ranges or ties
 * totalTime to the other timings, and fields that are never set stay 0, false or null.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

/**
 *web 连接上传
 */
public class WebConnectUploadData {
    private String webUrl;

    private int dnsTime;

    private int tcpTime;

    private int httpTime;

    private int totalTime;

    private int whiteTime;
    /**
     * Defaults to false, so a record that is never marked reads as failed.
     */
    private boolean success;

    public int getDnsTime() {
        return dnsTime;
    }

    public int getHttpTime() {
        return httpTime;
    }

    public int getTcpTime() {
        return tcpTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getWhiteTime() {
        return whiteTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDnsTime(int dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setHttpTime(int httpTime) {
        this.httpTime = httpTime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTcpTime(int tcpTime) {
        this.tcpTime = tcpTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWhiteTime(int whiteTime) {
        this.whiteTime = whiteTime;
    }
}
