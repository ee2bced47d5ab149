/*
 * Groups the outcome of one WLAN test run: pass flags for internet performance, ping and
 * signaleStrength, plus a list of DownloadResult entries. The list starts out empty with an
 * initial capacity of 16. getDownloadList returns the live list, so callers can append to it
 * directly. setDownloadList replaces the list outright and keeps a null as given.
 */
package com.huawei.acceptance.module.wlanplanner.bean;

import java.util.ArrayList;
import java.util.List;

public class WlanTestResult {
    private boolean internetPerformance;

    private boolean ping;

    private boolean signaleStrength;

    private List<DownloadResult> downloadList = new ArrayList<>(16);

    public boolean isInternetPerformance() {
        return internetPerformance;
    }

    public void setInternetPerformance(boolean internetPerformance) {
        this.internetPerformance = internetPerformance;
    }

    public boolean isPing() {
        return ping;
    }

    public void setPing(boolean ping) {
        this.ping = ping;
    }

    public boolean isSignaleStrength() {
        return signaleStrength;
    }

    public void setSignaleStrength(boolean signaleStrength) {
        this.signaleStrength = signaleStrength;
    }

    public List<DownloadResult> getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(List<DownloadResult> downloadList) {
        this.downloadList = downloadList;
    }

}
