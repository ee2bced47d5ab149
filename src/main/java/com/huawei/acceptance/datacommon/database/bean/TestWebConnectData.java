/*
 * Holds one web-connection test result in memory: separate whiteTime, DNS, TCP and HTTP timings, a
 * total, the URL, a success flag and a score. No ORMLite annotations are present, so it is not
 * stored as a table row by itself.
 */
package com.huawei.acceptance.datacommon.database.bean;

public class TestWebConnectData {

    private int whiteTime;

    private int dnsTime;

    private int tcpTime;

    private int httpTime;

    /**
     * Nothing in this class computes this value from the four stage timings; it holds whatever
     * setTotalTime was given.
     */
    private int totalTime;

    private String webUrl;

    private boolean success;

    private int score;

    public int getWhiteTime() {
        return whiteTime;
    }

    public int getDnsTime() {
        return dnsTime;
    }

    public int getTcpTime() {
        return tcpTime;
    }

    public int getHttpTime() {
        return httpTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWhiteTime(int whiteTime) {
        this.whiteTime = whiteTime;
    }

    public void setDnsTime(int dnsTime) {
        this.dnsTime = dnsTime;
    }

    public void setTcpTime(int tcpTime) {
        this.tcpTime = tcpTime;
    }

    public void setHttpTime(int httpTime) {
        this.httpTime = httpTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
