/*
 * Serializable bean for a signal test: max, min and average values as ints, a score, the list of
 * sampled values and a success flag. Accessors are plain field reads and writes; the m-prefixed
 * fields are reached through getmSignalList, setmSignalList, ismSignalSuccess and
 * setmSignalSuccess, spelled exactly so.
 */
package com.huawei.acceptance.model;

import java.io.Serializable;
import java.util.List;

public class SignalTestResult implements Serializable {
    private int maxSignal;
    private int minSignal;
    private int avgSignal;
    private int score;
    private List<Integer> mSignalList;
    private boolean mSignalSuccess;

    public int getMaxSignal() {
        return maxSignal;
    }

    public void setMaxSignal(int maxSignal) {
        this.maxSignal = maxSignal;
    }

    public int getMinSignal() {
        return minSignal;
    }

    public void setMinSignal(int minSignal) {
        this.minSignal = minSignal;
    }

    public int getAvgSignal() {
        return avgSignal;
    }

    public void setAvgSignal(int avgSignal) {
        this.avgSignal = avgSignal;
    }

    public List<Integer> getmSignalList() {
        return mSignalList;
    }

    /**
     * Stores the list reference as given, without copying.
     */
    public void setmSignalList(List<Integer> mSignalList) {
        this.mSignalList = mSignalList;
    }

    public boolean ismSignalSuccess() {
        return mSignalSuccess;
    }

    public void setmSignalSuccess(boolean mSignalSuccess) {
        this.mSignalSuccess = mSignalSuccess;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
