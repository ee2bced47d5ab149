/*
 * Serializable bean for ping results in three parallel groups (the plain fields, an "Other" set
 * and an "Another" set), each with average, max, min and lost values as text, an address, a ping
 * score, a lost score and a success flag. On top of these it holds pingScoreResult,
 * pingLostScoreResult and one overall success flag. All accessors read or write a field directly.
 * String fields start as empty strings, not null, so readers can show or join them before any
 * setter runs. The time list, ints and booleans start as null, 0 and false.
 */
package com.huawei.acceptance.model;

import java.io.Serializable;
import java.util.List;

public class PingTestResult implements Serializable {
    private boolean success;
    /**
     * Values are kept as text, so any numeric parsing or formatting happens outside this class.
     */
    private String pingAvg = "";
    private String pingMax = "";
    private String pingMin = "";
    private String pingLost = "";
    /**
     * The same four values for the Other group, paired with addressOther.
     */
    private String pingAvgOther = "";
    private String pingMaxOther = "";
    private String pingMinOther = "";
    private String pingLostOther = "";
    private String addressOther = "";
    /**
     * The same four values again for the Another group, paired with addressAnother.
     */
    private String pingAvgAnother = "";
    private String pingMaxAnother = "";
    private String pingMinAnother = "";
    private String pingLostAnother = "";
    private String addressAnother = "";
    private String address = "";
    /**
     * Only the plain group has a per-sample list; it stays null until set and is stored by
     * reference.
     */
    private List<String> pingTimeList;
    /**
     * Each group has its own ping score and lost score; nothing here combines them into the Result
     * fields.
     */
    private int pingScore;
    private int pingScoreOther;
    private int pingScoreAnother;
    private int pingLostScore;
    private int pingLostScoreOther;
    private int pingLostScoreAnother;
    /**
     * Kept apart from the per-group scores and changed only through their own setters.
     */
    private int pingScoreResult;
    private int pingLostScoreResult;
    /**
     * Per-group success flags, independent of the overall success field.
     */
    private boolean successPing;
    private boolean successPingOther;
    private boolean successPingAnother;

    public int getPingScoreResult() {
        return pingScoreResult;
    }

    public void setPingScoreResult(int pingScoreResult) {
        this.pingScoreResult = pingScoreResult;
    }

    public int getPingLostScoreResult() {
        return pingLostScoreResult;
    }

    public void setPingLostScoreResult(int pingLostScoreResult) {
        this.pingLostScoreResult = pingLostScoreResult;
    }

    public boolean isSuccessPing() {
        return successPing;
    }

    public void setSuccessPing(boolean successPing) {
        this.successPing = successPing;
    }

    public boolean isSuccessPingOther() {
        return successPingOther;
    }

    public void setSuccessPingOther(boolean successPingOther) {
        this.successPingOther = successPingOther;
    }

    public boolean isSuccessPingAnother() {
        return successPingAnother;
    }

    public void setSuccessPingAnother(boolean successPingAnother) {
        this.successPingAnother = successPingAnother;
    }

    public String getPingAvgOther() {
        return pingAvgOther;
    }

    public void setPingAvgOther(String pingAvgOther) {
        this.pingAvgOther = pingAvgOther;
    }

    public String getPingMaxOther() {
        return pingMaxOther;
    }

    public void setPingMaxOther(String pingMaxOther) {
        this.pingMaxOther = pingMaxOther;
    }

    public String getPingMinOther() {
        return pingMinOther;
    }

    public void setPingMinOther(String pingMinOther) {
        this.pingMinOther = pingMinOther;
    }

    public String getPingLostOther() {
        return pingLostOther;
    }

    public void setPingLostOther(String pingLostOther) {
        this.pingLostOther = pingLostOther;
    }

    public int getPingScoreOther() {
        return pingScoreOther;
    }

    public void setPingScoreOther(int pingScoreOther) {
        this.pingScoreOther = pingScoreOther;
    }

    public int getPingLostScoreOther() {
        return pingLostScoreOther;
    }

    public void setPingLostScoreOther(int pingLostScoreOther) {
        this.pingLostScoreOther = pingLostScoreOther;
    }

    public String getAddressOther() {
        return addressOther;
    }

    public void setAddressOther(String addressOther) {
        this.addressOther = addressOther;
    }

    public String getPingAvgAnother() {
        return pingAvgAnother;
    }

    public void setPingAvgAnother(String pingAvgAnother) {
        this.pingAvgAnother = pingAvgAnother;
    }

    public String getPingMaxAnother() {
        return pingMaxAnother;
    }

    public void setPingMaxAnother(String pingMaxAnother) {
        this.pingMaxAnother = pingMaxAnother;
    }

    public String getPingMinAnother() {
        return pingMinAnother;
    }

    public void setPingMinAnother(String pingMinAnother) {
        this.pingMinAnother = pingMinAnother;
    }

    public String getPingLostAnother() {
        return pingLostAnother;
    }

    public void setPingLostAnother(String pingLostAnother) {
        this.pingLostAnother = pingLostAnother;
    }

    public int getPingScoreAnother() {
        return pingScoreAnother;
    }

    public void setPingScoreAnother(int pingScoreAnother) {
        this.pingScoreAnother = pingScoreAnother;
    }

    public int getPingLostScoreAnother() {
        return pingLostScoreAnother;
    }

    public void setPingLostScoreAnother(int pingLostScoreAnother) {
        this.pingLostScoreAnother = pingLostScoreAnother;
    }

    public String getAddressAnother() {
        return addressAnother;
    }

    public void setAddressAnother(String addressAnother) {
        this.addressAnother = addressAnother;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPingAvg() {
        return pingAvg;
    }

    /**
     * Passing null replaces the empty-string default, so the getter can return null afterwards.
     */
    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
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

    public String getPingLost() {
        return pingLost;
    }

    public void setPingLost(String pingLost) {
        this.pingLost = pingLost;
    }

    public List<String> getPingTimeList() {
        return pingTimeList;
    }

    /**
     * The caller's list is stored as is, not copied.
     */
    public void setPingTimeList(List<String> pingTimeList) {
        this.pingTimeList = pingTimeList;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
