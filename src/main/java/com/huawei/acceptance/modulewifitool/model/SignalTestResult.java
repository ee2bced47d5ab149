/*
 * Stores a signal-strength test result: a success flag, max, min and average signal, a score and
 * the sampled values, all set and read through plain accessors.
 */
package com.huawei.acceptance.modulewifitool.model;

import java.io.Serializable;
import java.util.List;

public class SignalTestResult implements Serializable {
    
    /**
     * Fixed at 1 to keep stored results readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private boolean mSignalSuccess;
    private int maxSignal;
    private int minSignal;
    /**
     * 信号强度值。
     */
    private int avgSignal;
    
    private int score;
    /**
     * 信号列表。
     */
    private List<Integer> mSignalList;

    public int getAvgSignal() {
        return avgSignal;
    }

    public int getMaxSignal() {
        return maxSignal;
    }

    public int getMinSignal() {
        return minSignal;
    }

    public int getScore() {
        return score;
    }

    /**
     * Accessor names keep the m prefix, giving getmSignalList, setmSignalList and
     * ismSignalSuccess. The list is null until set and is returned as is.
     */
    public List<Integer> getmSignalList() {
        return mSignalList;
    }

    public boolean ismSignalSuccess() {
        return mSignalSuccess;
    }

    public void setAvgSignal(int avgSignal) {
        this.avgSignal = avgSignal;
    }

    public void setMaxSignal(int maxSignal) {
        this.maxSignal = maxSignal;
    }

    public void setMinSignal(int minSignal) {
        this.minSignal = minSignal;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setmSignalList(List<Integer> signalList) {
        this.mSignalList = signalList;
    }

    public void setmSignalSuccess(boolean signalSuccess) {
        this.mSignalSuccess = signalSuccess;
    }

}
