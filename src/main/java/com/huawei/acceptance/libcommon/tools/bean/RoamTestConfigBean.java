/*
 * Serializable holder for roam test settings: ping target, SSID, test interval and name as
 * strings, plus a ping timeout and an AP-name flag. It has plain getters and setters and no checks
 * on the values.
 */
package com.huawei.acceptance.libcommon.tools.bean;

import java.io.Serializable;

public class RoamTestConfigBean implements Serializable {

    private String ping;

    private String ssid;

    private String testInterval;

    private String testName;

    /**
     * Stays 1000 unless setPingTimeout is called; no range is enforced.
     */
    private int pingTimeout = 1000;

    /**
     * Defaults to false; the class only stores and returns it.
     */
    private boolean openAPName;

    public String getPing() {
        return ping;
    }

    public int getPingTimeout() {
        return pingTimeout;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTestInterval() {
        return testInterval;
    }

    public String getTestName() {
        return testName;
    }

    public boolean isOpenAPName() {
        return openAPName;
    }

    public void setOpenAPName(boolean openAPName) {
        this.openAPName = openAPName;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public void setPingTimeout(int pingTimeout) {
        this.pingTimeout = pingTimeout;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTestInterval(String testInterval) {
        this.testInterval = testInterval;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
