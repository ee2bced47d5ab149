/*
 * Stores the outcome of a ping test against up to three addresses. For each address it keeps the
 * average, maximum, minimum and loss as strings, plus average and loss scores. It also holds
 * overall flags, a list of ping times and two result scores. The field groups share a suffix
 * scheme: no suffix for the first address, Other for the second and Another for the third. All
 * values arrive through setters; nothing here computes or checks them, and toString prints every
 * field.
 */
package com.huawei.acceptance.modulewifitool.model;

import java.io.Serializable;
import java.util.List;

/**
 * ping模块测试结果。
 */
public class PingTestResult implements Serializable {
    
    /**
     * Fixed at 1, so streams written before compatible field changes still deserialize; changing
     * it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 测试是否成功。
     */
    private boolean success;
    /**
     * ping测试是否成功。
     */
    private boolean successPing;
    /**
     * 第二条线ping测试是否成功。
     */
    private boolean successPingOther;
    /**
     * 第三条线ping测试是否成功。
     */
    private boolean successPingAnother;

    /**
     * ping平均值。
     */
    private String pingAvg = "";

    /**
     * ping最大值。
     */
    private String pingMax = "";

    /**
     * ping最小值。
     */
    private String pingMin = "";

    /**
     * ping丢包率。
     */
    private String pingLost = "";

    /**
     * 第二条线ping平均值。
     */
    private String pingAvgOther = "";

    /**
     * 第二条线ping最大值。
     */
    private String pingMaxOther = "";

    /**
     * 第二条线ping最小值。
     */
    private String pingMinOther = "";

    /**
     * 第二条线ping丢包率。
     */
    private String pingLostOther = "";

    /**
     * 第二条线ping平均值得分。
     */
    private int pingScoreOther;

    /**
     * 第二条线ping丢包率得分。
     */
    private int pingLostScoreOther;
    
    /**
     * 第二条线ping地址。
     */
    private String addressOther = "";

    /**
     * 第三条线ping平均值。
     */
    private String pingAvgAnother = "";

    /**
     * 第三条线ping最大值。
     */
    private String pingMaxAnother = "";

    /**
     * 第三条线ping最小值。
     */
    private String pingMinAnother = "";

    /**
     * 第三条线ping丢包率。
     */
    private String pingLostAnother = "";

    /**
     * 第三条线ping平均值得分。
     */
    private int pingScoreAnother;

    /**
     * 第三条线ping丢包率得分。
     */
    private int pingLostScoreAnother;
    
    /**
     * 第三条线ping地址。
     */
    private String addressAnother = "";

    /**
     * ping耗时列表。
     */
    private List<String> pingTimeList;

    /**
     * ping平均值得分。
     */
    private int pingScore;

    /**
     * ping丢包率得分。
     */
    private int pingLostScore;

    /**
     * ping地址。
     */
    private String address = "";
    
    /**
     * ping平均耗时评分。
     */
    private int pingScoreResult;
    
    /**
     * ping丢包率评分。
     */
    private int pingLostScoreResult;

    /**
     * Address strings start as "" rather than null, so a caller reading an address that was never
     * set gets an empty string; a setter given null replaces that default.
     */
    public String getAddress() {
        return address;
    }

    public String getAddressAnother() {
        return addressAnother;
    }

    public String getAddressOther() {
        return addressOther;
    }

    /**
     * The average, max, min and loss values are kept as strings, so any unit or number format is
     * whatever the caller passed in; nothing here parses them.
     */
    public String getPingAvg() {
        return pingAvg;
    }

    public String getPingAvgAnother() {
        return pingAvgAnother;
    }

    public String getPingAvgOther() {
        return pingAvgOther;
    }

    /**
     * Each loss string has its score beside it: pingLost pairs with pingLostScore, pingLostOther
     * with pingLostScoreOther and pingLostAnother with pingLostScoreAnother.
     */
    public String getPingLost() {
        return pingLost;
    }

    public String getPingLostAnother() {
        return pingLostAnother;
    }

    public String getPingLostOther() {
        return pingLostOther;
    }

    /**
     * Score fields are ints defaulting to 0, so an unset score cannot be told apart from a real
     * score of 0.
     */
    public int getPingLostScore() {
        return pingLostScore;
    }

    public int getPingLostScoreAnother() {
        return pingLostScoreAnother;
    }

    public int getPingLostScoreOther() {
        return pingLostScoreOther;
    }

    public String getPingMax() {
        return pingMax;
    }

    public String getPingMaxAnother() {
        return pingMaxAnother;
    }

    public String getPingMaxOther() {
        return pingMaxOther;
    }

    public String getPingMin() {
        return pingMin;
    }

    public String getPingMinAnother() {
        return pingMinAnother;
    }

    public String getPingMinOther() {
        return pingMinOther;
    }

    /**
     * pingScore belongs to the first address; the Other and Another variants hold the scores for
     * the second and third.
     */
    public int getPingScore() {
        return pingScore;
    }

    public int getPingScoreAnother() {
        return pingScoreAnother;
    }

    public int getPingScoreOther() {
        return pingScoreOther;
    }

    /**
     * Unlike the string fields, this list has no default and is null until setPingTimeList runs;
     * the same list object is returned, not a copy.
     */
    public List<String> getPingTimeList() {
        return pingTimeList;
    }

    /**
     * No method here derives success from successPing, successPingOther or successPingAnother;
     * each flag is set on its own, so any relation between them is up to the caller.
     */
    public boolean isSuccess() {
        return success;
    }

    public boolean isSuccessPing() {
        return successPing;
    }

    public boolean isSuccessPingAnother() {
        return successPingAnother;
    }

    public boolean isSuccessPingOther() {
        return successPingOther;
    }

    /**
     * Setters store the reference as given, with no trimming or null check.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressAnother(String addressAnother) {
        this.addressAnother = addressAnother;
    }

    public void setAddressOther(String addressOther) {
        this.addressOther = addressOther;
    }

    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
    }

    public void setPingAvgAnother(String pingAvgAnother) {
        this.pingAvgAnother = pingAvgAnother;
    }

    public void setPingAvgOther(String pingAvgOther) {
        this.pingAvgOther = pingAvgOther;
    }

    public void setPingLost(String pingLost) {
        this.pingLost = pingLost;
    }

    public void setPingLostAnother(String pingLostAnother) {
        this.pingLostAnother = pingLostAnother;
    }

    public void setPingLostOther(String pingLostOther) {
        this.pingLostOther = pingLostOther;
    }

    /**
     * Score setters accept any int; no range is enforced here.
     */
    public void setPingLostScore(int pingLostScore) {
        this.pingLostScore = pingLostScore;
    }

    public void setPingLostScoreAnother(int pingLostScoreAnother) {
        this.pingLostScoreAnother = pingLostScoreAnother;
    }

    public void setPingLostScoreOther(int pingLostScoreOther) {
        this.pingLostScoreOther = pingLostScoreOther;
    }

    public void setPingMax(String pingMax) {
        this.pingMax = pingMax;
    }

    public void setPingMaxAnother(String pingMaxAnother) {
        this.pingMaxAnother = pingMaxAnother;
    }

    public void setPingMaxOther(String pingMaxOther) {
        this.pingMaxOther = pingMaxOther;
    }

    public void setPingMin(String pingMin) {
        this.pingMin = pingMin;
    }

    public void setPingMinAnother(String pingMinAnother) {
        this.pingMinAnother = pingMinAnother;
    }

    public void setPingMinOther(String pingMinOther) {
        this.pingMinOther = pingMinOther;
    }

    public void setPingScore(int pingScore) {
        this.pingScore = pingScore;
    }

    public void setPingScoreAnother(int pingScoreAnother) {
        this.pingScoreAnother = pingScoreAnother;
    }

    public void setPingScoreOther(int pingScoreOther) {
        this.pingScoreOther = pingScoreOther;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this result and in
     * toString.
     */
    public void setPingTimeList(List<String> pingTimeList) {
        this.pingTimeList = pingTimeList;
    }

    /**
     * Sets only the overall flag and leaves the three per-address flags untouched.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSuccessPing(boolean successPing) {
        this.successPing = successPing;
    }

    public void setSuccessPingAnother(boolean successPingAnother) {
        this.successPingAnother = successPingAnother;
    }

    public void setSuccessPingOther(boolean successPingOther) {
        this.successPingOther = successPingOther;
    }

    /**
     * pingScoreResult and pingLostScoreResult are separate fields from pingScore and
     * pingLostScore; setting one pair leaves the other unchanged.
     */
    public int getPingScoreResult() {
        return pingScoreResult;
    }

    public int getPingLostScoreResult() {
        return pingLostScoreResult;
    }

    public void setPingScoreResult(int pingScoreResult) {
        this.pingScoreResult = pingScoreResult;
    }

    public void setPingLostScoreResult(int pingLostScoreResult) {
        this.pingLostScoreResult = pingLostScoreResult;
    }

    /**
     * Lists every field in declaration order, so a new field must be added here as well to appear
     * in the output.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the list is printed with List.toString,
        // so an unset address prints as address='' and an unset list as pingTimeList=null; a
        // pingAvg of "12" prints pingAvg='12'.
        return "PingTestResult{" +
                "success=" + success +
                ", successPing=" + successPing +
                ", successPingOther=" + successPingOther +
                ", successPingAnother=" + successPingAnother +
                ", pingAvg='" + pingAvg + '\'' +
                ", pingMax='" + pingMax + '\'' +
                ", pingMin='" + pingMin + '\'' +
                ", pingLost='" + pingLost + '\'' +
                ", pingAvgOther='" + pingAvgOther + '\'' +
                ", pingMaxOther='" + pingMaxOther + '\'' +
                ", pingMinOther='" + pingMinOther + '\'' +
                ", pingLostOther='" + pingLostOther + '\'' +
                ", pingScoreOther=" + pingScoreOther +
                ", pingLostScoreOther=" + pingLostScoreOther +
                ", addressOther='" + addressOther + '\'' +
                ", pingAvgAnother='" + pingAvgAnother + '\'' +
                ", pingMaxAnother='" + pingMaxAnother + '\'' +
                ", pingMinAnother='" + pingMinAnother + '\'' +
                ", pingLostAnother='" + pingLostAnother + '\'' +
                ", pingScoreAnother=" + pingScoreAnother +
                ", pingLostScoreAnother=" + pingLostScoreAnother +
                ", addressAnother='" + addressAnother + '\'' +
                ", pingTimeList=" + pingTimeList +
                ", pingScore=" + pingScore +
                ", pingLostScore=" + pingLostScore +
                ", address='" + address + '\'' +
                ", pingScoreResult=" + pingScoreResult +
                ", pingLostScoreResult=" + pingLostScoreResult +
                '}';
    }
}
