/*
 * Runs a repeated ping against a typed, preset, gateway, DNS or recent address and shows each
 * result as it arrives, as a text list or as a bar chart of delays. Starting goes through
 * switchState(false), which saves the address to a two-entry history and lets initData reset the
 * counters and schedule doPing on a single-thread executor. doPing parses one ping's output off
 * the main thread and posts a PingResult to pingHandler, which updates the counters, the result
 * list and the chart on the main thread. Stopping by button, by reaching the configured count or
 * by confirming exit goes through stopPing, which appends a closing report. Once any result has
 * been handled, stopPing also fills the summary panel and stores a PingNewHistory record. The
 * isStart flag gates most buttons, so settings, history and quick picks are refused while a run is
 * active, and the last stored record can be drawn to a PNG and shared.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.content.Context;
import android.content.Intent;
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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.BitmapFileSaver;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.InputMethodUtil;
import unnamed.LanguageUtil;
import unnamed.LoadingDialog2;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.PingHistoryDao;
import unnamed.PingResult;
import unnamed.PingSummaryView;
import unnamed.UrlReachability;
import unnamed.RecordAdapter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;
import unnamed.WifiScoreCalculator;

/**
 * Ping命令
 */
public class PingActivity extends BaseActivity implements View.OnClickListener {
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Assigned in onStart and read again by initData for the interval, so a run can only start
     * after onStart has loaded it.
     */
    private SettingsStore settings;

    // 当前ping的地址
    private String ip_pinStr = "";

    // 选中的预设地址
    private String web_site = "";

    /**
     * Created anew by each initData and shut down by stopPing and onDestroy; its single worker
     * thread runs doPing off the main thread.
     */
    ScheduledExecutorService scheduler;

    private TextView tv_end_time;

    private LinearLayout ll_summary;

    private TextView tv_web_site;

    private ImageView iv_share;

    /**
     * Wall-clock start of the current run, set by StartTime; SetTotalTest prints it and measures
     * the elapsed time from it, and share() puts it in the image file name.
     */
    private long startTime;

    /**
     * Uptime of the last start or quick-pick action; startAndStop refuses a press within 2000 ms
     * of it, so a quick pick also blocks the start/stop button for two seconds.
     */
    private long lastClickTime;

    // 总计时间
    private TextView tv_total_time;

    // 质量评分
    private TextView tv_quality;

    private TextView tv_quality_unit;

    // ping务质量
    private TextView tv_ping_quality;

    // 总发送
    private TextView tv_total_send;

    private TextView tv_total_send_title;

    private TextView tv_total_send_unit;

    // 总接收
    private TextView tv_total_receive;

    private TextView tv_total_receive_title;

    private TextView tv_total_receive_unit;

    // 总计丢包率
    private TextView tv_total_lost_num;

    private TextView tv_total_lost_title;

    private TextView tv_total_lost_unit;

    // 最小时延
    private TextView tv_min_value;

    private TextView tv_min_title;

    private TextView tv_min_unit;

    // 最大时延
    private TextView tv_max_value;

    private TextView tv_max_title;

    private TextView tv_max_unit;

    // 平均时延
    private TextView tv_average_value;

    private TextView tv_average_title;

    private TextView tv_average_unit;

    // ping地址
    private EditText ip_pin_txt;

    // 预设地址
    private TextView huawei_text;

    // 网关地址
    private TextView gatewayText;

    // 自定义命令
    private ImageView iv_customconmmand;

    // DNS地址
    private TextView dnsText;

    // 其他地址
    private TextView otherText;

    // ping结果第一条记录
    private TextView tv_history_first;

    // ping结果第二条记录
    private TextView tv_history_second;

    // 清空ping结果命令
    private ImageView iv_clear;

    private Button deleteImg;

    private Button startButton;

    private ListView listView;

    /**
     * Raw output line chosen by doPing; it is written only on the executor thread.
     */
    private String strResult;

    /**
     * Last result handled by pingHandler; while it is null, stopPing skips both the closing report
     * and the summary.
     */
    private PingResult pingResult;

    /**
     * Created by the first refresh and reused by every later one.
     */
    private RecordAdapter adapter;

    // 是否停ping
    private boolean isStart = true;

    // 是否正在ping
    private boolean isPinging;

    // 发送数据包数量
    private int packageNum;

    // 接收回应失败数量
    private int pingErrorNum;

    // 最小时延
    private double minRttValue = Double.MAX_VALUE;

    // 最大时延
    private double maxRttValue = -Double.MAX_VALUE;

    // 总时延
    private double totalRttValue;

    // 数据包大小
    private int packageSize;

    // ceshi间隔
    private int testInternal;

    // 分享视图高度
    private int contentHeight;

    // 加载
    private LoadingDialog2 loadingDialog;

    // 上下文
    private Context context;

    // 判断什么地区
    private boolean isChinaRegion;

    /**
     * 网关
     */
    private String gatewayAddress;

    /**
     * DNS
     */
    private String dnsAddress;

    /**
     * 最大ping次数，-1为不限
     */
    private int pingOuttime;

    /**
     * Record built when a run finishes; share() draws the summary image from it.
     */
    private PingNewHistory pingNewHistory = null;

    // SSID名称
    private String ssid;

    private LinearLayout ll_history;

    private ImageView iv_show_barchart;

    // 结果记录
    private List<String> resultList = new ArrayList<String>(16);

    // 列表显示的数据
    private List<String> displayList = new ArrayList<String>(16);

    /**
     * Holds the image path only after the bitmap has been saved; createShareImage resets it to ""
     * first.
     */
    private String sharePath = "";

    // 显示ceshi结果的图表
    private BarChart pingBarChart;

    // Y轴
    private YAxis leftAxis;

    // X轴
    private XAxis xAxis;

    // 设置 坐标线
    private LimitLine limitLine;

    // 设置 图例
    private Legend legend;

    // 延迟数据值
    private List<Integer> delayDatas = new ArrayList<Integer>();

    // barchart图显示
    private LinearLayout llBarchart;

    /**
     * True while the text list is shown; showBarchart flips it to swap the list and the chart.
     */
    private boolean isFlag = true;

    /**
     * Largest delay drawn since the chart was last cleared; addChartEntry rescales the Y axis only
     * when a new value exceeds it.
     */
    private int maxScreen = 0;

    /**
     * Created during activity construction, so handleMessage runs on the main thread; this is how
     * results from the worker thread reach the views safely.
     */
    private Handler pingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages posted before stopPing cleared the queue, or by a ping that finished after
            // the stop, are dropped here.
            if (!isPinging) {
                return;
            }
            // The first result of a run closes the loading dialog that switchState opened.
            loadingDialog.dismiss();
            pingResult = (PingResult) msg.obj;
            packageNum++;
            // A result with neither size nor source, as built in doPing's failure path, counts as
            // a lost packet and adds a failure line.
            if (pingResult.getBytes() == null && pingResult.getFrom() == null) {
                pingErrorNum++;

                resultList.add(String.valueOf(packageNum) + "."
                        + ResourceUtil.getString(R.string.acceptance_ping_error_ssid, context));
            } else {
                // The minus 8 turns the reported reply size into the payload size, e.g. a 40-byte
                // reply to a 32-byte packet is listed as 32.
                String iResult = String.valueOf(packageNum) + "." + String.format(Locale.ENGLISH,
                        ResourceUtil.getString(R.string.acceptance_repeat_roam, context), pingResult.getFrom())
                        + ResourceUtil.getString(R.string.acceptance_newline, context)
                        + ResourceUtil.getString(R.string.acceptance_byte_roam, context)
                        + (Integer.parseInt(pingResult.getBytes().trim()) - 8) + ","
                        + ResourceUtil.getString(R.string.acceptance_tm_roam, context);

                double roundVal;
                try {
                    // When the time text cannot be parsed, e.g. because getAvgTime found no
                    // statistics line, the reply is still counted, with 0.0 ms.
                    roundVal = Double.parseDouble(UrlReachability.formatNumber(pingResult.getTime().trim()));
                } catch (NumberFormatException e) {
                    logger.log("debug", "pingHandler error!");
                    roundVal = 0.0;
                }

                iResult = iResult + roundVal + ResourceUtil.getString(R.string.acceptance_tm_point_roam, context)
                        + ResourceUtil.getString(R.string.acceptance_ttl_roam, context)
                        + pingResult.getTtl();

                // The chart gets the delay truncated to whole milliseconds, e.g. 12.7 becomes 12,
                // while the min, max and total keep the fraction.
                addChartEntry((int) roundVal);

                resultList.add(iResult);

                totalRttValue = totalRttValue + roundVal;

                // Ties also update; the first reply replaces both sentinels, since any delay is at
                // least -Double.MAX_VALUE and at most Double.MAX_VALUE.
                if (MathUtils.compareDouble(roundVal, maxRttValue) == 1
                        || MathUtils.compareDouble(roundVal, maxRttValue) == 0) {
                    maxRttValue = roundVal;
                }

                if (MathUtils.compareDouble(roundVal, minRttValue) == -1
                        || MathUtils.compareDouble(roundVal, minRttValue) == 0) {
                    minRttValue = roundVal;
                }
            }

            // The list is refreshed after every result, reply or loss, so it grows by one line per
            // packet.
            refresh();

            // A pingOuttime of -1 means no limit; otherwise the run stops itself, e.g. after the
            // 1000th result with the default, through the same path as the stop button.
            if (packageNum >= pingOuttime && pingOuttime != -1) {
                switchState(true);
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            // 设置
            openSettings();
        } else if (id == R.id.iv_second) {
            // 历史
            history();
        } else if (id == R.id.huawei_text) {
            // The preset is accepted only while idle; choosing it fills the field, starts at once
            // and stamps lastClickTime, so the start button is refused for the next two seconds.
            if (isStart) {
                lastClickTime = SystemClock.uptimeMillis();
                web_site = AppConstants.huaweiTag;
                ip_pin_txt.setText(web_site);
                ip_pinStr = web_site;
                switchState(false);
            } else {
                ToastUtil2.getInstance().showToast(this,
                        ResourceUtil.getString(R.string.acceptance_ping_tracert_history_toast, this));
            }
        } else if (id == R.id.bt_ipstart) {
            // 开始
            startAndStop();
        } else if (id == R.id.delete_btn) {
            // ping地址清空
            ip_pin_txt.setText("");
            ip_pin_txt.setError(null);
        } else if (id == R.id.gateway_text) {
            // 网关
            gatewayOrDns(1, R.string.acceptance_gateway_null, R.string.acceptance_ping_tracert_history_toast);
        } else if (id == R.id.dns_text) {
            // DNS
            gatewayOrDns(2, R.string.acceptance_dns_null, R.string.acceptance_ping_tracert_history_toast);
        } else if (id == R.id.other_text) {
            // 其他
            other();
        } else if (id == R.id.iv_customconmmand) {
            // 自定义命令
            strconmmand();
        } else if (id == R.id.iv_settings) {
            // 设置
            openPingSettings();
        } else if (id == R.id.iv_share) {
            // 分享
            share();
        } else if (id == R.id.tv_history1) { // 历史
            history(tv_history_first, R.string.acceptance_ping_setting_toast);
        } else if (id == R.id.tv_history2) { // 历史
            history(tv_history_second, R.string.acceptance_ping_setting_toast);
        } else if (id == R.id.iv_clear) { // 清除
            clear();
        } else if (id == R.id.iv_show_barchart) { // 切换图表
            showBarchart();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down outside the focused view the soft keyboard is hidden; the event is
        // still passed on, so the touched widget behaves normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && InputMethodUtil.isTouchOutside(v, ev)) {
                InputMethodUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Central start/stop switch: true stops the run and shows the summary, false saves the address
     * and starts a fresh run; isStart is set first so the button text and the idle checks
     * elsewhere match the new state.
     */
    private void switchState(boolean switchToStart) {
        isStart = switchToStart;

        if (switchToStart) {
            stopPing(true);
            loadingDialog.dismiss();
        } else {
            // The address is saved before initData, so the recent-address row updates as soon as
            // the run starts.
            saveHistoryAddress(ip_pinStr);
            loadingDialog.show();
            initData();
        }
        setButton(isStart);
    }

    /**
     * 默认页面显示
     */
    private void initSummary() {
        // Every summary cell reuses one layout with tv_first, tv_second and tv_unit, so each block
        // looks up its three TextViews inside its own container; they are later filled as value,
        // title and unit, except the time block, which shows the duration and the start time.
        ll_summary = findViewById(R.id.ll_summary);
        tv_web_site = findViewById(R.id.tv_web_site);
        iv_share = findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setOnClickListener(this);
        // 测试开始时间
        View ll_end_time = findViewById(R.id.ll_time);
        tv_total_time = ll_end_time.findViewById(R.id.tv_first);
        tv_end_time = ll_end_time.findViewById(R.id.tv_second);
        TextView tv_time_unit = ll_end_time.findViewById(R.id.tv_unit);
        tv_time_unit.setVisibility(View.GONE);

        View ll_quality = findViewById(R.id.ll_score);
        tv_quality = ll_quality.findViewById(R.id.tv_first);
        tv_ping_quality = ll_quality.findViewById(R.id.tv_second);
        tv_quality_unit = ll_quality.findViewById(R.id.tv_unit);

        RelativeLayout ll_total_send = findViewById(R.id.ll_send);
        tv_total_send = ll_total_send.findViewById(R.id.tv_first);
        tv_total_send_title = ll_total_send.findViewById(R.id.tv_second);
        tv_total_send_unit = ll_total_send.findViewById(R.id.tv_unit);

        RelativeLayout ll_total_receive = findViewById(R.id.ll_receive);
        tv_total_receive = ll_total_receive.findViewById(R.id.tv_first);
        tv_total_receive_title = ll_total_receive.findViewById(R.id.tv_second);
        tv_total_receive_unit = ll_total_receive.findViewById(R.id.tv_unit);

        View ll_total_lost = findViewById(R.id.ll_lost);
        tv_total_lost_num = ll_total_lost.findViewById(R.id.tv_first);
        tv_total_lost_title = ll_total_lost.findViewById(R.id.tv_second);
        tv_total_lost_unit = ll_total_lost.findViewById(R.id.tv_unit);

        RelativeLayout ll_min_value = findViewById(R.id.ll_min);
        tv_min_value = ll_min_value.findViewById(R.id.tv_first);
        tv_min_title = ll_min_value.findViewById(R.id.tv_second);
        tv_min_unit = ll_min_value.findViewById(R.id.tv_unit);

        RelativeLayout ll_max_value = findViewById(R.id.ll_max);
        tv_max_value = ll_max_value.findViewById(R.id.tv_first);
        tv_max_title = ll_max_value.findViewById(R.id.tv_second);
        tv_max_unit = ll_max_value.findViewById(R.id.tv_unit);

        View ll_average_value = findViewById(R.id.ll_avg);
        tv_average_value = ll_average_value.findViewById(R.id.tv_first);
        tv_average_title = ll_average_value.findViewById(R.id.tv_second);
        tv_average_unit = ll_average_value.findViewById(R.id.tv_unit);
    }

    /**
     * 按钮显示
     *
     * @param bool 是否为空闲状态
     */
    private void setButton(boolean bool) {
        // True means idle: the button offers to start and the address field and delete button can
        // be used; false locks them and greys the text while pinging.
        if (bool) {
            startButton.setText(ResourceUtil.getString(R.string.acceptance_setting_ping, this));
            ip_pin_txt.setEnabled(true);
            deleteImg.setClickable(true);
            ip_pin_txt.setTextColor(Color.BLACK);
        } else {
            startButton.setText(ResourceUtil.getString(R.string.acceptance_ping_stop, this));
            ip_pin_txt.setEnabled(false);
            deleteImg.setClickable(false);
            ip_pin_txt.setTextColor(Color.GRAY);
        }
    }

    /**
     * 清空图数据
     */
    private void clearChart() {
        // Clearing the chart drops its data, so chartDataSetting rebuilds an empty data set;
        // resetting maxScreen lets the first reply of the new run set the Y range again.
        delayDatas.clear();
        maxScreen = 0;
        pingBarChart.clear();
        chartDataSetting();
    }

    /**
     * 切换
     */
    private void showBarchart() {
        if (isFlag) {
            listView.setVisibility(View.GONE);
            llBarchart.setVisibility(View.VISIBLE);
            isFlag = false;
        } else {
            listView.setVisibility(View.VISIBLE);
            llBarchart.setVisibility(View.GONE);
            isFlag = true;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        TitleBar mTitleBar = findViewById(R.id.ll_title);
        mTitleBar.setTitleWithBack(getString(R.string.acceptance_main_ping_test_title), this);
        mTitleBar.setFirstIcon(R.mipmap.setting_newucd, this);
        mTitleBar.setSecondIcon(R.mipmap.history_newucd, this);
        ip_pin_txt = findViewById(R.id.ping_ip);
        deleteImg = findViewById(R.id.delete_btn);
        deleteImg.setVisibility(View.GONE);
        startButton = findViewById(R.id.bt_ipstart);
        listView = findViewById(R.id.lv_ip_record);
        gatewayText = findViewById(R.id.gateway_text);
        gatewayText = findViewById(R.id.gateway_text);
        gatewayText = findViewById(R.id.gateway_text);
        gatewayText = findViewById(R.id.gateway_text);
        huawei_text = findViewById(R.id.huawei_text);
        huawei_text.setOnClickListener(this);
        gatewayText = findViewById(R.id.gateway_text);
        gatewayText.setOnClickListener(this);
        iv_customconmmand = findViewById(R.id.iv_customconmmand);
        iv_customconmmand.setOnClickListener(this);
        dnsText = findViewById(R.id.dns_text);
        dnsText.setOnClickListener(this);
        otherText = findViewById(R.id.other_text);
        otherText.setOnClickListener(this);
        ll_history = findViewById(R.id.ll_history);
        ll_history.setVisibility(View.GONE);

        tv_history_second = findViewById(R.id.tv_history2);
        tv_history_second.setOnClickListener(this);
        iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        tv_history_first = findViewById(R.id.tv_history1);
        tv_history_first.setOnClickListener(this);
        pingBarChart = findViewById(R.id.ping_bar_chart);
        iv_show_barchart = findViewById(R.id.iv_show_barchart);
        iv_show_barchart.setOnClickListener(this);
        llBarchart = findViewById(R.id.layout_barchart);
        // The region flag decides which public preset the other button pings and which preset tag
        // is kept out of the saved history.
        isChinaRegion = LanguageUtil.getInstance().isChinese(this);
        otherText.setText(getString(isChinaRegion ? R.string.ping_address_baidu : R.string.ping_address_google));

        // The loading dialog stays up until the first result arrives; back can dismiss it, but a
        // tap outside cannot.
        loadingDialog = new LoadingDialog2(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        // Start empty and are filled by getGateWayOrDns, so saveHistoryAddress can recognise
        // gateway and DNS pings and skip them.
        gatewayAddress = "";
        dnsAddress = "";
        List<String> addressList = getPingAddressList();

        initHistory(addressList);

        chartDataSetting();
    }

    /**
     * Returns the SSID of the current Wi-Fi connection without its quotes, or "" when the manager
     * gives no connection info; initData stores it as the run's ssid.
     */
    private String getWebSite() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return WifiUtil.removeQuotes(wifiInfo.getSSID());
        }
        return "";
    }

    private List<String> getPingAddressList() {
        // The saved history is one comma-joined string; splitting it rebuilds the list oldest
        // first, and one copy of the region's own preset is removed so it is not offered as a
        // recent address.
        String pingAddressHistoryStr = SettingsStore.getInstance(context).getString("ping_address_history", "");

        List<String> pingAddressHistoryList = new ArrayList<String>();
        if (!pingAddressHistoryStr.isEmpty()) {
            pingAddressHistoryList.addAll(Arrays.asList(pingAddressHistoryStr.split(",")));
        }
        if (isChinaRegion) {
            pingAddressHistoryList.remove(AppConstants.baiduTag);
        } else {
            pingAddressHistoryList.remove(AppConstants.googleTag);
        }
        return pingAddressHistoryList;
    }

    /**
     * Appends the closing text block to resultList: the source address, falling back to the typed
     * address when the last result had none, the sent, received and lost counts with a loss
     * percentage, and min/max/average only when at least one reply arrived.
     */
    private void resultReport() {
        StringBuffer result = new StringBuffer();
        String from = pingResult.getFrom();
        from = NetworkStrings.isNullOrEmpty(from) ? ip_pinStr : from;
        result.append(String.format(Locale.ENGLISH, ResourceUtil.getString(R.string.acceptance_ping_result_from, this), from)).append(
                ResourceUtil.getString(R.string.acceptance_newline, this));

        result.append(" ").append(" ");
        int lostPercent = 0;
        if (packageNum > 0) {
            // Integer percentage, rounded down; e.g. 3 lost of 7 gives 300 / 7 = 42.
            lostPercent = pingErrorNum * 100 / packageNum;
        }
        result.append(String.format(Locale.ENGLISH, ResourceUtil.getString(R.string.acceptance_ping_result_time_num, this),
                packageNum, (packageNum - pingErrorNum),
                pingErrorNum, lostPercent)).append(ResourceUtil.getString(R.string.acceptance_ping_result_lose_end, this));

        if (pingErrorNum < packageNum) {
            result.append(ResourceUtil.getString(R.string.acceptance_newline, this));
            result.append(ResourceUtil.getString(R.string.acceptance_ping_result_time_title, this));
            result.append(ResourceUtil.getString(R.string.acceptance_newline, this));

            result.append(" ").append(" ");
            // The average divides the summed delays by the replies only, to one decimal, e.g. 31.0
            // ms over 3 replies gives 10.3.
            result.append(String.format(Locale.ENGLISH, ResourceUtil.getString(R.string.acceptance_ping_result_time, this), "" + minRttValue, "" + maxRttValue,
                    "" + MathUtils.divideWithScale(totalRttValue, (packageNum - pingErrorNum), 1)));
        }

        result.append(ResourceUtil.getString(R.string.acceptance_newline, this));

        resultList.add(result.toString());
    }

    /**
     * Fills the min/max/average cells and the quality score; val is the loss rate in percent and
     * isPing says whether any reply arrived. The score is the mean of the WifiScoreCalculator loss
     * and delay scores, e.g. 90 and 75 give 82, rated good (85 and up excellent, 70 and up good,
     * otherwise bad). Without replies the cells read N/A, the score is 0 and setStr is shown as
     * passed.
     */
    private int setTestScore(double val, String setStr, boolean isPing) {
        int qualityScore = 0;
        if (isPing) {
            double packageNumDouble = MathUtils.divideWithScale(totalRttValue, (packageNum - pingErrorNum), 1);

            int pingLossScore = WifiScoreCalculator
                    .scorePingLoss(MathUtils.truncateToInt(val));
            int pingDelayScore = WifiScoreCalculator.scorePingDelay(MathUtils.truncateToInt(packageNumDouble));
            qualityScore = (pingLossScore + pingDelayScore) / 2;

            if (qualityScore >= 85) {
                setStr = getString(R.string.acceptance_wifi_monitor_speed_ping_excellent);
            } else if (qualityScore >= 70) {
                setStr = getString(R.string.acceptance_wifi_monitor_speed_ping_good);
            } else {
                setStr = getString(R.string.acceptance_wifi_monitor_speed_ping_bad);
            }

            tv_min_value.setText(String.valueOf(minRttValue));
            tv_min_title.setText(getString(R.string.acceptance_ping_min_time_title));
            tv_min_unit.setText(getString(R.string.acceptance_ac_ms));

            tv_max_value.setText(String.valueOf(maxRttValue));
            tv_max_title.setText(getString(R.string.acceptance_ping_max_time_title));
            tv_max_unit.setText(getString(R.string.acceptance_ac_ms));

            tv_average_value.setText(String.valueOf(packageNumDouble));
            tv_average_title.setText(getString(R.string.acceptance_ping_avg_time_title));
            tv_average_unit.setText(getString(R.string.acceptance_ac_ms));
        } else {
            tv_min_value.setText("N/A");
            tv_min_title.setText(getString(R.string.acceptance_ping_min_time_title));
            tv_min_unit.setText("");

            tv_max_value.setText("N/A");
            tv_max_title.setText(getString(R.string.acceptance_ping_max_time_title));
            tv_max_unit.setText("");

            tv_average_value.setText("N/A");
            tv_average_title.setText(getString(R.string.acceptance_ping_avg_time_title));
            tv_average_unit.setText("");
            qualityScore = 0;
        }
        tv_ping_quality.setText(setStr);
        tv_quality.setText(String.valueOf(qualityScore));
        tv_quality_unit.setText(getString(R.string.acceptance_ac_score));
        tv_web_site.setText(ip_pinStr);
        return qualityScore;
    }

    /**
     * 总计
     */
    private void SetTotalTest() {
        // The value is the run's start time, formatted for the display and for the history record.
        String endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startTime));
        tv_end_time.setText(endtime);

        // Elapsed whole seconds are split into hh:mm:ss, e.g. 3725 s gives 01:02:05.
        int host_times = MathUtils.longToInt((System.currentTimeMillis() - startTime) / 1000L);
        int hours = host_times / 3600;
        int minutes = (host_times % 3600) / 60;
        int seconds = host_times % 60;
        Locale locale = Locale.ENGLISH;

        // 当前显示时间
        String currenttime = String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds);
        tv_total_time.setText(currenttime);

        double lost_rate;
        if (packageNum > 0) {
            // Loss percent to two decimals, e.g. 1 lost of 3 gives 33.33; a run with no packets
            // reports 0.0.
            lost_rate = MathUtils.divideWithScale(pingErrorNum * 100, packageNum, 2);
        } else {
            lost_rate = 0.0;
        }

        // The loss rate shown and stored is capped at 100 percent.
        if (lost_rate > 100.0) {
            lost_rate = 100.0;
        }

        ll_summary.setVisibility(View.VISIBLE);
        tv_total_send.setText(String.valueOf(packageNum));
        tv_total_send_title.setText(getString(R.string.acceptance_ping_send_title));
        tv_total_send_unit.setText(getString(R.string.acceptance_fre_unit));
        tv_total_receive.setText(String.valueOf((packageNum - pingErrorNum)));
        tv_total_receive_title.setText(getString(R.string.acceptance_ping_receive_title));
        tv_total_receive_unit.setText(getString(R.string.acceptance_fre_unit));
        tv_total_lost_num.setText(String.valueOf(lost_rate) + "%");
        tv_total_lost_title.setText(getString(R.string.acceptance_ping_lost_title));
        tv_total_lost_unit.setText("");

        // Whether any reply arrived selects the scored branch or the N/A branch; the returned
        // score goes into the stored record.
        int pingQuality = setTestScore(lost_rate, getString(R.string.acceptance_wifi_monitor_speed_ping_bad),
                (pingErrorNum < packageNum));

        recordHistory2(endtime, currenttime, pingQuality, lost_rate);
    }

    /**
     * Builds the history record for this run and stores it through PingHistoryDao; the same object
     * is later used by share(). A run without replies stores "-1" for all three delays instead of
     * the min and max sentinels.
     */
    private void recordHistory2(String endTime, String totalTime, int pingQuality, double lostPercent) {
        boolean isSuccess;
        if (pingErrorNum < packageNum) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }

        pingNewHistory = new PingNewHistory();
        pingNewHistory.setSsid(ssid);
        pingNewHistory.setWebSite(ip_pinStr);
        pingNewHistory.setSuccess(isSuccess);
        pingNewHistory.setStartTime(endTime);
        pingNewHistory.setContinuedTime(totalTime);
        pingNewHistory.setScore(pingQuality);

        pingNewHistory.setSendNum(packageNum);
        pingNewHistory.setReceiveNum((packageNum - pingErrorNum));
        pingNewHistory.setLost(lostPercent);
        if (isSuccess) {
            pingNewHistory.setMinDuration("" + minRttValue);
            pingNewHistory.setMaxDuration("" + maxRttValue);
            pingNewHistory.setAvgDuration("" + MathUtils.divideWithScale(totalRttValue, (packageNum - pingErrorNum), 1));
        } else {
            pingNewHistory.setMinDuration("-1");
            pingNewHistory.setMaxDuration("-1");
            pingNewHistory.setAvgDuration("-1");
        }
        new PingHistoryDao(this).add(pingNewHistory);
    }

    /**
     * 开始计时
     */
    private void StartTime() {
        // The summary stays hidden until the next stop, so the previous run's figures do not show
        // during a new run.
        startTime = System.currentTimeMillis();
        ll_summary.setVisibility(View.GONE);
    }

    /**
     * 设置ping地址输入模块事件
     */
    private void setIpListener() {
        ip_pin_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is shown only while the trimmed address is non-empty.
                String ipStr = ip_pin_txt.getText().toString().trim();
                deleteImg.setVisibility(NetworkStrings.isNullOrEmpty(ipStr) ? View.GONE : View.VISIBLE);

            }
        });
        deleteImg.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /**
     * 清空
     */
    private void clear() {
        // Allowed only while idle; it wipes the saved history string and hides the recent-address
        // row.
        if (!isStart) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_ping_setting_toast));
            return;
        } else {
            SettingsStore.getInstance(context).putString("ping_address_history", "");
            List<String> titleList = new ArrayList<String>();
            initHistory(titleList);
        }
    }

    /**
     * 自定义命令
     */
    private void strconmmand() {
        if (!isStart) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_ping_tracert_history_toast));
            return;
        } else {
            // Request code 1003 links the reply to onActivityResult, which takes the returned
            // command as the ping address.
            Intent intent = new Intent(this, ConmmandActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * 网关和DNS
     *
     * @param i         1为网关，其他为DNS
     * @param toastMsg  地址为空时的toast信息
     * @param hintMsg   正在ping时的提示信息
     */
    private void gatewayOrDns(int i, int toastMsg, int hintMsg) {
        if (!isStart) {
            ToastUtil2.getInstance().showToast(this, getString(hintMsg));
            return;
        } else {
            // Stamping lastClickTime makes the start button refuse presses for two seconds after
            // this quick pick.
            lastClickTime = SystemClock.uptimeMillis();

            // The lookup runs before switchState, so gatewayAddress or dnsAddress already holds
            // this address when saveHistoryAddress checks it and skips it.
            String result = getGateWayOrDns(i);
            if (!NetworkStrings.isNullOrEmpty(result)) {
                ip_pin_txt.setText(result);
                ip_pinStr = result;

                switchState(false);
            } else {
                ToastUtil2.getInstance().showToast(this, toastMsg);
            }
        }
    }

    public String getGateWayOrDns(int value) {
        String getResult;
        // DhcpInfo keeps addresses as ints; 0 means unset and yields "", otherwise
        // Formatter.formatIpAddress gives dotted form, and the result is remembered for
        // saveHistoryAddress. A missing DhcpInfo returns "" and leaves both fields as they were.
        DhcpInfo dhcpInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        if (value == 1) {
            getResult = dhcpInfo.gateway == 0 ? "" : Formatter.formatIpAddress(dhcpInfo.gateway);
            gatewayAddress = getResult;
        } else {
            getResult = dhcpInfo.dns1 == 0 ? "" : Formatter.formatIpAddress(dhcpInfo.dns1);
            dnsAddress = getResult;
        }
        return getResult;
    }

    /**
     * 其他
     */
    private void other() {
        if (!isStart) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_ping_tracert_history_toast));
            return;
        } else {
            // Uses the region's public preset, which saveHistoryAddress leaves out of the recent
            // list.
            lastClickTime = SystemClock.uptimeMillis();
            if (isChinaRegion) {
                web_site = AppConstants.baiduTag;
            } else {
                web_site = AppConstants.googleTag;
            }
            ip_pin_txt.setText(web_site);
            ip_pinStr = web_site;
            switchState(false);
        }
    }

    /**
     * 开始停止
     */
    private void startAndStop() {
        // Two-second guard against repeated presses, shared with the quick-pick actions through
        // lastClickTime.
        if (SystemClock.uptimeMillis() - lastClickTime < 2000L) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_ping_toast));
            return;
        }
        lastClickTime = SystemClock.uptimeMillis();
        if (isStart) {
            // Only a strict IPv4 address or a valid host name passes; an empty or malformed entry
            // gets a toast and no run starts.
            ip_pinStr = ip_pin_txt.getText().toString().trim();
            if (NetworkStrings.isNullOrEmpty(ip_pinStr)) {
                ToastUtil2.getInstance().showToast(this, R.string.acceptance_port_ip_not_null);
                return;
            } else if (!NetworkStrings.isIpv4Strict(ip_pinStr) && !NetworkStrings.isValidHostname(ip_pinStr)) {
                ToastUtil2.getInstance().showToast(this, R.string.wlan_input_server_format_error);
                return;
            }
            switchState(false);
        } else {
            switchState(true);
        }
    }

    /**
     * 历史数据
     *
     * @param textView 参数
     * @param toastMsg toas内容
     */
    private void history(TextView textView, int toastMsg) {
        if (!isStart) {
            ToastUtil2.getInstance().showToast(this, getString(toastMsg));
            return;
        } else {
            lastClickTime = SystemClock.uptimeMillis();
            // Pings whatever text the chosen recent-address view shows.
            web_site = textView.getText().toString();
            ip_pin_txt.setText(web_site);
            ip_pinStr = web_site;
            switchState(false);
        }
    }

    /**
     * 设置
     */
    private void openSettings() {
        if (!isStart) {
            ToastUtil2.getInstance().showToast(this, ResourceUtil.getString(R.string.acceptance_ping_setting_toast, this));
            return;
        } else {
            // Settings changed there are read back in onStart when this activity returns to the
            // foreground.
            Intent intent = new Intent(this, PingSettingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 设置
     */
    private void openPingSettings() {
        // Same screen as openSettings; unlike it, this path has no early return, but both refuse
        // while a run is active.
        if (!isStart) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_ping_setting_toast));
        } else {
            Intent intent = new Intent(this, PingSettingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 历史
     */
    private void history() {
        if (!isStart) {
            ToastUtil2.getInstance().showToast(this, ResourceUtil.getString(R.string.acceptance_ping_tracert_history_toast, this));
        } else {
            // Like the other navigation buttons, this opens the history list only while idle.
            Intent intent = new Intent(this, PingHistoryTitleActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        // Resets the counters and sentinels so the first reply sets both min and max, and empties
        // the list; isPinging is set before scheduling, so the first posted result is not dropped.
        clearChart();

        packageNum = 0;
        pingErrorNum = 0;
        maxRttValue = -Double.MAX_VALUE;
        minRttValue = Double.MAX_VALUE;
        totalRttValue = 0;
        resultList.clear();
        refresh();
        isPinging = true;
        // The interval is read again here, so it matches what was last saved even if onStart ran
        // earlier.
        testInternal = settings.getInt("ping_test_interval", 1000);
        scheduler = Executors.newScheduledThreadPool(1);
        // doPing runs first after 2 ms and then every testInternal ms on the single worker; a ping
        // that takes longer than the interval delays the next run instead of overlapping it.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                doPing();
            }
        }, 2L, (long) testInternal, TimeUnit.MILLISECONDS);
        // The start time and the SSID are taken as the run begins, for the summary and the stored
        // record.
        StartTime();
        ssid = getWebSite();
    }

    /**
     * ping请求
     */
    private void doPing() {
        // Passes "1", the packet size and the interval as strings with the address, and gets back
        // the output lines.
        List<String> results = UrlReachability
                .pingForResults(this, "1", String.valueOf(packageSize), "" + testInternal, ip_pinStr);
        // Uses the second output line when there is one, otherwise the first.
        if (results.size() > 1) {
            strResult = results.get(1);
        } else {
            strResult = results.get(0);
        }
        PingResult pingResult2 = new PingResult();
        // Fields are cut from the line by fixed offsets around "from", "icmp_seq", "data", "ttl="
        // and "time="; when substring throws, e.g. on a line lacking these markers, the catch
        // posts an empty result that the handler counts as lost.
        try {
            pingResult2.setSuccess(false);
            pingResult2.setFrom(
                    strResult.substring(strResult.indexOf("from") + 4, strResult.indexOf("icmp_seq") - 2));
            if (UrlReachability.isIpv6Address(ip_pinStr)) {
                // IPv6 output is cut after "data" with its own offset rather than after "data.".
                pingResult2.setBytes(strResult.substring(strResult.indexOf("data") + 11, strResult.indexOf("from") - 6));
            } else {
                pingResult2.setBytes(
                        strResult.substring(strResult.indexOf("data.") + 6, strResult.indexOf("from") - 6));
            }
            pingResult2.setTime(getAvgTime(strResult));
            pingResult2.setTtl(strResult.substring(strResult.indexOf("ttl=") + 4, strResult.indexOf("time=")));
            Message message = new Message();
            message.obj = pingResult2;
            // Checked again before posting, since stopPing may have run while the ping was in
            // progress.
            if (isPinging) {
                pingHandler.sendMessage(message);
            }
        } catch (Exception e) {
            PingResult pingResult1 = new PingResult();
            pingResult1.setSuccess(false);
            Message message = new Message();
            message.obj = pingResult1;
            if (isPinging) {
                pingHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Idle exits at once without a summary; during a run a confirmation dialog appears, and
        // confirming stops with a summary, so the run is still recorded.
        if (isStart) {
            stopPing(false);
            finish();
        } else {
            // 是否确认退出
            new ConfirmDialog2(this, getString(R.string.acceptance_is_sure_exit), new ConfirmCancelListener() {
                @Override
                public void cancel(int id) {
                }

                @Override
                public void confirm(int id) {
                    stopPing(true);
                    PingActivity.this.finish();
                }
            }, 0).show();
        }
    }

    // 从ping输出的 min/avg/max 统计行中取出平均值
    private String getAvgTime(String output) {
        String avgTime = "";
        int labelIndex = output.indexOf("min/avg/max");
        int msIndex = output.indexOf("ms", labelIndex);
        if (labelIndex < msIndex && labelIndex > -1) {
            String statistics = output.substring(labelIndex, msIndex);
            // Searching from index 15 skips the slashes of the label; e.g. for "min/avg/max/mdev =
            // 1.234/2.345/3.456/0.5 ms" the slash after 1.234 is at 24, so the average is "2.345".
            int avgStart = statistics.indexOf("/", 15) + 1;
            int avgEnd = statistics.indexOf("/", avgStart);
            if (avgStart < avgEnd && avgStart > 0) {
                avgTime = statistics.substring(avgStart, avgEnd);
            }
        }
        // Returns "" when the label, the "ms" after it or either slash is missing.
        return avgTime;
    }

    private void refresh() {
        if (resultList == null) {
            resultList = new ArrayList<String>(16);
        }
        // Copying into displayList gives the adapter its own list, separate from resultList, which
        // the handler and the report append to.
        displayList.clear();
        displayList.addAll(resultList);
        if (adapter == null) {
            RecordAdapter listViewAdapter = new RecordAdapter(this, displayList);
            this.adapter = listViewAdapter;
            listView.setAdapter(listViewAdapter);
            return;
        }
        adapter.setData(displayList);
        adapter.notifyDataSetChanged();
        // Scrolls to the end so the newest line stays in view; the first call only attaches the
        // adapter.
        listView.setSelection(adapter.getCount());
    }

    /**
     * 停止ping
     *
     * @param showSummary 是否显示总计
     */
    private void stopPing(boolean showSummary) {
        // The closing report is added only if some result was handled, so a run stopped before any
        // reply adds nothing.
        if (pingResult != null) {
            resultReport();
            refresh();
        }
        // Cleared before the queue is emptied, so a ping finishing now neither posts nor gets
        // processed.
        isPinging = false;
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
        if (showSummary && pingResult != null) {
            SetTotalTest();
        }
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        if (scheduledExecutorService != null) {
            // shutdown prevents further runs; if the current ping does not finish within 8 ms,
            // shutdownNow interrupts the worker.
            scheduledExecutorService.shutdown();
            try {
                if (!this.scheduler.awaitTermination(8L, TimeUnit.MILLISECONDS)) {
                    this.scheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                logger.log("debug", "stopPing error!");
                this.scheduler.shutdownNow();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping);
        context = this;
        // initView must run before initSummary and StartTime, which use the views it finds and the
        // summary container that initSummary looks up.
        initView();
        initSummary();
        StartTime();
        setIpListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Settings are reloaded on every return to the foreground, so changes made in
        // PingSettingActivity apply to the next run; the defaults are 32-byte packets, 1000 pings
        // and 1000 ms.
        settings = SettingsStore.getInstance(this);
        packageSize = settings.getInt("ping_test_package_szie", 32);
        pingOuttime = settings.getInt("ping_test_time", 1000);
        testInternal = settings.getInt("ping_test_interval", 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down like stopPing but adds no report or record, so a run still active when the
        // activity is destroyed leaves no history entry.
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
        ScheduledExecutorService scheduledExecutorService = this.scheduler;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            try {
                if (!this.scheduler.awaitTermination(8L, TimeUnit.MILLISECONDS)) {
                    this.scheduler.shutdownNow();
                }
            } catch (InterruptedException unused) {
                logger.log("debug", "onDestroy error!");
                this.scheduler.shutdownNow();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; any other result, or a null intent, leaves the address
        // unchanged.
        if (requestCode == 1003 && resultCode == -1) {
            if (intent == null) return;
            String command = new SafeIntent(intent).d().getString("conmmand");
            if (!NetworkStrings.isNullOrEmpty(command)) {
                ip_pin_txt.setText(command);
                ip_pinStr = command;
            }
            // The returned command starts a run only while idle; otherwise it just fills the
            // field.
            if (!NetworkStrings.isNullOrEmpty(command) && isStart) {
                lastClickTime = SystemClock.uptimeMillis();
                switchState(false);
            }
        }
    }

    private void share() {
        // The file name joins the share title, the run's start timestamp and the app name with "_"
        // and "@" and ends in .png, inside the Ping subdirectory.
        String simpleDateFormatyyyyMMdd_HHmmss = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(startTime));

        String filePath = FileUtils2.getSubDirectoryPath("Ping");
        String shareHostName = ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_title, this);
        String appName = ResourceUtil.getString(R.string.acceptance_app_name, this);
        String filePath1 = filePath + shareHostName + "_" + simpleDateFormatyyyyMMdd_HHmmss + "@" + appName + ".png";

        createShareImage(pingNewHistory, filePath1, new ShareCallback() {
            @Override
            public void onSharePathReady(String path) {
                ShareHelper2.getInstance().shareViaChooser(PingActivity.this, path,
                        ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_title, PingActivity.this),
                        ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_text, PingActivity.this));
            }
        });
    }

    /**
     * Receives the full image path once it is saved; createShareImage calls it on its background
     * thread.
     */
    public interface ShareCallback {
        /**
         * 返回文件全名路径
         */
        void onSharePathReady(String path);
    }

    // 将总结视图绘制成图片并保存，成功后回调文件路径
    private void createShareImage(PingNewHistory history, String fileName, ShareCallback shareCallback) {
        sharePath = "";
        PingSummaryView historySummaryUtil = new PingSummaryView(this, history);
        View view = historySummaryUtil.getView();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Measuring with the exact screen width and an unspecified height gives the summary view's
        // natural height, which becomes the bitmap height.
        contentHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), contentHeight);
        contentHeight = view.getMeasuredHeight();
        // Drawing and saving run on a new thread; the callback fires only when saveBitmap reports
        // success, so a failed save shares nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFileSaver.drawView(view, width, contentHeight);
                if (BitmapFileSaver.saveBitmap(BitmapFileSaver.createBitmap(view, width, contentHeight), fileName)) {
                    sharePath = fileName;
                    shareCallback.onSharePathReady(sharePath);
                }
            }
        }).start();
    }

    private void initHistory(List<String> testHistoryList) {
        int size = testHistoryList.size();
        // History is stored oldest first, so with two entries the newest (index 1) goes in the
        // first slot; with one, the second slot is made INVISIBLE to keep the layout, and an empty
        // list hides the row.
        if (size >= 1) {
            // 历史记录
            ll_history.setVisibility(View.VISIBLE);
            tv_history_first.setVisibility(View.VISIBLE);
            if (size > 1) {
                tv_history_second.setVisibility(View.VISIBLE);
                tv_history_first.setText(testHistoryList.get(1));
                tv_history_second.setText(testHistoryList.get(0));
            } else {
                tv_history_second.setVisibility(View.INVISIBLE);
                tv_history_first.setText(testHistoryList.get(0));
            }
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    // 保存最近两条ping地址（预设地址、网关和DNS除外）
    private void saveHistoryAddress(String ping_txt) {
        // Region presets, the fixed preset and the current gateway and DNS addresses are not saved
        // as recent addresses.
        if (ping_txt.equals(AppConstants.googleTag) && !isChinaRegion) {
            return;
        }
        if (ping_txt.equals(AppConstants.huaweiTag)) {
            return;
        }
        if (ping_txt.equals(AppConstants.baiduTag) && isChinaRegion) {
            return;
        }
        if (ping_txt.equals(dnsAddress) || ping_txt.equals(gatewayAddress)) {
            return;
        }

        List<String> dataList = new ArrayList<>();
        List<String> pingAddressHistoryList = getPingAddressList();
        // A repeated address is removed and appended again, moving it to the newest position, e.g.
        // "a,b" plus a becomes "b,a".
        for (String s : pingAddressHistoryList) {
            if (ping_txt.equals(s)) {
                pingAddressHistoryList.remove(ping_txt);
                break;
            }
        }
        pingAddressHistoryList.add(ping_txt);

        StringBuilder address = new StringBuilder();
        // Only the two newest are kept, e.g. "a,b" plus c gives "b,c", shown with c in the first
        // slot.
        if (pingAddressHistoryList.size() <= 2) {
            dataList.addAll(pingAddressHistoryList);
        } else {
            dataList.add(pingAddressHistoryList.get(pingAddressHistoryList.size() - 2));
            dataList.add(pingAddressHistoryList.get(pingAddressHistoryList.size() - 1));
        }

        for (String str : dataList) {
            address.append(str).append(',');
        }
        String addressStr = address.toString();
        // The trailing comma is dropped; an empty list saves "".
        if (!dataList.isEmpty()) {
            addressStr = addressStr.substring(0, addressStr.length() - 1);
        }

        SettingsStore.getInstance(context).putString("ping_address_history", addressStr);
        initHistory(dataList);
    }

    private void chartDataSetting() {
        // Configures the delay chart: no touch, zoom, legend or description, hidden X labels, and
        // a left Y axis from 0 to 600 with five labels until addChartEntry rescales it.
        pingBarChart.setDrawGridBackground(false);
        pingBarChart.setDrawBarShadow(false);
        pingBarChart.setDrawBorders(false);

        // 绘制值
        pingBarChart.setDrawValueAboveBar(false);

        // 放大功能
        pingBarChart.setPinchZoom(false);

        // 关闭触摸
        pingBarChart.setTouchEnabled(false);

        // 获取X轴
        xAxis = pingBarChart.getXAxis();

        // 画轴网格线
        xAxis.setDrawGridLines(false);

        // 不绘制标签
        xAxis.setDrawLabels(false);

        // 设置是否启用轴
        xAxis.setEnabled(true);

        // 确定是否绘制轴线
        xAxis.setDrawAxisLine(true);

        // 设置X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 获取y左
        leftAxis = pingBarChart.getAxisLeft();

        // 设置不显示轴线
        leftAxis.setDrawAxisLine(false);

        // 设置Y轴最小值
        leftAxis.setAxisMinValue(0f);

        // 设置Y轴最大值
        leftAxis.setAxisMaxValue(600f);

        // 刻度条数为5个
        leftAxis.setLabelCount(5, true);

        // 设置Y轴上的标签位置
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // 设置网格线颜色
        leftAxis.setGridColor(getResources().getColor(R.color.DARK));

        // 不显示Y右
        pingBarChart.getAxisRight().setEnabled(false);

        // 设置 坐标线
        limitLine = new LimitLine(80f, getResources().getString(R.string.acceptance_ping_kpi_delay_time));

        // 颜色
        limitLine.setLineColor(Color.rgb(218, 165, 32));

        // 文字字体颜色
        limitLine.setTextColor(Color.rgb(218, 165, 32));

        // 虚线
        limitLine.enableDashedLine(xAxis.getAxisLineWidth(), 5f, 0f);

        // 线宽和字体大小
        limitLine.setLineWidth(6f);
        // The dashed line at 80 ms marks the delay target named by the string resource, and the
        // default Y ranges keep it in view.
        limitLine.setTextSize(12f);

        // 加入Y左边
        leftAxis.addLimitLine(limitLine);

        legend = pingBarChart.getLegend();

        // 不显示图例
        legend.setEnabled(false);

        // After a clear the chart has no data, so this creates the empty data set that
        // addChartEntry then appends to.
        setData(pingBarChart, delayDatas);

        Description description = new Description();
        description.setText("");
        pingBarChart.setDescription(description);
        pingBarChart.setNoDataText("");

        // 设置动画
        pingBarChart.animateX(2000);
    }

    // 向图表追加一个时延值，必要时调整Y轴范围
    private void addChartEntry(int value) {
        // Rescales only on a new maximum: above 80 ms the top becomes (value / 3) * 4, e.g. 150
        // gives 200 and 100 gives 132; otherwise the top is 90, so the 80 ms line stays visible.
        if (value > maxScreen) {
            maxScreen = value;
            if (value > 80) {
                int tempNum = value / 3;
                leftAxis.resetAxisMaximum();
                leftAxis.setAxisMinValue(0f);
                leftAxis.setAxisMaxValue(tempNum * 4);
                leftAxis.setLabelCount(5, true);
            } else {
                leftAxis.resetAxisMaximum();
                leftAxis.setAxisMinValue(0f);
                leftAxis.setAxisMaxValue(90f);
                leftAxis.setLabelCount(5, true);
            }
        }

        // Creates the data object and its single data set on demand in case the chart holds none
        // yet.
        BarData barData = pingBarChart.getBarData();
        if (barData == null) {
            barData = new BarData();
            pingBarChart.setData(barData);
        }

        BarDataSet set = (BarDataSet) pingBarChart.getData().getDataSetByIndex(0);
        if (set == null) {
            set = new BarDataSet(new ArrayList<BarEntry>(), "");
            barData.addDataSet(set);
        }

        set = barDataSetSetting(set);

        // The X position is the current entry count, so bars sit side by side in arrival order.
        barData.addEntry(new BarEntry(set.getEntryCount(), value), 0);

        pingBarChart.setData(barData);

        pingBarChart.getData().notifyDataChanged();

        pingBarChart.notifyDataSetChanged();

        pingBarChart.invalidate();
    }

    /**
     * 设置数据源
     * @param barChart 对象
     * @param delayData 值
     */
    private void setData(BarChart barChart, List<Integer> delayData) {
        // Attaches a data set built from delayData only when the chart has none, so existing chart
        // data is left untouched.
        List<BarEntry> yValues = new ArrayList<>();
        int size = delayData.size();
        for (int i = 0; i < size; i++) {
            yValues.add(new BarEntry(delayData.get(i).intValue(), i));
        }
        if (barChart.getData() == null || barChart.getData().getDataSetCount() < 1) {
            BarDataSet set1 = new BarDataSet(yValues, null);

            // 添加到dataset
            BarData chartData = new BarData();
            chartData.addDataSet(set1);
            barChart.setData(chartData);
        }
    }

    private BarDataSet barDataSetSetting(BarDataSet set1) {
        // Hides the per-bar values, binds the set to the left axis, which addChartEntry rescales,
        // and colours the bars.
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.LightSkyBlue));
        return set1;
    }
}
