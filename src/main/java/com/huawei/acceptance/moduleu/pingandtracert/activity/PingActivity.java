/*
 * Runs repeated ping tests against a typed, shortcut or recently used address, and shows each
 * reply both as a text line and as a bar in a chart. At the end it shows a scored summary and
 * stores it as a history record. A start goes through switchPingState(false), which saves the
 * address to a two-entry recent list and calls startPing. startPing resets the counters and
 * schedules sendPingRequest on a single-thread scheduler. Each request parses one ping output into
 * a ResultInfo and posts it to the main-thread handler, which updates counters, min/max/total and
 * the chart. A stop goes through stopPing, which appends a text summary, cancels the queued work
 * and calls updateSummary. The pinging and isIdle flags gate the handler, the background sender
 * and most click actions.
 */
package com.huawei.acceptance.moduleu.pingandtracert.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.acceptance.ResultInfo;
import com.huawei.acceptance.module.drivetest.share.ShareHelper;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.moduleu.pingandtracert.adapter.PingResultAdapter;
import com.huawei.acceptance.moduleu.pingandtracert.bean.PingHistoryRecord;
import com.huawei.acceptance.moduleu.pingandtracert.dao.PingHistoryDao;
import com.huawei.acceptance.moduleu.pingandtracert.view.PingHistoryView;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.util.BandUtil;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.wlanapp.util.bitmap.BitmapUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.keyboard.KeyboardUtil;
import com.huawei.wlanapp.util.language.LanguageUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.text.StringUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PingActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Address of the current or next run. Clicks, the custom-command result and the edit box set
     * it before switchPingState(false). sendPingRequest, both summaries, the share file and
     * saveHistory read it.
     */
    private String targetAddress = "";

    /**
     * Filled by getDhcpAddress(1), and empty until then. saveHistory never stores an address equal
     * to it.
     */
    private String gatewayAddress;

    /**
     * Filled by getDhcpAddress(2), and empty until then. Like the gateway, saveHistory keeps it
     * out of the recent list.
     */
    private String dnsAddress;

    /**
     * Text of the last shortcut or recent-history entry that was copied into the edit box before a
     * run.
     */
    private String inputAddress = "";

    /**
     * Written by the capture thread in captureChartImage. It is reset to empty first and only set
     * when the bitmap is saved, so an empty value means the save failed.
     */
    private String imagePath = "";

    private Context context;

    private EditText pingIpEdit;

    private Button deleteButton, startButton;

    private ImageView showBarChartButton;

    private ImageView customCommandButton;

    private TextView gatewayText, dnsText, otherText, huaweiText, sendLabelText, receiveLabelText,
            lostLabelText, minLabelText, maxLabelText, avgLabelText, scoreValueText, scoreUnitText,
            sendUnitText, receiveUnitText, lostUnitText, minUnitText, maxUnitText, avgUnitText,
            webSiteText, durationText, dateText, scoreText, sendCountText, receiveCountText,
            lostRateText, minTimeText, maxTimeText, avgTimeText, history1Text, history2Text;

    private ImageView shareButton, clearHistoryButton;

    private LoadingDialog loadingDialog;

    private ListView historyListView;

    private Timer timer;

    private TimerTask timerTask;

    /**
     * Set true before the capture thread starts and cleared by that thread when it finishes.
     * captureChartImage polls it to know when the image is ready.
     */
    private boolean imageCapturing;

    /**
     * True from startPing until stopPing. The handler and sendPingRequest drop results while it is
     * false, so replies still arriving from the scheduler after a stop are ignored.
     */
    private boolean pinging;

    /**
     * True when no run is active. Most click actions only act while idle and otherwise show a
     * toast. onBackPressed uses it to decide whether to ask for confirmation.
     */
    private boolean isIdle = true;

    /**
     * True when the device language is Chinese. It picks which of the two search hosts the
     * other_text shortcut pings, and which host loadHistory and saveHistory keep out of the recent
     * list.
     */
    private boolean useBaiduAddress;

    /**
     * Toggled by iv_show_barchart. While true, a click hides the result list, shows the chart and
     * flips it to false; the next click reverses this.
     */
    private boolean showingChart = true;

    /**
     * startTime comes from recordStartTime and feeds the summary date, the duration and the share
     * file name. lastClickTime is an uptime stamp used for the 2-second guard on the start button.
     */
    private long startTime, lastClickTime;

    /**
     * Last result the handler processed. It is never reset, so once any reply has been handled,
     * stopPing always takes its full summary branch.
     */
    private ResultInfo resultInfo;

    private Handler handler;

    /**
     * Created anew by each startPing and shut down by stopPing or onDestroy.
     */
    ScheduledExecutorService scheduler;

    /**
     * sendCount counts every handled result, failures included, and lostCount counts failures.
     * maxBarValue is the largest bar so far and drives axis rescaling. pingCount is the target
     * number of results, where -1 means run until stopped. packageSize and pingInterval come from
     * preferences.
     */
    private int sendCount, lostCount, maxBarValue, imageHeight, pingCount, packageSize,
            pingInterval;

    /**
     * Sum in ms of all successful reply times. Averages divide it by sendCount - lostCount, for
     * example 570 / 38 = 15.0.
     */
    private double totalTime;

    /**
     * Starts at the lowest double, so the first reply always replaces it.
     */
    private double maxTime = -Double.MAX_VALUE;

    /**
     * Starts at the highest double, so the first reply always replaces it.
     */
    private double minTime = Double.MAX_VALUE;

    /**
     * Result text lines of the current run (not saved addresses). startPing clears it, while the
     * handler and stopPing append to it.
     */
    private List<String> historyList = new ArrayList<String>(16);

    /**
     * The list the adapter holds. refreshHistoryList refills it from historyList, so the adapter's
     * data changes only there.
     */
    private List<String> historyListCopy = new ArrayList<String>(16);

    private String pingResult;

    private PingResultAdapter adapter;

    /**
     * Seeds the chart in initBarData. resetChart clears it before each run.
     */
    private List<Integer> barValues = new ArrayList<>();

    private BarChart barChart;

    private YAxis leftAxis;

    private XAxis xAxis;

    /**
     * Dashed horizontal marker at 80 ms on the left axis.
     */
    private LimitLine delayLimitLine;

    private Legend legend;

    private LinearLayout historyLayout, summaryLayout, barChartLayout;

    private SharedPreferencesUtil preferences;

    /**
     * Record built by the last updateSummary call and handed to the share image. It is null until
     * a run has been summarized.
     */
    private PingHistoryRecord summaryInfo = null;

    /**
     * Wi-Fi SSID captured when a run starts and stored in the summary record.
     */
    private String ssid;

    public PingActivity()
    {
        // The handler is built in the constructor, which runs on the main thread, so its messages
        // are handled on the main looper. That lets it touch views while sendPingRequest posts
        // from the scheduler thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // Messages queued before stopPing cleared the flag are discarded here, so a
                // stopped run's counters stay frozen.
                if (!pinging)
                {
                    return;
                }
                // The first result of a run closes the loading dialog that switchPingState showed.
                loadingDialog.dismiss();
                resultInfo = (ResultInfo) msg.obj;
                sendCount++;
                // A parsed reply has an address or byte count. The failure object built in
                // sendPingRequest's catch block has neither, so it falls to the lost branch.
                if (resultInfo.getPingByte() != null || resultInfo.getPingAddress() != null)
                {
                    // The line shows the sequence number, the reply address, and the parsed byte
                    // count minus 8 (a field of 40 shows as 32), followed by the time label.
                    String contentStr = sendCount
                            + "."
                            + String.format(ResourceUtil.getString(R.string.acceptance_repeat_roam, context),
                            resultInfo.getPingAddress())
                            + ResourceUtil.getString(R.string.acceptance_newline, context)
                            + ResourceUtil.getString(R.string.acceptance_byte_roam, context)
                            + (Integer.parseInt(resultInfo.getPingByte().trim()) - 8) + ","
                            + ResourceUtil.getString(R.string.acceptance_tm_roam, context);
                    // If the time text does not parse, pingTime stays 0.0 and the reply still
                    // counts as received, with 0 ms in totals, min and chart.
                    double pingTime = 0.0;
                    try
                    {
                        pingTime = Double.parseDouble(BandUtil.parseTime(resultInfo
                                .getPingTime().trim()));
                    }
                    catch (NumberFormatException e)
                    {
                        LogUtil.getInstance().log("debug", "PingNewActivity", "NumberFormatException");
                    }

                    contentStr += pingTime + ResourceUtil.getString(R.string.acceptance_tm_point_roam, context)
                            + ResourceUtil.getString(R.string.acceptance_ttl_roam, context) + resultInfo.getPingTtl();
                    // The bar uses the truncated integer time, so 12.7 ms draws as 12.
                    addBarEntry((int) pingTime);

                    historyList.add(contentStr);
                    totalTime += pingTime;
                    // Greater-or-equal comparison keeps maxTime at the largest reply time seen in
                    // this run.
                    if (MathUtil.compare(pingTime, maxTime) == 1
                            || MathUtil
                            .compare(pingTime, maxTime) == 0)
                    {
                        maxTime = pingTime;
                    }
                    // Less-or-equal comparison keeps minTime at the smallest reply time seen in
                    // this run.
                    if (MathUtil.compare(pingTime, minTime) == -1
                            || MathUtil
                            .compare(pingTime, minTime) == 0)
                    {
                        minTime = pingTime;
                    }
                }
                else
                {
                    // A failed or unparsable request counts as sent and lost, and gets an error
                    // line in the list.
                    lostCount++;
                    historyList.add(sendCount
                            + "."
                            + ResourceUtil.getString(R.string.acceptance_ping_error_ssid,
                            context));
                }
                // Redraws the list after every result, success or failure.
                refreshHistoryList();
                // With pingCount -1 the run only ends by user action. Otherwise, with the default
                // 1000, the 1000th handled result stops the run and shows the summary.
                if (sendCount >= pingCount && pingCount != -1)
                {
                    switchPingState(true);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // context must be set before initViews, because loadHistory reads preferences through it.
        // initSummaryViews must run before recordStartTime, which hides summaryLayout.
        setContentView(R.layout.module_pingandtracert_activity_ping);
        context = this;
        initViews();
        initSummaryViews();
        recordStartTime();
        initListeners();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Re-reads the settings each time the screen becomes visible, so values changed in
        // PingSettingActivity apply on return. The defaults are 32 bytes, 1000 results and 1000
        // ms. The keys must match the ones the settings screen writes, spelled as they are here.
        preferences = SharedPreferencesUtil.getInstance(this);
        packageSize = preferences.getInt("ping_test_package_szie", 32);
        pingCount = preferences.getInt("ping_test_time", 1000);
        pingInterval = preferences.getInt("ping_test_interval", 1000);
    }

    /**
     * Wires the title bar, address shortcuts, recent-address row and chart, picks the search
     * shortcut by language and shows the saved recent addresses.
     */
    private void initViews()
    {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_main_ping_test_title), this);
        titleBar.setFirstIcon(R.mipmap.setting_newucd, this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        pingIpEdit = findViewById(R.id.ping_ip);
        deleteButton = findViewById(R.id.delete_btn);
        deleteButton.setVisibility(View.GONE);
        startButton = findViewById(R.id.bt_ipstart);
        historyListView = findViewById(R.id.lv_ip_record);
        gatewayText = findViewById(R.id.gateway_text);
        gatewayText = findViewById(R.id.gateway_text);
        gatewayText = findViewById(R.id.gateway_text);
        gatewayText = findViewById(R.id.gateway_text);
        huaweiText = findViewById(R.id.huawei_text);
        huaweiText.setOnClickListener(this);
        gatewayText = findViewById(R.id.gateway_text);
        gatewayText.setOnClickListener(this);
        customCommandButton = findViewById(R.id.iv_customconmmand);
        customCommandButton.setOnClickListener(this);
        dnsText = findViewById(R.id.dns_text);
        dnsText.setOnClickListener(this);
        otherText = findViewById(R.id.other_text);
        otherText.setOnClickListener(this);
        historyLayout = findViewById(R.id.ll_history);
        historyLayout.setVisibility(View.GONE);
        history2Text = findViewById(R.id.tv_history2);
        history2Text.setOnClickListener(this);
        clearHistoryButton = findViewById(R.id.iv_clear);
        clearHistoryButton.setOnClickListener(this);
        history1Text = findViewById(R.id.tv_history1);
        history1Text.setOnClickListener(this);
        barChart = findViewById(R.id.ping_bar_chart);
        showBarChartButton = findViewById(R.id.iv_show_barchart);
        showBarChartButton.setOnClickListener(this);
        barChartLayout = findViewById(R.id.layout_barchart);
        // The language check decides both the label shown on other_text and the host that the
        // shortcut later pings.
        useBaiduAddress = LanguageUtil.getInstance().isChinese(this);
        if(useBaiduAddress){
            otherText.setText(getString(R.string.ping_address_baidu));
        }else{
            otherText.setText(getString(R.string.ping_address_google));
        }
        // The loading dialog can be dismissed with back but not by touching outside it. The
        // handler also dismisses it on the first result.
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        dnsAddress = "";
        gatewayAddress = "";
        // Local list of saved recent addresses, separate from the historyList field that holds
        // result lines.
        List<String> historyList = loadHistory();
        showHistory(historyList);
        initChart();
    }

    private void initSummaryViews()
    {
        // Every summary tile reuses the child ids tv_first, tv_second and tv_unit, so each lookup
        // runs inside its own tile layout to get the right view.
        summaryLayout = findViewById(R.id.ll_summary);
        webSiteText = findViewById(R.id.tv_web_site);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        View timeLayout = findViewById(R.id.ll_time);
        durationText = timeLayout.findViewById(R.id.tv_first);
        dateText = timeLayout.findViewById(R.id.tv_second);
        timeLayout.findViewById(R.id.tv_unit).setVisibility(View.GONE);
        View scoreLayout = findViewById(R.id.ll_score);
        scoreValueText = scoreLayout.findViewById(R.id.tv_first);
        scoreText = scoreLayout.findViewById(R.id.tv_second);
        scoreUnitText = scoreLayout.findViewById(R.id.tv_unit);
        RelativeLayout sendLayout = findViewById(R.id.ll_send);
        sendCountText = sendLayout.findViewById(R.id.tv_first);
        sendLabelText = sendLayout.findViewById(R.id.tv_second);
        sendUnitText = sendLayout.findViewById(R.id.tv_unit);
        RelativeLayout receiveLayout = findViewById(R.id.ll_receive);
        receiveCountText = receiveLayout.findViewById(R.id.tv_first);
        receiveLabelText = receiveLayout.findViewById(R.id.tv_second);
        receiveUnitText = receiveLayout.findViewById(R.id.tv_unit);
        RelativeLayout lostLayout = findViewById(R.id.ll_lost);
        lostRateText = lostLayout.findViewById(R.id.tv_first);
        lostLabelText = lostLayout.findViewById(R.id.tv_second);
        lostUnitText = lostLayout.findViewById(R.id.tv_unit);
        RelativeLayout minLayout = findViewById(R.id.ll_min);
        minTimeText = minLayout.findViewById(R.id.tv_first);
        minLabelText = minLayout.findViewById(R.id.tv_second);
        minUnitText = minLayout.findViewById(R.id.tv_unit);
        RelativeLayout maxLayout = findViewById(R.id.ll_max);
        maxTimeText = maxLayout.findViewById(R.id.tv_first);
        maxLabelText = maxLayout.findViewById(R.id.tv_second);
        maxUnitText = maxLayout.findViewById(R.id.tv_unit);
        View avgLayout = findViewById(R.id.ll_avg);
        avgTimeText = avgLayout.findViewById(R.id.tv_first);
        avgLabelText = avgLayout.findViewById(R.id.tv_second);
        avgUnitText = avgLayout.findViewById(R.id.tv_unit);
    }

    private void recordStartTime()
    {
        // Called at creation and again by each startPing, so the date and duration measure from
        // the start of the latest run. The summary stays hidden until updateSummary shows it.
        startTime = System.currentTimeMillis();
        summaryLayout.setVisibility(View.GONE);
    }

    private void initChart()
    {
        // Chart is static: no touch, zoom or grid background, and the x axis has no labels.
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawBorders(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setPinchZoom(false);
        barChart.setTouchEnabled(false);
        xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        // Starts the left axis at 0–600 with 5 evenly spaced labels. addBarEntry replaces these
        // bounds once bars arrive.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(600f);
        leftAxis.setLabelCount(5, true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(getResources().getColor(R.color.DARK));
        barChart.getAxisRight().setEnabled(false);
        // Threshold line at 80 ms. addBarEntry's choice of a 90 ms axis for small values keeps
        // this line in view.
        float limit = 80f;
        delayLimitLine = new LimitLine(limit,
                getResources().getString(R.string.game_speed_test_kpi_delay_time));
        delayLimitLine.setLineColor(Color.rgb(218, 165, 32));
        delayLimitLine.setTextColor(Color.rgb(218, 165, 32));
        delayLimitLine.enableDashedLine(xAxis.getAxisLineWidth(), 5, 0);
        delayLimitLine.setLineWidth(6);
        delayLimitLine.setTextSize(12f);
        leftAxis.addLimitLine(delayLimitLine);
        legend = barChart.getLegend();
        legend.setEnabled(false);
        // Installs a data set so addBarEntry finds dataset index 0. resetChart calls this method
        // again after clearing the chart.
        initBarData(barChart, barValues);
        barChart.setDescription("");
        barChart.setNoDataText("");

        barChart.animateX(2000);
    }

    /**
     * Builds one bar per value, at x positions 0, 1, 2 and so on. The new data set is only
     * attached when the chart has no data yet; after barChart.clear() in resetChart that is always
     * the case.
     */
    private void initBarData(BarChart mChart, List<Integer> yValues)
    {
        BarData data;
        int count = yValues.size();
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < count; i++)
        {
            yVals.add(new BarEntry(yValues.get(i), i));
        }
        if (mChart.getData() != null &&
                ((BarData) mChart.getData()).getDataSetCount() > 0)
        {
            Log.e("ly", "init chart with not empty");
        }
        else
        {
            // The data set gets a null label; the legend that would show it is disabled.
            BarDataSet set = new BarDataSet(yVals, null);
            data = new BarData();
            data.addDataSet(set);
            mChart.setData(data);
        }
    }

    private void updateSummary()
    {
        // Fills the summary tiles from the run's counters, derives a loss rate and score, and
        // inserts the result as a PingHistoryRecord. Every call adds one database row.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(startTime);
        String str = formatter.format(curDate);
        dateText.setText(str);
        // Elapsed whole seconds since startTime are split into hours, minutes and seconds, so 3725
        // s shows as 01:02:05.
        int totalSeconds = MathUtil.toInt((System.currentTimeMillis() - startTime) / 1000);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        String timeStr = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        durationText.setText(timeStr);
        String scoreStr;
        double averageLost = 0.0;
        // Loss percent with two decimals, so 3 lost of 40 gives 7.5. With no results sent it stays
        // 0.0, and it is capped at 100.
        if (sendCount > 0)
        {
            averageLost = MathUtil.divide(lostCount * 100, sendCount, 2);
        }
        averageLost = averageLost > 100 ? 100.0 : averageLost;

        boolean success = false;
        int score = 0;
        summaryLayout.setVisibility(View.VISIBLE);
        sendCountText.setText(String.valueOf(sendCount));
        sendLabelText.setText(getString(R.string.acceptance_ping_send_title));
        sendUnitText.setText(getString(R.string.acceptance_fre_unit));
        receiveCountText.setText(String.valueOf(sendCount - lostCount));
        receiveLabelText.setText(getString(R.string.acceptance_ping_receive_title));
        receiveUnitText.setText(getString(R.string.acceptance_fre_unit));
        lostRateText.setText(averageLost + "%");
        lostLabelText.setText(getString(R.string.acceptance_ping_lost_title));
        lostUnitText.setText("");
        scoreStr = getString(R.string.acceptance_wifi_monitor_speed_ping_bad);
        // At least one reply arrived. The score is the integer mean of the loss score and the
        // delay score; 85 or more is excellent, 70 to 84 is good, and lower is bad.
        if (lostCount < sendCount)
        {
            success = true;
            // Average over received replies only, one decimal, so 570 ms over 38 replies gives
            // 15.0.
            double averageTime = MathUtil.divide(totalTime, sendCount - lostCount, 1);
            score =
                (ScoreUtil.getLossScore(MathUtil.round(averageLost)) + ScoreUtil.getDelayScore(MathUtil
                            .round(averageTime))) / 2;
            if (score >= 85)
            {
                scoreStr = getString(R.string.acceptance_wifi_monitor_speed_ping_excellent);
            }
            else if (score < 85 && score >= 70)
            {
                scoreStr = getString(R.string.acceptance_wifi_monitor_speed_ping_good);
            }
            else
            {
                scoreStr = getString(R.string.acceptance_wifi_monitor_speed_ping_bad);
            }

            minTimeText.setText(String.valueOf(minTime));
            minLabelText.setText(getString(R.string.acceptance_ping_min_time_title));
            minUnitText.setText(getString(R.string.acceptance_ac_ms));
            maxTimeText.setText(String.valueOf(maxTime));
            maxLabelText.setText(getString(R.string.acceptance_ping_max_time_title));
            maxUnitText.setText(getString(R.string.acceptance_ac_ms));
            avgTimeText.setText(String.valueOf(averageTime));
            avgLabelText.setText(getString(R.string.acceptance_ping_avg_time_title));
            avgUnitText.setText(getString(R.string.acceptance_ac_ms));
        }
        else
        {
            // With no replies, min, max and average show N/A, the score stays 0 and the verdict
            // stays the bad label.
            minTimeText.setText("N/A");
            minLabelText.setText(getString(R.string.acceptance_ping_min_time_title));
            minUnitText.setText("");
            maxTimeText.setText("N/A");
            maxLabelText.setText(getString(R.string.acceptance_ping_max_time_title));
            maxUnitText.setText("");
            avgTimeText.setText("N/A");
            avgLabelText.setText(getString(R.string.acceptance_ping_avg_time_title));
            avgUnitText.setText("");
        }
        scoreText.setText(scoreStr);
        scoreValueText.setText(String.valueOf(score));
        scoreUnitText.setText(getString(R.string.acceptance_ac_score));
        webSiteText.setText(targetAddress);
        // Stores the same figures as the tiles. With no replies the times are stored as "-1"
        // rather than N/A.
        summaryInfo = new PingHistoryRecord();
        summaryInfo.setSsid(ssid);
        summaryInfo.setAddress(targetAddress);
        summaryInfo.setSuccess(success);
        summaryInfo.setTestTime(formatter.format(curDate));
        summaryInfo.setDuration(timeStr);
        summaryInfo.setScore(score);
        summaryInfo.setSendCount(sendCount);
        summaryInfo.setReceiveCount(sendCount - lostCount);
        summaryInfo.setLostRate(averageLost);
        if (success)
        {
            summaryInfo.setMinTime("" + minTime);
            summaryInfo.setMaxTime("" + maxTime);
            summaryInfo.setAvgTime("" + MathUtil.divide(totalTime, sendCount - lostCount, 1));
        }
        else
        {
            summaryInfo.setMinTime("-1");
            summaryInfo.setMaxTime("-1");
            summaryInfo.setAvgTime("-1");
        }
        new PingHistoryDao(this).insert(summaryInfo);
    }

    /**
     * stop=true ends the run, shows the summary and closes the dialog. stop=false records the
     * address in the recent list, shows the dialog and starts pinging. Either way the controls
     * then follow isIdle.
     */
    private void switchPingState(boolean stop)
    {
        isIdle = stop;
        if (isIdle)
        {
            stopPing(true);
            loadingDialog.dismiss();
        }
        else
        {
            // The address is saved before startPing, so the recent row updates as soon as a run
            // begins.
            saveHistory(targetAddress);
            loadingDialog.show();
            startPing();
        }
        updateControls(isIdle);
    }

    private void startPing()
    {
        // All per-run state is reset before pinging is set true, so the handler never mixes a new
        // run's results into old totals.
        resetChart();
        sendCount = 0;
        lostCount = 0;
        maxTime = -Double.MAX_VALUE;
        minTime = Double.MAX_VALUE;
        totalTime = 0.0;
        historyList.clear();
        refreshHistoryList();
        pinging = true;
        // Reads the interval again so the scheduler and the ping argument use the latest
        // preference value.
        pingInterval = preferences.getInt("ping_test_interval", 1000);
        scheduler = Executors.newScheduledThreadPool(1);
        // First request after 2 ms, then one per interval on a single thread. A ping that takes
        // longer than the interval delays the next one instead of overlapping it.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendPingRequest();
            }
        }, 2, pingInterval, TimeUnit.MILLISECONDS);
        recordStartTime();
        ssid = getWifiSsid();
    }

    /**
     * SSID of the current Wi-Fi connection as formatted by WifiUtil, or an empty string when there
     * is no connection info.
     */
    private String getWifiSsid()
    {
        WifiManager wifiManager =
                (WifiManager) getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiConnectionInfo = wifiManager.getConnectionInfo();
        String ssid = "";
        if (wifiConnectionInfo != null)
        {
            ssid = WifiUtil.formatSsid(wifiConnectionInfo.getSSID());
        }
        return ssid;
    }

    /**
     * Runs on the scheduler thread. Each call sends one echo with the configured size to
     * targetAddress and posts exactly one message while pinging is true: a parsed ResultInfo or an
     * empty one for failure.
     */
    private void sendPingRequest()
    {
        List<String> list = BandUtil
                .ping(this, "1", String.valueOf(packageSize), pingInterval + "", targetAddress);
        // With several output lines the second line is parsed, otherwise the only one.
        if (list.size() > 1)
        {
            pingResult = list.get(1);
        }
        else
        {
            pingResult = list.get(0);
        }
        ResultInfo resultInfo = new ResultInfo();
        // Fields are cut out between fixed markers. When a marker is missing, the bad indices
        // raise StringIndexOutOfBoundsException and the catch block posts an empty result, which
        // the handler counts as lost.
        try
        {
            resultInfo.setRoam(false);
            resultInfo.setPingAddress(pingResult.substring(pingResult.indexOf("from") + 4,
                    pingResult.indexOf(":")));
            resultInfo.setPingByte(pingResult.substring(pingResult.indexOf("data.") + 6,
                    pingResult.indexOf("from") - 6));
            // The time field comes from the statistics line through parsePingAverage. The handler
            // later turns it into a number with BandUtil.parseTime.
            resultInfo.setPingTime(parsePingAverage(pingResult));
            resultInfo.setPingTtl(pingResult.substring(pingResult.indexOf("ttl=") + 4,
                    pingResult.indexOf("time=")));

            Message msg = new Message();
            msg.obj = resultInfo;
            if (pinging)
            {
                handler.sendMessage(msg);
            }
        }
        catch (StringIndexOutOfBoundsException e)
        {
            ResultInfo failure = new ResultInfo();
            failure.setRoam(false);
            Message msg = new Message();
            msg.obj = failure;
            if (pinging)
            {
                handler.sendMessage(msg);
            }
        }
    }

    // Reads the average value out of the "min/avg/max" summary line of the ping output
    private String parsePingAverage(String ping)
    {
        // Takes the text from the "min/avg/max" label up to the next "ms". It skips the first 15
        // characters of the label so that only value slashes match. For "min/avg/max/mdev =
        // 1.2/3.4/5.6/0.7 ms" the first slash found is the one after 1.2, and the method returns
        // "3.4".
        int startIndex = ping.indexOf("min/avg/max");
        int endIndex = ping.indexOf("ms", startIndex);
        String substring = ping.substring(startIndex, endIndex);
        int first = substring.indexOf("/", 15);
        int second = substring.indexOf("/", first + 1);
        return substring.substring(first + 1, second);
    }

    private void stopPing(boolean showSummary)
    {
        // resultInfo is only assigned by the handler and never reset, so this whole block runs
        // only once at least one result has been handled in this activity's lifetime. Otherwise
        // only the run itself is stopped.
        if (resultInfo != null)
        {
            // Builds the closing text block: source address (falling back to targetAddress), sent,
            // received and lost counts with an integer loss percent, plus min/max/average when any
            // reply arrived.
            StringBuffer sb = new StringBuffer();
            String ip =  resultInfo.getPingAddress();
            if (StringUtil.isEmpty(ip))
            {
                ip = targetAddress;
            }
            sb.append(String.format(ResourceUtil.getString(R.string.acceptance_ping_result_from,
                    this), ip));
            sb.append(ResourceUtil.getString(R.string.acceptance_newline, this));
            sb.append(" ");
            sb.append(" ");

            int averageLost = 0;
            if (sendCount > 0)
            {
                // Integer division truncates, so 2 lost of 40 gives 5 here, while updateSummary
                // gives 5.0 with decimals.
                averageLost = lostCount * 100 / sendCount;
            }
            sb.append(String.format(ResourceUtil
                            .getString(R.string.acceptance_ping_result_time_num, this),
                    sendCount, sendCount - lostCount, lostCount, averageLost));
            sb.append(ResourceUtil.getString(R.string.acceptance_ping_result_lose_end, this));
            if (lostCount < sendCount)
            {
                sb.append(ResourceUtil.getString(R.string.acceptance_newline, this));
                sb.append(ResourceUtil.getString(R.string.acceptance_ping_result_time_title, this));
                sb.append(ResourceUtil.getString(R.string.acceptance_newline, this));
                sb.append(" ");
                sb.append(" ");
                sb.append(String.format(ResourceUtil
                                .getString(R.string.acceptance_ping_result_time, this),
                        "" + minTime, "" + maxTime,
                        ("" + MathUtil.divide(totalTime, sendCount - lostCount, 1))));
            }
            StringBuffer endData = sb.append(ResourceUtil.getString(R.string.acceptance_newline, this));
            historyList.add(endData.toString());
            refreshHistoryList();
            // Cleared before queued messages are removed and before the scheduler stops, so any
            // result still being produced is dropped by the pinging checks.
            pinging = false;
            if (timer != null)
            {
                timer.cancel();
            }
            if (timerTask != null)
            {
                timerTask.cancel();
            }
            if (handler != null)
            {
                handler.removeCallbacksAndMessages(null);
            }
            if (showSummary)
            {
                // The summary is computed before the scheduler is shut down. This is safe for the
                // counters because the handler ignores results once pinging is false.
                updateSummary();
            }
            if (scheduler != null)
            {
                Log.e("--", "stopPing: ");
                // Stops new runs, waits up to 8 ms for a running ping to finish, then interrupts
                // it with shutdownNow.
                scheduler.shutdown();
                try
                {
                    if (!scheduler.awaitTermination(8, TimeUnit.MILLISECONDS))
                    {
                        scheduler.shutdownNow();
                    }
                }
                catch (InterruptedException e)
                {
                    LogUtil.getInstance().log("debug", PingActivity.class.getName(),
                            "InterruptedException");
                    scheduler.shutdownNow();
                }
            }
        }
        else
        {
            // Path taken when no result has ever been handled: it only stops the work, with no
            // text block and no summary.
            pinging = false;
            handler.removeCallbacksAndMessages(null);
            if (scheduler != null)
            {
                scheduler.shutdownNow();
            }
        }
    }

    /**
     * While a run is active the address box is greyed and disabled and the delete button cannot be
     * clicked. The start button's text switches between its start and stop labels.
     */
    private void updateControls(boolean isIdle)
    {
        if (isIdle)
        {
            startButton
                    .setText(ResourceUtil.getString(R.string.acceptance_setting_ping, this));
            pingIpEdit.setEnabled(true);
            deleteButton.setClickable(true);
            pingIpEdit.setTextColor(Color.BLACK);
        }
        else
        {
            startButton.setText(ResourceUtil.getString(R.string.acceptance_ping_stop, this));
            pingIpEdit.setEnabled(false);
            deleteButton.setClickable(false);
            pingIpEdit.setTextColor(Color.GRAY);
        }
    }

    private void initListeners()
    {
        pingIpEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // The delete button is shown only when the box holds non-blank text.
                if (!StringUtil.isEmpty(
                        pingIpEdit.getText().toString().trim()))
                {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
        deleteButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /**
     *
     * @param intExtra 1：为网关；2：为dns
     * @return ip
     */
    public String getDhcpAddress(int intExtra)
    {
        // Any argument other than 1 reads the first DNS server. A zero address yields an empty
        // string, which the callers treat as unavailable. The result is also cached in
        // gatewayAddress or dnsAddress for saveHistory.
        String ip;
        WifiManager wifiManager =
                (WifiManager) getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null)
        {
            ip = "";
        }
        else
        {
            if (intExtra == 1)
            {
                gatewayAddress = dhcpInfo.gateway == 0 ? "" : Formatter.formatIpAddress(dhcpInfo.gateway);
                ip = gatewayAddress;
            }
            else
            {
                dnsAddress = dhcpInfo.dns1 == 0 ? "" : Formatter.formatIpAddress(dhcpInfo.dns1);
                ip = dnsAddress;
            }
        }
        return ip;
    }

    @Override
    public void onBackPressed()
    {
        // When idle, it leaves without a summary. During a run it asks for confirmation, then
        // stops with a summary (which inserts a history record) and leaves.
        if (isIdle)
        {
            stopPing(false);
            finish();
        }
        else
        {
            new ConfirmDialog(this
                    , getString(R.string.acceptance_is_sure_exit)
                              , new ConfirmCallback()
                              {
                                  @Override
                                  public void confirm(int which)
                                  {
                                      stopPing(true);
                                      finish();

                                  }

                                  @Override
                                  public void cancel(int which)
                                  {

                                  }
                              }
                              , 0).show();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Queued results are dropped and the scheduler is stopped the same way as in stopPing, so
        // no work continues after the screen is gone.
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        if (scheduler != null)
        {
            scheduler.shutdown();
            try
            {
                if (!scheduler.awaitTermination(8, TimeUnit.MILLISECONDS))
                {
                    scheduler.shutdownNow();
                }
            }
            catch (InterruptedException e)
            {
                LogUtil.getInstance().log("debug", PingActivity.class.getName(),
                        "InterruptedException");
                scheduler.shutdownNow();
            }
        }
        if (timer != null)
        {
            timer.cancel();
        }
        if (timerTask != null)
        {
            timer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1003 matches the one used when launching ConmmandActivity. The chosen
        // address comes back under the "conmmand" extra.
        if (requestCode == 1003)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Bundle bundleExtras = data.getExtras();
                String ip = bundleExtras
                        .getString("conmmand");
                pingIpEdit.setText(ip);
                targetAddress = ip;
                // Starts pinging at once when idle and an address was returned. lastClickTime is
                // set so the start button's 2-second guard also applies.
                if (!StringUtil.isEmpty(ip) && isIdle)
                {
                    lastClickTime = SystemClock.uptimeMillis();
                    switchPingState(false);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only finger-down events are checked: a touch outside the focused view hides the soft
        // keyboard. The event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View currentFocus = getCurrentFocus();
            if (currentFocus != null)
            {
                if (KeyboardUtil.isTouchOutside(currentFocus, ev))
                {
                    KeyboardUtil.hideSoftInput(this, currentFocus.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resetChart()
    {
        // Clearing the chart leaves it with no data, so the initChart and initBarData calls
        // install a fresh empty data set and the default 0–600 axis.
        barValues.clear();
        maxBarValue = 0;
        barChart.clear();
        initChart();
    }

    /**
     * Appends one bar and rescales the left axis only when the value is a new maximum. Above 80
     * the top becomes 4 * (max / 3) in integer math, so 150 gives 200 and 100 gives 132. Otherwise
     * the top is fixed at 90, which keeps the 80 ms line visible.
     */
    private void addBarEntry(int value)
    {
        if (value > maxBarValue)
        {
            maxBarValue = value;
            if (maxBarValue > 80)
            {
                int step = maxBarValue / 3;
                leftAxis.resetAxisMaxValue();
                leftAxis.setAxisMinValue(0);
                leftAxis.setAxisMaxValue(4 * step);
                leftAxis.setLabelCount(5, true);
            }
            else
            {
                leftAxis.resetAxisMaxValue();
                leftAxis.setAxisMinValue(0);
                leftAxis.setAxisMaxValue(90);
                leftAxis.setLabelCount(5, true);
            }
        }

        // Creates the data or the data set if missing, so a bar can be added even if the chart
        // lost its data.
        BarData data = barChart.getBarData();
        if (data == null)
        {
            data = new BarData();
            barChart.setData(data);
        }
        BarDataSet set = ((BarData) barChart.getData()).getDataSetByIndex(0);
        if (set == null)
        {
            set = new BarDataSet(null, "");
            data.addDataSet(set);
        }
        set = styleBarDataSet(set);
        // Each bar gets an x label equal to its index and sits at the next entry position of
        // dataset 0.
        data.addXValue("" + data.getXValCount());
        data.addEntry(new BarEntry(value, set.getEntryCount()), 0);
        xAxis.setDrawLabels(false);
        // The visible range equals the number of bars, so every bar of the run fits on screen. The
        // view then scrolls to the newest bar.
        barChart.setVisibleXRangeMaximum(((BarData) barChart.getData()).getXValCount());
        barChart.notifyDataSetChanged();
        barChart.moveViewToX(data.getXValCount() - 1);
    }

    private BarDataSet styleBarDataSet(BarDataSet set)
    {
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getResources().getColor(R.color.LightSkyBlue));
        return set;
    }

    private void refreshHistoryList()
    {
        // The adapter works on historyListCopy, refilled from historyList on each call. The first
        // call creates the adapter; later calls swap the data and scroll to the last line.
        if (historyList == null)
        {
            historyList = new ArrayList<>(16);
        }
        historyListCopy.clear();
        historyListCopy.addAll(historyList);
        if (adapter == null)
        {
            adapter = new PingResultAdapter(this,
                    historyListCopy);
            historyListView.setAdapter(adapter);
        }
        else
        {
            adapter.setData(historyListCopy);
            adapter.notifyDataSetChanged();
            historyListView.setSelection(adapter.getCount());
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches all clicks by view id. Every action that would start a run or leave the
        // screen only works while idle; otherwise it shows a toast.
        int id = v.getId();
        if (id == R.id.tv_title)
        {
            onBackPressed();
        }
        else if (id == R.id.iv_first)
        {
            if (isIdle)
            {
                startActivity(new Intent(this, PingSettingActivity.class));
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                ResourceUtil.getString(R.string.acceptance_ping_setting_toast,
                                        this));
            }
        }
        else if (id == R.id.iv_second)
        {
            if (isIdle)
            {
                startActivity(new Intent(this, PingHistoryTitleActivity.class));
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                ResourceUtil.getString(
                                        R.string.acceptance_ping_tracert_history_toast,
                                        this));
            }
        }
        else if (id == R.id.huawei_text)
        {
            if (isIdle)
            {
                lastClickTime = SystemClock.uptimeMillis();
                // Fixed shortcut host: it fills the box and starts a run immediately. saveHistory
                // never stores this address.
                inputAddress = "www.huawei.com";
                pingIpEdit.setText(inputAddress);
                targetAddress = inputAddress;
                switchPingState(false);
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                ResourceUtil.getString(
                                        R.string.acceptance_ping_tracert_history_toast,
                                        this));
            }
        }
        else if (id == R.id.bt_ipstart)
        {
            // Ignores presses within 2000 ms of the last start or stop, including runs started
            // from shortcuts, which also set lastClickTime.
            if (SystemClock.uptimeMillis() - lastClickTime < 2000)
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_toast));
            }
            else
            {
                lastClickTime = SystemClock.uptimeMillis();
                if (isIdle)
                {
                    // The trimmed box text becomes the target. An empty box only shows a toast.
                    targetAddress = pingIpEdit.getText().toString().trim();
                    if (StringUtil.isEmpty(targetAddress))
                    {
                        ToastUtil.getInstance()
                                .showToastById(this,
                                        R.string.acceptance_port_ip_not_null);
                    }
                    else
                    {
                        switchPingState(false);
                    }
                }
                else
                {
                    switchPingState(true);
                }
            }
        }
        else if (id == R.id.delete_btn)
        {
            // Clears the box and any error marker. afterTextChanged then hides this button.
            pingIpEdit.setText("");
            pingIpEdit.setError(null);
        }
        else if (id == R.id.gateway_text)
        {
            if (isIdle)
            {
                lastClickTime = SystemClock.uptimeMillis();
                // Pings the DHCP gateway when one is known, otherwise shows a toast. The address
                // is cached so it stays out of the recent list.
                String ip = getDhcpAddress(1);
                if (StringUtil.isEmpty(ip))
                {
                    ToastUtil.getInstance()
                            .showToastById(this,
                                    R.string.acceptance_gateway_null);
                }
                else
                {
                    pingIpEdit.setText(ip);
                    targetAddress = ip;
                    switchPingState(false);
                }
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_tracert_history_toast));
            }
        }
        else if (id == R.id.dns_text)
        {
            if (isIdle)
            {
                lastClickTime = SystemClock.uptimeMillis();
                // Same flow as the gateway shortcut, using the first DNS server.
                String ip = getDhcpAddress(2);
                if (StringUtil.isEmpty(ip))
                {
                    ToastUtil.getInstance()
                            .showToastById(this,
                                    R.string.acceptance_dns_null);
                }
                else
                {
                    pingIpEdit.setText(ip);
                    targetAddress = ip;
                    switchPingState(false);
                }
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_tracert_history_toast));
            }
        }
        else if (id == R.id.other_text)
        {
            if (isIdle)
            {
                lastClickTime = SystemClock.uptimeMillis();
                // The host matches the label set in initViews, which depends on the device
                // language.
                if (useBaiduAddress)
                {
                    inputAddress = "www.baidu.com";
                }
                else
                {
                    inputAddress = "www.google.com";
                }
                pingIpEdit.setText(inputAddress);
                targetAddress = inputAddress;
                switchPingState(false);
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_tracert_history_toast));
            }
        }
        else if (id == R.id.iv_customconmmand)
        {
            if (isIdle)
            {
                // Opens the command picker; its answer arrives in onActivityResult with request
                // code 1003.
                Intent intent = new Intent(PingActivity.this, ConmmandActivity.class);
                intent.putExtra("type", 1);
                this.startActivityForResult(intent, 1003);
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_tracert_history_toast));
            }
        }
        else if (id == R.id.iv_settings)
        {
            if (isIdle)
            {
                startActivity(new Intent(this, PingSettingActivity.class));
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_setting_toast));
            }
        }
        else if (id == R.id.iv_share)
        {
            // Sharing is not gated by isIdle.
            sharePingResult();
        }
        else if (id == R.id.tv_history1)
        {
            if (isIdle)
            {
                lastClickTime = SystemClock.uptimeMillis();
                // tv_history1 shows the newest saved address (see showHistory).
                inputAddress = history1Text.getText().toString();
                pingIpEdit.setText(inputAddress);
                targetAddress = inputAddress;
                switchPingState(false);
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_setting_toast));
            }
        }
        else if (id == R.id.tv_history2)
        {
            if (isIdle)
            {
                lastClickTime = SystemClock.uptimeMillis();
                // tv_history2 shows the older saved address.
                inputAddress = history2Text.getText().toString();
                pingIpEdit.setText(inputAddress);
                targetAddress = inputAddress;
                switchPingState(false);
            }
            else
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_setting_toast));
            }
        }
        else if (id == R.id.iv_clear)
        {
            if (!isIdle)
            {
                ToastUtil.getInstance()
                        .showToast(this,
                                getString(R.string.acceptance_ping_setting_toast));
            }
            else
            {
                // Erases the stored recent-address string and hides the recent row.
                SharedPreferencesUtil.getInstance(context)
                        .saveString("ping_address_history", "", true);
                showHistory(new ArrayList<String>());
            }
        }
        else if (id == R.id.iv_show_barchart)
        {
            if (showingChart)
            {
                historyListView.setVisibility(View.GONE);
                barChartLayout.setVisibility(View.VISIBLE);
                showingChart = false;
            }
            else
            {
                historyListView.setVisibility(View.VISIBLE);
                barChartLayout.setVisibility(View.GONE);
                showingChart = true;
            }
        }
    }

    private void sharePingResult()
    {
        // Builds a PNG path in the app directory named from the share title, the run's start time
        // and the app name. It renders the last summary record into that file and passes the
        // returned path to ShareHelper. The path is empty if saving the image failed.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        String dunTime = dateFormat.format(new Date(startTime));
        String savePath =
                FileUtil.getAppDirectory("com.huawei.acceptance");
        String tempPath =
                savePath + ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_title,
                this) + "_" + dunTime + "@"
                        + ResourceUtil.getString(R.string.acceptance_app_name, this) + ".png";
        Log.e("lq", "tempPath--- " + tempPath);
        String path = captureChartImage(summaryInfo, tempPath);
        Log.e("lq", "222   path --- " + path);
        ShareHelper.getInstance().shareFile(this, path,
                ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_title,
                        this),
                ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_text,
                        this));
    }

    /**
     * Renders a PingHistoryView for the record into a bitmap file and returns the path, or an
     * empty string when saving fails. The view is measured at screen width with no height limit,
     * and imageHeight then holds the measured height.
     */
    private String captureChartImage(PingHistoryRecord historyRecord, final String path) {
        imageCapturing = true;
        imagePath = "";
        final PingHistoryView historyView = new PingHistoryView(this, historyRecord);
        final View chartContent = historyView.createView();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        imageHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        chartContent.measure(width, imageHeight);
        imageHeight = chartContent.getMeasuredHeight();
        // Layout, drawing and saving run on a new thread. It sets imagePath on success and always
        // clears imageCapturing at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtil.layoutView(chartContent, width, imageHeight);
                Bitmap bitmap = BitmapUtil.createBitmap(chartContent, width, imageHeight);
                if (BitmapUtil.saveBitmap(bitmap, path)) {
                    imagePath = path;
                }
                imageCapturing = false;
            }
        }).start();
        // Block until the capture thread has finished writing the image
        try {
            Object obj = new Object();
            // The caller polls every 10 ms until the thread finishes, so imagePath is final when
            // returned. An interrupt ends the wait early and returns whatever imagePath holds at
            // that moment.
            while (imageCapturing) {
                synchronized (obj) {
                    obj.wait(10);
                }
            }
        } catch (InterruptedException e) {
            LogUtil.getInstance().log("debug", "PingActivity", "InterruptedException");
        }
        return imagePath;
    }

    private void saveHistory(String address) {
        // Shortcut hosts for the current language, the fixed host and the cached gateway and DNS
        // addresses are never stored, so the recent row only holds typed or picked addresses.
        if ((address.equals("www.google.com") && !useBaiduAddress)
                || address.equals("www.huawei.com")
                || (address.equals("www.baidu.com") && useBaiduAddress)
                || address.equals(gatewayAddress) || address.equals(dnsAddress)) {
            return;
        }
        // Moves the address to the end of the saved list, keeps only the last two, and stores them
        // comma-joined. For example, stored "a,b" plus "c" becomes "b,c", and stored "a,b" plus
        // "a" becomes "b,a".
        List<String> tmpList = loadHistory();
        List<String> list = new ArrayList<>();
        String str = "";
        boolean isNew = true;
        for (String string : tmpList) {
            if (address.equals(string)) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            tmpList.add(address);
        } else {
            tmpList.remove(address);
            tmpList.add(address);
        }
        if (tmpList.size() > 2) {
            list.add(tmpList.get(tmpList.size() - 2));
            list.add(tmpList.get(tmpList.size() - 1));
        } else {
            list.addAll(tmpList);
        }
        for (String string : list) {
            str += string + ",";
        }
        // Drops the trailing comma added by the join loop; an empty list stores an empty string.
        if (!list.isEmpty()) {
            str = str.substring(0, str.length() - 1);
        }
        SharedPreferencesUtil.getInstance(context)
                .saveString("ping_address_history", str, true);
        showHistory(list);
    }

    private List<String> loadHistory() {
        // Splits the stored string on commas; an empty string gives an empty list. The current
        // language's search host is removed in case it was stored.
        String str = SharedPreferencesUtil.getInstance(context)
                .getString("ping_address_history", "");
        List<String> list = new ArrayList<>();
        if (!str.isEmpty()) {
            list.addAll(Arrays.asList(str.split(",")));
        }
        if (useBaiduAddress) {
            list.remove("www.baidu.com");
        } else {
            list.remove("www.google.com");
        }
        return list;
    }

    private void showHistory(List<String> list) {
        // The newest (last) entry goes to tv_history1 and the older one to tv_history2. With one
        // entry only tv_history1 shows, and with none the whole row is hidden.
        if (list.size() > 1) {
            historyLayout.setVisibility(View.VISIBLE);
            history1Text.setVisibility(View.VISIBLE);
            history2Text.setVisibility(View.VISIBLE);
            history1Text.setText(list.get(1));
            history2Text.setText(list.get(0));
        } else if (list.size() == 1) {
            historyLayout.setVisibility(View.VISIBLE);
            history1Text.setVisibility(View.VISIBLE);
            history2Text.setVisibility(View.INVISIBLE);
            history1Text.setText(list.get(0));
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }
}
