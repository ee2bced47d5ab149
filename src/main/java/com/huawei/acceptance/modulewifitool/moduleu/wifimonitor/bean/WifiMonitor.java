/*
 * Gathers what one Wi-Fi monitoring run records into a single serializable object: location and
 * time strings, an overall score, a fixed-test flag, the connected Wi-Fi details and one result
 * object per test, from signal and channel checks to ping, web, AP connection, capabilities and
 * interference. Test code fills the slots through setters in any order, and readers such as
 * toString take whatever has been set, so a slot a run skipped stays null. Four slots share the
 * InternetPerformanceTest type, each with its own accessor pair.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean;

import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;

import java.io.Serializable;

import unnamed.GameSpeedBean;

public class WifiMonitor implements Serializable {
    /**
     * Java serialization writes every non-transient field, so each nested result type must also be
     * serializable or writing fails with NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    private String country;
    private String province;
    /**
     * time, address and score are exposed as getWifiMonitorTime, getWifiMonitorAddress and
     * getWifiMonitorScore, so tools that map by JavaBean property name see those names, not the
     * field names.
     */
    private String time;
    private String address;
    private int score;
    /**
     * Explicit false matches the default, so a new instance reports the fixed test as not passed
     * until setFixedTestSuccess(true) is called.
     */
    private boolean fixedTestSuccess = false;
    /**
     * Frequency is kept as a string, so callers must parse it before any numeric comparison.
     */
    private String currentWifiFrequency;
    private WifiMonitorChecked checked;
    private WifiInfoBean wifiInfoBean;
    private SignalTestResult signalResult;
    /**
     * Two separate FrequencyTestResult slots; setting one never touches the other.
     */
    private FrequencyTestResult frequencySameResult;
    private FrequencyTestResult frequencyAdjustResult;
    // 通过网关测试时延
    private PingTestResult pingGatewayResult;
    /**
     * Kept apart from the gateway ping result so both can be stored for the same run.
     */
    private PingTestResult pingResult;
    private InternetPerformanceTest internetPerformanceResult;
    private InterferenceTestResult interferenceTestResult;
    private WebTestResult webConnectResult;
    private APConnectTestResult apConnectResult;
    private CapabilitiesTestResult capabilitiesResult;
    private WifiMonitorTimes wifiMonitorTimes;
    /**
     * These three slots and internetPerformanceResult all hold InternetPerformanceTest; the
     * setters store references, so passing one instance to two setters makes both getters return
     * the same object.
     */
    private InternetPerformanceTest fileDownloadResult;
    private InternetPerformanceTest intranetResult;
    private InternetPerformanceTest interiorPerformanceResult;

    private GameSpeedBean gameSpeedBean;

    public APConnectTestResult getApConnectResult() {
        return apConnectResult;
    }

    public CapabilitiesTestResult getCapabilitiesResult() {
        return capabilitiesResult;
    }

    public WifiMonitorChecked getChecked() {
        return checked;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrentWifiFrequency() {
        return currentWifiFrequency;
    }

    public InternetPerformanceTest getFileDownloadResult() {
        return fileDownloadResult;
    }

    public FrequencyTestResult getFrequencyAdjustResult() {
        return frequencyAdjustResult;
    }

    public FrequencyTestResult getFrequencySameResult() {
        return frequencySameResult;
    }

    public GameSpeedBean getGameSpeedBean() {
        return null;

    }

    public InterferenceTestResult getInterferenceTestResult() {
        return interferenceTestResult;
    }

    public InternetPerformanceTest getInteriorPerformanceResult() {
        return interiorPerformanceResult;
    }

    public InternetPerformanceTest getInternetPerformanceResult() {
        return internetPerformanceResult;
    }

    public InternetPerformanceTest getIntranetResult() {
        return intranetResult;
    }

    public PingTestResult getPingGatewayResult() {
        return pingGatewayResult;
    }

    public PingTestResult getPingResult() {
        return pingResult;
    }

    public String getProvince() {
        return province;
    }

    public SignalTestResult getSignalResult() {
        return signalResult;
    }

    public WebTestResult getWebConnectResult() {
        return webConnectResult;
    }

    public WifiInfoBean getWifiInfoBean() {
        return wifiInfoBean;
    }

    public String getWifiMonitorAddress() {
        return address;
    }

    /**
     * Returns the score exactly as set; it is not computed from the nested test scores.
     */
    public int getWifiMonitorScore() {
        return score;
    }

    public String getWifiMonitorTime() {
        return time;
    }

    public WifiMonitorTimes getWifiMonitorTimes() {
        return wifiMonitorTimes;
    }

    public boolean isFixedTestSuccess() {
        return fixedTestSuccess;
    }

    public void setApConnectResult(APConnectTestResult apConnectResult) {
        this.apConnectResult = apConnectResult;
    }

    public void setCapabilitiesResult(CapabilitiesTestResult capabilitiesResult) {
        this.capabilitiesResult = capabilitiesResult;
    }

    public void setChecked(WifiMonitorChecked checked) {
        this.checked = checked;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrentWifiFrequency(String currentWifiFrequency) {
        this.currentWifiFrequency = currentWifiFrequency;
    }

    public void setFileDownloadResult(InternetPerformanceTest fileDownloadResult) {
        this.fileDownloadResult = fileDownloadResult;
    }

    /**
     * No other setter updates this flag, so it changes only through this call.
     */
    public void setFixedTestSuccess(boolean fixedTestSuccess) {
        this.fixedTestSuccess = fixedTestSuccess;
    }

    public void setFrequencyAdjustResult(FrequencyTestResult frequencyAdjustResult) {
        this.frequencyAdjustResult = frequencyAdjustResult;
    }

    public void setFrequencySameResult(FrequencyTestResult frequencySameResult) {
        this.frequencySameResult = frequencySameResult;
    }

    public void setGameSpeedBean(GameSpeedBean gameSpeedBean) {
    }

    public void setInterferenceTestResult(InterferenceTestResult interferenceTestResult) {
        this.interferenceTestResult = interferenceTestResult;
    }

    public void setInteriorPerformanceResult(InternetPerformanceTest interiorPerformanceResult) {
        this.interiorPerformanceResult = interiorPerformanceResult;
    }

    public void setInternetPerformanceResult(InternetPerformanceTest internetPerformanceResult) {
        this.internetPerformanceResult = internetPerformanceResult;
    }

    public void setIntranetResult(InternetPerformanceTest intranetResult) {
        this.intranetResult = intranetResult;
    }

    public void setPingGatewayResult(PingTestResult pingGatewayResult) {
        this.pingGatewayResult = pingGatewayResult;
    }

    public void setPingResult(PingTestResult pingResult) {
        this.pingResult = pingResult;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSignalResult(SignalTestResult signalResult) {
        this.signalResult = signalResult;
    }

    public void setWebConnectResult(WebTestResult webConnectResult) {
        this.webConnectResult = webConnectResult;
    }

    public void setWifiInfoBean(WifiInfoBean wifiInfoBean) {
        this.wifiInfoBean = wifiInfoBean;
    }

    public void setWifiMonitorAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the score unchanged, with no range check.
     */
    public void setWifiMonitorScore(int score) {
        this.score = score;
    }

    /**
     * Stores the time text as given; no format is checked or parsed here.
     */
    public void setWifiMonitorTime(String time) {
        this.time = time;
    }

    public void setWifiMonitorTimes(WifiMonitorTimes wifiMonitorTimes) {
        this.wifiMonitorTimes = wifiMonitorTimes;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, which calls each nested object's toString and
        // prints null for any unset slot; a set capabilitiesResult expands into its field list,
        // while InternetPerformanceTest and InterferenceTestResult define no toString and print
        // only class name and hash code.
        return "WifiMonitor{" +
                "country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", time='" + time + '\'' +
                ", address='" + address + '\'' +
                ", score=" + score +
                ", checked=" + checked +
                ", wifiInfoBean=" + wifiInfoBean +
                ", signalResult=" + signalResult +
                ", frequencySameResult=" + frequencySameResult +
                ", frequencyAdjustResult=" + frequencyAdjustResult +
                ", pingGatewayResult=" + pingGatewayResult +
                ", pingResult=" + pingResult +
                ", internetPerformanceResult=" + internetPerformanceResult +
                ", webConnectResult=" + webConnectResult +
                ", apConnectResult=" + apConnectResult +
                ", capabilitiesResult=" + capabilitiesResult +
                ", interferenceTestResult=" + interferenceTestResult +
                ", wifiMonitorTimes=" + wifiMonitorTimes +
                '}';
    }
}
