/*
 * Holds the results of one Wi-Fi monitoring run as a plain Serializable bean: time, address and
 * province strings, a score, and one object per test, such as signal, frequency, ping, internet
 * performance, web, AP connection, capabilities, interference and a speed-video index result.
 * There is no logic: each setter stores the reference it is given and each getter returns that
 * same reference, with no copying or checks. Java serialization of an instance works only if the
 * type of every non-null field can itself be serialized.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean;

import com.huawei.acceptance.model.APConnectTestResult;
import com.huawei.acceptance.model.FrequencyTestResult;
import com.huawei.acceptance.model.InterferenceTestResult;
import com.huawei.acceptance.model.InternetPerformanceTest;
import com.huawei.acceptance.model.PingTestResult;
import com.huawei.acceptance.model.SignalTestResult;
import com.huawei.acceptance.model.WebTestResult;
import com.huawei.acceptance.model.wholenetacceptance.CapabilitiesTestResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;

import java.io.Serializable;

import mlab.android.speedvideo.sdk.SVBasicIndexResult;

public class WifiMonitor implements Serializable {
    /**
     * Kept as free text; no format is checked here.
     */
    private String time;
    private String address;
    private String province;
    /**
     * frequencySameResult and frequencyAdjustResult share one type but are separate slots, each
     * set on its own.
     */
    private FrequencyTestResult frequencySameResult;
    private FrequencyTestResult frequencyAdjustResult;
    /**
     * Comes from the speed-video SDK and is part of the serialized state, so a value set here must
     * itself be serializable.
     */
    private SVBasicIndexResult svBasicIndexResult;
    private SignalTestResult signalResult;
    /**
     * Two ping results are kept apart: pingGatewayResult here and pingResult on the next line.
     */
    private PingTestResult pingGatewayResult;
    private PingTestResult pingResult;
    private InternetPerformanceTest internetPerformanceResult;
    private WebTestResult webConnectResult;
    private APConnectTestResult apConnectResult;
    private CapabilitiesTestResult capabilitiesResult;
    /**
     * Stored as given; callers that change the object after setting it also change what this bean
     * holds.
     */
    private WifiMonitorChecked checked;
    private WifiMonitorTimes wifiMonitorTimes;
    private WifiInfoBean wifiInfoBean;
    /**
     * Defaults to 0, so a score that was never set cannot be told apart from a real zero; no range
     * is enforced.
     */
    private int score;
    /**
     * Null until setInterferenceTestResult is called, as with every other object field here.
     */
    private InterferenceTestResult interferenceTestResult;


    public InterferenceTestResult getInterferenceTestResult() {
        return interferenceTestResult;
    }

    public void setInterferenceTestResult(InterferenceTestResult interferenceTestResult) {
        this.interferenceTestResult = interferenceTestResult;
    }

    public WifiMonitorTimes getWifiMonitorTimes() {
        return wifiMonitorTimes;
    }

    public void setWifiMonitorTimes(WifiMonitorTimes wifiMonitorTimes) {
        this.wifiMonitorTimes = wifiMonitorTimes;
    }


    public WifiMonitorChecked getChecked() {
        return checked;
    }

    public void setChecked(WifiMonitorChecked checked) {
        this.checked = checked;
    }

    public PingTestResult getPingGatewayResult() {
        return pingGatewayResult;
    }

    public void setPingGatewayResult(PingTestResult pingGatewayResult) {
        this.pingGatewayResult = pingGatewayResult;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public WifiInfoBean getWifiInfoBean() {
        return wifiInfoBean;
    }

    public void setWifiInfoBean(WifiInfoBean wifiInfoBean) {
        this.wifiInfoBean = wifiInfoBean;
    }

    public SignalTestResult getSignalResult() {
        return signalResult;
    }

    public void setSignalResult(SignalTestResult signalResult) {
        this.signalResult = signalResult;
    }

    public FrequencyTestResult getFrequencySameResult() {
        return frequencySameResult;
    }

    public void setFrequencySameResult(FrequencyTestResult frequencySameResult) {
        this.frequencySameResult = frequencySameResult;
    }

    public FrequencyTestResult getFrequencyAdjustResult() {
        return frequencyAdjustResult;
    }

    public void setFrequencyAdjustResult(FrequencyTestResult frequencyAdjustResult) {
        this.frequencyAdjustResult = frequencyAdjustResult;
    }

    public PingTestResult getPingResult() {
        return pingResult;
    }

    public void setPingResult(PingTestResult pingResult) {
        this.pingResult = pingResult;
    }

    public InternetPerformanceTest getInternetPerformanceResult() {
        return internetPerformanceResult;
    }

    public void setInternetPerformanceResult(InternetPerformanceTest internetPerformanceResult) {
        this.internetPerformanceResult = internetPerformanceResult;
    }

    public WebTestResult getWebConnectResult() {
        return webConnectResult;
    }

    public void setWebConnectResult(WebTestResult webConnectResult) {
        this.webConnectResult = webConnectResult;
    }

    public APConnectTestResult getApConnectResult() {
        return apConnectResult;
    }

    public void setApConnectResult(APConnectTestResult apConnectResult) {
        this.apConnectResult = apConnectResult;
    }

    public CapabilitiesTestResult getCapabilitiesResult() {
        return capabilitiesResult;
    }

    public void setCapabilitiesResult(CapabilitiesTestResult capabilitiesResult) {
        this.capabilitiesResult = capabilitiesResult;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns the SDK object itself, so changes made by a caller show through this bean.
     */
    public SVBasicIndexResult getSvBasicIndexResult() {
        return svBasicIndexResult;
    }

    public void setSvBasicIndexResult(SVBasicIndexResult svBasicIndexResult) {
        this.svBasicIndexResult = svBasicIndexResult;
    }
}
