/*
 * Runs one Wi-Fi acceptance test pass and turns its outcome into stored records. A start method
 * loads the enabled checks, builds a fresh WifiMonitor, and runs signal, channel, ping and web
 * checks as Runnable tasks on a thread pool. An internet speed step follows and ends in
 * completeTest. Each check writes its result into the shared wifiMonitor and adjusts the running
 * score through addScore. completeTest clamps the score, cancels the testers and hands a deep copy
 * of the monitor to WifiTestCallback.onResult; toTestData later persists a finished monitor
 * through the DAOs and flattens it into a TestData.
 */
package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.datacommon.database.bean.TestData;
import com.huawei.acceptance.datacommon.database.bean.TestPingData;
import com.huawei.acceptance.datacommon.database.bean.TestWebConnectData;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.CloudConfigDataBean;
import com.huawei.acceptance.moduleplanner.bean.PathData;
import com.huawei.acceptance.moduleplanner.bean.PointsData;
import com.huawei.acceptance.moduleplanner.bean.SignalData;
import com.huawei.acceptance.moduleplanner.bean.WholeAcceptanceBean;
import com.huawei.acceptance.moduleplanner.bean.WholeAcceptanceTestInfo;
import com.huawei.acceptance.moduleplanner.bean.WholeAcceptanceTestInfoDao;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.modulewifitool.module.speed.utils.GpsServiceUtil;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CapabilitiesTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InterferenceTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.secure.android.common.webview.SafeWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.SerializationUtils;

public class WifiTestUtil {
    /**
     * Created anew by initMonitor at every start. Each task and callback of the run writes its
     * part here, and completeTest passes a deep copy of it out.
     */
    private WifiMonitor wifiMonitor;
    private Context context;
    /**
     * Assigned by each start method before any task runs. Tasks, ping handlers and
     * buildMonitorResult call it without a null check.
     */
    private WifiTestCallback callback;
    /**
     * Settings store assigned by the start methods. Tasks read their ping, signal, web and
     * internet settings from it, so no task may run before a start method has set it.
     */
    private SettingsStore settings;
    /**
     * The tester fields are kept so stopAll can cancel whichever ones exist. Each is created
     * inside its own task, and internetTester is set back to null after a successful speed test.
     */
    private SignalStrengthTester signalTester;
    private FrequencyScanner freqScanner;
    private InternetSpeedTester internetTester;
    private WebConnectTester webTester;
    private PingTester pingTester;
    /**
     * Shared stop flag read at the start of each task and helper. abort(), error paths and stopAll
     * set it to true; only the start methods reset it to false.
     */
    private boolean aborted = false;
    /**
     * Total step count passed to onStepStart. The start methods reset it to 1, countEnabledChecks
     * raises it for the internet step, and initMonitor sets it back to 1 when this run skips the
     * speed test.
     */
    private int stepIndex = 1;
    /**
     * Number of the step currently announced through onStepStart. It is reset to 0 at start and
     * incremented before each announcement.
     */
    private int testIndex;
    /**
     * Set only when the location-based lookup in locateServer picks a server. Once true, later
     * internet steps reuse serverModel without another lookup.
     */
    private boolean gprsLocated = false;
    /**
     * fixedTest and planned are set only by startTest. With planned true and fixedTest false,
     * pings use 3 rounds and the second and third ping addresses are dropped.
     */
    private boolean fixedTest;
    private boolean planned;
    /**
     * Server for the speed test: either chosen by the location lookup or rebuilt from the recent
     * server name and address kept in settings.
     */
    private ServerModel serverModel;
    /**
     * Incremented once per run by initMonitor and passed as the test id to the testers. SignalTask
     * drops results whose index differs from it, which discards reports from an earlier run.
     */
    private int testCount;
    /**
     * Ping rounds per address for the current startPingTests pass. addPingStats uses it as the
     * denominator of the loss percentage, so it must be set before any sample arrives.
     */
    private int pingRoundCount;
    private SafeWebView webViewMain;
    private SafeWebView webViewOther;
    private SafeWebView webViewAnother;
    /**
     * Cloud configuration given to the start method. readChannelLimits takes the channel limits
     * for the frequency scan from it and returns null when it is absent.
     */
    private CloudConfigDataBean cloudConfig;
    private String floorId;
    private String projectId;
    private String pathId;
    private int seq;
    /**
     * Cached history for onHistory. buildMonitorResult reloads it from the database when it is
     * null or empty, then appends the new entry.
     */
    private List<WholeAcceptanceBean> resultList = new ArrayList<>(16);
    /**
     * Static, so every instance shares the most recently loaded capabilities.
     */
    private static CapabilitiesTestResult capabilities;

    /**
     * floorId, pathId, projectId and seq are copied into the records built by runChecks,
     * buildTestData and buildMonitorResult, so set them before toTestData. buildChecked also uses
     * seq to decide whether this run includes the speed test.
     */
    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Skipped once the run is aborted. The start methods clear the flag before initMonitor calls
     * this, so it loads on a normal start.
     */
    private void loadCapabilities(Context context) {
        if (aborted) return;
        capabilities = new CapabilitiesLoader().load(context);
    }

    public interface WifiTestCallback {
        /**
         * 子任务开始
         *
         * @param jsonName 子任务名
         * @param index    索引
         * @param size     总数
         */
        void onStepStart(String jsonName, int index, int size);

        /**
         * 子任务结果完成
         */
        void onDone();

        /**
         * 测试结束
         */
        void onResult(WifiMonitor wifiMonitor);

        /**
         * 获取本地历史结果
         */
        void onHistory(List<WholeAcceptanceBean> wifiMonitorList);

        /**
         * Receives 0 when the network is down, wifi info is null or the pool wait is interrupted,
         * and -1 when the signal tester reports an error.
         */
        void onError(int index);
    }

    /**
     * Without a context both start methods return at once without calling back.
     */
    public WifiTestUtil(Context context) {
        this.context = context;
    }

    /**
     * The casts need each argument to be a SafeWebView at runtime; a plain WebView throws
     * ClassCastException here.
     */
    public void bindWebViews(WebView mainWebView, WebView otherWebView, WebView anotherWebView) {
        this.webViewMain = (SafeWebView) mainWebView;
        this.webViewOther = (SafeWebView) otherWebView;
        this.webViewAnother = (SafeWebView) anotherWebView;
    }

    /**
     * After clearing, the next buildMonitorResult finds the list empty and reloads the history
     * from the database.
     */
    public void clearResults() {
        if (resultList != null && !resultList.isEmpty()) {
            resultList.clear();
        }
    }

    /**
     * score and baseScore start at 100 in initMonitor, and addScore sets both to the same value.
     * completeTest raises a negative score to 0 before storing it.
     */
    private int score;
    private int baseScore;
    /**
     * Count of enabled check groups handed to the score calculation. Channel checks count once
     * even when both same and adjacent channel tests are on.
     */
    private int enabledCount = 0;
    /**
     * Scene loaded by loadScene or initScene. buildChecked and buildTestData read its monitor
     * times, so one of those must run first.
     */
    private ScenesBean scenes;
    /**
     * Enabled flags for the seven checks, filled by loadScene or initScene. Tasks read them to
     * decide whether to run, and buildChecked copies them into the persisted record.
     */
    private boolean pingEnabled;
    private boolean signalEnabled;
    private boolean sameFreEnabled;
    private boolean adjustFreEnabled;
    private boolean internetEnabled;
    private boolean webConnectEnabled;
    private boolean safetyEnabled;

    /**
     * Only raises the flag. Tasks and helpers that test it stop before starting work, but testers
     * already running are cancelled only by stopAll.
     */
    public void abort() {
        aborted = true;
    }

    /**
     * Entry for the unplanned flow. With ping enabled it pings every target first, then fetches
     * wifi info and runs the rssi tests. Otherwise it fetches wifi info and runs the rssi tests
     * directly. Either way the pass ends in InternetTask.
     */
    public void startWifiTest(CloudConfigDataBean cloudConfigDataBean,
                               final WifiTestCallback testCallback) {
        // A missing context or callback ends the call silently, leaving the previous state in
        // place.
        if (context == null || testCallback == null) {
            return;
        }
        aborted = false;
        callback = testCallback;
        // With no network the run is marked aborted and reported as error 0 before any state is
        // reset.
        if (!NetworkUtil.isNetworkConnected(context)) {
            aborted = true;
            callback.onError(0);
            return;
        }
        // settings must be assigned before loadScene and initMonitor, and the scene must load
        // before initMonitor, because buildChecked reads the enabled flags and the scene.
        settings = AcceptanceDataStore.getInstance(context);
        testIndex = 0;
        enabledCount = 0;
        stepIndex = 1;
        loadScene();
        initMonitor(cloudConfigDataBean);
        // Without ping, wifi info is requested asynchronously and its callback starts the rssi
        // tests.
        if (!pingEnabled) {
            WifiInfoHelper wifiInfoHelper = new WifiInfoHelper();
            wifiInfoHelper.requestWifiInfo(context, bean -> runRssiTests(bean));
            return;
        }
        // The ping path reaches the same rssi tests later, through handlePingSample, onPingDone
        // and onWifiInfoReady.
        startPingTests();
    }

    /**
     * Callback target used after the ping stage; it leads into the same rssi test sequence as the
     * no-ping path.
     */
    private void onWifiInfoReady(WifiInfoBean bean) {
        runRssiTests(bean);
    }

    /**
     * Stores the combined ping result from finishPings, then requests wifi info, which continues
     * the run in runRssiTests.
     */
    private void onPingDone(PingTestResult gatewayPingTestResult) {
        wifiMonitor.setPingResult(gatewayPingTestResult);
        new WifiInfoHelper().requestWifiInfo(context, this::onWifiInfoReady);
    }

    /**
     * Planned flow started by startTest. It runs signal, frequency, gateway ping, address ping and
     * web tasks together on the calling thread's pool, then hands off to InternetTask. A null bean
     * is reported as error 0 and nothing else runs.
     */
    private void runWifiTests(WifiInfoBean bean) {
        if (bean == null) {
            callback.onError(0);
            return;
        }
        testIndex++;
        callback.onStepStart("whole_wifi_rssi_test", testIndex, stepIndex);
        wifiMonitor.setWifiInfoBean(bean);
        // 线程池
        ExecutorService acceptancePool = Executors.newFixedThreadPool(6);
        // All five tasks run concurrently and each returns early when its check is disabled or the
        // run is aborted.
        acceptancePool.execute(new SignalTask());
        acceptancePool.execute(new FrequencyTask());
        acceptancePool.execute(new GatewayPingTask());
        acceptancePool.execute(new PingTask());
        acceptancePool.execute(new WebConnectTask());
        acceptancePool.shutdown();
        try {
            // Blocks the caller for up to one hour until every task's run method returns.
            // WebConnectTask's run polls until its result arrives or its own time limit passes.
            acceptancePool.awaitTermination(1, TimeUnit.HOURS);
        } catch (InterruptedException e) {
            aborted = true;
            callback.onError(0);
            return;
        }
        // An error callback during the tasks sets aborted, so the internet step is never started.
        if (aborted) {
            return;
        }
        // The internet step runs on its own thread, so this method returns without waiting for the
        // speed test.
        Executors.newCachedThreadPool().submit(new InternetTask());
    }

    /**
     * Same as runWifiTests but with only the signal, frequency and web tasks, because the ping
     * stage has already finished in this flow.
     */
    private void runRssiTests(WifiInfoBean bean) {
        if (bean == null) {
            callback.onError(0);
        } else {
            testIndex++;
            callback.onStepStart("whole_wifi_rssi_test", testIndex, stepIndex);
            wifiMonitor.setWifiInfoBean(bean);
            // 线程池
            ExecutorService acceptancePool = Executors.newFixedThreadPool(3);
            acceptancePool.execute(new SignalTask());
            acceptancePool.execute(new FrequencyTask());
            acceptancePool.execute(new WebConnectTask());
            acceptancePool.shutdown();
            try {
                acceptancePool.awaitTermination(1, TimeUnit.HOURS);
            } catch (InterruptedException e) {
                aborted = true;
                callback.onError(0);
                return;
            }
            if (aborted) {
                return;
            }
            Executors.newCachedThreadPool().submit(new InternetTask());
        }
    }

    /**
     * Builds one address summary from its positive delays, sorted ascending. Example with 5 rounds
     * and delays [20, 40, 150]: min is 20. The first delay is below 100 and the last is at least
     * 100, so max and avg use only [20, 40], giving max 40. Loss is (5 - 3) × 100 / 5 = 40.
     */
    private void addPingStats(String address, List<Float> delays, List<PingTester.PingSummary> results) {
        PingTester.PingSummary result = new PingTester.PingSummary();
        double avgAll = delays.stream().mapToInt(MathUtils::floatToInt).average().orElse(0);
        result.avg = String.valueOf(MathUtils.roundTwoDecimals(avgAll));
        result.min = String.valueOf(delays.get(0));
        // The trimmed statistics apply only when the sorted samples cross 100; if all are below or
        // all are at or above 100, max is the last sample and avg covers every sample.
        if (MathUtils.compareFloat(delays.get(0), 100) < 0 && MathUtils.compareFloat(delays.get(delays.size() - 1), 100) >= 0) {
            List<Float> min100 = delays.stream().filter(foat -> isBelowHundred(foat)).collect(Collectors.toList());
            result.max = String.valueOf(Collections.max(min100));
            double average = min100.stream().mapToInt(MathUtils::floatToInt).average().orElse(0);
            result.avg = String.valueOf(MathUtils.roundTwoDecimals(average));
        } else {
            result.max = "" + delays.get(delays.size() - 1);
        }
        result.address = address;
        // Long integer division truncates the loss: 1 lost of 3 rounds gives 33.
        long lossNum = pingRoundCount - delays.size();
        result.lost = "" + lossNum * 100L / pingRoundCount;
        boolean success = delays.stream().anyMatch(item -> isReachable(item));
        result.success = success;
        // Both scores come from the string fields just written, parsed back and truncated to int,
        // so they match the stored text.
        int pingScore = WifiScoreCalculator.scorePingDelay(MathUtils.truncateToInt(MathUtils.stringToDouble(result.avg)));
        result.pingScore = pingScore;
        int pingLostScore = WifiScoreCalculator.scorePingLoss(MathUtils.truncateToInt(MathUtils.stringToDouble(result.lost)));
        result.lostScore = pingLostScore;
        results.add(result);
    }

    private static boolean isBelowHundred(Float foat) {
        return MathUtils.compareFloat(foat, 100) < 0;
    }

    /**
     * Matches a summary to the gateway address that buildPingTargets placed in wifiMonitor.
     */
    private static boolean isGatewayResult(PingTestResult gateway, PingTester.PingSummary item) {
        return item.address.equals(gateway.getAddress());
    }

    /**
     * Copies the gateway summary into the gateway result and removes it from the list, so
     * finishPings receives only the non-gateway summaries.
     */
    private static void applyPingResult(PingTestResult gateway, List<PingTester.PingSummary> results, PingTester.PingSummary item) {
        gateway.setPingAvg(item.avg);
        gateway.setPingScore(item.pingScore);
        gateway.setPingLost(item.lost);
        gateway.setPingLostScore(item.lostScore);
        gateway.setSuccess(item.success);
        results.remove(item);
    }

    private static boolean isAddressMatch(PingTestResult gateway, String address) {
        return address.equals(gateway.getAddress());
    }

    private static String getPingAddress(PingTester.PingSummary result) {
        return result.address;
    }

    /**
     * Zero marks a ping with no parsed delay, because handlePingSample clamps negatives to 0. Only
     * strictly positive values count as samples.
     */
    private static boolean isValidSample(Float item) {
        return MathUtils.compareFloat(item, 0f) > 0;
    }

    private static boolean isLost(Float item) {
        return MathUtils.compareFloat(item, 0f) <= 0;
    }

    private static boolean isReachable(Float item) {
        return MathUtils.compareFloat(item, 0f) > 0;
    }

    /**
     * Persists one finished run and collects its per-check results. The checked flags are inserted
     * first and linked to the title, the title is added, the wifi info and test info point to that
     * title, and then each enabled check's result is built against it. The returned object is the
     * one processFrequencyResults hands back.
     */
    private WifiMonitorResult runChecks(WifiMonitorTitle title) {
        WifiMonitorChecked checked = wifiMonitor.getChecked();
        WifiMonitorCheckedDao wifiMonitorCheckedDao = new WifiMonitorCheckedDao(this.context);
        WifiMonitorResult wifiMonitorResult = new WifiMonitorResult();
        // The checked record is inserted before the title references it, and the title is added
        // before the wifi info and test info records that link to it.
        wifiMonitorCheckedDao.insert(checked);
        wifiMonitorResult.setChecked(checked);
        title.setWifiMonitorChecked(checked);
        WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(this.context);
        wifiMonitorTitleDao.addTitle(title);
        wifiMonitorResult.setTitle(title);

        WholeAcceptanceTestInfo testInfo = new WholeAcceptanceTestInfo();
        testInfo.setSeq(seq);
        testInfo.setFloorId(floorId);
        testInfo.setPathId(pathId);
        testInfo.setProjectId(projectId);
        testInfo.setWifiMonitorTitle(title);
        WifiInfoBean wifiInfoBean = wifiMonitor.getWifiInfoBean();
        // Without wifi info no info row is written, and the result carries no info bean.
        if (wifiInfoBean != null) {
            wifiInfoBean.setWifiMonitorTitle(title);
            WifiInfoDao wifiInfoDao = new WifiInfoDao(this.context);
            wifiInfoDao.insert(wifiInfoBean);
            wifiMonitorResult.setInfoBean(wifiInfoBean);
        }

        WholeAcceptanceTestInfoDao wholeAcceptanceTestInfoDao =
                new WholeAcceptanceTestInfoDao(this.context);
        wholeAcceptanceTestInfoDao.add(testInfo);

        //写入信号强度
        if (signalEnabled) {
            wifiMonitorResult.setSignal(MonitorResultBuilder.buildSignalResult(this.context, wifiMonitor, title, true));
        }

        //写入信道测试数据
        WifiMonitorResult monitorResult = MonitorResultBuilder.processFrequencyResults(this.context, wifiMonitor, title, wifiMonitorResult);

        // Gated on the run's checked flag rather than internetEnabled, so a run whose seq skipped
        // the speed test stores no internet result.
        if (wifiMonitor.getChecked().isInternet()) {
            monitorResult.setInternet(MonitorResultBuilder.buildInternetResult(this.context, wifiMonitor, title, true));
        }
        if (webConnectEnabled) {
            monitorResult.setWebConnect(MonitorResultBuilder.buildWebResult(this.context, wifiMonitor, title, true));
        }
        if (pingEnabled) {
            monitorResult.setPing(MonitorResultBuilder.buildPingResult(this.context, wifiMonitor, title, true));
        }

        // Safety results are built only when the scene enables them; initScene turns safety on
        // only for fixed tests.
        if (safetyEnabled) {
            monitorResult.setSafety(MonitorResultBuilder.buildSafetyResult(this.context, wifiMonitor, title));
        }
        return monitorResult;
    }


    /**
     * Persists the monitor through buildMonitorResult, which also fires onHistory, then flattens
     * the persisted results into a new TestData. Ping and web lists are stored as JSON text, and
     * each fill method copies one check's fields.
     */
    public TestData toTestData(WifiMonitor wifiMonitor) {
        WifiMonitorResult result = buildMonitorResult(wifiMonitor);
        TestData testData = buildTestData(wifiMonitor, result);
        String jsonStr = JsonFieldUtils.toJson(buildPingData(wifiMonitor.getPingResult()));
        // Both a null return and the text "null" are stored as an empty string, which covers the
        // null lists from buildPingData and buildWebData.
        if (jsonStr != null && !jsonStr.equals("null")) {
            testData.setPingData(jsonStr);
        } else {
            testData.setPingData("");
        }
        String jsonstr = JsonFieldUtils.toJson(buildWebData(wifiMonitor.getWebConnectResult()));
        if (jsonstr != null && !jsonstr.equals("null")) {
            testData.setWebconnectData(jsonstr);
        } else {
            testData.setWebconnectData("");
        }
        // Each fill method writes into the same object and returns it, so the order only matters
        // where two methods set the same field.
        testData = fillSignalData(testData, result);
        testData = fillSameFreData(testData, result);
        testData = fillFrequencyData(testData, result);
        testData = fillPingData(testData, result);
        testData = fillInternetData(testData, result);
        testData = fillWebConnectData(testData, result);
        testData = fillSafetyData(testData, result);
        return testData;
    }

    /**
     * The checked flag is always copied. The success flag is copied when a safety result exists,
     * and the detail values only when that result succeeded.
     */
    private TestData fillSafetyData(TestData testData, WifiMonitorResult result) {
        //安全性检测
        testData.setSafety(result.getChecked().isSafety());
        if (result.getSafety() != null) {
            testData.setSafetySuccess(result.getSafety().isSuccess());
            if (result.getSafety().isSuccess()) {
                testData.setIsDns(result.getSafety().getIsDns());
                testData.setIsFishing(result.getSafety().getIsFishingWiFi());
                testData.setCapabilities(result.getSafety().getCapabilities());
                testData.setIsSafetyScore(result.getSafety().getScore());
            }
        }
        return testData;
    }

    /**
     * Addresses, times and scores for all three sites are copied whenever a web result exists,
     * whether or not it succeeded.
     */
    private TestData fillWebConnectData(TestData testData, WifiMonitorResult result) {
        //网络链接测试
        testData.setWebConnect(result.getChecked().isWebConnect());
        if (result.getWebConnect() != null) {
            testData.setUrl(result.getWebConnect().getUrl());
            testData.setUrlOther(result.getWebConnect().getUrlOther());
            testData.setUrlAnother(result.getWebConnect().getUrlAnother());
            testData.setWebConnectSuccess(result.getWebConnect().isSuccess());
            testData.setScoreDefault(result.getWebConnect().getScoreDefault());
            testData.setWebConnectTime(result.getWebConnect().getTime());
            testData.setScoreOther(result.getWebConnect().getScoreOther());
            testData.setTimeOther(result.getWebConnect().getTimeOther());
            testData.setScoreAnother(result.getWebConnect().getScoreAnother());
            testData.setTimeAnother(result.getWebConnect().getTimeAnother());
            testData.setTimeDns(result.getWebConnect().getTimeDns());
            testData.setTimeTcp(result.getWebConnect().getTimeTcp());
            testData.setTimeOtherTcp(result.getWebConnect().getTimeOtherTcp());
            testData.setTimeAnotherTcp(result.getWebConnect().getTimeAnotherTcp());
            testData.setTimeHttp(result.getWebConnect().getTimeHttp());
            testData.setTimeOtherHttp(result.getWebConnect().getTimeOtherHttp());
            testData.setTimeAnotherHttp(result.getWebConnect().getTimeAnotherHttp());
            testData.setTimeWhite(result.getWebConnect().getTimeWhite());
            testData.setTimeOtherWhite(result.getWebConnect().getTimeOtherWhite());
            testData.setTimeAnotherWhite(result.getWebConnect().getTimeAnotherWhite());
            // On success setWebConnect is also called with the average time and a unit suffix, for
            // example 350 becomes "350ms".
            if (result.getWebConnect().isSuccess()) {
                testData.setWebConnect(result.getWebConnect().getTime() + "ms");
            }
        }
        return testData;
    }

    /**
     * Server sponsor and the success flag are written whenever an internet result exists. Speeds
     * and scores are written only on success, with display strings such as "12.5Mbps".
     */
    private TestData fillInternetData(TestData testData, WifiMonitorResult result) {
        //上网测速
        testData.setInternet(result.getChecked().isInternet());
        if (result.getInternet() != null) {
            testData.setServerSponsor(result.getInternet().getServerSponsor());
            testData.setInternetSuccess(result.getInternet().isSuccess());
            if (result.getInternet().isSuccess()) {
                testData.setDownloadScore(result.getInternet().getDownloadScore());
                testData.setDownAvg(result.getInternet().getDownAvg());
                testData.setUploadScore(result.getInternet().getUploadScore());
                testData.setUpAvg(result.getInternet().getUpAvg());
                testData.setDownload(result.getInternet().getDownAvg() + "Mbps");
                testData.setUpload(result.getInternet().getUpAvg() + "Mbps");
                testData.setSpeedServer(result.getInternet().getServerSponsor());
            }
        }
        return testData;
    }

    /**
     * Display strings get a unit only when non-empty: a gateway average "4" becomes "4ms" and a
     * loss "20" becomes "20%", while null or empty text passes through unchanged.
     */
    private TestData fillPingData(TestData testData, WifiMonitorResult result) {
        //ping 测试
        testData.setPing(result.getChecked().isPing());
        if (result.getPing() != null) {
            String gateWayAvg = result.getPing().getGatewayAvg();
            testData.setPingGateWay(!NetworkStrings.isNullOrEmpty(gateWayAvg) ? gateWayAvg + "ms" : gateWayAvg);
            String gateWayLost = result.getPing().getGatewayLostAvg();
            testData.setGatewayLoss(!NetworkStrings.isNullOrEmpty(gateWayLost) ? gateWayLost + "%" : gateWayLost);
            testData.setPingAddress(result.getPing().getPingAdd());
            String pingAvg = result.getPing().getPingAvg();
            testData.setPingWebPage(!NetworkStrings.isNullOrEmpty(pingAvg) ? pingAvg + "ms" : pingAvg);
            testData.setGatewayAdd(result.getPing().getGatewayAdd());
            testData.setGatewaySuccess(result.getPing().isGatewaySuccess());
            // Gateway and address statistics are written only when their own success flag is set;
            // the addresses are written in every case.
            if (result.getPing().isGatewaySuccess()) {
                testData.setGatewayAvg(result.getPing().getGatewayAvg());
                testData.setGatewayScore(result.getPing().getGatewayScroe());
            }
            testData.setPingAdd(result.getPing().getPingAdd());
            testData.setPingAddOther(result.getPing().getPingAddOther());
            testData.setPingAddAnother(result.getPing().getPingAddAnother());
            testData.setPingSuccess(result.getPing().isPingSuccess());
            if (result.getPing().isPingSuccess()) {
                testData.setPingScore(result.getPing().getPingScroe());
                testData.setPingSuccessResult(result.getPing().isPingSuccessResult());
                testData.setPingAvg(result.getPing().getPingAvg());
                testData.setPingSuccessOther(result.getPing().isPingSuccessOther());
                testData.setPingAvgOther(result.getPing().getPingAvgOther());
                testData.setPingSuccessAnother(result.getPing().isPingSuccessAnother());
                testData.setPingAvgAnother(result.getPing().getPingAvgAnother());
            }
        }
        return testData;
    }

    /**
     * Adjacent channel details are written only on success, but the adjacent score is written
     * whenever the result exists. The SINR value is written only when the SINR result succeeded.
     */
    private TestData fillFrequencyData(TestData testData, WifiMonitorResult result) {
        //信道质量测试
        testData.setAdjustFre(result.getChecked().isAdjustFre());
        if (result.getAdjustanceFrequency() != null) {
            testData.setAdjustFreSuccess(result.getAdjustanceFrequency().isSuccess());
            if (result.getAdjustanceFrequency().isSuccess()) {
                testData.setAdjustFreNum(result.getAdjustanceFrequency().getNum());
                testData.setAdjustFreMaxScore(result.getAdjustanceFrequency().getMaxScore());
                testData.setAdjustFreMax(result.getAdjustanceFrequency().getMax());
                testData.setAdjustFreRecommendChScore(result.getAdjustanceFrequency().getRecommendChScore());
            }
            testData.setAdjustFreScore(result.getAdjustanceFrequency().getScore());
        }
        //干扰质量测试
        if (result.getWifiMonitorSINR() != null) {
            testData.setSinrSuccess(result.getWifiMonitorSINR().isSuccess());
            if (result.getWifiMonitorSINR().isSuccess()) {
                testData.setSinrValue(result.getSinr());
            }
        }
        return testData;
    }

    /**
     * Same pattern as the adjacent channel copy: details only on success, score whenever a same
     * channel result exists.
     */
    private TestData fillSameFreData(TestData testData, WifiMonitorResult result) {
        testData.setSameFre(result.getChecked().isSameFre());
        if (result.getSameFrequency() != null) {
            testData.setSameFreSuccess(result.getSameFrequency().isSuccess());
            if (result.getSameFrequency().isSuccess()) {
                testData.setSameFreNum(result.getSameFrequency().getNum());
                testData.setSameFreMaxScore(result.getSameFrequency().getMaxScore());
                testData.setSameFreMax(result.getSameFrequency().getMax());
                testData.setSameFreRecommendChScore(result.getSameFrequency().getRecommendChScore());
            }
            testData.setSameFreScore(result.getSameFrequency().getScore());
        }
        return testData;
    }

    /**
     * The checked flag and success flag are written for failed measurements too; the RSSI value
     * only when the measurement succeeded.
     */
    private TestData fillSignalData(TestData testData, WifiMonitorResult result) {
        // 信号强度测量 success false 都要记录
        testData.setSignal(result.getChecked().isSignal());
        if (result.getSignal() != null) {
            testData.setSignalSuccess(result.getSignal().isSuccess());
            if (result.getSignal().isSuccess()) {
                testData.setSignalRssi(result.getSignal().getRssi());
            }
        }
        return testData;
    }

    /**
     * Fills the record's link, connection and score fields from the monitor, the persisted title
     * and the scene. It needs the title time set by runChecks and a loaded scene.
     */
    private TestData buildTestData(WifiMonitor wifiMonitor, WifiMonitorResult result) {
        TestData testData = new TestData();
        testData.setPathId(pathId);
        testData.setSeq(seq);
        WifiInfoBean wifiInfoBean = wifiMonitor.getWifiInfoBean();
        if (wifiInfoBean != null) {
            // A bandwidth of 0 becomes an empty string; 40 becomes "HT40".
            testData.setBandwidth(wifiInfoBean.getBandWidth() == 0 ? "" : "HT" + wifiInfoBean.getBandWidth());
            testData.setChannel(wifiInfoBean.getChannel());
            FileLogger.getInstance().log("info", "initTestData setsignal = " + wifiInfoBean.getSignal());
            testData.setRssi(wifiInfoBean.getSignal());
            testData.setSsid(wifiInfoBean.getSsid());
            testData.setBssid(wifiInfoBean.getBssid());
            testData.setApVendor(wifiInfoBean.getFactory());
            testData.setLinkspeed(wifiInfoBean.getNegotiationSpeed() + "");
            testData.setGateway(wifiInfoBean.getGateway());
        }
        testData.setFrequency(wifiMonitor.getCurrentWifiFrequency());
        // Uses this instance's current score field, which completeTest has already clamped for a
        // finished run.
        testData.setScore(String.valueOf(score));
        testData.setCountry(wifiMonitor.getCountry());
        testData.setTime(DateUtils.normalizeDate(result.getTitle().getTime()));
        if (wifiMonitor.getSignalResult() != null) {
            testData.setMaxRssi(wifiMonitor.getSignalResult().getMaxSignal());
            testData.setMinRssi(wifiMonitor.getSignalResult().getMinSignal());
        }
        // The SINR is always written with a dB suffix, even when no SINR result succeeded.
        testData.setSnr(result.getSinr() + "dB");
        testData.setDeviceBrand(DeviceInfoUtil.getBrand());
        String encryptionType = new EncryptionUtils().getEncryptionType(context);
        testData.setProvince(wifiMonitor.getProvince());
        testData.setEncryption(encryptionType);
        int chScore = -1;
        // With both channel checks enabled the recommendation is the integer mean of the two
        // recommended channel scores; for example 80 and 61 give 70. With either check off, no
        // recommendation is written.
        if (adjustFreEnabled && sameFreEnabled) {
            chScore = (result.getAdjustanceFrequency().getRecommendChScore()
                    + result.getSameFrequency().getRecommendChScore()) / 2;
        }
        if (chScore != -1) {
            testData.setChrecommmend(chScore + "");
        }
        testData.setAdjtop3(
                wifiMonitor.getFrequencyAdjustResult() == null ? null : wifiMonitor.getFrequencyAdjustResult().getMax3());
        testData.setSametop3(
                wifiMonitor.getFrequencySameResult() == null ? null : wifiMonitor.getFrequencySameResult().getMax3());
        // The check counts come from the scene, so a scene must have been loaded by a start method
        // on this instance.
        testData.setPingNum(scenes.getWifiMonitorTimes().getPingTime());
        testData.setWebconnectNum(scenes.getWifiMonitorTimes().getWebConnectTime());
        testData.setSpeedTestNum(scenes.getWifiMonitorTimes().getInternetTestTime());
        testData.setRssiNum(scenes.getWifiMonitorTimes().getSignalTime());
        // The web loss field takes the address ping loss with a percent sign, passing null or
        // empty text through unchanged.
        if (wifiMonitor.getPingResult() != null) {
            String pingLost = wifiMonitor.getPingResult().getPingLost();
            testData.setWebLoss(!NetworkStrings.isNullOrEmpty(pingLost) ? pingLost + "%" : pingLost);
        }
        return testData;
    }

    /**
     * 构造测试Title结果
     *
     * @param wifiMonitor 信息结果
     * @return WifiMonitorResult
     */
    private WifiMonitorResult buildMonitorResult(WifiMonitor wifiMonitor) {
        // Builds the title from the monitor's address, country, time and score, persists
        // everything through runChecks, then adds the new entry to the history and reports the
        // whole list through onHistory.
        WifiMonitorTitle title = new WifiMonitorTitle();
        title.setAddress(wifiMonitor.getWifiMonitorAddress());
        title.setCountry(wifiMonitor.getCountry());
        title.setTime(wifiMonitor.getWifiMonitorTime());
        title.setScore(wifiMonitor.getWifiMonitorScore());
        // The title type and the monitor times are fixed for every record written here.
        title.setTitleType(2);
        title.setWifiMonitorTimes(SceneConfigUtil.loadMonitorTimes(context, false));
        WifiMonitorResult wifiMonitorResults = runChecks(title);
        // The history is loaded before the new entry is added, so the freshly persisted run is not
        // loaded and then appended a second time.
        if (resultList == null || resultList.isEmpty()) {
            resultList = loadHistory();
        }
        WholeAcceptanceBean wholeAcceptanceBean = new WholeAcceptanceBean();
        wholeAcceptanceBean.setSeq(seq);
        wholeAcceptanceBean.setFloorId(floorId);
        wholeAcceptanceBean.setPathId(pathId);
        wholeAcceptanceBean.setProjectId(projectId);
        wholeAcceptanceBean.setWifiMonitorTitle(title);
        resultList.add(wholeAcceptanceBean);
        // Calls the callback set by the last start method; it must not be null when toTestData
        // runs.
        callback.onHistory(resultList);
        return wifiMonitorResults;
    }

    /**
     * Rebuilds the history from every stored test info row, fetching each linked title again by
     * id. A null query result gives an empty list.
     */
    public List<WholeAcceptanceBean> loadHistory() {
        List<WholeAcceptanceTestInfo> testInfoList = new WholeAcceptanceTestInfoDao(context).queryForAll();
        if (testInfoList == null) {
            testInfoList = new ArrayList<>(16);
        }
        // Reverses the order returned by queryForAll before building the beans.
        Collections.reverse(testInfoList);
        List<WholeAcceptanceBean> beanList = new ArrayList<>(16);
        WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(context);
        for (int i = 0; i < testInfoList.size(); i++) {
            WholeAcceptanceBean wholeAcceptanceBean = new WholeAcceptanceBean();
            wholeAcceptanceBean.setSeq(testInfoList.get(i).getSeq());
            wholeAcceptanceBean.setProjectId(testInfoList.get(i).getProjectId());
            wholeAcceptanceBean.setPathId(testInfoList.get(i).getPathId());
            wholeAcceptanceBean.setFloorId(testInfoList.get(i).getFloorId());
            // Rows without a title keep a null title in their bean.
            if (testInfoList.get(i).getWifiMonitorTitle() != null) {
                wholeAcceptanceBean.setWifiMonitorTitle(
                        wifiMonitorTitleDao.queryById(testInfoList.get(i).getWifiMonitorTitle().getId()));
            }
            beanList.add(wholeAcceptanceBean);
        }
        return beanList;
    }

    /**
     * Makes one entry per non-empty address among the three ping targets, each with its success
     * flag and score. Delay, loss, max and min are parsed to double only for a successful address.
     * Returns null when the result is null or no address is set.
     */
    private List<TestPingData> buildPingData(PingTestResult pingTestResult) {
        if (pingTestResult == null) {
            return null;
        }
        List<TestPingData> pingDataList = new ArrayList<>();
        if (!AddressUtils.isEmptyAddress(pingTestResult.getAddress())) {
            TestPingData testPingData = new TestPingData();
            testPingData.setSuccess(pingTestResult.isSuccessPing());
            testPingData.setPingUrl(pingTestResult.getAddress());
            testPingData.setScore(pingTestResult.getPingScoreResult());
            if (testPingData.isSuccess()) {
                testPingData.setPingDelay(MathUtils.stringToDouble(pingTestResult.getPingAvg()));
                testPingData.setPingLost(MathUtils.stringToDouble(pingTestResult.getPingLost()));
                testPingData.setPingMax(MathUtils.stringToDouble(pingTestResult.getPingMax()));
                testPingData.setPingMin(MathUtils.stringToDouble(pingTestResult.getPingMin()));
            }
            pingDataList.add(testPingData);
        }
        if (!AddressUtils.isEmptyAddress(pingTestResult.getAddressOther())) {
            TestPingData testPingData = new TestPingData();
            testPingData.setSuccess(pingTestResult.isSuccessPingOther());
            testPingData.setPingUrl(pingTestResult.getAddressOther());
            testPingData.setScore(pingTestResult.getPingScoreOther());
            if (testPingData.isSuccess()) {
                testPingData.setPingDelay(MathUtils.stringToDouble(pingTestResult.getPingAvgOther()));
                testPingData.setPingLost(MathUtils.stringToDouble(pingTestResult.getPingLostOther()));
                testPingData.setPingMax(MathUtils.stringToDouble(pingTestResult.getPingMaxOther()));
                testPingData.setPingMin(MathUtils.stringToDouble(pingTestResult.getPingMinOther()));
            }
            pingDataList.add(testPingData);
        }
        if (!AddressUtils.isEmptyAddress(pingTestResult.getAddressAnother())) {
            TestPingData testPingData = new TestPingData();
            testPingData.setSuccess(pingTestResult.isSuccessPingAnother());
            testPingData.setPingUrl(pingTestResult.getAddressAnother());
            testPingData.setScore(pingTestResult.getPingScoreAnother());
            if (testPingData.isSuccess()) {
                testPingData.setPingDelay(MathUtils.stringToDouble(pingTestResult.getPingAvgAnother()));
                testPingData.setPingLost(MathUtils.stringToDouble(pingTestResult.getPingLostAnother()));
                testPingData.setPingMax(MathUtils.stringToDouble(pingTestResult.getPingMaxAnother()));
                testPingData.setPingMin(MathUtils.stringToDouble(pingTestResult.getPingMinAnother()));
            }
            pingDataList.add(testPingData);
        }
        // A null return rather than an empty list makes toTestData store an empty string.
        if (pingDataList.isEmpty()) {
            return null;
        }
        return pingDataList;
    }

    /**
     * Makes one entry per non-empty site among the three web targets, with the average DNS, TCP,
     * HTTP, white-screen and total times and the site's score. It returns null when the result is
     * null or no site is named.
     */
    private List<TestWebConnectData> buildWebData(WebTestResult webTestResult) {
        if (webTestResult == null) {
            return null;
        }
        List<TestWebConnectData> testWebConnectDataList = new ArrayList<>();
        if (!NetworkStrings.isNullOrEmpty(webTestResult.getWebSite())) {
            TestWebConnectData testWebConnectData = new TestWebConnectData();
            testWebConnectData.setSuccess(webTestResult.isSuccess());
            testWebConnectData.setDnsTime(webTestResult.getAvgWebConnectDnsTime());
            testWebConnectData.setTcpTime(webTestResult.getAvgWebConnectTcpTime());
            testWebConnectData.setHttpTime(webTestResult.getAvgWebConnectHttpTime());
            testWebConnectData.setWhiteTime(webTestResult.getAvgWebConnectWhiteTime());
            testWebConnectData.setTotalTime(webTestResult.getAvgWebConnectTime());
            testWebConnectData.setWebUrl(webTestResult.getWebSite());
            testWebConnectData.setScore(webTestResult.getScoreDeault());
            testWebConnectDataList.add(testWebConnectData);
        }
        if (!NetworkStrings.isNullOrEmpty(webTestResult.getWebSiteOther())) {
            TestWebConnectData testWebConnectData = new TestWebConnectData();
            testWebConnectData.setSuccess(webTestResult.isSuccessOther());
            testWebConnectData.setDnsTime(webTestResult.getAvgWebConnectDnsTimeOther());
            testWebConnectData.setTcpTime(webTestResult.getAvgWebConnectTcpTimeOther());
            testWebConnectData.setHttpTime(webTestResult.getAvgWebConnectHttpTimeOther());
            testWebConnectData.setWhiteTime(webTestResult.getAvgWebConnectWhiteTimeOther());
            testWebConnectData.setTotalTime(webTestResult.getAvgWebConnectTimeOther());
            testWebConnectData.setWebUrl(webTestResult.getWebSiteOther());
            testWebConnectData.setScore(webTestResult.getScoreOther());
            testWebConnectDataList.add(testWebConnectData);
        }
        if (!NetworkStrings.isNullOrEmpty(webTestResult.getWebSiteAnother())) {
            TestWebConnectData testWebConnectData = new TestWebConnectData();
            testWebConnectData.setSuccess(webTestResult.isSuccessAnother());
            testWebConnectData.setDnsTime(webTestResult.getAvgWebConnectDnsTimeAnother());
            testWebConnectData.setTcpTime(webTestResult.getAvgWebConnectTcpTimeAnother());
            testWebConnectData.setHttpTime(webTestResult.getAvgWebConnectHttpTimeAnother());
            testWebConnectData.setWhiteTime(webTestResult.getAvgWebConnectWhiteTimeAnother());
            testWebConnectData.setTotalTime(webTestResult.getAvgWebConnectTimeAnother());
            testWebConnectData.setWebUrl(webTestResult.getWebSiteAnother());
            testWebConnectData.setScore(webTestResult.getScoreAnother());
            testWebConnectDataList.add(testWebConnectData);
        }
        if (testWebConnectDataList.isEmpty()) {
            return null;
        }
        return testWebConnectDataList;
    }

    /**
     * Planned runs use 3 rounds and unplanned runs use the ping_check_time setting, 5 by default.
     * Every address gets its own synchronized sample list, and the rounds for all addresses are
     * started from this loop.
     */
    private void startPingTests() {
        int pingTime = planned ? 3 : settings.getInt("ping_check_time", 5);
        // Must be set before the first sample is handled, because addPingStats divides by it.
        pingRoundCount = pingTime;
        List<String> pingAddress = buildPingTargets();
        List<PingTester.PingSummary> pingResults = new ArrayList<>();
        for (int i = 0; i < pingAddress.size(); i++) {
            List<Float> testResult = Collections.synchronizedList(new ArrayList<>());
            runPingRounds(pingTime, pingAddress, pingResults, pingAddress.get(i), testResult);
        }
    }

    /**
     * Starts pingTime asynchronous pings to one address, pausing with ThreadUtils.pause(10)
     * between them. Each reply is passed to handlePingSample with this address's list and the
     * shared summary list.
     */
    private void runPingRounds(int pingTime, List<String> pingAddress, List<PingTester.PingSummary> pingResults, String currentAdd, List<Float> finalTestResult) {
        int pingSize = settings.getInt("ping_check_size", 32);
        for (int j = 0; j < pingTime; j++) {
            PingUtils.pingAsync(context, "1", String.valueOf(pingSize), "1000", currentAdd, new ResultListener2() {
                @Override
                public void onResult(String address, String result) {
                    handlePingSample(address, result, finalTestResult, pingTime, pingResults, pingAddress);
                }
            });
            ThreadUtils.pause(10);
        }
    }

    /**
     * Factory for computeIfAbsent in groupSignals; the key argument is ignored and a new empty
     * list is returned.
     */
    private static List newPingList(String item) {
        return new ArrayList<>();
    }

    /**
     * Synchronized so replies for different addresses cannot interleave while the shared summary
     * list and address list are changed. Once an address has pingTime samples it is summarized;
     * once every address has a summary, the combined result is finished.
     */
    private synchronized void handlePingSample(String address, String result, List<Float> finalTestResult, int pingTime, List<PingTester.PingSummary> pingResults, List<String> adds) {
        String roundTrip = parsePingAvg(result);
        // A missing or negative average becomes 0, which isValidSample later treats as a lost
        // round.
        Float pingAvg = MathUtils.roundTwoDecimalsFloat(Math.max(0.0F, MathUtils.stringToFloat(roundTrip)));
        finalTestResult.add(pingAvg);
        // Replies are counted, not checked, so the summary is built exactly when the list reaches
        // pingTime entries.
        if (finalTestResult.size() != pingTime) {
            return;
        }
        // Only positive samples survive, sorted ascending, which addPingStats needs for its
        // first-is-min and last-is-max logic.
        List<Float> delays = finalTestResult.stream()
                .filter(item -> isValidSample(item))
                .sorted(Float::compareTo)
                .collect(Collectors.toList());
        // An address with no positive sample gets a summary holding only its address, so it still
        // counts toward the completion check below.
        if (CollectionUtils2.isEmptyList(delays)) {
            PingTester.PingSummary pingTestResult = new PingTester.PingSummary();
            pingTestResult.address = address;
            pingResults.add(pingTestResult);
        } else {
            addPingStats(address, delays, pingResults);
        }
        // Completion is reached when there is one summary per target address, including the
        // gateway.
        if (pingResults.size() == adds.size()) {
            PingTestResult gateway = wifiMonitor.getPingGatewayResult();
            pingResults.stream()
                    .filter(item -> isGatewayResult(gateway, item))
                    .findFirst()
                    .ifPresent(item -> applyPingResult(gateway, pingResults, item));
            // The gateway address is removed from the address list too, so both lists keep the
            // same non-gateway entries.
            adds.stream()
                    .filter(add -> isAddressMatch(gateway, add))
                    .findFirst()
                    .ifPresent(address1 -> adds.remove(address1));
            // Both lists are sorted by address string in the same order, so the summary at each
            // index lines up with the address at that index for finishPings.
            pingResults.sort(Comparator.comparing(item -> getPingAddress(item)));
            adds.sort(String::compareTo);
            new PingTester().finishPings(adds, pingResults, result1 -> onPingDone(result1));
        }
    }

    // 从 ping 输出的 min/avg/max 一行中取出平均时延
    private String parsePingAvg(String rawPingStr) {
        // Example: for "min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms" the text up to "ms" is cut out. The
        // slash search starts at 15, after the label, and finds the slash after 1.2; the text up
        // to the next slash gives "3.4". Without the label, or without "ms" after it, the result
        // is an empty string.
        String optionStr = "min/avg/max";
        String avgStr = "";
        int inzaiAvg = rawPingStr.indexOf(optionStr);
        int inzaiAvg2_down = rawPingStr.indexOf("ms", inzaiAvg);
        if (inzaiAvg < inzaiAvg2_down && inzaiAvg > -1) {
            String tmp = rawPingStr.substring(inzaiAvg, inzaiAvg2_down);
            String optionStr2 = "/";
            int inzaiAvg2 = tmp.indexOf(optionStr2, 15);
            int inzaiAvg2_h = tmp.indexOf(optionStr2, inzaiAvg2 + 1);
            if (inzaiAvg2 < inzaiAvg2_h && inzaiAvg2 > 0) {
                avgStr = tmp.substring(inzaiAvg2 + 1, inzaiAvg2_h);
            }
        }
        return avgStr;
    }

    /**
     * Runs the speed test with the configured repeat count. Success adds the upload and download
     * scores and finishes the run. Failure goes through fallbackLocate, which adds a failure score
     * and finishes as well, so either way the run ends in completeTest.
     */
    private void runInternetTest(ServerModel serverModel) {
        FileLogger.getInstance().log("error", " interNetTest.... ");
        int HTTPCount = settings.getInt("internet_performance_time", 1);
        internetTester.runSpeedTest(testCount, serverModel, HTTPCount, new InternetSpeedTester.SpeedTestCallback() {
            @Override
            public void onResult(int index, InternetPerformanceTest internetPerformanceTest) {
                wifiMonitor.setInternetPerformanceResult(internetPerformanceTest);
                if (internetPerformanceTest.isSuccess()) {
                    addScore(internetPerformanceTest.getUploadScore());
                    addScore(internetPerformanceTest.getDownloadScore());
                    callback.onDone();
                    completeTest();
                    internetTester = null;
                } else {
                    fallbackLocate();
                }
            }
        });
    }

    /**
     * Used when no server is found, when location fails or when the speed test fails. It records a
     * failed internet result, counts it as a failed check with -1 and finishes the run.
     */
    private void fallbackLocate() {
        InternetPerformanceTest internetPerformanceTest = new InternetPerformanceTest();
        callback.onDone();
        addScore(-1);
        internetPerformanceTest.setSuccess(false);
        wifiMonitor.setInternetPerformanceResult(internetPerformanceTest);
        completeTest();
    }

    /**
     * The argument is the check's score, with -1 meaning the check failed; WifiScoreCalculator
     * combines it with the previous baseScore and enabledCount.
     */
    private void addScore(int withEnabledCount) {
        baseScore = score = WifiScoreCalculator.applyRetryPenalty(baseScore, withEnabledCount, enabledCount);
    }

    /**
     * Final step of every run: clamps a negative score to 0, stores it on the monitor, marks fixed
     * tests as successful and cancels the testers.
     */
    private void completeTest() {
        if (score < 0) {
            score = 0;
        }
        wifiMonitor.setWifiMonitorScore(score);
        FileLogger.getInstance().log("timing_test", "wifiTestUtil finishTest");
        if (fixedTest) {
            FileLogger.getInstance().log("timing_test", "wifiTestUtil isFixed finishTest");
            wifiMonitor.setFixedTestSuccess(true);
        }
        // stopAll leaves aborted set to true, so tasks or helpers started after this return at
        // once until the next start resets the flag.
        stopAll();
        // The callback gets a serialization copy, so later writes by late callbacks into
        // wifiMonitor do not change the delivered result.
        callback.onResult(SerializationUtils.clone(wifiMonitor));
    }

    /**
     * Pings up to three configured addresses in one pingAll call. A missing first address is
     * replaced by a language-dependent default and saved back to settings. In planned non-fixed
     * runs the second and third addresses are left empty.
     */
    private void startPing(PingTester pingTester) {
        int pingTime = planned ? 3 : settings.getInt("ping_check_time", 5);
        int pingSize = settings.getInt("ping_check_size", 32);
        String add = settings.getString("ping_check_website", "");
        String addOther = planned && !fixedTest ? "" : settings
                .getString("ping_check_website_other", "");
        String addAnother = planned && !fixedTest ? "" : settings
                .getString("ping_check_website_another", "");
        if (NetworkStrings.isNullOrEmpty(add)) {
            add = LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag;
            settings.putString("ping_check_website", add);
        }
        PingConfig config = new PingConfig();
        config.setTestId(testCount);
        config.setSize(pingSize);
        config.setCount(pingTime);
        List<String> newAdd = new ArrayList<>(16);
        // Only non-empty addresses are sent, so newAdd holds between one and three entries.
        if (!add.isEmpty()) {
            newAdd.add(add);
        }
        if (!addOther.isEmpty()) {
            newAdd.add(addOther);
        }
        if (!addAnother.isEmpty()) {
            newAdd.add(addAnother);
        }
        pingTester.pingAll(config, newAdd, settings.getInt("ping_check_delay_zero", 2000), new PingTester.PingCallback() {
            @Override
            public void onPingResult(PingTestResult pingTestResult) {
                wifiMonitor.setPingResult(pingTestResult);
                // A successful ping adds the mean of the delay and loss scores; for example 90 and
                // 70 give 80. A failed ping adds -1.
                if (pingTestResult.isSuccess()) {
                    int pingLostScore = pingTestResult.getPingLostScore();
                    int pingAvgScore = pingTestResult.getPingScore();
                    int pingScore = (pingAvgScore + pingLostScore) / 2;
                    addScore(pingScore);
                } else {
                    addScore(-1);
                }
                callback.onDone();
            }
        });

    }

    // 获取当前wifi频率
    private String getWifiFrequency(Context context) {
        // Without a WifiManager or connection info the localized "none" string is returned. An
        // empty band name for the current frequency becomes "N/A".
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        } else {
            wifiInfo = null;
        }
        String wifiSignalString;
        if (wifiInfo == null) {
            wifiSignalString = context.getResources().getString(R.string.acceptance_non);
        } else {
            wifiSignalString = WifiUtil.getBandName(WifiUtil.getBand(wifiInfo.getFrequency()));
            if (TextUtils.isEmpty(wifiSignalString)) {
                wifiSignalString = "N/A";
            }
        }
        return wifiSignalString;
    }

    /**
     * Prepares a new monitor for one run. Location fields start at the localized failure text, the
     * run id and both scores are reset, the checked flags are built from the loaded scene, and the
     * time, band and capabilities are recorded.
     */
    private void initMonitor(CloudConfigDataBean cloudConfigDataBean) {
        wifiMonitor = new WifiMonitor();
        String failMsg = context.getResources().getString(R.string.acceptance_drive_lcoal_fail);
        wifiMonitor.setWifiMonitorAddress(failMsg);
        wifiMonitor.setProvince(failMsg);
        wifiMonitor.setCountry(failMsg);
        // Incremented before buildChecked and the tasks run, so this run's testers get the new id.
        testCount++;
        score = 100;
        baseScore = 100;
        String visitTimes = DateUtils.formatTimestampPattern(System.currentTimeMillis(),
                "yyyy.MM.dd HH:mm:ss");
        WifiMonitorChecked monitorRecord = buildChecked();
        // When buildChecked leaves the speed test out, the extra internet steps that
        // countEnabledChecks added are dropped again.
        if (!monitorRecord.isInternet()) {
            stepIndex = 1;
        }
        wifiMonitor.setChecked(monitorRecord);
        wifiMonitor.setWifiMonitorTime(visitTimes);
        String frequency = getWifiFrequency(context);
        wifiMonitor.setCurrentWifiFrequency(frequency);
        loadCapabilities(context);
        setLocalFailLabel(context);
        // Stored last; FrequencyTask reads it later through readChannelLimits.
        cloudConfig = cloudConfigDataBean;
    }

    /**
     * Writes the same localized failure text as initMonitor. It is skipped on an aborted run.
     */
    private void setLocalFailLabel(Context context) {
        if (aborted) return;
        String failMsg = context.getString(R.string.acceptance_drive_lcoal_fail);
        wifiMonitor.setWifiMonitorAddress(failMsg);
        wifiMonitor.setProvince(failMsg);
        wifiMonitor.setCountry(failMsg);
    }

    /**
     * Fixed scene for planned runs. Signal, both channel checks and ping are always enabled;
     * speed, web and safety are enabled only for fixed tests. It then adds to the current
     * enabledCount and stepIndex, which startTest resets first.
     */
    public void initScene(boolean fixedTest) {
        scenes = SceneConfigUtil.getAcceptanceScene(context);
        pingEnabled = true;
        signalEnabled = true;
        sameFreEnabled = true;
        adjustFreEnabled = true;
        internetEnabled = false;
        webConnectEnabled = false;
        safetyEnabled = false;
        if (fixedTest) {
            internetEnabled = true;
            webConnectEnabled = true;
            safetyEnabled = true;
        }
        countEnabledChecks();
    }

    /**
     * Entry for planned runs. It marks the run planned and picks the scene: loadScene for fixed
     * tests, initScene otherwise. Wifi info is built synchronously, and runWifiTests runs on the
     * calling thread, which blocks until the five tasks return.
     */
    public void startTest(boolean fixedTest, CloudConfigDataBean cloudConfigDataBean,
                          final WifiTestCallback wifiTestCallback) {
        this.fixedTest = fixedTest;
        this.planned = true;
        if (this.context == null || wifiTestCallback == null) {
            return;
        }
        this.callback = wifiTestCallback;
        this.aborted = false;
        if (!NetworkUtil.isNetworkConnected(this.context)) {
            this.aborted = true;
            this.callback.onError(0);
            return;
        }
        this.testIndex = 0;
        this.settings = AcceptanceDataStore.getInstance(this.context);
        this.stepIndex = 1;
        this.enabledCount = 0;
        // planned is already true, so loadScene takes its planned branch and uses
        // getAcceptanceScene.
        if (fixedTest) {
            loadScene();
        } else {
            initScene(fixedTest);
        }
        initMonitor(cloudConfigDataBean);

        String frequency = "";
        WifiInfoHelper wifiInfoHelper = new WifiInfoHelper();
        // Built with an empty frequency string; a null bean makes runWifiTests report error 0.
        WifiInfoBean wifiInfoBean = wifiInfoHelper.buildWifiInfoBean(context, frequency);
        runWifiTests(wifiInfoBean);
    }

    /**
     * Copies the enabled flags into a new record and decides whether this run includes the speed
     * test. Requires a loaded scene, because it reads the internet interval.
     */
    public WifiMonitorChecked buildChecked() {
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(signalEnabled);
        checked.setAdjustFre(adjustFreEnabled);
        checked.setSameFre(sameFreEnabled);
        checked.setPing(pingEnabled);
        checked.setWebConnect(webConnectEnabled);
        boolean testInternetSpeed = false;
        // An interval n runs the speed test when seq % (n + 1) == 1. For n = 2 that is seq 1, 4, 7
        // and so on; seq 0 never matches. An interval of 0 tests every run.
        if (scenes.getWifiMonitorTimes().getInternetInterval() != 0) {
            testInternetSpeed = this.seq % (scenes.getWifiMonitorTimes().getInternetInterval() + 1) == 1;
        } else {
            testInternetSpeed = true;
        }
        // Planned runs ignore the interval and use internetEnabled alone.
        checked.setInternet(planned ? internetEnabled : internetEnabled && testInternetSpeed);
        checked.setSafety(safetyEnabled);
        return checked;
    }

    /**
     * Example with only signal, both channel checks and ping enabled: enabledCount 3 and stepIndex
     * unchanged. With speed, web and safety also on: enabledCount 6, and stepIndex rises by 1, or
     * by 2 when no located server is known yet.
     */
    private void countEnabledChecks() {
        if (signalEnabled) {
            enabledCount++;
        }
        if (sameFreEnabled || adjustFreEnabled) {
            enabledCount++;
        }
        if (pingEnabled) {
            enabledCount++;
        }
        if (internetEnabled) {
            enabledCount++;
            stepIndex++;
            // The extra step covers the server lookup, which InternetTask announces separately
            // when no located server exists.
            if (serverModel == null || !gprsLocated) {
                stepIndex++;
            }
        }
        if (webConnectEnabled) {
            enabledCount++;
        }
        if (safetyEnabled) {
            enabledCount++;
        }
    }

    /**
     * Unplanned runs load the saved scene, planned runs the acceptance scene. Each check flag is
     * copied from it, then the counts are updated.
     */
    private void loadScene() {
        scenes = planned ? SceneConfigUtil.getAcceptanceScene(context)
                : SceneConfigUtil.loadAcceptanceScene(context);
        pingEnabled = scenes.getWifiMonitorChecked().isPing();
        signalEnabled = scenes.getWifiMonitorChecked().isSignal();
        sameFreEnabled = scenes.getWifiMonitorChecked().isSameFre();
        adjustFreEnabled = scenes.getWifiMonitorChecked().isAdjustFre();
        internetEnabled = scenes.getWifiMonitorChecked().isInternet();
        webConnectEnabled = scenes.getWifiMonitorChecked().isWebConnect();
        safetyEnabled = scenes.getWifiMonitorChecked().isSafety();
        countEnabledChecks();
    }

    @NonNull
    private List<String> buildPingTargets() {
        List<String> list = new ArrayList<>();
        String current = settings.getString("ping_check_website", "");
        String other = planned && !fixedTest ? "" : settings
                .getString("ping_check_website_other", "");
        String another = planned && !fixedTest ? "" : settings
                .getString("ping_check_website_another", "");
        if (NetworkStrings.isNullOrEmpty(current)) {
            current = LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag;
            settings.putString("ping_check_website", current);
        }
        // The gateway is added unconditionally, so the list always has at least one entry.
        String gateWay = WifiUtil.getGateway(this.context);
        list.add(gateWay);
        PingTestResult gatewayResult = new PingTestResult();
        gatewayResult.setAddress(gateWay);
        wifiMonitor.setPingGatewayResult(gatewayResult);
        if (!NetworkStrings.isNullOrEmpty(current)) {
            list.add(current);
        }
        if (!NetworkStrings.isNullOrEmpty(other)) {
            list.add(other);
        }
        if (!NetworkStrings.isNullOrEmpty(another)) {
            list.add(another);
        }
        return list;
    }

    /**
     * Returns the third entries of the cloud same-channel and adjacent-channel lists, in that
     * order. It returns null when the config is missing or either list has fewer than three
     * entries.
     */
    private int[] readChannelLimits() {
        if (cloudConfig == null) {
            return null;
        }
        List<Integer> sameFrequency = cloudConfig.getSameFrequency();
        List<Integer> adjustFrequency = cloudConfig.getAdjustFrequency();
        if (!CollectionUtils2.isEmptyList(sameFrequency)
                && !CollectionUtils2.isEmptyList(adjustFrequency)
                && adjustFrequency.size() >= 3 && sameFrequency.size() >= 3) {
            return new int[]{sameFrequency.get(2), adjustFrequency.get(2)};
        }
        return null;
    }

    /**
     * Unset other and another URLs default to "——".
     */
    private WebConnectConfig buildWebConfig() {
        // The first site falls back to a language-independent default tag, and the check repeats 3
        // times unless configured otherwise.
        WebConnectConfig webConfig = new WebConnectConfig();
        webConfig.setWebAddress(settings.getString("web_connectivity_url", AppConstants.baiduTag));
        webConfig.setWebConnectTime(settings.getInt("web_connectivity_time", 3));
        webConfig.setWebAddressOther(settings.getString("web_connectivity_url_other", "——"));
        webConfig.setTestId(testCount);
        webConfig.setWebAddressAnother(settings.getString("web_connectivity_url_another", "——"));
        return webConfig;
    }

    /**
     * A successful measurement adds its score; a failed one adds -1.
     */
    private void applySignalScore(SignalTestResult signal) {
        if (signal.ismSignalSuccess()) {
            addScore(signal.getScore());
        } else {
            addScore(-1);
        }
    }

    /**
     * Adds the enabled check's score, or the mean of both when both are enabled. When neither
     * result is set, -1 is added only if just one check is enabled.
     */
    private void applyFrequencyScore(FrequencyTestResult samePingResult, FrequencyTestResult adjPingResult) {
        // Both enabled: the integer mean is used, for example 80 and 60 give 70; a missing result
        // counts as 0, so 80 alone gives 40. One enabled: its score is added as is. If neither
        // result exists, nothing is added when both checks are on, otherwise -1.
        if (samePingResult != null || adjPingResult != null) {
            int sameNum = samePingResult == null ? 0 : samePingResult.getScore();
            int adjNum = adjPingResult == null ? 0 : adjPingResult.getScore();
            int sum = sameNum + adjNum;
            if (adjustFreEnabled && sameFreEnabled) {
                sum = sum / 2;
            }
            addScore(sum);
            return;
        }
        if (adjustFreEnabled && sameFreEnabled) {
            return;
        }
        addScore(-1);
    }

    /**
     * Sets aborted before cancelling, so tasks that check the flag do not start new testers while
     * the others are stopped.
     */
    private void stopAll() {
        aborted = true;
        if (freqScanner != null) {
            freqScanner.cancel();
        }
        if (internetTester != null) {
            internetTester.cancel();
        }
        if (pingTester != null) {
            pingTester.cancel();
        }
        if (webTester != null) {
            webTester.cancel();
        }
        if (signalTester != null) {
            signalTester.cancel();
        }
    }

    /**
     * 列表结果分区
     *
     * @param signalList 原始结果
     * @return 分区结果
     */
    private Map<Integer, Map<String, List<SignalData>>> groupSignals(List<SignalData> signalList) {
        // Groups samples first by seq and then by BSSID. For example, samples with (seq 1, A),
        // (seq 1, B) and (seq 1, A) give {1: {A: [two samples], B: [one sample]}}. Empty input
        // returns an empty map.
        Map<Integer, Map<String, List<SignalData>>> signalMap = new HashMap<>();
        if (CollectionUtils2.isEmptyList(signalList)) {
            return signalMap;
        }
        for (SignalData signalData : signalList) {
            int seq = signalData.getSeq();
            String bssid = signalData.getBssid();
            // The containsKey check makes getOrDefault return the stored map, so new entries go
            // into the map already held by signalMap.
            if (signalMap.containsKey(seq)) {
                Map<String, List<SignalData>> bssidMap = signalMap.getOrDefault(seq, new HashMap<>());
                List<SignalData> bssidSignalList = bssidMap.computeIfAbsent(bssid, key -> newPingList(key));
                bssidSignalList.add(signalData);
            } else {
                Map<String, List<SignalData>> bssidMap = new HashMap<>();
                bssidMap.put(bssid, new ArrayList<>(Collections.singletonList(signalData)));
                signalMap.put(seq, bssidMap);
            }
        }
        return signalMap;
    }

    /**
     * For each path, copies every TestData's signal RSSI into the signal samples sharing its seq
     * and BSSID. Test data without matching samples is skipped.
     */
    public void applySignalRssi(PointsData pointsData) {
        for (PathData pathData : pointsData.getPathDatas()) {
            List<TestData> testDataList = pathData.getTestData();
            Map<Integer, Map<String, List<SignalData>>> signalMap = groupSignals(pathData.getSignalData());
            for (TestData testData : testDataList) {
                String bssid = testData.getBssid();
                Map<String, List<SignalData>> bssidMap = signalMap.get(testData.getSeq());
                if (CollectionUtils2.isEmptyMap(bssidMap)) {
                    continue;
                }
                List<SignalData> bssidSignalList = bssidMap.get(bssid);
                if (CollectionUtils.isEmpty(bssidSignalList)) {
                    continue;
                }
                for (SignalData signalData : bssidSignalList) {
                    signalData.setRssi(testData.getSignalRssi());
                }
            }
        }
    }

    /**
     * Starts the signal tester with the configured repeat count, 3 by default. It skips the work
     * when the run is aborted or signal is disabled.
     */
    private class SignalTask implements Runnable {
        @Override
        public void run() {
            FileLogger.getInstance().log("timing_test", "startSignalTest");
            if (aborted) {
                return;
            }

            if (!signalEnabled) {
                return;
            }

            signalTester = new SignalStrengthTester();

            int signalTime = settings.getInt("signal_strength_time", 3);

            signalTester.start(context, signalTime, testCount, new SignalStrengthTester.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSignalResult(int index, SignalTestResult signalTestResult) {
                    // Results tagged with another run's id are ignored, so an earlier run cannot
                    // write into this monitor.
                    if (testCount != index) {
                        return;
                    }
                    wifiMonitor.setSignalResult(signalTestResult);
                    applySignalScore(signalTestResult);
                    callback.onDone();
                }

                // A signal error stops the whole run: aborted is set, so InternetTask is not
                // started after the pool finishes, and the callback receives -1.
                public void onError() {
                    FileLogger.getInstance().log("error",
                            "SignalTest setsignal onError");
                    aborted = true;
                    callback.onError(-1);
                }
            });
        }
    }

    /**
     * Starts the channel scan with the cloud channel limits, which may be null. It stores the same
     * and adjacent channel results and scores them, skipping the work when both checks are
     * disabled or the run is aborted.
     */
    private class FrequencyTask implements Runnable {
        @Override
        public void run() {
            FileLogger.getInstance().log("timing_test", "startFrequencyTest");
            if (aborted) {
                return;
            }
            if (!sameFreEnabled && !adjustFreEnabled) {
                return;
            }

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int[] channelLimits = readChannelLimits();
            freqScanner = new FrequencyScanner();

            freqScanner.start(context, testCount, channelLimits, new FrequencyScanner.Callback() {
                @Override
                public void onFrequencyResult(int index, FrequencyTestResult sameFreResult, FrequencyTestResult adjustFreResult,
                                              String max3Str, String max3AdjStr) {
                    // Only the enabled kinds are stored, each with its top-three text, so a
                    // disabled kind leaves its monitor field unset for applyFrequencyScore.
                    if (sameFreEnabled) {
                        sameFreResult.setMax3(max3Str);
                        wifiMonitor.setFrequencySameResult(sameFreResult);
                    }
                    if (adjustFreEnabled) {
                        adjustFreResult.setMax3(max3AdjStr);
                        wifiMonitor.setFrequencyAdjustResult(adjustFreResult);
                    }
                    applyFrequencyScore(wifiMonitor.getFrequencySameResult(),
                            wifiMonitor.getFrequencyAdjustResult());
                    callback.onDone();
                }

                @Override
                public void onInterferenceResult(int index, InterferenceTestResult interferenceTestResult) {
                    // Interference results are kept only when both channel checks are enabled.
                    if (sameFreEnabled && adjustFreEnabled) {
                        wifiMonitor.setInterferenceTestResult(interferenceTestResult);
                    }
                }
            });
        }
    }

    /*===================================================测上网测试start=================================================*/
    private void locateServer() {
        // Finds a server for the speed test. With location on, the GPS lookup either selects a
        // server and runs the test, or fails into fallbackLocate. With location off, the recent
        // server saved in settings is reused if both its name and address exist; otherwise
        // fallbackLocate is used.
        if (LocationUtils.isLocationEnabled(context)) {
            // 位置服务を開く場合（GPS）
            GpsServiceUtil gpsServiceUtil =
                    new GpsServiceUtil(context, new GpsServiceUtil.LocationCallback2() {

                        @Override
                        public void onError(String msg) {
                            fallbackLocate();
                        }

                        @Override
                        public void onServerSelected(ServerModel serverModel) {
                            // Recording the located server in the app flag and in gprsLocated lets
                            // later internet steps skip the lookup.
                            WlanAcceptanceApplication.getInstance().setGprsFlag(true);
                            gprsLocated = true;
                            WifiTestUtil.this.serverModel = serverModel;
                            runPerformanceTest();
                        }

                        @Override
                        public void onLocationUpdate(double latitude, double longitude) {

                        }
                    });
            gpsServiceUtil.startLocation();
        } else {
            // 位置服务を開かない場合（IP地址）推荐上一次位置服务使用的ip
            String serverName = settings.getString("recent_server_model_name", "");
            String serverAddress = settings.getString("recent_server_model_address", "");
            // Both the name and the address must be present; either one missing ends the internet
            // step as a failure.
            if (NetworkStrings.isNullOrEmpty(serverAddress) || NetworkStrings.isNullOrEmpty(serverName)) {
                fallbackLocate();
            } else {
                serverModel = new ServerModel();
                serverModel.setSponsor(serverName);
                serverModel.setUrl(serverAddress);
                runPerformanceTest();
            }
        }
    }

    /**
     * Announces the speed test step and starts it, then saves the server as the recent one. A
     * server with both coordinates equal to 0 is not saved.
     */
    private void runPerformanceTest() {
        testIndex++;
        callback.onStepStart("whole_wifi_net_performance_test", testIndex, stepIndex);
        runInternetTest(serverModel);
        // The recent-server settings are written after runInternetTest is called, so they describe
        // the server just used.
        if (MathUtils.compareDouble(serverModel.getLongitude(), 0d) == 0
                && MathUtils.compareDouble(serverModel.getLatitude(), 0d) == 0) {
            return;
        }
        settings.putString("recent_server_model_name", serverModel.getSponsor());
        settings.putString("recent_server_model_address", serverModel.getUrl());
        settings.putFloat("recent_server_model_longitude", MathUtils.toFloat(serverModel.getLongitude()));
        settings.putFloat("recent_server_model_latitude", MathUtils.toFloat(serverModel.getLatitude()));
    }

    /**
     * Final step of each flow. If this run skips the speed test it finishes immediately; otherwise
     * it chooses a server and starts the speed test.
     */
    private class InternetTask implements Runnable {
        @Override
        public void run() {
            FileLogger.getInstance().log("timing_test", "startInterNetTest");
            if (aborted) {
                return;
            }
            // A run whose checked flags exclude the speed test goes straight to completeTest.
            if (!wifiMonitor.getChecked().isInternet()) {
                completeTest();
                return;
            }
            internetTester = new InternetSpeedTester(context);

            // A server already found by location is reused directly. Any other case first
            // announces a step with an empty name for the server lookup.
            if (serverModel != null && gprsLocated) {
                runPerformanceTest();
            } else {
                testIndex++;
                callback.onStepStart("", testIndex, stepIndex);
                // Without the app-level location flag, a fresh lookup is made.
                if (!WlanAcceptanceApplication.getInstance().isGprsFlag()) {
                    locateServer();
                } else {
                    String serverAddress = settings.getString("recent_server_model_address", "");
                    String serverName = settings.getString("recent_server_model_name", "");
                    // Even with the flag set, a missing recent server or one that isSpareServer
                    // accepts leads to a fresh lookup.
                    if (NetworkStrings.isNullOrEmpty(serverAddress) || NetworkStrings.isNullOrEmpty(serverName)
                            || WlanAcceptanceApplication.getInstance().isSpareServer(serverAddress)) {
                        locateServer();
                    } else {
                        serverModel = new ServerModel();
                        serverModel.setUrl(serverAddress);
                        serverModel.setSponsor(serverName);
                        runPerformanceTest();
                    }
                }
            }
        }
    }

    /**
     * Starts the web tester and then polls on the pool thread until the result marks completion,
     * the run aborts, or the time limit passes. That keeps this task's run method alive while the
     * test is in progress.
     */
    private class WebConnectTask implements Runnable {
        @Override
        public void run() {
            FileLogger.getInstance().log("timing_test", "startWebConnectTest");
            if (!webConnectEnabled) {
                return;
            }
            if (aborted) {
                return;
            }
            long webTestBase = System.currentTimeMillis();
            // Set by onWebResult from the tester's callback and read by the polling loop below, so
            // it must be safe to share between threads.
            AtomicBoolean isWebTestComplete = new AtomicBoolean(false);
            if (!webConnectEnabled) {
                isWebTestComplete.set(true);
                return;
            }
            webTester = new WebConnectTester();
            WebConnectConfig webconfig = buildWebConfig();
            webTester.start(context, webconfig, (index, webTestResult) -> {
                onWebResult(isWebTestComplete, index, webTestResult);
            });

            // The limit is getTestCount() × 20000 ms; a count of 3 allows 60000 ms before the task
            // gives up waiting.
            while (!isWebTestComplete.get() && !aborted
                    && System.currentTimeMillis() - webTestBase < webconfig.getTestCount() * 20000L) {
                ThreadUtils.pauseFor(5);
            }
        }

        /**
         * Stores the result, marks it successful if any of the three sites succeeded, and adjusts
         * the score. addScore runs on every callback, and only an index of 2000 signals
         * completion.
         */
        private void onWebResult(AtomicBoolean isWebTestComplete, int index, WebTestResult webTestResult) {
            wifiMonitor.setWebConnectResult(webTestResult);
            int tmpScore = 0;
            // Overall success needs just one site, while the score below needs isSuccessAll; a
            // partial success stores success but adds -1.
            if (webTestResult.isSuccess() || webTestResult.isSuccessOther() || webTestResult.isSuccessAnother()) {
                wifiMonitor.getWebConnectResult().setSuccess(true);
            }
            tmpScore = webTestResult.isSuccessAll() ? webTestResult.getScore() : -1;
            addScore(tmpScore);
            wifiMonitor.getWebConnectResult().setWebSiteOther(webTestResult.getWebSiteOther());
            wifiMonitor.getWebConnectResult().setWebSiteAnother(webTestResult.getWebSiteAnother());
            wifiMonitor.getWebConnectResult().setWebSite(webTestResult.getWebSite());
            // Only this index reports the step as done and releases the polling loop in run.
            if (index == 2000) {
                callback.onDone();
                isWebTestComplete.set(true);
            }
        }
    }

    /**
     * Runs the address pings through startPing unless the run is aborted or ping is disabled.
     */
    private class PingTask implements Runnable {
        @Override
        public void run() {
            FileLogger.getInstance().log("timing_test", "startPingTest");
            if (aborted) {
                return;
            }
            if (!pingEnabled) {
                return;
            }
            startPing(new PingTester());
        }
    }

    /**
     * Pings the DHCP gateway and stores its scored result as the gateway result. When DHCP info is
     * missing or the gateway equals the configured IP_MIN value, it stores a failed result
     * carrying that configured value instead.
     */
    private class GatewayPingTask implements Runnable {
        @Override
        public void run() {
            if (aborted) {
                return;
            }
            // Stored in the field, so stopAll can cancel this gateway ping.
            pingTester = new PingTester();
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo info = wifiManager != null ? wifiManager.getDhcpInfo() : null;
            if (info != null && !ConfigManager2.getInstance().getString("IP_MIN")
                    .equals(Formatter.formatIpAddress(info.gateway))) {
                String gatewayIp = Formatter.formatIpAddress(info.gateway);
                PingConfig config = new PingConfig();
                config.setTestId(testCount);
                // Planned runs send 3 pings and unplanned runs 5, each 32 bytes in size.
                config.setCount(planned ? 3 : 5);
                config.setSize(32);
                pingTester.ping(config, gatewayIp, 2000, new PingTester.PingCallback() {
                    @Override
                    public void onPingResult(PingTestResult pingTestResult) {
                        // A missing average or loss is replaced by "0" before scoring, so the
                        // score parsing always receives a number.
                        if (pingTestResult.getPingAvg() == null) {
                            pingTestResult.setPingAvg("0");
                        }
                        pingTestResult.setPingScore(WifiScoreCalculator.scoreLatencyOver(MathUtils.truncateToInt(MathUtils.stringToDouble(pingTestResult.getPingAvg()))));
                        if (pingTestResult.getPingLost() == null) {
                            pingTestResult.setPingLost("0");
                        }
                        pingTestResult.setPingLostScore(WifiScoreCalculator.scorePingLoss(MathUtils.truncateToInt(MathUtils.stringToDouble(pingTestResult.getPingLost()))));
                        wifiMonitor.setPingGatewayResult(pingTestResult);
                    }
                });
            } else {
                // This failed result has no average or loss, so later steps that read the gateway
                // result get it with only its address and success flag set.
                PingTestResult pingTestResult = new PingTestResult();
                pingTestResult.setSuccess(false);
                pingTestResult.setAddress(ConfigManager2.getInstance().getString("IP_MIN"));
                wifiMonitor.setPingGatewayResult(pingTestResult);
            }
        }
    }


}
