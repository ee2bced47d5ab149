/*
 * Runs a timed game-latency test screen. Tapping the round progress bar first times a connection
 * to a fixed host on a worker thread, and only a non-negative reply starts GameSpeedManager and a
 * once-per-second tick on the main-thread Handler. The manager posts delay samples that grow the
 * bar chart and are kept as chart rows. When the tick passes the configured duration, or the test
 * is stopped, a result message grades delay and loss, prints the figures, then saves and uploads
 * the run. A connectivity receiver tracks the current BSSID and ends a running test on network
 * loss; such runs, and runs that end on another BSSID, are shown but not saved.
 */
package com.huawei.acceptance.moduleu.gamespeed.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.gamespeed.GameSpeedChartInfoDao;
import com.huawei.acceptance.database.gamespeed.GameSpeedTestResultDao;
import com.huawei.acceptance.database.gamespeed.GameSpeedTitleDao;
import com.huawei.acceptance.module.searchap.ApInfo;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedChartInfo;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedTestResult;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.acceptance.moduleu.gamespeed.manager.GameRoundProgressBar;
import com.huawei.acceptance.moduleu.gamespeed.manager.GameSpeedManager;
import com.huawei.acceptance.moduleu.gamespeed.manager.NetworkUtil;
import com.huawei.acceptance.moduleu.wifimonitor.location.AddressFinder;
import com.huawei.acceptance.util.FactoryLookup;
import com.huawei.acceptance.util.UploadManager;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.util.dialog.LoadingDialog;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.device.DeviceInfoUtils;
import com.huawei.wlanapp.util.string.StringUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameSpeddActivity extends Activity implements View.OnClickListener {
    private GameRoundProgressBar progressBar;
    private TitleBar titleBar;
    private BarChart delayChart;
    private TextView detailsView;
    private YAxis leftAxis;
    private XAxis xAxis;
    private LimitLine limitLine;
    private Legend legend;

    private WifiManager wifiManager;
    private GameSpeedManager speedTester;
    private NetworkChangeReceiver networkReceiver;
    private SharedPreferencesUtil preferences;
    private LoadingDialog pingDialog;
    private ApInfo currentAp;

    /**
     * Always a whole number of minutes times 60, from preferences in onCreate or from the settings
     * result; callers pass testDurationSeconds / 60 wherever the tester wants minutes, e.g. 120 s
     * gives 2.
     */
    private int testDurationSeconds = 60;
    /**
     * Counts 1001 ticks since beginTest; the progress bar is given the value before it is
     * incremented.
     */
    private int elapsedSeconds = 0;
    /**
     * True from beginTest until the tick loop, stopTest or the receiver clears it; it decides
     * whether a tap starts or stops, whether exit asks first, and whether network loss ends a run.
     */
    private boolean testing = false;
    /*
     * -1代表首次进入，未测试过； 0代表结束测试； 1代表测试中
     */
    private int testState = -1;

    /**
     * Largest delay of the current run, reset by resetChart; only a rising value rescales the y
     * axis in addChartValue.
     */
    private int maxDelay = 0;
    /**
     * Passed to fillChart for the initial bar set and cleared on every reset.
     */
    List<Integer> delayValues = new ArrayList<Integer>();

    /**
     * initialBssid is captured at test start and currentBssid is updated by the receiver;
     * showTestResult marks the run invalid when they differ. Both are "" without Wi-Fi, so two
     * runs off Wi-Fi compare equal.
     */
    private String initialBssid = "";
    private String currentBssid = "";
    /**
     * Cleared on a BSSID change or network loss; saveResults only stores and uploads while it is
     * true.
     */
    private boolean testValid = true;

    /**
     * Text fields filled by beginTest, showTestResult and the location callback, then sent as
     * upload parameters.
     */
    private String testTime = "";
    private String ipAddress = "";
    private String address = "";
    private String province = "";
    private String webLoss = "";
    private String gatewayLoss = "";
    private String pingWebpage = "";

    /**
     * Copied from the tester in showTestResult so createTestResult can store them after the text
     * is printed.
     */
    private int upstreamCount = 0;
    private int upstreamFailureCount = 0;
    private int downstreamCount = 0;

    /**
     * Created in beginTest with the start time; every chart row and the result record point at it,
     * which ties the saved rows of one run together.
     */
    private GameSpeedTitle currentTitle;
    private List<GameSpeedChartInfo> chartInfos = new ArrayList<GameSpeedChartInfo>();

    /**
     * Built with no looper, so it runs on the thread that creates the activity, the main thread;
     * worker threads post here instead of touching views. Codes: 1005 delay sample, 1001
     * one-second tick, 1002 pre-test connect result, 1006 produce the result.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1005:
                    // Each sample is drawn as one bar and kept as a chart row under the current
                    // title for saveResults.
                    int delay = msg.arg1;
                    addChartValue(delay);
                    GameSpeedChartInfo chartInfo = new GameSpeedChartInfo();
                    chartInfo.setTitle(currentTitle);
                    chartInfo.setDelay(delay);
                    chartInfos.add(chartInfo);
                    break;
                case 1001:
                    // With 60 s the tick that shows 60 raises elapsedSeconds to 61, which is past
                    // the limit, so a run takes 61 ticks, the first showing 0.
                    progressBar.setCurrentProgressCount(elapsedSeconds);
                    elapsedSeconds++;
                    // A cleared testing flag also ends the loop, so the state, button text and
                    // result follow the same path.
                    if (elapsedSeconds > testDurationSeconds || !testing) {
                        testing = false;
                        testState = 0;
                        progressBar.setClickText(testing);
                        // The result is produced through 1006 half a second later rather than
                        // inline.
                        handler.sendEmptyMessageDelayed(1006, 500);
                    } else {
                        handler.sendEmptyMessageDelayed(1001, 1000);
                    }
                    break;
                case 1002:
                    if (pingDialog != null && pingDialog.isShowing()) {
                        pingDialog.dismiss();
                    }
                    // A Long from pingServer; -1 means the connection failed or threw, so the test
                    // is not started and the user sees the unavailable-network text.
                    Long delayPing = (Long)msg.obj;
                    if (delayPing < 0) {
                        detailsView.setText(getResources().getString(R.string.game_speed_test_network_unavailable));
                    } else {
                        beginTest();
                    }
                    break;
                case 1006:
                    showTestResult();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Stops the tester, reads its summary strings and counts, grades delay and loss, appends the
     * conclusion and figures to the details text, then calls saveResults. Reached from message
     * 1006 and directly from the receiver on network loss.
     */
    private void showTestResult() {
        speedTester.stop(true);
        
        // A different BSSID at the end than at the start means the device roamed during the run,
        // so the result is flagged and not saved.
        if (!initialBssid.equals(currentBssid)) {
            testValid = false;
            appendDetail(getResources().getString(R.string.game_speed_test_invalid_result) + "\n");
        }
        pingWebpage = speedTester.getDelayTime();
        webLoss = speedTester.getUpstreamLoss();

        upstreamCount = speedTester.getUpstreamCount();
        upstreamFailureCount = speedTester.getUpstreamFailureCount();
        // Downstream count and loss take the duration in minutes.
        downstreamCount = speedTester.getDownstreamCount(testDurationSeconds / 60);

        gatewayLoss = speedTester.getDownstreamLoss(testDurationSeconds / 60);

        String delayCondition;
        String lossCondition;
        int delayFlag = 0;
        int lossFlag = 0;
        appendDetail("\n");
        appendDetail(getResources().getString(R.string.game_speed_test_conclusion));
        // Delay must carry "ms"; e.g. "45ms" splits to "45", and 45 < 90 sets the small-delay text
        // and delayFlag. "120ms", or any string without "ms", counts as slightly delayed.
        if (pingWebpage.contains("ms")) {
            int delayValue = MathUtil.parseInt(pingWebpage.split("ms")[0]);
            Log.e("GameSpeddActivity", "delayValue----" + delayValue);
            if (delayValue < 90) {
                delayCondition = getResources().getString(R.string.game_speed_delay_ultra_small);
                delayFlag = 1;
            } else {
                delayCondition = getResources().getString(R.string.game_speed_slightly_delayed);
            }
        } else {
            delayCondition = getResources().getString(R.string.game_speed_slightly_delayed);
        }

        // Both loss strings must contain "%"; each number is then compared with its own threshold,
        // 0.5 upstream and 0.9 downstream. Only when both compare as -1 is the loss minimal and
        // lossFlag set; any other outcome, or a missing "%", counts as larger loss.
        if (webLoss.contains("%") && gatewayLoss.contains("%")) {
            double upstreamLossValue = MathUtil.parseDouble(webLoss.split("%")[0]);
            double downstreamLossValue = MathUtil.parseDouble(gatewayLoss.split("%")[0]);

            Log.e("GameSpeddActivity", "upstreamLossValue----" + upstreamLossValue);
            Log.e("GameSpeddActivity", "downstreamLossValue----" + downstreamLossValue);
    
            if (MathUtil.compare(upstreamLossValue, 0.5) == -1
                    && MathUtil.compare(downstreamLossValue, 0.9) == -1) {
                lossCondition = getResources().getString(R.string.game_speed_minimum_packet_loss_rate);
                lossFlag = 1;
            } else {
                lossCondition = getResources().getString(R.string.game_speed_slightly_larger_packet_loss_rate);
            }
        } else {
            lossCondition = getResources().getString(R.string.game_speed_slightly_larger_packet_loss_rate);
        }
        String conclusionResult;
        String conclusionDetail;
        // Both flags give the good conclusion, neither gives the bad one, and exactly one gives
        // the common one.
        if (delayFlag != 0 && lossFlag != 0) {
            conclusionResult = getResources().getString(R.string.game_speed_good);
            conclusionDetail = getResources().getString(R.string.game_speed_good_description);
        } else if (delayFlag == 0 && lossFlag == 0) {
            conclusionResult = getResources().getString(R.string.game_speed_bad);
            conclusionDetail = getResources().getString(R.string.game_speed_bad_description);
        } else {
            conclusionResult = getResources().getString(R.string.game_speed_common);
            conclusionDetail = getResources().getString(R.string.game_speed_common_description);
        }
        appendDetail(conclusionResult + "\n");
        appendDetail(delayCondition + "\n");
        appendDetail(lossCondition + "\n");
        appendDetail(conclusionDetail + "\n");

        // The tester's strings are printed as they are, each followed by its KPI text.
        appendDetail(getResources().getString(R.string.game_speed_test_result_delay_time) + pingWebpage
                + getResources().getString(R.string.game_speed_test_kpi_delay_upstream) + "\n");
        appendDetail(getResources().getString(R.string.game_speed_test_result_upstream_count) + upstreamCount + "\n");
        appendDetail(getResources().getString(R.string.game_speed_test_result_upstream_failure_count) + upstreamFailureCount + "\n");
        appendDetail(getResources().getString(R.string.game_speed_test_result_upstream_loss) + webLoss
                + getResources().getString(R.string.game_speed_test_kpi_loss_upstream) + "\n");
        appendDetail(getResources().getString(R.string.game_speed_test_result_downstream_consult_count) + speedTester.getDownstreamConsultCount(testDurationSeconds / 60) + "\n");
        appendDetail(getResources().getString(R.string.game_speed_test_result_downstream_count) + downstreamCount + "\n");
        appendDetail(getResources().getString(R.string.game_speed_test_result_downstream_loss) + gatewayLoss
                + getResources().getString(R.string.game_speed_test_kpi_loss_downstream) + "\n");

        // Runs after all text is appended, so the screen is complete even when saving is skipped.
        saveResults();
    }

    /**
     * The receiver is registered and the address lookup started before anything else. The duration
     * must be read before initViews, which sets the progress maximum from it. The preference holds
     * minutes as a string, default "1", giving 60 s; parseInt throws on a non-numeric value. The
     * tester gets the handler so it can post samples.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_speed);
        registerNetworkReceiver();
        fetchLocation();
        preferences = SharedPreferencesUtil.getInstance(getApplicationContext());
        testDurationSeconds = Integer.parseInt(preferences.getString("game_speed_test_time",
                "1")) * 60;
        initViews();
        wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        speedTester = new GameSpeedManager(wifiManager, handler);
        speedTester.init();
    }

    /**
     * Handles the progress bar, title, history and settings taps; history and settings are refused
     * with a toast while testState is 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_bar:
                // When idle, a tap checks connectivity and sends the pre-test connection. While
                // testing, it stops the run and schedules the result itself, because stopTest
                // removes the pending tick that would have done so.
                if (!testing) {
                    if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                        detailsView.setText(getResources().getString(R.string.game_speed_test_network_issue));
                        break;
                    }
                    // The test itself starts only when the 1002 reply arrives with a non-negative
                    // delay.
                    pingServer();          
                } else {
                    stopTest();
                    handler.sendEmptyMessageDelayed(1006, 200);
                }
                break;
            case R.id.tv_title:
                onBackPressed();
                break;
            case R.id.iv_second:
                if(testState == 1){
                    ToastUtil.getInstance().show(getApplicationContext(), R.string.acceptance_drive_history);
                }else {
                    Intent intent = new Intent(this, GameSpeedHistoryActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_first:
                if(testState == 1){
                    ToastUtil.getInstance().show(getApplicationContext(),R.string.acceptance_drive_testing);
                }else{
                    Intent intentSettings = new Intent(this, GameSpeedSetingsActivity.class);
                    // Request code 2222 is matched in onActivityResult, which also expects result
                    // code 2222.
                    startActivityForResult(intentSettings,2222);
                }

                break;
            default:
                break;
        }
    }

    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(ResourceUtil.getString(R.string.acceptance_game_speed_test,this),this);
        titleBar.setFirstIcon(R.mipmap.setting_newucd, this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        progressBar = (GameRoundProgressBar)findViewById(R.id.my_bar);
        progressBar.setOnClickListener(this);
        progressBar.setMaxProgressCount(testDurationSeconds);

        detailsView = (TextView)findViewById(R.id.details);
        detailsView.setMovementMethod(ScrollingMovementMethod.getInstance());

        delayChart = (BarChart)findViewById(R.id.delay_bar_chart);
        initChart();
    }

    /**
     * Sets up a fixed 0–600 left axis with five labels, a limit line at 80 labelled with the delay
     * KPI, no right axis or legend, and touch disabled. Called once from initViews and again by
     * resetChart after the chart is cleared.
     */
    private void initChart() {
        delayChart.setDrawGridBackground(false);

        delayChart.setDrawBarShadow(false);
        delayChart.setDrawBorders(false);
        delayChart.setDrawValueAboveBar(false);
        // scaling can now only be done on x- and y-axis separately
        delayChart.setPinchZoom(false);
        delayChart.setTouchEnabled(false);

        xAxis = delayChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        leftAxis = delayChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(600f);
        leftAxis.setLabelCount(5, true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(getResources().getColor(R.color.DARK));

        YAxis rightAxis = delayChart.getAxisRight();
        rightAxis.setEnabled(false);

        limitLine = new LimitLine(80f, getResources().getString(R.string.game_speed_test_kpi_delay_time));
        limitLine.setLineColor(Color.rgb(218, 165, 32));
        limitLine.setTextColor(Color.rgb(218, 165, 32));
        limitLine.enableDashedLine(xAxis.getAxisLineWidth(),5f, 0f);
        limitLine.setLineWidth(6f);
        limitLine.setTextSize(12f);
        leftAxis.addLimitLine(limitLine);

        legend = delayChart.getLegend();
        legend.setEnabled(false);

        // Installs the first data set; addChartValue later appends to data set 0.
        fillChart(delayChart, delayValues);

        delayChart.setDescription("");
        delayChart.setNoDataText("");
        delayChart.animateX(2000);
    }

    /**
     * Order matters: the tester and chart are reset first, then the IP is recorded, the flags are
     * set, the BSSIDs are captured, the title gets the start time, the tester starts, and finally
     * the first tick is sent at once.
     */
    private void beginTest() {
        speedTester.reset();
        resetChart();
        NetworkUtil webUtil = new NetworkUtil();
        String type = webUtil.getNetworkType(this.getApplicationContext());
        // For "UNKNOWN" the IP is left as it was from an earlier run.
        if ("WIFI".equals(type)) {
            ipAddress = NetworkUtil.getWifiIpAddress(getApplicationContext());
        } else if ("UNKNOWN".equals(type)) {
            Log.e("ly","Unknown network type");
        } else {
            ipAddress = NetworkUtil.getMobileIpAddress();
        }
        testValid = true;
        testing = true;
        progressBar.setClickText(testing);
        currentAp = getCurrentWifi();
        if (currentAp != null) {
            // Both BSSIDs get the same value, so a run starts valid until the receiver sees a
            // different one.
            initialBssid = currentBssid = currentAp.getBssid();
        } else {
            initialBssid = currentBssid = "";
        }
        detailsView.scrollTo(0,0);
        testState = 1;
        long startTime = System.currentTimeMillis();
        testTime = speedTester.formatTime(startTime);
        currentTitle = new GameSpeedTitle();
        currentTitle.setTime(startTime);

        // The first argument is the duration in minutes.
        speedTester.start(testDurationSeconds / 60,
                33);
        elapsedSeconds = 0;
        detailsView.setText(getResources().getString(R.string.game_speed_test_auto)
                + testDurationSeconds + "s" + "\n");
        appendDetail(getResources().getString(R.string.game_speed_test_result_upstream_info) + "\n");
        appendDetail(getResources().getString(R.string.game_speed_test_result_downstream_info) + "\n");
        // Sent with no delay, so the bar shows 0 immediately and later ticks follow every second.
        handler.sendEmptyMessage(1001);
    }

    /**
     * Removing pending 1001 ticks keeps the loop from scheduling a second result. The bar is
     * filled to the maximum, and the caller is responsible for producing the result.
     */
    private void stopTest() {
        testing = false;
        testState = 0;
        handler.removeMessages(1001);
        progressBar.setClickText(testing);
        progressBar.setCurrentProgressCount(testDurationSeconds);
        speedTester.stop(true);
    }

    /**
     * Shows a loading dialog and, on a single-thread executor, times how long it takes to open an
     * HTTP connection with a 2 s connect timeout. Any exception gives -1. The delay is posted as
     * 1002; shutdown lets the submitted task finish and then ends the thread.
     */
    private void pingServer() {
        pingDialog = new LoadingDialog(GameSpeddActivity.this, ResourceUtil.getString(R.string.acceptance_ping_test_toast, this));
        pingDialog.show();
        ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
        cachedThreadPool.submit(new Runnable() {
            public void run() {
                Long delayResult = -1L;
                try {
                    URL url = new URL("http://203.0.113.10");
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(2000);
                    connection.setDoInput(false);
                    long start = System.currentTimeMillis();
                    connection.connect();
                    long end = System.currentTimeMillis();
                    delayResult = end - start;
                    connection.disconnect();
                } catch(Exception e) {
                    delayResult = -1L;
                    Log.e("ly","Exception : " + e.getMessage());
                    LogUtil.getInstance().log("debug", "Exception", "e");
                }
                Message message = Message.obtain();
                message.what = 1002;
                message.obj = delayResult;
                handler.sendMessage(message);
            }
        });
        cachedThreadPool.shutdown();
    }

    /**
     * Returns null when the connection info has no BSSID, meaning no Wi-Fi link. The SSID is
     * stripped of quotes, the bandwidth is fixed at 20, and band 1 maps to "2.4G" and band 2 to
     * "5G"; any other band leaves it unset.
     */
    public ApInfo getCurrentWifi() {
        WifiInfo wifiinfo = ((WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo();
        ApInfo currentWifi = null;
        if (wifiinfo != null && !StringUtil.isEmpty(wifiinfo.getBSSID())) {
            currentWifi = new ApInfo();
            currentWifi.setSsid(wifiinfo.getSSID().replace("\"", ""));
            currentWifi.setBssid(wifiinfo.getBSSID());
            currentWifi.setRssi(wifiinfo.getRssi());
            currentWifi.setBandwidth(20);
            int band = WifiUtil.getBand(wifiinfo.getFrequency());
            if (band == 1) {
                currentWifi.setFrequencyBand("2.4G");
            } else if (band == 2) {
                currentWifi.setFrequencyBand("5G");
            }
            currentWifi.setChannel(WifiUtil.getChannel(wifiinfo.getFrequency()));
            currentWifi.setConnected(true);
            fillVendorInfo(currentWifi);
        }
        return currentWifi;
    }
    
    /**
     * Looks up the vendor from the BSSID.
     */
    private void fillVendorInfo(ApInfo apInfo) {
        apInfo.setFactory(FactoryLookup.getFactory(this, apInfo == null ? "" : apInfo.getBssid()));
    }

    /**
     * The broadcaster-permission argument delivers only broadcasts from senders holding that
     * permission. A null scheduler runs onReceive on the main thread, alongside the handler. It is
     * unregistered in onDestroy.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        final IntentFilter intent = new IntentFilter();
        intent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intent, "com.huawei.opertion.permission", null);
    }

    /**
     * Turns each value into a bar whose x index is its list position. A chart that already holds a
     * data set is left as it is.
     */
    private void fillChart(BarChart chart, List<Integer> delayValues) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int length = delayValues.size();
        for (int i = 0; i < length; i++) {
            yVals1.add(new BarEntry(delayValues.get(i), i));
        }
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            Log.e("ly", "init chart with not empty");
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, null);
            BarData data = new BarData();
            data.addDataSet(set1);
            chart.setData(data);
        }
    }

    /**
     * Bars are appended to data set 0, which is created on demand, and the y axis is rescaled when
     * a new maximum appears.
     */
    private void addChartValue(int delay) {
        // y值的最大刻度
        if (delay > maxDelay) {
            maxDelay = delay;
            // 如果大于默认值，可变化刻度
            if (maxDelay > 80) {
                // Past 80 the axis top is four thirds of the maximum with integer division; e.g.
                // 100 gives interval 33 and a top of 132, with five labels. A maximum of 80 or
                // less keeps the axis at 0–90.
                int interval = maxDelay / 3;
                leftAxis.resetAxisMaxValue();
                leftAxis.setAxisMinValue(0f);
                leftAxis.setAxisMaxValue(interval * 4);
                leftAxis.setLabelCount(5, true);
            } else {
                leftAxis.resetAxisMaxValue();
                leftAxis.setAxisMinValue(0f);
                leftAxis.setAxisMaxValue(90f);
                leftAxis.setLabelCount(5, true);
            }
        }
        BarData data = delayChart.getBarData();
        if (data == null) {
            data = new BarData();
            delayChart.setData(data);
        }
        BarDataSet set = data.getDataSetByIndex(0);
        if (set == null) {
            set = new BarDataSet(null, "");
            data.addDataSet(set);
        }
        set = styleDataSet(set);
        // Each sample adds an x label equal to the current count and an entry at the current entry
        // count, so the third sample gets index 2.
        data.addXValue("" + data.getXValCount());
        data.addEntry(new BarEntry(delay, set.getEntryCount()), 0);
        xAxis.setDrawLabels(false);
        // The visible range is widened to every x value so all bars fit, then the view moves to
        // the newest bar.
        delayChart.setVisibleXRangeMaximum(delayChart.getData().getXValCount());
        delayChart.notifyDataSetChanged();
        delayChart.moveViewToX(data.getXValCount() - 1);
    }

    /**
     * Changes the given set in place and returns the same object.
     */
    private BarDataSet styleDataSet(BarDataSet set) {
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getResources().getColor(R.color.LightSkyBlue));
        return set;
    }

    private void appendDetail(String detail) {
        detailsView.append(detail);
    }

    /**
     * Clears the sample state and rebuilds the chart through initChart. It also clears currentAp,
     * which beginTest reads again right after.
     */
    private void resetChart() {
        delayValues.clear();
        maxDelay = 0;
        delayChart.clear();
        initChart();
        currentAp = null;
        chartInfos.clear();
    }

    /**
     * Stores the title, the result record and the chart rows, all linked through currentTitle, and
     * then uploads. An invalid run is neither stored nor sent.
     */
    private void saveResults() {
        if (testValid) {
            GameSpeedTitleDao chartTitleDao = new GameSpeedTitleDao(this);
            chartTitleDao.add(currentTitle);

            GameSpeedTestResultDao resultDao = new GameSpeedTestResultDao(this);
            resultDao.add(createTestResult());

            GameSpeedChartInfoDao chartInfoDao = new GameSpeedChartInfoDao(this);
            chartInfoDao.add(chartInfos);
            uploadResults();
        }
    }

    /**
     * Adds the run's fields as parameters, with the AP fields only when currentAp is set. An
     * exception while gathering them is logged, and the upload still goes out with the parameters
     * added so far. The server URL comes from preferences, with a default.
     */
    private void uploadResults() {
        Log.e("ly", "upload");
        UploadManager uploader = new UploadManager(this.getApplicationContext());
        uploader.init();

        try {
            String operator = DeviceInfoUtils.getOperatorName(this);
            String deviceBrand = DeviceInfoUtils.getDeviceBrand();
            String androidVersion = DeviceInfoUtils.getAndroidVersion();
            uploader.addParam("type", "5");
            uploader.addParam("address", address);
            uploader.addParam("province", province);
            uploader.addParam("time", testTime);
            uploader.addParam("oprate_name", operator);
            uploader.addParam("android_version", androidVersion);
            uploader.addParam("device_brand", deviceBrand);
            
            if (currentAp != null) {
                uploader.addParam("netgeneration", currentAp.getNetGeneration());
                uploader.addParam("apVendor", currentAp.getFactory() == null ? null : currentAp.getFactory().getFactoryInfo());
                uploader.addParam("ssid", currentAp.getSsid());
                uploader.addParam("bssid", currentAp.getBssid());
            }

            uploader.addParam("phoneModel", Build.MODEL);
            uploader.addParam("gmos", null);
            uploader.addParam("ip", ipAddress);
            uploader.addParam("web_loss", webLoss);
            uploader.addParam("gateway_loss", gatewayLoss);
            uploader.addParam("ping_webpage", pingWebpage);
        } catch (Exception e) {
            LogUtil.getInstance().log("error", GameSpeddActivity.class.getSimpleName(), "Exception : " + e.getMessage());
        }
        uploader.upload(
                preferences.getString("data_upload_server_url",
                        "http://apigw.example/api/eservicegateway/operationservice/operationService"),
                null);
    }

    /**
     * Test time is stored in minutes, e.g. 120 s becomes 2.
     */
    private GameSpeedTestResult createTestResult() {
        GameSpeedTestResult testResult = new GameSpeedTestResult();
        testResult.setTitle(currentTitle);
        testResult.setTestTime(testDurationSeconds / 60);
        testResult.setDelayTime(pingWebpage);
        testResult.setUpstreamCount(upstreamCount);
        testResult.setUpstreamFailureCount(upstreamFailureCount);
        testResult.setUpstreamLoss(webLoss);
        testResult.setDownstreamCount(downstreamCount);
        testResult.setDownstreamLoss(gatewayLoss);
        return testResult;
    }

    /**
     * The callback writes address and province whenever it arrives; an upload sent before that
     * carries the initial empty strings.
     */
    private void fetchLocation() {
        ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
        cachedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                AddressFinder.getInstance().requestAddress(getApplicationContext(), new AddressFinder.AddressCallback() {
                    @Override
                    public void sendAddressCallBack(String addrStr, String province) {
                        address = addrStr;
                        GameSpeddActivity.this.province = province;
                    }

                });
            }
        });
    }

    /**
     * Applies a new duration from settings, whose extra is in minutes with a default of 1. After a
     * test has run, the bar is shown full at the new maximum.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2222 && resultCode == 2222) {
            testDurationSeconds = data.getIntExtra("game_speed_test_time", 1) * 60;
            progressBar.setMaxProgressCount(testDurationSeconds);
            if (testState != -1) {
                progressBar.setCurrentProgressCount(testDurationSeconds);
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation only while a test runs; cancel leaves the test going, and otherwise
     * the activity closes at once.
     */
    private void confirmExit() {
        if (testing) {
            new ConfirmDialog(this, getString(R.string.acceptance_is_sure_exit), new ConfirmCallback() {
                @Override
                public void confirm(int i) {
                    GameSpeddActivity.this.finish();
                }

                @Override
                public void cancel(int i) {
                }
            }, 0).show();
        } else {
            finish();
        }
    }

    /**
     * Releases the tester and unregisters the receiver that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speedTester != null) {
            speedTester.release();
        }
        unregisterReceiver(networkReceiver);
    }

    /**
     * Reacts to connectivity broadcasts. Losing the network mid-test stops the run, marks it
     * invalid and produces the result directly, because stopTest removed the tick that would have
     * scheduled it. With a network present, it only records the current BSSID, or "" without
     * Wi-Fi.
     */
    private final class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ly","NetWork change");
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())){
                if (testing) {
                    stopTest();
                    testValid = false;
                    appendDetail(getResources().getString(R.string.game_speed_test_invalid_result_unavailable_network) + "\n");
                    showTestResult();
                }
            } else {
                ApInfo wifi = getCurrentWifi();
                if (wifi != null) {
                    currentBssid = wifi.getBssid();
                } else {
                    currentBssid = "";
                }
            }
        }
    }
}
