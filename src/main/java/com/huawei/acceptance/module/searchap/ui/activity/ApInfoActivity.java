/*
 * Shows live details for one access point whose SSID, BSSID, channel, type and bandwidth arrive as
 * intent extras. It displays signal-strength and link-speed trends, same-channel and
 * adjacent-channel neighbours, and a quality rating, and lets the user connect to the AP. Two
 * main-thread handlers share message code 1002. SampleHandler rereads Wi-Fi data every
 * refreshInterval ms and retunes a looping tone by signal strength. SpeedRefreshHandler runs every
 * 2 s: it clears the neighbour lists, samples again and redraws text and charts. Connecting goes
 * through ConnectDialog and connectWifi, and a broadcast receiver then checks on a worker thread
 * whether the phone joined this AP, posting the result back through speedHandler.
 */
package com.huawei.acceptance.module.searchap.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.TrendData;
import com.huawei.acceptance.module.searchap.ui.dialog.ConnectDialog;
import com.huawei.acceptance.module.searchap.ui.view.RssiChartView;
import com.huawei.acceptance.module.searchap.ui.view.SignalChartView;
import com.huawei.acceptance.module.searchap.wifi.WifiConfigHelper;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.date.DateUtil;
import com.huawei.wlanapp.util.display.DensityUtil;
import com.huawei.wlanapp.util.string.StringUtil;
import com.huawei.wlanapp.util.wifiutil.Signal;
import com.huawei.wlanapp.util.wifiutil.WifiScanner;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the click listener for the four tab layouts, the title and the voice icon, and as the
 * ConnectDialog listener through connectWifi. Except for ConnectionChecker's worker thread, all
 * state is read and written on the main thread.
 */
public class ApInfoActivity extends BaseActivity implements View.OnClickListener, ConnectDialog.ConnectDialogListener {
    /**
     * 颜色
     */
    private int greenColor;

    /**
     * 颜色
     */
    private int redColor;

    /**
     * 颜色
     */
    private int yellowColor;

    /**
     * wifi状态的广播接受者
     */
    private WifiStateReceiver wifiStateReceiver;

    /**
     * 扫描器
     */
    private WifiScanner wifiUtil;

    /**
     * ssid
     */
    private String ssid;

    /**
     * bssid
     */
    private String bssid;

    /**
     * 信道
     */
    private int channel;

    /**
     * 连接状态
     */
    private boolean connected;

    /**
     * RSSI趋势数据
     */
    private TrendData rssiTrend;

    /**
     * 速度趋势数据
     */
    private TrendData speedTrend;

    /**
     * 同频信号
     */
    private List<Signal> sameSignals = new ArrayList<>(16);

    /**
     * 邻频信号
     */
    private List<Signal> adjacentSignals = new ArrayList<>(16);

    /**
     * 趋势图的下标
     */
    private int trendIndex = 0;

    /**
     * wifi类型
     */
    private int wifiType = 0;

    /**
     * 带宽
     */
    private int freBand = 20;

    /**
     * 提示音
     */
    private SoundPool soundPool;

    /**
     * 声音id
     */
    private int soundId;

    /**
     * 播放流id
     */
    private int streamId;

    /**
     * 连接的工具类
     */

    private WifiConfigHelper wifiConfigHelper;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 信号曲线图
     */
    private LinearLayout rssiChart;

    /**
     * Trend chart built in mode 1 for RSSI in dBm. It receives a fresh TrendData on every display
     * tick.
     */
    private RssiChartView rssiChartView;

    /**
     * 速率曲线图
     */
    private LinearLayout connectChart;

    /**
     * The same chart class in mode 2, used for link speed in Mbps. Its data is replaced by an
     * empty-text message whenever the phone is not connected to this AP.
     */
    private RssiChartView connectChartView;

    /**
     * 同频图
     */
    private LinearLayout sameFreqChart;

    /**
     * Built with the AP's channel after initData has read it. Each tick it receives sameSignals,
     * or an empty-text message when that list is empty.
     */
    private SignalChartView sameFreqChartView;

    /**
     * 邻频图
     */
    private LinearLayout adjacentFreqChart;

    /**
     * Built like the same-channel chart, but fed adjacentSignals.
     */
    private SignalChartView adjacentFreqChartView;

    /**
     * 标题 带连接更多
     */
    private TitleBar titleBar;

    /**
     * 信道
     */
    private TextView channelText;

    /**
     * 频宽
     */
    private TextView freBandText;

    /**
     * ssid
     */
    private TextView ssidText;

    /**
     * bssid信息
     */
    private TextView bssidText;

    /**
     * 信号评估结果
     */
    private TextView levelText;

    /**
     * 信号标题
     */
    private TextView signalTitleText;

    /**
     * 速率标题
     */
    private TextView speedTitleText;

    /**
     * 同频标题
     */
    private TextView sameTitleText;

    /**
     * 邻频小标题
     */
    private TextView adjacentTitleText;

    /**
     * 信号大数字
     */
    private TextView signalNumText;

    /**
     * 速率大数字
     */
    private TextView speedNumText;

    /**
     * 同频大数字
     */
    private TextView sameNumText;

    /**
     * 邻频大数字
     */
    private TextView adjacentNumText;

    /**
     * 信号线
     */
    private ImageView signalLine;

    /**
     * 速率下面的线
     */
    private ImageView speedLine;

    /**
     * 同频下面的线
     */
    private ImageView sameLine;

    /**
     * 邻频下面的线
     */
    private ImageView adjacentLine;

    /**
     * 信号整体
     */
    private LinearLayout signalLayout;

    /**
     * 速率整体
     */
    private LinearLayout speedLayout;

    /**
     * 同频整体
     */
    private LinearLayout sameLayout;

    /**
     * 邻频整体
     */
    private LinearLayout adjacentLayout;


    /**
     * 提示音开关图标
     */
    private ImageView voiceImage;

    /**
     * 未选中时的文字颜色
     */
    private int transparentWhiteColor;

    /**
     * 白色
     */
    private int whiteColor;

    /**
     * 播放的速率
     */
    private float playbackRate = 1.5F;

    /**
     * 为true时播放提示音
     */
    private boolean voiceMuted;

    /**
     * 采样间隔（毫秒）
     */
    private int refreshInterval = 500;

    /**
     * 连接的弹框携带数据
     */
    private int connectDialogType;

    /**
     * 刷新页面的handler
     */
    private Handler speedHandler;

    /**
     * 采样的handler
     */
    private Handler sampleHandler;

    /**
     * The receiver is kept in a field so onDestroy can unregister it. With a null scheduler,
     * onReceive runs on the main thread.
     */
    private void registerWifiReceiver() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiStateReceiver, filter, "com.huawei.opertion.permission", null);
    }

    /**
     * Teardown undoes everything onCreate started: the receiver, both message loops and the sound
     * pool.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached registerWifiReceiver.
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }
        // 将本页面的消息清除掉
        speedHandler.removeMessages(1002);
        // 停止采样，取消高频的任务
        stopSampling();
        // 停止播放声音
        soundPool.stop(streamId);
        // 释放声音，不能使用在播放了，需要重新加载
        soundPool.release();
    }

    /**
     * The order matters. initViews must run first because initData writes into the text views and
     * title bar. initData must run before initCharts because the signal chart views take the
     * channel. The first 1002 messages are only queued, so both handlers run after onCreate
     * returns, with views and data ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_info);
        context = ApInfoActivity.this;
        transparentWhiteColor = ResourceUtil.getColor(R.color.transparent_white, context);
        whiteColor = ResourceUtil.getColor(R.color.white, context);
        // Allows up to four streams on the music stream. Loading is asynchronous, so soundId is
        // usable at once but streamId stays 0 until the load listener fires.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.dududu, 1);

        initViews();
        initData();
        initColors();
        initCharts();
        // 初始化采样的handler，并开始采样
        sampleHandler = new SampleHandler();
        sampleHandler.sendEmptyMessage(1002);

        // 初始化更新速率中文字和曲线图等的handler，并开始更新
        speedHandler = new SpeedRefreshHandler();
        speedHandler.sendEmptyMessage(1002);

        // 注册wifi的广播接受者
        registerWifiReceiver();
        // The tone starts in an endless loop (-1) at the current playbackRate and is paused right
        // away. streamId then names a paused stream that the voice icon resumes or pauses and that
        // adjustRefreshInterval retunes.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId = soundPool.play(soundId, 1.0F, 1.0F, 1, -1, playbackRate);
                soundPool.pause(streamId);
            }
        });
    }

    private void initColors() {
        greenColor = getResources().getColor(R.color.green_accept);
        redColor = getResources().getColor(R.color.red);
        yellowColor = getResources().getColor(R.color.yellow1);
    }

    /**
     * Adds dashed thresholds to each trend chart. The RSSI chart gets -67 dBm labelled good and
     * -80 dBm labelled poor. The speed chart gets 36 Mbps and 12 Mbps.
     */
    private void initCharts() {
        // 信号强度曲线图
        rssiChartView = new RssiChartView(context, 1);
        LimitLine greenLimit = createLimitLine(-67.0F,
                getResources().getString(R.string.acceptance_searchap_chart_good) + "(-67dBm)",
                Color.rgb(51, 204, 51), LimitLine.LimitLabelPosition.RIGHT_TOP);
        rssiChartView.addLimitLine(greenLimit);
        LimitLine disLimit = createLimitLine(-80.0F,
                getResources().getString(R.string.acceptance_difference) + "(-80dBm)",
                Color.RED, LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        rssiChartView.addLimitLine(disLimit);

        wifiUtil = new WifiScanner(context);

        // 速率曲线图
        connectChartView = new RssiChartView(context, 2);
        LimitLine connectGreenLimit = createLimitLine(36.0F,
                getResources().getString(R.string.acceptance_searchap_chart_good) + "(36Mbps)",
                Color.rgb(51, 204, 51), LimitLine.LimitLabelPosition.RIGHT_TOP);
        connectChartView.addLimitLine(connectGreenLimit);
        LimitLine connectDisLimit = createLimitLine(12.0F,
                getResources().getString(R.string.acceptance_difference) + "(12Mbps)",
                Color.RED, LimitLine.LimitLabelPosition.RIGHT_TOP);
        connectChartView.addLimitLine(connectDisLimit);

        sameFreqChartView = new SignalChartView(context, channel);
        adjacentFreqChartView = new SignalChartView(context, channel);

        rssiChart.addView(rssiChartView.getView());
        connectChart.addView(connectChartView.getView());
        sameFreqChart.addView(sameFreqChartView.getView());
        adjacentFreqChart.addView(adjacentFreqChartView.getView());
    }

    /**
     * 创建虚线限制线，文案非空时显示标签
     */
    public static LimitLine createLimitLine(float position, String valueText,
                                            int color, LimitLine.LimitLabelPosition labelPosition) {
        // Draws the line dashed, 10 px on and 25 px off, starting at phase 0. If valueText is
        // empty the label is skipped, leaving a bare line.
        LimitLine limitLine = new LimitLine(position);
        limitLine.enableDashedLine(10.0F, 25.0F, 0.0F);
        limitLine.setLineColor(color);
        limitLine.setTextSize(10.0F);
        if (!StringUtil.isEmpty(valueText)) {
            limitLine.setLabel(valueText);
            limitLine.setTextColor(color);
            limitLine.setLabelPosition(labelPosition);
        }
        return limitLine;
    }

    /**
     * Reads the extras under the keys shown. getInt yields 0 for a missing key, so an intent with
     * extras but no "FreBand" shows "0MHz" rather than the 20 default. Channel 6 and FreBand 40
     * display as "CH 6" and "40MHz".
     */
    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            ssid = getIntent().getExtras().getString("SSID");
            bssid = getIntent().getExtras().getString("BSSID");
            connected = getIntent().getExtras().getBoolean("IsConnect");
            channel = getIntent().getExtras().getInt("Channel");
            wifiType = getIntent().getExtras().getInt("WiFiType");
            freBand = getIntent().getExtras().getInt("FreBand");
        }
        ssidText.setText(ssid);
        bssidText.setText(bssid);
        channelText.setText("CH " + channel);
        updateConnectState(connected);
        freBandText.setText(freBand + "MHz");
    }

    /**
     * Sets the title-bar "more" text to connected or connect, and puts a 15 dp selected or
     * deselected Wi-Fi icon right of the SSID with 10 dp padding. setBounds is required because
     * setCompoundDrawables draws using the drawable's own bounds. The ssidText check skips the
     * update if views are not bound yet.
     */
    private void updateConnectState(boolean connect) {
        if (ssidText != null) {
            if (connect) {
                titleBar.getTvMore().setText(getString(R.string.acceptance_ap_info_connected));
                int length = DensityUtil.dipToPx(this, 15.0F);
                Drawable drawable = getResources().getDrawable(R.mipmap.ap_selected_wifi);
                drawable.setBounds(0, 0, length, length);
                ssidText.setCompoundDrawables(null, null, drawable, null);
                int drawablePadding = DensityUtil.dipToPx(this, 10.0F);
                ssidText.setCompoundDrawablePadding(drawablePadding);
            } else {
                titleBar.getTvMore().setText(getString(R.string.acceptance_ap_info_connect));
                int length = DensityUtil.dipToPx(this, 15.0F);
                Drawable drawable = getResources().getDrawable(R.mipmap.ap_deselect_wifi);
                drawable.setBounds(0, 0, length, length);
                ssidText.setCompoundDrawables(null, null, drawable, null);
                int drawablePadding = DensityUtil.dipToPx(this, 10.0F);
                ssidText.setCompoundDrawablePadding(drawablePadding);
            }
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getResources().getString(R.string.acceptance_searchap_detail_title),
                this);
        titleBar.setMoreText(getString(R.string.acceptance_ap_info_connect), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While connected is true, tapping the button does nothing.
                if (!connected) {
                    wifiConfigHelper = new WifiConfigHelper(ApInfoActivity.this);
                    // Picks the dialog type. wifiType 1 gives type 1 with no lookup of saved
                    // networks. Otherwise a saved configuration is searched with variant 1 and
                    // then variant 2: none found gives type 2, and one found gives type 3.
                    // connectWifi later treats type 3 with an empty password as "use the saved
                    // configuration".
                    if (wifiType == 1) {
                        connectDialogType = 1;
                    } else {
                        WifiConfiguration configuredWifi = wifiConfigHelper.findConfiguration(ssid, bssid, 1);
                        if (null == configuredWifi) {
                            configuredWifi = wifiConfigHelper.findConfiguration(ssid, bssid, 2);
                        }
                        if (null == configuredWifi) {
                            connectDialogType = 2;
                        } else {
                            connectDialogType = 3;
                        }
                    }

                    ConnectDialog connectDialog = new ConnectDialog(ApInfoActivity.this,
                            connectDialogType, R.style.dialog);
                    connectDialog.setConnectDialogListener(ApInfoActivity.this);
                    connectDialog.show();
                }
            }
        });


        ssidText = (TextView) findViewById(R.id.tv_ssid);
        bssidText = (TextView) findViewById(R.id.tv_bssid);
        levelText = (TextView) findViewById(R.id.tv_level);
        signalTitleText = (TextView) findViewById(R.id.tv_signal_title);
        speedTitleText = (TextView) findViewById(R.id.tv_speed_title);
        sameTitleText = (TextView) findViewById(R.id.tv_same_title);
        adjacentTitleText = (TextView) findViewById(R.id.tv_adjacent_title);
        signalNumText = (TextView) findViewById(R.id.tv_signal_num);
        speedNumText = (TextView) findViewById(R.id.tv_speed_num);
        sameNumText = (TextView) findViewById(R.id.tv_same_num);
        adjacentNumText = (TextView) findViewById(R.id.tv_adjacent_num);
        signalLine = (ImageView) findViewById(R.id.iv_signal_line);
        speedLine = (ImageView) findViewById(R.id.iv_speed_line);
        sameLine = (ImageView) findViewById(R.id.iv_same_line);
        adjacentLine = (ImageView) findViewById(R.id.iv_adjacent_line);
        signalLayout = (LinearLayout) findViewById(R.id.rl_signal);
        speedLayout = (LinearLayout) findViewById(R.id.rl_speed);
        sameLayout = (LinearLayout) findViewById(R.id.rl_same);
        adjacentLayout = (LinearLayout) findViewById(R.id.rl_adjacent);

        rssiChart = (LinearLayout) findViewById(R.id.searchap_chart_rssi);
        connectChart = (LinearLayout) findViewById(R.id.searchap_chart_connect);
        sameFreqChart = (LinearLayout) findViewById(R.id.searchap_chart_samefrequency);
        adjacentFreqChart = (LinearLayout) findViewById(R.id.searchap_chart_adjacentfrequency);

        // The four tab layouts share this activity's onClick, as do the title (registered through
        // setTitleClickListener) and the voice icon.
        signalLayout.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        sameLayout.setOnClickListener(this);
        adjacentLayout.setOnClickListener(this);
        channelText = (TextView) findViewById(R.id.tv_channel);
        freBandText = (TextView) findViewById(R.id.tv_fre_brand);


        voiceImage = (ImageView) findViewById(R.id.layout_voice);
        voiceImage.setOnClickListener(this);
    }

    /**
     * Every click first hides all four underlines and dims all tab titles and numbers. A tab
     * branch then re-highlights its own tab and shows only its chart.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 所有页面隐藏
        signalLine.setVisibility(View.GONE);
        speedLine.setVisibility(View.GONE);
        sameLine.setVisibility(View.GONE);
        adjacentLine.setVisibility(View.GONE);

        signalTitleText.setTextColor(transparentWhiteColor);
        speedTitleText.setTextColor(transparentWhiteColor);
        sameTitleText.setTextColor(transparentWhiteColor);
        adjacentTitleText.setTextColor(transparentWhiteColor);

        signalNumText.setTextColor(transparentWhiteColor);
        speedNumText.setTextColor(transparentWhiteColor);
        sameNumText.setTextColor(transparentWhiteColor);
        adjacentNumText.setTextColor(transparentWhiteColor);


        // Only the sampling loop is stopped here. The display loop's messages are removed in
        // onDestroy.
        if (id == R.id.tv_title) {
            stopSampling();
            finish();
        } else if (id == R.id.rl_speed) {
            // 停止原handler的消息发送，马上进行新的曲线图采样
            speedHandler.removeMessages(1002);
            // Removing and resending the message redraws at once and restarts the 2 s cycle from
            // the tap, so no extra tick stays queued.
            speedHandler.sendEmptyMessage(1002);
            speedLine.setVisibility(View.VISIBLE);
            speedTitleText.setTextColor(whiteColor);
            speedNumText.setTextColor(whiteColor);

            rssiChart.setVisibility(View.GONE);
            connectChart.setVisibility(View.VISIBLE);
            sameFreqChart.setVisibility(View.GONE);
            adjacentFreqChart.setVisibility(View.GONE);
        } else if (id == R.id.rl_same) {
            // 停止原handler的消息发送，马上进行新的曲线图采样
            speedHandler.removeMessages(1002);
            speedHandler.sendEmptyMessage(1002);
            sameLine.setVisibility(View.VISIBLE);
            sameTitleText.setTextColor(whiteColor);
            sameNumText.setTextColor(whiteColor);

            rssiChart.setVisibility(View.GONE);
            connectChart.setVisibility(View.GONE);
            sameFreqChart.setVisibility(View.VISIBLE);
            adjacentFreqChart.setVisibility(View.GONE);
        } else if (id == R.id.rl_adjacent) {
            // 停止原handler的消息发送，马上进行新的曲线图采样
            speedHandler.removeMessages(1002);
            speedHandler.sendEmptyMessage(1002);
            adjacentLine.setVisibility(View.VISIBLE);
            adjacentTitleText.setTextColor(whiteColor);
            adjacentNumText.setTextColor(whiteColor);

            rssiChart.setVisibility(View.GONE);
            connectChart.setVisibility(View.GONE);
            sameFreqChart.setVisibility(View.GONE);
            adjacentFreqChart.setVisibility(View.VISIBLE);
        } else if (id == R.id.rl_signal) {
            // 停止原handler的消息发送，马上进行新的曲线图采样
            speedHandler.removeMessages(1002);
            speedHandler.sendEmptyMessage(1002);
            signalLine.setVisibility(View.VISIBLE);
            signalTitleText.setTextColor(whiteColor);
            signalNumText.setTextColor(whiteColor);

            rssiChart.setVisibility(View.VISIBLE);
            connectChart.setVisibility(View.GONE);
            sameFreqChart.setVisibility(View.GONE);
            adjacentFreqChart.setVisibility(View.GONE);
        } else if (id == R.id.layout_voice) {
            // When voiceMuted becomes true the looping tone resumes; when false it pauses.
            // adjustRefreshInterval retunes rate and interval only while it is true.
            voiceMuted = !voiceMuted;
            if (!voiceMuted) {
                voiceImage.setImageResource(R.mipmap.ic_close_volume);
                soundPool.pause(streamId);
            } else {
                voiceImage.setImageResource(R.mipmap.ic_add_volume);
                soundPool.resume(streamId);
            }
        }
    }

    /**
     * Created on the main thread, so its messages run on the main looper and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private class SpeedRefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rescheduling comes first, so the 2 s cycle continues whatever branch the rest of the
            // tick takes.
            speedHandler.sendEmptyMessageDelayed(1002, 2000L);

            // Clearing here lets updateTrendData, through updateSignalLists, refill both lists
            // from the current scan before they are drawn and counted.
            sameSignals.clear();
            adjacentSignals.clear();

            // 调用了一次，拿到了所有采集的数据，缓存到rssiTrend和speedTrend
            updateTrendData();
            int score = 0;

            // 更新文字显示
            if (rssiTrend != null) {
                int value = rssiTrend.getValue();
                // 低于-90dBm无法评分，直接显示未知
                if (rssiTrend.getValue() < -90) {
                    signalNumText
                            .setText(getResources().getString(R.string.acceptance_unknow_speed));
                } else {
                    signalNumText.setText(String.valueOf(value));
                    score = ScoreUtil.getRssiScore(value);
                }
            }
            if (speedTrend != null) {
                int value = speedTrend.getValue();
                // updateTrendData stores -1 when the phone is not connected to this AP, so that
                // case shows unknown.
                if (value < 0) {
                    speedNumText.setText(getResources().getString(R.string.acceptance_unknow_speed));
                } else {
                    speedNumText.setText(String.valueOf(value));
                }
            }

            // 更新Chart图表
            trendIndex++;

            // trendIndex rises after this tick's sample, so the next TrendData carries the next
            // index. Samples taken by SampleHandler between ticks reuse the current index.
            rssiChartView.updateData(rssiTrend);

            // 仅当当前连接的是该AP时显示速率
            wifiUtil = new WifiScanner(context);
            // Speed is charted only while the connected BSSID equals this AP's. A new scanner is
            // made so the connected BSSID is read fresh.
            if (!bssid.equals(wifiUtil.getConnectedBssid())) {
                connectChartView.setEmptyText(R.string.acceptance_searchap_chart_speed_nodata);
            } else {
                connectChartView.updateData(speedTrend);
            }

            // 同频更新
            if (sameSignals.isEmpty()) {
                sameFreqChartView.setEmptyText(R.string.acceptance_searchap_chart_same_nodata);
            } else {
                sameFreqChartView.setSignals(sameSignals);
            }

            // 邻频更新
            if (adjacentSignals.isEmpty()) {
                adjacentFreqChartView.setEmptyText(R.string.acceptance_searchap_chart_adjacent_nodata);
            } else {
                adjacentFreqChartView.setSignals(adjacentSignals);
            }

            sameNumText.setText(String.valueOf(sameSignals.size()));
            adjacentNumText.setText(String.valueOf(adjacentSignals.size()));

            int levelColor;
            String level;
            // Rating bands: a score of 90 is green and excellent, 75 is yellow and good, and 60, 0
            // or anything above 100 is red and poor.
            if (score <= 100 && score >= 85) {
                levelColor = greenColor;
                level = getResources().getString(R.string.acceptance_ap_excellent);
            } else if (score < 85 && score >= 70) {
                levelColor = yellowColor;
                level = getResources().getString(R.string.acceptance_ap_good);
            } else {
                levelColor = redColor;
                level = getResources().getString(R.string.acceptance_ap_poor);
            }
            levelText.setTextColor(levelColor);
            levelText.setText(level);
        }
    }

    /**
     * Samples every refreshInterval ms. The next message is queued before the interval is
     * recomputed, so a new interval first takes effect on the message after the one already
     * queued.
     */
    private class SampleHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateTrendData();
            sampleHandler.sendEmptyMessageDelayed(1002, refreshInterval);
            // Each sample retunes the tone and timing from the RSSI just read.
            if (rssiTrend != null) {
                int value = rssiTrend.getValue();
                adjustRefreshInterval(value);
            }
        }
    }

    /**
     * 采集数据
     */
    private void updateTrendData() {

        // Each call replaces rssiTrend and speedTrend with new objects stamped with the current
        // index and an HH:mm:ss time. Both handlers read whatever the latest call left.
        wifiUtil = new WifiScanner(context);
        rssiTrend = new TrendData();
        speedTrend = new TrendData();

        rssiTrend.setIndex(trendIndex);
        speedTrend.setIndex(trendIndex);
        rssiTrend.setTime(DateUtil.getCurrentTime("HH:mm:ss"));
        speedTrend.setTime(DateUtil.getCurrentTime("HH:mm:ss"));

        // When connected to this AP, RSSI and link speed come from the live connection. Otherwise
        // speed is -1 and RSSI is taken from the scan results; if several entries match the BSSID,
        // the last one wins.
        if (bssid.equals(wifiUtil.getConnectedBssid())) {
            rssiTrend.setValue(wifiUtil.getRssi());
            speedTrend.setValue(wifiUtil.getConnectionInfo().getLinkSpeed());
        } else {
            speedTrend.setValue(-1);

            List<ScanResult> results = wifiUtil.getScanResults();
            int size = results.size();
            for (int i = 0; i < size; i++) {
                ScanResult scanResult = results.get(i);
                if (bssid.equals(scanResult.BSSID)) {
                    rssiTrend.setValue(scanResult.level);
                }
            }
        }
        // 值不小于0时视为无效，按最差值-90处理
        if (rssiTrend.getValue() >= 0) {
            // Because only values below -90 are shown as unknown, a replaced reading is displayed
            // as -90 and scored.
            rssiTrend.setValue(-90);
        }

        // 更新列表数据
        updateSignalLists();
    }

    /**
     * Converts the current scan results to Signal objects and tests each against the
     * adjacent-channel list and against the AP's own channel independently. Items are appended
     * without clearing; SpeedRefreshHandler clears the lists before its own sample.
     */
    private void updateSignalLists() {
        List<Signal> original = WifiUtil.toSignalList(wifiUtil.getScanResults(), this);

        // 邻频信道列表
        List<Integer> adjacentInts = WifiUtil.getAdjacentChannels(channel);
        int size = original.size();
        for (int i = 0; i < size; i++) {
            Signal signal = original.get(i);
            if (adjacentInts.contains(signal.getChannel())) {
                adjacentSignals.add(signal);
            }
            // 同信道
            if (signal.getChannel() == channel) {
                sameSignals.add(signal);
            }
        }
        assignSignalColors(sameSignals);
        assignSignalColors(adjacentSignals);
    }

    /**
     * Gives the signal at index i the i-th of size colors from StringUtil.getColors and clears its
     * selection, so chart colors follow list order.
     */
    private void assignSignalColors(List<Signal> beans) {
        int size = beans.size();
        List<Integer> colors = StringUtil.getColors(size);
        for (int i = 0; i < size; i++) {
            Signal signalBean = beans.get(i);
            signalBean.setSelected(false);
            signalBean.setColor(colors.get(i));
        }
    }

    /**
     * 停止采样和曲线图更新
     */
    private void stopSampling() {
        // Resets the interval to 500 ms and drops queued samples. speedHandler is not touched
        // here.
        if (sampleHandler != null) {
            refreshInterval = 500;
            sampleHandler.removeMessages(1002);
        }
    }

    /**
     * 动态调整刷新声音的时间
     *
     * @param value rssi值
     */
    private void adjustRefreshInterval(int value) {
        // While voiceMuted is false, sampling stays at 500 ms and playbackRate keeps its last
        // value.
        if (!voiceMuted) {
            refreshInterval = 500;
        } else {
            if (value >= -30) {
                playbackRate = 2.0F;
            } else if (value <= -90) {
                playbackRate = 0.5F;
            } else {
                // Linear map from 0.5 at -90 dBm to 2.0 at -30 dBm. For example, -60 gives 30 / 60
                // * 1.5 + 0.5 = 1.25.
                playbackRate = (value + 90.0F) / 60.0F * 1.5F + 0.5F;
            }
            // Stronger signal means faster sampling. -50 gives 100 ms, -58 gives 250 ms, -72 gives
            // 2000 ms and -95 gives 6000 ms.
            if (value >= -51) {
                refreshInterval = 100;
            } else if (value < -51 && value >= -54) {
                refreshInterval = 125;
            } else if (value < -54 && value >= -57) {
                refreshInterval = 166;
            } else if (value < -57 && value >= -60) {
                refreshInterval = 250;
            } else if (value < -60 && value >= -65) {
                refreshInterval = 500;
            } else if (value < -65 && value >= -70) {
                refreshInterval = 1000;
            } else if (value < -70 && value >= -75) {
                refreshInterval = 2000;
            } else if (value < -75 && value >= -80) {
                refreshInterval = 3000;
            } else if (value < -80 && value >= -85) {
                refreshInterval = 4000;
            } else if (value < -85 && value >= -90) {
                refreshInterval = 5000;
            } else {
                refreshInterval = 6000;
            }
            // Applies the new rate to the looping stream created in the load listener.
            soundPool.setRate(streamId, playbackRate);
        }
    }

    /**
     * The wifiType parameter only chooses the branch. A new configuration is built with the
     * activity's wifiType field.
     */
    @Override
    public void connectWifi(int wifiType, String password) {
        if (wifiConfigHelper == null) {
            wifiConfigHelper = new WifiConfigHelper(this);
        }
        // Dialog type 3 with an empty password reuses the saved configuration found with variant 1
        // or variant 2.
        if (wifiType == 3 && StringUtil.isEmpty(password)) {
            // 使用已保存的wifi配置信息，直接进行连接
            WifiConfiguration configuration = wifiConfigHelper.findConfiguration(ssid, bssid, 1);
            if (null == configuration) {
                configuration = wifiConfigHelper.findConfiguration(ssid, bssid, 2);
            }
            if (configuration == null) {
                ToastUtil.getInstance().show(getApplicationContext(),
                        getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
            } else {
                // addNetwork returns -1 when the system rejects the configuration, and that case
                // shows a toast instead of connecting.
                int netId = wifiConfigHelper.getWifiManager().addNetwork(configuration);
                if (netId < 0) {
                    ToastUtil.getInstance().show(getApplicationContext(),
                            getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
                } else {
                    // The current network is dropped before joining the chosen one.
                    wifiConfigHelper.disconnect();
                    wifiConfigHelper.connect(configuration);
                }
            }
        } else {
            // 当场建立了新的WiFi配置信息，直接进行连接
            WifiConfiguration wifiConfiguration = wifiConfigHelper.createConfiguration(ssid, password,
                    this.wifiType, bssid, 1);
            // If the variant-1 configuration is rejected, one is rebuilt with variant 2. The
            // configuration passed to connect is whichever was built last.
            int netId = wifiConfigHelper.getWifiManager().addNetwork(wifiConfiguration);

            if (netId < 0) {
                wifiConfiguration = wifiConfigHelper.createConfiguration(ssid, password,
                        this.wifiType, bssid, 2);
                netId = wifiConfigHelper.getWifiManager().addNetwork(wifiConfiguration);
            }
            if (netId < 0) {
                ToastUtil.getInstance().show(getApplicationContext(),
                        getString(R.string.acceptance_ap_info_current_wifi_cannot_toast));
            } else {
                wifiConfigHelper.disconnect();
                wifiConfigHelper.connect(wifiConfiguration);
            }
        }
    }

    /**
     * 监听wifi状态的广播接收者，wifi开启或状态未知时启动连接检查
     */
    private final class WifiStateReceiver extends BroadcastReceiver {

        /**
         * Connectivity broadcasts carry no EXTRA_WIFI_STATE, so they read as -1 and start a
         * connection check. Wi-Fi disabled marks the AP disconnected; enabling and disabling
         * states are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                connected = false;
                updateConnectState(connected);
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                ConnectionChecker checker = new ConnectionChecker(true);
                // Each broadcast gets its own single-thread executor. shutdown lets the submitted
                // check finish and then ends the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(checker);
                executor.shutdown();
            }
        }
    }

    /**
     * 连接状态检查者
     */
    private final class ConnectionChecker implements Runnable {

        /**
         * 是否检查
         */
        private boolean running;

        private ConnectionChecker(boolean isConnected) {
            running = isConnected;
        }

        /**
         * Runs on a worker thread, so every view change is posted to speedHandler, whose looper is
         * the main one.
         */
        @Override
        public void run() {
            String currentSSID = "";

            // running is always true as constructed. The check runs once; with no SSID yet, the
            // next connectivity broadcast starts a new one.
            if (running) {
                WifiInfo currentWifiInfo = ((WifiManager) getApplicationContext()
                        .getSystemService(WIFI_SERVICE)).getConnectionInfo();

                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnectedOrConnecting = connectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                if (null != currentWifiInfo) {
                    // wifi已连接或正在连接时读取当前SSID
                    if (isConnectedOrConnecting) {
                        currentSSID = WifiUtil.removeQuotes(currentWifiInfo.getSSID());
                    }
                    // 尚未获取到SSID时结束本次检查
                    if (TextUtils.isEmpty(currentSSID)) {
                        // No SSID yet: stop here; the next connectivity broadcast starts a new check.
                        return;
                    }

                    String currentBSSID = WifiUtil.removeQuotes(currentWifiInfo.getBSSID());
                    // Quotes are stripped from both stored and current values, so a quoted and an
                    // unquoted SSID compare equal. A match needs both the SSID and the BSSID to
                    // agree.
                    if (!StringUtil.isEmpty(currentSSID) && !StringUtil.isEmpty(currentBSSID)
                            && WifiUtil.removeQuotes(ssid).equals(currentSSID)
                            && WifiUtil.removeQuotes(bssid).equals(currentBSSID)) {
                        // Setting connected to true also stops the title-bar button from opening
                        // the connect dialog.
                        speedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                connected = true;
                                updateConnectState(connected);
                            }
                        });
                    } else {
                        // Any mismatch, including being connected to a different AP, shows the
                        // not-connected toast.
                        speedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance().show(ApInfoActivity.this, getResources()
                                        .getString(R.string.acceptance_ap_info_not_connect_toast));
                            }
                        });
                    }
                }
            }
        }
    }
}
