/*
 * Stores the results of a channel-interference test: a success flag, max, min and average RSSI,
 * three scores, a max3 string and the list of Signal readings behind them. Values are set and read
 * through plain accessors; nothing is computed here.
 */
package com.huawei.acceptance.modulewifitool.model;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.io.Serializable;
import java.util.List;

public class FrequencyTestResult implements Serializable {
    
    /**
     * Fixed at 1 so serialized results stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 是否成功。
     */
    private boolean testSuccess;
    /**
     * 最大信道干扰。
     */
    private int maxRssi;
    /**
     * 最小信道干扰。
     */
    private int minRssi;
    
    /**
     * Held as an int, so the caller must round or truncate any fractional average before calling
     * setAvgRssi.
     */
    private int avgRssi;
    /**
     * 推荐信道得分。
     */
    private int recommendChannelScore;
    /**
     * 信道得分。
     */
    private int score;
    /**
     * 最大信道得分。
     */
    private int maxScore;
    
    private String max3;
    
    /**
     * Null until setmFrequencyList is called; the getter returns this same list.
     */
    private List<Signal> mFrequencyList;
    
    public int getAvgRssi() {
        return avgRssi;
    }
    public String getMax3() {
        return max3;
    }
    public int getMaxRssi() {
        return maxRssi;
    }
    public int getMaxScore() {
        return maxScore;
    }
    public int getMinRssi() {
        return minRssi;
    }
    public int getRecommendChannelScore() {
        return recommendChannelScore;
    }
    public int getScore() {
        return score;
    }
    /**
     * The m prefix carries into the accessor names, so bean tools see a property called
     * mFrequencyList.
     */
    public List<Signal> getmFrequencyList() {
        return mFrequencyList;
    }
    public boolean isTestSuccess() {
        return testSuccess;
    }
    public void setAvgRssi(int avgRssi) {
        this.avgRssi = avgRssi;
    }
    public void setMax3(String max3) {
        this.max3 = max3;
    }
    public void setMaxRssi(int maxRssi) {
        this.maxRssi = maxRssi;
    }
    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }
    public void setMinRssi(int minRssi) {
        this.minRssi = minRssi;
    }
    public void setRecommendChannelScore(int recommendChannelScore) {
        this.recommendChannelScore = recommendChannelScore;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public void setTestSuccess(boolean testSuccess) {
        this.testSuccess = testSuccess;
    }
    public void setmFrequencyList(List<Signal> mFrequencyList) {
        this.mFrequencyList = mFrequencyList;
    }
    
    
}
