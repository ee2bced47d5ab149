/*
 * Holds one ping test result: a success flag, the average, lost, max and min figures as Strings,
 * and two int scores. The accessors only store and return values; nothing derives the scores from
 * the strings or checks them. toString lists every field for logging.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

public class PingSingleResult {
    /**
     * success defaults to false and the strings default to null, so a new instance reads as failed
     * with no figures until they are set.
     */
    private boolean success;
    private String pingAvg;
    private String pingLost;
    private String pingMax;
    private String pingMin;
    /**
     * pingScore and pingLostScore are set independently and both default to 0.
     */
    private int pingScore;
    private int pingLostScore;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPingAvg() {
        return pingAvg;
    }

    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
    }

    public String getPingLost() {
        return pingLost;
    }

    public void setPingLost(String pingLost) {
        this.pingLost = pingLost;
    }

    public String getPingMax() {
        return pingMax;
    }

    public void setPingMax(String pingMax) {
        this.pingMax = pingMax;
    }

    public String getPingMin() {
        return pingMin;
    }

    public void setPingMin(String pingMin) {
        this.pingMin = pingMin;
    }

    public int getPingScore() {
        return pingScore;
    }

    public void setPingScore(int pingScore) {
        this.pingScore = pingScore;
    }

    public int getPingLostScore() {
        return pingLostScore;
    }

    public void setPingLostScore(int pingLostScore) {
        this.pingLostScore = pingLostScore;
    }

    @Override
    public String toString() {
        // The four strings are wrapped in single quotes, so a null value prints as 'null' and an
        // empty one as ''. This keeps the two cases distinct in logs.
        return "PingSingleResult{" +
                "success=" + success +
                ", pingAvg='" + pingAvg + '\'' +
                ", pingLost='" + pingLost + '\'' +
                ", pingMax='" + pingMax + '\'' +
                ", pingMin='" + pingMin + '\'' +
                ", pingScore=" + pingScore +
                ", pingLostScore=" + pingLostScore +
                '}';
    }
}
