/*
 * Tracks one Bluetooth device's signal strength live, starting from a scan result passed in the
 * launching intent. A one-thread executor calls startDiscovery every second, and a broadcast
 * receiver copies the RSSI of the device whose address matches the target into rssiValue. A second
 * executor samples rssiValue every two seconds into the chart and into the shared trendData. A
 * main-thread handler reads trendData on each refresh to set the playback rate of a looping sound.
 * onCreate sets up the sound pool before the views, and the views before the chart, the bound data
 * and the receiver.
 */
package com.huawei.acceptance.module.searchap.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.TrendData;
import com.huawei.acceptance.module.searchap.SearchApInfo;
import com.huawei.acceptance.module.searchap.ui.view.RssiChartView;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.wlanapp.util.dateutil.DateUtil;
import com.huawei.wlanapp.util.stringutil.StringUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BluetoothInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BluetoothInfoActivity.class.getSimpleName();

    private SearchApInfo apInfo;

    private BluetoothAdapter bluetoothAdapter;

    private TitleBar titleBar;

    private Context context;

    private TextView ssidView;

    private TextView bssidView;

    private TextView levelView;

    private TextView signalNumView;

    private LinearLayout chartContainer;

    private RssiChartView rssiChart;

    private int redColor;

    private int yellowColor;

    private int greenColor;

    /**
     * Latest RSSI in dBm for the target device; seeded from the intent, then overwritten by
     * foundReceiver and sampled by recordTrend.
     */
    private int rssiValue;

    private ScheduledExecutorService discoveryExecutor;

    private ScheduledExecutorService trendExecutor;

    /**
     * X position of the next chart sample, advanced once per recordTrend call.
     */
    private int trendIndex = 0;

    /**
     * Most recent sample, written on the trend executor thread and read by RefreshHandler on the
     * main thread; null until the first sample.
     */
    private volatile TrendData trendData;

    private SoundPool soundPool;

    private ImageView voiceView;

    private int soundId;

    /**
     * Id returned by SoundPool.play once the sample loads; pause, resume, setRate and stop all
     * address the stream through it.
     */
    private int streamId;

    private String targetAddress;

    /**
     * When false the stream is paused and adjustSoundRate only resets the delay; when true the
     * stream plays and its rate follows the signal.
     */
    private boolean voiceMuted;

    /**
     * Milliseconds until the next refresh message; adjustSoundRate shortens it for stronger
     * signals.
     */
    private int refreshDelay = 500;

    private Handler handler;

    /**
     * Playback rate of the looping sample, kept between 0.5 and 2.0 by adjustSoundRate.
     */
    private float soundRate = 1.5f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_info);

        context = this;
        // Must run before initViews, which attaches the load listener to soundPool.
        initSoundPool();

        initViews();

        initLimitLines();

        // Runs after initViews because it writes into the text views, and before
        // registerFoundReceiver because the receiver compares against targetAddress.
        bindApInfo();

        initBluetoothAdapter();

        registerFoundReceiver();

        startDiscoveryTimer();

        startTrendTimer();
    }

    private void initSoundPool() {
        // Allows up to four simultaneous streams on the music stream; the last argument is the
        // sample-rate converter quality.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.dududu, 1);
        handler = new RefreshHandler();
        // Message 1002 starts the refresh loop at once, and RefreshHandler keeps it going by
        // reposting. The handler is created in onCreate, so it is bound to the main looper.
        handler.sendEmptyMessage(1002);
    }

    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reposts before adjusting, so a delay changed in this cycle's adjustSoundRate takes
            // effect only on the following cycle.
            handler.sendEmptyMessageDelayed(1002, refreshDelay);
            if (trendData != null) {
                int signalNum = trendData.getValue();
                adjustSoundRate(signalNum);
            }
        }
    }

    public void bindApInfo() {
        if (getIntent() != null) {
            apInfo = (SearchApInfo) getIntent().getSerializableExtra("bluetoothInfoSelected");
        }
        // The BSSID field of the passed info holds the Bluetooth address that foundReceiver
        // matches against.
        targetAddress = apInfo.getBssid();
        // The RSSI arrives as a string; Integer.parseInt throws NumberFormatException if it is not
        // a plain integer.
        rssiValue = Integer.parseInt(apInfo.getRssi());

        ssidView.setText(apInfo.getSsid());
        bssidView.setText(apInfo.getBssid());
        signalNumView.setText(apInfo.getRssi());
        showSignalLevel(Integer.parseInt(apInfo.getRssi()));
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getResources().getString(R.string.acceptance_searchap_detail_title), this);
        ssidView = (TextView) findViewById(R.id.tv_ssid);
        bssidView = (TextView) findViewById(R.id.tv_bssid);
        levelView = (TextView) findViewById(R.id.tv_level);
        signalNumView = (TextView) findViewById(R.id.tv_signal_num);
        chartContainer = (LinearLayout) findViewById(R.id.searchap_chart_rssi);
        voiceView = (ImageView) findViewById(R.id.layout_voice);
        voiceView.setOnClickListener(this);
        greenColor = getResources().getColor(R.color.green_accept);
        redColor = getResources().getColor(R.color.red);
        yellowColor = getResources().getColor(R.color.yellow1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Starts the sample looping (loop -1) at soundRate and pauses it at once. The
                // voice toggle then resumes or pauses it by the returned stream id.
                streamId = soundPool.play(soundId, 1.0f, 1.0f, 1, -1, soundRate);
                soundPool.pause(streamId);
            }
        });
    }

    private void initLimitLines() {
        rssiChart = new RssiChartView(context, 1);
        // Two dashed horizontal thresholds: a green line at -67 dBm labelled above-right and a red
        // line at -80 dBm labelled below-right.
        rssiChart.addLimitLine(createLimitLine(-67, getResources().getString(R.string.acceptance_searchap_chart_good) + "(-67dBm)",
                Color.rgb(51, 204, 51), LimitLine.LimitLabelPosition.RIGHT_TOP));
        rssiChart.addLimitLine(createLimitLine(-80, getResources().getString(R.string.acceptance_difference) + "(-80dBm)",
                Color.RED, LimitLine.LimitLabelPosition.RIGHT_BOTTOM));
        chartContainer.addView(rssiChart.getView());
    }

    private void registerFoundReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(foundReceiver, filter);
    }

    private void showSignalLevel(int signalLevel) {
        int signalColor;
        String signalTitle;

        // Score bands: 85 to 100 shows excellent in green, 70 to 84 shows good in yellow, and
        // anything else, including a score outside 0 to 100, shows poor in red.
        int score = ScoreUtil.getScore(signalLevel);
        if ((score <= 100) && (score >= 85)) {
            signalColor = greenColor;
            signalTitle = getResources().getString(R.string.acceptance_ap_excellent);
        } else if ((score < 85) && (score >= 70)) {
            signalColor = yellowColor;
            signalTitle = getResources().getString(R.string.acceptance_ap_good);
        } else {
            signalColor = redColor;
            signalTitle = getResources().getString(R.string.acceptance_ap_poor);
        }
        levelView.setTextColor(signalColor);
        levelView.setText(signalTitle);
    }

    private void startDiscoveryTimer(){
        discoveryExecutor = Executors.newScheduledThreadPool(1);//Thread Pool with One Thread
        Runnable discoveryCommand = new Runnable() {
            public void run() {
                startDiscovery();
            }
        };
        // Starts with no delay and then repeats every 1000 ms; each run calls startDiscovery on
        // the executor thread, not the UI thread.
        discoveryExecutor.scheduleAtFixedRate(discoveryCommand, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void startTrendTimer() {
        trendExecutor = Executors.newScheduledThreadPool(1);//Thread Pool with One Thread
        Runnable trendCommand = new Runnable() {
            public void run() {
                recordTrend();
            }
        };
        // Samples every 2000 ms from the start, so the chart gains one point per two seconds
        // however often the receiver updates rssiValue.
        trendExecutor.scheduleAtFixedRate(trendCommand, 0, 2000, TimeUnit.MILLISECONDS);
    }

    private void stopTimers() {
        if (discoveryExecutor != null) {
            // shutdown lets a running task finish; with the default policy, pending periodic runs
            // are cancelled.
            discoveryExecutor.shutdown();
        }
        if (trendExecutor != null) {
            trendExecutor.shutdown();
        }
    }

    private void initBluetoothAdapter() {
        bluetoothAdapter = getBluetoothAdapter(context);
    }

    private BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter bluetoothAdapter = null;
        // The two branches cover every API level: 17 and below use the static default adapter, and
        // 18 and above go through BluetoothManager.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return bluetoothAdapter;
    }

    private void startDiscovery() {
        if (bluetoothAdapter == null) {
            initBluetoothAdapter();
        }
        // Called once a second from the discovery executor thread.
        bluetoothAdapter.startDiscovery();
    }

    public void cancelDiscovery() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Runs on the trend executor thread. Only the view updates are posted to the UI thread; the
     * level reads rssiValue when it runs and the number shows the measured sample.
     */
    private void recordTrend() {
        final TrendData data = new TrendData();
        data.setIndex(trendIndex);
        data.setValue(rssiValue);
        data.setTime(DateUtil.formatCurrentTime("HH:mm:ss"));
        final int measured = data.getValue();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSignalLevel(rssiValue);
                signalNumView.setText(String.valueOf(measured));
            }
        });
        // Non-negative readings are charted as -90 dBm, while the number view still shows the
        // value captured above. For example, a sample of 0 displays "0" but plots at -90.
        if (data.getValue() >= 0 ) {
            data.setValue(-90);
        }
        // Published through the volatile field for RefreshHandler on the main thread.
        trendData = data;
        rssiChart.addTrendData(data);
        trendIndex++;
    }

    private LimitLine createLimitLine(float rssiValue, String name, int color, LimitLine.LimitLabelPosition position) {
        LimitLine ll = new LimitLine(rssiValue);
        // Draws dashes of length 10 with gaps of 25 and no phase offset.
        ll.enableDashedLine(10f, 25f, 0f);
        ll.setLineColor(color);
        ll.setTextSize(10f);
        // An empty name leaves the line unlabelled, and the colour and position arguments are then
        // not applied to any label text.
        if (!StringUtil.isEmpty(name)) {
            ll.setLabel(name);
            ll.setTextColor(color);
            ll.setLabelPosition(position);
        }

        return ll;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_title) {
            // Stops the refresh loop before finishing; the executors and receiver are torn down in
            // onDestroy.
            stopRefresh();
            finish();
        } else if (i == R.id.layout_voice) {
            // Flipping to true resumes the looping stream and shows the add-volume icon; flipping
            // to false pauses the stream.
            voiceMuted = !voiceMuted;
            if (!voiceMuted) {
                voiceView.setImageResource(R.mipmap.ic_close_volume);
                soundPool.pause(streamId);
            } else {
                voiceView.setImageResource(R.mipmap.ic_add_volume);
                soundPool.resume(streamId);
            }
        }
    }

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only the device whose address equals the target BSSID updates rssiValue; other
                // found devices are ignored.
                if (targetAddress.equals(device.getAddress())) {
                    // EXTRA_RSSI is a short in dBm, widened to int.
                    rssiValue = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    Log.e(TAG, "rssiValue----" + rssiValue);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (foundReceiver != null) {
            unregisterReceiver(foundReceiver);
        }
        // Discovery is cancelled before the executors stop, and the stream is stopped before the
        // pool is released.
        cancelDiscovery();
        stopTimers();
        stopRefresh();
        soundPool.stop(streamId);
        soundPool.release();
    }

    /**
     * Removes any pending refresh message so RefreshHandler stops reposting, and puts the delay
     * back to 500 ms.
     */
    private void stopRefresh() {
        if (handler != null) {
            refreshDelay = 500;
            handler.removeMessages(1002);
        }
    }

    /**
     * Acts only while voiceMuted is true; otherwise it just restores the 500 ms delay.
     */
    private void adjustSoundRate(int signalNum) {
        if (!voiceMuted) {
            refreshDelay = 500;
        } else {
            if (signalNum >= -30) {
                soundRate = 2.0f;
            } else if (signalNum <= -90) {
                soundRate = 0.5f;
            } else {
                // Linear between the clamps: -90 maps to 0.5 and -30 maps to 2.0. For example, -60
                // gives (30 / 60) * 1.5 + 0.5 = 1.25.
                soundRate = (signalNum + 90.0f) / 60.0f * 1.5f + 0.5f;
            }

            // Stronger signals shorten the delay: -51 dBm or above refreshes every 100 ms, and
            // each lower band lengthens it, up to 5000 ms at -90 and 6000 ms below -90. For
            // example, -72 falls between -75 and -70 and gives 2000 ms.
            if (signalNum >= -51) {
                refreshDelay = 100;
            } else if (signalNum < -51 && signalNum >= -54) {
                refreshDelay = 125;
            } else if (signalNum < -54 && signalNum >= -57) {
                refreshDelay = 166;
            } else if (signalNum < -57 && signalNum >= -60) {
                refreshDelay = 250;
            } else if (signalNum < -60 && signalNum >= -65) {
                refreshDelay = 500;
            } else if (signalNum < -65 && signalNum >= -70) {
                refreshDelay = 1000;
            } else if (signalNum < -70 && signalNum >= -75) {
                refreshDelay = 2000;
            } else if (signalNum < -75 && signalNum >= -80) {
                refreshDelay = 3000;
            } else if (signalNum < -80 && signalNum >= -85) {
                refreshDelay = 4000;
            } else if (signalNum < -85 && signalNum >= -90) {
                refreshDelay = 5000;
            } else {
                refreshDelay = 6000;
            }
            // Applies the new rate to the live stream.
            soundPool.setRate(streamId, soundRate);
        }
    }
}
