/*
 * Carries everything recorded for one Wi-Fi monitoring point as a Serializable bean: three lists
 * of Signal scans, title, connection info, times and checked beans, per-test info objects, a VMOS
 * history title and basic result, and a numeric SINR. ReportDrawView takes it from a Marker and
 * puts it in an Intent extra under "WifiMonitorResult", so every non-null field must be
 * serializable or writing that Intent fails. Accessors store and return references unchanged, and
 * toString renders every field, the lists included.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean;

import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.ApRelateInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.FrequencyInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.FrequencySignal;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.InternetInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.PingInfo2;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SafetyInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SignalInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SinrInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WebConnectInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.wlanapp.util.wifiutil.Signal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiMonitorResult implements Serializable {

    /**
     * Of the three Signal lists only allList has a getter; sameList and frequentList can be set,
     * but inside this class only toString reads them.
     */
    private List<Signal> allList;
    private List<Signal> sameList;
    private List<Signal> frequentList;
    private WifiMonitorTitle title;
    private WifiInfoBean infoBean;
    private WifiMonitorTimes times;
    private WifiMonitorChecked checked;
    /**
     * sameFrequency and adjustanceFrequency share the FrequencyInfo type and are set on their own.
     */
    private SignalInfo signal;
    private FrequencyInfo sameFrequency;
    private FrequencyInfo adjustanceFrequency;
    /**
     * The only list created at construction, empty with capacity 16, so getFrequencySignalList
     * returns a non-null list unless null is set; the other lists stay null until set.
     */
    private List<FrequencySignal> frequencySignalList = new ArrayList<>(16);
    private PingInfo2 ping;
    private InternetInfo internet;
    private WebConnectInfo webConnect;
    private ApRelateInfo apRelate;
    private SafetyInfo safety;
    /**
     * SINR details object, separate from the plain sinr number below; neither setter touches the
     * other.
     */
    private SinrInfo wifiMonitorSINR;
    private VmosHistoryInfoTitle vmosHistoryInfoTitle;
    private VmosBasicTestResult vmosBasicTestResult;

    /**
     * Defaults to 0.0 when never set, which looks the same as a real zero reading.
     */
    private double sinr;

    public List<Signal> getAllList() {
        return allList;
    }

    public void setAllList(List<Signal> allList) {
        this.allList = allList;
    }

    public WifiMonitorTitle getTitle() {
        return title;
    }

    public void setTitle(WifiMonitorTitle title) {
        this.title = title;
    }

    public WifiInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(WifiInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public WifiMonitorChecked getChecked() {
        return checked;
    }

    public void setChecked(WifiMonitorChecked checked) {
        this.checked = checked;
    }

    public SignalInfo getSignal() {
        return signal;
    }

    public void setSignal(SignalInfo signal) {
        this.signal = signal;
    }

    public FrequencyInfo getSameFrequency() {
        return sameFrequency;
    }

    public void setSameFrequency(FrequencyInfo sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    public FrequencyInfo getAdjustanceFrequency() {
        return adjustanceFrequency;
    }

    public void setAdjustanceFrequency(FrequencyInfo adjustanceFrequency) {
        this.adjustanceFrequency = adjustanceFrequency;
    }

    public List<FrequencySignal> getFrequencySignalList() {
        return frequencySignalList;
    }

    public void setFrequencySignalList(List<FrequencySignal> frequencySignalList) {
        this.frequencySignalList = frequencySignalList;
    }

    public PingInfo2 getPing() {
        return ping;
    }

    public void setPing(PingInfo2 ping) {
        this.ping = ping;
    }

    public InternetInfo getInternet() {
        return internet;
    }

    public void setInternet(InternetInfo internet) {
        this.internet = internet;
    }

    public WebConnectInfo getWebConnect() {
        return webConnect;
    }

    public void setWebConnect(WebConnectInfo webConnect) {
        this.webConnect = webConnect;
    }

    public ApRelateInfo getApRelate() {
        return apRelate;
    }

    public void setApRelate(ApRelateInfo apRelate) {
        this.apRelate = apRelate;
    }

    public SafetyInfo getSafety() {
        return safety;
    }

    public void setSafety(SafetyInfo safety) {
        this.safety = safety;
    }

    public SinrInfo getWifiMonitorSINR() {
        return wifiMonitorSINR;
    }

    /**
     * The capitalised parameter name is local to this method; the value goes into the
     * wifiMonitorSINR field.
     */
    public void setWifiMonitorSINR(SinrInfo WifiMonitorSINR) {
        this.wifiMonitorSINR = WifiMonitorSINR;
    }

    public WifiMonitorTimes getTimes() {
        return times;
    }

    public void setTimes(WifiMonitorTimes times) {
        this.times = times;
    }

    /**
     * There is no matching getter; the list is kept for serialization and toString.
     */
    public void setSameList(List<Signal> sameList) {
        this.sameList = sameList;
    }

    public void setFrequentList(List<Signal> frequentList) {
        this.frequentList = frequentList;
    }

    public double getSinr() {
        return sinr;
    }

    public void setSinr(double sinr) {
        this.sinr = sinr;
    }

    public VmosHistoryInfoTitle getVmosHistoryInfoTitle() {
        return vmosHistoryInfoTitle;
    }

    public void setVmosHistoryInfoTitle(VmosHistoryInfoTitle vmosHistoryInfoTitle) {
        this.vmosHistoryInfoTitle = vmosHistoryInfoTitle;
    }

    public VmosBasicTestResult getVmosBasicTestResult() {
        return vmosBasicTestResult;
    }

    public void setVmosBasicTestResult(VmosBasicTestResult vmosBasicTestResult) {
        this.vmosBasicTestResult = vmosBasicTestResult;
    }

    @Override
    public String toString() {
        return "WifiMonitorResult{" +
                "title=" + title +
                ", infoBean=" + infoBean +
                ", times=" + times +
                ", checked=" + checked +
                ", signal=" + signal +
                ", sameFrequency=" + sameFrequency +
                ", adjustanceFrequency=" + adjustanceFrequency +
                ", frequencySignalList=" + frequencySignalList +
                ", ping=" + ping +
                ", internet=" + internet +
                ", webConnect=" + webConnect +
                ", apRelate=" + apRelate +
                ", safety=" + safety +
                ", wifiMonitorSINR=" + wifiMonitorSINR +
                ", vmosHistoryInfoTitle=" + vmosHistoryInfoTitle +
                ", vmosBasicTestResult=" + vmosBasicTestResult +
                ", sameList=" + sameList +
                ", frequentList=" + frequentList +
                ", sinr=" + sinr +
                ", allList=" + allList +
                '}';
    }
}
