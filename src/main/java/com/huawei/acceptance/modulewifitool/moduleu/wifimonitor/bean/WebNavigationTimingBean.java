package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean;

import lombok.Getter;

/**
 * A page's window.performance.timing as read by the web connection test (milliseconds since the
 * epoch, filled by Gson from the page's JSON).
 */
@Getter
public class WebNavigationTimingBean {
    private long navigationStart;

    private long fetchStart;

    private long domainLookupStart;

    private long domainLookupEnd;

    private long connectStart;

    private long connectEnd;

    private long requestStart;

    private long responseStart;

    private long responseEnd;

    private long domLoading;

    private long domInteractive;

    private long domComplete;

    private long loadEventStart;

    private long loadEventEnd;
}
