/*
 * Shows the details of one Bluetooth device passed in the launching intent and tracks its signal
 * strength live. A discovery scan is restarted every second on a background executor.
 * foundReceiver copies the RSSI of any found device with the same address into the rssi field. A
 * second executor samples that field every two seconds, plots it on the chart and updates the
 * level and number labels. onDestroy unregisters the receiver, cancels discovery and shuts both
 * executors down.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.searchap.bean.BluetoothInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.DateUtils;
import unnamed.NetworkStrings;
import unnamed.RssiChart;
import unnamed.ChartValues;
import unnamed.WifiScoreCalculator;

/**
 * 蓝牙详情页面
 */
public class BluetoothInfoActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private TitleBar titleBar;

    private TextView ssidView;

    private TextView bssidView;

    private TextView levelView;

    private TextView signalNumView;

    private LinearLayout chartLayout;

    private BluetoothInfo bluetoothInfo;

    /**
     * Compared against each discovered device. It stays null if no device info was passed, in
     * which case no scan result is accepted.
     */
    private String address;

    /**
     * Latest signal reading, written by foundReceiver and read by the chart executor thread.
     */
    private int rssi;

    private RssiChart chart;

    private BluetoothAdapter bluetoothAdapter;

    private ScheduledExecutorService discoveryExecutor;

    private ScheduledExecutorService chartExecutor;

    private int goodColor;

    private int mediumColor;

    private int poorColor;

    /**
     * X index of the next chart sample, increased once per refresh.
     */
    private int sampleCount = 0;

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, final Intent intent) {

            SafeIntent lIntent = new SafeIntent(intent);

            String action = lIntent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice device = lIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Only broadcasts for the device on this page update the reading; other devices
                // found in the same scan are ignored.
                if (address != null && device != null && address.equals(device.getAddress())) {

                    // The RSSI extra is stored as a short and is widened to int here.
                    int rssi = lIntent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);

                    BluetoothInfoActivity.this.rssi = rssi;

                }

            }

        }

    };

     

    public void getIntentData() {

        if (getIntent() != null) {

            // If the extra is missing, bluetoothInfo stays null and the labels remain empty.
            bluetoothInfo = (BluetoothInfo) getIntent().getSerializableExtra("bluetoothInfoSelected");

        }

        if (bluetoothInfo != null) {

            address = bluetoothInfo.getAddress();

            // Integer.parseInt throws NumberFormatException if the stored RSSI text is not a whole
            // number.
            rssi = Integer.parseInt(bluetoothInfo.getRssi());

            ssidView.setText(bluetoothInfo.getName());

            bssidView.setText(bluetoothInfo.getAddress());

            signalNumView.setText(bluetoothInfo.getRssi());

            updateLevelLabel(Integer.parseInt(bluetoothInfo.getRssi()));

        }

    }

    private void initAdapter() {

        bluetoothAdapter = fetchAdapter(context);

    }

    private BluetoothAdapter fetchAdapter(Context pContext) {

        // The adapter comes from the system BluetoothManager.
        BluetoothManager mBluetoothManager = (BluetoothManager) pContext.getSystemService(BLUETOOTH_SERVICE);

        return mBluetoothManager.getAdapter();

    }

    private void startDiscovery() {

        // The lookup is retried on each tick, so a missing adapter is fetched again rather than
        // given up on after one attempt.
        if (null == bluetoothAdapter) {

            initAdapter();

        }

        if (null != bluetoothAdapter) {

            bluetoothAdapter.startDiscovery();

        }

    }

    private void registerDiscoveryReceiver() {

        IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

        context.registerReceiver(foundReceiver, discoveryFilter);

    }

    private void startDiscoveryTimer() {

        discoveryExecutor = Executors.newScheduledThreadPool(1);

        Runnable startDiscoveryRunnable = new Runnable() {

            @Override

            public void run() {

                startDiscovery();

            }

        };

        // The first run is immediate, then it repeats every 1000 ms. Each run calls startDiscovery
        // again, so new found broadcasts keep arriving.
        discoveryExecutor.scheduleAtFixedRate(startDiscoveryRunnable, 0L,

            1000L, TimeUnit.MILLISECONDS);

    }

    @Override
    public void onClick(View v) {
        // The title bar was given this activity as its listener, so its back control closes the
        // page.
        if (v.getId() == R.id.tv_title) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_info);
        context = this;
        // initView must run first, because initChart and getIntentData use the views it looks up.
        // The receiver is registered before the discovery timer starts, so results from the first
        // scan are caught.
        initView();
        initChart();
        getIntentData();
        initAdapter();
        registerDiscoveryReceiver();
        startDiscoveryTimer();
        startChartTimer();
    }

    /**
     * 初始化View控件
     */
    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_searchap_detail_title),
            BluetoothInfoActivity.this);
        ssidView = findViewById(R.id.tv_ssid);
        bssidView = findViewById(R.id.tv_bssid);
        levelView = findViewById(R.id.tv_level);
        signalNumView = findViewById(R.id.tv_signal_num);
        chartLayout = findViewById(R.id.searchap_chart_rssi);
        goodColor = getResources().getColor(R.color.green_accept);
        poorColor = getResources().getColor(R.color.red);
        mediumColor = getResources().getColor(R.color.yellow1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver, cancelling discovery and shutting down the executors stop
        // further RSSI updates and scheduled chart refreshes once the page closes.
        if (foundReceiver != null) {
            unregisterReceiver(foundReceiver);
        }
        closeDiscoverDevices();
        stopExecutors();
    }

    public void closeDiscoverDevices() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    private void stopExecutors() {
        if (discoveryExecutor != null) {
            discoveryExecutor.shutdown();
        }
        if (chartExecutor != null) {
            chartExecutor.shutdown();
        }
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        chart = new RssiChart(context, 1);
        // Limit lines mark the -65 dBm good and -80 dBm poor thresholds. Their labels sit at the
        // right top and right bottom so they do not overlap.
        chart.addLimitLine(getLimitLine(-65.0F,
            getResources().getString(R.string.acceptance_searchap_chart_good) + "(-65dBm)", Color.rgb(51, 204, 51),
            LimitLabelPosition.RIGHT_TOP));
        chart.addLimitLine(getLimitLine(-80.0F,
            getResources().getString(R.string.acceptance_difference) + "(-80dBm)", Color.RED,
            LimitLabelPosition.RIGHT_BOTTOM));
        chartLayout.addView(chart.getView());
    }

    /**
     * Runs on the chart executor thread, so view updates are posted to the UI thread. The posted
     * runnable shows the measured sample, before the -90 floor below.
     */
    private void refreshChart() {
        ChartValues dataSet = new ChartValues();
        dataSet.setIndex(sampleCount);
        dataSet.setValue(rssi);
        dataSet.setTime(DateUtils.formatNow("HH:mm:ss"));
        final int measured = dataSet.getValue();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLevelLabel(rssi);
                signalNumView.setText(String.valueOf(measured));
            }
        });
        // Example: a reading of 0 appears as 0 in the number label but is plotted at -90 on the
        // chart.
        if (dataSet.getValue() >= 0) {
            dataSet.setValue(-90);
        }
        chart.setData(dataSet);
        sampleCount++;
    }

    private void startChartTimer() {
        chartExecutor = Executors.newScheduledThreadPool(1);
        Runnable chartRunnable = new Runnable() {
            @Override
            public void run() {
                refreshChart();
            }
        };
        // Samples every 2000 ms, starting immediately. Discovery restarts every second, so each
        // sample takes whatever reading arrived last.
        chartExecutor.scheduleAtFixedRate(chartRunnable, 0L, 2000L,
            TimeUnit.MILLISECONDS);
    }

    /**
     * Maps the score to three bands. 85 to 100 is excellent in green and 70 to 84 is good in
     * yellow. Anything else, including scores above 100, is poor in red.
     */
    private void updateLevelLabel(int rssi) {
        int score = WifiScoreCalculator.scoreSignalStrength(rssi);
        if (score >= 70 && score < 85) {
            levelView.setTextColor(mediumColor);
            levelView.setText(getResources().getString(R.string.acceptance_ap_good));
        } else if (score >= 85 && score <= 100) {
            levelView.setTextColor(goodColor);
            levelView.setText(getResources().getString(R.string.acceptance_ap_excellent));
        } else {
            levelView.setTextColor(poorColor);
            levelView.setText(getResources().getString(R.string.acceptance_ap_poor));
        }
    }

    /**
     * Dashes are 10 long with 25-long gaps and no phase offset. When isNullOrEmpty reports the
     * description blank, the line is drawn without a label and the label colour and position are
     * left unset.
     */
    private LimitLine getLimitLine(float rssi, String desc, int color, LimitLabelPosition position) {
        LimitLine limitLine = new LimitLine(rssi);
        limitLine.enableDashedLine(10f, 25f, 0f);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(color);
        if (!NetworkStrings.isNullOrEmpty(desc)) {
            limitLine.setTextColor(color);
            limitLine.setLabel(desc);
            limitLine.setLabelPosition(position);
        }
        return limitLine;
    }
}
