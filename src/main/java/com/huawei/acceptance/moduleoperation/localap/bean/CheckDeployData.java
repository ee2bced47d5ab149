/*
 * Holds an AP MAC, an int status code and an int distance as plain fields with getters and setters
 * and no checks; the two numbers default to 0.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

public class CheckDeployData {
    private String apMac;

    private int apStatus;

    private int distance;

    public String getApMac() {
        return apMac;
    }

    public int getApStatus() {
        return apStatus;
    }

    public int getDistance() {
        return distance;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
