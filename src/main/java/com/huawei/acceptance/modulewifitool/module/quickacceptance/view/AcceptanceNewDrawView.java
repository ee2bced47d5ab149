/*
 * Lets the user drop numbered markers on a floor-plan bitmap, runs a chain of Wi-Fi tests for the
 * newest marker, scores the results and marks the point as passed or failed, and separately polls
 * the connection to log roaming between access points. A touch creates a marker with status -1,
 * and startCheck sets it to 1 and submits StartMonitorTask. Each stage then submits the next one
 * from its result callback, in the order signal, interference, gateway ping, address ping, speed
 * test, web test, AP association and FinishTask, and a stage whose preference flag is off is
 * skipped. All stages write into the shared wifiMonitor, the checking flag blocks new markers and
 * deletions while a check runs, and progress reaches the owning screen as what codes sent on
 * uiHandler. Roaming runs on its own HandlerThread: startRoam records a baseline, message 108
 * makes refreshWifiInfo compare the current BSSID with it, and each change of access point within
 * the same SSID appends a RoamInfoMark.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;
import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.NewWholeNetAcceptanceActivity;
import com.huawei.acceptance.modulewifitool.module.speed.utils.GpsServiceUtil;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CapabilitiesTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InterferenceTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.secure.android.common.webview.SafeWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import unnamed.CapabilitiesLoader;
import unnamed.ApRelateTester;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils;
import unnamed.FileLogger;
import unnamed.FrequencyScanner;
import unnamed.InternetSpeedTester;
import unnamed.LanguageUtil;
import unnamed.LocationUtils;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.PingConfig;
import unnamed.PingTester;
import unnamed.QuickPopupWindow;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.SignalStrengthTester;
import unnamed.ThreadUtils;
import unnamed.ToastUtil2;
import unnamed.WebConnectConfig;
import unnamed.WebConnectTester;
import unnamed.WifiInfoHelper;
import unnamed.WifiScanHelper;
import unnamed.WifiScoreCalculator;
import unnamed.ViewSize;
import unnamed.AppConstants;
import unnamed.MathUtils;

/**
 * Serves as the Handler.Callback for callbackHandler, the listener for the delete confirmation
 * dialog, and a popup choice listener whose callback does nothing.
 */
public class AcceptanceNewDrawView extends PaperDrawView implements Handler.Callback, ConfirmCancelListener, QuickPopupWindow.OnChoiceListener {
    private static final FileLogger LOG = FileLogger.getInstance();

    /**
     * Result container for the check in progress. StartMonitorTask creates a new one at every
     * start, so a finished marker keeps its own instance. Every test callback stores one result
     * here, and FinishTask attaches the whole object to currentMarker.
     */
    private WifiMonitor wifiMonitor;

    /**
     * Owner's handler and the only channel to the screen. Codes sent here: 1 after each test
     * result, 2 when a check finishes (with a bundle), 3 when the last marker is deleted, 5 while
     * the last marker waits to be started, 6 on each redraw during a check, 7 after a deletion
     * (with arg1 holding the index), and 12 while dragging.
     */
    private Handler uiHandler;

    /**
     * This and the other tester fields are non-null only while their test runs: each stage creates
     * its tester and the result callback sets it back to null, so stopChecking cancels just the
     * tests still in flight.
     */
    private PingTester pingManager;

    private ApRelateTester apRelateManager;

    private SignalStrengthTester signalManager;

    private InternetSpeedTester internetManager;

    private FrequencyScanner interferenceManager;

    private WebConnectTester webManager;

    /**
     * Speed-test server. It is reused by later checks once serverLocated is true, and is otherwise
     * rebuilt from preferences or by location on every InternetTask.
     */
    private ServerModel serverModel;

    /**
     * Set only when the location service picks a server. While it is false, each speed test
     * resolves its server again.
     */
    private boolean serverLocated = false;

    /**
     * PingDispatchTask continues the chain only while this is false. loadContinueSettings resets
     * it to false in normal mode.
     */
    private boolean continueFlag;

    /**
     * Read once in the constructor from "wholeacceptance_continue". When it is true, test
     * durations and web addresses come from the activity's fields instead of being re-read from
     * preferences before each test.
     */
    private boolean continueMode;

    /**
     * The three report web views come from a freshly inflated layout with no parent, and each call
     * to initWebViews replaces them.
     */
    private SafeWebView reportWebView;

    private SafeWebView reportWebView2;

    private SafeWebView reportWebView3;

    /**
     * Created with the looper of the thread that builds the view. handleMessage returns false, so
     * only the Runnable that FinishTask posts here does any work.
     */
    private Handler callbackHandler;

    /**
     * Shared with the caller, which passes it in and gets it back from getMarkerList. List
     * position fixes the 1-based marker number. Status -1 means placed but not started, 1 means
     * checking, 2 means score at least 85 and 3 means below 85.
     */
    private List<Marker> markers;

    /**
     * Latest marker made by onPointTouched. startCheck and FinishTask change its status, so it
     * must be set before a check starts.
     */
    private Marker currentMarker;

    // 是否开启中
    private boolean checking;

    /**
     * Only read and written through isBackEnabled and setBack.
     */
    private boolean backEnabled = true;

    /**
     * Preference store holding the test switches, durations, addresses and the last speed-test
     * server.
     */
    private SettingsStore preferences;

    /**
     * This and the following seven flags are loaded at the start of every check by
     * loadContinueSettings. They decide which stages run and which scores computeTotalScore
     * counts.
     */
    private boolean signalChecked;

    private boolean sameFreChecked;

    private boolean adjustFreChecked;

    private boolean pingChecked;

    private boolean internetChecked;

    private boolean webChecked;

    private boolean safetyChecked;

    private boolean apRelateChecked;

    /**
     * Maps each pinged address to whether its ping succeeded, and is handed to the web test
     * through getWebConnectPara. Entries are only added or overwritten, never cleared, so
     * addresses from earlier checks stay in the map.
     */
    private Map<String, Boolean> pingResults = new HashMap<>();

    /**
     * Primary web-test URL. In normal mode WebTestTask re-reads it before each test; in continue
     * mode it is copied from the activity.
     */
    private String webAddress = "";

    private String webAddressOther = "";

    private String webAddressAnother = "";

    /**
     * Snapshot of which tests were enabled, rebuilt by initMonitorChecked and stored on
     * wifiMonitor so a result knows which items it holds.
     */
    private WifiMonitorChecked checkedRecord;

    /**
     * Loaded at every check start, and attached to the result only when safetyChecked is set.
     */
    private CapabilitiesTestResult capabilitiesResult;

    /**
     * Marker hit-box size, copied from the superclass size by updateMarkerSize before each
     * long-press test. It stays 0 until a size is available.
     */
    private float markerWidth;

    private float markerHeight;

    /**
     * In continue mode this and the other durations below come from the activity. Otherwise each
     * test reads its own preference just before it starts.
     */
    private int pingTime = 0;

    private int webTime = 0;

    private int internetTime = 0;

    private int signalTime = 0;

    private int apTime = 0;

    /**
     * Index of the marker that new roam records are attached to, set to the last marker's 0-based
     * position.
     */
    private int markIndex = 0;

    /**
     * Baseline RSSI before a roam. refreshWifiInfo treats the baseline as valid only while this is
     * in [-127, 0).
     */
    private int beforeSignal;

    /**
     * Link speed taken when the roam baseline is read. A negative value makes refreshWifiInfo skip
     * detection, and the value is also sent in the finish bundle.
     */
    private int linkSpeed;

    private String afterBssid;

    private String beforeBssid;

    private String ssid;

    private int beforeChannel;

    /**
     * Channel of the access point after the latest roam. It becomes the next beforeChannel once
     * the roam is recorded.
     */
    private int afterChannel = 0;

    /**
     * Running number for roam records. It starts at the size of the list given to the constructor,
     * so numbering continues after records that already exist.
     */
    private int roamIndex = 0;

    /**
     * Roam records collected by refreshWifiInfo. initRoamBaseline and clearRoamList empty it.
     */
    private List<RoamInfoMark> roamInfoMarks = new ArrayList<>(16);

    /**
     * Thread and handler that run the roam polling. Both exist only after startRoam.
     */
    private HandlerThread roamThread;

    private Handler roamHandler;

    /**
     * Refreshed by every poll that still sees the old BSSID, so the recorded roam time is the gap
     * since the last poll that saw the previous access point.
     */
    private long roamStartTime;

    private String beforeFreBand;

    /**
     * Top-three channel summaries from the interference scan, sent with the finish message.
     */
    private String adjTop3;

    private String sameTop3;

    private ConfirmDialog2 deleteDialog;

    /**
     * True while the user drags. It stops drawTopLayer from sending message 6 and is cleared on
     * touch end or on a new point.
     */
    private boolean roamPaused = false;

    private NewWholeNetAcceptanceActivity activity;

    public AcceptanceNewDrawView(NewWholeNetAcceptanceActivity activity,
                                 InputStream inputStream,
                                 Handler handler,
                                 List<Marker> markers,
                                 List<RoamInfoMark> roamMarkerList) {
        super(activity, inputStream, null);

        uiHandler = handler;
        this.activity = activity;
        this.context = activity;
        this.markers = markers;

        // Continues roam numbering after records passed in by the caller. With a null or empty
        // list it stays at 0.
        if (roamMarkerList != null && !roamMarkerList.isEmpty()) {
            roamIndex = roamMarkerList.size();
        }

        // Bound to the constructing thread, so the finish Runnable that FinishTask posts runs on
        // that thread.
        callbackHandler = new Handler(this);
        preferences = SettingsStore.getInstance(activity);
        // Read once here, so changing this preference later does not affect this view.
        continueMode = preferences.getBoolean("wholeacceptance_continue", false);

        initWebViews(activity);
    }

    @Override
    public void drawTopLayer(Canvas canvas) {
        // Nothing is drawn, and no status messages are sent, while there are no markers.
        if (CollectionUtils2.isEmpty(markers)) {
            return;
        }

        int size = markers.size();

        // Markers are drawn in list order, and the arrows are drawn afterwards so that they sit on
        // top of the markers.
        for (int i = 0; i < size; i++) {
            drawMarker(canvas, markers.get(i));
        }

        // A last marker still at status -1 has been placed but not started. Message 5 goes out on
        // every redraw until a check starts or the marker is removed.
        int status = markers.get(size - 1).getStatus();
        if (status == -1) {
            this.uiHandler.sendEmptyMessage(5);
        }
        // Message 6 goes out on every redraw while a check runs, unless a drag has paused it.
        if (isChecking() && !roamPaused) {
            this.uiHandler.sendEmptyMessage(6);
        }

        // Joins consecutive markers in placement order. For example, three markers give two
        // arrows, 1 to 2 and 2 to 3.
        if (size >= 2) {
            for (int i = 0; i < size - 1; i++) {
                drawArrowLine(canvas, markers.get(i), markers.get(i + 1));
            }
        }
    }

    /**
     * Its only member is the annotated toString. configWebView registers it on each report web
     * view under the name "ping".
     */
    private static final class JsInterface {
        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }

    /**
     * 点击删除按钮
     * @param index 标记序号
     */
    @Override
    public void confirm(int index) {
        // Removes the marker, then renumbers the ones after it so that labels stay 1-based and
        // gap-free. For example, deleting index 1 from markers numbered 1, 2, 3 leaves two
        // markers, and the former third one is set to 2.
        markers.remove(index);
        for (int i = index, size = markers.size(); i < size; i++) {
            markers.get(i).setIndex(i + 1);
        }
        this.setStartDraw(true);
        // Message 3 tells the screen that no markers are left. Message 7 always follows with the
        // removed index in arg1.
        if (markers.size() <= 0) {
            this.uiHandler.sendEmptyMessage(3);
        }

        Message message = new Message();
        message.what = 7;
        message.arg1 = index;
        uiHandler.sendMessage(message);
    }

    @Override
    public void cancel(int choice) {
        // Only closes the dialog. The choice value is not used.
        deleteDialog.dismiss();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves any message unhandled. callbackHandler is used only to post
        // Runnables.
        return false;
    }

    @Override
    public void drawBaseLayer(Canvas canvas) {
        // do nothing
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // do nothing
    }

    @Override
    public void setProjectBitmap(Bitmap bitmap) {
        // Swaps the plan image and asks for a redraw. onPointTouched bounds every new marker by
        // this bitmap's size.
        this.projectBitmap = bitmap;
        this.setStartDraw(true);
    }

    @Override
    public void onCustomMove(final MotionEvent event, final Bitmap bitmap, final float scaleX,
                                 final float scaleY) {

    }

    /**
     * 点击已有标记点时弹出删除确认框
     */
    @Override
    public void onLongPress() {
        // Refreshes the marker size first so the hit box below matches the current drawing size.
        updateMarkerSize();
        int size = markers.size();
        // While a check runs, deleting is refused with a toast that formats the current marker
        // count into the message.
        if (checking) {
            ToastUtil2.getInstance()
                    .showToast(
                            context,
                            String.format(
                                    Locale.ENGLISH,
                                    ResourceUtil.getString(R.string.acceptance_first2, context),
                                    size));
            return;
        }
        // Deleting is allowed only when the list is non-empty and the last marker is not waiting
        // at status -1.
        if (size != 0 && markers.get(size - 1).getStatus() != -1) {
            for (int i = 0; i < size; i++) {
                float pointX = markers.get(i).getPointX();
                float pointY = markers.get(i).getPointY();
                PointF point = touchPoint;
                float x = point.x;
                // The hit box spans markerWidth/2 plus 5 on each side of the anchor, and runs from
                // markerHeight plus 5 above it to 5 below, since the marker is drawn above its
                // point. For width 40, height 60 and anchor (100, 200), x must lie in (75, 125)
                // and y in (135, 205).
                if (x > pointX - markerWidth / 2.0F - 5.0F && x < pointX + markerWidth / 2.0F + 5.0F) {
                    float y = point.y;
                    if (y > pointY - markerHeight - 5.0F && y < pointY + 5.0F) {
                        // The loop does not stop at a hit, and deleteDialog refers to the last
                        // dialog created. The dialog's index is passed back to confirm.
                        deleteDialog = new ConfirmDialog2(context,
                                context.getResources().getString(R.string.acceptance_delete_point), this, i);
                        deleteDialog.show();
                    }
                }
            }
        }
    }

    /**
     * 监听画笔画的点并添加绘制标记点
     *
     */
    @Override
    public void onPointTouched(Point point) {
        // Any new touch ends a drag pause, so message 6 resumes on the next redraw.
        roamPaused = false;
        // Markers can be placed only up to check step 3 and when at least one test item is
        // selected.
        if (activity.getCheckStep() > 3) {
            return;
        }
        if (activity.getCheckItemSize() <= 0) {
            return;
        }

        if (markers == null) {
            markers = new ArrayList<>(16);
        }
        if (checking) {
            ToastUtil2.getInstance()
                    .showToast(
                            context,
                            String.format(
                                    Locale.ENGLISH,
                                    ResourceUtil.getString(R.string.acceptance_first2, context),
                                    markers.size()));
            return;
        }
        // Rejects touches on or beyond the bitmap's edges, because the bounds are strict: x equal
        // to 0 or to the width does not count.
        if (this.touchPoint.x <= 0 || this.touchPoint.y <= 0
                || this.touchPoint.x >= this.projectBitmap.getWidth()
                || this.touchPoint.y >= this.projectBitmap.getHeight()) {
            return;
        }

        // The Checking Marker is last
        if (!markers.isEmpty()) {
            int lastIndex = markers.size() - 1;
            Marker lastMarker = markers.get(lastIndex);
            if (lastMarker.getStatus() == -1) {
                return;
            }
        }

        // A new marker starts at status -1 with number size + 1, so the first marker is number 1.
        currentMarker = new Marker(this.touchPoint.x, this.touchPoint.y,
                -1, markers.size() + 1);
        currentMarker.setAcceptanceTime(System.currentTimeMillis());
        // Caps the plan at 50 markers and refuses the 51st with a toast.
        if (markers.size() < 50) {
            markers.add(currentMarker);
            setStartDraw(true);
        } else {
            ToastUtil2.getInstance().showToast(context,
                    context.getString(R.string.acceptance_max50));
        }
    }

    /**
     * Needs currentMarker from onPointTouched. Status 1 means checking; FinishTask later sets 2 or
     * 3.
     */
    public void startCheck() {
        // The background chain is submitted before the flag and status are set. Both field writes
        // happen on the calling thread.
        startChecking();
        checking = true;
        currentMarker.setStatus(1);
    }

    private void startChecking() {
        // The activity's UI is updated first. Every stage of the chain then gets its own new
        // cached thread pool to run the next stage.
        this.activity.updateUIWhenStartCheck();
        Executors.newCachedThreadPool().submit(new StartMonitorTask());
    }

    /**
     * 停止验收
     *
     */
    public void stopChecking() {
        // Clearing the flag first makes any FinishTask that runs later return without scoring or
        // changing the marker.
        checking = false;
        // Cancellation runs on a new thread, so this method returns without waiting for the
        // testers. Only testers that are currently set get cancelled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (signalManager != null) {
                    signalManager.cancel();
                }
                if (pingManager != null) {
                    pingManager.cancel();
                }
                if (internetManager != null) {
                    internetManager.cancel();
                }
                if (interferenceManager != null) {
                    interferenceManager.cancel();
                }
                if (webManager != null) {
                    webManager.cancel();
                }
                if (apRelateManager != null) {
                    apRelateManager.cancel();
                }
            }
        }).start();
    }

    /**
     * First stage of the check. It runs on a pool thread and ends by asking for Wi-Fi info
     * asynchronously.
     */
    private class StartMonitorTask implements Runnable {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            // With no network the check ends at once. The flag reset and the toast run on the UI
            // handler.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checking = false;
                        ToastUtil2
                                .getInstance()
                                .showToast(
                                        context,
                                        ResourceUtil.getString(
                                                R.string.acceptance_wifi_monitor_test_net_error_toast,
                                                context));
                    }
                });
                return;
            }
            // A fresh container for this marker, stamped with the start time as "yyyy.MM.dd
            // HH:mm:ss".
            wifiMonitor = new WifiMonitor();
            String currentTimeString = DateUtils.formatTimestampPattern(currentTime,
                    "yyyy.MM.dd HH:mm:ss");
            wifiMonitor.setWifiMonitorTime(currentTimeString);
            // Must run before setChecked, because it sets the test flags and builds checkedRecord
            // from them.
            loadContinueSettings();
            wifiMonitor
                    .setChecked(checkedRecord);
            initCapabilities();
            // Address, province and country are all set to the same location-failure text. Nothing
            // in this class changes them later.
            String wifiMonitorAddress = context.getResources().getString(
                    R.string.acceptance_drive_lcoal_fail);
            String province = context.getResources().getString(
                    R.string.acceptance_drive_lcoal_fail);
            wifiMonitor.setWifiMonitorAddress(wifiMonitorAddress);
            wifiMonitor.setProvince(province);
            wifiMonitor.setCountry(context.getResources().getString(R.string.acceptance_drive_lcoal_fail));
            requestWifiInfo();
        }
    }

    private void requestWifiInfo() {
        // The chain continues in onWifiInfoReady once the helper calls back.
        new WifiInfoHelper().requestWifiInfo(context, wifiInfoBean -> onWifiInfoReady(wifiInfoBean));
    }

    private void onWifiInfoReady(WifiInfoBean wifiInfoBean) {
        // A null result ends the check on the UI thread without any test running, and the marker
        // stays at status 1.
        if (wifiInfoBean == null) {
            uiHandler.post(() -> {
                checking = false;
                showNetErrorToast();
            });
        } else {
            wifiMonitor.setWifiInfoBean(wifiInfoBean);
            // Stores the connection details, then starts the first test stage.
            Executors.newCachedThreadPool().submit(new SignalTask());
        }
    }

    public class SignalTask implements Runnable {

        /**
         * Stores the signal result, reports progress, hands off to interference and releases the
         * tester.
         */
        private SignalStrengthTester.Callback signalCallback = new SignalStrengthTester.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSignalResult(int tag, SignalTestResult signalTestResult) {
                wifiMonitor.setSignalResult(signalTestResult);
                notifyUi();
                Executors.newCachedThreadPool().submit(new InterferenceTask());
                signalManager = null;
            }
        };

        @Override
        public void run() {
            // With signal testing off, the chain goes straight to the interference stage.
            if (!signalChecked) {
                Executors.newCachedThreadPool().submit(new InterferenceTask());
                return;
            }
            signalManager = new SignalStrengthTester();
            // In normal mode the duration comes from "signal_strength_time" (default 3). In
            // continue mode the value copied from the activity is kept.
            if (!continueMode) {
                signalTime = preferences.getInt("signal_strength_time", 3);
            }
            signalManager.start(context, signalTime, 0, signalCallback);
        }
    }

    /**
     * 测试网速
     *
     * @param serverModel 测速服务器
     */
    private void runInternetTest(ServerModel serverModel) {
        // Requires internetManager, which InternetTask creates before any path reaches here.
        LOG.log("error", " InterNetManager.... ");
        if (!continueMode) {
            // Speed-test duration from "internet_performance_time" (default 1) unless continue
            // mode keeps the activity's value.
            internetTime = preferences.getInt("internet_performance_time", 1);
        }
        internetManager.runSpeedTest(0, serverModel, internetTime, new InternetSpeedTester.SpeedTestCallback() {
            @Override
            public void onResult(int mode, InternetPerformanceTest internetPerformanceTest) {
                // The raw result is stored on the tester's thread. Success or failure is then
                // handled on the UI thread.
                wifiMonitor.setInternetPerformanceResult(internetPerformanceTest);
                uiHandler.post(()-> handleInternetResult(internetPerformanceTest));
            }

            private void handleInternetResult(final InternetPerformanceTest result) {
                // Both paths continue with WebTestTask. On failure setInternetFailed also
                // overwrites the stored result with a bare failed one and clears the location
                // flag.
                if (!result.isSuccess()) {
                    setInternetFailed();
                } else {
                    notifyUi();
                    Executors.newCachedThreadPool().submit(new WebTestTask());
                    internetManager = null;
                }
            }
        });
    }

    private class InterferenceTask implements Runnable {
        @Override
        public void run() {
            // A single scan serves both frequency tests, so it runs if either is enabled. Only the
            // enabled result is stored.
            if (sameFreChecked || adjustFreChecked) {
                interferenceManager = new FrequencyScanner();
                interferenceManager.start(context, 0, null, new FrequencyScanner.Callback() {
                    @Override
                    public void onFrequencyResult(int i, FrequencyTestResult sameResult, FrequencyTestResult adjResult, String top3Same, String top3Adj) {
                        if (sameFreChecked) {
                            sameTop3 = top3Same;
                            wifiMonitor.setFrequencySameResult(sameResult);
                        }
                        if (adjustFreChecked) {
                            adjTop3 = top3Adj;
                            wifiMonitor.setFrequencyAdjustResult(adjResult);
                        }
                        notifyUi();
                        // The chain moves on only from the frequency callback, not from
                        // onInterferenceResult.
                        Executors.newCachedThreadPool().submit(new PingDispatchTask());
                        interferenceManager = null;
                    }

                    @Override
                    public void onInterferenceResult(int i, InterferenceTestResult result) {
                        // The separate interference result is kept only when both same-channel and
                        // adjacent-channel tests are enabled.
                        if (sameFreChecked && adjustFreChecked) {
                            wifiMonitor.setInterferenceTestResult(result);
                        }
                    }
                });
            } else {
                Executors.newCachedThreadPool().submit(new PingDispatchTask());
            }
        }
    }

    private class PingDispatchTask implements Runnable {
        @Override
        public void run() {
            // The ping stage, and with it everything after it, runs only while continueFlag is
            // false. Otherwise the chain ends here and FinishTask never runs.
            if (!continueFlag) {
                Executors.newCachedThreadPool().submit(new PingGatewayTask());
            }
        }
    }

    private class ApTestTask implements Runnable {

        @Override
        public void run() {
            // All three paths end by submitting FinishTask, so the check always reaches scoring
            // after this stage unless stopped.
            if (!apRelateChecked) {
                Executors.newCachedThreadPool().submit(new FinishTask());
                return;
            }
            // With no network, a failed association result is stored without running the tester.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                APConnectTestResult apConnectTestResult = new APConnectTestResult();
                apConnectTestResult.setSuccess(false);
                wifiMonitor.setApConnectResult(apConnectTestResult);
                notifyUi();
                Executors.newCachedThreadPool().submit(new FinishTask());
                return;
            }
            apRelateManager = new ApRelateTester();
            if (!continueMode) {
                // Duration from "ap_association_time" (default 2) unless continue mode keeps the
                // activity's value.
                apTime = preferences.getInt("ap_association_time", 2);
            }
            FileLogger.getInstance().log("info", "ApRelateManager start");
            apRelateManager.start(0, context, apTime, new ApRelateTester.ApRelateCallback() {
                @Override
                public void onResult(int mode, APConnectTestResult apConnectTestResult) {
                    wifiMonitor.setApConnectResult(apConnectTestResult);
                    notifyUi();
                    Executors.newCachedThreadPool().submit(new FinishTask());
                    apRelateManager = null;
                }
            });
        }
    }

    private class PingGatewayTask implements Runnable {
        @Override
        public void run() {
            // With ping off, both gateway and address pings are skipped and the chain goes to the
            // speed test.
            if (!pingChecked) {
                Executors.newCachedThreadPool().submit(new InternetTask());
                return;
            }
            // Created before the gateway check because startPingTest reuses it on both paths.
            pingManager = new PingTester();
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // formatIpAddress turns the DHCP gateway integer into dotted form. Missing DHCP info,
            // or a gateway equal to the configured IP_MIN string, records a failed gateway ping
            // and moves straight on to the address pings.
            if (dhcpInfo == null || ConfigManager2.getInstance().getString("IP_MIN").equals(Formatter.formatIpAddress(dhcpInfo.gateway))) {
                PingTestResult pingResult = new PingTestResult();
                pingResult.setSuccess(false);
                pingResult.setAddress(ConfigManager2.getInstance().getString("IP_MIN"));
                wifiMonitor.setPingGatewayResult(pingResult);
                startPingTest();
                return;
            }
            String gateway = Formatter.formatIpAddress(dhcpInfo.gateway);
            // Unlike the other stages, this always reads "ping_check_time" (default 5) and
            // "ping_check_size" (default 32) from preferences, even in continue mode.
            pingTime = preferences.getInt("ping_check_time", 5);
            int pingSize = preferences.getInt("ping_check_size", 32);
            PingConfig pingAttributes = new PingConfig();
            pingAttributes.setTestId(0);
            pingAttributes.setCount(pingTime);
            pingAttributes.setSize(pingSize);
            pingManager.ping(pingAttributes, gateway, 2000, new PingTester.PingCallback() {
                @Override
                public void onPingResult(PingTestResult pingResult) {
                    // A missing average or loss string counts as "0". Values are parsed and
                    // truncated before scoring, so an average of "12.7" ms is scored as 12 and a
                    // loss of "25.0" as 25.
                    if (pingResult.getPingAvg() == null) {
                        pingResult.setPingAvg("0");
                    }
                    double avgPing = MathUtils.stringToDouble(pingResult.getPingAvg());
                    int avgPingScore = WifiScoreCalculator.scoreLatencyOver(MathUtils.truncateToInt(avgPing));
                    pingResult.setPingScore(avgPingScore);
                    if (pingResult.getPingLost() == null) {
                        pingResult.setPingLost("0");
                    }
                    double pingLost = MathUtils.stringToDouble(pingResult.getPingLost());
                    int pingLostScore = WifiScoreCalculator.scorePingLoss(MathUtils.truncateToInt(pingLost));
                    pingResult.setPingLostScore(pingLostScore);
                    wifiMonitor.setPingGatewayResult(pingResult);
                    // The address pings always follow the gateway ping, whatever its result.
                    startPingTest();
                }
            });
        }
    }

    private void startPingTest() {
        // Builds one to three targets. The first always exists, and the other two are added only
        // when their preference string is non-empty.
        int pingTime = preferences.getInt("ping_check_time", 5);
        int pingSize = preferences.getInt("ping_check_size", 32);
        String pingAddress = preferences.getString("ping_check_website", "");
        if (NetworkStrings.isNullOrEmpty(pingAddress)) {
            // An empty first address falls back to a language-dependent constant. That constant is
            // saved back, so later runs read it from preferences.
            pingAddress = LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag;
            preferences.putString("ping_check_website", pingAddress);
        }
        String pingAddressOther = preferences.getString("ping_check_website_other", "");
        String pingAddressAnother = preferences.getString("ping_check_website_another", "");
        List<String> pingAddresslist = new ArrayList<>(16);
        pingAddresslist.add(pingAddress);
        if(!pingAddressOther.isEmpty()){
            pingAddresslist.add(pingAddressOther);
        }
        if(!pingAddressAnother.isEmpty()){
            pingAddresslist.add(pingAddressAnother);
        }
        // Passed with the target list to pingAll. The preference "ping_check_delay_zero" defaults
        // to 2000.
        int pingZeroDelay = preferences.getInt("ping_check_delay_zero", 2000);
        PingConfig pingAttributes = new PingConfig();
        pingAttributes.setTestId(0);
        pingAttributes.setCount(pingTime);
        pingAttributes.setSize(pingSize);
        // Requires pingManager, which PingGatewayTask created. The result arrives in onPingResult.
        pingManager.pingAll(pingAttributes, pingAddresslist, pingZeroDelay, result -> onPingResult(result));
    }

    private void onPingResult(PingTestResult result) {
        // Records success for each address that was pinged. The web test later receives these
        // outcomes through pingResults.
        if (result != null) {
            pingResults.put(result.getAddress(), result.isSuccessPing());
            if (result.getAddressOther() != null && !result.getAddressOther().isEmpty()) {
                pingResults.put(result.getAddressOther(), result.isSuccessPingOther());
            }
            if (result.getAddressAnother() != null && !result.getAddressAnother().isEmpty()) {
                pingResults.put(result.getAddressAnother(), result.isSuccessPingAnother());
            }
        }
        // A null result is still stored. pingScore then counts the address part as 0.
        wifiMonitor.setPingResult(result);
        notifyUi();
        Executors.newCachedThreadPool().submit(new InternetTask());
        // The tester is released here, after the address pings, not after the gateway ping.
        pingManager = null;
    }

    private class InternetTask implements Runnable {
        @Override
        public void run() {
            // With the speed test off, the chain goes straight to the web test.
            if (!internetChecked) {
                Executors.newCachedThreadPool().submit(new WebTestTask());
                return;
            }
            internetManager = new InternetSpeedTester(context);
            // Server resolution order: a server already found by location is reused. Otherwise, if
            // the application flag is off, locate again. If it is on, use the server saved in
            // preferences, unless its address or name is empty or the application reports it as a
            // spare server, in which case locate again.
            if (serverModel == null || !serverLocated) {
                if (!WlanAcceptanceApplication.getInstance().isGprsFlag()) {
                    LOG.log("debug", "Start location in AcceptanceNewDrawView");
                    locateServer();
                } else {
                    String address = preferences.getString("recent_server_model_address", "");
                    String name = preferences.getString("recent_server_model_name", "");
                    if (NetworkStrings.isNullOrEmpty(address) || NetworkStrings.isNullOrEmpty(name) || WlanAcceptanceApplication.getInstance().isSpareServer(address)) {
                        LOG.log("debug", "Failed get location from sp in AcceptanceNewDrawView");
                        locateServer();
                    } else {
                        LOG.log("debug", "Already get location from sp in AcceptanceNewDrawView");
                        ServerModel serverModelRecent = new ServerModel();
                        serverModelRecent.setSponsor(name);
                        serverModelRecent.setUrl(address);
                        serverModel = serverModelRecent;
                        saveRecentServer();
                    }
                }
            } else {
                saveRecentServer();
            }
        }
    }

    /**
     * Starts the speed test first, then saves the server for later checks. A server whose
     * longitude and latitude both compare equal to 0 is tested but not saved.
     */
    private void saveRecentServer() {
        runInternetTest(serverModel);
        if (MathUtils.compareDouble(serverModel.getLongitude(), 0.00D) == 0 && MathUtils.compareDouble(serverModel.getLatitude(), 0.00D) == 0) {
            return;
        }
        preferences.putString("recent_server_model_name", serverModel.getSponsor());
        preferences.putString("recent_server_model_address", serverModel.getUrl());
        preferences.putFloat("recent_server_model_longitude", MathUtils.toFloat(serverModel.getLongitude()));
        preferences.putFloat("recent_server_model_latitude", MathUtils.toFloat(serverModel.getLatitude()));
    }

    private void locateServer() {
        // With location on, the chosen server is saved and serverLocated is set, so later checks
        // skip this lookup. An error ends the speed test as failed.
        if (LocationUtils.isLocationEnabled(context)) {
            new GpsServiceUtil(context, new GpsServiceUtil.LocationCallback2() {
                @Override
                public void onError(String msg) {
                    setInternetFailed();
                }

                @Override
                public void onServerSelected(ServerModel serverModel) {
                    WlanAcceptanceApplication.getInstance().setGprsFlag(true);
                    serverLocated = true;
                    AcceptanceNewDrawView.this.serverModel = serverModel;
                    saveRecentServer();
                }

                @Override
                public void onLocationUpdate(double latitude, double longitude) {

                }
            }).startLocation();
        } else {
            // With location off, only the server saved in preferences can be used. There is no
            // spare-server check on this path, and a missing address or name fails the speed test.
            String address = preferences.getString("recent_server_model_address", "");
            String name = preferences.getString("recent_server_model_name", "");
            if (NetworkStrings.isNullOrEmpty(address) || NetworkStrings.isNullOrEmpty(name)) {
                setInternetFailed();
                return;
            }
            ServerModel serverModel = new ServerModel();
            serverModel.setUrl(address);
            serverModel.setSponsor(name);
            AcceptanceNewDrawView.this.serverModel = serverModel;
            saveRecentServer();
        }
    }

    private class FinishTask implements Runnable {
        @Override
        public void run() {
            // A check stopped by stopChecking ends here, so its marker keeps status 1 and gets no
            // result.
            if (!checking) {
                return;
            }
            if (safetyChecked) {
                wifiMonitor.setCapabilitiesResult(capabilitiesResult);
            }
            int totalScore = computeTotalScore(wifiMonitor);
            // The pass mark is 85: a score of 85 sets status 2 and 84 sets status 3.
            if (totalScore >= 85) {
                currentMarker.setStatus(2);
            } else {
                currentMarker.setStatus(3);
            }
            currentMarker.setWifiMonitor(wifiMonitor);
            currentMarker.setFinishTime(System.currentTimeMillis());
            AcceptanceNewDrawView.this.setStartDraw(true);
            // Runs on the thread that built the view. checking stays true until this Runnable
            // runs, so no new marker can be placed before the finish message is sent.
            AcceptanceNewDrawView.this.callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    Vibrator vibrator = (Vibrator) context
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                    checking = false;
                    Message message = Message.obtain();
                    Bundle data = new Bundle();
                    // Message 2 carries the baseline link speed and both top-three summaries. The
                    // summaries stay null if interference was never scanned.
                    data.putInt("linkspeed", linkSpeed);
                    data.putString("adjtop3", adjTop3);
                    data.putString("sametop3", sameTop3);
                    message.setData(data);
                    message.what = 2;
                    uiHandler.sendMessage(message);
                }
            });
        }
    }

    @Override
    public void onPointerUp() {
    }

    public void stopRoam() {
        // Drops pending polls and quits the roam thread, then also stops any running check. The
        // fields keep their old references.
        if (roamHandler != null && roamThread != null) {
            roamHandler.removeCallbacksAndMessages(null);
            roamThread.quit();
        }
        this.stopChecking();
    }

    /**
     * 测试网页连通性
     *
     */
    private class WebTestTask implements Runnable {

        /**
         * Adapts the tester's callback to onWebTestResult. The mode value is not used.
         */
        private void onWebResult(int mode, WebTestResult webTestResult) {
            onWebTestResult(webTestResult);
        }

        private void runWebTest() {
            // Runs on the UI thread because run posts it there. It re-inflates and reconfigures
            // the report web views on every web test.
            initWebViews(activity);
            if (!webChecked) {
                Executors.newCachedThreadPool().submit(new ApTestTask());
                return;
            }
            webManager = new WebConnectTester();
            if (!continueMode) {
                webAddress = preferences.getString("web_connectivity_url","");
                // An empty primary URL falls back to the same language-dependent constant as ping,
                // but here it is not saved back.
                if (NetworkStrings.isNullOrEmpty(webAddress)) {
                    webAddress = LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag;
                }
                // The second and third URLs default to two em-dash characters, not to empty
                // strings as the ping addresses do.
                webAddressOther = preferences.getString("web_connectivity_url_other", "\u2014\u2014");
                webAddressAnother = preferences.getString("web_connectivity_url_another", "\u2014\u2014");
                webTime = preferences.getInt("web_connectivity_time", 3);
            }
            WebConnectConfig connectPara = getWebConnectPara();
            webManager.start(context, connectPara, this::onWebResult);
        }

        @Override
        public void run() {
            uiHandler.post(this::runWebTest);
        }
    }

    public PointF convertPoint(float x, float y) {
        PointF pointF = new PointF();
        // Applies only the scale at indices 0 and 4 and the offset at indices 2 and 5 of
        // matrixValues. Skew terms are ignored. With scale 2 and x-offset 10, x = 5 maps to 20.
        pointF.x = x * matrixValues[0] + matrixValues[2];
        pointF.y = y * matrixValues[4] + matrixValues[5];
        return pointF;
    }

    private RoamInfoMark createRoamMark(long roamFinishTime, int beforeFre, int roamTime, int afterSignal, String afterFreBand) {
        // The caller passes the current frequency as beforeFre. If it is not positive,
        // afterChannel keeps its previous value.
        if (beforeFre > 0) {
            this.afterChannel = WifiUtil.getChannel(beforeFre);
        }
        String roamFinishTimeString = DateUtils.formatTimestampPattern(roamFinishTime,
                "yyyy-MM-dd HH:mm:ss");
        // Forces the recorded signal to show an improvement of at least 3 dB. For example, a
        // before value of -60 with an after value of -65 becomes -68.
        if (beforeSignal >= afterSignal) {
            beforeSignal = afterSignal - 3;
        }
        // Then raises anything at or below -90 to -89. An after value of -88 gives -91 from the
        // step above, and this changes it to -89.
        if (beforeSignal <= -90) {
            beforeSignal = -89;
        }

        // Ties the roam to the last marker. With no markers, the previous markIndex is kept.
        if (markers != null && !markers.isEmpty()) {
            markIndex = markers.size() - 1;
        }
        RoamInfoMark roaminfoMark = new RoamInfoMark();
        // Post-increment gives this record the current number and advances the counter for the
        // next one.
        roaminfoMark.setIndex(roamIndex++);
        roaminfoMark.setMarkIndex(markIndex);
        roaminfoMark.setSsid(ssid);
        roaminfoMark.setBeforeBssid(beforeBssid);
        roaminfoMark.setAfterBssid(afterBssid);
        roaminfoMark.setBeforeChannel(beforeChannel);
        roaminfoMark.setAfterChannel(afterChannel);
        roaminfoMark.setBeforeSignal(beforeSignal);
        roaminfoMark.setAfterSignal(afterSignal);
        roaminfoMark.setBeforFreBand(beforeFreBand);
        roaminfoMark.setAfterFreBand(afterFreBand);
        roaminfoMark.setOccurTime(roamFinishTimeString);
        roaminfoMark.setRoamTime(roamTime);
        return roaminfoMark;
    }

    private int computeTotalScore(WifiMonitor wifiMonitor) {
        // Scores fall into two groups. The radio group holds signal, frequency (same and adjacent
        // merged) and capabilities, counted in counterMix. The network group holds ping, speed and
        // web, counted in counterWeb. Disabled items add 0 and are not counted.
        double signalScore = 0, sameScore = 0, adjScore = 0, upScore = 0, downScore = 0;
        int counterMix = 0;
        if (signalChecked) {
            signalScore = wifiMonitor.getSignalResult().getScore();
            // An assignment rather than an increment, which gives the same result since this is
            // the first radio item counted.
            counterMix = 1;
        }
        if (sameFreChecked) {
            sameScore = wifiMonitor.getFrequencySameResult().getScore();
        }
        if (adjustFreChecked) {
            adjScore = wifiMonitor.getFrequencyAdjustResult().getScore();
        }
        if (sameFreChecked || adjustFreChecked) {
            counterMix++;
        }
        if (safetyChecked) {
            counterMix++;
        }

        int counterWeb = pingChecked ? 1 : 0;
        if (internetChecked) {
            downScore = wifiMonitor.getInternetPerformanceResult().getDownloadScore();
            upScore = wifiMonitor.getInternetPerformanceResult().getUploadScore();
            counterWeb++;
        }
        if (webChecked) {
            counterWeb++;
        }
        double scoreMixed = mixScore(counterMix, sameScore, adjScore, signalScore, capabilitiesScore(wifiMonitor));
        double scoreRight;
        if (counterWeb > 0) {
            // Download and upload are averaged into one item, then added to web and ping before
            // dividing by the number of enabled network items. For download 80 and upload 60
            // (average 70), web 90 and ping 80, the result is 240 / 3 = 80.
            double scoreWebAndInternet = MathUtils.divideWithScale(downScore + upScore, 2.0, 0)
                    + webScore(wifiMonitor) + pingScore(wifiMonitor);
            scoreRight = MathUtils.divideWithScale(scoreWebAndInternet, counterWeb, 0);
        } else {
            scoreRight = 0;
        }
        // A negative network average is raised to 0.
        if (scoreRight < 0) {
            scoreRight = 0;
        }
        int totalScore;
        // If one group has no enabled items, the other group alone gives the score; otherwise the
        // two are weighted equally. A radio score of 88 and a network score of 80 give 84, which
        // fails the 85 mark. With nothing enabled, the score is 0.
        if (counterMix == 0) {
            totalScore = MathUtils.roundToInt(scoreRight);
        } else if (counterWeb == 0) {
            totalScore = MathUtils.roundToInt(scoreMixed);
        } else {
            totalScore = MathUtils.roundToInt(scoreRight * 0.5 + scoreMixed * 0.5);
        }
        return totalScore;
    }

    private double mixScore(int counterMix, double sameScore, double adjScore, double signalScore, double capScore) {
        double scoreMixed = 0;
        // Averages signal, merged frequency and capabilities over the enabled count. For signal
        // 90, frequency 78 and capabilities 96, the result is 264 / 3 = 88. With no radio items,
        // it returns 0.
        if (counterMix > 0) {
            double same = signalScore + combineScore(sameScore, adjScore) + capScore;
            scoreMixed = MathUtils.divideWithScale(same, counterMix, 0);
        }
        return scoreMixed;
    }

    private double capabilitiesScore(WifiMonitor wifiMonitor) {
        double capScore;
        // Reads the result only when the test was enabled, so a result that was never set is not
        // touched.
        if (safetyChecked) {
            capScore = wifiMonitor.getCapabilitiesResult().getScore();
        } else {
            capScore = 0;
        }
        return capScore;
    }

    private double webScore(WifiMonitor wifiMonitor) {
        double webScore;
        // Reads the result only when the test was enabled, so a result that was never set is not
        // touched.
        if (webChecked) {
            webScore = wifiMonitor.getWebConnectResult().getScore();
        } else {
            webScore = 0;
        }
        return webScore;
    }

    private double pingScore(WifiMonitor wifiMonitor) {
        double pingScore;
        PingTestResult addressResult = wifiMonitor.getPingResult();
        // A missing address result adds 0 but is still divided by the fixed 4.
        double addressScore = addressResult == null ? 0
                : addressResult.getPingScore() + addressResult.getPingLostScore();
        // Averages four sub-scores over a fixed 4: gateway latency, gateway loss, address latency
        // and address loss. Scores of 90, 100, 70 and 80 give 85.
        pingScore = pingChecked ? MathUtils.divideWithScale(wifiMonitor.getPingGatewayResult()
                .getPingScore() + addressScore
                + wifiMonitor.getPingGatewayResult().getPingLostScore(),4,0) : 0;
        return pingScore;
    }

    private double combineScore(double sameScore, double adjScore) {
        double result;
        // Averages the two frequency scores when both are enabled, uses the one that is enabled
        // otherwise, and gives 0 when neither is. For example, 80 and 70 give 75.
        if (sameFreChecked && adjustFreChecked) {
            result = MathUtils.divideWithScale(sameScore + adjScore, 2, 0);
        } else if (!sameFreChecked && adjustFreChecked) {
            result = adjScore;
        } else if (sameFreChecked && !adjustFreChecked) {
            result = sameScore;
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public void onChoice(boolean isSure) {
    }

    public void removeLastMarker() {
        // Removes the last marker, the unstarted one when present, and redraws. Requires a
        // non-null list.
        if (!markers.isEmpty()) {
            markers.remove(markers.size() - 1);
        }
        setStartDraw(true);
    }

    public List<Marker> getMarkerList() {
        // Returns the live list, so changes made by the caller show up in the next redraw.
        return markers;
    }

    /**
     * 漫游检测：BSSID 变化且 SSID 不变时记录一次漫游，否则稍后重新检测
     */
    private void refreshWifiInfo() {
        // Runs on the roam thread each time message 108 arrives. Every path either records a roam,
        // stops roaming, or schedules the next poll.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        afterBssid = WifiUtil.removeQuotes(wifiInfo.getBSSID());
        final String ssidNew = WifiUtil.removeQuotes(wifiInfo.getSSID());
        // The baseline is valid when link speed is at least 0, the SSID is non-empty, the BSSID is
        // neither empty nor the AppConstants empty value, the frequency is at least 0, and the
        // RSSI is in [-127, 0). An invalid baseline only re-polls, and updateRoamBaseline is what
        // refreshes it.
        if (linkSpeed >= 0 && !NetworkStrings.isNullOrEmpty(ssid)) {
            String emptyBssid = AppConstants.emptyBssid;
            if (!emptyBssid.equals(beforeBssid) && !NetworkStrings.isNullOrEmpty(beforeBssid)
                    && wifiInfo.getFrequency() >= 0 && beforeSignal >= (-127) && beforeSignal < 0) {
                // A roam needs a different BSSID (compared ignoring case) that is non-empty and
                // not the empty constant, a non-empty SSID, a positive frequency and an RSSI in
                // [-127, 0).
                if (!emptyBssid.equals(afterBssid) && !NetworkStrings.isNullOrEmpty(ssidNew)
                        && !NetworkStrings.isNullOrEmpty(afterBssid) && !afterBssid.equalsIgnoreCase(beforeBssid)
                        && wifiInfo.getFrequency() > 0 && wifiInfo.getRssi() < 0 && wifiInfo.getRssi() >= (-127)) {
                    // A different SSID means the device joined another network rather than roamed,
                    // so polling and any running check are stopped.
                    if (!NetworkStrings.isNullOrEmpty(ssidNew) && !ssidNew.equals(ssid)) {
                        stopRoam();
                        return;
                    }
                    final long roamFinishTime = System.currentTimeMillis();
                    final int beforeFre = wifiInfo.getFrequency();
                    // The roam time is the gap since the last poll that still saw the old BSSID.
                    final int roamTime = MathUtils.longToInt(roamFinishTime - roamStartTime);
                    int afterSignal = wifiInfo.getRssi();
                    String afterFreBand = getBandName(beforeFre);
                    RoamInfoMark roaminfoMark = createRoamMark(roamFinishTime, beforeFre, roamTime, afterSignal, afterFreBand);
                    roamInfoMarks.add(roaminfoMark);
                    onRoamRecorded(afterSignal, afterFreBand);
                    return;
                }
                // The old access point is still connected, so the roam timer restarts here.
                if (NetworkStrings.isNotEmpty(afterBssid) && afterBssid.equalsIgnoreCase(beforeBssid)) {
                    roamStartTime = System.currentTimeMillis();
                }
                // The delay is in milliseconds, so polling is close to continuous.
                roamHandler.sendEmptyMessageDelayed(108, 3);
                return;
            }
        }
        // The baseline is invalid, so the only action is another poll.
        roamHandler.sendEmptyMessageDelayed(108, 3);
    }

    private void onRoamRecorded(int afterSignal, String afterFreBand) {
        // The new access point becomes the baseline for the next roam, including the adjusted
        // signal value passed in.
        beforeBssid = afterBssid;
        beforeChannel = afterChannel;
        beforeSignal = afterSignal;
        beforeFreBand = afterFreBand;
        // The roam thread pauses before polling resumes.
        ThreadUtils.pause(3);
        roamHandler.sendEmptyMessageDelayed(108, 3);
    }

    private void loadContinueSettings() {
        // Continue mode reads the "continue_*" keys, all defaulting to true, and takes addresses
        // and durations from the activity.
        if (continueMode) {
            signalChecked = preferences.getBoolean("continue_signal", true);
            sameFreChecked = preferences.getBoolean("continue_same", true);
            adjustFreChecked = preferences.getBoolean("continue_adj", true);
            pingChecked = preferences.getBoolean("continue_ping", true);
            internetChecked = preferences.getBoolean("continue_internet", true);
            webChecked = preferences.getBoolean("continue_web", true);
            apRelateChecked = preferences.getBoolean("continue_apass", true);
            safetyChecked = preferences.getBoolean("continue_safey", true);
            webAddress = activity.webAddress;
            webAddressOther = activity.webAddressOther;
            webAddressAnother = activity.webAddressAnother;
            pingTime = activity.pingTime;
            webTime = activity.webTime;
            internetTime = activity.internetTime;
            signalTime = activity.signalTime;
            apTime = activity.apTime;
        } else {
            // Normal mode reads the standard keys. Every test defaults to on except AP
            // association, which defaults to off, and only this branch resets continueFlag.
            continueFlag = false;
            sameFreChecked = preferences.getBoolean("same_frequency", true);
            signalChecked = preferences.getBoolean("signal_strength", true);
            pingChecked = preferences.getBoolean("ping_check", true);
            adjustFreChecked = preferences.getBoolean("adjacent_frequency", true);
            webChecked = preferences.getBoolean("web_connectivity", true);
            internetChecked = preferences.getBoolean("internet_performance", true);
            safetyChecked = preferences.getBoolean("network_encryption", true);
            apRelateChecked = preferences.getBoolean("ap_relate_quick", false);
        }
        // Must follow the flag loading, because it copies the flags into checkedRecord.
        initMonitorChecked();
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public boolean isChecking() {
        return checking;
    }

    public void setBack(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public void resetRoamIndex() {
        // Attaches later roam records to the last marker's 0-based position. It does nothing when
        // there are no markers.
        if (markers.isEmpty()) {
            return;
        }
        markIndex = markers.size() - 1;
    }

    private void setInternetFailed() {
        // Clears the application flag, so the next InternetTask tries location again instead of
        // the saved server. This is reached from the location error, the location-off fallback and
        // a failed test result, each of which continues with WebTestTask.
        WlanAcceptanceApplication.getInstance().setGprsFlag(false);
        InternetPerformanceTest performanceTest = new InternetPerformanceTest();
        performanceTest.setSuccess(false);
        wifiMonitor.setInternetPerformanceResult(performanceTest);
        notifyUi();
        Executors.newCachedThreadPool().submit(new WebTestTask());
        internetManager = null;
    }

    private void notifyUi() {
        // Sends progress message 1. Without a UI handler it stops roaming and any running check
        // instead.
        Handler handler = uiHandler;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        } else {
            stopRoam();
        }
    }

    private void initCapabilities() {
        // Loaded at every check start. FinishTask stores it on the result only when safetyChecked
        // is set.
        capabilitiesResult = new CapabilitiesLoader().load(context);
    }

    private void updateMarkerSize() {
        ViewSize sizeProvider = size;
        // Without a size the previous values stay. They are 0 at first, which shrinks the
        // long-press hit box to plus or minus 5 pixels.
        if (sizeProvider == null) {
            return;
        }
        markerWidth = sizeProvider.getWidth();
        markerHeight = size.getHeight();
    }

    private String getBandName(int frequency) {
        String freBand = WifiUtil.getFrequencyBand(WifiUtil.getBandIndex(frequency));
        // An empty band name becomes "N/A" so that roam records always carry text.
        if (TextUtils.isEmpty(freBand)) {
            freBand = "N/A";
        }
        return freBand;
    }

    /**
     * 启动漫游检测线程，并记录当前连接信息作为漫游前的基准
     */
    public void startRoam() {
        // Creates a new thread and handler on every call. The first poll is sent 10 ms after the
        // thread starts, and the baseline is read on the calling thread right after.
        roamThread = new HandlerThread("roam");
        roamThread.start();
        roamHandler = new Handler(roamThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 108) {
                    refreshWifiInfo();
                }
            }
        };
        roamHandler.sendEmptyMessageDelayed(108, 10L);
        initRoamBaseline();
    }

    private void initRoamBaseline() {
        // The baseline is read only when Wi-Fi is connected or connecting, and that read also
        // clears earlier roam records.
        if (!isWifiConnected()) {
            return;
        }
        roamInfoMarks.clear();
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        linkSpeed = wifiInfo.getLinkSpeed();
        ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        beforeBssid = WifiUtil.removeQuotes(wifiInfo.getBSSID());
        int frequency = wifiInfo.getFrequency();
        int bandIndex = WifiUtil.getBandIndex(frequency);
        // The band comes from the frequency through the band index, with "N/A" when there is no
        // name. The channel is derived from the same frequency.
        beforeFreBand = ResourceUtil.getString(R.string.acceptance_non, context);
        String freBand = WifiUtil.getFrequencyBand(bandIndex);
        beforeFreBand = TextUtils.isEmpty(freBand) ? "N/A" : freBand;
        beforeSignal = wifiInfo.getRssi();
        beforeChannel = WifiUtil.getChannel(frequency);
    }

    /**
     * 当前记录的连接信息无效时重新读取，直到有效为止
     */
    public void updateRoamBaseline() {
        WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Same validity test as refreshWifiInfo. After re-reading the connection it retries on the
        // roam thread until the test passes.
        if (linkSpeed >= 0 && !NetworkStrings.isNullOrEmpty(ssid) && !AppConstants.emptyBssid.equals(beforeBssid)
                && !NetworkStrings.isNullOrEmpty(beforeBssid) && wifiInfo.getFrequency() >= 0
                && beforeSignal >= (-127) && beforeSignal < 0) {
            return;
        }
        linkSpeed = wifiInfo.getLinkSpeed();
        ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        beforeBssid = WifiUtil.removeQuotes(wifiInfo.getBSSID());
        int frequency = wifiInfo.getFrequency();
        String freBand = WifiUtil.getFrequencyBand(WifiUtil.getBandIndex(frequency));
        beforeFreBand = TextUtils.isEmpty(freBand) ? "N/A" : freBand;
        beforeChannel = WifiUtil.getChannel(frequency);
        beforeSignal = wifiInfo.getRssi();
        // Without a roam thread the values are re-read once and not retried.
        if (roamHandler != null) {
            roamHandler.postDelayed(this::updateRoamBaseline, 3);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending finish Runnable and roam polls once the view leaves the window. The
        // roam thread itself is quit only by stopRoam.
        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
        }
        if (roamHandler != null) {
            roamHandler.removeCallbacksAndMessages(null);
        }
    }

    private WebConnectConfig getWebConnectPara() {
        WebConnectConfig webPara = new WebConnectConfig();
        webPara.setTestId(0);
        webPara.setWebConnectTime(webTime);
        webPara.setWebAddress(webAddress);
        webPara.setWebAddressOther(webAddressOther);
        webPara.setWebAddressAnother(webAddressAnother);
        // Passes the per-address ping outcomes gathered by onPingResult along with the three URLs
        // and the duration.
        webPara.setPingResults(pingResults);
        return webPara;
    }

    private void onWebTestResult(WebTestResult result) {
        // The result is stored at once. The success flag and site names are adjusted later on the
        // UI thread.
        wifiMonitor.setWebConnectResult(result);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A partial success is saved as a failure.
                if (!result.isSuccessAll()) {
                    wifiMonitor.getWebConnectResult().setSuccess(false);
                }
                wifiMonitor.getWebConnectResult().setWebSite(result.getWebSite());
                wifiMonitor.getWebConnectResult().setWebSiteOther(result.getWebSiteOther());
                wifiMonitor.getWebConnectResult().setWebSiteAnother(result.getWebSiteAnother());
            }
        });
        // Progress and the next stage are issued without waiting for the posted adjustment, so
        // ApTestTask may start before it runs.
        notifyUi();
        Executors.newCachedThreadPool().submit(new ApTestTask());
        webManager = null;
    }

    @SuppressLint("WrongViewCast")
    private void initWebViews(Context context) {
        // Inflated without a parent each time. Only the three web views are kept from it.
        View myView = LayoutInflater.from(context).inflate(R.layout.activity_quick_acceptance, null);
        reportWebView = myView.findViewById(R.id.acceptancereport_wv);
        reportWebView2 = myView.findViewById(R.id.acceptancereport_wv2);
        reportWebView3 = myView.findViewById(R.id.acceptancereport_wv3);
        configWebView(reportWebView);
        configWebView(reportWebView2);
        configWebView(reportWebView3);
    }

    private void configWebView(WebView webView) {
        // JavaScript is turned off, and the JsInterface object is registered under "ping".
        webView.getSettings().setJavaScriptEnabled(false);
        webView.addJavascriptInterface(new JsInterface(), "ping");
    }

    private void initMonitorChecked() {
        checkedRecord = new WifiMonitorChecked();
        checkedRecord.setSignal(signalChecked);
        checkedRecord.setAdjustFre(adjustFreChecked);
        checkedRecord.setSameFre(sameFreChecked);
        checkedRecord.setInternet(internetChecked);
        checkedRecord.setPing(pingChecked);
        checkedRecord.setWebConnect(webChecked);
        checkedRecord.setSafety(safetyChecked);
        checkedRecord.setApRelate(apRelateChecked);
    }

    private boolean isWifiConnected() {
        WifiScanHelper wifiHelper = new WifiScanHelper(activity);
        WifiInfo wifiInfo = wifiHelper.getWifiInfo();
        ConnectivityManager connectManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as connected when the Wi-Fi network is connected or connecting, or when the
        // helper returns any WifiInfo.
        return (connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnectedOrConnecting()) || wifiInfo != null;
    }

    private void showNetErrorToast() {
        ToastUtil2.getInstance().showToast(
                context,
                ResourceUtil.getString(
                        R.string.acceptance_wifi_monitor_test_net_error_toast,
                        context));
    }

    public void clearRoamList() {
        // Empties the roam records in place, so callers holding the list from getRoamInfoMarkList
        // see it empty.
        if (roamInfoMarks != null && !roamInfoMarks.isEmpty()) {
            roamInfoMarks.clear();
        }
    }

    public int getMarkers() {
        // Returns the marker count, not the list.
        return markers.size();
    }

    public List<RoamInfoMark> getRoamInfoMarkList() {
        // Returns the live list that refreshWifiInfo appends to from the roam thread.
        return roamInfoMarks;
    }

    @Override
    public void onDragUpdate() {
        // Pauses message 6 in drawTopLayer for the rest of the drag and tells the screen with
        // message 12.
        roamPaused = true;
        uiHandler.sendEmptyMessage(12);
    }

    @Override
    public void onTouchEnd() {
        // Lets drawTopLayer send message 6 again on the next redraw during a check.
        roamPaused = false;
    }
}
