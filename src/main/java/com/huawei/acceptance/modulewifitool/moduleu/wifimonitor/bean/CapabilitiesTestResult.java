/*
 * Holds the outcome of one capabilities check as plain serializable state: a success flag, a
 * score, a type code, three integer indicator fields and a capabilities string, each set and read
 * through its own accessor with no validation or derived values.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean;

import java.io.Serializable;

public class CapabilitiesTestResult implements Serializable {
    /**
     * Kept fixed at 1 so streams written before a compatible field change still deserialize, with
     * any added field left at its default.
     */
    private static final long serialVersionUID = 1L;

    private boolean success;
    private int score;
    private int wifiType;
    /**
     * Indicator fields are int, not boolean, and nothing here limits their range; each reads 0
     * until its setter runs.
     */
    private int isArp;
    private int isDns;
    private int isFishingWiFi;
    private String capabilities;

    public String getCapabilities() {
        return capabilities;
    }

    public int getIsArp() {
        return isArp;
    }

    public int getIsDns() {
        return isDns;
    }

    public int getIsFishingWiFi() {
        return isFishingWiFi;
    }

    public int getScore() {
        return score;
    }

    public int getWifiType() {
        return wifiType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setIsArp(int isArp) {
        this.isArp = isArp;
    }

    public void setIsDns(int isDns) {
        this.isDns = isDns;
    }

    public void setIsFishingWiFi(int isFishingWiFi) {
        this.isFishingWiFi = isFishingWiFi;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    @Override
    public String toString() {
        // A null capabilities value prints as 'null' inside the quotes.
        return "CapabilitiesTestResult{" +
                "success=" + success +
                ", capabilities='" + capabilities + '\'' +
                ", wifiType=" + wifiType +
                ", score=" + score +
                ", isArp=" + isArp +
                ", isDns=" + isDns +
                ", isFishingWiFi=" + isFishingWiFi +
                '}';
    }
}
