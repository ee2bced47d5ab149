/*
 * Holds one ping result in memory: the target, delay, loss, minimum and maximum figures, a score
 * and a success flag. It carries no ORMLite annotations, so it is not mapped to a table by itself.
 */
package com.huawei.acceptance.datacommon.database.bean;

public class TestPingData {

    private String pingUrl;

    private double pingDelay;

    private double pingLost;

    private double pingMin;

    private double pingMax;

    private int score;

    public String getPingUrl() {
        return pingUrl;
    }

    public double getPingDelay() {
        return pingDelay;
    }

    public double getPingLost() {
        return pingLost;
    }

    public double getPingMin() {
        return pingMin;
    }

    public double getPingMax() {
        return pingMax;
    }

    public void setPingUrl(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public void setPingDelay(double pingDelay) {
        this.pingDelay = pingDelay;
    }

    public void setPingLost(double pingLost) {
        this.pingLost = pingLost;
    }

    public void setPingMin(double pingMin) {
        this.pingMin = pingMin;
    }

    public void setPingMax(double pingMax) {
        this.pingMax = pingMax;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Declared last but read and written like the other fields. A new object starts false, with
     * the numeric fields at zero, until the setters run.
     */
    private boolean success;


}
