/*
 * Runs a chain of Wi-Fi quality checks on the current network, folds their scores into one total
 * and saves a report. Each check is a Runnable submitted to a new thread pool that submits the
 * next when it is done, in the order signal, interference, ping, internet speed, web connectivity,
 * encryption, DNS and fishing; a disabled check passes straight on. Outcomes collect in the shared
 * WifiMonitor, and view updates are posted to the main-thread handler. Each step first checks
 * stopped, which stopTest sets. Callbacks compare their id with testId to drop results from an
 * earlier run.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.WlanAcceptanceApplication;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.modulewifitool.module.speed.utils.GpsServiceUtil;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CapabilitiesTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InterferenceTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.modulewifitool.receiver.WifiChangeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.webview.SafeWebView;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import unnamed.CapabilitiesLoader;
import unnamed.ConfigManager2;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import unnamed.FileLogger;
import unnamed.FrequencyScanner;
import unnamed.GpsChecker;
import unnamed.InternetSpeedTester;
import unnamed.LocationSettings;
import unnamed.LocationUtils;
import unnamed.MathUtils;
import unnamed.MonitorResultBuilder;
import unnamed.NetworkChecker;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.PingConfig;
import unnamed.PingTester;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SceneConfigUtil;
import unnamed.SettingsStore;
import unnamed.SignalStrengthTester;
import unnamed.TipDialog2;
import unnamed.ToastUtil2;
import unnamed.WebConnectConfig;
import unnamed.WebConnectTester;
import unnamed.WifiInfoDao;
import unnamed.WifiInfoHelper;
import unnamed.WifiMonitorCheckedDao;
import unnamed.WifiMonitorTimesDao;
import unnamed.WifiMonitorTitleDao;
import unnamed.WifiScoreCalculator;

/**
 * Serves as the click listener for the title bar, the status button and the SSID row. The
 * Handler.Callback method returns false and handles no message.
 */
public class WifiMonitorTestActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private static final FileLogger logger = FileLogger.getInstance();

    private TextView ssidView;

    private TextView addressView;

    private Context context;

    private SettingsStore prefs;

    /**
     * Tells onClick whether a status-button tap starts a run or asks to stop one. It is flipped
     * when a run really begins, and it is reset to false on failure or on a confirmed stop.
     */
    private boolean testing = false;

    /**
     * Holds the total from before the latest item. updateScore passes it to
     * WifiScoreCalculator.applyRetryPenalty and then copies the new total back into it.
     */
    private int previousScore = 100;

    /**
     * Running total shown in the score view. Each run resets it to 100, and finishTest stores a
     * negative total as 0.
     */
    private int score = 100;

    /**
     * Set to false in every loadSettings call, so the VMOS row stays hidden and is never counted
     * in itemCount.
     */
    private boolean vmosEnabled;

    private boolean signalEnabled;

    private boolean sameFrequencyEnabled;

    private boolean adjacentFrequencyEnabled;

    private boolean pingEnabled;

    private boolean webEnabled;

    private boolean internetEnabled;

    private boolean safetyEnabled;

    private boolean apRelateEnabled;

    /**
     * Starts true and turns false only in onWifiInfoResult, when a run actually begins. Every step
     * returns early while it is true, and stopTest sets it back to true.
     */
    private boolean stopped = true;

    //是否使用Gprs获取地址
    private boolean gprsFlag = false;

    //使用的信息项数目，用于计算分数
    private int itemCount = 0;

    private WifiChangeBroadcastReceiver wifiChangeReceiver;

    private LocationReceiver locationReceiver;

    //是否定位地址
    private boolean locating;

    /**
     * Result container of the current run. MonitorStartTask replaces it on each run, every step
     * writes its outcome into it, and buildResult reads it at the end.
     */
    private WifiMonitor monitor;

    /**
     * Records which items were enabled when settings were last loaded. Each run attaches it to its
     * monitor, and buildResult writes it to the database.
     */
    private WifiMonitorChecked checkedConfig;

    /**
     * Ping and web test parameters (addresses, counts, sizes, times), read from the scene
     * configuration in loadSettings and attached to each run's monitor.
     */
    private WifiMonitorTimes timesConfig;

    /**
     * Run counter that MonitorStartTask increments. Testers receive it, and their callbacks ignore
     * results whose id differs, so a late answer from an earlier run cannot change a newer one.
     */
    private int testId = 0;

    //信号强度
    private SignalStrengthTester signalTest;

    //干扰测试
    private FrequencyScanner interferenceTest;

    /**
     * True only from the moment InternetTask begins the speed item until WebTestTask runs.
     * onWifiChanged reads it to cancel the speed test when the network drops.
     */
    private boolean internetTesting = false;

    //ping测试
    private PingTester pingTester;

    //测速
    private ServerModel serverModel;

    private InternetSpeedTester internetTester;

    //网站连通性
    private WebConnectTester webTester;

    /**
     * Encryption data loaded at the start of a run. The DNS and fishing checks update its flags
     * and score, and write it back to the monitor after each change.
     */
    private CapabilitiesTestResult capabilities;

    /**
     * Ping outcome per target address. showPingResult fills it, and buildWebConnectConfig passes
     * it to the web tester.
     */
    private Map<String, Boolean> addressSuccess = new HashMap<>();

    private String ssidName;

    /**
     * While true, a run only gathers location and Wi-Fi info. onWifiInfoResult then clears it, so
     * the next run goes on to the test items. It comes from the isFirstInFlag intent extra, which
     * defaults to true.
     */
    private boolean firstInFlag = true;

    private String pingAddress;

    private String pingAddressOther;

    private String pingAddressAnother;

    /**
     * Created on the main thread with no arguments, so it posts to the main looper. View updates
     * from worker threads go through it, and onDestroy and stopTest clear its queue.
     */
    private Handler handler = new Handler();

    private TitleBar titleBar;

    private TextView scoreText;

    private LinearLayout resultLayout;

    private LinearLayout scrollLayout;

    private TextView resultText;

    /**
     * 开始 停止 按钮
     */
    private TextView statusButton;

    private ImageView resultIcon;

    private RelativeLayout includeLayout;

    private SafeWebView monitorWebView;

    private SafeWebView monitorWebView2;

    private SafeWebView monitorWebView3;

    private ScrollView scrollView;

    private ImageView signalIcon;

    private TextView signalResult;

    private ImageView wifiInterferenceIcon;

    private TextView wifiInterferenceResult;

    private ImageView sameInterferenceIcon;

    private TextView sameInterferenceResult;

    private ImageView adjacentInterferenceIcon;

    private TextView adjacentInterferenceResult;

    private ImageView pingIcon;

    private TextView pingResult;

    private ImageView internetIcon;

    private TextView internetResult;

    private ImageView webConnectIcon;

    private TextView webConnectResult;

    private ImageView apRelateIcon;

    private TextView apRelateResult;

    private ImageView encryptionIcon;

    private TextView encryptionResult;

    private FrameLayout videoContainer;

    private RelativeLayout vmosLayout;

    private RelativeLayout signalLayout;

    private RelativeLayout pingLayout;

    private RelativeLayout internetLayout;

    private RelativeLayout webConnectLayout;

    private RelativeLayout wifiInterferenceLayout;

    private RelativeLayout sameInterferenceLayout;

    private RelativeLayout adjacentInterferenceLayout;

    private RelativeLayout apRelateLayout;

    private RelativeLayout fishingLayout;

    private RelativeLayout arpLayout;

    private RelativeLayout encryptionLayout;

    private RelativeLayout dnsLayout;

    private ImageView dnsIcon;

    private ImageView arpIcon;

    private ImageView fishingIcon;

    private TextView dnsResult;

    private TextView arpFraudResult;

    private TextView fishingResult;

    private Animation loadingAnimation;

    private TipDialog2 dialog;

    /**
     * Measured height of the scroll view. scrollToView refreshes it before each scroll decision,
     * and measureScrollHeight sets it at the start of a run.
     */
    private int scrollHeight;

    /**
     * Uptime of the last accepted status-button tap, used for the two-second debounce in onClick.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_test_activity);
        this.context = this;
        this.prefs = SettingsStore.getInstance(this);
        this.firstInFlag = getIntent().getBooleanExtra("isFirstInFlag", true);

        initView();
        //注册网络连接变化的监听
        registerWifiReceiver();
        //注册位置开关的广播
        registerLocationReceiver();
        // With location on, testing starts at once. Otherwise the tip dialog is shown only once
        // across launches, tracked by has_the_dialog_shown, and the run starts when the dialog is
        // dismissed.
        if (LocationSettings.isLocationEnabled(this)) {
            initTest(true);
            return;
        }
        //如果设置中位置开关未开启弹窗提示
        if (SettingsStore.getInstance(this).getBoolean("has_the_dialog_shown", false)) {
            initTest(true);
        } else {
            dialog = new TipDialog2(this);
            dialog.show();
            dialog.setOnDismissListener(di -> onFirstDialogDismissed(di));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterWifiReceiver();
        super.onDestroy();
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        if (handler != null) {
            // Clearing all queued callbacks keeps the two-second delayed result posts from
            // touching views after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are reloaded only when no run is active and no tip dialog is open, so coming
        // back from the settings screen picks up changes. initTest(false) reloads without starting
        // a run. Because stopped starts true, this also runs right after onCreate.
        if (!stopped) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (!LocationSettings.isLocationEnabled(this)) {
            // First time with location off: show the tip, and reload settings when it is
            // dismissed.
            if (!SettingsStore.getInstance(this).getBoolean("has_the_dialog_shown", false)) {
                dialog = new TipDialog2(this);
                dialog.show();
                dialog.setOnDismissListener(di -> onResumeDialogDismissed(di));
            } else {
                initTest(false);
            }
        } else {
            initTest(false);
        }
    }

    @Override
    public void onBackPressed() {
        // During a run, leaving needs confirmation. On confirm, the testers are cancelled before
        // the activity finishes.
        if (!stopped) {
            new ConfirmDialog(this, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    stopTest();
                    WifiMonitorTestActivity.this.finish();
                }
            }).setMessage(ResourceUtil.getString(R.string.acceptance_is_sure_exit, this)).show();
            return;
        }
        finish();
    }

    /**
     * findViews must run before the listener calls below, because they use statusButton and
     * ssidView.
     */
    private void initView() {
        initTitleBar();
        findViews();

        statusButton.setOnClickListener(this);
        ssidView.setOnClickListener(this);
        initResultViews();
    }

    /**
     * Starts one run on a pool thread. It creates a fresh monitor whose address, province and
     * country hold the location-failure text until an address arrives, increments testId, posts
     * the UI reset, then loads capabilities and info.
     */
    private class MonitorStartTask implements Runnable {
        @Override
        public void run() {
            monitor = new WifiMonitor();
            String fail = context.getResources().getString(R.string.acceptance_drive_lcoal_fail);
            monitor.setWifiMonitorAddress(fail);
            monitor.setProvince(fail);
            monitor.setCountry(fail);
            // Incremented before any tester starts, so callbacks still pending from older runs
            // fail their testId check.
            testId++;
            handler.post(this::showStartedUi);
            long currentTime = System.currentTimeMillis();
            // Without a network the run ends here with a toast and the failed panel, and stopped
            // stays true.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                showNetworkError();
                return;
            }
            String currentTimeString = DateUtils.formatTimestampPattern(currentTime, "yyyy.MM.dd HH:mm:ss");
            monitor.setWifiMonitorTime(currentTimeString);
            monitor.setChecked(checkedConfig);
            monitor.setWifiMonitorTimes(timesConfig);
            // Loaded synchronously, so capabilities exists before any safety step reads or updates
            // it.
            loadCapabilities();
            // Leads to onWifiInfoResult, which decides whether the test chain starts.
            loadLocationAndWifiInfo();
        }

        /**
         * Runs on the main thread. It resets both score fields to 100, hides the item results of
         * the previous run, brings forward the running score panel and refreshes the SSID.
         */
        private void showStartedUi() {
            measureScrollHeight();
            hideAllResults();
            statusButton.setVisibility(View.VISIBLE);
            //统计时定义100分，然后减分
            score = 100;
            previousScore = 100;
            scoreText.setText("" + score);
            switchLayout(scrollLayout, resultLayout);
            addressView.setText(ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_address,
                    WifiMonitorTestActivity.this));
            loadSsid();
        }
    }

    /**
     * The trailing arrow shows that the SSID row can be tapped, because onClick opens network
     * settings only while stopped.
     */
    private void updateSsid() {
        if (stopped) {
            ssidView.setText(ssidName + "  >");
        } else {
            ssidView.setText(ssidName);
        }
    }

    //性能测试服务器位置获取
    private void loadServerLocation() {
        // Reuses the last saved server unless its host or name is missing, or the application
        // reports the host as a spare server. In those cases it falls back to locateServer.
        String lastHost = prefs.getString("recent_server_model_address", "");
        String lastName = prefs.getString("recent_server_model_name", "");
        if (!NetworkStrings.isNullOrEmpty(lastHost) && !NetworkStrings.isNullOrEmpty(lastName)
                && !WlanAcceptanceApplication.getInstance().isSpareServer(lastHost)) {
            logger.log("debug", "SAlready get location from sp in WifiMonitorTestActivity");
            ServerModel model = new ServerModel();
            model.setUrl(lastHost);
            model.setSponsor(lastName);
            serverModel = model;
            runInternetTestOnServer();
            return;
        }
        logger.log("debug", "Failed get location from sp in WifiMonitorTestActivity");
        locateServer();
    }

    /**
     * Receives the SSID from WifiInfoHelper, possibly off the main thread. An empty SSID becomes
     * the default label, and the view update is posted to the handler.
     */
    private void onSsidResult(String ssid) {
        this.ssidName = ssid;
        if (TextUtils.isEmpty(ssid)) {
            this.ssidName = ResourceUtil.getString(R.string.acceptance_main_ssid_default, this);
        }

        handler.post(this::refreshSsid);
    }

    /**
     * Without a network no lookup is made and the default label is set directly. The callers shown
     * here, showStartedUi and onWifiChanged, both run on the main thread.
     */
    private void loadSsid() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            //获取当前连接的wifi名称
            new WifiInfoHelper().requestSsid(context, ssid -> onSsidResult(ssid));
        } else {
            ssidName = ResourceUtil.getString(R.string.acceptance_main_ssid_default, this);
            updateSsid();
        }
    }

    private void refreshSsid() {
        updateSsid();
    }

    /**
     * First item of the chain. When signal is disabled it jumps to InterferenceTask. Otherwise it
     * measures for signal_strength_time (default 3) with SignalStrengthTester and continues from
     * that callback.
     */
    private class SignalTestTask implements Runnable {

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            //未勾选信号强度直接跳到干扰测试
            if (!signalEnabled) {
                Executors.newCachedThreadPool().submit(new InterferenceTask());
                return;
            }
            startItemLoading(signalLayout, signalIcon);
            //开始信号测试，结果通过SignalStrengthTester.Callback#onSignalResult回调
            signalTest = new SignalStrengthTester();
            int time = prefs.getInt("signal_strength_time", 3);
            signalTest.start(context, time, testId, new SignalStrengthTester.Callback() {
                private void showSignal(SignalTestResult result) {
                    showSignalResult(result);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSignalResult(int id, SignalTestResult result) {
                    // Stale callback from an earlier run: dropped without advancing the chain.
                    if (testId != id) {
                        return;
                    }

                    // Stored first so that showInterferenceResult can later read the signal result
                    // back from the monitor.
                    monitor.setSignalResult(result);
                    //开启干扰测试时，信号结果在干扰测试结束后一起显示
                    if (!sameFrequencyEnabled && !adjacentFrequencyEnabled) {
                        handler.post(() -> showSignal(result));
                    }
                    Executors.newCachedThreadPool().submit(new InterferenceTask());

                    // Cleared so stopTest has nothing left to cancel for this item.
                    signalTest = null;
                }
            });
        }
    }

    /**
     * Second item. It runs only when the same-channel or adjacent-channel check is enabled;
     * otherwise it goes straight on to WifiTask.
     */
    private class InterferenceTask implements Runnable {

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (!sameFrequencyEnabled && !adjacentFrequencyEnabled) {
                Executors.newCachedThreadPool().submit(new WifiTask());
                return;
            }
            // Spinners on the interference rows start only when signal is off. With signal on,
            // showInterferenceResult fills the signal row and the interference row together once
            // the scan ends.
            handler.post(this::scrollToWifiInterference);

            handler.post(this::scrollToSameInterference);

            interferenceTest = new FrequencyScanner();
            startInterferenceTest();
        }

        private void scrollToWifiInterference() {
            scrollToView(wifiInterferenceLayout);
            if (!signalEnabled) {
                startLoading(wifiInterferenceIcon);
            }
        }

        private void scrollToSameInterference() {
            scrollToView(sameInterferenceLayout);
            if (!signalEnabled) {
                startLoading(sameInterferenceIcon);
            }
        }
    }

    /**
     * Ping item. It first pings the DHCP gateway with 5 packets of size 32 and 2000 as the timeout
     * argument, then pings the configured targets in startPing.
     */
    private class WifiTask implements Runnable {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            //跳过Wifi质量
            if (!pingEnabled) {
                Executors.newCachedThreadPool().submit(new InternetTask());
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollToView(pingLayout);
                }
            });

            handler.post(new Runnable() {
                @Override
                public void run() {
                    startLoading(pingIcon);
                }
            });

            pingTester = new PingTester();
            DhcpInfo dhcpInfo = ((WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
            // The gateway ping is skipped when there is no DHCP info, or when the formatted
            // gateway equals the value ConfigManager2 holds under IP_MIN. In that case a failed
            // gateway record carrying that value is stored, and only the target pings run.
            if (dhcpInfo != null && !ConfigManager2.getInstance().getString("IP_MIN")
                    .equals(Formatter.formatIpAddress(dhcpInfo.gateway))) {
                String gateway = Formatter.formatIpAddress(dhcpInfo.gateway);
                PingConfig config = new PingConfig();
                config.setTestId(testId);
                config.setCount(5);
                config.setSize(32);
                pingTester.ping(config, gateway, 2000, new PingTester.PingCallback() {
                    @Override
                    public void onPingResult(PingTestResult result) {
                        processGatewayPingResult(result);
                    }
                });
            } else {
                PingTestResult ret = new PingTestResult();
                ret.setSuccess(false);
                ret.setAddress(ConfigManager2.getInstance().getString("IP_MIN"));
                monitor.setPingGatewayResult(ret);

                startPing();
            }
        }
    }

    /**
     * Second safety step. A stopped run marks isDns as -1. Without a network, DNS is recorded as
     * safe with 100 after two seconds. Otherwise, after two seconds, NetworkChecker.checkDns runs
     * on a pool thread, and a true result means hijacked.
     */
    private class DnsCheckTask implements Runnable {

        @Override
        public void run() {
            if (stopped) {
                capabilities.setIsDns(-1);
                monitor.setCapabilitiesResult(capabilities);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollToView(dnsLayout);
                    startLoading(dnsIcon);
                }
            });
            if (!NetworkUtil.isNetworkAvailable(context)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dnsResult.setText(getString(R.string.acceptance_ac_safe));
                        dnsResult.setVisibility(View.VISIBLE);
                        showScoreIcon(100, dnsIcon);
                        updateScore(100);
                        capabilities.setIsDns(0);
                        monitor.setCapabilitiesResult(capabilities);
                        Executors.newCachedThreadPool().submit(new FishingCheckTask());
                    }
                }, 2000L);
                return;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Executors.newCachedThreadPool().submit(() -> {
                        try {
                            boolean result = NetworkChecker.checkDns(context);
                            handler.post(() -> showDnsResult(result));
                        } catch (UnknownHostException e) {
                            logger.log("info", "test fail");
                            handler.post(() -> showDnsResult(false));
                        }
                    });
                }
            }, 2000L);
        }
    }

    /**
     * Last safety step. A stopped run marks isFishingWiFi as -1. The boolean from
     * NetworkChecker.isOnline is passed on as the fishing flag. Without a network, the row is
     * marked safe after two seconds.
     */
    private class FishingCheckTask implements Runnable {
        @Override
        public void run() {
            if (stopped) {
                capabilities.setIsFishingWiFi(-1);
                monitor.setCapabilitiesResult(capabilities);
                return;
            }
            startItemLoading(fishingLayout, fishingIcon);
            if (!NetworkUtil.isNetworkAvailable(context)) {
                markFishingSafe();
                return;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The row text is made visible before the check runs; showFishingResult sets
                    // its content.
                    fishingResult.setVisibility(View.VISIBLE);
                    Executors.newCachedThreadPool().submit(() -> {
                        boolean result = NetworkChecker.isOnline(context);
                        handler.post(() -> showFishingResult(result));
                    });
                }
            }, 2000L);
        }
    }

    /**
     * Encryption item, the first of the safety group. With safety disabled this is the end of the
     * chain, and it calls finishTest directly.
     */
    private class CapabilityCheckTask implements Runnable {
        /**
         * Runs on the main thread two seconds after the spinner starts. A failed capability load
         * scores -1. Otherwise the capability score is applied, and wifi types 0 and 1 read as not
         * safe. If the run was stopped in the meantime, the row is hidden and DNS never starts.
         */
        private void showCapabilityResult() {
            monitor.setCapabilitiesResult(capabilities);
            encryptionResult.setVisibility(View.VISIBLE);
            if (!capabilities.isSuccess()) {
                encryptionResult.setText(getString(R.string.acceptance_wifi_monitor_wifi_not_connect));
                showScoreIcon(-1, encryptionIcon);
                updateScore(-1);
            } else {
                showScoreIcon(capabilities.getScore(), encryptionIcon);
                updateScore(capabilities.getScore());
                //加密类型0、1视为不安全
                if (capabilities.getWifiType() != 0 && capabilities.getWifiType() != 1) {
                    encryptionResult.setText(getString(R.string.acceptance_ac_safe));
                } else {
                    encryptionResult.setText(getString(R.string.acceptance_ac_not_safe));
                }
            }

            if (stopped) {
                hideResult(encryptionResult, encryptionIcon);
                return;
            }
            Executors.newCachedThreadPool().submit(new DnsCheckTask());
        }

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (!safetyEnabled) {
                finishTest();
                return;
            }
            startItemLoading(encryptionLayout, encryptionIcon);
            handler.postDelayed(this::showCapabilityResult, 2000L);
        }
    }

    /**
     * Speed item. locating is set only by startTest; when it is false, the item is recorded as
     * failed without contacting a server. Otherwise a server is picked: the one found by this
     * activity's own GPS lookup, or else a fresh lookup or the saved one, depending on the
     * application-wide flag.
     */
    private class InternetTask implements Runnable {
        @Override
        public void run() {
            if (stopped) {
                return;
            }

            if (!internetEnabled) {
                Executors.newCachedThreadPool().submit(new WebTestTask());
                return;
            }
            // Set before any network work, so onWifiChanged can cancel the speed test if the
            // connection is lost.
            internetTesting = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollToView(internetLayout);
                }
            });
            handler.post(this::showInternetLoading);
            //开始测速
            if (!locating) {
                onInternetTestFailed();
                return;
            }
            internetTester = new InternetSpeedTester(context);
            //执行测速
            if (serverModel != null && gprsFlag) {
                // Repeated runs in this activity reuse the server chosen by its earlier GPS
                // lookup.
                runInternetTestOnServer();
                return;
            }
            if (!WlanAcceptanceApplication.getInstance().isGprsFlag()) {
                locateServer();
            } else {
                loadServerLocation();
            }
        }

        private void showInternetLoading() {
            startLoading(internetIcon);
        }
    }

    /**
     * Ends the speed phase for onWifiChanged, then starts web connectivity on the main thread.
     * When web is disabled it jumps to CapabilityCheckTask.
     */
    private class WebTestTask implements Runnable {
        @Override
        public void run() {
            internetTesting = false;
            if (stopped) {
                return;
            }
            handler.post(this::startWebTest);
        }

        private void startWebTest() {
            if (!webEnabled) {
                Executors.newCachedThreadPool().submit(new CapabilityCheckTask());
                return;
            }
            handler.post(this::scrollToWebLayout);
            handler.post(this::showWebIcon);

            webTester = new WebConnectTester();
            // Results go to processWebResult, which advances the chain only on code 2000.
            webTester.start(WifiMonitorTestActivity.this, buildWebConnectConfig(),
                    (code, result) -> handleWebResult(code, result));
        }

        private void handleWebResult(int code, WebTestResult result) {
            processWebResult(code, result);
        }

        private void showWebIcon() {
            startLoading(webConnectIcon);
        }

        private void scrollToWebLayout() {
            scrollToView(webConnectLayout);
        }
    }

    /**
     * The only place that sets locating. Runs begun through initTest(true) therefore get the
     * address lookup and speed test, while status-button runs keep whatever value locating already
     * has.
     */
    private void startTest() {
        locating = true;
        Executors.newCachedThreadPool().submit(new MonitorStartTask());
    }

    /**
     * Cancels the speed tester on a separate thread. The null check covers a test that already
     * finished and cleared the field.
     */
    public void stopInternetTest() {
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                if (internetTester != null) {
                    internetTester.cancel();
                }
            }
        });
    }

    // 读取设置
    private void loadSettings() {
        // itemCount must be zeroed here because the init*Items methods only add to it. With every
        // preference at its default (VMOS is always off): signal 1, same and adjacent together 1,
        // ping, internet, web and AP relation 4, safety 1, for a total of 7.
        itemCount = 0;
        vmosEnabled = false;
        signalEnabled = prefs.getBoolean("signal_strength", true);
        adjacentFrequencyEnabled = prefs.getBoolean("adjacent_frequency", true);
        sameFrequencyEnabled = prefs.getBoolean("same_frequency", true);
        pingEnabled = prefs.getBoolean("ping_check", true);
        webEnabled = prefs.getBoolean("web_connectivity", true);
        internetEnabled = prefs.getBoolean("internet_performance", true);
        safetyEnabled = prefs.getBoolean("network_encryption", true);
        apRelateEnabled = prefs.getBoolean("ap_association", true);
        initSignalItems();

        initSpeedItems();

        initSafetyItems();

        // Snapshot attached to each later run's monitor and written to the database by
        // buildResult.
        checkedConfig = new WifiMonitorChecked();
        checkedConfig.setSignal(signalEnabled);
        checkedConfig.setSafety(safetyEnabled);
        checkedConfig.setVmos(vmosEnabled);
        checkedConfig.setSameFre(sameFrequencyEnabled);
        checkedConfig.setAdjustFre(adjacentFrequencyEnabled);
        checkedConfig.setWebConnect(webEnabled);
        checkedConfig.setPing(pingEnabled);
        checkedConfig.setInternet(internetEnabled);
        checkedConfig.setApRelate(apRelateEnabled);

        timesConfig = new WifiMonitorTimes();
        timesConfig = SceneConfigUtil.loadMonitorTimes(context, false);
    }

    /**
     * Safety counts as one scored item. The ARP row stays hidden in both branches.
     */
    private void initSafetyItems() {
        LinearLayout safetyLayout = findViewById(R.id.ll_safety);
        if (safetyEnabled) {
            itemCount++;
            safetyLayout.setVisibility(View.VISIBLE);
            encryptionLayout.setVisibility(View.VISIBLE);
            arpLayout.setVisibility(View.GONE);
            dnsLayout.setVisibility(View.VISIBLE);
            fishingLayout.setVisibility(View.VISIBLE);
        } else {
            safetyLayout.setVisibility(View.GONE);
            encryptionLayout.setVisibility(View.GONE);
            arpLayout.setVisibility(View.GONE);
            dnsLayout.setVisibility(View.GONE);
            fishingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example: same-channel on with adjacent off adds 1, while both on add 2 and then subtract 1.
     * The shared interference row is shown if either check is on.
     */
    private void initSignalItems() {
        LinearLayout signalStrengthLayout = findViewById(R.id.ll_signal);
        if (signalEnabled || sameFrequencyEnabled || adjacentFrequencyEnabled) {
            signalStrengthLayout.setVisibility(View.VISIBLE);
            if (signalEnabled) {
                itemCount++;
                signalLayout.setVisibility(View.VISIBLE);
            } else {
                signalLayout.setVisibility(View.GONE);
            }

            if (sameFrequencyEnabled || adjacentFrequencyEnabled) {
                wifiInterferenceLayout.setVisibility(View.VISIBLE);
            } else {
                wifiInterferenceLayout.setVisibility(View.GONE);
            }

            if (sameFrequencyEnabled) {
                itemCount++;
            } else {
                sameInterferenceLayout.setVisibility(View.GONE);
            }

            if (adjacentFrequencyEnabled) {
                itemCount++;
            } else {
                adjacentInterferenceLayout.setVisibility(View.GONE);
            }
            //同频和邻频合并为一项计分
            if (sameFrequencyEnabled && adjacentFrequencyEnabled) {
                itemCount--;
            }
        } else {
            signalStrengthLayout.setVisibility(View.GONE);
            signalLayout.setVisibility(View.GONE);
            sameInterferenceLayout.setVisibility(View.GONE);
            adjacentInterferenceLayout.setVisibility(View.GONE);
            wifiInterferenceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The speed section header is hidden only when all five speed items are off. Each enabled item
     * adds one to itemCount.
     */
    private void initSpeedItems() {
        LinearLayout speedLayout = findViewById(R.id.ll_speed);
        if (!pingEnabled && !internetEnabled && !webEnabled && !apRelateEnabled && !vmosEnabled) {
            speedLayout.setVisibility(View.GONE);
        } else {
            speedLayout.setVisibility(View.VISIBLE);
        }
        if (pingEnabled) {
            itemCount++;
            pingLayout.setVisibility(View.VISIBLE);
        } else {
            pingLayout.setVisibility(View.GONE);
        }
        if (internetEnabled) {
            itemCount++;
            internetLayout.setVisibility(View.VISIBLE);
        } else {
            internetLayout.setVisibility(View.GONE);
        }
        if (webEnabled) {
            itemCount++;
            webConnectLayout.setVisibility(View.VISIBLE);
        } else {
            webConnectLayout.setVisibility(View.GONE);
        }
        if (apRelateEnabled) {
            itemCount++;
            apRelateLayout.setVisibility(View.VISIBLE);
        } else {
            apRelateLayout.setVisibility(View.GONE);
        }
        if (vmosEnabled) {
            itemCount++;
            vmosLayout.setVisibility(View.VISIBLE);
        } else {
            vmosLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 停止测试
     */
    public void stopTest() {
        // Set first, so any task that runs next returns at its stopped check. Queued handler posts
        // are then dropped, and the testers are cancelled off the main thread. testId is left
        // unchanged, so callbacks still in flight pass their id check, but the tasks they submit
        // return at once.
        stopped = true;
        hideResult(signalResult, signalIcon);
        hideResult(sameInterferenceResult, sameInterferenceIcon);
        hideResult(adjacentInterferenceResult, adjacentInterferenceIcon);
        hideResult(wifiInterferenceResult, wifiInterferenceIcon);
        hideResult(pingResult, pingIcon);
        hideResult(internetResult, internetIcon);
        hideResult(webConnectResult, webConnectIcon);
        hideResult(apRelateResult, apRelateIcon);
        hideResult(encryptionResult, encryptionIcon);
        hideResult(dnsResult, dnsIcon);
        hideResult(arpFraudResult, arpIcon);
        hideResult(fishingResult, fishingIcon);
        handler.removeCallbacksAndMessages(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (signalTest != null) {
                    signalTest.cancel();
                }
                if (interferenceTest != null) {
                    interferenceTest.cancel();
                }
                if (pingTester != null) {
                    pingTester.cancel();
                }
                if (internetTester != null) {
                    internetTester.cancel();
                }
                if (webTester != null) {
                    webTester.cancel();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_status_button) {
            // A tap within two seconds of the last accepted one only shows a toast.
            if (SystemClock.uptimeMillis() - lastClickTime < 2000L) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_ping_toast));
                return;
            }
            lastClickTime = SystemClock.uptimeMillis();
            // When idle, a tap starts a new run; the button text changes now, but testing flips
            // only once onWifiInfoResult begins the chain. During a run, a tap asks whether to
            // stop.
            if (!testing) {
                statusButton.setText(ResourceUtil.getString(R.string.acceptance_stop_test, this));
                Executors.newCachedThreadPool().submit(new MonitorStartTask());
            } else {
                showExitDialog();
            }
        } else if (id == R.id.tv_ssid) {
            // Network settings open only while stopped, matching the arrow that updateSsid adds.
            if (stopped) {
                NetworkUtil.openNetworkSettings(context);
            }
        } else if (id == R.id.iv_second) {
            openPageWithConfirm(id);
        } else if (id == R.id.iv_first) {
            openPageWithConfirm(id);
        }
    }

    /**
     * During a run, confirming shows the stop dialog, flips testing and opens the page at once.
     * The run actually stops only if the user also confirms the stop dialog.
     */
    private void openPageWithConfirm(int id) {
        //正在测试时
        if (!stopped) {
            new ConfirmDialog(this,
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            showExitDialog();
                            testing = !testing;
                            openSettingsOrHistory(id);
                        }
                    }).setMessage(ResourceUtil.getString(R.string.acceptance_is_sure_stop, this)).show();
        } else {
            openSettingsOrHistory(id);
        }
    }

    /**
     * Confirming stops the run and shows the failed panel with the partial score reached so far.
     * setCancelable(false) means only the dialog's own buttons close it.
     */
    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                stopTest();
                statusButton.setText(ResourceUtil.getString(R.string.acceptance_re_check, WifiMonitorTestActivity.this));
                scoreText.setText("" + score);
                resultIcon.setImageResource(R.mipmap.test_failed);
                resultText.setText(getString(R.string.acceptance_speed_fail_title));
                switchLayout(resultLayout, scrollLayout);
                updateSsid();
                testing = false;
            }
        });
        dialog.setCancelable(false);
        dialog.setMessage(
                ResourceUtil.getString(R.string.acceptance_is_sure_exit, this)).show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false consumes no message.
        return false;
    }

    private void openSettingsOrHistory(int id) {
        //跳转历史记录页或设置页
        if (id == R.id.iv_second) {
            startActivity(new Intent(this, WifiMonitorHistoryListActivity.class));
        } else if (id == R.id.iv_first) {
            Intent i = new Intent(this, WifiMonitorSettingsActivity.class);
            i.putExtra("isQuick", false);
            i.putExtra("isAdd", false);
            startActivity(i);
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_wifi_monitor_title, this),
                this);
        titleBar.setFirstIcon(R.mipmap.setting_newucd, this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        // The help icon shows the tip dialog when location is off or on Android 9 and later.
        // infoNum only decides whether the dialog appears.
        titleBar.setThirdIcon(R.mipmap.help,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int infoNum = 0;
                        //未开启位置开关
                        if (!LocationSettings.isLocationEnabled(WifiMonitorTestActivity.this)) {
                            infoNum++;
                        }
                        //安卓9.0，wifi信息不可见
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            infoNum += 2;
                        }
                        if (infoNum > 0) {
                            new TipDialog2(WifiMonitorTestActivity.this).show();
                        }
                    }
                });
        // The help icon is hidden while location is on. LocationReceiver keeps it in step when the
        // setting changes.
        if (LocationSettings.isLocationEnabled(this)) {
            titleBar.hideThirdIcon();
        }
    }

    private void findViews() {
        addressView = (MarqueeTextView) findViewById(R.id.tv_address);
        statusButton = findViewById(R.id.tv_status_button);
        monitorWebView = findViewById(R.id.wv_monitor_test);
        monitorWebView2 = findViewById(R.id.wv_monitor_test2);
        monitorWebView3 = findViewById(R.id.wv_monitor_test3);
        ssidView = findViewById(R.id.tv_ssid);
        scrollView = findViewById(R.id.sv_monitor);
        //安全
        dnsLayout = findViewById(R.id.rl_dns_hijacking);
        fishingLayout = findViewById(R.id.rl_fishing_wifi);
        arpLayout = findViewById(R.id.rl_arp_fraud);
        dnsResult = findViewById(R.id.tv_dns_hijacking_result);
        fishingResult = findViewById(R.id.tv_fishing_wifi_result);
        arpFraudResult = findViewById(R.id.tv_arp_fraud_result);
        dnsIcon = findViewById(R.id.iv_dns_hijacking_icon);
        arpIcon = findViewById(R.id.iv_arp_fraud_icon);
        fishingIcon = findViewById(R.id.iv_fishing_wifi_icon);

        //全部
        vmosLayout = findViewById(R.id.rl_vmos);
        signalLayout = findViewById(R.id.rl_signal);

        sameInterferenceLayout = findViewById(R.id.rl_same_interference);
        adjacentInterferenceLayout = findViewById(R.id.rl_adjacent_interference);
        wifiInterferenceLayout = findViewById(R.id.rl_wifi_interference);
        pingLayout = findViewById(R.id.rl_ping);
        internetLayout = findViewById(R.id.rl_internet);
        webConnectLayout = findViewById(R.id.rl_web_connect);
        apRelateLayout = findViewById(R.id.rl_ap_relate);
        encryptionLayout = findViewById(R.id.rl_encryption);

        //各种项的提示信息
        signalIcon = findViewById(R.id.iv_signal_icon);
        signalResult = findViewById(R.id.tv_signal_result);
        sameInterferenceIcon = findViewById(R.id.iv_same_interference_icon);
        sameInterferenceResult = findViewById(R.id.tv_same_interference_result);
        adjacentInterferenceIcon = findViewById(R.id.iv_adjacent_interference_icon);
        adjacentInterferenceResult = findViewById(R.id.tv_adjacent_interference_result);
        wifiInterferenceIcon = findViewById(R.id.iv_wifi_interference_icon);
        wifiInterferenceResult = findViewById(R.id.tv_wifi_interference_result);
        pingIcon = findViewById(R.id.iv_ping_icon);
        pingResult = findViewById(R.id.tv_ping_result);
        internetIcon = findViewById(R.id.iv_internet_icon);
        internetResult = findViewById(R.id.tv_internet_result);
        webConnectIcon = findViewById(R.id.iv_web_connect_icon);
        webConnectResult = findViewById(R.id.tv_web_connect_result);
        apRelateIcon = findViewById(R.id.iv_ap_relate_icon);
        apRelateResult = findViewById(R.id.tv_ap_relate_result);
        encryptionIcon = findViewById(R.id.iv_encryption_icon);
        encryptionResult = findViewById(R.id.tv_encryption_result);
    }

    private void initResultViews() {
        includeLayout = findViewById(R.id.scroll_and_result_include);
        // Despite the names, resultLayout wraps the running score panel (the test_scroll ids) and
        // scrollLayout wraps the final result panel (the test_result ids).
        // switchLayout(scrollLayout, resultLayout) shows the running score, and the reverse order
        // shows the outcome.
        resultLayout = includeLayout.findViewById(R.id.test_scroll_ll);
        scoreText = includeLayout.findViewById(R.id.test_scroll_tv);
        scrollLayout = includeLayout.findViewById(R.id.test_result_ll);
        resultText = includeLayout.findViewById(R.id.test_result_tv);
        resultIcon = includeLayout.findViewById(R.id.test_result_iv);
        videoContainer = findViewById(R.id.videoContrainerLayout);
        // Nothing in this activity makes the video container visible.
        videoContainer.setVisibility(View.GONE);
    }

    /**
     * Saves the current acceptance scene, loads the shared spinner animation, sets up the three
     * web views and reloads settings. Only isFirstInFlag true starts a run.
     */
    private void initTest(boolean isFirstInFlag) {
        SceneConfigUtil.saveSceneSettings(context, SceneConfigUtil.getAcceptanceScene(context));
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        initWebView(monitorWebView);
        initWebView(monitorWebView2);
        initWebView(monitorWebView3);
        loadSettings();
        if (isFirstInFlag) {
            startTest();
        }
    }

    private void initWebView(SafeWebView webView) {
        // JavaScript stays disabled. The bridge object is registered under the same name that its
        // toString returns.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.addJavascriptInterface(new JsBridge(), "injectedObject");
    }

    private void onFirstDialogDismissed(DialogInterface dialog) {
        // Storing the flag keeps the tip from showing again on later launches.
        SettingsStore.getInstance(WifiMonitorTestActivity.this).putBoolean("has_the_dialog_shown", true);
        boolean isFirstInFlag = true;
        initTest(isFirstInFlag);
    }

    private void onResumeDialogDismissed(DialogInterface dialog) {
        SettingsStore.getInstance(WifiMonitorTestActivity.this).putBoolean("has_the_dialog_shown", true);
        // Same as the first-launch case, except that settings are reloaded without starting a run.
        boolean isFirstInFlag = false;
        initTest(isFirstInFlag);
    }

    /**
     * Pings the configured targets in order with count and size from timesConfig, skipping any
     * that are null or empty; addresses A, empty and C give the list [A, C]. The results go to
     * processPingResult. The three fields stay set so showPingResult can match results to
     * addresses.
     */
    private void startPing() {
        pingAddress = timesConfig.getPingAddress();
        pingAddressOther = timesConfig.getPingAddressOther();
        pingAddressAnother = timesConfig.getPingAddressAnother();
        PingConfig pingConfig = new PingConfig();
        int size = timesConfig.getPingSize();
        int count = timesConfig.getPingTime();

        pingConfig.setTestId(testId);
        pingConfig.setCount(count);
        pingConfig.setSize(size);

        List<String> addressList = new ArrayList<String>(16);
        if (pingAddress != null && !pingAddress.isEmpty()) {
            addressList.add(pingAddress);
        }
        if (pingAddressOther != null && !pingAddressOther.isEmpty()) {
            addressList.add(pingAddressOther);
        }
        if (pingAddressAnother != null && !pingAddressAnother.isEmpty()) {
            addressList.add(pingAddressAnother);
        }
        pingTester.pingAll(pingConfig, addressList, 2000, result -> processPingResult(result));
    }

    /**
     * Null Wi-Fi info ends the run with the network-error toast. Otherwise the info is stored, and
     * unless this is the info-only first pass, the chain starts with SignalTestTask. This is the
     * only place where stopped becomes false.
     */
    private void onWifiInfoResult(WifiInfoBean wifiInfoBean) {
        if (wifiInfoBean == null) {
            showNetworkError();
        } else {
            monitor.setWifiInfoBean(wifiInfoBean);
            if (!firstInFlag) {
                stopped = false;
                handler.post(this::showStopText);
                Executors.newCachedThreadPool().submit(new SignalTestTask());
                // testing is flipped, not assigned. showTestFailed and the exit dialog set it
                // back to false, which keeps onClick choosing between start and stop correctly.
                testing = !testing;
            }
            firstInFlag = false;
        }
    }

    private void showStopText() {
        statusButton.setText(ResourceUtil.getString(R.string.acceptance_stop_test, this));
    }

    /**
     * Can be called from any thread, because both the toast and the failed panel are posted to the
     * main thread.
     */
    private void showNetworkError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.getInstance().showToast(context,
                        ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_net_error_toast,
                                WifiMonitorTestActivity.this));
                showTestFailed();
            }
        });
    }

    /**
     * Resets testing so the next status tap starts a new run, and relabels the button as re-check.
     */
    private void showTestFailed() {
        scoreText.setText("" + score);
        resultIcon.setImageResource(R.mipmap.test_failed);
        resultText.setText(getString(R.string.acceptance_speed_fail_title));
        switchLayout(resultLayout, scrollLayout);
        statusButton.setVisibility(View.VISIBLE);
        statusButton.setText(ResourceUtil.getString(R.string.acceptance_re_check, this));
        testing = false;
        signalIcon.setVisibility(View.GONE);
    }

    /**
     * Stores the time and final score in preferences, writes the report through buildResult,
     * passes it to the simple result screen and closes this one.
     */
    private void showTestSuccess() {
        scoreText.setText("" + score);
        resultIcon.setImageResource(R.mipmap.test_success);
        resultText.setText(getString(R.string.acceptance_speed_success_title));
        switchLayout(resultLayout, scrollLayout);
        statusButton.setVisibility(View.GONE);
        prefs.putBoolean("IsFirstWifiTest", false);
        prefs.putString("WifiMonitorTime", monitor.getWifiMonitorTime());
        prefs.putInt("WifiMonitorScore", score);
        WifiMonitorResult result = buildResult();
        Intent intent = new Intent(this, WifiMonitorSimpleResultActivity.class);
        intent.putExtra("WifiMonitorResult", result);
        startActivity(intent);
        finish();
    }

    //所有测试项结束后汇总分数
    private void finishTest() {
        // A stopped run never reaches the report.
        if (stopped) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusButton.setText(getString(R.string.acceptance_acceptancereport_accepted));
                statusButton.setClickable(false);
                // A negative total is shown and saved as 0.
                if (score < 0) {
                    score = 0;
                }
                monitor.setWifiMonitorScore(score);
                showTestSuccess();
            }
        });
    }

    private void switchLayout(LinearLayout hideLayout, LinearLayout showLayout) {
        hideLayout.setVisibility(View.GONE);
        showLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The address lookup runs on a pool thread only when locating is set. Otherwise the fail text
     * is stored and showFallbackAddress fills the view. Wi-Fi info is requested in both cases, and
     * its callback drives the rest of the run.
     */
    private void loadLocationAndWifiInfo() {
        if (locating) {
            Executors.newCachedThreadPool().submit(() -> {
                requestAddress();
            });
        } else {
            String fail = getString(R.string.acceptance_drive_lcoal_fail);
            monitor.setProvince(fail);
            monitor.setCountry(fail);
            monitor.setWifiMonitorAddress(fail);
            handler.post(this::showFallbackAddress);
        }
        new WifiInfoHelper().requestWifiInfo(context, bean -> onWifiInfoResult(bean));
    }

    private void requestAddress() {
        LocationUtils.getInstance().requestAddress(context,
                (address, province, country) -> onAddressResult(address, province, country));
    }

    /**
     * Replaces the three placeholder values in the monitor and posts the address to the view.
     */
    private void onAddressResult(String address, String province, String country) {
        monitor.setWifiMonitorAddress(address);
        monitor.setProvince(province);
        monitor.setCountry(country);
        handler.post(() -> showAddress(address));
    }

    private void showAddress(String address) {
        addressView.setText(address);
    }

    private void showFallbackAddress() {
        addressView.setText(pingAddress);
    }

    private void loadCapabilities() {
        capabilities = new CapabilitiesLoader().load(context);
    }

    /**
     * Thresholds come from settings with defaults -75 and -60 and are passed in that order:
     * same-channel first, adjacent second.
     */
    private void startInterferenceTest() {
        int[] thresholds = new int[2];
        SettingsStore settings = SettingsStore.getInstance(context);
        thresholds[0] = settings.getInt("same_frequency_excellent", -75);
        thresholds[1] = settings.getInt("adjacent_frequency_good", -60);
        interferenceTest.start(context, testId, thresholds, new FrequencyScanner.Callback() {
            // Runs on the main thread. It shows the deferred signal result first and then the
            // interference result, so both update the score in that order.
            private void showInterferenceResult() {
                if (signalEnabled) {
                    showSignalResult(monitor.getSignalResult());
                }
                showFrequencyResult(monitor.getFrequencySameResult(), monitor.getFrequencyAdjustResult());
            }

            @Override
            public void onInterferenceResult(int id, InterferenceTestResult result) {
                if (testId != id) {
                    return;
                }
                // The combined interference result is kept only when both checks ran.
                if (sameFrequencyEnabled && adjacentFrequencyEnabled) {
                    monitor.setInterferenceTestResult(result);
                }
            }

            @Override
            public void onFrequencyResult(int id, FrequencyTestResult sameResult,
                    FrequencyTestResult adjacentResult, String sameInfo, String adjacentInfo) {
                if (testId != id) {
                    return;
                }
                // Only enabled results are stored, so a disabled side stays null for
                // showFrequencyResult.
                if (sameFrequencyEnabled) {
                    monitor.setFrequencySameResult(sameResult);
                }
                if (adjacentFrequencyEnabled) {
                    monitor.setFrequencyAdjustResult(adjacentResult);
                }
                handler.post(() -> showInterferenceResult());
                Executors.newCachedThreadPool().submit(new WifiTask());
                // Cleared so stopTest does not try to cancel a finished scan.
                interferenceTest = null;
            }
        });
    }

    /**
     * Starts the speed test, then saves the server for reuse only if its longitude or latitude is
     * non-zero. Servers rebuilt from preferences in this file set only URL and sponsor.
     */
    private void runInternetTestOnServer() {
        runInternetTest(serverModel);
        if (MathUtils.compareDouble(serverModel.getLongitude(), 0.0) != 0
                || MathUtils.compareDouble(serverModel.getLatitude(), 0.0) != 0) {
            prefs.putString("recent_server_model_address", serverModel.getUrl());
            prefs.putString("recent_server_model_name", serverModel.getSponsor());
            prefs.putFloat("recent_server_model_latitude", MathUtils.toFloat(serverModel.getLatitude()));
            prefs.putFloat("recent_server_model_longitude", MathUtils.toFloat(serverModel.getLongitude()));
        }
    }

    /**
     * With GPS on, GpsServiceUtil picks a server. On success it sets both GPRS flags so later runs
     * reuse that server; on error the item fails. With GPS off, the last saved server is used, and
     * the item fails if there is none.
     */
    private void locateServer() {
        if (GpsChecker.isGpsEnabled(context)) {
            new GpsServiceUtil(context, new GpsServiceUtil.LocationCallback2() {
                @Override
                public void onError(String message) {
                    onInternetTestFailed();
                }

                @Override
                public void onServerSelected(ServerModel model) {
                    WlanAcceptanceApplication.getInstance().setGprsFlag(true);
                    gprsFlag = true;
                    serverModel = model;
                    runInternetTestOnServer();
                }

                @Override
                public void onLocationUpdate(double latitude, double longitude) {
                }
            }).startLocation();
        } else {
            String lastHost = prefs.getString("recent_server_model_address", "");
            String lastName = prefs.getString("recent_server_model_name", "");
            if (NetworkStrings.isNullOrEmpty(lastHost) || NetworkStrings.isNullOrEmpty(lastName)) {
                onInternetTestFailed();
                return;
            }
            ServerModel model = new ServerModel();
            model.setUrl(lastHost);
            model.setSponsor(lastName);
            serverModel = model;
            runInternetTestOnServer();
        }
    }

    /**
     * Passes internet_performance_time (default 1) as the count. The handler is set before the
     * test starts, and results come back through onInternetResult, filtered by testId.
     */
    private void runInternetTest(ServerModel model) {
        logger.log("error", " interNetTest.... ");
        int times = prefs.getInt("internet_performance_time", 1);
        // 初始化测速功能用到的Handler
        internetTester.setHandler(handler);
        internetTester.runSpeedTest(testId, model, times, (id, result) -> onInternetResult(id, result));
    }

    /**
     * Results of an earlier run are dropped. Otherwise the result is stored, and the display,
     * which also advances the chain, is posted to the main thread.
     */
    private void onInternetResult(int id, InternetPerformanceTest result) {
        if (testId != id) {
            return;
        }
        monitor.setInternetPerformanceResult(result);
        handler.post(() -> showInternetResult(result));
    }

    /**
     * Clears the application-wide flag so the next run looks for a server again, records a failed
     * result, shows the failure with -1 and moves on to web testing. It is called both from pool
     * threads and from showInternetResult on the main thread.
     */
    private void onInternetTestFailed() {
        WlanAcceptanceApplication.getInstance().setGprsFlag(false);
        InternetPerformanceTest test = new InternetPerformanceTest();
        handler.post(new Runnable() {
            @Override
            public void run() {
                internetResult.setVisibility(View.VISIBLE);
                internetResult.setText(getString(R.string.acceptance_wifi_monitor_test_fail));
                showScoreIcon(-1, internetIcon);
                updateScore(-1);
            }
        });
        test.setSuccess(false);
        monitor.setInternetPerformanceResult(test);
        Executors.newCachedThreadPool().submit(new WebTestTask());
        internetTester = null;
    }

    /**
     * Example: upload 90 plus download 80 gives 170, and updateScore receives 170 / 2 = 85. The
     * value halved through MathUtils picks the text and icon: 85 or more reads excellent, 70 or
     * more good, 0 or more poor, below 0 failed.
     */
    private void showInternetResult(InternetPerformanceTest result) {
        internetResult.setVisibility(View.VISIBLE);
        if (!result.isSuccess()) {
            onInternetTestFailed();
            return;
        }
        int downloadScore = result.getDownloadScore();
        // This local score hides the field; the total changes only through updateScore.
        int score = result.getUploadScore() + downloadScore;
        int divideScore = MathUtils.divideInts(MathUtils.truncateToInt(score), 2);
        if (divideScore >= 85) {
            internetResult.setText(getString(R.string.acceptance_wifi_monitor_speed_internet_excellent));
        } else if (divideScore >= 70) {
            internetResult.setText(getString(R.string.acceptance_wifi_monitor_speed_internet_good));
        } else if (divideScore >= 0) {
            internetResult.setText(getString(R.string.acceptance_wifi_monitor_speed_internet_bad));
        } else {
            internetResult.setText(getString(R.string.acceptance_speed_fail_title));
        }
        showScoreIcon(divideScore, internetIcon);
        updateScore(score / 2);
        Executors.newCachedThreadPool().submit(new WebTestTask());
        internetTester = null;
    }

    /**
     * Called by the ping tester. It stores the target results, posts the display and goes on to
     * InternetTask.
     */
    private void processPingResult(PingTestResult testResult) {
        monitor.setPingResult(testResult);
        handler.post(this::refreshPingResult);
        Executors.newCachedThreadPool().submit(new InternetTask());

        pingTester = null;
    }

    /**
     * Codes other than 2000 are dropped here, and CapabilityCheckTask is not started for them.
     */
    private void processWebResult(int code, WebTestResult result) {
        if (2000 != code) {
            return;
        }
        monitor.setWebConnectResult(result);
        handler.post(() -> showWebResult(result));

        Executors.newCachedThreadPool().submit(new CapabilityCheckTask());

        webTester = null;
    }

    /**
     * A missing average or loss becomes "0" before scoring. Each string is parsed with
     * MathUtils.stringToDouble, converted by truncateToInt and scored by WifiScoreCalculator, and
     * both scores are stored on the result.
     */
    private void processGatewayPingResult(PingTestResult result) {
        if (result.getPingAvg() == null) {
            result.setPingAvg("0");
        }

        int tempPingScore = WifiScoreCalculator.scoreLatencyOver(MathUtils.truncateToInt(
                MathUtils.stringToDouble(result.getPingAvg())));

        result.setPingScore(tempPingScore);
        if (result.getPingLost() == null) {
            result.setPingLost("0");
        }
        int tempLostScore = WifiScoreCalculator.scorePingLoss(MathUtils.truncateToInt(
                MathUtils.stringToDouble(result.getPingLost())));
        result.setPingLostScore(tempLostScore);
        monitor.setPingGatewayResult(result);

        // The target pings start only after the gateway result is stored.
        startPing();
    }

    private void refreshPingResult() {
        showPingResult();
    }

    /**
     * Only the gateway result is scored, as the mean of the latency and loss scores: 90 and 100
     * give 95, which reads excellent. A failed or skipped gateway shows time-out and scores -1.
     * Target outcomes are then copied into addressSuccess, keyed by address.
     */
    private void showPingResult() {
        pingResult.setVisibility(View.VISIBLE);
        PingTestResult pingGatewayResult = monitor.getPingGatewayResult();
        if (pingGatewayResult.isSuccess()) {
            int pingLostScore = pingGatewayResult.getPingLostScore();
            int pingScore = (pingGatewayResult.getPingScore() + pingLostScore) / 2;
            if (pingScore >= 85) {
                pingResult.setText(getString(R.string.acceptance_wifi_monitor_speed_ping_excellent));
            } else if (pingScore >= 70) {
                pingResult.setText(getString(R.string.acceptance_wifi_monitor_speed_ping_good));
            } else {
                pingResult.setText(getString(R.string.acceptance_wifi_monitor_speed_ping_bad));
            }
            showScoreIcon(pingScore, pingIcon);
            updateScore(pingScore);
        } else {
            pingResult.setText(getString(R.string.acceptance_wifi_monitor_test_time_out));
            showScoreIcon(-1, pingIcon);
            updateScore(-1);
        }
        PingTestResult pingTargetsResult = monitor.getPingResult();
        addressSuccess.put(pingAddress, pingTargetsResult.isSuccessPing());
        if (pingAddressOther != null && !pingAddressOther.isEmpty()) {
            addressSuccess.put(pingAddressOther, pingTargetsResult.isSuccessPingOther());
        }
        if (pingAddressAnother != null && !pingAddressAnother.isEmpty()) {
            addressSuccess.put(pingAddressAnother, pingTargetsResult.isSuccessPingAnother());
        }
    }

    /**
     * Bundles the three web targets, the connect time, the run id and the per-address ping
     * outcomes into one config for WebConnectTester.
     */
    private WebConnectConfig buildWebConnectConfig() {
        int webConnectTime = timesConfig.getWebConnectTime();
        String webAddress = timesConfig.getWebAddress();
        String webAddressOther = timesConfig.getWebAddressOther();
        String webAddressAnother = timesConfig.getWebAddressAnother();
        WebConnectConfig config = new WebConnectConfig();
        config.setWebAddress(webAddress);
        config.setWebAddressOther(webAddressOther);
        config.setWebAddressAnother(webAddressAnother);
        config.setWebConnectTime(webConnectTime);
        config.setTestId(testId);
        config.setPingResults(addressSuccess);
        return config;
    }

    /**
     * A failure on any site counts as a failure of the whole item: success is set false on the
     * stored result and the item scores -1. The site fields are copied onto the stored result in
     * both branches.
     */
    private void showWebResult(WebTestResult result) {
        webConnectResult.setVisibility(View.VISIBLE);
        if (!result.isSuccessAll()) {
            webConnectResult.setText(getString(R.string.acceptance_wifi_monitor_test_time_out));
            monitor.getWebConnectResult().setSuccess(false);
            showScoreIcon(-1, webConnectIcon);
            updateScore(-1);
        } else {
            int score = result.getScore();
            if (score >= 85) {
                webConnectResult.setText(getString(R.string.acceptance_wifi_monitor_speed_web_excellent));
            } else if (score >= 70) {
                webConnectResult.setText(getString(R.string.acceptance_wifi_monitor_speed_web_good));
            } else {
                webConnectResult.setText(getString(R.string.acceptance_wifi_monitor_speed_web_bad));
            }
            showScoreIcon(score, webConnectIcon);
            updateScore(score);
        }
        monitor.getWebConnectResult().setWebSite(result.getWebSite());
        monitor.getWebConnectResult().setWebSiteOther(result.getWebSiteOther());
        monitor.getWebConnectResult().setWebSiteAnother(result.getWebSiteAnother());
    }

    /**
     * Uses the same 85 and 70 bands as showScoreIcon. An unsuccessful measurement scores -1.
     */
    private void showSignalResult(SignalTestResult result) {
        signalResult.setVisibility(View.VISIBLE);
        if (result.ismSignalSuccess()) {
            int signalScore = result.getScore();
            if (signalScore >= 85) {
                signalResult.setText(getString(R.string.acceptance_wifi_monitor_signal_strength_excellent));
            } else if (signalScore >= 70) {
                signalResult.setText(getString(R.string.acceptance_wifi_monitor_signal_strength_good));
            } else {
                signalResult.setText(getString(R.string.acceptance_wifi_monitor_signal_strength_bad));
            }
            showScoreIcon(signalScore, signalIcon);
            updateScore(signalScore);
        } else {
            signalResult.setText(getString(R.string.acceptance_wifi_monitor_test_fail));
            showScoreIcon(-1, signalIcon);
            updateScore(-1);
        }
    }

    /**
     * With both checks on, same 80 and adjacent 60 give (60 + 80) / 2 = 70, which reads good. With
     * one check on, the other result is null and counts as 0, so same 90 alone stays 90. When both
     * results are null the item fails, but -1 reaches updateScore only if the checks were not both
     * enabled.
     */
    private void showFrequencyResult(FrequencyTestResult sameResult, FrequencyTestResult adjacentResult) {
        wifiInterferenceResult.setVisibility(View.VISIBLE);
        int frequencyScore = 0;
        if (sameResult == null && adjacentResult == null) {
            wifiInterferenceResult.setText(getString(R.string.acceptance_wifi_monitor_test_fail));
            showScoreIcon(-1, wifiInterferenceIcon);
            if (!adjacentFrequencyEnabled || !sameFrequencyEnabled) {
                updateScore(-1);
            }
            return;
        }
        int sameScore = sameResult == null ? 0 : sameResult.getScore();
        if (adjacentResult != null) {
            frequencyScore = adjacentResult.getScore();
        }
        frequencyScore += sameScore;
        //同频与邻频都测试时取平均分
        if (sameFrequencyEnabled && adjacentFrequencyEnabled) {
            frequencyScore /= 2;
        }
        if (frequencyScore >= 85) {
            wifiInterferenceResult.setText(getString(R.string.acceptance_wifi_monitor_signal_frequency_excellent));
        } else if (frequencyScore >= 70) {
            wifiInterferenceResult.setText(getString(R.string.acceptance_wifi_monitor_signal_frequency_good));
        } else {
            wifiInterferenceResult.setText(getString(R.string.acceptance_wifi_monitor_signal_frequency_bad));
        }
        showScoreIcon(frequencyScore, wifiInterferenceIcon);
        updateScore(frequencyScore);
    }

    /**
     * A hijack zeroes both the row score and the capability score and sets isDns to 1; otherwise
     * the row scores 100 and isDns is 0. If the run was stopped during the lookup, the row is
     * hidden and the chain ends here.
     */
    private void showDnsResult(boolean hijacked) {
        if (hijacked) {
            dnsResult.setText(getString(R.string.acceptance_ac_not_safe));
            dnsResult.setVisibility(View.VISIBLE);
            showScoreIcon(0, dnsIcon);
            updateScore(0);
            capabilities.setScore(0);
            capabilities.setIsDns(1);
        } else {
            dnsResult.setText(getString(R.string.acceptance_ac_safe));
            dnsResult.setVisibility(View.VISIBLE);
            showScoreIcon(100, dnsIcon);
            updateScore(100);
            capabilities.setIsDns(0);
        }
        monitor.setCapabilitiesResult(capabilities);
        if (stopped) {
            hideResult(dnsResult, dnsIcon);
            return;
        }
        Executors.newCachedThreadPool().submit(new FishingCheckTask());
    }

    /**
     * Follows the same pattern as the DNS result. When the run is not stopped, this is the last
     * step and it calls finishTest.
     */
    private void showFishingResult(boolean fishing) {
        if (fishing) {
            fishingResult.setText(getString(R.string.acceptance_ac_not_safe));
            showScoreIcon(0, fishingIcon);
            updateScore(0);
            capabilities.setScore(0);
            capabilities.setIsFishingWiFi(1);
            monitor.setCapabilitiesResult(capabilities);
        } else {
            fishingResult.setText(getString(R.string.acceptance_ac_safe));
            showScoreIcon(100, fishingIcon);
            updateScore(100);
            capabilities.setIsFishingWiFi(0);
            monitor.setCapabilitiesResult(capabilities);
        }
        if (stopped) {
            hideResult(fishingResult, fishingIcon);
            return;
        }
        finishTest();
    }

    /**
     * Offline fallback: after two seconds the row is treated as safe with a score of 100, and the
     * run finishes.
     */
    private void markFishingSafe() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fishingResult.setVisibility(View.VISIBLE);
                fishingResult.setText(getString(R.string.acceptance_ac_safe));
                showScoreIcon(100, fishingIcon);
                updateScore(100);
                capabilities.setIsFishingWiFi(0);
                monitor.setCapabilitiesResult(capabilities);
                finishTest();
            }
        }, 2000L);
    }

    /**
     * Every item result passes through here, with -1 marking a failed item. The new total is
     * whatever WifiScoreCalculator.applyRetryPenalty returns for the previous total, the item
     * score and itemCount, and it is written to both score fields. The running panel is brought
     * forward only while a run is active.
     */
    private void updateScore(int score) {
        int netScore = WifiScoreCalculator.applyRetryPenalty(previousScore, score, itemCount);
        this.score = netScore;
        scoreText.setText(String.valueOf(netScore));
        previousScore = this.score;
        if (stopped) {
            return;
        }
        switchLayout(scrollLayout, resultLayout);
    }

    /**
     * Can be called from pool threads, because the scroll and the spinner are both posted together
     * to the main thread.
     */
    private void startItemLoading(RelativeLayout layout, ImageView icon) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollToView(layout);
                startLoading(icon);
            }
        });
    }

    /**
     * Waits for the next layout pass, then removes its listener so it fires only once. Example:
     * with a scroll height of 1000 px and 10 dp equal to 30 px, a row whose top is 980 is at or
     * past 970, so the view scrolls to 1010. A height of zero or less means nothing scrolls.
     */
    private void scrollToView(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private void scrollToPosition(int y) {
                scrollView.scrollTo(0, y);
            }

            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollHeight = scrollView.getMeasuredHeight();
                int top = view.getTop();
                if (scrollHeight <= 0) {
                    return;
                }
                //测试项接近可见区域底部时向下滚动
                if (top >= scrollHeight - DensityUtil.dip2px(context, 10.0F)) {
                    int y = top + DensityUtil.dip2px(context, 10.0F);
                    handler.post(() -> scrollToPosition(y));
                }
            }
        });
    }

    private void measureScrollHeight() {
        scrollHeight = scrollView.getMeasuredHeight();
    }

    /**
     * Clears the signal, interference, speed, AP relation and encryption rows before a new run.
     */
    private void hideAllResults() {
        signalIcon.setVisibility(View.GONE);
        signalResult.setVisibility(View.GONE);
        sameInterferenceIcon.setVisibility(View.GONE);
        sameInterferenceResult.setVisibility(View.GONE);
        adjacentInterferenceIcon.setVisibility(View.GONE);
        adjacentInterferenceResult.setVisibility(View.GONE);
        wifiInterferenceIcon.setVisibility(View.GONE);
        wifiInterferenceResult.setVisibility(View.GONE);
        pingIcon.setVisibility(View.GONE);
        pingResult.setVisibility(View.GONE);
        internetIcon.setVisibility(View.GONE);
        internetResult.setVisibility(View.GONE);
        webConnectIcon.setVisibility(View.GONE);
        webConnectResult.setVisibility(View.GONE);
        apRelateIcon.setVisibility(View.GONE);
        apRelateResult.setVisibility(View.GONE);
        encryptionIcon.setVisibility(View.GONE);
        encryptionResult.setVisibility(View.GONE);
    }

    /**
     * All spinners share the one Animation that initTest loads, so initTest must run before any
     * item starts.
     */
    private void startLoading(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);

        imageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.wifi_progressbar_small,
                context));
        imageView.setAnimation(loadingAnimation);
        imageView.startAnimation(loadingAnimation);
    }

    /**
     * Stops the spinner before hiding, so no animation keeps running on a hidden view.
     */
    private void hideResult(TextView errorMsg, ImageView icon) {
        stopIconAnimation(icon);
        errorMsg.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
    }

    /**
     * Bands: 85 and above excellent, 70 to 84 good, 0 to 69 poor, and any negative value, such as
     * the -1 failure score, fail. A running spinner is stopped first.
     */
    private void showScoreIcon(int score, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        stopIconAnimation(imageView);
        if (score >= 85) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.wifi_monitor_excellent));
        } else if (score >= 70) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.wifi_monitor_good));
        } else if (score >= 0) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.wifi_monitor_poor));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.wifi_monitor_fail));
        }
    }

    /**
     * Always true, so stopIconAnimation also cancels the view's property animator every time.
     */
    public static boolean canCancelAnimation() {
        return true;
    }

    private void stopIconAnimation(ImageView imageView) {
        // 清除动画并停止动画
        imageView.clearAnimation();
        if (canCancelAnimation()) {
            imageView.animate().cancel();
        }
    }

    /**
     * Listens for RSSI, Wi-Fi state and connectivity broadcasts, accepted only from senders
     * holding the given permission. Each event is posted to onWifiChanged on the main thread.
     * onDestroy unregisters it.
     */
    private void registerWifiReceiver() {
        wifiChangeReceiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(wifiChangeReceiver, filter, "com.huawei.acceptance.permission", null);
        wifiChangeReceiver.setListener(intent -> onWifiChangeReceived(intent));
    }

    private void unregisterWifiReceiver() {
        WifiChangeBroadcastReceiver receiver = this.wifiChangeReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.wifiChangeReceiver = null;
        }
    }

    private void onWifiChangeReceived(Intent intent) {
        handler.post(this::onWifiChanged);
    }

    private void onWifiChanged() {
        //测速过程中断网则停止测速
        if (internetTesting && !NetworkUtil.isNetworkAvailable(context)) {
            stopInternetTest();
            internetTesting = false;
        }
        // The SSID is refreshed on every event, whether or not a speed test was running.
        loadSsid();
    }

    /**
     * Uses the same permission requirement as the Wi-Fi receiver; onDestroy unregisters it.
     */
    private void registerLocationReceiver() {
        locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.location.PROVIDERS_CHANGED");
        registerReceiver(locationReceiver, filter, "com.huawei.acceptance.permission", null);
    }

    /**
     * Keeps the help icon visible only while location is off.
     */
    private final class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (new SafeIntent(intent).getAction().equals("android.location.PROVIDERS_CHANGED")) {
                if (LocationSettings.isLocationEnabled(WifiMonitorTestActivity.this.context)) {
                    titleBar.hideThirdIcon();
                } else {
                    titleBar.showThirdIcon();
                }
            }
        }
    }

    /**
     * Writes the report in this order: the checked flags, the times, the title (type 1, carrying
     * both), then the Wi-Fi info linked to that title. The per-item sections follow in
     * applyResultChecks. The Wi-Fi info is non-null here, because the chain only starts after
     * onWifiInfoResult stored a non-null bean.
     */
    private WifiMonitorResult buildResult() {
        WifiMonitorResult result = new WifiMonitorResult();

        WifiMonitorTitle title = new WifiMonitorTitle();
        title.setAddress(monitor.getWifiMonitorAddress());

        title.setCountry(monitor.getCountry());
        title.setTime(monitor.getWifiMonitorTime());
        title.setScore(monitor.getWifiMonitorScore());
        title.setTitleType(1);

        WifiMonitorChecked checked = monitor.getChecked();
        new WifiMonitorCheckedDao(context).insert(checked);
        result.setChecked(checked);
        title.setWifiMonitorChecked(checked);

        WifiMonitorTimes wifiMonitorTimes = monitor.getWifiMonitorTimes();
        new WifiMonitorTimesDao(context).insert(wifiMonitorTimes);
        result.setTimes(wifiMonitorTimes);
        title.setWifiMonitorTimes(wifiMonitorTimes);

        new WifiMonitorTitleDao(context).addTitle(title);
        result.setTitle(title);

        WifiInfoBean wifiInfoBean = monitor.getWifiInfoBean();
        wifiInfoBean.setWifiMonitorTitle(title);
        new WifiInfoDao(context).insert(wifiInfoBean);
        result.setInfoBean(wifiInfoBean);
        return applyResultChecks(title, result);
    }

    /**
     * Each enabled item adds its section. Frequency results always pass through
     * processFrequencyResults, and its return value is the object that the later sections are
     * added to and that is returned.
     */
    private WifiMonitorResult applyResultChecks(WifiMonitorTitle title, WifiMonitorResult result) {
        if (signalEnabled) {
            result.setSignal(MonitorResultBuilder.buildSignalResult(context, monitor, title, true));
        }
        WifiMonitorResult monitorResult = MonitorResultBuilder.processFrequencyResults(context, monitor, title, result);
        if (pingEnabled) {
            monitorResult.setPing(MonitorResultBuilder.buildPingResult(context, monitor, title, true));
        }
        if (internetEnabled) {
            monitorResult.setInternet(MonitorResultBuilder.buildInternetResult(context, monitor, title, true));
        }
        if (webEnabled) {
            monitorResult.setWebConnect(MonitorResultBuilder.buildWebResult(context, monitor, title, true));
        }
        if (apRelateEnabled) {
            monitorResult.setApRelate(MonitorResultBuilder.buildApRelateResult(context, monitor, title, true));
        }
        if (safetyEnabled) {
            monitorResult.setSafety(MonitorResultBuilder.buildSafetyResult(context, monitor, title));
        }
        return monitorResult;
    }

    /**
     * Exposes only toString to page scripts, and it returns the name the bridge is registered
     * under.
     */
    private static final class JsBridge {
        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }
}
