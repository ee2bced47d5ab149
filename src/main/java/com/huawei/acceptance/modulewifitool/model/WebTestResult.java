/*
 * Holds the outcome of a web access test as a serializable value object with no logic beyond
 * accessors and toString. Most measurements come in three parallel sets: unsuffixed fields, an
 * Other set and an Another set, each with first access time, DNS, TCP, HTTP, whitelist and overall
 * averages, a success flag, a gateway delay, a score and a site string. Nothing in the class links
 * the sets or derives one field from another, so whoever fills the object must keep them
 * consistent, for example successAll with the three per-set flags.
 */
package com.huawei.acceptance.modulewifitool.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Java serialization writes both map fields, so a map passed to a setter must itself be
 * serializable or writing the object fails.
 */
public class WebTestResult implements Serializable {
    /**
     * Fixed at 1 so serialized data keeps matching this class; changing it makes earlier
     * serialized instances unreadable here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 第一次访问时间
     */
    private int firstTime;

    /**
     * 第一个预设网址访问时间
     */
    private int firstTimeOther;

    /**
     * 第二个预设网址访问时间
     */
    private int firstTimeAnother;

    /**
     * 访问结果
     */
    private Map<String, Boolean> pingUrlsResultMap = new HashMap<>(16);

    /**
     * 访问网址时间
     */
    private Map<Integer, Long> webUseTimeMap;

    /**
     * 访问网址的最大时间
     */
    private long maxWebConnectTime;

    /**
     * 访问网址的最小时间
     */
    private long minWebConnectTime;

    /**
     * DNS平均时间
     */
    private int avgWebConnectDnsTime;

    /**
     * Counterpart of avgWebConnectDnsTime for the Other set; each Other and Another field below
     * mirrors the unsuffixed field of the same name in type and default.
     */
    private int avgWebConnectDnsTimeOther;

    private int avgWebConnectDnsTimeAnother;

    /**
     * TCP平均时间
     */
    private int avgWebConnectTcpTime;

    /**
     * The three TCP averages are stored separately and never combined here.
     */
    private int avgWebConnectTcpTimeOther;

    private int avgWebConnectTcpTimeAnother;

    /**
     * HTTP平均时间
     */
    private int avgWebConnectHttpTime;

    private int avgWebConnectHttpTimeOther;

    private int avgWebConnectHttpTimeAnother;

    /**
     * 白名单网站平均时间
     */
    private int avgWebConnectWhiteTime;

    private int avgWebConnectWhiteTimeOther;

    private int avgWebConnectWhiteTimeAnother;

    /**
     * 平均时间
     */
    private int avgWebConnectTime;

    /**
     * None of the three overall averages is computed from the DNS, TCP, HTTP or whitelist values;
     * each is set directly.
     */
    private int avgWebConnectTimeOther;

    private int avgWebConnectTimeAnother;

    /**
     * 全部是否成功
     */
    private boolean successAll = false;

    /**
     * 是否成功
     */
    private boolean success;

    private boolean successOther;

    private boolean successAnother;

    /**
     * 网关延迟
     */
    private int gatewayDelay = -1;

    /**
     * The Other and Another delays share the -1 starting value, and each is set independently.
     */
    private int gatewayDelayOther = -1;

    private int gatewayDelayAnother = -1;

    /**
     * 分数
     */
    private int score;

    private int scoreOther;

    private int scoreAnother;

    /**
     * 默认网址分数
     */
    private int scoreDeault;

    /**
     * 默认网址
     */
    private String webSite;

    /**
     * 另一个网址
     */
    private String webSiteOther;

    /**
     * Like the other two site strings it may be null, which toString prints as 'null' inside
     * quotes.
     */
    private String webSiteAnother;


    /**
     * The accessors below read and write single fields directly, with no validation, copying or
     * derived values, so negative or out-of-range times are stored as given.
     */
    public int getAvgWebConnectDnsTime() {
        return avgWebConnectDnsTime;
    }

    public int getAvgWebConnectDnsTimeAnother() {
        return avgWebConnectDnsTimeAnother;
    }

    public int getAvgWebConnectDnsTimeOther() {
        return avgWebConnectDnsTimeOther;
    }

    public int getAvgWebConnectHttpTime() {
        return avgWebConnectHttpTime;
    }

    public int getAvgWebConnectHttpTimeAnother() {
        return avgWebConnectHttpTimeAnother;
    }

    public int getAvgWebConnectHttpTimeOther() {
        return avgWebConnectHttpTimeOther;
    }

    public int getAvgWebConnectTcpTime() {
        return avgWebConnectTcpTime;
    }

    public int getAvgWebConnectTcpTimeAnother() {
        return avgWebConnectTcpTimeAnother;
    }

    public int getAvgWebConnectTcpTimeOther() {
        return avgWebConnectTcpTimeOther;
    }

    public int getAvgWebConnectTime() {
        return avgWebConnectTime;
    }

    public int getAvgWebConnectTimeAnother() {
        return avgWebConnectTimeAnother;
    }

    public int getAvgWebConnectTimeOther() {
        return avgWebConnectTimeOther;
    }

    public int getAvgWebConnectWhiteTime() {
        return avgWebConnectWhiteTime;
    }

    public int getAvgWebConnectWhiteTimeAnother() {
        return avgWebConnectWhiteTimeAnother;
    }

    public int getAvgWebConnectWhiteTimeOther() {
        return avgWebConnectWhiteTimeOther;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getFirstTimeAnother() {
        return firstTimeAnother;
    }

    public int getFirstTimeOther() {
        return firstTimeOther;
    }

    public int getGatewayDelay() {
        return gatewayDelay;
    }

    public int getGatewayDelayAnother() {
        return gatewayDelayAnother;
    }

    public int getGatewayDelayOther() {
        return gatewayDelayOther;
    }

    /**
     * Returned as long, matching the field; the int averages are not derived from these extremes
     * here.
     */
    public long getMaxWebConnectTime() {
        return maxWebConnectTime;
    }

    public long getMinWebConnectTime() {
        return minWebConnectTime;
    }

    /**
     * Returns the stored map itself, so entries a caller adds or removes change this result and
     * show up in toString and serialization.
     */
    public Map<String, Boolean> getPingUrlsResultMap() {
        return pingUrlsResultMap;
    }

    public int getScore() {
        return score;
    }

    public int getScoreAnother() {
        return scoreAnother;
    }

    public int getScoreDeault() {
        return scoreDeault;
    }

    public int getScoreOther() {
        return scoreOther;
    }

    public String getWebSite() {
        return webSite;
    }

    public String getWebSiteAnother() {
        return webSiteAnother;
    }

    public String getWebSiteOther() {
        return webSiteOther;
    }

    /**
     * Returns null when setWebUseTimeMap was never called.
     */
    public Map<Integer, Long> getWebUseTimeMap() {
        return webUseTimeMap;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Reflects only the last setSuccessAll call, not the current per-set flags.
     */
    public boolean isSuccessAll() {
        return successAll;
    }

    public boolean isSuccessAnother() {
        return successAnother;
    }

    public boolean isSuccessOther() {
        return successOther;
    }

    /**
     * Setters replace one field outright; setting a value in one set never touches the matching
     * field of the other two sets.
     */
    public void setAvgWebConnectDnsTime(int avgWebConnectDnsTime) {
        this.avgWebConnectDnsTime = avgWebConnectDnsTime;
    }

    public void setAvgWebConnectDnsTimeAnother(int avgWebConnectDnsTimeAnother) {
        this.avgWebConnectDnsTimeAnother = avgWebConnectDnsTimeAnother;
    }

    public void setAvgWebConnectDnsTimeOther(int avgWebConnectDnsTimeOther) {
        this.avgWebConnectDnsTimeOther = avgWebConnectDnsTimeOther;
    }

    public void setAvgWebConnectHttpTime(int avgWebConnectHttpTime) {
        this.avgWebConnectHttpTime = avgWebConnectHttpTime;
    }

    public void setAvgWebConnectHttpTimeAnother(int avgWebConnectHttpTimeAnother) {
        this.avgWebConnectHttpTimeAnother = avgWebConnectHttpTimeAnother;
    }

    public void setAvgWebConnectHttpTimeOther(int avgWebConnectHttpTimeOther) {
        this.avgWebConnectHttpTimeOther = avgWebConnectHttpTimeOther;
    }

    public void setAvgWebConnectTcpTime(int avgWebConnectTcpTime) {
        this.avgWebConnectTcpTime = avgWebConnectTcpTime;
    }

    public void setAvgWebConnectTcpTimeAnother(int avgWebConnectTcpTimeAnother) {
        this.avgWebConnectTcpTimeAnother = avgWebConnectTcpTimeAnother;
    }

    public void setAvgWebConnectTcpTimeOther(int avgWebConnectTcpTimeOther) {
        this.avgWebConnectTcpTimeOther = avgWebConnectTcpTimeOther;
    }

    public void setAvgWebConnectTime(int avgWebConnectTime) {
        this.avgWebConnectTime = avgWebConnectTime;
    }

    public void setAvgWebConnectTimeAnother(int avgWebConnectTimeAnother) {
        this.avgWebConnectTimeAnother = avgWebConnectTimeAnother;
    }

    public void setAvgWebConnectTimeOther(int avgWebConnectTimeOther) {
        this.avgWebConnectTimeOther = avgWebConnectTimeOther;
    }

    public void setAvgWebConnectWhiteTime(int avgWebConnectWhiteTime) {
        this.avgWebConnectWhiteTime = avgWebConnectWhiteTime;
    }

    public void setAvgWebConnectWhiteTimeAnother(int avgWebConnectWhiteTimeAnother) {
        this.avgWebConnectWhiteTimeAnother = avgWebConnectWhiteTimeAnother;
    }

    public void setAvgWebConnectWhiteTimeOther(int avgWebConnectWhiteTimeOther) {
        this.avgWebConnectWhiteTimeOther = avgWebConnectWhiteTimeOther;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setFirstTimeAnother(int firstTimeAnother) {
        this.firstTimeAnother = firstTimeAnother;
    }

    public void setFirstTimeOther(int firstTimeOther) {
        this.firstTimeOther = firstTimeOther;
    }

    /**
     * Overwrites the -1 starting value; passing -1 restores it.
     */
    public void setGatewayDelay(int gatewayDelay) {
        this.gatewayDelay = gatewayDelay;
    }

    public void setGatewayDelayAnother(int gatewayDelayAnother) {
        this.gatewayDelayAnother = gatewayDelayAnother;
    }

    public void setGatewayDelayOther(int gatewayDelayOther) {
        this.gatewayDelayOther = gatewayDelayOther;
    }

    public void setMaxWebConnectTime(long maxWebConnectTime) {
        this.maxWebConnectTime = maxWebConnectTime;
    }

    public void setMinWebConnectTime(long minWebConnectTime) {
        this.minWebConnectTime = minWebConnectTime;
    }

    /**
     * Stores the given reference, replacing the eagerly created map; passing null makes
     * getPingUrlsResultMap return null and toString print null.
     */
    public void setPingUrlsResultMap(Map<String, Boolean> pingUrlsResultMap) {
        this.pingUrlsResultMap = pingUrlsResultMap;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreAnother(int scoreAnother) {
        this.scoreAnother = scoreAnother;
    }

    public void setScoreDeault(int scoreDeault) {
        this.scoreDeault = scoreDeault;
    }

    public void setScoreOther(int scoreOther) {
        this.scoreOther = scoreOther;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSuccessAll(boolean successAll) {
        this.successAll = successAll;
    }

    public void setSuccessAnother(boolean successAnother) {
        this.successAnother = successAnother;
    }

    public void setSuccessOther(boolean successOther) {
        this.successOther = successOther;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public void setWebSiteAnother(String webSiteAnother) {
        this.webSiteAnother = webSiteAnother;
    }

    public void setWebSiteOther(String webSiteOther) {
        this.webSiteOther = webSiteOther;
    }

    /**
     * Stores the given reference, so later changes to the caller's map appear in this result.
     */
    public void setWebUseTimeMap(Map<Integer, Long> webUseTimeMap) {
        this.webUseTimeMap = webUseTimeMap;
    }

    /**
     * Lists every instance field except serialVersionUID, in declaration order apart from
     * scoreDeault, which follows score; site strings are wrapped in single quotes, so webSite "a"
     * prints as webSite='a', while maps print through their own toString.
     */
    @Override
    public String toString() {
        return "WebTestResult{" +
                "firstTime=" + firstTime +
                ", firstTimeOther=" + firstTimeOther +
                ", firstTimeAnother=" + firstTimeAnother +
                ", pingUrlsResultMap=" + pingUrlsResultMap +
                ", webUseTimeMap=" + webUseTimeMap +
                ", maxWebConnectTime=" + maxWebConnectTime +
                ", minWebConnectTime=" + minWebConnectTime +
                ", avgWebConnectDnsTime=" + avgWebConnectDnsTime +
                ", avgWebConnectDnsTimeOther=" + avgWebConnectDnsTimeOther +
                ", avgWebConnectDnsTimeAnother=" + avgWebConnectDnsTimeAnother +
                ", avgWebConnectTcpTime=" + avgWebConnectTcpTime +
                ", avgWebConnectTcpTimeOther=" + avgWebConnectTcpTimeOther +
                ", avgWebConnectTcpTimeAnother=" + avgWebConnectTcpTimeAnother +
                ", avgWebConnectHttpTime=" + avgWebConnectHttpTime +
                ", avgWebConnectHttpTimeOther=" + avgWebConnectHttpTimeOther +
                ", avgWebConnectHttpTimeAnother=" + avgWebConnectHttpTimeAnother +
                ", avgWebConnectWhiteTime=" + avgWebConnectWhiteTime +
                ", avgWebConnectWhiteTimeOther=" + avgWebConnectWhiteTimeOther +
                ", avgWebConnectWhiteTimeAnother=" + avgWebConnectWhiteTimeAnother +
                ", avgWebConnectTime=" + avgWebConnectTime +
                ", avgWebConnectTimeOther=" + avgWebConnectTimeOther +
                ", avgWebConnectTimeAnother=" + avgWebConnectTimeAnother +
                ", successAll=" + successAll +
                ", success=" + success +
                ", successOther=" + successOther +
                ", successAnother=" + successAnother +
                ", score=" + score +
                ", scoreDeault=" + scoreDeault +
                ", scoreOther=" + scoreOther +
                ", scoreAnother=" + scoreAnother +
                ", webSite='" + webSite + '\'' +
                ", webSiteOther='" + webSiteOther + '\'' +
                ", webSiteAnother='" + webSiteAnother + '\'' +
                '}';
    }
}
