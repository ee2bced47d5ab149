package com.huawei.acceptance.libcommon.util.httpclient;

/**
 * One file to fetch from the AP the phone is on: the download page's address, the form sent to
 * it, the AP session, the file's name on the AP, the folder it is kept in on the phone (after the
 * AP's management Wi-Fi name) and how long the transfer may take.
 */
public class DownloadParams {
    private String url;

    private RequestEntity request;

    private String token;

    private String fileName;

    private String ssidSuffix;

    private int timeout;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestEntity getRequest() {
        return request;
    }

    public void setRequest(RequestEntity request) {
        this.request = request;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSsidSuffix() {
        return ssidSuffix;
    }

    public void setSsidSuffix(String ssidSuffix) {
        this.ssidSuffix = ssidSuffix;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
