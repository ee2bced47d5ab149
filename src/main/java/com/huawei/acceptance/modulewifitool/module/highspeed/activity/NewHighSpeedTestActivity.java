/*
 * Runs a drive test that samples the phone's current Wi-Fi connection every 10 seconds while the
 * user moves, plots the route and connection changes on an AMap map (map_key 1) or a Baidu map
 * (any other value), and writes each sample to a CSV export. A scheduled WifiSampleTask builds
 * ApRecords on its own thread and sends each one two ways: a display copy goes to UiHandler, which
 * compares it with the previous accepted sample and drops markers, and the raw record goes to
 * SampleWriteHandler on a dedicated looper thread for writing. A second executor restarts the
 * LocationClient every 10 seconds, and location fixes reach the UI through UiHandler too.
 * testState drives everything: 0 idle, 1 running, 3 finished, changed only through setTestState.
 */
package com.huawei.acceptance.modulewifitool.module.highspeed.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.BottomButton;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.TouchableWrapper;
import com.huawei.acceptance.libcommon.location.LocationClient;
import com.huawei.acceptance.libcommon.tool.geo.LocationInfo;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.FileUtils2;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.data.highspeed.export.HighSpeedExporter;
import com.huawei.acceptance.modulewifitool.data.highspeed.model.ApRecord;
import com.huawei.acceptance.modulewifitool.data.highspeed.model.HighSpeedPoint;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NewHighSpeedTestActivity extends BaseActivity {

    /**
     * Export files, which setTestState names with a .csv extension, are created under this
     * directory.
     */
    private final static String xlsDir = FileUtils2.getRootPath() + "HighSpeedTest/XLS/";
    /**
     * The three what-codes UiHandler dispatches on; the worker handler ignores what and only reads
     * obj.
     */
    private final static int UPDATE_RECORD_VIEW = 10001;
    private final static int UPDATE_LOCATION = 10002;
    private final static int UPDATE_MARKERS = 10003;
    private double longitude;
    private double latitude;
    private Context context;
    /**
     * Set on any touch of the map container; the camera stops following the location for 5000 ms
     * after it.
     */
    private long lastTouchTime = 0;
    /**
     * Starts at creation time in initView, so a tap in the first second after opening is also
     * rejected by isOperationAllowed.
     */
    private long lastClickTime = 0;
    private Marker locationMarker;
    private com.baidu.mapapi.map.Marker baiduLocationMarker;
    /**
     * Consecutive display samples with no BSSID that handleSampleMessage has skipped, capped at 3.
     */
    private int failureCount = 0;
    /**
     * 1 means AMap is shown and used for markers; every other value selects the Baidu map.
     */
    private int mapType;
    private Bitmap markerIcon;
    private ScheduledExecutorService sampleExecutor;    // executor to sample data from wifi.
    private ScheduledExecutorService refreshExecutor;   // executor to refresh sampler
    private WifiManager wifiManager;
    /**
     * Static and reassigned on each start; state 3 captures it before posting the close so a later
     * start cannot change which file gets closed.
     */
    private static String exportPath;
    private HighSpeedExporter exporter;                 // Used to export data
    private TitleBar titleBar;
    private MapView amapView;
    private AMap aMap;
    private BaiduMap baiduMap;
    private com.baidu.mapapi.map.MapView baiduMapView;
    private LocationClient signalSampler;
    private Handler workerHandler;
    private Handler uiHandler;
    private LooperThread looperThread;
    private TouchableWrapper touchWrapper;
    private BottomButton actionButton;
    /**
     * Last accepted display sample, the baseline for compareSamples; reset to null by resetTest or
     * by the empty end-of-test message.
     */
    private ApRecord lastSample;
    /**
     * Filled from the sampler thread; its size after each add is the 1-based index of the newest
     * sample.
     */
    private List<ApRecord> samples = new ArrayList<>();
    /**
     * One HighSpeedPoint per accepted sample; marker titles store positions in this list so
     * openDetail can find them.
     */
    private List<HighSpeedPoint> results = new ArrayList<>();
    /**
     * Only 0, 1 and 3 are ever assigned: idle, running and finished.
     */
    private int testState = 0;

    private void initView() {
        // Seeds the throttle so the start button cannot fire right after the screen opens.
        lastClickTime = System.currentTimeMillis();
        touchWrapper = findViewById(R.id.map_container);
        amapView = findViewById(R.id.amap);
        baiduMapView = findViewById(R.id.bmap);
        actionButton = findViewById(R.id.text_btn);
        initTitleBar();
        actionButton.setText(ResourceUtil.getString(R.string.high_speed_btn_status_start, this));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOperationAllowed()) {
                    return;
                }
                // Cycles start, finish and restart: 0 goes to 1, 1 goes to 3, and 3 clears the
                // previous run before starting again.
                switch (testState) {
                    case 0:
                        setTestState(1);
                        break;
                    case 1:
                        setTestState(3);
                        break;
                    case 3:
                        resetTest();
                        setTestState(1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 操作频率限制。
     */
    private boolean isOperationAllowed() {
        // A click counts only if more than 1000 ms have passed since the last accepted one;
        // rejected clicks leave the timestamp alone. Example: taps at 0 ms, 600 ms and 1100 ms
        // give allowed, rejected, allowed, because 1100 minus 0 exceeds 1000.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        ToastUtil2.getInstance().showToast(context, R.string.acceptance_frequent_operation);
        return false;
    }

    /**
     * Creates the location marker on the first fix and centres at zoom 18; after that it only
     * moves the marker, and moves the camera only while a test runs and the user has not touched
     * the map for 5 seconds.
     */
    private static void updateAMapLocation(NewHighSpeedTestActivity activity) {
        if (activity.locationMarker != null) {
            activity.locationMarker.setPosition(new LatLng(activity.latitude, activity.longitude));
            // The very low z-index keeps the location marker drawn below the sample markers, which
            // use the default.
            activity.locationMarker.setZIndex(-2.1474836E09F);
            if (System.currentTimeMillis() - activity.lastTouchTime > 5000 && activity.testState == 1) {
                // Recentres but keeps the user's current zoom instead of forcing 18 again.
                activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.latitude, activity.longitude),
                        activity.aMap.getCameraPosition().zoom));
            }
        } else {
            activity.locationMarker = activity.aMap.addMarker(new MarkerOptions().position(new LatLng(activity.latitude,
                    activity.longitude)).zIndex(-2.1474836E09F));

            activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.latitude, activity.longitude), 18));
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getCurrentTimeString() {
        // A new formatter per call, because the sampler thread calls this and SimpleDateFormat
        // instances are not safe to share across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private void initAMap() {
        aMap = amapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Taps on the location marker are swallowed; every other marker's title is a
                // results index, and returning true stops the map's default info window.
                if (marker.equals(locationMarker)) {
                    return true;
                }
                openDetail(DensityUtils.parseInt(marker.getTitle()));
                return true;
            }
        });
    }

    private void initBaiduMap() {
        baiduMap = baiduMapView.getMap();
        // Rotation, tilt and compass are turned off so the Baidu view stays a flat, north-up
        // route.
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMapView.showZoomControls(false);
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.baidu.mapapi.map.Marker marker) {
                if (marker.equals(baiduLocationMarker)) {
                    return true;
                }
                openDetail(DensityUtils.parseInt(marker.getTitle()));
                return true;
            }
        });
    }

    private void initWifi() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The exporter is a shared instance; it is opened per test in setTestState and closed on
        // the worker thread or in onDestroy.
        exporter = HighSpeedExporter.getInstance(this);
    }

    private void initMapAndSampler() {
        // Used for the sample markers on both maps and for the Baidu location marker; resetTest
        // decodes it again.
        markerIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.planner_uninstall_blue);
        touchWrapper.setOnTouchWrapperListener(new TouchableWrapper.TouchListener() {
            @Override
            public void onWrapperTouch(MotionEvent event) {
                lastTouchTime = System.currentTimeMillis();
            }
        });
        initAMap();
        initBaiduMap();
        // Both maps are always initialised; only visibility changes, and the default 0 shows the
        // Baidu map.
        mapType = PreferenceHelper.getInstance(this).getInt("map_key", 0);
        if (mapType == 1) {
            amapView.setVisibility(View.VISIBLE);
            baiduMapView.setVisibility(View.GONE);
        } else {
            amapView.setVisibility(View.GONE);
            baiduMapView.setVisibility(View.VISIBLE);
        }
        // register for location changing
        signalSampler = new LocationClient(this, new LocationClient.LocationListener() {
            @Override
            public void onLocationChanged(LocationInfo location) {
                Message message = uiHandler.obtainMessage(UPDATE_LOCATION);
                message.obj = location;
                uiHandler.sendMessage(message);
            }

            @Override
            public void onLocationError() {
                // do nothing
            }
        });
    }

    /**
     * Start working thread.
     */
    private void startBackgroundTasks() {
        // UiHandler is built on the main thread in onCreate, so its implicit Handler constructor
        // binds it to the main looper.
        uiHandler = new UiHandler(this);
        looperThread = new LooperThread(this);
        // workerHandler is assigned later, on the new thread, once its looper is prepared.
        looperThread.start();
        // Start a refresher for the signal sampler
        refreshExecutor = Executors.newScheduledThreadPool(1);
        // Runs at once and then every 10 seconds, stopping and restarting the location client each
        // time.
        refreshExecutor.scheduleAtFixedRate(
                new SamplerRefreshTask(this), 0, 10, TimeUnit.SECONDS);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.high_speed_xls_name, context),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isOperationAllowed()) {
                            return;
                        }
                        onBackPressed();
                    }
                });
        titleBar.setFirstIcon(R.mipmap.history_newucd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOperationAllowed()) {
                    return;
                }
                // History cannot be opened while a test is running.
                if (testState == 1) {
                    Toast.makeText(context, R.string.acceptance_drive_history, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, NewHighSpeedHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Clears everything from the previous run so indexes and comparisons start fresh; the export
     * file was already closed when state 3 was entered.
     */
    private void resetTest() {
        aMap.clear();
        locationMarker = null;
        if (baiduMap != null) {
            baiduMap.clear();
            baiduLocationMarker = null;
        }
        lastSample = null;
        samples.clear();
        // Drops delayed marker messages from the old run, such as the 3-second type-4 ones, so
        // they are not drawn on the cleared map.
        uiHandler.removeMessages(UPDATE_MARKERS);
        results.clear();
        failureCount = 0;
        markerIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.planner_uninstall_blue);
    }

    @Override
    public void onBackPressed() {
        // Idle or finished screens close directly; during a run the user must confirm first, and
        // confirming finishes the activity.
        if (testState == 0 || testState == 3) {
            super.onBackPressed();
        } else {
            new OptionDialog(context, getString(R.string.acceptance_is_sure_exit),
                    new ActionCallback() {
                        @Override
                        public void onCancel(int i) {
                        }

                        @Override
                        public void onConfirm(int i) {
                            finish();
                        }
                    }, 0).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_high_speed_test);
        context = this;
        // Views must be looked up before the map views get their lifecycle calls, and before
        // initMapAndSampler uses touchWrapper.
        initView();
        amapView.onCreate(savedInstanceState);
        baiduMapView.onCreate(this, savedInstanceState);
        initMapAndSampler();
        initWifi();
        // Started last because the location listener and the sample tasks depend on the maps,
        // wifiManager and exporter set up above.
        startBackgroundTasks();
    }

    @Override
    protected void onDestroy() {
        amapView.onDestroy();
        baiduMapView.onDestroy();
        // Ends the sampling looper thread; any writes still queued on it are not handled after
        // this.
        workerHandler.getLooper().quit();
        if (sampleExecutor != null) {
            sampleExecutor.shutdown();
            sampleExecutor = null;
        }
        if (refreshExecutor != null) {
            refreshExecutor.shutdown();
            refreshExecutor = null;
        }
        // Closes whichever file exportPath last named.
        exporter.close(exportPath);
        signalSampler.stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        amapView.onPause();
        baiduMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        amapView.onResume();
        baiduMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        baiduMapView.onSaveInstanceState(bundle);
        amapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Restarts the location client every 10 seconds; holds the activity weakly so the executor
     * does not keep it alive.
     */
    private static class SamplerRefreshTask implements Runnable {
        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        SamplerRefreshTask(NewHighSpeedTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            synchronized (this) {
                if (activity.signalSampler != null) {
                    activity.signalSampler.stop();
                    activity.signalSampler.start();
                }
            }
        }
    }

    /**
     * Hosts the looper behind workerHandler, so CSV writes and the final close run in order on one
     * thread away from the UI.
     */
    private static class LooperThread extends Thread {
        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        LooperThread(NewHighSpeedTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Looper.prepare();
            // Created after Looper.prepare so the handler binds to this thread's looper.
            activity.workerHandler = new SampleWriteHandler(activity);
            Looper.loop();
        }
    }

    private static class SampleWriteHandler extends Handler {
        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        SampleWriteHandler(NewHighSpeedTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity == null) {
                this.getLooper().quit();
                return;
            }
            if (msg.obj == null) {
                return;
            }
            activity.exporter.write((ApRecord) msg.obj);
        }
    }

    /**
     * Runs on sampleExecutor's thread every 10 seconds and does nothing unless testState is 1.
     */
    private static class WifiSampleTask implements Runnable {
        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        WifiSampleTask(NewHighSpeedTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.testState != 1) {
                return;
            }
            WifiInfo wifiInfo = activity.wifiManager.getConnectionInfo();
            ApRecord sample = new ApRecord();
            // With no connection info the record keeps ApRecord's default Wi-Fi fields but still
            // gets an index, time and location.
            if (wifiInfo != null) {
                sample.setSsid(wifiInfo.getSSID());
                sample.setBssid(wifiInfo.getBSSID());
                sample.setFrequency(wifiInfo.getFrequency());
                sample.setRssi(wifiInfo.getRssi());
                sample.setLinkSpeed(wifiInfo.getLinkSpeed());
            }
            activity.samples.add(sample);
            // Indexed after the add, so the first sample of a run is 1.
            sample.setIndex(activity.samples.size());
            sample.setTime(activity.getCurrentTimeString());
            // Location is stored as "latitude;longitude" from the last fix the UI handler
            // accepted.
            sample.setLocation(activity.latitude + ";" + activity.longitude);
            // The display copy maps an SSID of "0x" or an all-zero BSSID to "<unknown ssid>" with
            // a null BSSID. The raw sample sent to the worker thread below is written unchanged.
            ApRecord item = new ApRecord(sample);
            if ("0x".equals(item.getSsid()) || "00:00:00:00:00:00".equals(item.getBssid())) {
                item.setSsid("<unknown ssid>");
                item.setBssid(null);
            }
            Message msg = activity.uiHandler.obtainMessage(UPDATE_RECORD_VIEW);
            msg.obj = item;
            activity.uiHandler.sendMessage(msg);
            msg = activity.workerHandler.obtainMessage();
            msg.obj = sample;
            activity.workerHandler.sendMessage(msg);
        }
    }

    /**
     * Main-thread dispatcher for display samples, location fixes and delayed marker drops.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        UiHandler(NewHighSpeedTestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_RECORD_VIEW:
                    handleSampleMessage(msg, activity);
                    break;
                case UPDATE_LOCATION:
                    handleLocationMessage(msg, activity);
                    break;
                case UPDATE_MARKERS:
                    activity.addSampleMarker(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    private static void handleSampleMessage(Message msg, NewHighSpeedTestActivity activity) {
        ApRecord data = (ApRecord) msg.obj;
        // Up to three consecutive samples without a BSSID are skipped before a change is recorded
        if (data != null && data.getBssid() == null && activity.failureCount < 3) {
            activity.failureCount++;
            return;
        } else {
            activity.failureCount = 0;
        }
        // A null data here, the end-of-test message, yields change type 2, or 1 when there was no
        // earlier sample, so the last position gets a marker.
        HighSpeedPoint info = activity.createResult(activity.lastSample, data);
        activity.results.add(info);
        // Type 0 means no change and gets no marker. Type 4, a named network turning into
        // "<unknown ssid>", is marked after 3000 ms, and the marker uses the position known at
        // that later moment.
        if (info.getChangeType() != 0) {
            Message indexMsg = activity.uiHandler.obtainMessage(UPDATE_MARKERS);
            indexMsg.arg1 = activity.results.size() - 1;
            if (info.getChangeType() != 4) {
                activity.uiHandler.sendMessage(indexMsg);
            } else {
                activity.uiHandler.sendMessageDelayed(indexMsg, 3000);
            }
        }
        activity.lastSample = data;
    }

    /**
     * Marks the current position on the active map with the results index as title; nothing is
     * drawn while either coordinate still equals 0, meaning no fix has arrived.
     */
    private void addSampleMarker(int index) {
        if (DensityUtils.compare(latitude, 0) != 0 &&
                DensityUtils.compare(longitude, 0) != 0) {
            if (mapType == 1) {
                aMap.addMarker(new MarkerOptions()
                        .title(Integer.toString(index))
                        .position(new LatLng(latitude, longitude))
                        .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)));
                // Recentres on each new marker and keeps the current zoom.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),
                        aMap.getCameraPosition().zoom));
            } else {
                if (baiduMap != null) {
                    baiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions()
                            .title(Integer.toString(index))
                            .position(new com.baidu.mapapi.model.LatLng(latitude, longitude))
                            .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(markerIcon)));
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(latitude, longitude)));
                }
            }
        }
    }

    private void setTestState(int state) {
        // Repeated calls with the current state do nothing, so a second start cannot create
        // another executor or reopen the file.
        if (testState == state) {
            return;
        }
        // set before the sampler starts: its first run, at once, samples only in state 1
        testState = state;
        switch (state) {
            case 0:     // 初始状态
                actionButton.setText(ResourceUtil.getString(R.string.high_speed_btn_status_start, this));
                break;
            case 1:     // 开始测试
                // File name is the localized test name, a time stamp such as 14-05-09(20240101),
                // "@" and the app name.
                String dateString = TimeUtils.format(new Date(), "HH-mm-ss(yyyyMMdd)");
                exportPath = xlsDir + ResourceUtil.getString(R.string.high_speed_xls_name, context) +
                        dateString + "@" + context.getResources().getString(R.string.acceptance_app_name) + ".csv";
                FileUtils2.createFile(exportPath);
                exporter.open(context, exportPath, mapType);
                actionButton.setText(ResourceUtil.getString(R.string.high_speed_btn_status_finish, this));
                // A fresh executor per run; its first task runs immediately and sees state 1
                // because testState was set above.
                sampleExecutor = Executors.newScheduledThreadPool(1);
                sampleExecutor.scheduleAtFixedRate(
                        new WifiSampleTask(this), 0, 10, TimeUnit.SECONDS);
                break;
            case 3:     // 结束测试
                // Stops future samples; a task already running can still finish and send its
                // record.
                if (sampleExecutor != null) {
                    sampleExecutor.shutdown();
                    sampleExecutor = null;
                }
                // An empty record makes handleSampleMessage log a final end point and clear
                // lastSample.
                Message msg = uiHandler.obtainMessage(UPDATE_RECORD_VIEW);
                uiHandler.sendMessage(msg);
                final String closePath = exportPath;
                // Closing is posted to the worker looper so it runs after every write already
                // queued there.
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        exporter.close(closePath);
                    }
                });
                actionButton.setText(ResourceUtil.getString(R.string.high_speed_btn_status_restart, this));
                break;
            default:
                break;
        }
    }

    private void openDetail(int position) {
        // Marker titles that do not match a current results position are ignored.
        if (position < 0 || position >= results.size()) {
            return;
        }
        Intent intent = new Intent(context, NewHighSpeedDetailActivity.class);
        intent.putExtra("data", results.get(position));
        startActivity(intent);
    }

    private static void handleLocationMessage(Message msg, NewHighSpeedTestActivity activity) {
        LocationInfo location = (LocationInfo) msg.obj;
        // An invalid fix keeps the previous coordinates, but the marker and camera logic below
        // still runs.
        if (location != null && location.isValid()) {
            activity.longitude = location.getLongitude();
            activity.latitude = location.getLatitude();
        }
        if (activity.mapType == 1) {
            updateAMapLocation(activity);
        } else {
            if (activity.baiduLocationMarker != null) {
                activity.baiduLocationMarker.setPosition(new com.baidu.mapapi.model.LatLng(activity.latitude,
                        activity.longitude));
                // Same follow rule as AMap: only while running and 5 seconds after the last touch.
                if (System.currentTimeMillis() - activity.lastTouchTime > 5000 && activity.testState == 1) {
                    activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(activity.latitude,
                            activity.longitude)));
                }
            } else {
                if (activity.baiduMap != null) {
                    activity.baiduLocationMarker = (com.baidu.mapapi.map.Marker) activity.baiduMap
                            .addOverlay(new com.baidu.mapapi.map.MarkerOptions()
                                    .position(new com.baidu.mapapi.model.LatLng(activity.latitude,
                                            activity.longitude))
                                    .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(activity.markerIcon)));
                    // First Baidu fix adds the location marker and zooms to 18, as the AMap path
                    // does.
                    activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                            new com.baidu.mapapi.model.LatLng(activity.latitude, activity.longitude), 18f));
                }
            }
        }
    }

    /**
     * Codes: 1 no previous sample, 2 no current sample, 3 previous unknown SSID but current known,
     * 4 current unknown, 5 same BSSID but WifiUtil.getBand differs, 6 different or one-sided
     * BSSID, 0 otherwise. Example: BSSIDs A and A on the same band give 0, A and B give 6.
     */
    private int compareSamples(ApRecord sample1, ApRecord sample2) {
        if (sample1 == null) {
            return 1;
        }
        if (sample2 == null) {
            return 2;
        }
        if ("<unknown ssid>".equals(sample1.getSsid()) !=
                "<unknown ssid>".equals(sample2.getSsid())) {
            return "<unknown ssid>".equals(sample1.getSsid()) ? 3 : 4;
        }
        // Two BSSID-less samples count as no change.
        if (sample1.getBssid() == null && sample2.getBssid() == null) {
            return 0;
        }
        // When only one BSSID is null the first test fails, so that case falls through to 6
        // without calling equals on null.
        if ((sample1.getBssid() == null) == (sample2.getBssid() == null) &&
                sample1.getBssid().equals(sample2.getBssid())) {
            if (WifiUtil.getBand(sample1.getFrequency()) != WifiUtil.getBand(sample2.getFrequency())) {
                return 5;
            } else {
                return 0;
            }
        }
        return 6;
    }

    /**
     * Stores separate ApRecord instances for both samples along with their change code, so the
     * detail screen gets its own pair.
     */
    private HighSpeedPoint createResult(ApRecord sample1, ApRecord sample2) {
        HighSpeedPoint info = new HighSpeedPoint();
        info.setPrevious(sample1 == null ? null : new ApRecord(sample1));
        info.setCurrent(sample2 == null ? null : new ApRecord(sample2));
        info.setChangeType(compareSamples(sample1, sample2));
        return info;
    }
}
