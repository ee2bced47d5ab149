/*
 * Shows live details for one access point, picked by the BSSID in the launching Intent. Every two
 * seconds a self-rescheduling Handler message rescans and builds one RSSI sample and one
 * link-speed sample. It also splits the scan results into same-channel and adjacent-channel lists
 * and feeds all of this to four charts and a score label. A title-bar action opens a password
 * dialog and asks WifiManager to join the network. A broadcast receiver then runs a background
 * check and marks the page connected when the live SSID and BSSID both match. Tab rows choose
 * which one of the four chart containers is visible.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApChannelChart;
import unnamed.ChartValues;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import unnamed.FileLogger;
import unnamed.RssiChart;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ThreadUtils;
import unnamed.ToastUtil2;
import unnamed.WifiConfigHelper;
import unnamed.WifiInformationElements;
import unnamed.WifiScanHelper;
import unnamed.WifiScoreCalculator;

/**
 * AP详情界面
 */
public class ApInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds between refreshes; each handled NOTIFY_DATA_CHANGED message schedules
     * the next one after this interval.
     */
    private static final int REFRESH_INTERVAL = 2000;

    /**
     * The only message code the refresh handler sends to itself; onDestroy drops it along with
     * every other pending message.
     */
    private static final int NOTIFY_DATA_CHANGED = 1002;

    private RssiChart signalChart;

    private RssiChart connectChart;

    private ApChannelChart sameChart;

    private ApChannelChart adjacentChart;

    private TextView channelText;

    private TextView frequencyBandText;

    private ImageView signalLine, speedLine, sameLine, adjacentLine;

    private String ssid;

    /**
     * Starts empty but becomes null if the Intent has extras without a "BSSID" key, which is why
     * the comparisons below test for null first.
     */
    private String bssid = "";

    /**
     * Read from the Intent, set true by the poll task on a match and false when Wi-Fi is disabled;
     * while true, the title-bar connect action does nothing.
     */
    private boolean isConnected;

    private LinearLayout signalLayout, speedLayout, sameLayout, adjacentLayout;

    private TitleBar mTitleBar;

    private TextView ssidText;

    private TextView bssidText;

    private TextView levelText;

    private WifiConfigHelper wifiHelper;

    private TextView signalTitle;

    private TextView speedTitle;

    private TextView sameTitle;

    private TextView adjacentTitle;

    private TextView signalNumText;

    private TextView speedNumText;

    private TextView sameNumText;

    private TextView adjacentNumText;

    private TextView terminalNumText;

    private int textGrayColor;

    private int whiteColor;

    private LinearLayout signalChartLayout;

    private LinearLayout connectChartLayout;

    private LinearLayout sameChartLayout;

    private LinearLayout adjacentChartLayout;

    private Context context;

    /**
     * Replaced on every refresh and in initCharts; collectSameChannelSignals reads the instance
     * that refreshScanData has just created.
     */
    private WifiScanHelper scanner;

    /**
     * Latest RSSI sample, rebuilt on each refresh; refreshScanData replaces a non-negative reading
     * with -127 before it is shown.
     */
    private ChartValues signalData;

    private ChartValues speedData;

    /**
     * Both lists are cleared at the start of each refresh and refilled from that scan only; 16 is
     * just the initial capacity.
     */
    private List<Signal> sameList = new ArrayList<>(16);

    private List<Signal> adjacentList = new ArrayList<>(16);

    /**
     * X index for the next pair of samples: refreshScanData stamps it and the handler then
     * increments it, so the samples get indexes 0, 1, 2 and so on.
     */
    private int signalCount = 0;

    /**
     * Set by the connect action: 1 when wifiType is 1, 3 when a saved configuration is found,
     * otherwise 2; types 2 and 3 show the password field.
     */
    private int passwordType;

    private EditText passwordEdit;

    private TextView changePwdText;

    private int wifiType = 0;

    /**
     * The value 20 holds only when the Intent has no extras at all; extras without "FreBand" give
     * 0.
     */
    private int frequencyBand = 20;

    private int redColor;
    private int greenColor;
    private int yellowColor;

    /**
     * Decides which scanned signals count as same-channel or adjacent, and is passed to both
     * channel charts when they are built.
     */
    private int channel;

    /**
     * When true, the dialog rejects an empty password with a toast instead of trying to connect.
     */
    private boolean passwordEditable;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private WifiStateReceiver wifiStateReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_info);
        // Must be set before initView, because initTitleBar reads resources through this field.
        context = this;
        textGrayColor = ResourceUtil.getColor(R.color.transparent_white, this);
        whiteColor = ResourceUtil.getColor(R.color.white, context);
        // initView binds the views that readIntentExtras writes to; readIntentExtras must come
        // before initCharts, since the channel charts take the channel; init loads the colors that
        // showScore uses.
        initView();
        readIntentExtras();
        init();
        initCharts();

        // The first refresh runs at once; it must come after initCharts because the handler writes
        // into the charts.
        handler.sendEmptyMessage(NOTIFY_DATA_CHANGED);

        // Registered last, so a broadcast that calls updateConnectedIcon always finds the views
        // bound.
        registerWifiReceiver();
    }

    /**
     * The no-argument Handler binds to the thread that builds the activity, so every refresh and
     * every posted runnable runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // Rescheduling comes first, so the two-second cycle keeps going until onDestroy
            // removes the pending messages.
            handler.sendEmptyMessageDelayed(NOTIFY_DATA_CHANGED, REFRESH_INTERVAL);

            // Cleared so that collectSameChannelSignals, called inside refreshScanData, adds only
            // the signals from this scan.
            sameList.clear();
            adjacentList.clear();

            refreshScanData();
            int score = 0;
            if (signalData != null) {
                int rssi = signalData.getValue();
                // Readings below -90 dBm, including the -127 placeholder, are shown as unknown and
                // leave score at 0. showScore maps that 0 to the poor level.
                if (signalData.getValue() < -90) {
                    signalNumText.setText(getResources().getString(R.string.acceptance_unknow_speed));
                } else {
                    signalNumText.setText(String.valueOf(rssi));
                    score = WifiScoreCalculator.scoreSignalStrength(rssi);
                }
            }

            if (speedData != null) {
                int speed = speedData.getValue();
                // refreshScanData sets -1 when the device is not joined to this BSSID, so the
                // speed shows as unknown.
                if (speed < 0) {
                    speedNumText.setText(getResources().getString(R.string.acceptance_unknow_speed));
                } else {
                    speedNumText.setText(String.valueOf(speed));
                }
            }

            // Incremented after refreshScanData has stamped the current index onto both samples.
            signalCount++;
            signalChart.setData(signalData);
            scanner = new WifiScanHelper(context);
            // The speed chart gets data only while the connected BSSID equals this one; a null
            // bssid also takes the else branch.
            if (bssid != null && !bssid.equals(scanner.getBssid())) {
                connectChart.showNoData(R.string.acceptance_searchap_chart_speed_nodata);
            } else {
                connectChart.setData(speedData);
            }
            // An empty list shows a message instead of an empty chart; the same applies to the
            // adjacent chart below.
            if (sameList.isEmpty()) {
                sameChart.showNoData(R.string.acceptance_searchap_chart_same_nodata);
            } else {
                sameChart.setSignals(sameList);
            }

            if (adjacentList.isEmpty()) {
                adjacentChart.showNoData(R.string.acceptance_searchap_chart_adjacent_nodata);
            } else {
                adjacentChart.setSignals(adjacentList);
            }

            sameNumText.setText(String.valueOf(sameList.size()));
            adjacentNumText.setText(String.valueOf(adjacentList.size()));

            // The score comes from signal strength alone, so a view with an unknown signal always
            // shows poor.
            showScore(score);
        }
    };


    private void readIntentExtras() {
        // When the Intent has no extras, the fields keep their defaults (null SSID, empty BSSID,
        // channel 0, band 20). With channel 6 and band 20 the header reads "CH 6" and "20MHz".
        final SafeIntent safeIntent = new SafeIntent(getIntent());
        if (safeIntent.getExtras() != null) {
            ssid = safeIntent.getExtras().getString("SSID");
            bssid = safeIntent.getExtras().getString("BSSID");
            isConnected = safeIntent.getExtras().getBoolean("IsConnect");
            channel = safeIntent.getExtras().getInt("Channel");
            wifiType = safeIntent.getExtras().getInt("WiFiType");
            frequencyBand = safeIntent.getExtras().getInt("FreBand");
        }

        ssidText.setText(ssid);
        bssidText.setText(bssid);
        channelText.setText("CH " + channel);
        // Needs mTitleBar and ssidText, which initView has already bound.
        updateConnectedIcon(isConnected);
        frequencyBandText.setText(frequencyBand +"MHz");
    }

    /**
     * 收集相同,相邻信道的WiFi信号数据
     */
    private void collectSameChannelSignals() {
        // Reads the scanner that refreshScanData has just created, so this runs only as the last
        // step of that method.
        List<ScanResult> scanResults = scanner.getScanResultList();

        List<Signal> signals = WifiUtil.toSignalList(scanResults);

        List<Integer> adjacentChannels = WifiUtil.getAdjacentChannels(channel);

        for (int i = 0, len = signals.size(); i < len; i++) {
            Signal signal = signals.get(i);

            // Each signal is tested against both lists separately, so membership in one list does
            // not exclude it from the other.
            if (adjacentChannels.contains(signal.getChannel())) {
                adjacentList.add(signal);
            }

            if (signal.getChannel() == channel) {
                sameList.add(signal);
            }
        }

        // Colors are reassigned on every refresh, from a new list sized to each list.
        assignColors(sameList);
        assignColors(adjacentList);

    }

    /**
     * 为数据集合指定颜色.
     *
     * @param signals 图标所需数据
     */
    private void assignColors(List<Signal> signals) {
        int count = signals.size();

        // Must return at least count colors, because they are read by index, one per signal.
        List<Integer> randomColors = NetworkStrings.randomDistinctColors(count);

        for (int i = 0; i < count; i++) {
            Signal signal = signals.get(i);

            // Clears selection so that no signal is highlighted after the colors change.
            signal.setSelected(false);
            signal.setColor(randomColors.get(i));
        }
    }

    /**
     * 扫描wifi设备数据
     */
    private void refreshScanData() {
        // Builds two new samples that share one index and one HH:mm:ss time; for example, index 3
        // at "14:02:07" goes on both charts.
        scanner = new WifiScanHelper(context);

        signalData = new ChartValues();
        speedData = new ChartValues();

        signalData.setIndex(signalCount);
        speedData.setIndex(signalCount);

        String time = DateUtils.formatNow("HH:mm:ss");
        signalData.setTime(time);
        speedData.setTime(time);

        StringBuilder bssidBuilder = new StringBuilder();
        List<ScanResult> scanResults = scanner.getScanResultList();
        // The terminal row appears when the scan entry for this BSSID reports a positive terminal
        // value; nothing here hides it again.
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult scanResult = scanResults.get(i);
            if (bssid != null && bssid.equals(scanResult.BSSID) && WifiInformationElements.getTerminalValue(scanResult)
                    > 0) {
                findViewById(R.id.layout_terminal).setVisibility(View.VISIBLE);
                terminalNumText.setText(String.valueOf(WifiInformationElements.getTerminalValue(scanResult)));
            }
        }

        // When joined to this BSSID, RSSI and link speed come from the live connection. Otherwise
        // speed is -1 and RSSI is taken from the matching scan entry; if several entries match,
        // the last one wins.
        if (bssid != null && bssid.equals(scanner.getBssid())) {
            signalData.setValue(scanner.getRssi());
            speedData.setValue(scanner.getWifiInfo().getLinkSpeed());
        } else {
            speedData.setValue(-1);
            List<ScanResult> results = scanner.getScanResultList();

            for (int i = 0, len = results.size(); i < len; i++) {
                ScanResult result = results.get(i);

                // Collects every scanned BSSID, used only by the log entry below.
                bssidBuilder.append(result.BSSID).append(";");

                if (bssid != null && bssid.equals(result.BSSID)) {
                    signalData.setValue(result.level);
                }
            }

        }

        // A non-negative RSSI is not a valid dBm reading. It is logged together with whether the
        // scan listed this BSSID, then replaced by -127, which the handler shows as unknown.
        if (signalData.getValue() >= 0) {
            FileLogger.getInstance()
                    .log("error", "scanResult include bssid：" + bssidBuilder.toString().contains(bssid));
            int fakeLevel = -127;
            signalData.setValue(fakeLevel);
        }
        // Fills the channel lists from the same scanner after the samples are built.
        collectSameChannelSignals();
    }

    public void doConfirm(int passwordType, String password) {
        // The helper is created lazily here, but the connect action has usually set it already;
        // connectWifi needs it to build a configuration.
        if (wifiHelper == null) {
            wifiHelper = new WifiConfigHelper(this);
        }
        boolean connected = connectWifi(password);
        // A false result means only that no configuration could be set up; success is reported
        // later by WifiStateReceiver.
        if (!connected) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
        }
    }

    /**
     * 连接wifi
     *
     * @param password wifi密码
     * @return true:已发起连接，结果由wifi状态广播显示；false:无法连接
     */
    private boolean connectWifi(String password) {
        WifiManager wifiManager = null;
        // The instanceof check turns a null or unexpected service into a false return.
        Object systemService = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (systemService instanceof WifiManager) {
            wifiManager = (WifiManager) systemService;
        }

        if (wifiManager == null) {
            return false;
        }

        // Saved networks are matched by SSID with its quotes removed.
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        int netId = -1;
        // 删除已保存的同名配置；删除失败时沿用原有网络ID
        for (WifiConfiguration cfg : configuredNetworks) {
            if (ssid.equals(WifiUtil.removeQuotes(cfg.SSID))) {
                if (!wifiManager.removeNetwork(cfg.networkId)) {
                    netId = cfg.networkId;
                }
                // Stops at the first saved entry whose SSID matches; any later duplicates stay
                // untouched.
                break;
            }
        }
        if (netId == -1) {
            // The new configuration gets the highest priority before it is added and saved;
            // addNetwork returns -1 on rejection, which the final return tests.
            WifiConfiguration wifiConfiguration = wifiHelper.createWifiConfiguration(ssid, password, wifiType, bssid, 1);
            wifiConfiguration.priority = Integer.MAX_VALUE;
            netId = wifiManager.addNetwork(wifiConfiguration);
            wifiManager.saveConfiguration();
        }
        // Disables the current network, then enables the target with disableOthers set to true,
        // and asks WifiManager to reconnect.
        wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
        wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
        // Pauses before returning so the connection attempt can start before the caller continues.
        ThreadUtils.sleep(2);

        // Only a configuration the system rejected fails here. Whether the device then joins this
        // access point is shown by WifiStateReceiver once the connection changes.
        return netId != -1;
    }

    private View createPasswordView() {
        // Inflated fresh for each dialog; it rebinds passwordEdit and changePwdText, which the
        // dialog's onConfirm reads.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bssid_connect, null);
        passwordEdit = (EditText) view.findViewById(R.id.et_wifi_pwd);
        changePwdText = (TextView) view.findViewById(R.id.tv_change_pwd);

        // Types 2 and 3 show the password field and make it required; other types hide it.
        if (passwordType == 2 || passwordType == 3) {
            passwordEditable = true;
            passwordEdit.setVisibility(View.VISIBLE);
            changePwdText.setVisibility(View.GONE);
        } else {
            passwordEdit.setVisibility(View.GONE);
            changePwdText.setVisibility(View.GONE);
        }

        // Each tap flips between hiding the field (no password needed) and showing it (password
        // required), and switches the link text to match.
        changePwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordEditable) {
                    passwordEditable = false;
                    changePwdText.setText(
                            context.getResources().getString(R.string.acceptance_ap_info_change_password_toast));
                    passwordEdit.setVisibility(View.GONE);
                } else {
                    passwordEditable = true;
                    changePwdText.setText(context.getResources()
                            .getString(R.string.acceptance_ap_info_cancel_change_password_toast));
                    passwordEdit.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    private void initCharts() {
        // 实时RSSI
        signalChart = new RssiChart(context, 1);
        // The RSSI chart marks -65 dBm as good and -80 dBm as poor.
        signalChart.addLimitLine(
                getLimitLine(-65, getResources().getString(R.string.acceptance_searchap_chart_good) + "(-65dBm)",
                        Color.rgb(0x33, 0xcc, 0x33), LimitLine.LimitLabelPosition.RIGHT_TOP));
        signalChart.addLimitLine(getLimitLine(-80, getResources().getString(R.string.acceptance_difference) + "(-80dBm)", Color.RED,
                LimitLine.LimitLabelPosition.RIGHT_BOTTOM));
        // 实时连接速率
        scanner = new WifiScanHelper(context);
        // Gives 36 Mbps for the good line; the poor line below is 36 / 3 = 12 Mbps.
        int maxLinkSpeed = 12 * 3;
        connectChart = new RssiChart(context, 2);
        connectChart
                .addLimitLine(getLimitLine(maxLinkSpeed, getResources().getString(R.string.acceptance_searchap_chart_good) + "("
                        + maxLinkSpeed + "Mbps)", Color.rgb(0x33, 0xcc, 0x33), LimitLine.LimitLabelPosition.RIGHT_TOP));
        connectChart.addLimitLine(getLimitLine(maxLinkSpeed / 3,
                getResources().getString(R.string.acceptance_difference) + "(" + maxLinkSpeed / 3 + "Mbps)", Color.RED,
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        // 同信道图表
        sameChart = new ApChannelChart(context, channel);
        // 邻信道图表
        adjacentChart = new ApChannelChart(context, channel);

        // Each chart goes into the container that onClick shows or hides.
        signalChartLayout.addView(signalChart.getView());
        connectChartLayout.addView(connectChart.getView());
        sameChartLayout.addView(sameChart.getRootView());
        adjacentChartLayout.addView(adjacentChart.getRootView());
    }

    public static LimitLine getLimitLine(float maximum, String label, int lineColor,
            LimitLine.LimitLabelPosition labelPosition) {
        // Draws a dashed line at the given value, 10 units on and 25 off, in lineColor. The label,
        // its color and its position are set only when the label is not empty.
        LimitLine llXAxis = new LimitLine(maximum);
        llXAxis.enableDashedLine(10f, 25f, 0f);
        llXAxis.setLineColor(lineColor);
        llXAxis.setTextSize(10f);
        if (!NetworkStrings.isNullOrEmpty(label)) {
            llXAxis.setLabel(label);
            llXAxis.setTextColor(lineColor);
            llXAxis.setLabelPosition(labelPosition);
        }
        return llXAxis;
    }


    private void init() {
        Resources resources = getResources();
        // These three colors are used only by showScore.
        greenColor = resources.getColor(R.color.green_accept);
        redColor = resources.getColor(R.color.red);
        yellowColor = resources.getColor(R.color.yellow1);
    }

    private void initView() {
        initTitleBar();
        ssidText = (TextView) findViewById(R.id.tv_ssid);
        bssidText = (TextView) findViewById(R.id.tv_bssid);
        levelText = (TextView) findViewById(R.id.tv_level);

        signalTitle = (TextView) findViewById(R.id.tv_signal_title);
        speedTitle = (TextView) findViewById(R.id.tv_speed_title);
        sameTitle = (TextView) findViewById(R.id.tv_same_title);
        adjacentTitle = (TextView) findViewById(R.id.tv_adjacent_title);
        signalNumText = (TextView) findViewById(R.id.tv_signal_num);
        speedNumText = (TextView) findViewById(R.id.tv_speed_num);
        sameNumText = (TextView) findViewById(R.id.tv_same_num);
        adjacentNumText = (TextView) findViewById(R.id.tv_adjacent_num);
        terminalNumText = (TextView) findViewById(R.id.tv_terminal_num);
        signalLine = (ImageView) findViewById(R.id.iv_signal_line);
        speedLine = (ImageView) findViewById(R.id.iv_speed_line);
        sameLine = (ImageView) findViewById(R.id.iv_same_line);
        adjacentLine = (ImageView) findViewById(R.id.iv_adjacent_line);
        signalLayout = (LinearLayout) findViewById(R.id.rl_signal);
        speedLayout = (LinearLayout) findViewById(R.id.rl_speed);
        sameLayout = (LinearLayout) findViewById(R.id.rl_same);
        adjacentLayout = (LinearLayout) findViewById(R.id.rl_adjacent);
        signalChartLayout = (LinearLayout) findViewById(R.id.searchap_chart_rssi);
        connectChartLayout = (LinearLayout) findViewById(R.id.searchap_chart_connect);
        sameChartLayout = (LinearLayout) findViewById(R.id.searchap_chart_samefrequency);
        adjacentChartLayout = (LinearLayout) findViewById(R.id.searchap_chart_adjacentfrequency);
        // The four tab rows send their clicks to onClick, which picks the chart by view id.
        signalLayout.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        sameLayout.setOnClickListener(this);
        adjacentLayout.setOnClickListener(this);

        channelText = (TextView) findViewById(R.id.tv_channel);
        frequencyBandText = (TextView) findViewById(R.id.tv_fre_brand);

    }

    /**
     * 初始化titleBar组件
     */
    private void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.ll_title);
        // Passes this activity as the listener; onClick finishes the activity when the clicked
        // view's id is tv_title.
        mTitleBar.setTitleWithBack(
                context.getResources().getString(R.string.acceptance_searchap_detail_title), this);
        mTitleBar.setRightText(getString(R.string.acceptance_ap_info_connect), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected) {
                    return;
                }
                wifiHelper = new WifiConfigHelper(ApInfoActivity.this);
                // Works out passwordType: wifiType 1 gives 1; otherwise a saved configuration,
                // looked up first with mode 1 and then mode 2, gives 3, and none gives 2.
                if (wifiType == 1) {
                    passwordType = 1;
                } else {
                    WifiConfiguration config = wifiHelper.getConfiguredNetwork(ssid, bssid, 1);
                    if (config == null) {
                        config = wifiHelper.getConfiguredNetwork(ssid, bssid, 2);
                    }
                    if (config == null) {
                        passwordType = 2;
                    } else {
                        passwordType = 3;
                    }
                }

                View view1 = createPasswordView();
                new ConfirmDialog(context, view1, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        String password = passwordEdit.getText().toString();
                        // An empty password is rejected only when the field is required; otherwise
                        // the empty string goes to doConfirm.
                        if (NetworkStrings.isNullOrEmpty(password) && passwordEditable) {
                            getStringToast();
                            return;
                        }
                        doConfirm(passwordType, password);
                    }
                }).setConfirmText(getResources().getString(R.string.acceptance_connect)).show();
            }
        });
    }

    private void getStringToast() {
        // Asks the user to enter a password.
        ToastUtil2.getInstance().showToast(context,
                getResources().getString(R.string.acceptance_ap_info_connect_pwd_toast));
    }

    /**
     * 注册监听wifi状态广播
     */
    private void registerWifiReceiver() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity broadcasts trigger a connection check as well as Wi-Fi state changes;
        // registration requires senders to hold the given permission.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiStateReceiver, intentFilter, "com.huawei.acceptance.permission", null);
    }

    /**
     * 检测wifi连接状态
     */
    public final class WifiPollTask implements Runnable {
        /**
         * When false, run returns at once; the receiver always passes true.
         */
        private boolean polling;

        private WifiPollTask(boolean polling) {
            this.polling = polling;
        }

        /**
         * Makes one check per broadcast; the next connectivity broadcast starts a new one.
         */
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            // Runs on an executor thread, so each UI change below goes through handler.post.
            WifiManager wifiMgr = (WifiManager) ApInfoActivity.this.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            ConnectivityManager cm = (ConnectivityManager) ApInfoActivity.this.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiInfoForCm = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // When Wi-Fi is neither connected nor connecting, the SSID stays empty and
            // checkConnection does nothing.
            boolean available = wifiInfoForCm.isConnectedOrConnecting();

            // A null WifiInfo ends this check.
            if (wifiInfo == null) {
                return;
            }

            String ssid = "";
            if (available) {
                ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            }

            checkConnection(ssid, wifiInfo);
        }

        /**
         * An empty SSID is not judged.
         */
        private void checkConnection(String ssid, WifiInfo wifiInfo) {
            if (!TextUtils.isEmpty(ssid)) {
                String curBssid = WifiUtil.removeQuotes(wifiInfo.getBSSID());
                // Both the unquoted SSID and the unquoted BSSID must match. Joining the same SSID
                // through a different access point gives the not-connected toast.
                if (!NetworkStrings.isNullOrEmpty(ssid) && !NetworkStrings.isNullOrEmpty(curBssid)
                        && WifiUtil.removeQuotes(ApInfoActivity.this.ssid).equals(ssid)
                        && WifiUtil.removeQuotes(ApInfoActivity.this.bssid).equals(curBssid)) {
                    // Posted to the UI-thread handler, since this code runs on the executor
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isConnected = true;
                            updateConnectedIcon(isConnected);
                        }
                    });
                } else {
                    handler.post(this::showNotConnectedToast);
                }
            }
        }

        private void showNotConnectedToast() {
            ToastUtil2.getInstance()
                    .showToast(ApInfoActivity.this, getResources().getString(R.string.acceptance_ap_info_not_connect_toast));
        }
    }

    private final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts carry no EXTRA_WIFI_STATE, so they read -1 and start a
            // check, just as WIFI_STATE_ENABLED does.
            int wifiState = new SafeIntent(intent).getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

            // Disabled Wi-Fi marks the page not connected without a check; the enabling, disabling
            // and unknown states are ignored.
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                isConnected = false;
                updateConnectedIcon(isConnected);
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                WifiPollTask wifiPollTask = new WifiPollTask(true);
                // Each broadcast gets its own single-thread executor, shut down right after submit
                // so its thread ends once the task finishes.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.submit(wifiPollTask);
                executorService.shutdown();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }

        if (handler != null) {
            // Removes the pending refresh message and any posted runnables, which ends the refresh
            // loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Every tab is greyed first; the chosen tab then gets its underline, white text and the
        // only visible chart container.
        resetTabs();
        if (i == R.id.tv_title) {
            finish();
        } else if (i == R.id.rl_speed) {
            speedLine.setVisibility(View.VISIBLE);
            speedTitle.setTextColor(whiteColor);
            speedNumText.setTextColor(whiteColor);
            signalChartLayout.setVisibility(View.GONE);
            connectChartLayout.setVisibility(View.VISIBLE);
            sameChartLayout.setVisibility(View.GONE);
            adjacentChartLayout.setVisibility(View.GONE);
        } else if (i == R.id.rl_same) {
            sameLine.setVisibility(View.VISIBLE);
            sameTitle.setTextColor(whiteColor);
            sameNumText.setTextColor(whiteColor);
            signalChartLayout.setVisibility(View.GONE);
            connectChartLayout.setVisibility(View.GONE);
            sameChartLayout.setVisibility(View.VISIBLE);
            adjacentChartLayout.setVisibility(View.GONE);
        } else if (i == R.id.rl_adjacent) {
            adjacentLine.setVisibility(View.VISIBLE);
            adjacentTitle.setTextColor(whiteColor);
            adjacentNumText.setTextColor(whiteColor);
            signalChartLayout.setVisibility(View.GONE);
            connectChartLayout.setVisibility(View.GONE);
            sameChartLayout.setVisibility(View.GONE);
            adjacentChartLayout.setVisibility(View.VISIBLE);
        } else if (i == R.id.rl_signal) {
            signalLine.setVisibility(View.VISIBLE);
            signalTitle.setTextColor(whiteColor);
            signalNumText.setTextColor(whiteColor);
            signalChartLayout.setVisibility(View.VISIBLE);
            connectChartLayout.setVisibility(View.GONE);
            sameChartLayout.setVisibility(View.GONE);
            adjacentChartLayout.setVisibility(View.GONE);
        }
    }

    private void resetTabs() {
        signalLine.setVisibility(View.GONE);
        speedLine.setVisibility(View.GONE);
        sameLine.setVisibility(View.GONE);
        adjacentLine.setVisibility(View.GONE);

        signalTitle.setTextColor(textGrayColor);
        speedTitle.setTextColor(textGrayColor);
        sameTitle.setTextColor(textGrayColor);
        adjacentTitle.setTextColor(textGrayColor);

        signalNumText.setTextColor(textGrayColor);
        speedNumText.setTextColor(textGrayColor);
        sameNumText.setTextColor(textGrayColor);
        adjacentNumText.setTextColor(textGrayColor);
    }

    private void showScore(int score) {
        int color;
        String wifiScoreLevel;
        // 85 to 100 is excellent in green and 70 to 84 is good in yellow. Anything else, including
        // the 0 from an unknown signal and any value above 100, is poor in red.
        if (score <= 100 && score >= 85) {
            color = greenColor;
            wifiScoreLevel = getResources().getString(R.string.acceptance_ap_excellent);
        } else if (score < 85 && score >= 70) {
            color = yellowColor;
            wifiScoreLevel = getResources().getString(R.string.acceptance_ap_good);
        } else {
            color = redColor;
            wifiScoreLevel = getResources().getString(R.string.acceptance_ap_poor);
        }
        levelText.setTextColor(color);
        levelText.setText(wifiScoreLevel);
    }

    private void updateConnectedIcon(boolean isConnected) {
        // Returns early if the views are not bound yet.
        if (ssidText == null) {
            return;
        }
        // Both branches place a 15 dp square icon to the right of the SSID with 10 dp padding;
        // only the icon and the title-bar text differ.
        if (isConnected) {
            mTitleBar.updateRightText(getString(R.string.acceptance_ap_info_connected), null);
            int drawableWidth = DensityUtil.dipToPx(ApInfoActivity.this, 15);
            Drawable drawable = getResources().getDrawable(R.mipmap.ap_selected_wifi);
            drawable.setBounds(0, 0, drawableWidth, drawableWidth);
            ssidText.setCompoundDrawables(null, null, drawable, null);
            int drawablePadding = DensityUtil.dipToPx(ApInfoActivity.this, 10);
            ssidText.setCompoundDrawablePadding(drawablePadding);
        } else {
            mTitleBar.updateRightText(getString(R.string.acceptance_ap_info_connect), null);
            int drawableWidth = DensityUtil.dipToPx(ApInfoActivity.this, 15);
            Drawable drawable = getResources().getDrawable(R.mipmap.ap_deselect_wifi);
            drawable.setBounds(0, 0, drawableWidth, drawableWidth);
            ssidText.setCompoundDrawables(null, null, drawable, null);
            int drawablePadding = DensityUtil.dipToPx(ApInfoActivity.this, 10);
            ssidText.setCompoundDrawablePadding(drawablePadding);
        }
    }
}
