/*
 * Gathers the outcome of one Wi-Fi monitoring run into one Serializable value: the test-section
 * objects, raw Signal lists, a SINR figure, and links to a map mark and a history title. Callers
 * fill it field by field through setters and read it back through getters. No method here derives
 * or checks a value, so every field stays exactly as set. Objects are stored and returned by
 * reference, so a caller that keeps a setter's argument or a getter's list still shares it with
 * this result.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean;

import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFileDownload;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInterior;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorIntranet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.GameSpeedResult;

public class WifiMonitorResult implements Serializable {
    /**
     * Java serialization compares this version number when reading. It also writes every
     * non-transient field, so each object stored here must itself be serializable, or writing
     * fails with NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    private WifiMonitorTitle title;

    private WifiInfoBean infoBean;

    private WifiMonitorTimes times;

    private WifiMonitorChecked checked;

    private WifiMonitorSignal signal;

    private WifiMonitorFrequency sameFrequency;

    private WifiMonitorFrequency adjustanceFrequency;

    /**
     * This is the only list created up front (empty, initial capacity 16), so
     * getFrequencySignalList returns a usable list until setFrequencySignalList replaces it. The
     * other lists stay null until their setters run.
     */
    private List<WifiMonitorFrequencySignal> frequencySignalList = new ArrayList<>(16);

    private WifiMonitorPing ping;

    private WifiMonitorInternet internet;

    private WifiMonitorIntranet intranet;

    private WifiMonitorInterior interior;

    private WifiMonitorFileDownload fileDownload;

    private WifiMonitorWeb webConnect;

    private WifiMonitorApRelate apRelate;

    private WifiMonitorSafety safety;

    private WifiMonitorSINR wifiMonitorSINR;

    /**
     * sameList and frequentList have setters only; inside this class they are read just by
     * toString.
     */
    private List<Signal> sameList;

    private List<Signal> frequentList;

    /**
     * A plain number kept apart from the wifiMonitorSINR object. It defaults to 0.0, and nothing
     * here keeps the two in step.
     */
    private double sinr;

    private List<Signal> allList;

    /**
     * Starts at -1 and keeps that value until setChrecommmend is called. It is left out of
     * toString, as are hotMapMark and vmosHistoryInfoTitle.
     */
    private int chrecommmend = -1;

    private HotMapMark hotMapMark;

    private VmosHistoryInfoTitle vmosHistoryInfoTitle;

    public GameSpeedResult getGameSpeedResult() {
        return null;
    }

    public void setGameSpeedResult(GameSpeedResult gameSpeedResult) {
        // The game speed result is not kept; getGameSpeedResult() always returns null.
    }

    private GameSpeedResult gameSpeedResult;

    public WifiMonitorFrequency getAdjustanceFrequency() {
        return adjustanceFrequency;
    }

    public List<Signal> getAllList() {
        return allList;
    }

    public WifiMonitorApRelate getApRelate() {
        return apRelate;
    }

    public WifiMonitorChecked getChecked() {
        return checked;
    }

    public int getChrecommmend() {
        return chrecommmend;
    }

    public WifiMonitorFileDownload getFileDownload() {
        return fileDownload;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this result.
     */
    public List<WifiMonitorFrequencySignal> getFrequencySignalList() {
        return frequencySignalList;
    }

    public HotMapMark getHotMapMark() {
        return hotMapMark;
    }

    public void setHotMapMark(HotMapMark hotMapMark) {
        this.hotMapMark = hotMapMark;
    }

    public WifiInfoBean getInfoBean() {
        return infoBean;
    }

    public WifiMonitorInterior getInterior() {
        return interior;
    }

    public WifiMonitorInternet getInternet() {
        return internet;
    }

    public WifiMonitorIntranet getIntranet() {
        return intranet;
    }

    public WifiMonitorPing getPing() {
        return ping;
    }

    public WifiMonitorSafety getSafety() {
        return safety;
    }

    public WifiMonitorFrequency getSameFrequency() {
        return sameFrequency;
    }

    public WifiMonitorSignal getSignal() {
        return signal;
    }

    public double getSinr() {
        return sinr;
    }

    public WifiMonitorTimes getTimes() {
        return times;
    }

    public WifiMonitorTitle getTitle() {
        return title;
    }

    public VmosHistoryInfoTitle getVmosHistoryInfoTitle() {
        return vmosHistoryInfoTitle;
    }

    public WifiMonitorWeb getWebConnect() {
        return webConnect;
    }

    public WifiMonitorSINR getWifiMonitorSINR() {
        return wifiMonitorSINR;
    }

    public void setAdjustanceFrequency(WifiMonitorFrequency adjustanceFrequency) {
        this.adjustanceFrequency = adjustanceFrequency;
    }

    /**
     * Keeps the caller's list itself, so later edits by the caller show up in getAllList and
     * toString.
     */
    public void setAllList(List<Signal> allList) {
        this.allList = allList;
    }

    public void setApRelate(WifiMonitorApRelate apRelate) {
        this.apRelate = apRelate;
    }

    public void setChecked(WifiMonitorChecked checked) {
        this.checked = checked;
    }

    public void setChrecommmend(int chrecommmend) {
        this.chrecommmend = chrecommmend;
    }

    public void setFileDownload(WifiMonitorFileDownload fileDownload) {
        this.fileDownload = fileDownload;
    }

    /**
     * Stores the reference as given; passing null makes the getter return null instead of the
     * initial empty list.
     */
    public void setFrequencySignalList(List<WifiMonitorFrequencySignal> frequencySignalList) {
        this.frequencySignalList = frequencySignalList;
    }

    public void setFrequentList(List<Signal> frequentList) {
        this.frequentList = frequentList;
    }

    public void setInfoBean(WifiInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public void setInterior(WifiMonitorInterior interior) {
        this.interior = interior;
    }

    public void setInternet(WifiMonitorInternet internet) {
        this.internet = internet;
    }

    public void setIntranet(WifiMonitorIntranet intranet) {
        this.intranet = intranet;
    }

    public void setPing(WifiMonitorPing ping) {
        this.ping = ping;
    }

    public void setSafety(WifiMonitorSafety safety) {
        this.safety = safety;
    }

    public void setSameFrequency(WifiMonitorFrequency sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    public void setSameList(List<Signal> sameList) {
        this.sameList = sameList;
    }

    public void setSignal(WifiMonitorSignal signal) {
        this.signal = signal;
    }

    public void setSinr(double sinr) {
        this.sinr = sinr;
    }

    public void setTimes(WifiMonitorTimes times) {
        this.times = times;
    }

    public void setTitle(WifiMonitorTitle title) {
        this.title = title;
    }

    public void setVmosHistoryInfoTitle(VmosHistoryInfoTitle vmosHistoryInfoTitle) {
        this.vmosHistoryInfoTitle = vmosHistoryInfoTitle;
    }

    public void setWebConnect(WifiMonitorWeb webConnect) {
        this.webConnect = webConnect;
    }

    public void setWifiMonitorSINR(WifiMonitorSINR wifiMonitorSINR) {
        this.wifiMonitorSINR = wifiMonitorSINR;
    }

    @Override
    public String toString() {
        // Builds the text from each part's own toString, so its content depends on those classes,
        // and null parts print as null. Lists print through List.toString; for example, an
        // untouched frequencySignalList gives frequencySignalList=[].
        return "WifiMonitorResult{" + "title=" + title + ", infoBean=" + infoBean + ", times=" + times + ", checked=" + checked + ", signal=" + signal + ", sameFrequency=" + sameFrequency + ", adjustanceFrequency=" + adjustanceFrequency + ", frequencySignalList=" + frequencySignalList + ", ping=" + ping + ", internet=" + internet + ", intranet=" + intranet + ", interior=" + interior + ", fileDownload=" + fileDownload + ", webConnect=" + webConnect + ", apRelate=" + apRelate + ", safety=" + safety + ", wifiMonitorSINR=" + wifiMonitorSINR + ", gameSpeedResult=" + gameSpeedResult + ", sameList=" + sameList + ", frequentList=" + frequentList + ", sinr=" + sinr + ", allList=" + allList + '}';
    }
}
