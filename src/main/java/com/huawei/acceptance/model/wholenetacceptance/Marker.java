/*
 * Extends the plan point Marker with everything the whole-network acceptance records at that
 * point: per-test success flags, raw sample lists, average, maximum and minimum values, and
 * per-test scores. Lombok's @Getter and @Setter generate plain accessors for each field, except
 * where a method of the same name is already written by hand, as for the m-prefixed fields and
 * setApConnectTimeMap. The class computes nothing itself; averages, extremes and scores are stored
 * as the test sets them.
 */
package com.huawei.acceptance.model.wholenetacceptance;

import android.util.SparseArray;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import lombok.Getter;
import lombok.Setter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One point of the older whole-network acceptance: a point of the plan (its place, status and
 * number, as the current Marker keeps them) with the outcome and score of each test run there
 * (ping, signal, co- and adjacent-channel interference, internet and intranet speed, AP
 * association, web connection, encryption).
 */
@Getter
@Setter
public class Marker extends com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker {
    private static final long serialVersionUID = 1L;

    /**
     * These three flags and the three m-prefixed lists have hand-written accessors that keep the m
     * in the name, such as ismPingSuccess and getmSignalList.
     */
    private boolean mPingSuccess;

    private boolean mSignalSuccess;

    private boolean mConnectNetSuccess;

    /**
     * The lists are stored by reference, so changing a list after setting it changes what this
     * marker holds.
     */
    private List<Integer> mSignalList;

    private List<Signal> mSameFrequencyList;

    private List<Signal> mAdjacentFrequencyList;

    /**
     * Scores, success flags and summary values are separate fields; updating a sample list does
     * not refresh its avg, max, min or score, which the caller has to set again.
     */
    private int adjFreqScore;

    private boolean adjacentTestSuccess;

    private Map<Integer, Long> apConnectTimeMap;

    private int apScore;

    private boolean apTestSuccess;

    private int avgAdjacentRssi;

    private double avgApConnectTime;

    private double avgInnerDelayTime;

    private double avgInnerDownloadSpeed;

    private double avgInnerUploadSpeed;

    private double avgInternetDelayTime;

    private double avgInternetDownloadSpeed;

    private double avgInternetUploadSpeed;

    private int avgSameRssi;

    private int avgSignal;

    private double avgWebConnectTime;

    private String capabilities;

    private boolean encrptSucc;

    private boolean innerDelaySuccess;

    private List<Long> innerDelayTimeList;

    private int innerDelayTimeScore;

    private int innerDownScore;

    private List<Double> innerDownloadSpeedList;

    private boolean innerDownloadSuccess;

    private int innerScore;

    private boolean innerSuccess;

    private int innerUpScore;

    private List<Double> innerUploadSpeedList;

    private boolean innerUploadSuccess;

    private int intentDelayTimeScore;

    private int intentDownScore;

    private int intentUpScore;

    private boolean internetDelaySuccess;

    private List<Long> internetDelayTimeList;

    private List<Double> internetDownloadSpeedList;

    private boolean internetDownloadSuccess;

    private int internetScore;

    private boolean internetServerModel;

    private boolean internetSuccess;

    private List<Double> internetUploadSpeedList;

    private boolean internetUploadSuccess;

    private int maxAdjacentRssi;

    private long maxApConnectTime;

    private long maxInnerDelayTime;

    private double maxInnerDownloadSpeed;

    private double maxInnerUploadSpeed;

    private long maxInternetDelayTime;

    private double maxInternetDownloadSpeed;

    private double maxInternetUploadSpeed;

    private int maxSameRssi;

    private int maxSignal;

    private long maxWebConnectTime;

    private int minAdjacentRssi;

    private long minApConnectTime;

    private long minInnerDelayTime;

    private double minInnerDownloadSpeed;

    private double minInnerUploadSpeed;

    private long minInternetDelayTime;

    private double minInternetDownloadSpeed;

    private double minInternetUploadSpeed;

    private int minSameRssi;

    private int minSignal;

    private long minWebConnectTime;

    /**
     * Ping results are kept as strings, not numbers, unlike the other averages and extremes.
     */
    private String pingAvg;

    private String pingLost;

    private String pingMax;

    private String pingMin;

    private int pingScore;

    private List<String> pingTimeList;

    private int sameFreqScore;

    private boolean sameTestSuccess;

    private int signalScore;

    private int webScore;

    /**
     * Unlike apConnectTimeMap, this map has a Lombok setter that takes a Map directly.
     */
    private Map<Integer, Long> webUseTimeMap;

    private int wifiType;

    /**
     * Place, status and number go straight to the parent Marker; all fields added here start at
     * Java defaults, so lists and maps are null until set.
     */
    public Marker(float pointX, float pointY, int status, int index) {
        super(pointX, pointY, status, index);
    }

    /**
     * Keeps the association time of each attempt, by attempt number, as the test hands them over.
     */
    public void setApConnectTimeMap(SparseArray<Long> times) {
        // A fresh LinkedHashMap copies the entries, so later changes to the SparseArray do not
        // reach this marker; null input throws NullPointerException, and an empty one gives an
        // empty map.
        apConnectTimeMap = new LinkedHashMap<>(times.size());
        // SparseArray yields its keys in ascending order and the LinkedHashMap keeps that order:
        // {2=120, 1=95} becomes {1=95, 2=120}.
        for (int i = 0; i < times.size(); i++) {
            apConnectTimeMap.put(times.keyAt(i), times.valueAt(i));
        }
    }

    public boolean ismPingSuccess() {
        return mPingSuccess;
    }

    public void setmPingSuccess(boolean pingSuccess) {
        this.mPingSuccess = pingSuccess;
    }

    public boolean ismSignalSuccess() {
        return mSignalSuccess;
    }

    public void setmSignalSuccess(boolean signalSuccess) {
        this.mSignalSuccess = signalSuccess;
    }

    public boolean ismConnectNetSuccess() {
        return mConnectNetSuccess;
    }

    public void setmConnectNetSuccess(boolean connectNetSuccess) {
        this.mConnectNetSuccess = connectNetSuccess;
    }

    public List<Integer> getmSignalList() {
        return mSignalList;
    }

    public void setmSignalList(List<Integer> signalList) {
        this.mSignalList = signalList;
    }

    public List<Signal> getmSameFrequencyList() {
        return mSameFrequencyList;
    }

    public void setmSameFrequencyList(List<Signal> sameFrequencyList) {
        this.mSameFrequencyList = sameFrequencyList;
    }

    public List<Signal> getmAdjacentFrequencyList() {
        return mAdjacentFrequencyList;
    }

    public void setmAdjacentFrequencyList(List<Signal> adjacentFrequencyList) {
        this.mAdjacentFrequencyList = adjacentFrequencyList;
    }
}
