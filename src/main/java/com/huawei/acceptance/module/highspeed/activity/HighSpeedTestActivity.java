/*
 * Runs the high-speed test screen. On creation it reads the test mode and the scan and traffic
 * settings from SettingsStore, shows a title and SSID for the mode, and adds a row of animated
 * loading spots. Tapping the status button toggles a run. Starting maps the mode to a
 * five-character code, and startTestByMode launches a SpeedMonitorTask plus the tasks for that
 * code on a new cached thread pool, joined to the monitor by bounded queues. Stopping shuts that
 * pool down and shows the result path, and onDestroy forces it down; the static fields hold one
 * value across all instances of the activity.
 */
package com.huawei.acceptance.module.highspeed.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.module.highspeed.ChannelTask;
import com.huawei.acceptance.module.highspeed.ConnectionTask;
import com.huawei.acceptance.module.highspeed.LocationHelper;
import com.huawei.acceptance.module.highspeed.SampleItem;
import com.huawei.acceptance.module.highspeed.SignalScanTask;
import com.huawei.acceptance.module.highspeed.SignalTask;
import com.huawei.acceptance.module.highspeed.SpeedMonitorTask;
import com.huawei.acceptance.module.highspeed.SpeedTask;
import com.huawei.acceptance.module.highspeed.TrafficTestTask;
import com.huawei.acceptance.module.highspeed.view.AnimatedView;
import com.huawei.acceptance.module.highspeed.view.ProgressLayout;
import com.huawei.acceptance.module.highspeed.view.SpotAnimationController;
import com.huawei.acceptance.module.highspeed.view.SpotInterpolator;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import unnamed.SettingsStore;

/**
 * 高速端接口实现activity
 */
public class HighSpeedTestActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar = null;

    private TextView statusButton = null;

    public static int tapCount = 0;

    public static int errorCount = 0;

    public static int successCount = 0;

    public static int retryCount = 0;

    // 最高时速
    public static double peakSpeed;

    // 平均时速
    public static double averageSpeed;

    /**
     * Static, so the running state is shared across instances of this activity; onClick reads it
     * to decide between starting and stopping a run.
     */
    public static boolean testRunning = false;

    private TextView titleText = null;

    private TextView ssidText = null;

    private TextView excelNameText = null;

    private FrameLayout progressContainer = null;

    private AnimatedView[] spots;

    private int spotsCount;

    private SpotAnimationController spotAnimator;

    private SettingsStore sharedPreferencesUtil;

    /**
     * 0 selects the environment scan, 1 the signal scan and any other value the stream test; it is
     * read from high_road_test_title in initView and used by setTestTitle and onClick.
     */
    private int testMode = 0;

    public static int scanTime = 2;

    /**
     * Written from preferences in initView and passed to SpeedTask, SignalTask and SignalScanTask.
     */
    public static String signalScan = "";

    /**
     * Flag string built in initView and handed to TrafficTestTask.
     */
    public static String trafficParams = "";

    /**
     * Shown to the user after a run stops, as the place to find the results.
     */
    private String sdCardPath = SpeedMonitorTask.RESULT_PATH;

    /**
     * Replaced by a new cached pool on every start, so only the pool of the latest run is
     * reachable through this field.
     */
    private ExecutorService executor;

    // 加载图标
    private int[] loadingIcons = {R.mipmap.high_loading1, R.mipmap.high_loading2, R.mipmap.high_loading3,
            R.mipmap.high_loading4, R.mipmap.high_loading5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highspeed_test);
        initView();
        initProgress();
        // Must come after initProgress: createAnimations reads spots and spotsCount, which stay
        // null and zero until initProgress fills them, so calling it earlier would fail on
        // spots.length.
        spotAnimator = new SpotAnimationController(createAnimations());
    }
    
    /**
     * <功能简述> 初始化视图
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        statusButton = (TextView) findViewById(R.id.tv_status_button);
        titleText = (TextView) findViewById(R.id.tv_test_title);
        ssidText = (TextView) findViewById(R.id.tv_ssid);
        excelNameText = (TextView) findViewById(R.id.acceptance_excel_name);
        excelNameText.setOnClickListener(this);
        progressContainer = (FrameLayout) findViewById(R.id.progress);
        titleBar.setTitleWithBack(getString(R.string.acceptance_wifi_monitor_high_speed_scenes_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusButton.setOnClickListener(this);

        sharedPreferencesUtil = SettingsStore.getInstance(this);
        // Every preference has a default, so with nothing stored the screen runs the environment
        // scan with a scan time of 2 and an empty signal scan string.
        testMode = sharedPreferencesUtil.getInt("high_road_test_title", 0);
        scanTime = sharedPreferencesUtil.getInt("high_road_scan_time", 2);
        signalScan = sharedPreferencesUtil.getString("high_road_signal_scan", "");
        String terminalType =
                sharedPreferencesUtil.getString("high_road_traffic_terminal_type", "s");
        String agreementType =
                sharedPreferencesUtil.getString("high_road_traffic_agreement_type", "u");
        String server = sharedPreferencesUtil.getString("high_road_traffic_server", "");
        int longTime = sharedPreferencesUtil.getInt("high_road_traffic_long_time", 2);
        int spaceTime = sharedPreferencesUtil.getInt("high_road_traffic_space_time", 1);
        int speed = sharedPreferencesUtil.getInt("high_road_traffic_speed", 100);

        // With the defaults (s, u, empty server, speed 100, space 1, long 2) this gives " -s  -u
        // -r -b 100M -i 1 -t 2", with two spaces where the empty server sits; an agreement type of
        // "t" drops its flag entirely.
        trafficParams = " -" + terminalType + " " + server + ("t".equals(agreementType) ? "" : " -" + agreementType) + " -r" + " -b " + speed + "M"
                + " -i " + spaceTime + " -t " + longTime;
        setTestTitle();
    }

    /**
     * <功能简述> 设置标题
     */
    private void setTestTitle() {
        if (testMode == 0) {
            titleText.setText(ResourceUtil.getString(R.string.acceptance_wifi_monitor_enviroment_scan, this));
            showConnectSsid();
        } else if (testMode == 1) {
            titleText.setText(ResourceUtil.getString(R.string.acceptance_wifi_monitor_singal_scan, this));
            // A local copy is read again from preferences under the same key and default instead
            // of using the static field, and is shown as is where the other modes show an SSID.
            String signalScan = sharedPreferencesUtil.getString("high_road_signal_scan", "");
            ssidText.setText(signalScan);
        } else {
            titleText.setText(ResourceUtil.getString(R.string.acceptance_wifi_monitor_stream_test, this));
            showConnectSsid();
        }
    }

    /**
     * <功能简述> 显示连接ssid
     */
    private void showConnectSsid() {
        // When the current SSID is null or empty, the text view keeps its layout text.
        if (!NetworkStrings.isNullOrEmpty(WifiUtil.getCurrentSsid())) {
            ssidText.setText(WifiUtil.getCurrentSsid());
        }
    }

    private void initProgress() {
        final ProgressLayout progress = (ProgressLayout) findViewById(R.id.progress);
        // The layout decides how many spots exist, and each spot takes its background from
        // loadingIcons by index, so the count must not exceed that array's five entries.
        spotsCount = progress.getSpotsCount();
        spots = new AnimatedView[spotsCount];

        final int size = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        final int target = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.progress_width);

        for (int i = 0; i < spots.length; i++) {
            final AnimatedView spotView = new AnimatedView(getApplicationContext());
            spotView.setBackgroundResource(loadingIcons[i]);
            spotView.setTarget(target);
            // The factor starts at -1 until the spot's animation sets it between 0 and 1.
            spotView.setXFactor(-1);
            progress.addView(spotView, size, size);
            spots[i] = spotView;
        }
    }

    private Animator[] createAnimations() {
        Animator[] spotAnimations = new Animator[spotsCount];

        for (int i = 0; i < spots.length; i++) {
            final AnimatedView spotView = spots[i];
            // Each spot animates its xFactor property from 0 to 1 over 2500 ms through
            // SpotInterpolator, with starts staggered by 250 ms: spot 0 at 0 ms, spot 2 at 500 ms
            // and spot 4 at 1000 ms, so the spots move one after another.
            final Animator xFactor = ObjectAnimator.ofFloat(spotView, "xFactor", 0, 1);
            xFactor.setDuration(2500);
            xFactor.setInterpolator(new SpotInterpolator());
            xFactor.setStartDelay(i * 250);
            spotAnimations[i] = xFactor;
        }
        return spotAnimations;
    }

    @Override
    public void onClick(View v) {
        // A click while running stops the run; otherwise it starts one, and the result path
        // message and the progress spots swap visibility each time.
        if (testRunning) {
            testRunning = false;
            statusButton.setText("开始测试");
            if (executor != null) {
                // shutdown accepts no new tasks but does not interrupt tasks already running.
                executor.shutdown();
            }
            excelNameText.setText("请到以下SD卡路径查看扫描结果：" + sdCardPath);
            progressContainer.setVisibility(View.INVISIBLE);
            excelNameText.setVisibility(View.VISIBLE);
        } else {
            excelNameText.setVisibility(View.INVISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
            testRunning = true;
            statusButton.setText("暂停测试");
            // Each mode maps to a five-character code that startTestByMode matches exactly: 0 to
            // 11000, 1 to 11110 and anything else to 00001.
            if (testMode == 0) {
                startTestByMode("11000");
            } else if (testMode == 1) {
                startTestByMode("11110");
            } else {
                startTestByMode("00001");
            }
        }
    }

    /**
     * <功能简述>根据测试模式开启测试
     */
    public void startTestByMode(String testMode) {
        // The parameter shadows the int field of the same name. SpeedMonitorTask always starts;
        // 11000 adds connection and channel tasks, 11110 adds connection, speed, channel and
        // signal tasks, 00001 adds traffic and signal scan tasks, and any other string adds none.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        LocationHelper locationHelper = new LocationHelper(locationManager);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Each queue holds at most ten SampleItems at a time and is handed both to the monitor and
        // to the task for that kind of sample, so the two share it; in mode 00001 no other task
        // shown here receives them.
        LinkedBlockingQueue<SampleItem> connectQueue = new LinkedBlockingQueue<SampleItem>(10);
        LinkedBlockingQueue<SampleItem> speedQueue = new LinkedBlockingQueue<SampleItem>(10);
        LinkedBlockingQueue<SampleItem> channelQueue = new LinkedBlockingQueue<SampleItem>(10);
        LinkedBlockingQueue<SampleItem> signalQueue = new LinkedBlockingQueue<SampleItem>(10);
        executor = Executors.newCachedThreadPool();

        // Every task formats its own new Date(), so the timestamps from one start can differ if a
        // second boundary passes between the calls.
        SpeedMonitorTask monitorTask = new SpeedMonitorTask(sdf.format(new Date()), connectQueue, speedQueue,
                channelQueue, signalQueue, locationHelper);
        executor.execute(monitorTask);

        if ("11000".equals(testMode)) {
            ConnectionTask connectionTask = new ConnectionTask(this, sdf.format(new Date()), connectQueue);
            executor.execute(connectionTask);

            ChannelTask channelTask = new ChannelTask(this, sdf.format(new Date()), channelQueue);
            executor.execute(channelTask);
        }

        if ("11110".equals(testMode)) {
            ConnectionTask connectionTask = new ConnectionTask(this, sdf.format(new Date()), connectQueue);
            executor.execute(connectionTask);

            SpeedTask speedTask = new SpeedTask(this, sdf.format(new Date()), speedQueue, signalScan);
            executor.execute(speedTask);

            ChannelTask channelTask = new ChannelTask(this, sdf.format(new Date()), channelQueue);
            executor.execute(channelTask);

            SignalTask signalTask = new SignalTask(this, sdf.format(new Date()), signalQueue, signalScan);
            executor.execute(signalTask);
        }

        if ("00001".equals(testMode)) {
            TrafficTestTask trafficTestTask = new TrafficTestTask(this, trafficParams);
            executor.execute(trafficTestTask);

            // The same LocationHelper instance is also held by the monitor task.
            SignalScanTask signalScanTask = new SignalScanTask(this, signalScan, locationHelper);
            executor.execute(signalScanTask);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        spotAnimator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The spot animation runs from onStart to onStop, so it starts again after a stop.
        spotAnimator.stop();
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdownNow also interrupts running tasks, so work still going when the screen is
            // destroyed is asked to stop.
            executor.shutdownNow();
        }
        super.onDestroy();
    }
}
