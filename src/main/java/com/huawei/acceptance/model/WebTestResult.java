/*
 * Serializable holder for the outcome of a web access test against three sites: the default site
 * and the ones suffixed Other and Another. For each site it keeps a success flag, a DNS first
 * time, an average TCP first-packet delay and a score, plus an overall successAll flag, min/max
 * connect times, a per-URL ping map and a per-address delay map. The class only stores values and
 * computes nothing itself, so whoever fills it decides how the scores and flags relate to the
 * timings. pingUrlsResultMap starts as an empty HashMap, while webUseTimeMap and the three site
 * strings start as null.
 */
package com.huawei.acceptance.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录上网的测试结果
 *
 */
public class WebTestResult  implements Serializable{

    /**
     *  ping请求是否成功
     */
    private Map<String, Boolean> pingUrlsResultMap = new HashMap<>(16);

    /**
     * 是否全部ping通
     */
    private boolean successAll = false;

    /**
     * 上网时延优者
     */
    private boolean successOther;

    /**
     * 上网时延中者    
     */
    private boolean successAnother;


    /**
     *  测试是否ping通
     */
    private boolean success;

    /**
     * 参考地址请求的TCP首包时延的最大值（单位：毫秒）
     */
    private long maxWebConnectTime;

    /**
     * 参考地址请求的TCP首包时延的最小值（单位：毫秒）
     */
    private long minWebConnectTime;

    /**
     * 参考地址请求的平均TCP首包时延（单位：毫秒）
     */
    private int avgWebConnectTime;

    /**
     * 其他URL首包平均时延
     */
    private int avgWebConnectTimeOther;

    /**
     * 另一URL首包平均时延
     */
    private int avgWebConnectTimeAnother;

    /**
     * 一般情况下，默认比较的网址应与其他两个有明确的差别
     */
    private int scoreDeault;

    /**
     * 中者情况下，打分
     */
    private int scoreAnother;

    /**
     * 优者情况下，打分
     */
    private int scoreOther;

    /**
     * 该分项的分数
     */
    private int score;

    /**
     * DNS请求首次时延（单位：毫秒）
     */
    private int firstTime;

    /**
     * DNS请求首次时延（单位：毫秒）
     */
    private int firstTimeOther;

    /**
     * DNS请求首次时延（单位：毫秒）
     */
    private int firstTimeAnother;

    /**
     * 记录TCP首包延时测试情况map（可以包括3个参考地址的测试结果）<地址序号，首包耗时>
     */
    private Map<Integer, Long> webUseTimeMap;

    /**
     * web网址
     */
    private String webSite;

    /**
     * web1网址
     */
    private String webSiteOther;

    /**
     * web2网址
     */
    private String webSiteAnother;


    /**
     * Returns the map object itself, not a copy, so a caller that adds or removes entries changes
     * this result directly.
     */
    public Map<String, Boolean> getPingUrlsResultMap() {
        return pingUrlsResultMap;
    }

    /**
     * Replaces the whole map with no null check; after setting null, getPingUrlsResultMap returns
     * null instead of the initial empty map.
     */
    public void setPingUrlsResultMap(Map<String, Boolean> pingUrlsResultMap) {
        this.pingUrlsResultMap = pingUrlsResultMap;
    }

    /**
     * Leaves every int and long at 0, every boolean at false and webUseTimeMap and the site
     * strings at null; only pingUrlsResultMap is non-null.
     */
    public WebTestResult() {
    }

    /**
     * Fills only the default site's values and the overall score; the Other/Another fields,
     * min/max times, success and webUseTimeMap keep their defaults (0, false, null).
     */
    public WebTestResult(boolean successAll, String webSite, int firstTime, int avgWebConnectTime, int score) {
        this.firstTime = firstTime;
        this.avgWebConnectTime = avgWebConnectTime;
        this.successAll = successAll;
        this.score = score;
        this.webSite = webSite;
    }

    public int getFirstTimeOther() {
        return firstTimeOther;
    }

    public void setFirstTimeOther(int firstTimeOther) {
        this.firstTimeOther = firstTimeOther;
    }

    public int getFirstTimeAnother() {
        return firstTimeAnother;
    }

    public void setFirstTimeAnother(int firstTimeAnother) {
        this.firstTimeAnother = firstTimeAnother;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public boolean isSuccessAll() {
        return successAll;
    }

    public void setSuccessAll(boolean successAll) {
        this.successAll = successAll;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The max and min connect times are long, while the three averages are int, so a caller
     * computing an average from these has to narrow it.
     */
    public long getMaxWebConnectTime() {
        return maxWebConnectTime;
    }

    public void setMaxWebConnectTime(long maxWebConnectTime) {
        this.maxWebConnectTime = maxWebConnectTime;
    }

    public long getMinWebConnectTime() {
        return minWebConnectTime;
    }

    public void setMinWebConnectTime(long minWebConnectTime) {
        this.minWebConnectTime = minWebConnectTime;
    }

    public int getAvgWebConnectTime() {
        return avgWebConnectTime;
    }

    public void setAvgWebConnectTime(int avgWebConnectTime) {
        this.avgWebConnectTime = avgWebConnectTime;
    }

    /**
     * Returns null unless setWebUseTimeMap was called, because this field has no initializer.
     */
    public Map<Integer, Long> getWebUseTimeMap() {
        return webUseTimeMap;
    }

    public void setWebUseTimeMap(Map<Integer, Long> webUseTimeMap) {
        this.webUseTimeMap = webUseTimeMap;
    }

    /**
     * A plain stored value; nothing here derives it from scoreDeault, scoreOther or scoreAnother.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getWebSiteOther() {
        return webSiteOther;
    }

    public void setWebSiteOther(String webSiteOther) {
        this.webSiteOther = webSiteOther;
    }

    public String getWebSiteAnother() {
        return webSiteAnother;
    }

    public void setWebSiteAnother(String webSiteAnother) {
        this.webSiteAnother = webSiteAnother;
    }

    public int getAvgWebConnectTimeOther() {
        return avgWebConnectTimeOther;
    }

    public void setAvgWebConnectTimeOther(int avgWebConnectTimeOther) {
        this.avgWebConnectTimeOther = avgWebConnectTimeOther;
    }

    public int getAvgWebConnectTimeAnother() {
        return avgWebConnectTimeAnother;
    }

    public void setAvgWebConnectTimeAnother(int avgWebConnectTimeAnother) {
        this.avgWebConnectTimeAnother = avgWebConnectTimeAnother;
    }

    public boolean isSuccessOther() {
        return successOther;
    }

    public void setSuccessOther(boolean successOther) {
        this.successOther = successOther;
    }

    public boolean isSuccessAnother() {
        return successAnother;
    }

    public void setSuccessAnother(boolean successAnother) {
        this.successAnother = successAnother;
    }

    public int getScoreOther() {
        return scoreOther;
    }

    public void setScoreOther(int scoreOther) {
        this.scoreOther = scoreOther;
    }

    public int getScoreAnother() {
        return scoreAnother;
    }

    public void setScoreAnother(int scoreAnother) {
        this.scoreAnother = scoreAnother;
    }

    /**
     * The accessor names follow the field's spelling; renaming them changes a public method that
     * callers depend on.
     */
    public int getScoreDeault() {
        return scoreDeault;
    }

    public void setScoreDeault(int scoreDeault) {
        this.scoreDeault = scoreDeault;
    }
}
