/*
 * Runs a timed game-latency test and shows, saves and reports its results. A tap on the progress
 * bar first times one HTTP connect on a worker thread, then the main-thread handler starts the
 * test and drives a one-second tick until the bar's limit or a stop. Each sample message plots a
 * game delay together with a gateway delay read from the probe, and adds to running totals. When
 * the test ends, showSummary reads the session's figures, prints a verdict and stores the result
 * unless the run was invalidated. A connectivity receiver invalidates the run when the network
 * drops or the connected BSSID changes between start and summary.
 */
package com.huawei.acceptance.modulewifitool.module.gamespeed.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedChartInfo;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTestResult;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.gamespeed.view.GameRoundProgressBar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DelayProbe;
import unnamed.FileLogger;
import com.huawei.acceptance.database.gamespeed.GameSpeedTestResultDao;
import com.huawei.acceptance.database.gamespeed.GameSpeedTitleDao;
import unnamed.GameSpeedReporter;
import unnamed.GameTestSession;
import unnamed.LoadingDialog2;
import unnamed.MathUtils;
import unnamed.MonitorResultBuilder;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SpeedChartView;
import unnamed.ToastUtil2;
import unnamed.WifiItem;

public class GameSpeddActivity extends Activity implements View.OnClickListener {
    public static final int WHAT_ADD_ONE_DATA = 1005;

    public static final int WHAT_CALCULTE_RESULT_DELAY = 1006;

    public static final int STATUS_START_TEST = 1;

    public static final int STATUS_STOP_TEST = 0;

    private TitleBar titleBar;

    private GameRoundProgressBar progressBar;

    private TextView detailsText;

    /**
     * Length of a run in one-second ticks; initViews also sets it as the bar's maximum.
     */
    private int progressMax = 20;

    /**
     * Tick counter drawn on the bar. The tick that raises it past progressMax ends the run, so a
     * full run has progressMax + 1 ticks, counting 0 to 20.
     */
    private int currentCount = 0;

    /**
     * True only between startTest and a stop; both the tick handler and the receiver check it.
     */
    private boolean testing = false;

    /**
     * Starts at -1, which is neither status, and becomes STATUS_START_TEST or STATUS_STOP_TEST
     * once a run begins; onClick uses it to refuse opening history mid-run.
     */
    private int testStatus = -1;

    private SpeedChartView delayLineChart;

    private ConnectionReceiver receiver;

    private GameSpeedTitle currentTitle;

    private LoadingDialog2 loadingDialog;

    private WifiItem currentWifi;

    /**
     * These hold BSSIDs, not network names: startSsid is captured in startTest and currentSsid is
     * refreshed by the receiver, and a mismatch at summary time marks the run invalid.
     */
    private String startSsid = "";

    private String currentSsid = "";

    /**
     * Network name saved with the result.
     */
    private String ssid = "";

    /**
     * Cleared by a network loss or a BSSID change; saveResults writes nothing while it is false.
     */
    private boolean valid = true;

    private String upstreamLossRate = "";

    private String downstreamLossRate = "";

    private String delayTime = "";

    private int upstreamCount = 0;

    private String gatewayDelay = "";

    /**
     * Every plotted point of the run, handed to the reporter in saveResults.
     */
    private List<GameSpeedChartInfo> chartInfos = new ArrayList<>();

    private DelayProbe delayProbe;

    private GameTestSession testSession;

    /**
     * Count of gateway samples and sum of their clamped delays; their quotient becomes
     * gatewayDelay in showSummary.
     */
    private int sampleCount = 0;

    private int delaySum = 0;

    private String frameFreezing = "";

    private int upstreamLossCount = 0;

    private int downstreamSendCount = 0;

    /**
     * Points for a single sample only; it is cleared and refilled on each WHAT_ADD_ONE_DATA
     * message.
     */
    List<GameSpeedChartInfo> chartBuffer = new ArrayList<>();

    public static final int GAME_DELAY_KPI = 150;

    public static final double GAME_CARTON_KPI = 0.5;

    public static final double GAME_MAJOR_CARTON_KPI = 1.0;

    /**
     * Also used as a plain 0 in startTest, getRatingText and confirmExit.
     */
    public static final int GAME_CHART_TYPE = 0;

    public static final int GATEWAY_CHART_TYPE = 1;

    public static final int GATEWAY_DELAY_KPI = 20;

    public static final int GAME_PING_CHART_TYPE = 2;

    public static final int GAME_MAX_DELAY = 500;

    /**
     * All test state is changed on the main thread through this handler. onCreate also passes it
     * to the test session.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by startPingTest once the connect timing finishes, whether it succeeded or
                // not; the message's obj is not read here.
                case 1002: {
                    if (GameSpeddActivity.this.loadingDialog != null
                            && GameSpeddActivity.this.loadingDialog.isShowing()) {
                        GameSpeddActivity.this.loadingDialog.dismiss();
                    }
                    startTest();
                    break;
                }
                // Draws the current count before incrementing it, so the first tick shows 0.
                case 1001: {
                    progressBar.setCurrentProgressCount(currentCount);
                    currentCount++;
                    // With progressMax 20, the tick that draws 20 raises currentCount to 21 and
                    // ends the run.
                    if (currentCount > progressMax || !testing) {
                        testing = false;
                        testStatus = STATUS_STOP_TEST;
                        progressBar.setClickText(testing);
                        handler.sendEmptyMessageDelayed(WHAT_CALCULTE_RESULT_DELAY, 500L);
                    } else {
                        handler.sendEmptyMessageDelayed(1001, 1000L);
                    }
                    break;
                }
                // msg.arg1 becomes the game-delay point, and recordSample then adds a gateway
                // point from the probe.
                case WHAT_ADD_ONE_DATA:
                    chartBuffer.clear();
                    GameSpeedChartInfo line = new GameSpeedChartInfo();
                    line.setTitle(currentTitle);
                    line.setUnitDelayTime(msg.arg1);
                    chartBuffer.add(line);
                    recordSample();
                    break;
                case WHAT_CALCULTE_RESULT_DELAY:
                    showSummary();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Removes pending ticks and fills the bar. It does not compute the summary, so callers either
     * schedule showSummary or call it themselves.
     */
    private void stopTest() {
        testing = false;
        testStatus = STATUS_STOP_TEST;
        handler.removeMessages(1001);
        progressBar.setClickText(testing);
        progressBar.setCurrentProgressCount(progressMax);
    }

    /**
     * Reads the probe's latest delay, clamps it, adds it to the totals and plots the buffered
     * points. For example, a reading of 1500 becomes 1000 and adds 1000 to delaySum.
     */
    private void recordSample() {
        sampleCount += 1;
        int delay = (int) delayProbe.getDelay();
        // Missing or out-of-range gateway delays count as 1000 ms
        if (delay == 0 || delay == -1) {
            delay = GAME_MAX_DELAY * 2;
        }
        if (delay > 1000) {
            delay = GAME_MAX_DELAY * 2;
        }
        delaySum += delay;
        GameSpeedChartInfo chartdelay = new GameSpeedChartInfo();
        chartdelay.setTitle(currentTitle);
        chartdelay.setType(GameSpeddActivity.GATEWAY_CHART_TYPE);
        chartdelay.setUnitDelayTime(delay);
        chartBuffer.add(chartdelay);
        // At this point the buffer holds the game point from the message and this gateway point;
        // chartInfos keeps the same objects for the report.
        delayLineChart.updateWithThreePoints(chartBuffer);
        chartInfos.addAll(chartBuffer);
    }

    /**
     * Built from the figures that showSummary has just copied out of the session, so it must run
     * after them.
     */
    private GameSpeedTestResult createTestResult() {
        GameSpeedTestResult result = new GameSpeedTestResult();
        result.setSsid(ssid);
        result.setTitle(currentTitle);
        result.setTestTime(1);
        result.setDelayTime(delayTime);
        result.setUpstreamCount(upstreamCount);
        result.setUpstreamLossCount(upstreamLossCount);
        result.setUpstreamLossRate(upstreamLossRate);
        result.setDownstreamSendCount(downstreamSendCount);
        result.setDownstreamLossRate(downstreamLossRate);
        result.setGatewayDelay(gatewayDelay);
        result.setFrameFreezing(frameFreezing);
        return result;
    }

    /**
     * Probes, chart and accumulated samples are cleared before testing becomes true, so the first
     * tick starts from empty totals. startSsid and currentSsid are reset to the same BSSID when
     * Wi-Fi is connected, and to empty otherwise.
     */
    private void startTest() {
        delayProbe.reset();
        testSession.reset();
        delayLineChart.reset();
        resetData();
        valid = true;
        testing = true;
        progressBar.setClickText(true);
        currentWifi = getWifiInfo();
        if (currentWifi != null) {
            startSsid = currentSsid = currentWifi.getMac();
            ssid = currentWifi.getName();
        } else {
            startSsid = currentSsid = "";
        }
        // GAME_CHART_TYPE is 0 here: the log scrolls to the top, and below the tick counter
        // restarts at 0.
        detailsText.scrollTo(GAME_CHART_TYPE, GAME_CHART_TYPE);
        testStatus = STATUS_START_TEST;
        long startTime = System.currentTimeMillis();
        currentTitle = new GameSpeedTitle();
        currentTitle.setTime(startTime);
        currentCount = GAME_CHART_TYPE;
        detailsText.setText(
                (getString(R.string.game_speed_test_auto)) + progressMax + "s  ");
        appendDetail(getString(R.string.game_speed_test_result_upstream_info) + System.lineSeparator());
        // The first tick runs at once; each later tick reschedules itself.
        handler.sendEmptyMessage(1001);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tv_title is the title bar's back control. iv_second opens history, which is refused
        // while a run is active.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_second) {
            if (testStatus == STATUS_START_TEST) {
                ToastUtil2.getInstance().showToast(this, R.string.acceptance_drive_history);
            } else {
                startActivity(new Intent(GameSpeddActivity.this, GameSpeedHistoryActivity.class));
            }
        } else if (id == R.id.my_bar) {
            // The bar toggles the test. When idle it starts with a connect timing; while running
            // it stops and shows the summary one second later.
            if (!testing) {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    detailsText.setText(getResources().getString(R.string.game_speed_test_network_issue));
                    return;
                }
                startPingTest();
            } else {
                stopTest();
                handler.sendEmptyMessageDelayed(WHAT_CALCULTE_RESULT_DELAY, 1000L);
            }
        }
    }

    /**
     * currentWifi is cleared here, but startTest sets it again right afterwards.
     */
    private void resetData() {
        currentWifi = null;
        chartInfos.clear();
        sampleCount = 0;
        delaySum = 0;
    }

    /**
     * Rates the run by its frame-freezing percentage: the number before "%" is compared with the
     * two KPIs. For example, "0.8%" gives 0.8, which is above 0.5 but not above 1.0, so it gets
     * the middle rating; a value without "%" rates as good.
     */
    private String getRatingText() {
        double carton = 0.0;
        String frameFreezingVal = NetworkUtil.normalize(frameFreezing);
        if (frameFreezingVal.contains("%")) {
            carton = MathUtils.stringToDouble(NetworkStrings.splitPart(frameFreezing, "%", GAME_CHART_TYPE));
        }
        return ((carton <= GAME_CARTON_KPI ? getString(R.string.game_speed_good)
                : carton > GAME_MAJOR_CARTON_KPI ? getString(R.string.game_speed_bad)
                : getString(R.string.game_speed_common)) + System.lineSeparator());
    }

    /**
     * Stops the session and probe before reading their figures, then prints the verdict and saves.
     */
    private void showSummary() {
        testSession.stop();
        delayProbe.stop();
        // A BSSID at the end that differs from the one at the start marks the run invalid, so it
        // is shown but not saved.
        if (!startSsid.equals(currentSsid)) {
            valid = false;
            appendDetail(getString(R.string.game_speed_test_invalid_result) + System.lineSeparator());
        }
        delayTime = testSession.getDelayTime();
        upstreamCount = testSession.getUpstreamCount();
        // Mean gateway delay to two decimal places; for example, a delaySum of 450 over 3 samples
        // gives 150 followed by "ms".
        gatewayDelay = MathUtils.divideWithScale(delaySum, sampleCount, 2) + "ms";
        frameFreezing = testSession.getFrameFreezing();
        upstreamLossRate = testSession.getUpstreamLossRate();
        appendDetail(System.lineSeparator());
        appendDetail(getString(R.string.game_speed_test_conclusion));
        appendDetail(getRatingText());
        appendDetail(getString(R.string.game_speed_test_result_high_delay) + frameFreezing
                + getString(R.string.game_speed_test_kpi_high_delay) + System.lineSeparator());
        appendDetail(getString(R.string.game_speed_test_result_upstream_count) + upstreamCount
                + System.lineSeparator());
        appendDetail(getString(R.string.game_speed_test_result_upstream_loss) + upstreamLossRate
                + System.lineSeparator());
        appendDetail((getString(R.string.game_speed_test_result_delay_time) + delayTime)
                + getString(R.string.game_speed_test_kpi_delay_upstream) + System.lineSeparator());
        appendDetail((getString(R.string.game_speed_test_result_gateway_delay_time) + gatewayDelay)
                + System.lineSeparator());
        saveResults();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_speed);
        // The receiver is registered before the views exist. It touches views only while testing
        // is true, and testing stays false until a run starts.
        registerNetworkReceiver();
        initViews();
        delayProbe = new DelayProbe(33);
        testSession = GameTestSession.create(
                ConfigManager2.getInstance().getValue("GAME_TEST_URL"), 33,
                200, handler);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks and summaries are dropped so that none runs after destruction, and both
        // samplers are stopped with the screen.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        testSession.stop();
        delayProbe.stop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * A running test asks for confirmation first; confirming mid-run finishes without a summary or
     * save.
     */
    private void confirmExit() {
        if (testing) {
            new ConfirmDialog2(this, getString(R.string.acceptance_is_sure_exit),
                    new ConfirmCancelListener() {
                        @Override
                        public void cancel(int tag) {

                        }

                        @Override
                        public void confirm(int tag) {
                            finish();
                        }
                    }, GAME_CHART_TYPE).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirmation as onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(
                ResourceUtil.getString(R.string.acceptance_game_speed_test, this), this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        progressBar = findViewById(R.id.my_bar);
        progressBar.setOnClickListener(this);
        progressBar.setMaxProgressCount(progressMax);
        detailsText = findViewById(R.id.details);
        detailsText.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayout delayChartContainer = findViewById(R.id.delay_line_chart);
        delayLineChart = new SpeedChartView(this);
        delayChartContainer.addView(delayLineChart.getRootView());
    }

    /**
     * Shows a loading dialog that the 1002 case dismisses, then times one connection on a
     * single-use worker thread.
     */
    private void startPingTest() {
        loadingDialog = new LoadingDialog2(this, ResourceUtil.getString(R.string.acceptance_ping_test_toast, this),
                R.style.dialog);
        loadingDialog.show();
        ExecutorService exectorService = Executors.newSingleThreadExecutor();
        // Measures the connect time to the configured URL, then starts the test on the main thread
        Runnable updateThread = new Runnable() {

            @Override
            public void run() {
                long delay = 0;
                try {
                    URL administrator = new URL(
                            ConfigManager2.getInstance().getValue("WHITE_URL_HUAWEI"));
                    HttpURLConnection connection = (HttpURLConnection) administrator.openConnection();
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(2000);
                    connection.setDoInput(false);
                    long time1 = System.currentTimeMillis();
                    connection.connect();
                    // Only the connect step is timed. On an IOException the delay stays 0, and the
                    // test still starts.
                    delay = System.currentTimeMillis() - time1;
                    connection.disconnect();
                } catch (IOException e) {
                    FileLogger.getInstance().log("debug", "---fxf--- error!");
                }
                Message message = Message.obtain();
                message.what = 1002;
                message.obj = delay;
                handler.sendMessage(message);
            }
        };
        exectorService.submit(updateThread);
        // shutdown lets the submitted task finish and then releases the thread.
        exectorService.shutdown();
    }

    private void appendDetail(String detail) {
        detailsText.append(detail);
    }

    private void registerNetworkReceiver() {
        receiver = new ConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Only broadcasters that hold the named permission reach this receiver.
        registerReceiver(receiver, filter, "com.huawei.acceptance.permission", null);
    }

    private final class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                if (testing) {
                    stopTest();
                    valid = false;
                    appendDetail(getResources().getString(
                            R.string.game_speed_test_invalid_result_unavailable_network)
                            + System.lineSeparator());
                    showSummary();
                }
            } else {
                WifiItem wifi = getWifiInfo();
                if (wifi != null) {
                    currentSsid = wifi.getMac();
                } else {
                    currentSsid = "";
                }
            }
        }
    }

    private void saveResults() {
        // Invalid runs are shown but never stored or reported.
        if (!valid) {
            return;
        }
        // The title row is stored first; the result and the chart points refer to the same
        // currentTitle.
        new GameSpeedTitleDao(this).add(currentTitle);
        new GameSpeedTestResultDao(this).add(createTestResult());
        new GameSpeedReporter(this).report(chartInfos);
    }

    /**
     * Returns null when there is no connection info or no BSSID. Otherwise it returns a WifiItem
     * whose name is the SSID without quotes and whose mac is the BSSID.
     */
    public WifiItem getWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null || NetworkStrings.isNullOrEmpty(connectionInfo.getBSSID())) {
            return null;
        }
        WifiItem wifiItem = new WifiItem();
        wifiItem.setName(connectionInfo.getSSID().replace("\"", ""));
        wifiItem.setMac(connectionInfo.getBSSID());
        // priority holds the RSSI, address the formatted channel and level the band, all derived
        // from the connection info.
        wifiItem.setPriority(connectionInfo.getRssi());
        wifiItem.setChannel(20);
        wifiItem.setAddress(
                WifiUtil.formatChannel(WifiUtil.getChannelByFrequency(connectionInfo.getFrequency())));
        wifiItem.setLevel(
                WifiUtil.getBand(connectionInfo.getFrequency()));
        wifiItem.setConnected(true);
        attachFactoryInfo(wifiItem);
        return wifiItem;
    }

    /**
     * Looks up factory info by BSSID and attaches it only when the item is not null.
     */
    private void attachFactoryInfo(WifiItem wifiItem) {
        String bssid = wifiItem == null ? "" : wifiItem.getMac();
        FactoryInfo factoryInfo = MonitorResultBuilder.getFactoryInfo(this, bssid);
        if (wifiItem != null) {
            wifiItem.setFactoryInfo(factoryInfo);
        }
    }
}
