package com.huawei.acceptance.modulewifitool.data.highspeed.model;

import java.io.Serializable;

/**
 * A point of the high-speed test where the AP changed: the sample before and the sample after,
 * and how it changed (1 first sample, 2 test ended, 3 lost the network, 4 found a network,
 * 5 other band of the same AP, 6 other AP; 0 no change).
 */
public class HighSpeedPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    private ApRecord previousRecord;

    private ApRecord currentRecord;

    private int changeType;

    public ApRecord getPreviousRecord() {
        return previousRecord;
    }

    public void setPrevious(ApRecord previousRecord) {
        this.previousRecord = previousRecord;
    }

    public ApRecord getCurrentRecord() {
        return currentRecord;
    }

    public void setCurrent(ApRecord currentRecord) {
        this.currentRecord = currentRecord;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
