/*
 * Samples the phone's current Wi-Fi connection once a second while a test runs and compares each
 * sample with the one before it to detect roaming, band changes and signal loss. When a change is
 * found, it drops a numbered marker at the current position on either an AMap or a Google map.
 * WifiSampler runs on an executor thread and sends a normalised copy of each sample to TestHandler
 * on the main thread, which builds SpeedRecords and markers. It sends the raw sample to
 * ExcelHandler, which runs on its own looper thread and writes it to the Excel export.
 * LocationPoster pings LocationHandler every second to restart LocationService, whose results come
 * back through TestHandler and update the position used for markers and samples. The button moves
 * the test through the states in the state field, and setState starts and stops sampling and the
 * export file.
 */
package com.huawei.acceptance.module.highspeed.activity;

import jxl.write.WriteException;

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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.drivetest.excel.ExcelExporter;
import com.huawei.acceptance.module.drivetest.service.LocationResult;
import com.huawei.acceptance.module.drivetest.service.LocationService;
import com.huawei.acceptance.module.highspeed.bean.ApInfo;
import com.huawei.acceptance.module.highspeed.bean.SpeedRecord;
import com.huawei.acceptance.module.highspeed.view.TouchableWrapper;
import com.huawei.acceptance.moduleu.wlanplanner.view.dialog.TipDialog;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.time.DateUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.IOException;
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
     * Folder for the .xls exports, under FileUtil.getStoragePath(); setState(1) passes it to
     * ExcelExporter.export together with a time-stamped file name.
     */
    public static final String xlsDir =
            FileUtil.getStoragePath() + File.separator + "com.example.acceptance/HighSpeedTest/XLS/";
    private static final String TAG = NewHighSpeedTestActivity.class.getSimpleName();

    /**
     * Time of the last accepted click, used by checkClickInterval for a one-second debounce shared
     * by all title bar and status button clicks.
     */
    private long lastClickTime = 0;
    /**
     * Updated on every touch of the map container; the location updates skip the camera
     * auto-follow until 5000 ms have passed since this time.
     */
    private long lastTouchTime = 0;
    /**
     * Number of consecutive samples without a BSSID that TestHandler has skipped; reset to 0 by
     * any processed sample and by resetTest.
     */
    private int invalidCount = 0;

    private Context context;
    /**
     * Created in onCreate, so it handles messages on the main thread; records, lastSample,
     * invalidCount and the map objects are only changed from its messages or from UI callbacks.
     */
    private Handler testHandler;
    /**
     * Assigned by ExcelThread on that thread once its looper is prepared, so it stays null until
     * the thread has run.
     */
    private Handler excelHandler;
    /**
     * Assigned by LocationThread on its own thread; LocationPoster checks it for null before
     * posting to it.
     */
    private Handler locationHandler;
    private WifiManager wifiManager;
    /**
     * Last sample that produced a record; compareSamples takes it as the previous state, and
     * skipped samples do not replace it.
     */
    private ApInfo lastSample;
    private ScheduledExecutorService sampleExecutor;
    private ScheduledExecutorService locationExecutor;
    private ExcelThread excelThread;
    private LocationThread locationThread;

    private MapView amapView;
    private com.google.android.gms.maps.MapView googleMapView;
    private AMap amap;
    private GoogleMap googleMap;
    /**
     * Read from the "map_key" preference: 1 selects AMap, and any other value selects Google Maps.
     */
    private int mapType;  // 地图类型
    private TouchableWrapper touchWrapper;
    private com.amap.api.maps2d.model.Marker myLocationMarker;
    private com.google.android.gms.maps.model.Marker googleLocationMarker;
    private Bitmap markerIcon;
    /**
     * Both stay 0.0 until the first location result; addMarker treats a 0.0 in either coordinate
     * as "no position yet" and skips the marker.
     */
    private double longitude;
    private double latitude;

    private LocationService locationService;

    private ExcelExporter excelExporter;
    private TitleBar titleBar;
    private TextView statusButton;

    // 0表示初始状态，第一次按按钮开始测试，状态变为1
    // 1表示运行状态，再按一次按钮停止测试，状态变为3
    // 3表示测试结束显示状态，再按一次按钮重新开始测试，状态变为1
    private int state = 0;

    /**
     * Every raw sample taken in this run, appended by WifiSampler; each sample's index is the list
     * size after it is added, so numbering starts at 1.
     */
    private List<ApInfo> samples = new ArrayList<>();

    /**
     * One SpeedRecord per processed sample; a record's position in this list is the marker title
     * that showDetail turns back into a lookup.
     */
    private List<SpeedRecord> records = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated and initViews must run before the map views receive
        // onCreate. The worker threads and handlers start last, after the map and location service
        // exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_high_speed_test);
        context = this;
        initViews();
        amapView.onCreate(savedInstanceState);
        googleMapView.onCreate(savedInstanceState);
        initMap();
        initServices();
        startWorkers();
    }

    /**
     * Hooks up marker clicks on both maps and picks which map is visible. It also creates the
     * location service, whose results are sent to testHandler as MSG_LOCATION.
     */
    private void initMap() {
        markerIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.planner_uninstall_blue);
        // Records touch times so TestHandler can stop moving the camera while the user is panning
        // the map.
        touchWrapper.setOnTouchWrapperListener(new TouchableWrapper.OnTouchWrapperListener() {

            @Override
            public void onTouch() {
                lastTouchTime = System.currentTimeMillis();
            }
        });
        amap = amapView.getMap();
        amap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(com.amap.api.maps2d.model.Marker marker) {
                // The own-position marker has no numeric title; returning true marks the click as
                // handled without opening anything.
                if (marker.equals(myLocationMarker)) {
                    return true;
                }
                int index;
                try {
                    // Event markers carry their record index as their title, for example "4" opens
                    // records.get(4); a non-numeric title is logged and the click is consumed.
                    index = Integer.valueOf(marker.getTitle());
                } catch (NumberFormatException e) {
                    LogUtil.getInstance().log("error", TAG, "NumberFormatException:" + e.toString());
                    return true;
                }
                showDetail(index);
                return true;
            }

        });
        //google的、
        googleMapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                NewHighSpeedTestActivity.this.googleMap =
                        googleMap;
                NewHighSpeedTestActivity.this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker googleMarker) {
                        if (googleMarker.equals(googleLocationMarker)) {
                            return true;
                        }
                        int index;
                        try {
                            index = Integer.valueOf(googleMarker.getTitle());
                        } catch (NumberFormatException e) {
                            LogUtil.getInstance().log("error", TAG, "NumberFormatException:" + e.toString());
                            return true;
                        }
                        showDetail(index);
                        return true;
                    }
                });
            }
        });

        // Picks the map from the preference. With Google selected but Play Services unavailable,
        // both maps stay hidden and a tip dialog is shown.
        mapType = SharedPreferencesUtil.getInstance(this).getInt("map_key", 0);
        if (mapType == 1) {
            amapView.setVisibility(View.VISIBLE);
            googleMapView.setVisibility(View.GONE);
        } else {
            amapView.setVisibility(View.GONE);
            int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            if (isAvailable != ConnectionResult.SUCCESS) {
                googleMapView.setVisibility(View.GONE);
                TipDialog dialog = new TipDialog(this, ResourceUtil.getString(R.string.google_map_error_tips, this));
                dialog.show();
            } else {
                googleMapView.setVisibility(View.VISIBLE);
            }
        }

        locationService = new LocationService(this, new LocationService.LocationCallback() {

            @Override
            public void onLocationResult(LocationResult locationResult) {
                Message msg = testHandler.obtainMessage(MSG_LOCATION);
                msg.obj = locationResult;
                testHandler.sendMessage(msg);
            }

            @Override
            public void onLocationFailed() {
            }
        }, 1);
    }

    /**
     * Opens the detail screen for the record at the index taken from a marker title, passing it as
     * the "data" extra.
     */
    private void showDetail(int index) {
        if (index >= 0 && index <= records.size()) {
            Intent intent = new Intent(context, NewHighSpeedDetailActivity.class);
            intent.putExtra("data", records.get(index));
            startActivity(intent);
        }
    }

    /**
     * Starts the two looper threads and schedules LocationPoster at a one-second fixed rate from
     * time zero. Wi-Fi sampling is not started here; it waits for setState(1).
     */
    private void startWorkers() {
        testHandler = new TestHandler(this);
        excelThread = new ExcelThread(this);
        excelThread.start();
        locationThread = new LocationThread(this);
        locationThread.start();
        locationExecutor = Executors.newScheduledThreadPool(1);
        locationExecutor.scheduleAtFixedRate(new LocationPoster(this), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Places the event marker for records[index] at the current coordinates. The index becomes the
     * marker title so that a click can find the record again.
     */
    private void addMarker(int index) {
        Log.e(TAG, "addMarker: " + records.get(index).getResult());
        // Without a position fix, no marker is added, but the record itself is still kept in
        // records.
        if (MathUtil.compare(latitude, 0.0) == 0 || MathUtil.compare(longitude, 0.0) == 0) {
            return;
        }
        if (mapType == 1) {
            amap.addMarker(new MarkerOptions().title(Integer.toString(index))
                    .position(new com.amap.api.maps2d.model.LatLng(latitude, longitude))
                    .icon(com.amap.api.maps2d.model.BitmapDescriptorFactory
                            .fromBitmap(markerIcon)));
            // On AMap, the camera recentres while keeping the current zoom level. On Google Maps,
            // newLatLng also keeps the zoom.
            amap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(
                    new com.amap.api.maps2d.model.LatLng(latitude, longitude), amap.getCameraPosition().zoom));
        } else {
            if (googleMap != null) {
                googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                        .title(Integer.toString(index)).position(
                        new com.google.android.gms.maps.model.LatLng(latitude, longitude)).icon(
                        com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerIcon)));
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                        new com.google.android.gms.maps.model.LatLng(latitude, longitude)));
            }
        }
    }

    private void initServices() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        excelExporter = ExcelExporter.getInstance();

    }

    private void initViews() {
        // Starting the debounce clock here means any click within the first second after creation
        // is rejected.
        lastClickTime = System.currentTimeMillis();

        touchWrapper = (TouchableWrapper) findViewById(R.id.map_container);
        amapView = (MapView) findViewById(R.id.amap);
        googleMapView = (com.google.android.gms.maps.MapView) findViewById(R.id.gmap);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        statusButton = (TextView) findViewById(R.id.text_btn);

        titleBar.setTitleClickListener(ResourceUtil.getString(R.string.high_speed_xls_name, context),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkClickInterval()) {
                            onBackPressed();
                        }
                    }
                });


        titleBar.setFirstIcon(R.mipmap.history_newucd, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkClickInterval()) {
                    Intent intent = new Intent(context, NewHighSpeedHistoryActivity.class);
                    startActivity(intent);
                }
            }
        });

        statusButton.setText(ResourceUtil.getString(R.string.high_speed_btn_status_start, this));
        statusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!checkClickInterval()) {
                    return;
                }
                // Cycles 0 -> 1 -> 3 -> 1. Restarting from 3 clears the previous run's markers and
                // records before sampling starts again.
                switch (state) {
                    case 0:
                        setState(1);
                        break;
                    case 1:
                        setState(3);
                        break;
                    case 3:
                        resetTest();
                        setState(1);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Applies the side effects of entering newState and then stores it; a call with the current
     * state does nothing, so a double start cannot create a second executor.
     */
    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        switch (newState) {
            case 0:
                statusButton.setText(ResourceUtil.getString(R.string.high_speed_btn_status_start,
                        this));
                break;
            case 1:

                // Builds the file name from the xls title string, the current time in
                // HH-mm-ss(yyyyMMdd) form, "@", the app name and ".xls".
                String fileName = ResourceUtil.getString(R.string.high_speed_xls_name, context)
                        + DateUtil.format(new Date(), "HH-mm-ss(yyyyMMdd)")
                        + "@" + context.getResources().getString(R.string.acceptance_app_name) + ".xls";
                // If the export file cannot be created, the IOException is only logged and
                // sampling still starts.
                try {
                    excelExporter.export(context, xlsDir, fileName,
                            ResourceUtil.getString(R.string.high_speed_test_data_first_page_name, context), mapType);
                } catch (IOException e) {
                    LogUtil.getInstance().log("error", TAG, "Create Excel IOException:" + e.toString());
                }
                statusButton.setText(ResourceUtil.getString(R.string.high_speed_btn_status_finish, this));
                // Creates a fresh single-thread executor on each start that takes a Wi-Fi sample
                // every second, beginning immediately.
                sampleExecutor = Executors.newScheduledThreadPool(1);
                sampleExecutor.scheduleAtFixedRate(new WifiSampler(this), 0, 1, TimeUnit.SECONDS);
                break;
            case 3:
                // Stops sampling first, so no new samples are queued after the closing message
                // below.
                if (sampleExecutor != null) {
                    sampleExecutor.shutdown();
                    sampleExecutor = null;
                }
                // A MSG_TEST with no sample makes TestHandler add a final record with result 2, or
                // 1 if no sample was ever processed, and that record gets a marker.
                Message msg = testHandler.obtainMessage(MSG_TEST);
                testHandler.sendMessage(msg);
                // Closes the export on stopping; the next start opens a new file.
                excelExporter.close();
                statusButton.setText(ResourceUtil.getString(R.string.high_speed_btn_status_restart,
                        this));
                break;
            default:
                break;
        }
        state = newState;

    }

    private static final int MSG_TEST = 10001;

    private static final int MSG_LOCATION = 10002;

    private static final int MSG_ADD_MARKER = 10003;


    /**
     * Stores fresh ApInfo objects built from the two inputs rather than the inputs themselves, and
     * sets the result code from compareSamples; a null input stays null.
     */
    private SpeedRecord buildRecord(ApInfo first, ApInfo second) {

        SpeedRecord speedRecord = new SpeedRecord();
        speedRecord.setFirst(first == null ? null : new ApInfo(first));
        speedRecord.setSecond(second == null ? null : new ApInfo(second));
        speedRecord.setResult(compareSamples(first, second));
        return speedRecord;
    }

    // 0: 无变化; 1: 无上一个样本; 2: 无当前样本; 3/4: SSID 未知状态变化; 5: 同一 BSSID 频段变化; 6: BSSID 变化
    private int compareSamples(ApInfo a, ApInfo b) {

        // Checks happen in order, so the first match wins. For example, a null previous sample
        // always gives 1, even if the current one is also null.
        if (a == null) {
            return 1;
        }
        if (b == null) {
            return 2;
        }
        // A sample counts as unknown when its SSID is exactly "<unknown ssid>", which WifiSampler
        // also sets on placeholder readings. The result is 3 when the previous sample was unknown
        // and the current one is known, and 4 for the reverse.
        if (("<unknown ssid>".equals(a.getSsid())) != ("<unknown ssid>".equals(b.getSsid()))) {
            return "<unknown ssid>".equals(a.getSsid()) ? 3 : 4;
        }
        if (a.getBssid() != null || b.getBssid() != null) {
            // The first test is true only when both BSSIDs are null or both are set; since at
            // least one is set here, it means both are set, and the short circuit avoids calling
            // equals on a null. The same BSSID with different WifiUtil.toFrequencyBand values
            // gives 5. A different BSSID, or a BSSID on only one side, gives 6. If both BSSIDs are
            // null, the result is 0.
            if (a.getBssid() == null == (!(b.getBssid() != null)) && a.getBssid().equals(b.getBssid())) {
                if (WifiUtil.toFrequencyBand(a.getFrequency()) != WifiUtil.toFrequencyBand(b.getFrequency())) {
                    return 5;
                }
            } else {
                return 6;
            }
        }
        return 0;
    }

    /**
     * Called from the sampler thread; a new SimpleDateFormat is made for each call because that
     * class must not be shared between threads.
     */
    @SuppressLint("SimpleDateFormat")
    private String currentTimeText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }


    /**
     * Allows a click only if more than 1000 ms have passed since the last allowed one. For
     * example, with the last click at 0, a click at 1500 passes and moves the mark to 1500, while
     * a click at 1800 shows a toast and leaves the mark unchanged.
     */
    private boolean checkClickInterval() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            return true;
        }
        ToastUtil.getInstance().show(context, R.string.acceptance_frequent_operation);
        return false;
    }


    /**
     * Returns the activity to an empty test before a restart; the export file is not touched here
     * because setState(1) creates a new one.
     */
    private void resetTest() {
        amap.clear();
        myLocationMarker = null;
        if (googleMap != null) {
            googleMap.clear();
            googleLocationMarker = null;
        }

        lastSample = null;
        samples.clear();
        // Removes queued add-marker messages, such as result-4 markers delayed by 3000 ms, so that
        // they cannot use an index from the run being cleared.
        testHandler.removeMessages(MSG_ADD_MARKER);
        records.clear();
        invalidCount = 0;
        markerIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.planner_uninstall_blue);
    }

    /**
     * Each lifecycle callback is passed on to the map views, which need them to draw and to free
     * resources; only the Google view receives onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        googleMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        amapView.onResume();
        googleMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        googleMapView.onSaveInstanceState(outState);
        amapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        amapView.onPause();
        googleMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleMapView.onStop();
    }

    /**
     * Ends both looper threads and both executors, closes the export and stops the location
     * service before handing over to the superclass.
     */
    @Override
    protected void onDestroy() {
        amapView.onDestroy();
        googleMapView.onDestroy();
        excelHandler.getLooper().quit();
        locationHandler.getLooper().quit();

        if (sampleExecutor != null) {
            sampleExecutor.shutdown();
            sampleExecutor = null;
        }
        if (locationExecutor != null) {
            locationExecutor.shutdown();
            locationExecutor = null;
        }
        excelExporter.close();
        locationService.stop();
        super.onDestroy();
    }

    /**
     * In idle or finished states, back leaves at once. While a test runs, the user must confirm,
     * and finish() then leads to the cleanup in onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (state == 0 || state == 3) {
            super.onBackPressed();
        } else {
            new ConfirmDialog(context, getString(R.string.acceptance_is_sure_exit),
                    new ConfirmCallback() {
                @Override
                public void confirm(int i) {
                    finish();
                }

                @Override
                public void cancel(int i) {
                }
            }, 0).show();
        }
    }

    /**
     * Runs on ExcelThread's looper and writes each raw sample sent by WifiSampler as a row through
     * ExcelExporter. It holds the activity weakly so the thread does not keep it alive.
     */
    private static class ExcelHandler extends Handler {
        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        ExcelHandler(NewHighSpeedTestActivity activity) {
            this.activityRef = new WeakReference<NewHighSpeedTestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewHighSpeedTestActivity activity = activityRef.get();
            // Once the activity has been collected, the handler quits its own looper, which ends
            // ExcelThread.
            if (activity == null) {
                getLooper().quit();
                return;
            }

            try {
                if (msg.obj != null) {
                    // A failed write is logged and the sample is dropped, while later samples are
                    // still written.
                    activity.excelExporter.writeRecord((ApInfo) msg.obj);
                }
            } catch (WriteException e) { // NOSONAR
                LogUtil.getInstance().log("error", NewHighSpeedTestActivity.class.getSimpleName(),
                        "ExcelHandler handleMessage WriteException:" + e.toString());
            }
        }
    }

    /**
     * Runs on LocationThread's looper; each message, whatever its content, stops and restarts the
     * location service to request a new location.
     */
    private static class LocationHandler extends Handler {
        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        LocationHandler(NewHighSpeedTestActivity activity) {
            this.activityRef = new WeakReference<NewHighSpeedTestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity == null) {
                getLooper().quit();
                return;
            }
            activity.locationService.stop();
            activity.locationService.start();
            Log.e(TAG, "handleMessage: Location");
        }
    }

    /**
     * Starts a looper thread and creates ExcelHandler inside run(), so the handler is bound to
     * this thread rather than to the main thread.
     */
    private static class ExcelThread extends Thread {

        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        ExcelThread(NewHighSpeedTestActivity activity) {
            this.activityRef = new WeakReference<NewHighSpeedTestActivity>(activity);
        }

        @Override
        public void run() {
            super.run();

            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity != null) {
                // If the activity is already gone when the thread starts, no looper is prepared
                // and the thread ends at once.
                Looper.prepare();
                activity.excelHandler = new ExcelHandler(activity);
                Looper.loop();
            }
        }
    }

    /**
     * Same pattern as ExcelThread, hosting LocationHandler on its own looper.
     */
    private static class LocationThread extends Thread {

        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        LocationThread(NewHighSpeedTestActivity activity) {
            this.activityRef = new WeakReference<NewHighSpeedTestActivity>(activity);
        }

        @Override
        public void run() {
            super.run();

            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity != null) {
                Looper.prepare();
                activity.locationHandler = new LocationHandler(activity);
                Looper.loop();
            }
        }
    }

    /**
     * Scheduled once a second by startWorkers, it triggers a location refresh by posting an empty
     * message to LocationHandler.
     */
    private static class LocationPoster implements Runnable {

        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        LocationPoster(NewHighSpeedTestActivity activity) {
            this.activityRef = new WeakReference<NewHighSpeedTestActivity>(activity);
        }

        @Override
        public void run() {
            NewHighSpeedTestActivity activity = activityRef.get();
            // Ticks that fire before LocationThread has created its handler are skipped.
            if (activity != null && activity.locationHandler != null) {
                activity.locationHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Main-thread handler that turns samples into records, keeps the position and own-location
     * marker up to date, and places event markers.
     */
    private static class TestHandler extends Handler {

        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        TestHandler(NewHighSpeedTestActivity activity) {
            this.activityRef = new WeakReference<NewHighSpeedTestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            NewHighSpeedTestActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_ADD_MARKER:
                    activity.addMarker(msg.arg1);
                    break;
                case MSG_LOCATION:
                    Log.e(TAG, "handleMessage: Location");
                    // GPS coordinates take precedence over network coordinates. A result with
                    // neither keeps the previous values, but the marker code below still runs with
                    // them.
                    LocationResult data = (LocationResult) msg.obj;
                    if (data != null) {
                        if (data.getGpsLocation() != null) {
                            activity.longitude = data.getGpsLocation().getLongitude();
                            activity.latitude = data.getGpsLocation().getLatitude();
                        } else if (data.getNetworkLocation() != null) {
                            activity.longitude = data.getNetworkLocation().getLongitude();
                            activity.latitude = data.getNetworkLocation().getLatitude();
                        }
                    }
                    // The first fix creates the own-location marker and zooms to level 18. Later
                    // fixes only move it, and the camera follows only while a test runs and no map
                    // touch has happened in the last 5000 ms.
                    if (activity.mapType == 1) {
                        if (activity.myLocationMarker != null) {
                            activity.myLocationMarker.setPosition(
                                    new com.amap.api.maps2d.model.LatLng(activity.latitude, activity.longitude));
                            // The lowest z-index keeps the own-position marker underneath the
                            // event markers placed at the same spot.
                            activity.myLocationMarker.setZIndex((float) Integer.MIN_VALUE); // NOSONAR
                            if (System.currentTimeMillis() - activity.lastTouchTime > 5000 && activity.state == 1) {
                                activity.amap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(
                                        new com.amap.api.maps2d.model.LatLng(activity.latitude, activity.longitude),
                                        activity.amap.getCameraPosition().zoom));
                            }

                        } else {
                            activity.myLocationMarker = activity.amap.addMarker(new MarkerOptions()
                                    .position(new com.amap.api.maps2d.model.LatLng(activity.latitude,
                                            activity.longitude)).zIndex((float) Integer.MIN_VALUE));
                            activity.amap.moveCamera(com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(
                                    new com.amap.api.maps2d.model.LatLng(activity.latitude, activity.longitude), 18));
                        }
                    } else {
                        if (activity.googleLocationMarker != null) {
                            activity.googleLocationMarker.setPosition(
                                    new com.google.android.gms.maps.model.LatLng(activity.latitude, activity.longitude));
                            activity.googleLocationMarker.setZIndex((float) Integer.MIN_VALUE); // NOSONAR
                            if (System.currentTimeMillis() - activity.lastTouchTime > 5000 && activity.state == 1) {
                                activity.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                                        new com.google.android.gms.maps.model.LatLng(activity.latitude,
                                                activity.longitude)));
                            }

                        } else {
                            // Before the Google map is ready, no marker is created, and the next
                            // location update tries again.
                            if (activity.googleMap != null) {
                                activity.googleLocationMarker = activity.googleMap.addMarker(
                                        new com.google.android.gms.maps.model.MarkerOptions()
                                        .position(new com.google.android.gms.maps.model.LatLng(activity.latitude,
                                                activity.longitude)).zIndex((float) Integer.MIN_VALUE));
                                activity.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                                        new com.google.android.gms.maps.model.LatLng(activity.latitude,
                                                activity.longitude), 18));
                            }

                        }
                    }
                    break;
                case MSG_TEST:
                    Log.e(TAG, "handleMessage: Test");
                    // A null sample comes only from setState(3) when the test stops.
                    ApInfo sample = (ApInfo) msg.obj;
                    // 连续最多 3 次无 BSSID 的样本先跳过，不生成记录
                    if (sample != null && sample.getBssid() == null && activity.invalidCount < 3) {
                        // For example, with four samples in a row without a BSSID, the first three
                        // raise the count to 1, 2 and 3 and are dropped. The fourth fails the
                        // count check, resets it to 0 and is compared with lastSample.
                        activity.invalidCount++;
                        break;
                    } else {
                        activity.invalidCount = 0;
                    }
                    // A null sample also takes the else branch, so the closing record is always
                    // built and compared.
                    SpeedRecord record = activity.buildRecord(activity.lastSample, sample);

                    activity.records.add(record);
                    // Result 0 means no change, and such records get no marker. Every other code
                    // queues an add-marker message carrying the index of the new record.
                    if (record.getResult() != 0) {

                        Message msg1 = activity.testHandler.obtainMessage(MSG_ADD_MARKER);
                        msg1.arg1 = activity.records.size() - 1;
                        // A loss of connection, result 4, is marked 3000 ms later than the other
                        // results, so the marker uses whatever position is current by then.
                        if (record.getResult() != 4) {
                            activity.testHandler.sendMessage(msg1);
                        } else {
                            activity.testHandler.sendMessageDelayed(msg1, 3000);
                        }
                    }
                    // Updated only for processed samples, so skipped samples never become the
                    // previous sample.
                    activity.lastSample = sample;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs once a second on the sample executor; it reads the current connection and sends one
     * sample to both TestHandler and ExcelHandler.
     */
    private static class WifiSampler implements Runnable {

        private final WeakReference<NewHighSpeedTestActivity> activityRef;

        WifiSampler(NewHighSpeedTestActivity activity) {
            this.activityRef = new WeakReference<NewHighSpeedTestActivity>(activity);
        }

        @Override
        public void run() {

            NewHighSpeedTestActivity activity = activityRef.get();
            // Ticks that are still scheduled after the test has left state 1 do nothing.
            if (activity == null || activity.state != 1) {
                return;
            }

            // If getConnectionInfo returns null, the sample still goes out with its index, time
            // and position, but without connection fields.
            WifiInfo wifiInfo = activity.wifiManager.getConnectionInfo();
            ApInfo sample = new ApInfo();
            if (wifiInfo != null) {

                sample.setSsid(wifiInfo.getSSID());
                sample.setBssid(wifiInfo.getBSSID());
                sample.setFrequency(wifiInfo.getFrequency());
                sample.setRssi(wifiInfo.getRssi());
                sample.setLinkSpeed(wifiInfo.getLinkSpeed());
            }
            Log.e(TAG, "run: " + sample.toString());
            // Adding the sample before setting its index makes the index the new list size, so the
            // first sample of a run is 1.
            activity.samples.add(sample);
            sample.setIndex(activity.samples.size());
            sample.setTime(activity.currentTimeText());
            sample.setPosition(activity.latitude + "," + activity.longitude);
            // The comparison works on a copy. When the SSID is "0x" or the BSSID is all zeros, the
            // copy is rewritten as an unknown SSID with no BSSID, while the Excel row keeps the
            // values as read.
            ApInfo msgSample = new ApInfo(sample);
            if ("0x".equals(msgSample.getSsid()) || "00:00:00:00:00:00".equals(msgSample.getBssid())) {
                msgSample.setSsid("<unknown ssid>");
                msgSample.setBssid(null);
            }
            Message msg = activity.testHandler.obtainMessage(MSG_TEST);
            msg.obj = msgSample;
            activity.testHandler.sendMessage(msg);
            // The raw sample goes to the export thread; excelHandler is read here without a null
            // check, so it depends on ExcelThread having already set it.
            Message m = activity.excelHandler.obtainMessage();
            m.obj = sample;
            activity.excelHandler.sendMessage(m);
        }
    }

}
