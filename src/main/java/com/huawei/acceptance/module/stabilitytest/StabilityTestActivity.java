/*
 * Runs a timed Wi-Fi stability test against the BSSID connected when the test starts. A
 * MonitorHandler message repeats every interval: each tick samples link speed and RSSI, saves the
 * reading under a history record created at start, plots it, and counts down the remaining seconds
 * and a progress bar that starts at 100. testState links the pieces: -1 before a first run or
 * after new settings, 1 while running, 0 once stopped or finished. The start/stop button, title
 * icons, back key and Wi-Fi receiver all branch on it. When a run ends or is stopped, the history
 * screen opens for that run's record date.
 */
package com.huawei.acceptance.module.stabilitytest;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.stabilitytest.adapter.StabilityPagerAdapter;
import com.huawei.acceptance.module.stabilitytest.data.StabilityDataPoint;
import com.huawei.acceptance.module.stabilitytest.data.StabilityHistoryLoader;
import com.huawei.acceptance.module.stabilitytest.data.StabilityHistoryRecord;
import com.huawei.acceptance.module.stabilitytest.data.StabilityHistoryStore;
import com.huawei.acceptance.module.stabilitytest.view.StabilityChartView;
import com.huawei.acceptance.moduleu.wifimonitor.location.AddressFinder;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.wifiutil.WifiScanner;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StabilityTestActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback{

    private TitleBar titleBar;
    private String[] tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private TextView wlanNameView;
    private TextView testTimeView;
    private StabilityChartView chartView;
    private Button checkStatusButton;
    private LinearLayout chartContainer;
    private ImageView trendButton;
    private TextView tipText;
    private TextView progressTextView;
    private TextClock clockView;
    private TextView wlanAreaView;
    private WifiStateReceiver receiver;

    /**
     * Holds seconds. The stored preference and the configuration result both give minutes, which
     * are multiplied by 60.
     */
    private int totalTime = 60;
    /**
     * Holds seconds between samples. The tick delay is intervalTime * 1000 milliseconds.
     */
    private int intervalTime = 1;
    /**
     * Counts down from 100 by intervalTime * 100 / totalTime each tick. For example, an interval
     * of 1 and a total of 60 give steps of about 1.667.
     */
    private float progressPercent = 100f;
    private WifiScanner wifiHelper;
    private int testState = -1;
    /**
     * Advanced by each tick after sampling. It supplies the chart time of each reading and drives
     * the end-of-run check.
     */
    private int elapsedTime = 0;
    /**
     * Holds the test time stored with each saved sample. It grows only after a save, so the first
     * saved sample carries 0.
     */
    private int savedElapsed = 0;
    private StabilityDataPoint currentSample;
    private Handler handler;
    private Handler mainHandler = null;
    private StabilityHistoryRecord record;
    private StabilityHistoryLoader recordLoader;
    private String bssid;
    /**
     * Holds the last saved data point. A restart reads the interval and total back from its string
     * fields.
     */
    private StabilityDataPoint sample;
    private int trendShown = 0;
    private ProgressDialog progressDialog;
    private SharedPreferencesUtil preferences;
    /**
     * Holds the seconds shown in the countdown text. It is reduced by one interval per tick that
     * does not end the run.
     */
    private int remainingTime;
    private int[] tabIcons = {R.drawable.selector_item_speed, R.drawable.selector_item_strength};

    @Override
    public void cancel(int requestCode) {
    }

    /**
     * Handles confirmation of the stop dialog opened from the button with request code 2. Removing
     * message 1002 cancels the tick already queued, so the sampling loop stops before the history
     * screen opens.
     */
    @Override
    public void confirm(int requestCode) {
        testState = 0;
        tipText.setVisibility(View.INVISIBLE);
        handler.removeMessages(1002);
        openHistory();
        progressTextView.setText(R.string.stopped);
        checkStatusButton.setText(R.string.acceptance_re_check);
    }

    /**
     * Appends the current reading to both chart series. It then shows the remaining time and the
     * progress value as they stood before this tick's decrement.
     */
    private void refreshChart() {
        chartView.addSpeedPoint(currentSample);
        chartView.addStrengthPoint(currentSample);
        Log.e("StabilityTestActivity", "setChartValue: " + progressPercent + "\n" + intervalTime + "\n" + remainingTime);
        testTimeView.setText(remainingTime +"");
        progressBar.setProgress((int) progressPercent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stability_test);
        preferences = SharedPreferencesUtil.getInstance(this);

        // Both settings are stored as strings and parsed here, and parseInt throws on a
        // non-numeric value. A stored total of "5" becomes 300 seconds.
        intervalTime = Integer.parseInt(preferences.getString("STABILITY_INTERVAL_TIME", "1"));
        totalTime = Integer.parseInt(preferences.getString("STABILITY_TOTAL_TIME","1"))*60;
        remainingTime = totalTime;
        initViews();
        wifiHelper = new WifiScanner(this);
        // The tracked BSSID starts as the current connection's. An empty value means no
        // connection, so the WLAN name shows the no-connect text.
        bssid = wifiHelper.getBssid();
        Log.e("StabilityTestActivity", "onCreate: " + bssid);
        if (TextUtils.isEmpty(bssid)) {
            wlanNameView.setText(ResourceUtil.getString(R.string.no_connect, this));
        } else {
            wlanNameView.setText(wifiHelper.getSsid());
        }
        initViewPager();
        initChartView();
        // Created on the main thread so the address callback can post view updates back to it.
        mainHandler = new Handler();
        fetchWlanAddress();
        registerWifiReceiver();
        // Must run after initChartView, because it writes the seed point into the chart.
        initSample();
    }

    /**
     * Clears the chart and creates the record that every saved sample will reference. The record's
     * date is the current time in milliseconds as a string, which the history screen later uses as
     * its key. The first tick is only queued when Wi-Fi is connected, and it runs after the
     * current click handler returns.
     */
    private void startTest() {

        chartView.clear();
        if (WifiUtil.isWifiConnected(this)) {
            handler = new MonitorHandler();
            handler.sendEmptyMessage(1002);
        }
        progressTextView.setText(ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_checking, this));
        record = new StabilityHistoryRecord();
        Log.e("StabilityTestActivity", "onCreate: " + System.currentTimeMillis());
        record.setDate(System.currentTimeMillis() + "");
        recordLoader = new StabilityHistoryLoader(this);
        recordLoader.add(record);
    }

    private void registerWifiReceiver() {
        receiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Passing a permission restricts delivery to broadcasters that hold it.
        registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
    }

    private void fetchWlanAddress() {
        showLoading();
        // A one-off single-thread executor runs the lookup. Calling shutdown after submit still
        // lets the queued task run, and then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                AddressFinder.getInstance().requestAddress(StabilityTestActivity.this, new AddressFinder.AddressCallback() {
                    @Override
                    public void sendAddressCallBack(final String s, String city) {
                        // Posting to mainHandler moves the label update and dialog dismissal onto
                        // the main thread, whichever thread delivers the callback.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                wlanAreaView.setText(s);
                                dismissLoading();
                            }
                        });
                    }
                });
            }
        });
        executor.shutdown();
    }

    /**
     * The dialog is created lazily once and then reused. It is cancellable, so the user can
     * dismiss it before an address arrives.
     */
    private void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_location_toast));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initViews() {
        progressTextView = (TextView) findViewById(R.id.tv_progress);
        clockView = (TextClock) findViewById(R.id.textclock);

        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.stability_test), this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        titleBar.setFirstIcon(R.mipmap.stablitytest_title_setting, this);

        wlanNameView = (TextView) findViewById(R.id.tv_wlan_name);
        wlanAreaView = (TextView) findViewById(R.id.tv_wlan_area);
        testTimeView = (TextView) findViewById(R.id.tv_have_test_time);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        checkStatusButton = (Button) findViewById(R.id.check_status_btn);
        chartContainer = (LinearLayout) findViewById(R.id.addview);

        // Shows the full configured countdown and a full progress bar before any test runs.
        testTimeView.setText(remainingTime+"");
        progressBar.setProgress((int) progressPercent);
        checkStatusButton.setOnClickListener(this);

        trendButton = (ImageView) findViewById(R.id.iv_show_trend);
        trendButton.setOnClickListener(this);

        tipText = (TextView) findViewById(R.id.tv_show_tip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                onBackPressed();
                break;
            case R.id.iv_show_trend:
                if (trendShown == 0) {
                    chartView.showTrend(true);
                    trendButton.setImageResource(R.mipmap.trend_click_icon);
                    trendShown = 1;
                } else {
                    chartView.showTrend(false);
                    trendButton.setImageResource(R.mipmap.trend_icon);
                    trendShown = 0;
                }
                break;
            case R.id.check_status_btn:

                Log.e("StabilityTestActivity", "onClick: " + checkStatusButton.getText().toString()
                        + "\n" + ResourceUtil.getString(R.string.acceptance_acceptancereport_start, this) + "\n" + testState);
                // When the state is -1 and Wi-Fi is connected, the test starts and the case ends
                // with break. Without Wi-Fi, only a toast appears; the state stays -1, so the
                // checks below do nothing on this click.
                if (testState == -1) {
                    if (WifiUtil.isWifiConnected(this)) {
                        checkStatusButton.setText(R.string.acceptance_stop_test);
                        testState = 1;
                        bssid = wifiHelper.getBssid();
                        startTest();
                        tipText.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        ToastUtil.getInstance().showToast(this, R.string.acceptance_wifi_monitor_wifi_not_connect);
                    }
                }

                // A running test is stopped only after confirmation, in confirm(). The state stays
                // 1 until then, so the restart branch below cannot run on the same click.
                if (testState == 1) {
                    ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.roam_suspend_test), this, 2);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                // This branch restarts after a stop or finish. startTest only queues the first
                // tick, which runs after this handler returns, so the counter resets below take
                // effect before the first sample. The saved total is already in seconds, so it is
                // not multiplied by 60.
                if (testState == 0) {
                    if (WifiUtil.isWifiConnected(this)) {
                        startTest();
                        checkStatusButton.setText(R.string.acceptance_stop_test);
                        testState = 1;
                        tipText.setVisibility(View.VISIBLE);
                        intervalTime = Integer.parseInt(sample.getIntervalTime());
                        totalTime = Integer.parseInt(sample.getTotalTime());
                        elapsedTime = 0;
                        savedElapsed = 0;
                        remainingTime = totalTime;
                        testTimeView.setText(remainingTime+"");
                        progressPercent = 100;
                        progressBar.setProgress((int) progressPercent);
                    } else {
                        ToastUtil.getInstance().showToast(this, R.string.acceptance_wifi_monitor_wifi_not_connect);
                    }
                }
                break;
            // The history icon is refused while a test is running.
            case R.id.iv_second:
                if (testState == 1) {
                    ToastUtil.getInstance().showText(this, getResources().getString(R.string.acceptance_drive_history));
                } else {
                    startActivity(new Intent(this, StabilityTestHistoryActivity.class));
                }
                break;

            // The settings icon is refused while a test is running. Otherwise settings open with
            // request code 10086.
            case R.id.iv_first:
                if (testState == 1) {
                    ToastUtil.getInstance().showToast(this, R.string.acceptance_drive_testing);
                } else {
                    startActivityForResult(new Intent(this, StabilityTestConfigurationActivity.class), 10086);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts a result code of 10086 or -1, which is Activity.RESULT_OK. The new settings
        // reset every counter, clear the chart and return the state to -1, so the next click
        // starts a fresh run. For example, a TOTAL_TIME of 2 becomes 120 seconds.
        if (resultCode == 10086 || resultCode == -1) {
            intervalTime = data.getIntExtra("INTERVAL_TIME", 1);
            totalTime = data.getIntExtra("TOTAL_TIME", 1) * 60;
            elapsedTime = 0;
            savedElapsed = 0;
            remainingTime = totalTime;
            Log.e("StabilityTestActivity", "onActivityResult: " + totalTime + "---" +remainingTime );
            progressPercent = 100;
            progressBar.setProgress((int) progressPercent);
            testTimeView.setText(remainingTime + "");
            chartView.clear();
            checkStatusButton.setText(R.string.acceptance_acceptancereport_start);
            testState = -1;
        }
    }

    private void initChartView() {
        chartView = new StabilityChartView(this, 1);
        wifiHelper = new WifiScanner(this);
        chartContainer.addView(chartView.getView());
    }

    /**
     * Plots a seed point at test time 0 on both series before any test starts. startTest clears it
     * with the chart.
     */
    private void initSample() {
        currentSample = new StabilityDataPoint();
        currentSample.setTestTime(String.valueOf(0));
        currentSample.setStrength(1.0);
        currentSample.setSpeed(-1.0);
        chartView.addSpeedPoint(currentSample);
        chartView.addStrengthPoint(currentSample);
    }

    @SuppressLint("HandlerLeak")
    private class MonitorHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The next tick is queued before any work is done. Every path that ends the run must
            // therefore call removeMessages(1002) to cancel it.
            handler.sendEmptyMessageDelayed(1002, intervalTime * 1000);
            testState = 1;
            sampleSignal();
            // The reading just taken carries the time from before this increment, so sample times
            // run 0, interval, 2 × interval and so on.
            elapsedTime += intervalTime;

            Log.e("StabilityTestActivity", "handleMessage: " + intervalTime + "\n" + totalTime + "\n" + elapsedTime);
            // elapsedTime - intervalTime is the time of the reading just taken. Once that exceeds
            // totalTime, the run ends without saving. For example, with an interval of 1 and a
            // total of 60, the reading at time 61 ends it.
            if (elapsedTime - intervalTime > totalTime) {
                handler.removeMessages(1002);
                testState = 0;
                checkStatusButton.setText(R.string.acceptance_re_check);
                progressTextView.setText(R.string.acceptance_wifi_monitor_test_end);
                openHistory();
            } else {
                // The reading is saved before savedElapsed advances, so the stored test time
                // matches the reading's own time.
                saveHistory();
                savedElapsed += intervalTime;
                wifiHelper = new WifiScanner(StabilityTestActivity.this);
                refreshChart();
                // progressPercent is a float reduced by repeated subtraction, so after the last
                // expected step it may sit slightly above or below zero. When it is still above,
                // the elapsed check ends the run on a later tick.
                if (progressPercent <= 0) {
                    handler.removeMessages(1002);
                    testState = 0;
                    checkStatusButton.setText(R.string.acceptance_re_check);
                    progressTextView.setText(R.string.acceptance_wifi_monitor_test_end);
                    openHistory();
                } else {
                    remainingTime = remainingTime - intervalTime;
                    Log.e("StabilityTestActivity", "setChartValue:  before" + progressPercent + "\n" + totalTime + "\n" + intervalTime * 100f / totalTime);
                    progressPercent = progressPercent - intervalTime * 100f / totalTime;
                    Log.e("StabilityTestActivity", "setChartValue:  after" + progressPercent + "\n" + totalTime);
                }
            }
        }
    }

    /**
     * Builds currentSample from the live connection, comparing it against the BSSID tracked for
     * this run.
     */
    private void sampleSignal() {
        wifiHelper = new WifiScanner(this);
        currentSample = new StabilityDataPoint();
        currentSample.setTestTime(String.valueOf(elapsedTime));
        Log.e("StabilityTestActivity", "getSignal: " + bssid + "\n" + wifiHelper.getBssid() + "\n" + elapsedTime);
        // When either the tracked or the current BSSID is empty, the reading is recorded as
        // strength -100 and speed 0.
        if (TextUtils.isEmpty(bssid) || TextUtils.isEmpty(wifiHelper.getBssid())) {
            currentSample.setStrength(-100.0);
            currentSample.setSpeed(0.0);
        } else if (bssid.equals(wifiHelper.getBssid())) {
            currentSample.setSpeed(wifiHelper.getConnectionInfo().getLinkSpeed());
            currentSample.setStrength(wifiHelper.getRssi());
            Log.e("StabilityTestActivity", "getSignal: " + wifiHelper.getRssi() + "\n" + wifiHelper.getConnectionInfo().getLinkSpeed());
        } else {
            currentSample.setSpeed(0.0);
            List<ScanResult> scanResults = wifiHelper.getScanResults();
            int scanResultsSize = scanResults.size();
            for (int i = 0; i < scanResultsSize; i++) {
                ScanResult scanResult = scanResults.get(i);
                if (scanResult.BSSID.equals(bssid)) {
                    currentSample.setStrength(scanResult.level);
                }
            }
        }
        // Any strength of zero or above is replaced with -90.0 before the reading is used.
        if (currentSample.getStrength() >= 0) {
            currentSample.setStrength(-90.0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (handler != null) {
            handler.removeMessages(1002);
        }
        mainHandler.removeCallbacksAndMessages(null);
        dismissLoading();
    }

    private final class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts carry no EXTRA_WIFI_STATE and so yield -1. That value is
            // handled like enabled, so both kinds of broadcast refresh the labels.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

            Log.e("StabilityTestActivity", "onReceive: 1---" + state);

            if (state == WifiManager.WIFI_STATE_DISABLED) {
                Log.e("StabilityTestActivity", "onReceive: 2---" + state);
            } else if (state == WifiManager.WIFI_STATE_ENABLED || state == -1) {
                wifiHelper = new WifiScanner(StabilityTestActivity.this);
                String currentBssid = wifiHelper.getBssid();
                // The tracked BSSID is replaced only when no test is running. A running test keeps
                // comparing against the access point it started on.
                if (testState != 1) {
                    bssid = currentBssid;
                }
                Log.e("StabilityTestActivity", "onReceive: 3--- " + currentBssid);
                if (TextUtils.isEmpty(currentBssid)) {
                    wlanNameView.setText(ResourceUtil.getString(R.string.no_connect, context));
                } else if (TextUtils.equals(currentBssid, "00:00:00:00:00:00")) {
                    wlanNameView.setText(ResourceUtil.getString(R.string.no_connect, context));
                } else {
                    wlanNameView.setText(wifiHelper.getSsid());
                }
                // The address lookup is retried only when the area label still shows the
                // location-failure text.
                if (TextUtils.equals(wlanAreaView.getText().toString(), ResourceUtil.getString(R.string.acceptance_drive_lcoal_fail, context))) {
                    fetchWlanAddress();
                }
            }
        }
    }

    /**
     * Builds the persisted data point from the current reading, the current settings, the area
     * label and the clock text, then saves it.
     */
    private void saveHistory() {
        sample = new StabilityDataPoint();
        sample.setArea(wlanAreaView.getText().toString());
        if (TextUtils.isEmpty(wifiHelper.getBssid())) {
            sample.setBssid("00:00:00:00:00:00");
        } else {
            sample.setBssid(wifiHelper.getBssid());
        }
        sample.setIntervalTime(intervalTime + "");
        sample.setSpeed(currentSample.getSpeed());
        sample.setStrength(currentSample.getStrength());
        // totalTime is saved in seconds, which is why a restart reads it back without multiplying
        // by 60.
        sample.setTotalTime(totalTime + "");
        // Linking the point to this run's record lets the history screen's findByRecord return it.
        sample.setRecord(record);
        sample.setTestTime(savedElapsed + "");
        sample.setClockTime(clockView.getText().toString());
        Log.e("StabilityTestActivity", "saveHistory: " + sample);
        StabilityHistoryStore historyStore = new StabilityHistoryStore(this);
        historyStore.save(sample);
    }

    /**
     * Resets both time counters and opens the history screen. The screen receives the record's
     * date string as its lookup key.
     */
    private void openHistory() {
        savedElapsed = 0;
        elapsedTime = 0;
        Intent intent = new Intent();
        intent.putExtra("date", record.getDate());
        Log.e("dana", "handleMessage: " + record.getDate());
        intent.setClass(this, StabilityHistoryShowActivity.class);
        startActivity(intent);
    }

    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View speedView = inflater.inflate(R.layout.layout_speed, null);
        View strengthView = inflater.inflate(R.layout.layout_strength, null);
        List<View> viewList = new ArrayList<>();
        viewList.add(speedView);
        viewList.add(strengthView);
        // Two pages are built, speed first and strength second, to match the order of tabTitles
        // and tabIcons.
        StabilityPagerAdapter pagerAdapter = new StabilityPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);

        //TabLayout与ViewPager结合使用
        tabLayout.setupWithViewPager(viewPager);

        // Tabs exist only after setupWithViewPager, so their custom views must be set after that
        // call.
        initTabs();
    }

    private void initTabs() {
        // Each index here must line up with the same index in tabIcons and the pager pages.
        tabTitles = new String[]{getResources().getString(R.string.acceptance_line_speed), getResources().getString(R.string.wifi_field_strength)};
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    private View createTabView(int index) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_text_icon, null);
        TextView textView = (TextView) tabView.findViewById(R.id.textview);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.imageview);
        textView.setText(tabTitles[index]);
        imageView.setImageResource(tabIcons[index]);
        return tabView;
    }

    @Override
    public void onBackPressed() {
        // While a test runs, back asks for confirmation before finishing. Queued ticks are then
        // removed in onDestroy.
        if (testState == 1) {
            ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.acceptance_is_sure_exit), new ConfirmCallback() {
                @Override
                public void confirm(int requestCode) {
                    StabilityTestActivity.this.finish();
                }

                @Override
                public void cancel(int requestCode) {
                }
            }, 0);
            dialog.show();
        } else {
            this.finish();
        }
    }
}
