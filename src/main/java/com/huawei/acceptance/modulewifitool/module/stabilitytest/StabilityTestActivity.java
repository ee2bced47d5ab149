/*
 * Runs a timed Wi-Fi stability test against the connected access point and stores each sample. The
 * duration arrives in minutes from SettingsStore or the configuration screen and is kept as
 * seconds, while the interval is used directly as seconds. Starting a test inserts a record title
 * stamped with the current millisecond time and queues message 1002 on timerHandler. That handler
 * reschedules itself each interval, samples link speed and signal strength, plots and saves each
 * sample under that record, and counts progress down. When time runs out or a stop is confirmed,
 * the loop is cancelled and the history screen opens for that record. A Wi-Fi broadcast receiver
 * keeps the network name current.
 */
package com.huawei.acceptance.modulewifitool.module.stabilitytest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.RecordTitleInfo;
import com.huawei.acceptance.datacommon.database.bean.SpeedAndStrengthInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

import unnamed.AppConstants;
import unnamed.ConfirmCallback;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.MathUtils;
import unnamed.RecordTitleInfoDao;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.SpeedRecordDao;
import unnamed.ToastUtil2;
import unnamed.TrendChartView;
import unnamed.WifiScanHelper;

public class StabilityTestActivity extends BaseActivity implements View.OnClickListener,
        ConfirmCancelListener {
    /**
     * Values of testStatus, which also uses -1 before any run or after new settings are applied;
     * in that state the next press starts without a confirm dialog and re-reads the BSSID.
     */
    public static final int STATUS_STOP_TEST = 0;

    public static final int STATUS_START_TEST = 1;

    private ProgressBar progressBar;

    private TextView tipsText;

    private SpeedAndStrengthInfo currentSample;

    private TextClock clock;

    private WifiStateReceiver wifiReceiver;

    private ImageView trendIcon;

    private WifiScanHelper wifiInfo;

    private TitleBar titleBar;

    /**
     * Total test length in seconds once onCreate or onActivityResult has multiplied the configured
     * minutes by 60.
     */
    private int totalTime = 60;

    /**
     * Seconds between samples, also used as the tick delay.
     */
    private int intervalTime = 1;

    /**
     * Seconds left, shown in haveTestTimeText and lowered by intervalTime per tick.
     */
    private int remainingTime;

    /**
     * Elapsed seconds used as each sample's chart x value and for the overrun check in the tick.
     */
    private int elapsedTime = 0;

    /**
     * Elapsed seconds written as the saved sample's x value; advanced after saving.
     */
    private int elapsedSeconds = 0;

    private TextView haveTestTimeText;

    /**
     * Progress bar value counting down from 100 by intervalTime * 100 / totalTime per tick.
     */
    private float progressPercent = 100;

    private TextView progressText;

    private LinearLayout chartContainer;

    private TextView actionButton;

    private TextView wlanNameText;

    private TrendChartView chartView;

    /**
     * BSSID of the access point each sample is compared against.
     */
    private String bssid;

    private int testStatus = -1;

    private Handler handler = null;

    private RecordTitleInfoDao recordDb;

    private SettingsStore settings;

    private RecordTitleInfo recordTitle;

    /**
     * Each 1002 message is one tick. The next tick is queued before sampling, so every path that
     * ends the test must remove message 1002 or sampling continues.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerHandler.sendEmptyMessageDelayed(1002,
                    MathUtils.normalizeLong(intervalTime) * 1000L);
            testStatus = STATUS_START_TEST;
            collectSample();
            elapsedTime = elapsedTime + intervalTime;

            // elapsedTime has just been advanced, so subtracting intervalTime gives the start of
            // this tick. With 60 s total and 1 s interval, this ends the test on the 62nd tick,
            // when 61 exceeds 60, without saving that sample.
            if (elapsedTime - intervalTime > totalTime) {
                timerHandler.removeMessages(1002);
                actionButton.setText(R.string.acceptance_re_check);
                testStatus = STATUS_STOP_TEST;
                progressText.setText(R.string.acceptance_wifi_monitor_test_end);
                progressBar.setProgress(0);
                haveTestTimeText.setText("0");
                startHistoryActivity();//测试结束开启历史
            } else {
                persistSample();
                elapsedSeconds = elapsedSeconds + intervalTime;
                wifiInfo = new WifiScanHelper(StabilityTestActivity.this);
                refreshProgressDisplay();
                // With 60 s total and 1 s interval, the percent falls by about 1.67 per tick and
                // is near zero when tick 61 checks it. If float rounding leaves it slightly
                // positive, the overrun guard stops the test on the next tick instead.
                if (progressPercent <= 0) {
                    timerHandler.removeMessages(1002);
                    testStatus = STATUS_STOP_TEST;
                    actionButton.setText(R.string.acceptance_re_check);
                    progressText.setText(R.string.acceptance_wifi_monitor_test_end);
                    haveTestTimeText.setText("0");
                    progressBar.setProgress(0);
                    startHistoryActivity();//测试结束开启历史
                } else {
                    // Counters drop only after this tick's values are displayed, so the first tick
                    // shows the full time and 100 percent.
                    remainingTime = remainingTime - intervalTime;
                    progressPercent = progressPercent - intervalTime * 100.0F / totalTime;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stability_test);
        settings = SettingsStore.getInstance(this);
        intervalTime = Integer.parseInt(settings.getString("STABILITY_INTERVAL_TIME", "1"));
        totalTime = Integer.parseInt(settings.getString("STABILITY_TOTAL_TIME", "1"));
        // Settings hold the duration in minutes, so "5" becomes 300 seconds for both the total and
        // the countdown; the interval is left unconverted as seconds.
        remainingTime = totalTime = totalTime * 60;
        initView();
        wifiInfo = new WifiScanHelper(this);
        bssid = wifiInfo.getBssid();
        if (TextUtils.isEmpty(bssid)) {
            wlanNameText.setText(ResourceUtil.getString(R.string.no_connect, this));
        } else {
            wlanNameText.setText(wifiInfo.getSsid());
        }
        setupChart();
        handler = new Handler();
        // The receiver stays registered until onDestroy.
        registerWifiReceiver();
        resetChart();
    }

    /**
     * Builds currentSample for this tick at x = elapsedTime, before the tick advances it.
     */
    private void collectSample() {
        wifiInfo = new WifiScanHelper(this);
        currentSample = new SpeedAndStrengthInfo();
        currentSample.setxTime(String.valueOf(elapsedTime));
        if (TextUtils.isEmpty(bssid) || TextUtils.isEmpty(wifiInfo.getBssid())) {
            currentSample.setStrengthValue(-100);
            currentSample.setSpeedValue(0);
        }
        // Still on the reference access point: speed is the current link speed and strength is its
        // RSSI.
        if (bssid.equals(wifiInfo.getBssid())) {
            currentSample.setSpeedValue(wifiInfo.getWifiInfo().getLinkSpeed());
            currentSample.setStrengthValue(wifiInfo.getRssi());
        } else {
            // Roamed away from or lost the reference AP: speed is recorded as 0, and strength is
            // taken from the scan entry whose BSSID matches the reference, when one exists.
            currentSample.setSpeedValue(0);
            List<ScanResult> scanResultList = wifiInfo
                    .getScanResultList();
            int totalList = scanResultList.size();
            for (int i = 0; i < totalList; i++) {
                ScanResult scanResult = scanResultList.get(i);
                if (scanResult.BSSID.equals(bssid)) {
                    currentSample.setStrengthValue(scanResult.level);
                }
            }
        }
        // RSSI values are negative, so any strength at or above 0 is replaced with -90.
        if (currentSample.getStrengthValue() >= 0) {
            currentSample.setStrengthValue(-90);
        }
    }

    /**
     * Stops a running test the same way the stop dialog in toggleTest does: it cancels pending
     * ticks and opens the history for the current record.
     */
    @Override
    public void confirm(int requestCode) {
        // 停止测试
        testStatus = STATUS_STOP_TEST;
        tipsText.setVisibility(View.INVISIBLE);
        timerHandler.removeMessages(1002);
        startHistoryActivity();//测试中断开启历史
        progressText.setText(R.string.stopped);
        actionButton.setText(R.string.acceptance_re_check);
    }

    @Override
    public void cancel(int requestCode) {
    }

    /**
     * Action button handler driven by testStatus. The first branch returns after starting, and a
     * failed start leaves the status at -1, so the later branches are skipped. With status 1 a
     * confirm dialog is shown, and because the status only changes in its callback, the stop-state
     * branch cannot run in the same call.
     */
    private void toggleTest() {
        if (testStatus == -1) {
            if (WifiUtil.isWifiConnected(StabilityTestActivity.this)) {
                actionButton.setText(R.string.acceptance_stop_test);
                testStatus = STATUS_START_TEST;
                bssid = wifiInfo.getBssid();
                startTest();
                tipsText.setVisibility(View.VISIBLE);
                return;
            } else {
                ToastUtil2.getInstance().showToast(this, R.string.acceptance_wifi_monitor_wifi_not_connect);
            }
        }
        if (testStatus == STATUS_START_TEST) {
            new ConfirmDialog(this, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    testStatus = STATUS_STOP_TEST;
                    tipsText.setVisibility(View.INVISIBLE);
                    timerHandler.removeMessages(1002);
                    startHistoryActivity();//测试结束开启历史
                    progressText.setText(R.string.stopped);
                    actionButton.setText(R.string.acceptance_re_check);
                }
            }).setMessage(ResourceUtil.getString(R.string.roam_suspend_test, this)).show();
        }
        if (testStatus == STATUS_STOP_TEST) {
            if (WifiUtil.isWifiConnected(StabilityTestActivity.this)) {
                // startTest only queues the first tick, which runs on the main thread after this
                // method returns, so the counters reset below are already in place when it does.
                startTest();
                actionButton.setText(R.string.acceptance_stop_test);
                testStatus = STATUS_START_TEST;
                tipsText.setVisibility(View.VISIBLE);
                // Interval and total come from the last saved sample; its total is already in
                // seconds, so it is not multiplied by 60 here.
                intervalTime = Integer.parseInt(sampleToSave.getIntervalsTime());
                totalTime = Integer.parseInt(sampleToSave.getTotalTime());
                elapsedTime = 0;
                elapsedSeconds = 0;
                remainingTime = totalTime;
                haveTestTimeText.setText(remainingTime + "");
                progressPercent = 100f;
                progressBar.setProgress((int) progressPercent);
            } else {
                ToastUtil2.getInstance().showToast(this, R.string.acceptance_wifi_monitor_wifi_not_connect);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            if (testStatus == STATUS_START_TEST) {
                ToastUtil2.getInstance().showToast(this, R.string.acceptance_drive_testing);
            } else {
                // Settings can change only when no test is running; the values come back through
                // onActivityResult.
                startActivityForResult(new Intent(this,
                        StabilityTestConfigurationActivity.class), 10086);
            }
        } else if (id == R.id.iv_second) {
            if (testStatus == STATUS_START_TEST) {
                ToastUtil2.getInstance().showToast(this,
                        getResources().getString(R.string.acceptance_drive_history));
            } else {
                startActivity(new Intent(this, StabilityTestHistoryActivity.class));
            }
        } else if (id == R.id.check_status_btn) {
            toggleTest();
        } else if (id == R.id.iv_show_trend) {
            if (trendState == 0) {
                chartView.showTrend(true);
                trendIcon.setImageResource(R.mipmap.trend_click_icon);
                trendState = 1;
            } else {
                chartView.showTrend(false);
                trendIcon.setImageResource(R.mipmap.trend_icon);
                trendState = 0;
            }
        }
    }

    private void setupChart() {
        chartView = new TrendChartView(this, 1);
        wifiInfo = new WifiScanHelper(this);
        chartContainer.addView(chartView.getView());
    }

    /**
     * Zeroes the elapsed counters and opens the result screen, passing the record's time string as
     * the "date" extra under which that screen looks the record up.
     */
    private void startHistoryActivity() {
        elapsedSeconds = 0;
        elapsedTime = 0;
        Intent intent = new Intent();
        intent.putExtra("date", recordTitle.getTime());
        intent.setClass(this, StabilityHistoryShowActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts either 10086 or RESULT_OK as the result code; the returned total is in minutes
        // and is converted to seconds below.
        if (resultCode == 10086 || resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            SafeIntent safeIntent = new SafeIntent(data);
            intervalTime = safeIntent.getIntExtra("INTERVAL_TIME", 1);
            totalTime = safeIntent.getIntExtra("TOTAL_TIME", 1);
            // 设置时间
            totalTime = totalTime * 60;
            remainingTime = totalTime;
            elapsedTime = 0;
            elapsedSeconds = 0;
            progressPercent = 100;
            progressBar.setProgress((int) progressPercent);
            haveTestTimeText.setText(remainingTime + "");
            chartView.clear();
            actionButton.setText(R.string.acceptance_acceptancereport_start);
            // Back to -1 so the next press starts fresh and re-reads the BSSID.
            testStatus = -1;
        }
    }

    @Override
    public void onBackPressed() {
        // While a test runs, leaving needs confirmation; any ticks still queued are removed in
        // onDestroy.
        if (testStatus == STATUS_START_TEST) {
            new ConfirmDialog(this, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).setMessage(ResourceUtil.getString(R.string.acceptance_is_sure_exit, this)).show();
        } else {
            finish();
        }
    }

    private void initView() {
        progressText = (TextView) findViewById(R.id.tv_progress);
        clock = (TextClock) findViewById(R.id.textclock);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.stability_test), this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        titleBar.setFirstIcon(R.mipmap.setting_newucd, this);
        wlanNameText = (TextView) findViewById(R.id.tv_wlan_name);
        haveTestTimeText = (TextView) findViewById(R.id.tv_have_test_time);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        actionButton = (TextView) findViewById(R.id.check_status_btn);
        chartContainer = (LinearLayout) findViewById(R.id.addview);
        haveTestTimeText.setText(remainingTime + "");
        progressBar.setProgress((int) progressPercent);
        actionButton.setOnClickListener(this);
        trendIcon = (ImageView) findViewById(R.id.iv_show_trend);
        trendIcon.setOnClickListener(this);

        tipsText = (TextView) findViewById(R.id.tv_show_tip);
    }

    /**
     * Last sample written to the database; toggleTest reads its interval and total when
     * restarting.
     */
    private SpeedAndStrengthInfo sampleToSave;

    /**
     * Resets trend mode, replaces the chart, and queues the first tick only when Wi-Fi is
     * connected. It then inserts a new record title keyed by the current millisecond time. The
     * first tick runs after this returns, so the samples it saves already refer to this record.
     */
    private void startTest() {
        trendState = 0;
        trendIcon.setImageResource(R.mipmap.trend_icon);
        chartContainer.removeAllViews();
        setupChart();
        chartView.clear();
        if (WifiUtil.isWifiConnected(StabilityTestActivity.this)) {
            timerHandler.sendEmptyMessage(1002);
        }
        progressText.setText(ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_checking,
                StabilityTestActivity.this));
        recordTitle = new RecordTitleInfo();
        recordTitle.setTime(System.currentTimeMillis() + "");
        recordDb = new RecordTitleInfoDao(StabilityTestActivity.this);
        recordDb.insertRecordTitle(recordTitle);
    }

    private void persistSample() {
        sampleToSave = new SpeedAndStrengthInfo();
        // A missing BSSID is saved as AppConstants.emptyBssid.
        if (TextUtils.isEmpty(wifiInfo.getBssid())) {
            sampleToSave.setBssid(AppConstants.emptyBssid);
        } else {
            sampleToSave.setBssid(wifiInfo.getBssid());
        }
        sampleToSave.setIntervalsTime(intervalTime + "");
        sampleToSave.setSpeedValue(currentSample.getSpeedValue());
        sampleToSave.setStrengthValue(currentSample.getStrengthValue());
        sampleToSave.setTotalTime(totalTime + "");
        sampleToSave.setTitle(recordTitle);
        // The saved x value comes from elapsedSeconds, while the chart x comes from elapsedTime,
        // which was already advanced this tick.
        sampleToSave.setxTime(elapsedSeconds + "");
        sampleToSave.setAddress("");
        // The sample's date is the text the TextClock currently shows.
        sampleToSave.setDate(clock.getText().toString());
        SpeedRecordDao speedRecordDaoDbUtils = new SpeedRecordDao(StabilityTestActivity.this);
        speedRecordDaoDbUtils.insertSpeedRecord(sampleToSave);
    }

    /**
     * Adds one seed point at x 0 to both chart series before any test; startTest later replaces
     * this chart.
     */
    private void resetChart() {
        currentSample = new SpeedAndStrengthInfo();
        currentSample.setxTime(String.valueOf(0));
        currentSample.setStrengthValue(1);
        currentSample.setSpeedValue(-1);
        chartView.addSpeedPoint(currentSample);
        chartView.addStrengthPoint(currentSample);
    }

    /**
     * Chart display mode: 0 normal, 1 trend; startTest resets it to 0.
     */
    private int trendState = 0;

    /**
     * Plots currentSample in both series and shows the countdown values from before this tick's
     * decrement.
     */
    private void refreshProgressDisplay() {
        chartView.addSpeedPoint(currentSample);
        chartView.addStrengthPoint(currentSample);
        haveTestTimeText.setText(remainingTime + "");
        progressBar.setProgress((int) progressPercent);
    }

    private final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            // Connectivity broadcasts carry no Wi-Fi state extra, so they arrive here as -1 and
            // are handled like an enabled Wi-Fi state.
            int wifiState = safeIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                wifiInfo = new WifiScanHelper(StabilityTestActivity.this);
                String currentBssid = wifiInfo.getBssid();
                // A running test keeps comparing against the AP it started on.
                if (testStatus != STATUS_START_TEST) {
                    bssid = currentBssid;
                }
                if (TextUtils.isEmpty(currentBssid)) {
                    wlanNameText.setText(ResourceUtil.getString(R.string.no_connect, context));
                } else if (TextUtils.equals(currentBssid, AppConstants.emptyBssid)) {
                    wlanNameText.setText(ResourceUtil.getString(R.string.no_connect, context));
                } else {
                    wlanNameText.setText(wifiInfo.getSsid());
                }
            }
        }
    }

    private void registerWifiReceiver() {
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only senders holding the given permission can deliver broadcasts to this receiver.
        registerReceiver(wifiReceiver, filter, "com.huawei.acceptance.permission", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        // Removing pending ticks stops the sampling loop from running against a destroyed
        // activity.
        if (null != timerHandler) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        handler.removeCallbacksAndMessages(null);
    }
}
