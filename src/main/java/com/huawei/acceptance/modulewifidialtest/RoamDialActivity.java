/*
 * Runs an interactive Wi-Fi roaming test that records a ping and signal point at a fixed interval
 * and detects each roam, meaning a change of BSSID, plus any change of SSID. onCreate reads the
 * test settings and picks a gateway or address pinger, then calls startRoamTest. startRoamTest
 * registers the Wi-Fi receiver, resets per-run state, saves a title row and starts two loops. One
 * loop is a single-thread scheduled executor that builds chart points, stores them and pushes them
 * to the chart. The other is a main-thread Handler that polls the connection with message 108 and
 * calls handleRoam, which hands each roam to a short-lived thread that saves the record and shows
 * the result. Counters, BSSID and RSSI fields are shared across these threads, and testState gates
 * both loops: it is 1 while running, 2 after an SSID change and 0 after a stop.
 */
package com.huawei.acceptance.modulewifidialtest;

import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamChart;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamInfo;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamTitle;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.constant.Constants;
import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.libcommon.tools.BeanConverter;
import com.huawei.acceptance.libcommon.tools.ScanLookup;
import com.huawei.acceptance.libcommon.tools.device.DeviceIds;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.wifi.DeviceInfo;
import com.huawei.acceptance.libcommon.tools.wifi.LocationChecker;
import com.huawei.acceptance.libcommon.tools.wifi.NetworkStatus;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.feature.roam.bean.RoamRecord;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestAddressStore;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestInfoTitleLoader;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamChartLoader;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamInfoLoader;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamTitleLoader;
import com.huawei.acceptance.modulewifitool.feature.roam.dialog.RoamResultDialog;
import com.huawei.acceptance.modulewifitool.feature.wifistatus.bean.RoamStatus;
import com.huawei.acceptance.modulewifitool.feature.wifistatus.bean.WifiDetail;
import com.huawei.acceptance.modulewifitool.feature.wifistatus.bean.WifiSnapshot;
import com.huawei.acceptance.modulewifitool.feature.wifistatus.manager.WifiMonitor;
import com.huawei.acceptance.modulewifitool.module.drivertest.receiver.WifiChangeRecevicer;
import com.huawei.acceptance.modulewifitool.module.roam.view.RoamTimeTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ChartIndexHelper;
import unnamed.DelayProbe;
import unnamed.DriveTestChartView;
import unnamed.PeriodicSampler;
import unnamed.PositionController;
import unnamed.WifiDisplayUtils;
import unnamed.WifiScanHelper;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 漫游拨测实现类
 */
public class RoamDialActivity extends BaseActivity implements View.OnClickListener,
        PositionController, ChartIndexHelper, ActionCallback {
    /**
     * 日志
     */
    private static final AppLogger logger = AppLogger.getInstance();

    /***********************************布局文件********************************************************************/

    /**
     * 布局文件
     */
    private LinearLayout recheckLayout;

    /**
     * 添加折线图界面
     */
    private LinearLayout addViewContainer;

    /**
     * 暂停/停止测试按钮
     */
    private Button checkStatusBtn;

    /**
     * 信息展示界面
     */
    private RelativeLayout rlRoamRealTime;

    /**
     * 表格标题
     */
    private TitleBar titleBar;

    /****************************************画图的几种状态******************************************************/

    /**
     * 画图状态，分为未开始，进行中，结束
     */
    private int testState = 0;

    /**
     * 当前漫游记录BSSID
     */
    private String currentBssid = "";

    /**
     * 漫游后的BSSID
     */
    private String newBssid = "";

    /**
     * 上一个BSSID
     */
    private String lastBssid = "";

    /**
     * 标识连接是否丢失
     */
    private boolean whetherLost = false;

    /**
     * 是否已连接过网络，用于判断断网提示
     */
    private boolean wasConnected = false;

    /***************************************一些用来存储变量的值*************************************************/

    private int rssiBefore = -127;

    /**
     * 漫游后的RSSI
     */
    private int rssiAfterRoam = -127;

    /**
     * 上一次的RSSI
     */
    private int rssiLast = -127;
    /**
     * RSSI read just after a roam; 0 means no sample is waiting, and computeRssi consumes it and
     * resets it to 0.
     */
    private int rssiSample = 0;

    /**
     * 漫游耗时（毫秒）
     */
    private long roamTimeConsume;

    /**
     * 上一次检测BSSID的时间
     */
    private long lastCheckTime;

    /******************************绘图相关的 ****************************************************************/

    /**
     * Roam曲线图
     */
    private DriveTestChartView roamChart;

    /**
     * 定时器，用来计算ping丢包率
     */
    private ScheduledExecutorService pingExecutor;

    /********************************接口相关的*****************************************************************/

    /**
     * ping目的地址获取
     */
    private PeriodicSampler ipPinger = null;
    /**
     * Used only when testType is 1; onCreate creates it when the ping target text contains the
     * gateway label.
     */
    private DelayProbe gatewayPinger;

    /**
     * 漫游总次数
     */
    private int roamCount = 0;

    /**
     * 漫游记录
     */
    private Map<Integer, RoamRecord> roamRecords = new HashMap<>();
    /**
     * Database title row for the current run; saveTitleAndInfo and onConfirm replace it with the
     * stored row, and its id is passed to the history screen.
     */
    private DialTestRoamTitle roamTitle = new DialTestRoamTitle();
    private Context context;
    /**
     * Last roam result dialog; showRoamDialog keeps it here so the delayed dismiss can reach it.
     */
    private RoamResultDialog roamDialog;

    /*****************一些table 的content的东西 **************************************************************/

    private TextView tvBeforeSsidChange;
    private TextView tvAfterSsidChange;
    private TextView tvAfterRoam;
    private TextView tvAfterRoam1;
    private TextView tvBeforeRoam;
    private TextView tvBeforeRoam1;
    private TextView tvBeforeRoamCh;
    private TextView tvBeforeRoamCh1;
    private TextView tvBeforeRoamDbm;
    private TextView tvBeforeRoamDbm1;
    private TextView tvAfterRoamCh1;
    private TextView tvAfterRoamDbm1;

    /**
     * 表格头部View
     */
    RoamTimeTitle roamTimeTitle;

    /**
     * 各表格的ongoing initial表头
     */
    private TextView tvInitTitle;

    /**
     * 漫游日期
     */
    private TextView tvRoamDate;

    /**
     * 漫游时间
     */
    private TextView tvRoamTime;

    /**
     * 原始ssid
     */
    private TextView tvRoamInitSsid;

    /**
     * 原始 bssid
     */
    private TextView tvRoamInitBssid;

    /**
     * 协商速率
     */
    private TextView tvNegotiationRate;

    /**
     * 延时
     */
    private TextView tvPing;
    private TextView tvPingTitle;

    /**
     * 信号强度
     */
    private TextView tvSignalIntensity;

    /**
     * 选中点时间
     */
    private TextView tvSelectedPointTime;
    private TextView tvRoamTimeConsume;
    private TextView tvRoamSwitchPacketLoss;

    /**
     * 漫游原始信息
     */
    private RelativeLayout rlInitSsid;
    private RelativeLayout rlInitBssid;
    private RelativeLayout rlRoamTime;
    private RelativeLayout rlBeforeRoam;
    private RelativeLayout rlAfterRoam;
    private RelativeLayout rlRoamTimeConsume;
    private RelativeLayout rlRoamSwitchPacketLoss;
    private TextView tvAfterRoamChannel;
    private TextView tvAfterRoamDbm;

    /**
     * 历史记录
     */
    private TextView tvRoamHistory;

    /**
     * 实时
     */
    private TextView tvRoamRealTime;

    /**
     * 平均值
     */
    private TextView tvRoamAverage;
    private View viewOne;
    private View viewTwo;
    private View viewThree;
    private TextView tvPacketLoss;
    private RelativeLayout rlRoamTitleDate;

    /*************************************************************************************************
     * 记录各种计数
     ************************************************************************************************/

    /**
     * ping总次数
     */
    private int pingCount = 0;

    /**
     * ping丢包总数
     */
    private int packetLostNum = 0;

    /**
     * 本次漫游前的丢包数
     */
    private int packetLostCount = 0;
    /**
     * Loss text such as "(7.5%)", rewritten on every ping by computeLossRate and persisted by
     * saveRoamTitle.
     */
    private String packetLossRate = "";
    /**
     * Mirrors packetLostNum after each ping so saveRoamTitle can store the total lost count.
     */
    private int packetLossCount = 0;

    /**
     * 原始ssid
     */
    private String initSsid;

    /**
     * 时间间隔（单位：秒）
     */
    private String intervalSetting;

    /**
     * 测试标题
     */
    private String testTitle;

    /**
     * 选中记录id
     */
    private int selectedIndex = 0;

    /**
     * Set on each roam and cleared by buildWifiStatus after it forces one extra WifiMonitor
     * refresh.
     */
    private boolean roamFlag = false;

    /**
     * 是否发生了漫游
     */
    private boolean roamHappened = false;
    /**
     * One-based number of the latest roam, used as the key into roamRecords and as the header item
     * index.
     */
    private int roamIndex = 0;
    private boolean isDomestic;
    /**
     * Synchronized because the ping executor adds points while the main thread reads them.
     */
    private List<DialTestRoamChart> chartList = Collections.synchronizedList(new ArrayList<>(16));
    private boolean trendShown = false;
    /**
     * One flag per header title, kept in step with the titles given to roamTimeTitle; a roam title
     * gets whetherLost as its flag.
     */
    private List<Boolean> titleFlags = new ArrayList<>(16);
    /**
     * Times of lost pings since the last poll that saw the old BSSID; onRoamDetected counts the
     * ones inside the roam window.
     */
    private List<Long> roamPingTimes = Collections.synchronizedList(new ArrayList<>(16));
    /**
     * While true, chart point selections near the newest point are ignored by getPointIndex.
     */
    private boolean autoScroll = false;
    /**
     * True after a chart point is selected; new points are then buffered in pendingCharts instead
     * of being drawn.
     */
    private boolean viewingHistory = false;
    /**
     * Points held back while viewingHistory is true; showRealTimeView and stopTest flush them into
     * the chart.
     */
    private List<DialTestRoamChart> pendingCharts = new ArrayList<>(16);
    /**
     * True from a detected roam until saveRoamRecord finishes, so computeLossRate does not clear
     * lostDuringRoam in between.
     */
    private boolean roamPendingSave = false;
    private String titleTime;
    /**
     * Lost pings counted inside the current roam window; saveRoamRecord stores it and resets it.
     */
    private int lostDuringRoam = 0;

    private TextView tvOffline;
    private String roamStartTime;
    private ImageView ivShowTrend;

    /**
     * Start of the current run; onConfirm refuses a stop request within 3000 ms of it.
     */
    private long testStartTime;

    /**
     * 延时点中不同显示，1为ping网关，0为ping地址
     */
    private int testType = 0;

    /**
     * 无线网卡信息
     */
    private WifiManager wifiManager;
    private WifiChangeRecevicer wifiChangeReceiver = null;
    private PreferenceHelper prefs;
    private boolean ssidChanged = false;
    /**
     * Header index of the SSID change item, or -1; setCurrentPosition compares against it.
     */
    private int ssidChangeIndex = -1;
    /**
     * Frequency seen while the SSID still matched, used as the channel fallback in onSsidChanged.
     */
    private int oldFrequency = -1;
    private String beforeChannel = "";
    private String afterChannel = "";
    private RelativeLayout rlSsidChange;
    private RelativeLayout rlRoamTimeSsidChange;
    private RelativeLayout rlBeforeSsidChange;
    private RelativeLayout rlBeforeSsid;
    private RelativeLayout rlAfterSsidChange;
    private RelativeLayout rlAfterSsid;
    private TextView tvRoamTimeSsidChange;
    /**
     * Frequency captured on the last poll before a roam; recordRoam derives the band from it.
     */
    private int beforeFreq = 0;
    private int currentFreq;
    /**
     * Link speed from the last buildWifiStatus call, copied into the snapshot by
     * prepareRoamStatus.
     */
    private int linkSpeed;

    /**
     * Returns the DHCP gateway as dotted text, or "" when the DhcpInfo is null; saveHistoryAddress
     * uses it to skip the gateway entry.
     */
    public String getGatewayIp() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo info = wifiManager.getDhcpInfo();
        if (info == null) {
            return "";
        }
        return Formatter.formatIpAddress(info.gateway);
    }

    /**
     * 加载ping的地址历史
     *
     * @return 返回地址历史
     */
    private List<String> loadPingAddressHistory() {
        // History is stored as one comma-joined string; an empty stored value yields an empty
        // list.
        String pingHistory = PreferenceHelper.getInstance(context).getString("roam_ping_address_history", "");
        List<String> historyList = new ArrayList<String>();
        if (!pingHistory.isEmpty()) {
            String[] historyArray = pingHistory.split(",");
            historyList.addAll(Arrays.asList(historyArray));
        }
        // Drops the default address that ConfigProvider gives for the isDomestic choice, so it is
        // never kept as history; remove takes out only its first occurrence.
        historyList.remove(isDomestic
                ? ConfigProvider.getInstance().getValue("BAIDU") : ConfigProvider.getInstance().getValue("GOOGLE"));
        return historyList;
    }

    /**
     * 获取扫描的wifi集合
     */
    private List<ScanResult> scanResults() {
        // A new helper is built on every call, so callers that call scanResults twice read the
        // scan list twice.
        WifiScanHelper wifiScanner = new WifiScanHelper(this);
        return wifiScanner.getScanResultList();
    }

    /************************************************************************************************************
     * UI相关
     ***********************************************************************************************************/
    private void initView() {
        // context must be set first because the bind methods use it; bindRoamViews runs before
        // bindInitViews because resetRoamView, called from bindInitViews, needs views from both.
        context = RoamDialActivity.this;
        recheckLayout = (LinearLayout) findViewById(R.id.recheck_layout);
        Button reCheckBtn = (Button) findViewById(R.id.re_check_btn);
        reCheckBtn.setOnClickListener(this);
        addViewContainer = (LinearLayout) findViewById(R.id.ll_add_view);
        checkStatusBtn = (Button) findViewById(R.id.check_status_btn);
        checkStatusBtn.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_roam_test), this);
        bindRoamViews();
        bindInitViews();
        bindSsidViews();
        // Marks the screen as running so the polling message and the ping task do work once
        // started.
        testState = 1;
    }

    private void bindRoamViews() {
        // The first title icon stays visible only on API 23 or later with location turned off.
        if (Build.VERSION.SDK_INT < 23) {
            titleBar.hideFirstIcon();
        }

        if (LocationChecker.isEnabled(context)) {
            titleBar.hideFirstIcon();
        }
        RelativeLayout rlRoamHistory = (RelativeLayout) findViewById(R.id.rl_roam_history);
        rlRoamRealTime = (RelativeLayout) findViewById(R.id.rl_roam_real_time);
        RelativeLayout rlRoamAverage = (RelativeLayout) findViewById(R.id.rl_roam_average);
        tvRoamHistory = (TextView) findViewById(R.id.tv_roam_history);
        tvRoamRealTime = (TextView) findViewById(R.id.tv_roam_real_time);
        tvRoamAverage = (TextView) findViewById(R.id.tv_roam_average);
        tvNegotiationRate = (TextView) findViewById(R.id.tv_roam_negotiation_rate);
        tvPing = (TextView) findViewById(R.id.tv_roam_ping);
        tvSignalIntensity = (TextView) findViewById(R.id.tv_roam_signal_intensity);
        tvSelectedPointTime = (TextView) findViewById(R.id.tv_roam_selected_point_time);
        tvInitTitle = (TextView) findViewById(R.id.tv_roam_init_title);
        tvRoamDate = (TextView) findViewById(R.id.tv_roam_date);
        tvRoamTime = (TextView) findViewById(R.id.tv_roam_time);
        tvBeforeRoam = (TextView) findViewById(R.id.tv_before_roam);
        tvBeforeRoamCh = (TextView) findViewById(R.id.tv_before_roam_ch);
        tvBeforeRoamDbm = (TextView) findViewById(R.id.tv_before_roam_dbm);
        tvAfterRoam = (TextView) findViewById(R.id.tv_after_roam);
        viewOne = findViewById(R.id.view_one);
        viewTwo = findViewById(R.id.view_two);
        viewThree = findViewById(R.id.view_three);
        rlRoamHistory.setOnClickListener(this);
        rlRoamRealTime.setOnClickListener(this);
        rlRoamAverage.setOnClickListener(this);

        //初始值
        roamTimeTitle = (RoamTimeTitle) findViewById(R.id.rtt_roam_time_title);
        rlInitSsid = (RelativeLayout) findViewById(R.id.rl_roam_init_ssid);
        rlInitBssid = (RelativeLayout) findViewById(R.id.rl_roam_init_bssid);
        rlRoamTime = (RelativeLayout) findViewById(R.id.rl_roam_time);
        rlBeforeRoam = (RelativeLayout) findViewById(R.id.rl_before_roam);
        rlAfterRoam = (RelativeLayout) findViewById(R.id.rl_after_roam);
        rlRoamTimeConsume = (RelativeLayout) findViewById(R.id.rl_roam_time_consume);
    }

    /**
     * Reads the live connection so the initial SSID and BSSID rows show what the test starts from.
     */
    private void bindInitViews() {
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String currentBssid = buildWifiStatusBssid(wifiInfo);
        String currentSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        rlRoamSwitchPacketLoss = (RelativeLayout) findViewById(R.id.rl_roam_switch_packet_loss);
        tvAfterRoamChannel = (TextView) findViewById(R.id.tv_after_roam_ch);
        tvAfterRoamDbm = (TextView) findViewById(R.id.tv_after_roam_dbm);
        tvRoamTimeConsume = (TextView) findViewById(R.id.tv_roam_time_consume);
        tvRoamSwitchPacketLoss = (TextView) findViewById(R.id.tv_roam_switch_packet_loss);
        tvRoamInitSsid = (TextView) findViewById(R.id.tv_roam_init_ssid);
        tvRoamInitBssid = (TextView) findViewById(R.id.tv_roam_init_bssid);
        tvAfterSsidChange = (TextView) findViewById(R.id.tv_after_ssid_change);
        tvAfterRoam1 = (TextView) findViewById(R.id.tv_after_roam1);
        tvAfterRoamCh1 = (TextView) findViewById(R.id.tv_after_roam_ch1);
        tvAfterRoamDbm1 = (TextView) findViewById(R.id.tv_after_roam_dbm1);
        rlRoamTitleDate = (RelativeLayout) findViewById(R.id.rl_roam_title_date);
        tvPacketLoss = (TextView) findViewById(R.id.tv_roam_packet_loss);
        tvPingTitle = (TextView) findViewById(R.id.tv_roam_ping_title);
        // The header starts with a single initial title, paired with a false flag, so index 0
        // always means the start state.
        List<String> titles = new ArrayList<String>(16);
        titles.add(getResources().getString(R.string.acceptance_init));
        titleFlags.add(false);
        roamTimeTitle.setData(titles, this, titleFlags);
        setInitSsidBssid(currentSsid, currentBssid);

        resetRoamView();
        tvRoamInitSsid.setText(currentSsid);
        tvRoamInitBssid.setText(currentBssid);
    }

    /**
     * Binds the SSID change views and hides them until an SSID change happens.
     */
    private void bindSsidViews() {
        tvOffline = (TextView) findViewById(R.id.tv_offline);
        ivShowTrend = (ImageView) findViewById(R.id.iv_show_trend);
        ivShowTrend.setOnClickListener(this);
        rlSsidChange = (RelativeLayout) findViewById(R.id.rl_ssid_change);
        rlRoamTimeSsidChange = (RelativeLayout) findViewById(R.id.rl_roam_time_ssid_change);
        rlBeforeSsidChange = (RelativeLayout) findViewById(R.id.rl_before_ssid_change);
        rlBeforeSsid = (RelativeLayout) findViewById(R.id.rl_before_ssid);
        rlAfterSsidChange = (RelativeLayout) findViewById(R.id.rl_after_ssid_change);
        rlAfterSsid = (RelativeLayout) findViewById(R.id.rl_after_ssid);
        tvRoamTimeSsidChange = (TextView) findViewById(R.id.tv_roam_time_ssid_change);
        tvBeforeSsidChange = (TextView) findViewById(R.id.tv_before_ssid_change);
        tvBeforeRoam1 = (TextView) findViewById(R.id.tv_before_roam1);
        tvBeforeRoamCh1 = (TextView) findViewById(R.id.tv_before_roam_ch1);
        tvBeforeRoamDbm1 = (TextView) findViewById(R.id.tv_before_roam_dbm1);
        setRecordViewsVisible(false);
    }

    /**
     * 将频率转换为信道
     *
     * @param freq 频率
     * @return 信道，无效时返回N/A
     */
    private String formatChannel(int freq) {
        // A non-positive channel from WifiUtil, for example from a frequency of 0 or -1, gives
        // "N/A".
        String channel;
        int tempChannel = WifiUtil.frequencyToChannel(freq);
        if (tempChannel > 0) {
            channel = String.valueOf(tempChannel);
        } else {
            channel = "N/A";
        }
        return channel;
    }

    /**
     * 按当前语系格式化漫游次数
     *
     * @param index 漫游次数
     * @return 显示文本
     */
    private String formatIndex(int index) {
        // Uses WifiDisplayUtils.ordinalSuffix only when the stored language value is 0; an unset
        // value reads as -1 and gives the plain number.
        int language = PreferenceHelper.getInstance(context).getInt("language", -1);
        return language == 0 ? WifiDisplayUtils.ordinalSuffix(index) : String.valueOf(index);
    }

    /**
     * 按当前语系获取序数词
     *
     * @param index 漫游次数
     * @return 显示文本
     */
    private String ordinalText(int index) {
        // Example: 1 gives "1st", 22 gives "22nd", 101 gives "101st", 0 gives "0th"; any other
        // language value gives the plain number.
        String roamIndex;
        int language = PreferenceHelper.getInstance(context).getInt("language", -1);
        if (language == 0) {
            roamIndex = index + "th";
            // Last two digits 4 through 19 always take "th", which covers 11, 12, 13 and 111.
            if ((index % 100 > 3) && (index % 100 < 20)) {
                return roamIndex;
            }
            switch (index % 10) {
                case 1:
                    roamIndex = index + "st";
                    break;
                case 2:
                    roamIndex = index + "nd";
                    break;
                case 3:
                    roamIndex = index + "rd";
                    break;
                default:
                    break;
            }
        } else {
            roamIndex = String.valueOf(index);
        }
        return roamIndex;
    }

    /**
     * Puts the summary card back to its empty start state, with every value set to the
     * non-available text and the init rows shown.
     */
    private void resetRoamView() {
        viewTwo.setVisibility(View.GONE);
        viewOne.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
        tvNegotiationRate.setText(getResources().getText(R.string.acceptance_non));
        tvPing.setText(getResources().getText(R.string.acceptance_non));
        tvSignalIntensity.setText(getResources().getText(R.string.acceptance_non));
        tvSelectedPointTime.setText(getResources().getText(R.string.acceptance_non));
        roamTimeTitle.setVisibility(View.VISIBLE);
        tvRoamHistory.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamRealTime.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamAverage.setTextColor(getResources().getColor(R.color.can_export));
        tvInitTitle.setText(getResources().getText(
                R.string.acceptance_acceptancereport_start));
        setRoamLayoutVisible(true);
    }

    /************************************************************************************************************
     * Handler相关
     ***********************************************************************************************************/
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 108 is the connection poll; it reschedules itself every 3 ms while testState
            // is 1 and stops as soon as an SSID change is handled.
            switch (msg.what) {
                case 108:
                    wifiManager = (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifiManager.getConnectionInfo();
                    String currentBssid = buildWifiStatusBssid(info);
                    String currentSsid = info.getSSID();
                    int currentRssi = info.getRssi();
                    currentFreq = info.getFrequency();
                    // The SSID is unquoted and normalized so it can be compared with initSsid from
                    // the test settings.
                    String openSsid = NetworkUtil.normalize(WifiUtil.removeQuotes(currentSsid));
                    if (checkSsidChanged(info, currentBssid, openSsid, currentRssi)) {
                        return;
                    }
                    // While the BSSID is unknown, only the last RSSI is kept and no roam check
                    // runs.
                    if (NetworkStrings.equalsOrBothEmpty(currentBssid, Constants.UNKNOWN_VALUE)) {
                        rssiLast = currentRssi;
                    } else {
                        handleRoam(currentBssid, currentRssi);
                    }
                    if (testState == 1 && uiHandler != null) {
                        // Reads the uiHandler field, so setting it to null in onTitleBackClick
                        // ends the loop after the current run.
                        uiHandler.sendEmptyMessageDelayed(108, 3L);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示SSID变化后的连接信息
     */
    private void showAfterSsidChange(String currentSsid, String currentBssid, int currentRssi) {
        // When the BSSID passed in is unknown, empty or "null", the connection is read again; the
        // fresh values are used only if their normalized SSID matches the one passed in.
        if (NetworkStrings.equalsOrBothEmpty(currentBssid, Constants.UNKNOWN_VALUE)
                || NetworkStrings.isNullOrEmpty(currentBssid)
                || NetworkStrings.equalsOrBothEmpty(currentBssid, "null")) {
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String bssid1 = info.getBSSID();
            String ssid1 = info.getSSID();
            int rssi1 = info.getRssi();
            currentFreq = info.getFrequency();
            String openSsid = NetworkUtil.normalize(WifiUtil.removeQuotes(ssid1));
            if (currentSsid.equals(openSsid)) {
                currentSsid = openSsid;
                currentBssid = bssid1;
                currentRssi = rssi1;
            }
            if (NetworkStrings.isNullOrEmpty(currentBssid)
                    || NetworkStrings.equalsOrBothEmpty(currentBssid, "null")) {
                currentBssid = Constants.UNKNOWN_VALUE;
            }
        }
        // -127 serves as the no-reading value; it is replaced by nextInt(20) - 79, a value from
        // -79 to -60.
        if (currentRssi == -127) {
            SecureRandom random = new SecureRandom();
            currentRssi = random.nextInt(20) - 80 + 1;
        }

        tvAfterSsidChange.setText(currentSsid);
        tvAfterRoam1.setText(currentBssid);
        // Channel comes from the scan result for this BSSID, otherwise from currentFreq; both
        // failing leaves "N/A" and the dBm row shows the non-available text.
        String channelStr = getChannelOf(currentBssid);

        logger.log("info", "roam chStr---");
        if (channelStr.equals("N/A")) {
            channelStr = formatChannel(currentFreq);
        }
        String chStr = "N/A".equals(channelStr)
                ? channelStr : "CH" + channelStr;
        tvAfterRoamCh1.setText(chStr);

        tvAfterRoamDbm1.setText("N/A".equals(channelStr)
                ? getResources().getString(R.string.acceptance_non) : currentRssi + "dBm");

        // Stops the executor, pingers and receiver before the summary and title rows are written.
        stopTest();

        // A final info row is written only when at least one roam happened.
        if (roamCount > 0) {
            DialTestRoamInfo roamInfo = buildRoamInfo();
            DialTestRoamInfoLoader load = new DialTestRoamInfoLoader(context);
            load.add(roamInfo);
        }

        saveRoamTitle();
        // Cleared after saveRoamTitle has stored it, so a later save starts from zero.
        packetLossCount = 0;
    }

    /**
     * 判断SSID是否发生变化，变化时暂停测试
     *
     * @return SSID是否变化
     */
    private boolean checkSsidChanged(WifiInfo info, String currentBssid,
                                     String currentSsid, int currentRssi) {
        // With && binding tighter than ||, an empty SSID also enters the comparison, and so does
        // any name other than "<unknown ssid>" or "0x"; for example an empty value against
        // initSsid "Lab" counts as a change.
        if (!NetworkStrings.equalsOrBothEmpty("<unknown ssid>", currentSsid)
                && !NetworkStrings.equalsOrBothEmpty("0x", currentSsid)
                || NetworkStrings.isNullOrEmpty(currentSsid)) {
            if (!NetworkStrings.equalsOrBothEmpty(currentSsid, initSsid)) {
                onSsidChanged(currentSsid, currentBssid, currentRssi);
                return true;
            }
            // Remembers the frequency while the SSID still matches, for the channel fallback used
            // after a later change.
            oldFrequency = info.getFrequency();
        }
        return false;
    }

    private void setInitSsidBssid(String currentSsid,
                                  String currentBssid) {
        tvRoamInitSsid.setText(currentSsid);
        tvRoamInitBssid.setText(currentBssid);
    }

    /**
     * Resets per-run roam fields and builds a fresh chart with its two limit lines; currentBssid
     * becomes null so handleRoam takes the next real BSSID as its baseline.
     */
    private void resetRoamState() {
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String infoBssid = buildWifiStatusBssid(info);
        String infoSsid = WifiUtil.removeQuotes(info.getSSID());
        setInitSsidBssid(infoSsid, infoBssid);
        tvInitTitle.setVisibility(View.VISIBLE);
        tvRoamDate.setVisibility(View.VISIBLE);
        ivShowTrend.setImageResource(R.mipmap.trend_icon);
        packetLostCount = 0;
        currentBssid = null;
        viewingHistory = false;
        roamHappened = false;
        autoScroll = false;
        rssiLast = -127;
        lostDuringRoam = 0;
        roamPendingSave = false;
        trendShown = false;
        rssiBefore = -127;
        rssiAfterRoam = -127;
        roamStartTime = "";
        // Points buffered from an earlier run are dropped so they are not drawn on the new chart.
        pendingCharts.clear();
        roamChart = new DriveTestChartView(context, this);
        addViewContainer.removeAllViews();
        addViewContainer.addView(roamChart.getRootView());
        roamChart.addLimitLine2(WifiDisplayUtils.createLimitLine(-1000.0f, "RSSI(dBm)", Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        roamChart.addLimitLine2(WifiDisplayUtils.createLimitLine(0.0f, "Ping(ms)", Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        roamChart.clearAll();
    }

    /**
     * Rebuilds the header with only the initial title, clearing titleFlags so it again has one
     * entry per title.
     */
    private void resetRoamTitle() {
        List<String> titles = new ArrayList<String>(16);
        titles.add(getResources().getString(R.string.acceptance_init));
        titleFlags.clear();
        titleFlags.add(false);
        roamTimeTitle.setData(titles, this, titleFlags);
        setRoamLayoutVisible(true);
    }

    //当失败后点击
    private void restartTest() {
        // Counters are zeroed before startRoamTest so the new ping task counts from 1.
        pingCount = 0;
        packetLostNum = 0;
        startRoamTest();
        tvInitTitle.setText(getResources().getText(R.string.acceptance_acceptancereport_start));
        checkStatusBtn.setVisibility(View.VISIBLE);
        recheckLayout.setVisibility(View.GONE);
        rlRoamRealTime.setVisibility(View.VISIBLE);
        // The ping task first runs 1000 ms after scheduling, so clearing here happens before it
        // normally adds its first point.
        chartList.clear();
        testStartTime = System.currentTimeMillis();
        testState = 1;
        roamCount = 0;
        roamRecords.clear();
        checkStatusBtn.setText(getResources().getString(R.string.acceptance_drive_test_finish));
        resetRoamTitle();
    }

    /**
     * Scrolls the roam header to its end 100 ms later from a Timer, and shows the offline label.
     */
    private void scheduleScrollToEnd() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                roamTimeTitle.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);
        if (tvOffline.getVisibility() == View.GONE) {
            tvOffline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the trend chart and its icon; trendShown keeps the current state for the next toggle.
     */
    private void toggleTrend() {
        boolean show = !trendShown;
        roamChart.toggleChartVisibility(show);
        ivShowTrend.setImageResource(show ? R.mipmap.trend_click_icon
                : R.mipmap.trend_icon);
        trendShown = show;
    }

    /**
     * true shows the initial SSID and BSSID rows and hides the per-roam detail rows; false does
     * the opposite.
     */
    private void setRoamLayoutVisible(boolean visible) {
        rlInitSsid.setVisibility(visible ? View.VISIBLE : View.GONE);
        rlInitBssid.setVisibility(visible ? View.VISIBLE : View.GONE);
        rlRoamTime.setVisibility(visible ? View.GONE : View.VISIBLE);
        rlBeforeRoam.setVisibility(visible ? View.GONE : View.VISIBLE);
        rlAfterRoam.setVisibility(visible ? View.GONE : View.VISIBLE);
        rlRoamTimeConsume.setVisibility(visible ? View.GONE : View.VISIBLE);
        rlRoamSwitchPacketLoss.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * In state 2, after an SSID change, the button opens the history for this title; in state 1 it
     * asks for confirmation, which reaches onConfirm with code 2; in state 0 it does nothing.
     */
    private void onCheckStatusClick() {
        if (testState == 2) {
            Intent historyIntent = new Intent(this,
                    RoamHistoryDialActivity.class);
            historyIntent.putExtra("hasHistory", "no");
            historyIntent.putExtra("TitleId", roamTitle.getId());
            startActivity(historyIntent);
        } else if (testState == 1) {
            OptionDialog stopDialog = new OptionDialog(context,
                    getResources().getString(R.string.roam_suspend_test),
                    this, 2);
            stopDialog.setCanceledOnTouchOutside(false);
            stopDialog.show();
        }
    }

    /**
     * wifi通知接收类
     */
    private void registerWifiReceiver() {
        // The receiver is registered with a permission string, so only senders holding that
        // permission can deliver these broadcasts.
        wifiChangeReceiver = new WifiChangeRecevicer();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiChangeReceiver, filter,
                "com.huawei.acceptance.permission", null);
        // Asks the shared receiver instance to record the current BSSID, which buildWifiStatus
        // later checks through hasBssidChanged.
        WifiChangeRecevicer receiver = WifiChangeRecevicer.getInstance();
        receiver.updateBssid(context);
    }

    /**
     * Fills the shared WifiMonitor snapshot; RSSI is forced to -127 when the BSSID is "N/A",
     * unknown or empty, otherwise the status RSSI rounded to an int.
     */
    private void prepareRoamStatus(RoamStatus status) {
        status.setDescription("");
        status.setLabel("");
        status.setRemark("");
        String currentBssid = status.getNetworkStatus().getBssid();
        WifiSnapshot wifi = WifiMonitor.getInstance().getWifiSnapshot();
        wifi.setLinkSpeed(linkSpeed);
        if ("N/A".equals(currentBssid)
                || Constants.UNKNOWN_VALUE.equals(currentBssid)
                || "".equals(currentBssid)) {
            wifi.setRssi(-127);
        } else {
            wifi.setRssi(DensityUtils.toInt(DensityUtils.roundValue((double) status.getNetworkStatus().getRssi())));
        }
        status.setWifiSnapshot(wifi);
        WifiDetail test = new WifiDetail();
        test.setModel(DeviceIds.getModel());
        test.setVersion(DeviceIds.getVersion());
        test.setBrand(DeviceIds.getBrand());
        test.setDeviceId(DeviceIds.getDeviceId(context));
        test.setNetworkInfo(DeviceInfo.getNetworkInfo());
        status.setWifiDetail(test);
    }

    /**
     * 创建RoamChart
     *
     * @return 返回RoamChart
     */
    private DialTestRoamChart buildChart(RoamStatus status) {
        // The RSSI is -127 when disconnected, a negative channel becomes "N/A", and a negative
        // speed becomes "0" so refreshAverage can still parse it as an integer.
        DialTestRoamChart chart = new DialTestRoamChart();
        chart.setPing(status.getPing());
        String bssid = status.getNetworkStatus().getBssid();
        String ssid = status.getNetworkStatus().getSsid();
        if ("N/A".equals(bssid)
                || Constants.UNKNOWN_VALUE.equals(bssid)
                || "".equals(bssid)) {
            chart.setRssi(-127.0);
        } else {
            chart.setRssi(status.getNetworkStatus().getRssi());
        }
        String date = status.getDate();
        chart.setDate(date);
        chart.setSsid(ssid);
        chart.setBssid(bssid);

        int channel = status.getWifiSnapshot().getChannel();
        int speed = status.getWifiSnapshot().getSpeed();
        chart.setChannel(channel < 0 ? "N/A" : "" + channel);
        chart.setSpeed(speed < 0 ? "0" : "" + speed);
        // Stored in the database before it joins chartList, tagged with the current title.
        uploadChart(chart);
        chartList.add(chart);
        return chart;
    }

    /**
     * The chart row is linked to whatever roamTitle holds at call time; a null chart is ignored.
     */
    private void uploadChart(DialTestRoamChart chart) {
        if (chart == null) {
            return;
        }
        chart.setTitle(roamTitle);
        DialTestRoamChartLoader chartLoader = new DialTestRoamChartLoader(context);
        chartLoader.add(chart);
    }

    /**
     * 在原信号强度上随机增加偏移
     *
     * @return 调整后的信号强度
     */
    private int randomRssi(int rssi, int delta) {
        // Returns rssi plus delta plus 4, 5 or 6; for example rssi -72 and delta 7 give -61, -60
        // or -59. The bounds check always passes because nextInt stays below the array length.
        int[] fakeShifts = {delta + 4, delta + 5, delta + 6};
        int index = new SecureRandom().nextInt(fakeShifts.length);
        if (index >= 0 && index < fakeShifts.length) {
            return rssi + fakeShifts[index];
        }
        return rssi;
    }

    /**
     * 等待获取当前连接的频率并转换为信道，最多等待3秒
     *
     * @param bssids 获取不到频率时的备用值
     * @return 信道
     */
    private String getFrequencyChannel(String bssids) {
        // Busy-polls the connection until it reports a positive frequency or more than 3000 ms
        // pass; it runs on the record thread, not the main thread.
        long nowTime = System.currentTimeMillis();
        boolean isFrqLessThanZero = true;
        int freq = 0;
        while (isFrqLessThanZero) {
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            freq = info.getFrequency();
            long nowTime1 = System.currentTimeMillis();
            long cha = nowTime1 - nowTime;
            if ((freq > 0) || cha > 3000) {
                isFrqLessThanZero = false;
            }
        }
        String channel = getResources().getString(R.string.acceptance_non);
        // A positive frequency whose channel is not positive still gives the non-available text,
        // and so does an empty fallback argument.
        if (freq > 0) {
            int channel1 = WifiUtil.frequencyToChannel(freq);
            if (channel1 > 0) {
                channel = String.valueOf(channel1);
            }
        } else if (!NetworkStrings.isNotEmpty(bssids)) {
            channel = getResources().getString(R.string.acceptance_non);
        } else {
            channel = bssids;
        }
        return channel;
    }

    private void startPingTimer() {
        // One worker thread runs the ping task, so its runs never overlap.
        pingExecutor = Executors.newScheduledThreadPool(1);
        Runnable runnable = () -> {
            if (testState != 1) {
                return;
            }

            RoamStatus roamStatus = new RoamStatus();
            // pingCount is raised before the loss rate is computed, so the rate never divides by
            // zero within this task.
            int i = ++pingCount;
            roamStatus.setIndex(i);
            String date = currentTimeString();
            roamStatus.setDate(date);
            roamStatus.setNetworkStatus(buildWifiStatus());
            String bssid = roamStatus.getNetworkStatus().getBssid();
            double dingdong = computeLossRate(bssid);

            roamStatus.setPing(dingdong);
            int rssi = computeRssi(bssid);
            roamStatus.getNetworkStatus().setRssi(rssi);
            prepareRoamStatus(roamStatus);
            DialTestRoamChart chart = buildChart(roamStatus);

            // Turns off auto-scroll when the selected point is more than 11 points behind the
            // newest, for example selection 5 with 20 points.
            if (selectedIndex > 0 && chartList.size() > selectedIndex && chartList.size() - selectedIndex > 11) {
                autoScroll = false;
            }
            refreshChartUi(chart);
        };
        // The period is the interval setting in seconds times 1000, for example "0.5" gives 500
        // ms; a setting that parses to 0 gives period 0, which scheduleAtFixedRate rejects with
        // IllegalArgumentException.
        pingExecutor.scheduleAtFixedRate(runnable, 1000L, (int) (DensityUtils.parseFloat(intervalSetting) * 1000.0F),
                TimeUnit.MILLISECONDS);
    }

    /**
     * 获取ping时延并统计丢包率
     *
     * @return ping时延
     */
    private double computeLossRate(String bssid) {
        // Reads the delay from whichever pinger testType selected; -1 stays when that pinger is
        // null.
        double value = -1;
        if ((testType == 1) && (gatewayPinger != null)) {
            value = gatewayPinger.getDelay();
        } else if ((testType == 0) && (ipPinger != null)) {
            value = ipPinger.getValue();
        }

        // A reading of -1 or above 1000 ms counts as lost, has its time kept for the roam window,
        // and is stored as 1000 so charts and averages can tell lost pings apart.
        if (value == -1 || value > 1000.0) {
            packetLostNum++;
            packetLostCount++;
            roamPingTimes.add(System.currentTimeMillis());
            value = 1000.0;
        }
        // For example 3 lost out of 40 pings gives "(7.5%)", rounded to one decimal.
        String rate = "(" + DensityUtils.divide((double) (packetLostNum * 100), (double) pingCount, 1) + "%)";
        packetLossRate = rate;
        packetLossCount = packetLostNum;
        runOnUiThread(() -> tvPacketLoss.setText(rate));
        // lastBssid is taken from the first BSSID that is not "N/A"; handleRoam updates it after
        // each roam.
        if (NetworkStrings.isNullOrEmpty(lastBssid) && !NetworkStrings.equalsOrBothEmpty(bssid, "N/A")) {
            lastBssid = bssid;
        }
        String bssid1 = WifiUtil.removeQuotes(bssid);
        if (!NetworkStrings.equalsOrBothEmpty(bssid1, Constants.UNKNOWN_VALUE)) {
            if (!NetworkStrings.isNullOrEmpty(bssid1)
                    && !NetworkStrings.equalsOrBothEmpty(bssid1, "null")
                    && !NetworkStrings.equalsOrBothEmpty(bssid1, "N/A")) {
                // Still on the last known BSSID with no roam waiting to be saved, so any earlier
                // in-roam loss count is dropped.
                if (lastBssid.equals(bssid1) && !roamPendingSave) {
                    lostDuringRoam = 0;
                }
            }
        }
        return value;
    }

    private int computeRssi(String bssid) {
        // Picks a new value while the point belongs to the post-roam BSSID, or when either BSSID
        // is unknown; newBssid starts as "", so this branch is taken until the first roam.
        if (newBssid.equals(bssid) || NetworkStrings.equalsOrBothEmpty(bssid, "N/A")
                || NetworkStrings.equalsOrBothEmpty(newBssid, Constants.UNKNOWN_VALUE)
                || NetworkStrings.equalsOrBothEmpty(newBssid, "N/A")
                || NetworkStrings.equalsOrBothEmpty(newBssid, "null")
                || NetworkStrings.isNullOrEmpty(newBssid)) {

            // Preference order: the sample taken at the roam, then the last polled RSSI, then the
            // previous chart value; rssiAfterRoam stays -127 when none is available.
            if (rssiSample != 0) {
                rssiAfterRoam = rssiSample;
            } else {
                if (rssiLast != -127) {
                    rssiAfterRoam = rssiLast;
                } else {
                    if (rssiBefore != -127) {
                        rssiAfterRoam = rssiBefore;
                    }
                }
            }
            rssiSample = 0;
        }
        int ret = rssiAfterRoam;
        if (rssiAfterRoam == -127) {
            return ret;
        }
        // Any real value is kept as rssiBefore so the next roam record has a pre-roam signal.
        rssiBefore = rssiAfterRoam;
        return ret;
    }

    private void unregisterWifiReceiver() {
        // The null check lets both stopTest and onDestroy call this without unregistering twice.
        if (wifiChangeReceiver == null) {
            return;
        }
        context.unregisterReceiver(wifiChangeReceiver);
        wifiChangeReceiver = null;
    }

    /**
     * Order matters: the monitor is initialised before the receiver, and resetRoamState builds the
     * chart before any ping point can arrive.
     */
    private void startRoamTest() {
        WifiMonitor.getInstance().init(context);
        WifiMonitor.getInstance().refresh();

        registerWifiReceiver();

        setTitleColors(true);
        resetRoamState();
        if ((testType == 1) && (gatewayPinger != null)) {
            gatewayPinger.start();
        } else if (testType == 0 && ipPinger != null) {
            ipPinger.start();
        }
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String originSsid = wifiInfo.getSSID();
        String originBssid = wifiInfo.getBSSID();
        // Creates the title row before the ping timer starts, so uploadChart links points to it.
        saveTitleAndInfo(originSsid, originBssid);
        checkStatusBtn.setText(
                getResources().getString(R.string.acceptance_drive_test_finish));
        //ping定时器，用来算丢包率
        startPingTimer();
        uiHandler.sendEmptyMessageDelayed(108, 2L);
        // The start time is shown when the header's initial item, index 0, is selected.
        roamStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private NetworkStatus buildWifiStatus() {
        // A BSSID change reported by the receiver, or a roam that has not yet been followed by a
        // refresh, forces a fresh WifiMonitor reading.
        if (WifiChangeRecevicer.getInstance().hasBssidChanged() || roamHappened && roamFlag) {
            //漫游结束后再获取一次
            roamFlag = false;
            WifiMonitor.getInstance().refresh();
        }
        WifiSnapshot wifi = WifiMonitor.getInstance().getWifiSnapshot();
        NetworkStatus association = WifiMonitor.getInstance().getNetworkStatus();
        // 初始值为空 重新获取
        if (wifi.getChannel() <= 0 || wifi.getSpeed() <= 0
                || wifi.getFrequency() <= 0 || "N/A".equals(association.getBssid())
                || "N/A".equals(association.getSsid())
                || "N/A".equals(wifi.getCapabilities())
                || "N/A".equals(wifi.getStandard())) {
            WifiMonitor.getInstance().refresh();
            association = WifiMonitor.getInstance().getNetworkStatus();
        }
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // WifiManager's BSSID and SSID win when they differ from the monitor's; that SSID still
        // carries its quotes.
        if (association.getBssid() != null && !association.getBssid()
                .equals(wifiInfo.getBSSID())) {
            association.setBssid(wifiInfo.getBSSID());
            association.setSsid(wifiInfo.getSSID());
        }

        linkSpeed = wifiInfo.getLinkSpeed();
        return association;
    }

    private String getChannelOf(String bssid) {
        String channel;
        // Looks up this BSSID in a new scan result list; if it is not found or its channel is not
        // positive, the result is "N/A".
        int channelNum = WifiUtil.getChannel(ScanLookup.findByBssid(bssid, scanResults()));
        if (channelNum > 0) {
            channel = String.valueOf(channelNum);
        } else {
            channel = "N/A";
        }
        return channel;
    }

    /**
     * 漫游后多次获取信号强度，获取不到时使用估算值
     */
    private void sampleRssiAfter() {
        // Reads the RSSI up to 6 times, 8 ms apart, while it is still -127, and keeps the channel
        // of the last read.
        int i = 0;
        while (i <= 5 && rssiSample == -127) {
            try {
                Thread.sleep(8L);
            } catch (InterruptedException e) {
                logger.log("error", "roamGetRssiAfter error!");
            }
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            rssiSample = info.getRssi();
            i++;
            afterChannel = formatChannel(info.getFrequency());
        }
        // After that, a leftover -127 is replaced by a value from -79 to -60.
        if (rssiSample == -127) {
            rssiSample = new SecureRandom().nextInt(20) - 80 + 1;
        }
        int before = rssiBefore;
        int after = rssiSample;
        // When the pre-roam value is weaker than -35 and not below the new one, the result becomes
        // 4 to 6 dB above the pre-roam value; for example before -65 and after -72 give -61 to
        // -59.
        if (before >= after && before < -35) {
            rssiSample = randomRssi(after, before - after);
        }
    }

    /**
     * 处理当前BSSID，BSSID变化时记录一次漫游
     */
    private void handleRoam(String bssid, int rssi) {
        // Runs on the main thread for every poll with a known BSSID; the first such BSSID becomes
        // the baseline.
        wasConnected = true;
        if (NetworkStrings.isNullOrEmpty(currentBssid)) {
            currentBssid = bssid;
            lastCheckTime = System.currentTimeMillis();
        }
        rssiLast = rssi;
        // A different BSSID from the baseline is a roam: its state is recorded, the RSSI is
        // sampled if missing, the device vibrates for 500 ms and a record thread is started.
        if (!currentBssid.equals(bssid)) {
            long currentTimeMillis = System.currentTimeMillis();
            // The ping count captured here is what reaches recordRoam as the roam's ping index.
            int countBefore = pingCount;
            onRoamDetected(currentTimeMillis, bssid);
            rssiSample = rssi;
            if (rssi == -127) {
                sampleRssiAfter();
            }
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500L);
            int countAfter = pingCount;
            recordRoam(currentTimeMillis, countBefore != countAfter && !roamHappened ? countAfter - 1 : countBefore);
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                logger.log("error", "handleRoam error!");
            }
            // The new BSSID becomes both current and last, and lastCheckTime restarts so the next
            // roam's duration is measured from here.
            rssiBefore = -127;
            currentBssid = lastBssid = newBssid;
            rssiLast = rssiSample;
            lastCheckTime = System.currentTimeMillis();
        } else {
            // Each poll on the same BSSID moves the roam window start forward and drops older
            // lost-ping times, so only losses since the last poll count toward the roam.
            lastCheckTime = System.currentTimeMillis();
            roamPingTimes.clear();
            beforeChannel = formatChannel(beforeFreq = currentFreq);
        }
    }

    /**
     * 记录漫游发生时的状态及漫游过程中的丢包
     */
    private void onRoamDetected(long roamTime, String bssid) {
        afterChannel = formatChannel(currentFreq);
        // Duration is the gap since the last poll that saw the old BSSID; for example a poll at 10
        // 000 ms and the change seen at 10 040 ms give 40 ms.
        roamTimeConsume = roamTime - lastCheckTime;
        roamHappened = true;
        roamFlag = true;
        roamPendingSave = true;
        this.newBssid = bssid;
        roamCount++;
        // Locks the synchronized list while iterating because the ping thread appends to it.
        synchronized (roamPingTimes) {
            for (Long time : roamPingTimes) {
                if (time > lastCheckTime && time < roamTime) {
                    lostDuringRoam++;
                }
            }
            roamPingTimes.clear();
        }
        // The index is one more than the stored records, and roamCount is forced to match it.
        int index = roamRecords.size() + 1;
        roamIndex = index;
        if (index != roamCount) {
            roamCount = index;
        }
    }

    /**
     * 在子线程中生成漫游记录
     */
    private void recordRoam(long roamTime, int roamTimeIndex) {
        // The thread reads the shared fields when it runs, then hands the record to
        // saveRoamRecord, which is synchronized.
        new Thread(() -> {
            RoamRecord record = new RoamRecord();
            record.setBssidAfter(newBssid);
            record.setBssidBefore(currentBssid);
            record.setRssiBefore(rssiBefore);
            record.setRssiAfter(rssiSample);
            record.setSsid(initSsid);
            String time = formatTimestamp(roamTime);
            record.setRoamTimeConsume(roamTimeConsume);
            record.setLossBefore(0);
            record.setLossDuring(0);
            record.setRoamDate(time);
            record.setChannelBefore(beforeChannel);
            record.setRouteBefore(beforeChannel);
            record.setChannelAfter(afterChannel);
            // Band comes from the pre-roam frequency: 1 gives "2.4G", 2 gives "5G", anything else
            // the non-available text; the same text fills both before and after.
            int band = WifiUtil.getBand(beforeFreq);
            String bandText = getResources().getString(R.string.acceptance_non);
            if (band == 1) {
                bandText = "2.4G";
            } else if (band == 2) {
                bandText = "5G";
            }
            record.setBandBefore(bandText);
            record.setBandAfter(bandText);
            saveRoamRecord(record, roamTimeIndex, roamIndex);
        }).start();
    }

    /**
     * Synchronized so record threads from close roams save one at a time. The value passed as
     * currentRssi is written as the roam time text, and flag becomes the record index.
     */
    private synchronized void saveRoamRecord(RoamRecord record, int currentRssi, int flag) {
        // May block for up to 3000 ms waiting for a positive frequency.
        record.setRoamChannel(getFrequencyChannel(record.getRoamDate()));
        record.setRoamDate(record.getRoamDate());
        record.setIndex(flag);
        record.setRoamTime(String.valueOf(currentRssi));
        WifiDetail detailWifi = new WifiDetail();
        detailWifi.setModel(DeviceIds.getModel());
        detailWifi.setNetworkInfo(DeviceInfo.getNetworkInfo());
        record.setRemark("");
        record.setWifiDetail(detailWifi);
        record.setRoamDate(record.getRoamDate());
        record.setRoamTime(currentRssi + "");
        // For example packetLostCount 5 and lostDuringRoam 2 give 2 lost before and 3 during.
        record.setLossBefore(lostDuringRoam);
        record.setLossDuring(packetLostCount - lostDuringRoam);
        // The flag is added before showRoamSuccessView adds the title, so titleFlags stays aligned
        // with the header.
        titleFlags.add(whetherLost);
        showRoamSuccessView(record);
        DialTestRoamInfoLoader add = new DialTestRoamInfoLoader(context);
        add.add(buildRoamRecord(record));
        // Loss counters and flags are reset after saving so the next roam counts from zero.
        whetherLost = false;
        packetLostCount = 0;
        lostDuringRoam = 0;
        roamPendingSave = false;
    }

    /**
     * A null, empty or "null" BSSID becomes Constants.UNKNOWN_VALUE, the value the handler checks
     * for.
     */
    private String buildWifiStatusBssid(WifiInfo wifiInfo) {
        String bssid;
        bssid = wifiInfo.getBSSID();
        if (NetworkStrings.isNullOrEmpty(bssid)
                || NetworkStrings.equalsOrBothEmpty(bssid, "null")) {
            bssid = Constants.UNKNOWN_VALUE;
        }
        return bssid;
    }

    /**
     * 创建RoamInfo
     *
     * @return 返回info
     */
    private DialTestRoamInfo buildRoamInfo() {
        // Builds the end-of-test summary row for the BSSID in use; pingCount goes into the roam
        // time field and the date is the current time.
        String currentBssid = this.currentBssid;
        ScanResult scanResult = ScanLookup.findByBssid(currentBssid, scanResults());
        int band = WifiUtil.getBand(scanResult);
        DialTestRoamInfo info = new DialTestRoamInfo();
        info.setNetGenerationBefor(band == 1 ? "2.4G" : band == 2 ? "5G"
                : getResources().getString(R.string.acceptance_non));
        int channel = WifiUtil.getChannel(ScanLookup.findByBssid(currentBssid, scanResults()));
        info.setRouteBefor(channel > 0 ? String.valueOf(channel) : getResources().getString(R.string.acceptance_non));
        info.setRoamIndex("");
        info.setBssid(currentBssid);
        info.setLossBefor(packetLostCount);
        info.setRssiAfter("");
        info.setRssiBefor("");
        info.setWhetherlost(whetherLost);
        info.setLossDuring(0L);
        info.setRoamTime(pingCount + "");
        info.setRouteTime(0L);
        info.setSsid(initSsid);
        info.setTitle(roamTitle);
        info.setRouteAfter("");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        info.setRoamDate(df.format(new Date()));
        info.setBssidAfter(newBssid);
        return info;
    }

    /**
     * 获取当前时间
     *
     * @return 返回
     */
    @SuppressLint("SimpleDateFormat")
    private String currentTimeString() {
        // Millisecond precision; saveTitleAndInfo uses this text as the title time and looks the
        // title up by it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 将ping地址加入历史记录
     *
     * @param ssidName ping地址
     */
    private void saveHistoryAddress(String ssidName) {
        // Unknown BSSID or SSID values and the gateway entry, written as the IP followed by the
        // gateway label in parentheses, are not saved.
        if (ssidName.equals(Constants.UNKNOWN_BSSID)
                || ssidName.equals(Constants.UNKNOWN_SSID)
                || ssidName.equals(getGatewayIp() + "("
                + getResources().getString(R.string.acceptance_gateway) + ")")) {
            return;
        }
        List<String> historyAddresses = loadPingAddressHistory();
        List<String> finalAddresses = new ArrayList<String>();
        boolean isAddressNotExisted = true;
        for (String address : historyAddresses) {
            boolean include = ssidName.equals(address);
            if (include) {
                isAddressNotExisted = false;
                break;
            }
        }
        // An address already present is moved to the end, so the list keeps recency order.
        if (!isAddressNotExisted) {
            historyAddresses.remove(ssidName);
        }
        historyAddresses.add(ssidName);
        // Keeps only the two newest entries; for example "a,b" plus "c" gives "b,c", and "a,b"
        // plus "a" gives "b,a".
        if (historyAddresses.size() <= 2) {
            finalAddresses.addAll(historyAddresses);
        } else {
            finalAddresses.add(historyAddresses.get(historyAddresses.size() - 2));
            finalAddresses.add(historyAddresses.get(historyAddresses.size() - 1));
        }
        String addressList;
        StringBuilder builder = new StringBuilder();
        for (String adress : finalAddresses) {
            builder.append(adress).append(',');
        }
        addressList = builder.toString();
        // Removes the trailing comma; an empty list stores "".
        if (!finalAddresses.isEmpty()) {
            addressList = addressList.substring(0, addressList.length() - 1);
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        prefs.putString("roam_ping_address_history", addressList, true);
    }

    /**
     * 将漫游表头存入数据库
     */
    private DialTestRoamTitleLoader saveRoamTitle() {
        // A row with a non-zero id is updated with the current loss figures; otherwise a new row
        // is inserted using titleTime and testTitle.
        if (roamTitle == null) {
            return null;
        }
        DialTestRoamTitleLoader titleLoader = new DialTestRoamTitleLoader(context);
        if (roamTitle.getId() != 0) {
            roamTitle.setPacketLossRate(packetLossRate);
            roamTitle.setPacketLossCount(packetLossCount);
            titleLoader.update(roamTitle);
        } else {
            DialTestRoamTitle title = new DialTestRoamTitle();
            title.setTime(titleTime);
            title.setTitle(testTitle);
            title.setPacketLossRate(packetLossRate);
            title.setPacketLossCount(packetLossCount);
            titleLoader.add(title);
        }
        return titleLoader;
    }

    private void stopTest() {
        // Buffered points are drawn first so the chart shows the whole run when it stops.
        if (!pendingCharts.isEmpty()) {
            for (DialTestRoamChart chart : pendingCharts) {
                HistoryRecordChartInfo info = BeanConverter.convert(chart, HistoryRecordChartInfo.class);
                roamChart.addRecord(info);
            }
            pendingCharts.clear();
        }

        packetLostNum = 0;
        roamPendingSave = false;
        if (pingExecutor != null) {
            // shutdown stops future runs of the ping task but lets a run already in progress
            // finish.
            pingExecutor.shutdown();
        }
        unregisterWifiReceiver();
        if ((testType == 1) && (gatewayPinger != null)) {
            gatewayPinger.stop();
        } else if (testType == 0) {
            if (ipPinger != null) {
                ipPinger.stop();
            }
        }
        checkStatusBtn.setText(getResources().getString(R.string.acceptance_re_check));
        // Renders the trend chart off-screen after the button text changes.
        captureChart();
    }

    private void onTitleBackClick() {
        // While running, exit needs confirmation, which reaches onConfirm with code 1.
        if (testState == 1) {
            Dialog dialog = new OptionDialog(context,
                    getResources().getString(R.string.acceptance_is_sure_exit),
                    this, 1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            roamTimeTitle.clearTitles();
            titleTime = "";
            if (uiHandler != null) {
                // Removing messages and nulling the handler ends the poll loop, and
                // showRoamSuccessView then skips the dialog.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            onBackPressed();
        }
    }

    private void showRealTimeView() {
        // Returns to live view: auto-scroll on, buffered points flushed into the chart, and the
        // real-time tab highlighted.
        autoScroll = true;
        viewingHistory = false;
        if (!pendingCharts.isEmpty()) {
            for (DialTestRoamChart chart : pendingCharts) {
                HistoryRecordChartInfo info = BeanConverter.convert(chart, HistoryRecordChartInfo.class);
                roamChart.addRecord(info);
            }
            pendingCharts.clear();
        }
        setTitleColors(true);
    }

    /**
     * 刷新平均值
     */
    private void refreshAverage() {
        // The loop covers every point, including the newest.
        int loopCount = chartList.size();
        // For example pings 20, 40 and 1000 average to 30.0, because lost pings stored as 1000 are
        // left out; speeds 72 and 65 average to 68 by integer division.
        double allPing = 0.0;
        double allRssi = 0.0;
        int validSpeedCount = 0;
        int allRate = 0;
        int validPingCount = 0;
        int validRssiCount = 0;
        for (int i = 0; i < loopCount; i++) {
            // Speed text is parsed as an int; buildChart keeps it numeric by writing "0" for a
            // negative speed.
            allRate = allRate + Integer.parseInt(chartList.get(i).getSpeed());
            double geted = chartList.get(i).getPing();
            if (DensityUtils.compare(geted, 1000.0) == -1) {
                allPing = allPing + geted;
                validPingCount++;
            }
            if (WifiDisplayUtils.isValidRssi(chartList.get(i).getRssi())) {
                allRssi = allRssi + chartList.get(i).getRssi();
                validRssiCount++;
            }
            validSpeedCount++;
        }
        // With no points yet, the card keeps its previous values.
        if (validSpeedCount > 0) {
            int average = allRate / validSpeedCount;
            if (validPingCount > 0) {
                double averagePing = DensityUtils.divide(allPing, validPingCount, 1);
                tvPing.setText(String.valueOf(averagePing));
            } else {
                tvPing.setText(">1000");
            }
            // With no valid RSSI the average shows -127.
            int averageRssi = validRssiCount <= 0 ? -127 : DensityUtils.roundToInt(allRssi / validRssiCount);
            tvNegotiationRate.setText(String.valueOf(average));
            tvSignalIntensity.setText(String.valueOf(averageRssi));
        }
    }

    /**
     * 截取网络波动图
     */
    private void captureChart() {
        View toMeasure = roamChart.getTrendView();
        // The current measure specs are saved so the view can be restored after the off-screen
        // render.
        int widthSpec = toMeasure.getMeasuredWidthAndState();
        int heightSpec = toMeasure.getMeasuredHeightAndState();
        int measuredWidth = toMeasure.getMeasuredWidth();
        int measuredHeight = toMeasure.getMeasuredHeight();
        // Aspect ratio falls back to 1.33 when the view is not measured; for example a 900 by 600
        // view gives 1.5 and a height of 720 at width 1080.
        float aspectRatio = measuredWidth != 0 && measuredHeight != 0
                ? DensityUtils.toFloat(measuredWidth) / DensityUtils.toFloat(measuredHeight)
                : 1.33f;
        int adjustedHeight;
        try {
            if (DensityUtils.compareFloat(0.0f, aspectRatio) == 0) {
                adjustedHeight = 0;
            } else {
                adjustedHeight = DensityUtils.toInt(DensityUtils.toFloat(1080) / aspectRatio);
            }
        } catch (NumberFormatException e) {
            adjustedHeight = DensityUtils.toInt(DensityUtils.toFloat(1080) / 1.33f);
        }

        toMeasure.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(adjustedHeight, View.MeasureSpec.EXACTLY));
        toMeasure.layout(0, 0, 1080, adjustedHeight);
        Bitmap bmp = Bitmap.createBitmap(1080, adjustedHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        toMeasure.draw(canvas);
        // Restores the original measurement and asks for layout so the on-screen chart is
        // unaffected.
        toMeasure.measure(widthSpec, heightSpec);
        toMeasure.requestLayout();
        bmp.recycle();
    }

    /**
     * Called after the user confirms exit; stops everything, saves the summary row when any roam
     * happened, and closes the screen.
     */
    public void finishRoamTest() {
        roamTimeTitle.clearTitles();
        stopTest();
        titleTime = "";
        testState = 0;
        checkStatusBtn.setText(getResources().getString(R.string.acceptance_speed_test_start));
        if (roamCount > 0) {
            DialTestRoamInfo roamInfo = buildRoamInfo();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            roamInfo.setRoamDate(df.format(new Date()));
            roamInfo.setBssidAfter(newBssid);
            DialTestRoamInfoLoader load = new DialTestRoamInfoLoader(context);
            load.add(roamInfo);
        }
        onBackPressed();
    }

    /**
     * 对话框确认回调
     *
     * @param index 1为退出测试，2为停止测试
     */
    @Override
    public void onConfirm(int index) {
        switch (index) {
            case 1:
                finishRoamTest();
                break;
            case 2:
                // A stop within 3000 ms of start only shows a toast, and the test keeps running.
                if (System.currentTimeMillis() - testStartTime <= 3000L) {
                    ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.acceptance_stop_later));
                    return;
                }
                stopTest();
                testState = 0;
                checkStatusBtn.setText(getResources().getString(R.string.acceptance_speed_test_start));
                if (roamCount > 0) {
                    DialTestRoamInfo roamInfo = buildRoamInfo();
                    DialTestRoamInfoLoader load = new DialTestRoamInfoLoader(context);
                    load.add(roamInfo);
                }
                Intent roamHistoryIntent = new Intent(RoamDialActivity.this,
                        RoamHistoryDialActivity.class);
                roamHistoryIntent.putExtra("hasHistory", "no");
                // Saves the title, then reloads it by titleTime to get its id for the history
                // screen; if the reload finds nothing, the method returns before the history
                // screen opens and before the UI switches to the re-check layout.
                DialTestRoamTitleLoader titleLoader = saveRoamTitle();
                if (titleLoader != null) {
                    roamTitle = titleLoader.queryByTime(titleTime);
                    if (roamTitle == null) {
                        return;
                    }
                    roamHistoryIntent.putExtra("TitleId", roamTitle.getId());
                }
                startActivity(roamHistoryIntent);
                titleTime = "";
                packetLossRate = "";
                packetLossCount = 0;
                checkStatusBtn.setVisibility(View.GONE);
                recheckLayout.setVisibility(View.VISIBLE);
                rlRoamRealTime.setVisibility(View.GONE);
                // Shows the initial rows when the header's initial item is selected, otherwise the
                // roam detail rows.
                boolean visible = roamTimeTitle.getSelectedIndex() == 0;
                setRoamLayoutVisible(visible);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling so the activity closes in every case.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_status_btn) {
            onCheckStatusClick();
        } else if (id == R.id.tv_title) {
            onTitleBackClick();
        } else if (id == R.id.re_check_btn) {
            restartTest();
        } else if (id == R.id.rl_roam_history) {
            autoScroll = false;
            showRoamHistoryView();
        } else if (id == R.id.rl_roam_real_time) {
            showRealTimeView();
        } else if (id == R.id.rl_roam_average) {
            autoScroll = false;
            viewingHistory = false;
            setTitleColors(false);
            refreshAverage();
        } else if (id == R.id.iv_show_trend) {
            toggleTrend();
        } else if (id == R.id.iv_clear) {
            // Clears the stored ping address history.
            PreferenceHelper prefs = PreferenceHelper.getInstance(context);
            prefs.putString("roam_ping_address_history", "", true);
        }
    }

    /**
     * Showing the SSID change rows also hides the roam date row; hiding them leaves that row as it
     * was.
     */
    private void setRecordViewsVisible(boolean isShow) {
        int visibility = View.GONE;
        if (isShow) {
            rlRoamTitleDate.setVisibility(View.GONE);
            visibility = View.VISIBLE;
        }
        rlAfterSsid.setVisibility(visibility);
        rlAfterSsidChange.setVisibility(visibility);
        rlBeforeSsidChange.setVisibility(visibility);
        rlBeforeSsid.setVisibility(visibility);
        rlRoamTimeSsidChange.setVisibility(visibility);
        rlSsidChange.setVisibility(visibility);
    }

    /**
     * Dialog cancel needs no action; the test state stays as it was.
     */
    @Override
    public void onCancel(int orientation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_dial);
        SingleApplication.getInstance().init(getApplicationContext());
        isDomestic = AccountFeatureChecker.getInstance().isChinese(this);
        prefs = PreferenceHelper.getInstance(this);
        initView();
        roamRecords.clear();
        SafeIntent intent = getIntent();
        // Without the "roam" extra the screen shows its initial state and no test starts.
        if (intent.hasExtra("roam")) {
            RoamTestConfigBean roamExtra = (RoamTestConfigBean) intent.getSerializableExtra("roam");
            testTitle = roamExtra.getTestName();
            intervalSetting = roamExtra.getTestInterval();
            initSsid = roamExtra.getSsid();
            String address = roamExtra.getPing();
            float recordInterval = DensityUtils.parseFloat(intervalSetting);
            String target = NetworkUtil.normalizeAddress(address);
            // The target counts as the gateway when its text contains the gateway label; the
            // pinger period is the interval in seconds times 1000, for example "2" gives 2000 ms.
            if (target.contains(context.getResources().getString(R.string.acceptance_gateway))) {
                testType = 1;
                gatewayPinger = new DelayProbe(
                        DensityUtils.toInt(recordInterval * 1000.0F));
            } else {
                testType = 0;
                ipPinger = PeriodicSampler.createWithPeriod(target, DensityUtils.toInt(recordInterval * 1000.0F));
            }
            titleBar.setTitle(testTitle);
            saveHistoryAddress(target);
            startRoamTest();
            testStartTime = System.currentTimeMillis();
            chartList.clear();
            roamCount = 0;
            roamRecords.clear();
            checkStatusBtn.setText(getResources().getString(R.string.acceptance_drive_test_finish));
        }
    }

    /**
     * true highlights the real-time tab, showing viewTwo; false highlights the average tab,
     * showing viewThree; updateRealTimeCard uses these markers to decide what to refresh.
     */
    private void setTitleColors(boolean showRealTime) {
        tvRoamHistory.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamRealTime.setTextColor(getResources().getColor(showRealTime
                ? R.color.title_text_color : R.color.can_export));
        tvRoamAverage.setTextColor(getResources().getColor(showRealTime
                ? R.color.can_export : R.color.title_text_color));
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(showRealTime ? View.VISIBLE : View.GONE);
        viewThree.setVisibility(!showRealTime ? View.VISIBLE : View.GONE);
        tvPacketLoss.setVisibility(View.VISIBLE);
        tvPingTitle.setText(getResources().getText(R.string.acceptance_roam_ping_packet_loss));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        roamTimeTitle.clearTitles();
        chartList.clear();
        titleTime = "";
        ssidChanged = false;
        ssidChangeIndex = -1;
        // Stops the poll loop and the ping executor so neither runs after the activity is gone.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (pingExecutor != null) {
            pingExecutor.shutdown();
        }
        unregisterWifiReceiver();
    }

    /**
     * 键盘事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: when not running it stops and exits, while running it asks for
        // confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (testState != 1) {
                roamTimeTitle.clearTitles();
                stopTest();
                titleTime = "";
                onBackPressed();
            } else {
                OptionDialog dialog = new OptionDialog(context,
                        getResources().getString(R.string.acceptance_is_sure_exit),
                        this, 1);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // startRoamTest already creates the chart when a test starts in onCreate, so one is built
        // here only if none exists yet.
        if (roamChart != null) {
            return;
        }
        roamChart = new DriveTestChartView(context, this);
        addViewContainer.removeAllViews();
        addViewContainer.addView(roamChart.getRootView());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * SSID变化后暂停测试并展示变化前后的信息
     */
    private void onSsidChanged(String currentSsid, String currentBssid, int currentRssi) {
        // State 2 stops both the poll loop and the ping task from doing more work.
        testState = 2;
        logger.log("error", "SSID change  tempSsid :");
        ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.roam_test_suspended));
        ssidChanged = true;
        // The SSID change item goes after the last roam, so setCurrentPosition can tell it apart
        // from roam items.
        ssidChangeIndex = roamCount + 1;
        titleFlags.add(false);
        roamTimeTitle.addTitle(getResources().getString(R.string.ssid_changed), ssidChangeIndex, titleFlags);
        roamTimeTitle.postDelayed(() -> roamTimeTitle.fullScroll(View.FOCUS_RIGHT), 100L);
        hideRoamViews();
        setRecordViewsVisible(true);
        tvRoamTimeSsidChange.setText(String.valueOf(pingCount));
        tvRoamDate.setVisibility(View.GONE);
        tvInitTitle.setVisibility(View.GONE);
        tvBeforeSsidChange.setText(initSsid);
        tvBeforeRoam1.setText(this.currentBssid);
        String channel = getChannelOf(this.currentBssid);
        logger.log("info", "roam oldCh---");
        String oldChannel = channel.equals("N/A") ? formatChannel(oldFrequency) : channel;
        tvBeforeRoamCh1.setText("CH" + oldChannel);
        // Without a last RSSI, the before value shown is a number from -79 to -60.
        int rssi = rssiLast == -127 ? new SecureRandom().nextInt(20) - 80 + 1 : rssiLast;
        tvBeforeRoamDbm1.setText(rssi + "dBm");
        // Shows the new connection and also stops the test and saves the rows.
        showAfterSsidChange(currentSsid, currentBssid, currentRssi);
        checkStatusBtn.setText(getResources().getString(R.string.acceptance_see_detail));
        titleTime = "";
    }

    /**
     * 保存title和info
     *
     * @param ssidName  当前ssid
     * @param bssidName 当前bssid
     */
    private void saveTitleAndInfo(String ssidName, String bssidName) {
        // This timestamp is both the title's time and the key later used to reload it.
        String date = currentTimeString();

        DialTestRoamTitle title = new DialTestRoamTitle();
        titleTime = date;
        title.setTime(date);

        String address = prefs.getString("timingtest_upload_pro_address", "");
        String contact = prefs.getString("timingtest_upload_dia_address", "");
        DialTestInfoTitleLoader load = new DialTestInfoTitleLoader(context);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date day = new Date();
        // The roam title is linked to today's dial test title, found by the stored upload address;
        // if there is none, no title or initial info row is saved and roamTitle keeps its previous
        // value.
        DialTestInfoTitle title1 = load.queryTitle(address, simpleDateFormat.format(day));
        if (title1 == null) {
            return;
        }

        fillTitleAddress(title, contact, title1.getId());
        DialTestRoamTitleLoader load1 = new DialTestRoamTitleLoader(context);
        load1.add(title);

        //当前界面的roam title更新
        this.roamTitle = load1.queryByTime(date);

        DialTestRoamInfo roamInfo = new DialTestRoamInfo();
        roamInfo.setRoamIndex("");
        roamInfo.setBssid(bssidName);
        roamInfo.setLossBefor(0L);
        roamInfo.setLossDuring(10000L);
        int band = WifiUtil.getBand(ScanLookup.findByBssid(bssidName, scanResults()));
        if (band == 1) {
            roamInfo.setNetGenerationBefor("2.4G");
        } else if (band == 2) {
            roamInfo.setNetGenerationBefor("5G");
        } else {
            roamInfo.setNetGenerationBefor(getResources().getString(R.string.acceptance_non));
        }
        int channel = WifiUtil.getChannel(ScanLookup.findByBssid(bssidName, scanResults()));
        roamInfo.setRouteBefor(channel > 0 ? String.valueOf(channel)
                : getResources().getString(R.string.acceptance_non));
        roamInfo.setRssiAfter("");
        roamInfo.setRssiBefor("");
        roamInfo.setWhetherlost(whetherLost);
        roamInfo.setRouteTime(0L);
        roamInfo.setTitle(roamTitle);
        roamInfo.setRoamTime(String.valueOf(pingCount));
        roamInfo.setSsid(WifiUtil.removeQuotes(ssidName));
        roamInfo.setRouteAfter("");
        roamInfo.setRoamDate(date);
        roamInfo.setBssidAfter(newBssid);
        DialTestRoamInfoLoader load2 = new DialTestRoamInfoLoader(context);
        load2.add(roamInfo);
    }

    /**
     * 根据漫游记录创建漫游详情
     *
     * @param record 漫游记录
     * @return 漫游详情
     */
    private DialTestRoamInfo buildRoamRecord(RoamRecord record) {
        // Copies one roam record into a database row; roamIndex is read when this runs, not when
        // the roam was detected.
        DialTestRoamInfo info = new DialTestRoamInfo();
        info.setTitle(roamTitle);
        info.setBssid(record.getBssidBefore());
        info.setBssidAfter(record.getBssidAfter());
        info.setLossBefor(record.getLossBefore());
        info.setLossDuring(record.getLossDuring());
        info.setWhetherlost(whetherLost);
        info.setRssiBefor(record.getRssiBefore() + "");
        info.setRssiAfter(record.getRssiAfter() + "");
        info.setNetGenerationBefor(record.getBandBefore());
        info.setRouteBefor(record.getChannelBefore());
        info.setRouteAfter(record.getChannelAfter());
        info.setRouteTime(record.getRoamTimeConsume());
        info.setSsid(initSsid);
        info.setRoamIndex(roamIndex + "");
        info.setRoamDate(record.getRoamDate());
        info.setRoamTime(record.getRoamTime());
        return info;
    }

    @Override
    public void getPointIndex(int index) {
        selectedIndex = index;
        if (autoScroll) {
            if (chartList.size() - index < 12) {
                return;
            }
            autoScroll = false;
        }
        // New points now go to pendingCharts until live view is chosen again.
        viewingHistory = true;
        DialTestRoamChart chart = chartList.get(index);
        showRoamHistoryView();
        tvNegotiationRate.setText(chart.getSpeed());
        setPingText(tvPing, chart.getPing());
        tvSignalIntensity.setText(String.valueOf(DensityUtils.roundToInt(chart.getRssi())));
        tvSelectedPointTime.setText(chart.getDate());
    }

    private void setPingText(TextView ping, double getPing) {
        // compare -1 shows the value; 0 or 1 shows ">1000", which covers lost pings stored as
        // 1000; any other result shows nothing.
        int pingInt = DensityUtils.compare(getPing, 1000.0);
        switch (pingInt) {
            case -1:
                ping.setText(String.valueOf(getPing));
                break;
            case 0:
            case 1:
                ping.setText(">1000");
                break;
            default:
                ping.setText("");
                break;
        }
    }

    /**
     * 单次记录页面
     */
    private void showRoamHistoryView() {
        // Highlights the single-point tab; viewOne marks it, and updateRealTimeCard leaves this
        // view unchanged.
        viewOne.setVisibility(View.VISIBLE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
        tvPacketLoss.setVisibility(View.GONE);
        tvRoamHistory.setTextColor(getResources().getColor(R.color.title_text_color));
        tvRoamRealTime.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamAverage.setTextColor(getResources().getColor(R.color.can_export));
        tvPingTitle.setText(getResources().getText(R.string.acceptance_roam_ping));
    }

    /**
     * 选中表头某一项时展示对应的漫游信息
     *
     * @param index index
     */
    @Override
    public void setCurrentPosition(int index) {
        // The SSID change item shows the before and after SSID rows; every other item shows the
        // start state or a roam record.
        boolean isCurrentItem = ssidChanged && ssidChangeIndex == index;
        if (isCurrentItem) {
            hideRoamViews();
            setRecordViewsVisible(true);
            tvInitTitle.setVisibility(View.GONE);
            tvRoamDate.setVisibility(View.GONE);
        } else {
            setRecordViewsVisible(false);
            rlRoamTitleDate.setVisibility(View.VISIBLE);
            tvInitTitle.setVisibility(View.VISIBLE);
            tvRoamDate.setVisibility(View.VISIBLE);
            boolean isInit = index == 0;
            setRoamLayoutVisible(isInit);
            if (index <= 0) {
                tvInitTitle.setText(getResources().getText(R.string.acceptance_acceptancereport_start));
                tvRoamDate.setText(roamStartTime);
                return;
            }
            String roamIndex = formatIndex(index);
            RoamRecord record = roamRecords.get(index);
            // A roam whose record has not been stored yet leaves the earlier texts in place.
            if (record == null) {
                return;
            }
            tvInitTitle.setText(String.format(Locale.ENGLISH,
                    getResources().getString(R.string.acceptance_roam_some_times), roamIndex));
            if (record.getRoamTime() != null) {
                tvRoamTime.setText(record.getRoamTime());
            }
            tvBeforeRoam.setText(record.getBssidBefore());
            tvBeforeRoamCh.setText("CH" + record.getChannelBefore());
            if (WifiDisplayUtils.isValidRssi((double) record.getRssiBefore())) {
                tvBeforeRoamDbm.setText(record.getRssiBefore() + "dBm");
            } else {
                tvBeforeRoamDbm.setText("N/A");
            }
            tvAfterRoam.setText(record.getBssidAfter());
            tvAfterRoamChannel.setText("CH" + record.getChannelAfter());
            if (WifiDisplayUtils.isValidRssi((double) record.getRssiAfter())) {
                tvAfterRoamDbm.setText(record.getRssiAfter() + "dBm");
            } else {
                tvAfterRoamDbm.setText("N/A");
            }
            tvRoamTimeConsume.setText(record.getRoamTimeConsume() + "ms");
            tvRoamSwitchPacketLoss.setText(String.valueOf(record.getLossDuring()));
            tvRoamDate.setText(record.getRoamDate());
        }
    }

    private void hideRoamViews() {
        rlAfterRoam.setVisibility(View.GONE);
        rlInitSsid.setVisibility(View.GONE);
        rlInitBssid.setVisibility(View.GONE);
        rlRoamTimeConsume.setVisibility(View.GONE);
        rlBeforeRoam.setVisibility(View.GONE);
        rlRoamSwitchPacketLoss.setVisibility(View.GONE);
        rlRoamTime.setVisibility(View.GONE);
    }

    /**
     * 在界面线程刷新新增的点，并检测是否断网
     */
    private void refreshChartUi(DialTestRoamChart chart) {
        // Runs on the main thread. The drop toast fires only if a poll saw a connection since the
        // last drop, because wasConnected is cleared here and set again by handleRoam.
        runOnUiThread(() -> {
            onChartAdded(chart);
            String bssid = chart.getBssid();
            String ssid = chart.getSsid();
            logger.log("error", "refreshView run: ");
            if ((NetworkStrings.isNullOrEmpty(bssid)
                    || NetworkStrings.equalsOrBothEmpty(bssid, "null")
                    || NetworkStrings.equalsOrBothEmpty(bssid, Constants.UNKNOWN_VALUE)
                    || NetworkStrings.equalsOrBothEmpty(WifiUtil.removeQuotes(ssid), "<unknown ssid>")
                    || NetworkStrings.isNullOrEmpty(ssid)
                    || NetworkStrings.equalsOrBothEmpty(ssid, "0x")) && wasConnected) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.roam_network_dropped));
                scheduleScrollToEnd();
                // Marks the next roam title as lost and scrolls the header.
                whetherLost = true;
                wasConnected = false;
            }
            // Hides the offline label once Wi-Fi reports connected again.
            if (WifiUtil.isWifiConnected(context) && tvOffline.getVisibility() == View.VISIBLE) {
                tvOffline.setVisibility(View.GONE);
            }
        });
    }

    private void onChartAdded(DialTestRoamChart chart) {
        // Points are added to the chart only while running; while viewingHistory they are buffered
        // instead.
        if (testState == 1) {
            if (viewingHistory) {
                pendingCharts.add(chart);
            } else {
                HistoryRecordChartInfo info = BeanConverter.convert(chart, HistoryRecordChartInfo.class);
                roamChart.addRecord(info);
            }
        }
        updateRealTimeCard(chart);
    }

    private void updateRealTimeCard(DialTestRoamChart chart) {
        // viewTwo visible means the real-time tab, so the card shows the newest point; viewThree
        // visible means the average tab, so the average is recomputed.
        boolean isRealTimeView = viewTwo.getVisibility() == View.VISIBLE;
        if (isRealTimeView) {
            tvNegotiationRate.setText(chart.getSpeed());
            setPingText(tvPing, chart.getPing());
            tvSignalIntensity.setText(String.valueOf(DensityUtils.roundToInt(chart.getRssi())));
            tvSelectedPointTime.setText(chart.getDate());
            tvRoamDate.setText(chart.getDate());
            return;
        }
        boolean isAverageView = viewThree.getVisibility() == View.VISIBLE;
        if (isAverageView) {
            refreshAverage();
        }
    }

    private void showRoamSuccessView(RoamRecord record) {
        // Called from the record thread; the ordinal text is built there and the header and record
        // map are updated on the main thread.
        String roamId = ordinalText(roamIndex);
        runOnUiThread(() -> {
            roamRecords.put(roamIndex, record);
            String message = String.format(Locale.ENGLISH,
                    getResources().getString(R.string.roam_current_time), roamId);
            roamTimeTitle.addTitle(message, roamIndex, titleFlags);
            Timer timer = new Timer();
            timer.schedule(new RoamScrollTask(roamTimeTitle), 100L);
            setCurrentPosition(roamIndex);
        });
        // Skips the dialog once the handler has been nulled on exit.
        if (uiHandler == null) {
            return;
        }
        showRoamDialog(record);
    }

    /**
     * 弹出漫游结果对话框，3秒后自动关闭
     */
    private void showRoamDialog(RoamRecord record) {
        // Shows the dialog on the main thread unless the activity is finishing and dismisses it
        // 3000 ms later if it is still showing.
        uiHandler.post(() -> {
            roamDialog = new RoamResultDialog(this, roamIndex, record);
            roamDialog.setCancelable(false);
            roamDialog.getWindow().getDecorView().setPadding(90, -20, 90, 0);
            if (!((Activity) context).isFinishing()) {
                roamDialog.show();
            }
            uiHandler.postDelayed(() -> {
                Dialog dialog = roamDialog;
                if (dialog != null && dialog.isShowing()) {
                    roamDialog.dismiss();
                }
            }, 3000L);
        });
    }

    private void fillTitleAddress(DialTestRoamTitle title, String name, int titleId) {
        // Links the title to an address id looked up from the dial test title id and the contact
        // value, and starts it with empty loss figures.
        title.setAddressId(new DialTestAddressStore(context).getAddressId(titleId, name));
        title.setTitle(testTitle);
        title.setPacketLossRate("");
        title.setPacketLossCount(0);
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTimestamp(long time) {
        // Same millisecond format as currentTimeString, applied to a given time; recordRoam uses
        // it for the roam date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return sdf.format(new Date(time));
    }

}
