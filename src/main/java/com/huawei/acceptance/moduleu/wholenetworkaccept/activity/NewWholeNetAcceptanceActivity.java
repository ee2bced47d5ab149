/*
 * Runs a whole-network acceptance session over a floor-plan image. The user places points on the
 * plan, a configurable set of Wi-Fi and network checks runs at each point, and the results are
 * scored and stored. onCreate reads the intent and builds the views; initDrawView first restores
 * any continued session (check flags, markers, roam records) and then creates
 * AcceptanceNewDrawView, which reports back through the numbered messages of messageHandler. Those
 * messages drive the progress text, the start and stop popups, the upload of each finished point
 * and saveHistory. saveHistory writes only the markers from previousCount onward and the roam
 * records from savedRoamCount onward, then advances both counters, so repeated saves append only
 * new data.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.APConnectTestResult;
import com.huawei.acceptance.model.InternetPerformanceTest;
import com.huawei.acceptance.model.PingTestResult;
import com.huawei.acceptance.model.WebTestResult;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.acceptance.model.wholenetacceptance.CapabilitiesTestResult;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerInfoLoader;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerLastStore;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitleStore;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.acceptance.moduleu.wholenetworkaccept.notify.ResultNotifier;
import com.huawei.acceptance.moduleu.wholenetworkaccept.popup.ConfirmPopup;
import com.huawei.acceptance.moduleu.wholenetworkaccept.popup.ConnectionDialog;
import com.huawei.acceptance.moduleu.wholenetworkaccept.roam.RoamInfoLoader;
import com.huawei.acceptance.moduleu.wholenetworkaccept.view.AcceptanceNewDrawView;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.ApRelateInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.InternetInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.PingInfo2;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SafetyInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SignalInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WebConnectInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wifimonitor.dao.AdjacentFrequencyStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.ApRelateStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.InternetStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.PingStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.RoamStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.SafetyStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.SameFrequencyStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.SignalStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WebConnectStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiCheckedDao;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiInfoDao;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorScenesStore;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.acceptance.util.BandUtil;
import com.huawei.acceptance.util.FactoryLookup;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.acceptance.util.UploadManager;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.bitmap.BitmapCreator;
import com.huawei.wlanapp.util.density.DensityUtil;
import com.huawei.wlanapp.util.device.DeviceInfoUtils;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.network.NetInfoHelper;
import com.huawei.wlanapp.util.string.StringUtil;
import com.huawei.wlanapp.util.time.DateUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;

/**
 * 新版验收界面（整网验收）
 */

public class NewWholeNetAcceptanceActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {

    /**
     * Set only when a stored session is continued, from the "acceptance_time" extra, and passed on
     * unchanged in the report intent.
     */
    private String acceptanceTime;


    /**
     * Read only through getMaxRetry; nothing in this class changes it.
     */
    private int maxRetry = 2;

    /**
     * Set to this activity in onCreate. Handler callbacks, popups and every store constructor use
     * it.
     */
    private Context context;

    /**
     * When a session is continued, the "picUrl" extra replaces the "picPath" value. picFile is
     * built from this path, and whether that file exists decides whether a draw view is created at
     * all.
     */
    private String picUrl;  // 蓝图存储图片的路径

    /**
     * Taken from the "picPath2" extra, or from the stored title when continuing. It is saved into
     * new titles and forwarded to the report as "picUrl2".
     */
    private String picPath2;

    /**
     * Tracks whether tipsText is shown; each click on the tips icon flips it together with the
     * text's visibility.
     */
    private boolean tipsVisible = true;


    private TitleBar titleBar;
    private ProgressBar checkProgress;
    private TextView checkTipsText;    // 提示信息
    private ImageView checkTipsIcon;
    private ImageView rotateIcon;

    private ProgressBar reportProgress;
    private RelativeLayout progressLayout;  // 进度条容器

    private RelativeLayout mapLayout;
    private TextView startCheckText;

    private ImageView tipsIcon;
    private TextView tipsText;

    private LinearLayout rotateLayout;

    private FrameLayout videoContainer; // vmos 播放视频容器

    /**
     * Created only when the plan image file exists. Methods that use it unguarded rely on that,
     * which is why onBackPressed, onStart and onDestroy test picFile first.
     */
    private AcceptanceNewDrawView drawView;
    /**
     * Built on the first back press made while a test runs, then reused so the same dialog is not
     * stacked twice.
     */
    private ConfirmDialog exitDialog;

    /**
     * From the "groupId" extra. It is stored in new titles and added to uploads only when it is
     * not empty.
     */
    private String groupId;

    private LoadingDialog loadingDialog;
    /**
     * Created lazily by showStopPopup on message 6. Message 2 and resetCheckView dismiss it.
     */
    private ConfirmPopup confirmPopup;
    /**
     * Created lazily on the first message 5 and reused for later points.
     */
    private ConnectionDialog connectionDialog;

    private String picName;

    /**
     * The session's points. A continued session swaps in the SessionManager list before the draw
     * view is built, and the same list object is passed to the draw view. buildReportIntent later
     * replaces it with the draw view's own list.
     */
    List<Marker> markers = new ArrayList<>(16);

    /**
     * Display names of the enabled checks, in the order the progress text walks through them. The
     * progress bar value indexes into it.
     */
    private List<String> checkNames;

    /**
     * Raised when the user confirms starting a point in the connection dialog, and lowered when
     * the stop popup is confirmed. onBackPressed saves history only while it is zero and no test
     * runs.
     */
    private int savedGuard = 0;

    /**
     * Number of markers with status 2, as counted by the most recent calculateSuccessRate.
     */
    private int successCount;

    /**
     * Equals checkNames.size() once initCheckItems has run; used as the progress maximum and as
     * the "of N" in progress text.
     */
    private int totalChecks;

    /**
     * Scale factor that BitmapCreator reports for fitting the plan to the screen. Saved marker
     * coordinates are divided by it.
     */
    private float imageScale;

    /**
     * Recomputed for each finished point as "2.4G", "5G" or the localized placeholder, and sent
     * with the upload.
     */
    private String frequencyBand;

    /**
     * True while a stored session title exists for this screen: set from the intent when resuming,
     * and set by the first saveHistory of a new session. It makes saveHistory update the title
     * instead of adding one, and it stops initCheckItems from reading the flags from preferences.
     */
    private boolean continued;
    /**
     * Enabled-check flags. A new session reads them from preferences; a continued one copies them
     * from the stored WifiMonitorChecked, so the original selection is kept.
     */
    private boolean signalEnabled;
    private boolean sameFreqEnabled;
    private boolean adjFreqEnabled;
    private boolean pingEnabled;
    private boolean internetEnabled;
    private boolean webEnabled;
    private boolean apRelateEnabled;
    private boolean securityEnabled;
    private boolean vmosEnabled;
    /**
     * When true, initDrawView starts roam monitoring on the draw view; it is saved with the check
     * flags.
     */
    private boolean quickRoam;

    /**
     * Outputs of calculateScore and calculateSuccessRate. Several per-check fields first hold sums
     * over markers and are then overwritten with per-marker averages.
     */
    private String finishTime;
    private String successRate;
    private int totalScore;
    private double averageScore;
    private double performanceScore;
    private double downloadScore;
    private double uploadScore;
    private double webScore;
    private double pingScore;
    private int vmosGrade;
    private double vmosScore;
    private double wifiScore;
    private double signalScore;
    private double adjFreqScore;
    private double sameFreqScore;
    private double securityScore;
    private double mixedScore;
    /**
     * Head record of the session that every stored point, roam row and summary refers to. It comes
     * from the intent when continuing, otherwise from the first saveHistory.
     */
    private MarkerTitle markerTitle;
    /**
     * Defaults to the start time of the screen. A new session's first save replaces it with the
     * first marker's test time before storing it in the title, and continued sessions look titles
     * up by this value.
     */
    private String recordTime;
    /**
     * Count of leading markers whose results are already stored. saveHistory writes markers from
     * here onward and then sets it to the marker count, message 7 lowers it when a stored point is
     * deleted, and calculateScore reads stored results below it.
     */
    private int previousCount;
    /**
     * Built in initDrawView from picUrl; its existence gates most draw-view work.
     */
    private File picFile;
    /**
     * Ping and web settings, copied from the stored check times only when a session is continued
     * and only for enabled checks; otherwise they keep these empty or zero defaults.
     */
    public String pingAddress = "";
    public String webSite = "";
    public String webSite2 = "";
    public String webSite3 = "";
    public int pingTimes = 0;
    public int webTimes = 0;
    /**
     * Holds the check flags, continuation flags, upload URL and vMOS video URL read or written
     * here.
     */
    private SharedPreferencesUtil preferences;
    /**
     * Fetched at the end of onCreate and read only inside the connection dialog callback, which
     * can only run later.
     */
    private WifiManager wifiManager;

    /**
     * Screen position of the last marker, recomputed before each popup is placed next to it.
     */
    private int markerScreenX;
    private int markerScreenY;

    /**
     * Roam records loaded from the database when continuing, handed to the draw view at creation.
     */
    private List<RoamInfoMark> roamMarks = new ArrayList<>(16);

    /**
     * The number of leading roam records already stored for the current title.
     */
    private int savedRoamCount = 0;
    /**
     * Returns the retry limit, which this class leaves at 2.
     */
    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * Reads the live size of checkNames instead of the cached totalChecks, and returns 0 before
     * initCheckItems has created the list.
     */
    public  int getTotalChecks() {
        if (checkNames != null) {
            return checkNames.size();
        }
        return 0;
    }


    /**
     * Order matters here. initViews ends in initDrawView, which calls initContinueData and sets
     * continued and the check flags. initCheckItems must run after it to see them, and it needs
     * preferences and context, which are assigned above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("sym","单点验收");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_acceptance);

        // Provisional session time with dots between date parts; a new session's first save may
        // replace it.
        recordTime = DateUtil.formatTime(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss");
        preferences = SharedPreferencesUtil.getInstance(this);
        context = this;

        changelanguage();

        readIntentExtras();
        initViews();
        initListeners();
        initCheckItems();

        // The Wi-Fi service is taken from the application context.
        wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(WIFI_SERVICE);
    }


    /**
     * Takes the plan path, group, second picture path and plan name from the launching intent. For
     * a continued session, initContinueData later overrides picUrl and picName.
     */
    private void readIntentExtras() {
        picUrl = getIntent().getStringExtra("picPath");
        groupId = getIntent().getStringExtra("groupId");
        picPath2 = getIntent().getStringExtra("picPath2");
        picName = getIntent().getStringExtra("picName");
    }

    /**
     * Builds the ordered list of check names. A new session reads each flag from preferences,
     * where every default is true except AP relate; a continued session keeps the flags
     * initContinueData restored. Example: signal on, both interference checks off, vMOS off, Ping
     * on and everything else off gives [signal name, "Ping"], so totalChecks is 2.
     */
    private void initCheckItems() {
        checkNames = new ArrayList<>(8);
        if (!continued) {
            signalEnabled = preferences.getBoolean("signal_strength",
                    true);
            sameFreqEnabled = preferences.getBoolean("same_frequency",
                    true);
            adjFreqEnabled = preferences.getBoolean("adjacent_frequency",
                    true);
            pingEnabled = preferences.getBoolean("ping_check",
                    true);
            internetEnabled = preferences.getBoolean("internet_performance",
                    true);
            webEnabled = preferences.getBoolean("web_connectivity"
                    , true);
            apRelateEnabled = preferences.getBoolean("ap_relate_quick", false);
            securityEnabled = preferences.getBoolean("network_encryption",
                    true);

            vmosEnabled = preferences.getBoolean("vmos_test", true);
        }

        if (signalEnabled) {
            checkNames.add(ResourceUtil.getString(R.string.acceptance_ac_db, context));
        }
        // Same-frequency and adjacent-frequency share one progress entry, so enabling either or
        // both adds a single name.
        if (sameFreqEnabled || adjFreqEnabled) {
            checkNames.add(ResourceUtil.getString(R.string.acceptance_wifi_inter, context));
        }
        if (vmosEnabled) {
            // Added as a fixed string, not a localized resource.
            checkNames.add("vMOS");
        }
        if (pingEnabled) {
            checkNames.add("Ping");
        }
        if (internetEnabled) {
            checkNames.add(ResourceUtil.getString(R.string.acceptance_internet_quality, context));
        }
        if (webEnabled) {
            checkNames.add(ResourceUtil.getString(R.string.acceptance_web_connect, context));
        }
        if (apRelateEnabled) {
            checkNames.add(ResourceUtil.getString(R.string.acceptance_ap_relate, context));
        }

        if (securityEnabled) {
            checkNames.add(ResourceUtil.getString(R.string.acceptance_web_encryption, context));
        }
        totalChecks = checkNames.size();
    }

    /**
     * With "isContinue" true, restores a stored session: title, plan paths, markers, check flags,
     * roam records and per-check settings. It also writes the flags to preferences under
     * "continue_" keys. Otherwise it stores the default check times as current and marks the
     * session as not continued. The continued branch expects a non-null "markerTitle" extra.
     */
    private void initContinueData() {
        if (getIntent() != null) {
            continued = getIntent().getBooleanExtra("isContinue", false);
            if (continued) {
                picUrl = getIntent().getStringExtra("picUrl");
                picName = getIntent().getStringExtra("picName");
                acceptanceTime = getIntent().getStringExtra("acceptance_time");

                markerTitle = (MarkerTitle) getIntent().getSerializableExtra("markerTitle");
                MarkerTitleStore markerTitleStore = new MarkerTitleStore(this);
                // A stored title replaces the passed one only when exactly one matches the record
                // time; with zero or several matches, the intent's copy is kept.
                List<MarkerTitle> list = markerTitleStore.queryByRecordTime(markerTitle.getRecordTime());
                if (list.size() == 1) {
                    markerTitle = list.get(0);
                }

                picPath2 = markerTitle.getPicPath2();
                // The marker list comes from SessionManager, the same place buildReportIntent
                // publishes it.
                markers = SessionManager.getInstance().getMarkers();
                previousCount = 0;
                // Restored markers count as already stored, so saveHistory does not write them
                // again.
                previousCount = markers.size();
                if (previousCount > 0) {
                    // startCheckText is usable here because initViews finds it before calling
                    // initDrawView.
                    startCheckText.setVisibility(View.VISIBLE);
                }
                WifiMonitorChecked checked = markerTitle.getWifiMonitorChecked();
                signalEnabled = checked.isSignalChecked();
                sameFreqEnabled = checked.isSameFrequencyChecked();
                adjFreqEnabled = checked.isAdjacentFrequencyChecked();
                pingEnabled = checked.isPingChecked();
                internetEnabled = checked.isInternetChecked();
                webEnabled = checked.isWebChecked();
                apRelateEnabled = checked.isApRelateChecked();
                securityEnabled = checked.isSecurityChecked();
                quickRoam = checked.isQuickRoamChecked();
                vmosEnabled = checked.isVmosChecked();
                // Marks that continuation is active and records the restored flags under separate
                // "continue_" keys, leaving the normal check preferences untouched.
                preferences.saveBoolean("wholeacceptance_continue", true);
                preferences.saveBoolean("continue_signal", signalEnabled);
                preferences.saveBoolean("continue_same", sameFreqEnabled);
                preferences.saveBoolean("continue_adj", adjFreqEnabled);
                preferences.saveBoolean("continue_ping", pingEnabled);
                preferences.saveBoolean("continue_internet", internetEnabled);
                preferences.saveBoolean("continue_web", webEnabled);
                preferences.saveBoolean("continue_apass", apRelateEnabled);
                preferences.saveBoolean("continue_safey", securityEnabled);
                preferences.saveBoolean("continue_vmos", vmosEnabled);

                // Makes the session's stored check times the active ones.
                AppInitHelper.saveTimes(context, markerTitle.getWifiMonitorTimes());
                RoamInfoLoader roamInfoLoader = new RoamInfoLoader(this);
                roamMarks = roamInfoLoader.queryByTitle(markerTitle); // 数据库取 List 值
                // Restored roam rows count as stored, so saveHistory copies only roam records
                // added after this point; a null list counts as zero.
                savedRoamCount = roamMarks == null ? 0 : roamMarks.size();

                // Only the settings of enabled checks are copied; the others keep their field
                // defaults.
                WifiMonitorTimes wifiMonitorTimes = markerTitle.getWifiMonitorTimes();
                if (pingEnabled) {
                    PingStore pingStore = new PingStore(this);
                    pingAddress = wifiMonitorTimes.getPingAddress();
                    pingTimes = wifiMonitorTimes.getPingTimes();
                }
                if (webEnabled) {
                    WebConnectStore web = new WebConnectStore(this);
                    webSite = wifiMonitorTimes.getWebSite();
                    webSite2 = wifiMonitorTimes.getWebSiteOther();
                    webSite3 = wifiMonitorTimes.getWebSiteAnother();
                    webTimes = wifiMonitorTimes.getWebTimes();
                }
                if (internetEnabled) {
                    internetTimes = wifiMonitorTimes.getInternetTimes();
                }
                if (signalEnabled) {
                    signalTimes = wifiMonitorTimes.getSignalTimes();
                }
                if (apRelateEnabled) {
                    apTimes = wifiMonitorTimes.getApRelateTimes();
                    Log.e("zyq", "record aptime === " + apTimes);
                }

            } else {
                // New session: reads the default check times and saves them as the active times.
                AppInitHelper.saveTimes(context, AppInitHelper.getTimes(context, true));
                preferences.saveBoolean("wholeacceptance_continue", false);
                // Quick roam comes from the preference, defaulting to true, rather than from a
                // stored title.
                quickRoam = preferences.getBoolean("quick_roam", true);


                previousCount = 0;
            }

        }

    }

    /**
     * Check repeat counts, written only when a continued session enables the matching check.
     */
    public int signalTimes = 0;
    public int apTimes = 0;
    public int internetTimes = 0;


    /**
     * Finds the widgets before calling initDrawView last, because that method reads
     * startCheckText, rotateLayout, tipsText and mapLayout.
     */
    private void initViews() {
        mapLayout = (RelativeLayout) findViewById(R.id.device_map);
        checkProgress = (ProgressBar) findViewById(R.id.check_progress);
        titleBar = (TitleBar) findViewById(R.id.title_layout);
        startCheckText = (TextView) findViewById(R.id.start_check);
        checkTipsText = (TextView) findViewById(R.id.check_tips);
        checkTipsIcon = (ImageView) findViewById(R.id.check_tips_icon);

        reportProgress = (ProgressBar) findViewById(R.id.acceptancereport_progress);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        rotateIcon = (ImageView) findViewById(R.id.iv_roating);
        rotateLayout = (LinearLayout) findViewById(R.id.ll_roating);

        tipsIcon = (ImageView) findViewById(R.id.iv_tips);
        tipsText = (TextView) findViewById(R.id.tv_tips);

        tipsText.setText(getResources().getText(R.string.acceptance_new_acceptance_point));
        // The loading dialog can be cancelled with back but not by tapping outside it.
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);

        videoContainer = (FrameLayout) findViewById(R.id.videoContrainerLayout);
        initDrawView();
    }

    /**
     * Routes clicks on the start text, tips icon and rotate icon, plus the title bar's own click
     * handling, to onClick.
     */
    private void initListeners() {

        startCheckText.setOnClickListener(this);
        tipsIcon.setOnClickListener(this);
        rotateIcon.setOnClickListener(this);
        titleBar.setTitleClickListener(picName, this);

    }

    /**
     * Dispatches on view id: the title goes back, the tips icon toggles the hint text, start_check
     * opens the report, and the rotate icon flips orientation.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_tips) {
            if (tipsVisible) {
                tipsText.setVisibility(View.GONE);
                tipsVisible = false;
            } else {
                tipsText.setVisibility(View.VISIBLE);
                tipsVisible = true;
            }
        } else if (id == R.id.start_check) {
            List<Marker> markersList = drawView.getMarkerList();
            // Status -1 on the last marker is the state in which message 5 offers the connection
            // dialog to start it; the report cannot open until it is settled.
            if (markersList.get(markersList.size() - 1).getStatus() == -1) {
                ToastUtil.getInstance().show(NewWholeNetAcceptanceActivity.this, getResources().getString(R.string.acceptance_confirm_status));
                return;
            }
            loadingDialog.show();
            // The report intent and the roam query are prepared on a worker thread behind the
            // loading dialog; starting the report and finishing this screen go back to the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = buildReportIntent();
                    RoamInfoLoader roamInfoLoader = new RoamInfoLoader(context);
                    List<RoamInfoMark> roamInfoMarkList = roamInfoLoader.queryByTitle(markerTitle);
                    // A null query result becomes an empty list, so the report always receives a
                    // list.
                    if (roamInfoMarkList == null) {
                        roamInfoMarkList = new ArrayList<>(16);
                    }
                    SessionManager.getInstance().setRoamInfoMarks(roamInfoMarkList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }).start();

        } else if (id == R.id.iv_roating) {
            // Any requested orientation other than landscape, including an unspecified one,
            // switches to landscape; landscape switches to portrait.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Rotation is handled here rather than by recreating the activity, so the draw view is told to
     * lay itself out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawView != null) {
            drawView.refreshLayout();
        }
    }

    /**
     * Without a plan image this is a plain back. Otherwise an unstarted last marker blocks
     * leaving. History is saved when no start is pending and nothing is testing. During a test, a
     * confirm dialog either stops the speed test or, if the test already finished, saves and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (!picFile.exists()) {
            super.onBackPressed();
        } else {
            List<Marker> markers = drawView.getMarkerList();
            int size = markers.size();
            if (size > 0) {
                if (markers.get(size - 1).getStatus() == -1) {
                    ToastUtil.getInstance().show(NewWholeNetAcceptanceActivity.this, getResources().getString(R.string.acceptance_confirm_status));
                    return;
                }
            }
            // Skips saving while a point is under test or a confirmed start has not been balanced
            // by the stop popup.
            if (savedGuard == 0 && !drawView.isTesting()) {
                Log.e("NewWholeNetAcceptance", "saveHistory----1");
                saveHistory();
            }
            if (drawView.isTesting()) {
                if (exitDialog == null) {
                    exitDialog = new ConfirmDialog(NewWholeNetAcceptanceActivity.this,
                            getString(R.string.acceptance_is_sure_exit),
                            new ConfirmCallback() {
                                @Override
                                public void confirm(int type) {
                                    // With the test still running, this only sets the draw view's
                                    // back flags and stops the speed test instead of finishing
                                    // right away.
                                    if (!drawView.isTestFinished()) {
                                        drawView.setBack(true);
                                        drawView.setIsClickBack(true);
                                        SpeedPlusAgent.stopTest();
                                    } else {
                                        stopChecking();
                                        saveHistory();
                                        finish();
                                    }
                                }

                                @Override
                                public void cancel(int type) {

                                }
                            }, 0);
                }
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
            } else {
                super.onBackPressed();

            }

        }
    }

    /**
     * Asks the draw view to stop the current point's checks.
     */
    public void stopChecking() {
        drawView.stopCheck();
    }

    /**
     * Resumes drawing on return to the foreground; this is skipped without a plan image because no
     * draw view exists then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (picFile.exists()) {
            drawView.setStartDraw(true);

        }
    }

    /**
     * 开始测试
     */
    public void showCheckProgress() {
        String msg = String.format(getString(R.string.acceptance_checking_marker),
                drawView.getMarkers(), checkNames.get(0), 1, totalChecks);
        checkTipsText.setText(msg);
        checkProgress.setMax(totalChecks);
        checkProgress.setProgress(1);
        checkTipsIcon.setVisibility(View.INVISIBLE);
        reportProgress.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        checkProgress.setVisibility(View.VISIBLE);
        startCheckText.setVisibility(View.GONE);
    }

    /**
     * Receives the draw view's events. 1 advances progress, 2 finishes a point, 3 prompts for a
     * new point, 5 offers to start the last point, 6 shows the stop popup, 7 deletes a stored
     * point, 8 and 9 hide or show the video area, 10 resets, and 11 stops, saves and exits.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: { // 更新检测进度
                    // The progress value doubles as the index of the next check name. Example:
                    // with 3 checks and progress 1, the text shows checkNames[1] as "2 of 3" and
                    // progress becomes 2; at progress 3 nothing changes.
                    int index = checkProgress.getProgress();
                    Log.e("lq", "index ---- " + index);
                    if (index < checkNames.size()) {
                        String msg1 = String.format(getString(R.string.acceptance_checking_marker),
                                drawView.getMarkers(), checkNames.get(index),
                                index + 1, totalChecks);
                        checkTipsText.setText(msg1);
                        checkProgress.setProgress(index + 1);

                    }
                }
                break;

                case 2: { // 全部完成

                    // With at least one marker, the last marker's monitor is uploaded along with
                    // device, band, SSID and channel data from the message bundle. History is then
                    // saved and the screen returns to the idle, ready-for-next-point state.
                    int totalMarkers = drawView.getMarkerList().size();
                    if (totalMarkers != 0) {
                        String markerName = picName;
                        UploadManager task = new UploadManager(context);
                        task.addParam("type", "1");
                        task.addParam("name", markerName);
                        task.setDeviceInfo(DeviceInfoUtils.getSuid(context), DeviceInfoUtils.getModel(), DeviceInfoUtils.getUuid());
                        Bundle b = msg.getData();
                        int linkSpeed = b.getInt("linkspeed");
                        String adjZhengheTop3 = b.getString("adjtop3");
                        String sameZhengheTop3 = b.getString("sametop3");
                        Log.e("sym", "linkSpeed :" + linkSpeed + "adjtop3 :" + adjZhengheTop3 + "sametop3 :" + sameZhengheTop3);
                        // The band is found from the frequency of the connected BSSID among the
                        // scan results; 1 maps to 2.4G, 2 to 5G, and anything else to the
                        // localized "none" text.
                        int band = WifiUtil.getBand(BandUtil.getFrequency(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID(), FactoryLookup.getScanResults(context)));
                        if (band == 1) {
                            frequencyBand = "2.4G";
                        } else if (band == 2) {
                            frequencyBand = "5G";
                        } else {
                            frequencyBand = getResources().getString(R.string.acceptance_non);
                        }

                        NetInfoHelper netInfoHelper = new NetInfoHelper();
                        String ssid = netInfoHelper.getSsid(context);

                        if (drawView.getMarkerList().size() >= 1) {
                            Log.e("sym", "deviceConfigView.getMarkerList().size():" + drawView.getMarkerList().size());
                            if (!StringUtil.isEmpty(groupId)) {
                                task.setGroupId(groupId);
                            }
                            task.setMarkerCount(drawView.getMarkerList().size());
                        }
                        WifiMonitor monitor = drawView.getMarkerList().get(totalMarkers - 1).getWifiMonitor();
                        int recommendScore = -1;
                        // The recommended-channel score is averaged only when both interference
                        // checks ran, for example 80 and 70 give 75; otherwise -1 is sent.
                        if (sameFreqEnabled && adjFreqEnabled) {

                            recommendScore = (monitor.getSameFrequencyResult().getRecommendChannelScore() +
                                    monitor.getAdjacentFrequencyResult().getRecommendChannelScore()) / 2;
                        }
                        task.setChannelInfo(linkSpeed, sameZhengheTop3, adjZhengheTop3, recommendScore);
                        task.setTestId(monitor.getTestId());
                        task.setBandInfo(frequencyBand, ssid);
                        if (vmosEnabled && monitor.getVmosResult() != null) {
                            task.setVmos(monitor.getVmosResult().getvMOS());
                        } else {
                            // -1.00 is sent when vMOS was not enabled or produced no result.
                            task.setVmos(-1.00);
                        }
                        task.setWifiMonitor(monitor);

                        // The upload server comes from a preference, with a built-in default.
                        task.upload(preferences.getString("data_upload_server_url",
                                "http://apigw.example/api/eservicegateway/operationservice/operationService"), null);

                        // The basic vMOS result is also saved locally under the monitor's test id,
                        // using the preferred video URL or a default.
                        if (vmosEnabled && monitor.getVmosResult() != null) {
                            String defaultVideo = preferences.getString(
                                    "vmos_test_wifi_video_url",
                                    "http://203.0.113.1:33333/app/worldcup1080.flv");
                            VmosBasicTestResult vmosBasicTestResult = FactoryLookup.buildVmosBasicResult(context,
                                    monitor.getVmosResult(), defaultVideo);
                            FactoryLookup.saveVmosBasicResult(context, vmosBasicTestResult, monitor.getTestId());
                        }
                    }
                    // Each finished point is saved at once, so an unexpected exit loses at most
                    // the point under test.
                    saveHistory();

                    String finishText = String.format(getResources().getString(R.string.acceptance_who_finish_acceptance), drawView.getMarkers());
                    checkTipsIcon.setVisibility(View.GONE);
                    reportProgress.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    startCheckText.setVisibility(View.VISIBLE);
                    checkProgress.setVisibility(View.GONE);
                    tipsText.setText(getResources().getString(R.string.acceptance_next_point));
                    ResultNotifier.show(NewWholeNetAcceptanceActivity.this, finishText);
                    // Progress goes back to 0 and the start text is enabled again for the next
                    // point.
                    checkProgress.setProgress(0);
                    startCheckText.setEnabled(true);
                    confirmPopup.dismiss();


                }
                break;

                case 3:
                    startCheckText.setVisibility(View.GONE);
                    tipsText.setText(getResources().getText(R.string.acceptance_new_acceptance_point));
                    break;

                // Offers to start the last placed point. Confirming counts a pending start and
                // then requires an active Wi-Fi connection with a non-empty SSID. Without one a
                // toast appears and the dialog stays open; with one the acceptance starts and the
                // dialog closes. Declining resets the check and closes the dialog.
                case 5:
                    if (connectionDialog == null) {
                        connectionDialog = new ConnectionDialog(NewWholeNetAcceptanceActivity.this,
                                new ConnectionDialog.DeleteConfirmListener() {
                                    @Override
                                    public void onConfirm(boolean isExit) {
                                        if (isExit) {
                                            savedGuard++;
                                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                            ConnectivityManager con = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                            boolean isWifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                                                    .isConnectedOrConnecting();
                                            String ssid = "";
                                            if (isWifi && wifiInfo != null) {
                                                ssid = WifiUtil.formatSsid(wifiInfo.getSSID());
                                            }
                                            if (!isWifi || StringUtil.isEmpty(ssid)) {
                                                ToastUtil.getInstance().show(context, getResources()
                                                        .getString(R.string.acceptance_connectionchange_tip));
                                            } else {
                                                tipsText.setText(getResources().getString(R.string.acceptance_dont_move));
                                                drawView.startAcceptance();
                                                drawView.setStartDraw(true);
                                                connectionDialog.dismiss();
                                            }
                                            // Markers are redrawn whether or not the start went
                                            // ahead.
                                            drawView.refreshMarkers();
                                        } else {
                                            drawView.resetCheck();
                                            connectionDialog.dismiss();
                                        }
                                    }
                                });
                    }
                    int totalMarker = drawView.getMarkerList().size();
                    // The dialog is anchored at the last marker's screen point, 36dp to the left,
                    // and only while that marker has status -1 and nothing is testing.
                    PointF markerPoint = drawView.toScreenPoint(drawView.getMarkerList().get(totalMarker - 1).getPointX(), drawView.getMarkerList().get(totalMarker - 1).getPointY());
                    markerScreenX = (int) markerPoint.x;
                    markerScreenY = (int) markerPoint.y;
                    if (drawView.getMarkerList().get(totalMarker - 1).getStatus() == -1 && !drawView.isTesting()) {
                        connectionDialog.showAt(mapLayout, markerScreenX - DensityUtil.dip2px(context, 36.0F), markerScreenY);
                    }
                    break;

                case 6:
                    showStopPopup();
                    break;

                // Deletes the stored point at index msg.arg1 in a continued session, lowering
                // previousCount no further than 0. The remaining stored points are then renumbered
                // from 1. Example: three stored rows and arg1 1 remove the second row,
                // previousCount goes from 3 to 2, and the rest become 1 and 2.
                case 7:

                    if (continued && markerTitle != null && context != null) {
                        MarkerLastStore markerLastStore = new MarkerLastStore(context);
                        List<MarkerLast> markerLastList = markerLastStore.queryByTitle(markerTitle);
                        if (markerLastList != null && !markerLastList.isEmpty()) {
                            if (markerLastList.size() > msg.arg1) {
                                previousCount--;
                                if (previousCount < 0) {
                                    previousCount = 0;
                                }
                                MarkerLastStore store = new MarkerLastStore(context);
                                store.delete(markerLastList.get(msg.arg1));
                            }
                        }
                        // The list is queried again after the delete, so the renumbering sees only
                        // the rows that remain.
                        List<MarkerLast> markerLastList1 = markerLastStore.queryByTitle(markerTitle);
                        if (markerLastList1 != null && !markerLastList1.isEmpty()) {
                            for (MarkerLast markerLast : markerLastList1) {
                                int index = markerLastList1.indexOf(markerLast);
                                markerLast.setIndex(index + 1);
                                markerLastStore.update(markerLast);
                            }
                        }
                    }
                    break;


                // The video area is hidden, so the popup sits directly at the marker and the draw
                // view is laid out again.
                case 8:
                    videoContainer.setVisibility(View.GONE);
                    showConfirmPopup(0);
                    drawView.refreshLayout();
                    break;

                // While the video area is visible, the popup is placed 200dp lower.
                case 9:
                    videoContainer.setVisibility(View.VISIBLE);
                    showConfirmPopup(200);
                    break;

                case 10:
                    resetCheckView();
                    break;

                // Same ending as confirming exit after a finished test: stop, save, then close.
                case 11:
                    stopChecking();
                    saveHistory();
                    finish();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Places the stop popup next to the last marker, 36dp left and offset dp down. It does nothing
     * with no markers or while the activity is finishing.
     */
    private void showConfirmPopup(int offset) {
        List<Marker> markerList = drawView.getMarkerList();
        int markerTotal = markerList.size();
        if (markerTotal == 0) {
            return;
        }
        if (context != null) {
            if (((NewWholeNetAcceptanceActivity) context).isFinishing()) {
                return;
            }
            PointF markerPoint = drawView.toScreenPoint(drawView.getMarkerList().get(markerTotal - 1).getPointX(),
                    drawView.getMarkerList().get(markerTotal - 1).getPointY());
            markerScreenX = (int) markerPoint.x;
            markerScreenY = (int) markerPoint.y;
            confirmPopup.showAt(mapLayout,
                    markerScreenX - DensityUtil.dip2px(context, 36.0F)
                    , markerScreenY + DensityUtil.dip2px(context, offset));
        }
    }

    /**
     * Creates the stop popup once. Confirming lowers savedGuard; a still-running test is stopped
     * through the speed agent, with the back flag set but the click-back flag cleared, and a
     * finished one resets the view. The offset follows the video area's visibility.
     */
    private void showStopPopup() {
        if (confirmPopup == null) {
            confirmPopup = new ConfirmPopup(context, new ConfirmPopup.ExitListener() {
                @Override
                public void onExit(boolean isOnly) {
                    if (isOnly) {
                        savedGuard--;
                        if (!drawView.isTestFinished()) {
                            drawView.setBack(true);
                            drawView.setIsClickBack(false);
                            SpeedPlusAgent.stopTest();
                        } else {
                            resetCheckView();
                        }
                    }
                }
            });
        }

        if (videoContainer.getVisibility() == View.GONE) {
            showConfirmPopup(0);
        } else {
            showConfirmPopup(200);
        }
    }

    /**
     * Returns the screen to the idle state after a stopped point. The start text reappears only
     * when at least one marker exists.
     */
    private void resetCheckView() {
        stopChecking();
        checkTipsIcon.setVisibility(View.GONE);
        reportProgress.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        checkProgress.setVisibility(View.GONE);
        checkProgress.setProgress(0);
        drawView.resetCheck();
        if (drawView.getMarkerList().size() > 0) {
            startCheckText.setVisibility(View.VISIBLE);
        }
        drawView.setChecking(false);
        videoContainer.setVisibility(View.GONE);
        drawView.refreshLayout();
        confirmPopup.dismiss();
    }

    /*初始化 画图界面*/
    private void initDrawView() {
        initContinueData();
        picFile = new File(picUrl);
        if (!picFile.exists()) {
            startCheckText.setVisibility(View.GONE);
            rotateLayout.setVisibility(View.GONE);
            tipsText.setText(getResources().getText(R.string.acceptance_file_not_exist));
        } else {

            InputStream input = getResources().openRawResource(R.mipmap.wholenet_bg);
            drawView = new AcceptanceNewDrawView(this, input, messageHandler, markers, roamMarks);
            drawView.setStartDraw(true);
            mapLayout.addView(drawView);


            // Screen size in pixels is the target that both the bitmap and imageScale are computed
            // against.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;

            Log.e("zyq", "picUrl == " + picUrl);

            Bitmap bitmap = BitmapCreator.getInstance().createBitmap(picUrl, screenWidth, screenHeight);
            imageScale = BitmapCreator.getInstance().getScale(picUrl, screenWidth, screenHeight);
            drawView.setProjectBitmap(bitmap);

            // The background stream is closed only after the draw view has been built from it; a
            // close failure is just logged.
            try {
                input.close();
            } catch (IOException e) {
                LogUtil.getInstance().log("debug", "WholeNetAcceptanceActivity", "IOException");
            }
            if (quickRoam) {
                drawView.startRoamMonitor();
            }
            drawView.initMarkers();
        }
    }


    /**
     * Cleanup runs only when a draw view was created. Pending messages are removed first, so none
     * reach the view after it is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picFile.exists()) {
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }
            drawView.stopDraw();
            drawView.release();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Implements ConfirmCallback for the activity itself by opening the report and closing this
     * screen.
     */
    @Override
    public void confirm(int type) {
        Intent intent = buildReportIntent();
        startActivity(intent);
        finish();
    }

    @Override
    public void cancel(int type) {

    }


    /**
     * Stops drawing and builds the report intent with the plan paths, name, time and title. It
     * also publishes the draw view's marker list through SessionManager, where initContinueData
     * reads it back when a session is continued.
     */
    private Intent buildReportIntent() {
        drawView.stopDraw();
        Intent intent = new Intent(this, AcceptanceReportActivity.class);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("picUrl2", picPath2);
        intent.putExtra("picName", picName);
        intent.putExtra("acceptance_time", acceptanceTime);
        markers = drawView.getMarkerList();
        Log.e("NewWholeNetAcceptance", "saveHistory----5");
        intent.putExtra("markerTitle", markerTitle);
        SessionManager.getInstance().setMarkers(markers);
        return intent;
    }


    /**
     * 计算评分
     */
    private void calculateScore() {

        downloadScore = 0;
        uploadScore = 0;
        webScore = 0;
        pingScore = 0;
        vmosGrade = 0;
        vmosScore = 0; //MOS score
        signalScore = 0;
        sameFreqScore = 0;
        adjFreqScore = 0;
        securityScore = 0;
        if (markers.isEmpty()) {
            return;
        }
        int totalNum = markers.size();
        if (drawView.isTesting()) {
            totalNum--;
        }
        WifiMonitorResult monitor;
        WifiMonitor m;

        // Markers already stored carry the WifiMonitorResult that saveHistory attached, so their
        // scores come from the saved rows rather than the live monitor.
        for (int i = 0; i < previousCount; i++) {
            monitor = markers.get(i).getWifiMonitorResult();
            if (monitor == null) {
                continue;
            }

            if (vmosEnabled && monitor.getVmosHistoryInfoTitle() != null) {
                vmosScore += monitor.getVmosHistoryInfoTitle().getvMOS();
            }

            if (signalEnabled && monitor.getSignal() != null) {
                signalScore += monitor.getSignal().getScore();
            }
            if (sameFreqEnabled && monitor.getSameFrequency() != null) {
                sameFreqScore += monitor.getSameFrequency().getScore();
            }
            if (adjFreqEnabled && monitor.getAdjacentFrequency() != null) {
                adjFreqScore = adjFreqScore + monitor.getAdjacentFrequency().getScore();
            }
            if (securityEnabled && monitor.getSafety() != null) {
                securityScore += monitor.getSafety().getScore();
            }

            if (internetEnabled && monitor.getInternet() != null) {
                downloadScore += monitor.getInternet().getDownloadScore();
                uploadScore += monitor.getInternet().getUploadScore();
            }

            if (webEnabled && monitor.getWebConnect() != null) {
                webScore += monitor.getWebConnect().getScore();
            }
            if (pingEnabled && monitor.getPing() != null) {
                int a = monitor.getPing().getGatewayPingScore();
                int b = monitor.getPing().getPingScore();
                // A point's ping score is the mean of its gateway and target ping scores, divided
                // with scale 0.
                pingScore += MathUtil.divide(a + b, 2.0, 0);
            }
        }


        for (int i = previousCount; i < totalNum; i++) {
            m = markers.get(i).getWifiMonitor();
            if (vmosEnabled && m.getVmosResult() != null) {
                vmosScore += m.getVmosResult().getvMOS();
            }
            if (signalEnabled && m.getSignalResult() != null) {
                signalScore += m.getSignalResult().getScore();
            }
            if (sameFreqEnabled && m.getSameFrequencyResult() != null) {
                sameFreqScore += m.getSameFrequencyResult().getScore();
            }

            if (adjFreqEnabled && m.getAdjacentFrequencyResult() != null) {
                adjFreqScore = adjFreqScore + m.getAdjacentFrequencyResult().getScore();
            }
            if (securityEnabled && m.getCapabilitiesResult() != null) {
                securityScore += m.getCapabilitiesResult().getScore();
            }

            if (internetEnabled && m.getInternetResult() != null) {
                downloadScore += m.getInternetResult().getDownloadScore();
                uploadScore += m.getInternetResult().getUploadScore();
            }
            if (webEnabled && m.getWebResult() != null) {
                webScore += m.getWebResult().getScore();
            }
            // For live markers, both the gateway and the target ping result must be present before
            // either one counts.
            if (pingEnabled && m.getGatewayPingResult() != null && m.getPingResult() != null) {
                int a = m.getGatewayPingResult().getPingScore();
                int b = m.getPingResult().getPingScore();
                pingScore += MathUtil.divide(a + b, 2.0, 0);
            }

        }
        // ScoreUtil decides how many wireless items are enabled; with none, or with no finished
        // markers, the wireless score is 0.
        int wifiType = ScoreUtil.countWifiItems(signalEnabled, sameFreqEnabled, adjFreqEnabled, securityEnabled);
        // 无线评分
        if (totalNum > 0 && wifiType > 0) {
            signalScore = MathUtil.divide(signalScore, totalNum, 0);
            sameFreqScore = MathUtil.divide(sameFreqScore, totalNum, 0);
            adjFreqScore = MathUtil.divide(adjFreqScore, totalNum, 0);
            securityScore = MathUtil.divide(securityScore, totalNum, 0);
            // When both interference checks are on, they count as one item by averaging, for
            // example 70 and 60 give 65. When only one is on, the disabled one's sum stays 0, so
            // the plain sum equals the enabled score.
            if (sameFreqEnabled && adjFreqEnabled) {
                mixedScore = MathUtil.divide(sameFreqScore + adjFreqScore, 2.0, 0);
            } else {
                mixedScore = sameFreqScore + adjFreqScore;
            }
            wifiScore = MathUtil.divide(signalScore + mixedScore + securityScore, wifiType, 0);
        } else {
            wifiScore = 0;
        }

        // 网络
        int type = 0;
        if (internetEnabled) {
            type++;
        }
        if (webEnabled) {
            type++;
        }
        if (pingEnabled) {
            type++;
        }
        if (vmosEnabled) {
            type++;

        }

        if (totalNum > 0 && type > 0) {
            // The vMOS mean keeps 2 decimals and is then mapped to a grade by ScoreUtil; the
            // grade, not the raw mean, enters the average.
            vmosScore = MathUtil.divide(vmosScore, totalNum, 2);
            vmosGrade = ScoreUtil.toVmosScore(vmosScore);

            // Download and upload are averaged together over twice the marker count. Example: 2
            // markers with downloads 80 and 60 and uploads 70 and 50 give 260 / 4 = 65.
            performanceScore = MathUtil.divide(downloadScore + uploadScore, totalNum * 2, 0);
            pingScore = MathUtil.divide(pingScore, totalNum, 0);
            webScore = MathUtil.divide(webScore, totalNum, 0);

            averageScore = MathUtil.divide(performanceScore + webScore + pingScore + vmosGrade, type, 0);
            // A negative network average is raised to 0 before the total is computed.
            if (averageScore < 0) {
                averageScore = 0;
            }
        } else {
            averageScore = 0;
        }

        totalScore = ScoreUtil.calculateTotalScore(type, averageScore, wifiType, wifiScore);
        Log.e("NewWholeNet", "getScore totalScore----" + totalScore);
    }

    /**
     * Scores one marker from its live monitor, using the same combination as calculateScore. Here
     * the ping part averages four values: gateway and target ping scores plus both loss scores.
     * Example: 80, 70, 90 and 60 give 75. Every enabled check except vMOS needs a non-null result,
     * and vMOS counts toward the divisor even when its result is missing.
     */
    private int getMarkerScore(int position) {
        int type = 0;
        int vmos = 0;
        double signal = 0;
        double sameFreq = 0;
        double adjFreq = 0;
        double download = 0;
        double upload = 0;
        double web = 0;
        double ping = 0;
        double wifiScore = 0;
        double security = 0;
        Marker marker = markers.get(position);

        if (vmosEnabled) {
            if (marker.getWifiMonitor().getVmosResult() != null) {
                vmos = ScoreUtil.toVmosScore(marker.getWifiMonitor().getVmosResult().getvMOS());
            }
            type++;
        }

        if (signalEnabled) {
            signal = marker.getWifiMonitor().getSignalResult().getScore();
        }
        if (sameFreqEnabled) {
            sameFreq = marker.getWifiMonitor().getSameFrequencyResult().getScore();
        }

        if (adjFreqEnabled) {
            adjFreq = marker.getWifiMonitor().getAdjacentFrequencyResult().getScore();
        }
        if (securityEnabled) {
            security = marker.getWifiMonitor().getCapabilitiesResult().getScore();
        }
        if (pingEnabled) {
            ping = MathUtil.divide(marker.getWifiMonitor().getGatewayPingResult().getPingScore() +
                    marker.getWifiMonitor().getPingResult().getPingScore() +
                    marker.getWifiMonitor().getGatewayPingResult().getPingLostScore() +
                    marker.getWifiMonitor().getPingResult().getPingLostScore(), 4.0, 0);
            type++;
        }
        if (internetEnabled) {
            download = marker.getWifiMonitor().getInternetResult().getDownloadScore();
            upload = marker.getWifiMonitor().getInternetResult().getUploadScore();
            type++;
        }
        if (webEnabled) {
            web = marker.getWifiMonitor().getWebResult().getScore();
            type++;
        }
        int type1 = ScoreUtil.countWifiItems(signalEnabled, sameFreqEnabled, adjFreqEnabled, securityEnabled);
        if (type1 > 0) {
            if (sameFreqEnabled && adjFreqEnabled) {
                // Both interference scores are averaged into one item before joining signal and
                // security, matching calculateScore.
                wifiScore = MathUtil.divide(signal + MathUtil.divide(sameFreq + adjFreq, 2.0, 0) + security, type1, 0);
            } else {
                wifiScore = MathUtil.divide(signal + sameFreq + adjFreq + security, type1, 0);
            }
        } else {
            wifiScore = 0;
        }
        double networkScore = 0;
        if (type > 0) {

            // Download and upload are first averaged into one value, so network checks weigh
            // equally in the divisor.
            networkScore = MathUtil.divide(MathUtil.divide(download + upload, 2.0, 0) + web + ping + vmos, type, 0);
            if (networkScore < 0) {
                networkScore = 0;
            }
        } else {
            networkScore = 0;
        }
        return ScoreUtil.calculateTotalScore(type, networkScore, type1, wifiScore);
    }

    /**
     * 获取验收成功率
     */
    private void calculateSuccessRate() {
        if (markers.isEmpty()) {
            successRate = "N/A";
        } else {
            int totalNum = markers.size();
            if (drawView.isTesting()) {
                totalNum--;
            }
            if (totalNum == 0) {
                return;
            }
            successCount = 0;
            for (int i = 0; i < totalNum; ++i) {
                if (markers.get(i).getStatus() == 2) {
                    successCount++;
                }
            }
            successRate = String.valueOf((int) ((float) successCount / totalNum * 100)) + "%";
        }
    }

    /**
     * Saves the session after each point or on exit. It computes scores and rate, creates the
     * title on the first save of a new session or updates it otherwise, adds a summary row, copies
     * new roam records, then writes full rows for every finished marker not yet stored. The marker
     * under test is left for a later save.
     */
    private void saveHistory() {
        int totalNum = markers.size();
        if (drawView.isTesting()) {
            totalNum--;
        }
        finishTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        calculateScore();
        calculateSuccessRate();

        MarkerTitleStore markerTitleStore = new MarkerTitleStore(this);
        MarkerLastStore markerLastStore = new MarkerLastStore(this);
        MarkerInfoLoader markerInfoLoader = new MarkerInfoLoader(this);
        WifiMonitorTitleDao wifiMonitorTitleDao = new WifiMonitorTitleDao(this);
        WifiInfoDao wifiInfoDao = new WifiInfoDao(this);
        WifiMonitorResult monitorResult;
        WifiMonitorChecked checked;
        SignalStore signalStore = new SignalStore(this);
        SameFrequencyStore sameFrequencyStore = new SameFrequencyStore(this);
        AdjacentFrequencyStore adjacentFrequencyStore = new AdjacentFrequencyStore(this);
        ApRelateStore apRelateStore = new ApRelateStore(this);
        InternetStore internetStore = new InternetStore(this);
        PingStore pingStore = new PingStore(this);
        WebConnectStore webConnectStore = new WebConnectStore(this);
        SafetyStore safetyStore = new SafetyStore(this);
        WifiMonitorTimes wifiMonitorTimes;
        WifiCheckedDao wifiCheckedDao = new WifiCheckedDao(this);
        WifiMonitorScenesStore wifiMonitorScenesStore = new WifiMonitorScenesStore(this);
        RoamStore roamStore = new RoamStore(this);
        if (!continued) {
            // A new session's record time becomes the first marker's test time when that marker
            // and its monitor exist.
            if (!markers.isEmpty() && markers.get(0) != null && markers.get(0).getWifiMonitor() != null) {
                recordTime = markers.get(0).getWifiMonitor().getTestTime();
            }

            markerTitle = new MarkerTitle();
            markerTitle.setPicName(picName);
            markerTitle.setPicUrl(picUrl);
            markerTitle.setPicPath2(picPath2);
            markerTitle.setRecordTime(recordTime);
            markerTitle.setGroupId(groupId);

            // The check times and flags are stored before the title that refers to them is added.
            wifiMonitorTimes = AppInitHelper.createTimes(context, true);
            wifiMonitorScenesStore.add(wifiMonitorTimes);

            markerTitle.setWifiMonitorTimes(wifiMonitorTimes);

            checked = new WifiMonitorChecked();
            checked.setAdjacentFrequencyChecked(adjFreqEnabled);
            checked.setApRelateChecked(apRelateEnabled);
            checked.setInternetChecked(internetEnabled);
            checked.setPingChecked(pingEnabled);
            checked.setSecurityChecked(securityEnabled);
            checked.setSameFrequencyChecked(sameFreqEnabled);
            checked.setSignalChecked(signalEnabled);
            checked.setWebChecked(webEnabled);
            checked.setQuickRoamChecked(quickRoam);
            checked.setVmosChecked(vmosEnabled);
            wifiCheckedDao.add(checked);
            markerTitle.setWifiMonitorChecked(checked);
            markerTitleStore.add(markerTitle);
            // Setting continued here makes every later call take the update branch instead of
            // creating a second title.
            continued = true;
        } else {
            markerInfoLoader.updateTitle(markerTitle);
        }
        // A summary row is added on every call, so each save leaves its own snapshot of finish
        // time, rate and score.
        MarkerSummary summary = new MarkerSummary();
        summary.setFinishTime(finishTime);
        summary.setSuccessRate(successRate);
        summary.setTotalScore(totalScore);
        summary.setSuccessCount(successCount);
        summary.setMarkerTitle(markerTitle);
        markerInfoLoader.addSummary(summary);

        RoamInfoLoader roamInfoLoader = new RoamInfoLoader(context);
        // Roam records not yet stored are copied into new rows tied to the current title. A null
        // list is treated as empty.
        List<RoamInfoMark> list = drawView.getRoamInfoMarkList();
        if (list == null) list = new ArrayList<>(16);
        int roamNum = list.size();
        // Only records after savedRoamCount are copied. Example: savedRoamCount 2 and 5 records in
        // the list store records 3 to 5 and set the counter to 5.
        for (int j = savedRoamCount; j < roamNum; j++) {
            RoamInfoMark roamInfoMark = new RoamInfoMark();
            roamInfoMark.setStartBssid(list.get(j).getStartBssid());
            roamInfoMark.setEndBssid(list.get(j).getEndBssid());
            roamInfoMark.setRoamTime(list.get(j).getRoamTime());
            roamInfoMark.setStartX(list.get(j).getStartX());
            roamInfoMark.setStartY(list.get(j).getStartY());
            roamInfoMark.setStartRssi(list.get(j).getStartRssi());
            roamInfoMark.setEndRssi(list.get(j).getEndRssi());
            roamInfoMark.setEndX(list.get(j).getEndX());
            roamInfoMark.setEndY(list.get(j).getEndY());
            roamInfoMark.setStartChannel(list.get(j).getStartChannel());
            roamInfoMark.setEndChannel(list.get(j).getEndChannel());
            roamInfoMark.setRoamDelay(list.get(j).getRoamDelay());
            roamInfoMark.setRoamResult(list.get(j).getRoamResult());
            roamInfoMark.setMarkerTitle(markerTitle);
            roamInfoLoader.add(roamInfoMark);
        }
        savedRoamCount = roamNum;
        // Each new finished marker gets a monitor title, a MarkerLast row with its 1-based index,
        // unscaled position and own score, its Wi-Fi info, and one row per enabled check. Failed
        // or missing results are stored as unsuccessful rows.
        for (int j = previousCount; j < totalNum; j++) {
            monitorResult = new WifiMonitorResult();
            WifiMonitor m = markers.get(j).getWifiMonitor();

            wifiMonitorTimes = markerTitle.getWifiMonitorTimes();
            checked = markerTitle.getWifiMonitorChecked();
            WifiMonitorTitle title = new WifiMonitorTitle();
            title.setName(m.getName());
            title.setTime(m.getTestTime());
            title.setTestType(0);
            title.setWifiMonitorTimes(wifiMonitorTimes);
            title.setWifiMonitorChecked(checked);
            // The monitor title carries the session's total score, while the MarkerLast row below
            // carries this marker's own score.
            title.setScore(totalScore);
            wifiMonitorTitleDao.add(title);
            monitorResult.setTitle(title);
            monitorResult.setChecked(checked);

            MarkerLast markerLast = new MarkerLast();
            markerLast.setIndex(j + 1);
            // Dividing by imageScale stores positions independent of the screen the plan was
            // scaled to.
            markerLast.setPointX(markers.get(j).getPointX() / imageScale);
            markerLast.setPointY(markers.get(j).getPointY() / imageScale);
            markerLast.setAcceptanceTime(markers.get(j).getAcceptanceTime());
            markerLast.setFinishTime(markers.get(j).getFinishTime());
            markerLast.setScore(getMarkerScore(j));
            markerLast.setStatus(markers.get(j).getStatus());
            markerLast.setWifiMonitorTitle(title);
            markerLast.setMarkerTitle(markerTitle);
            markerLastStore.add(markerLast);
            Log.e("zyq", "MarkerLast exe ===++++++++++++ ");

            monitorResult.setTimes(wifiMonitorTimes);
            WifiInfoBean wifiInfoBean = m.getWifiInfoBean();
            wifiInfoBean.setWifiMonitorTitle(title);
            wifiInfoDao.add(wifiInfoBean);
            Log.e("zyq", "WifiInfoBean exe ===++++++++++++ ");

            monitorResult.setInfoBean(wifiInfoBean);

            if (signalEnabled) {
                SignalInfo signal = new SignalInfo();
                if (m.getSignalResult() != null && m.getSignalResult().ismSignalSuccess()) {
                    signal.setSuccess(true);
                    signal.setAvgSignal(m.getSignalResult().getAvgSignal());
                    signal.setScore(m.getSignalResult().getScore());
                    signal.setMaxSignal(m.getSignalResult().getMaxSignal());
                    signal.setMinSignal(m.getSignalResult().getMinSignal());
                } else {
                    signal.setSuccess(false);
                }

                signal.setWifiMonitorTitle(title);
                signalStore.add(signal);
                Log.e("zyq", "WifiMonitorSignal exe ===++++++++++++ ");
                monitorResult.setSignal(signal);
            }


            // The remaining monitor details are stored by FactoryLookup, linked to the same title
            // and result.
            FactoryLookup.saveMonitorDetails(this, m, title, monitorResult);

            if (vmosEnabled) {
                // The vMOS history uses the video URL kept with the session's check times.
                String defaultVideo = markerTitle.getWifiMonitorTimes().getVmosVideoUrl();
                VmosHistoryInfoTitle vmosHistoryInfoTitle = FactoryLookup.buildVmosHistoryTitle(m.getVmosResult(), "", 2, context, defaultVideo);
                vmosHistoryInfoTitle.setWifiMonitorTitle(title);
                new VmosHistoryInfoTitleDao(context).add(vmosHistoryInfoTitle);
                monitorResult.setVmosHistoryInfoTitle(vmosHistoryInfoTitle);
            }

            if (pingEnabled) {
                PingTestResult result = m.getPingResult();
                PingInfo2 ping = new PingInfo2();
                // Detailed target ping values are copied only on success, but the three target
                // addresses are kept whenever a result exists.
                if (result != null && result.isSuccess()) {
                    ping.setSuccess(true);
                    ping.setPingLostScore(result.getPingLostScore());
                    ping.setPingScore(result.getPingScore());
                    ping.setPingAvg(result.getPingAvg());
                    ping.setPingLost(result.getPingLost());
                    ping.setPingMax(result.getPingMax());
                    ping.setPingMin(result.getPingMin());
                    ping.setSuccessPing(result.isSuccessPing());
                    ping.setPingScoreResult(result.getPingScoreResult());
                    ping.setPingLostScoreResult(result.getPingLostScoreResult());
                    ping.setSuccessPingOther(result.isSuccessPingOther());
                    ping.setSuccessPingAnother(result.isSuccessPingAnother());
                    ping.setPingAvgOther(result.getPingAvgOther());
                    ping.setPingAvgAnother(result.getPingAvgAnother());
                    ping.setPingLostOther(result.getPingLostOther());
                    ping.setPingLostAnother(result.getPingLostAnother());
                    ping.setPingMaxOther(result.getPingMaxOther());
                    ping.setPingMaxAnother(result.getPingMaxAnother());
                    ping.setPingMinOther(result.getPingMinOther());
                    ping.setPingMinAnother(result.getPingMinAnother());
                    ping.setPingScoreOther(result.getPingScoreOther());
                    ping.setPingScoreAnother(result.getPingScoreAnother());
                    ping.setPingLostScoreOther(result.getPingLostScoreOther());
                    ping.setPingLostScoreAnother(result.getPingLostScoreAnother());
                } else {
                    ping.setSuccess(false);
                }
                if (result != null) {
                    ping.setAddress(result.getAddress());
                    ping.setAddressOther(result.getAddressOther());
                    ping.setAddressAnother(result.getAddressAnother());
                }

                // The same row then takes the gateway ping, whose success flag and address are
                // tracked separately from the target's.
                result = m.getGatewayPingResult();
                if (result != null && result.isSuccess()) {
                    ping.setGatewaySuccess(true);
                    ping.setGatewayPingAvg(result.getPingAvg());
                    ping.setGatewayPingScore(result.getPingScore());
                    ping.setGatewayPingLost(result.getPingLost());
                    ping.setGatewayPingLostScore(result.getPingLostScore());
                    ping.setGatewayPingMax(result.getPingMax());
                    ping.setGatewayPingMin(result.getPingMin());
                } else {
                    ping.setGatewaySuccess(false);
                }
                if (result != null) {
                    ping.setGatewayAddress(result.getAddress());
                }
                ping.setWifiMonitorTitle(title);
                pingStore.add(ping);
                monitorResult.setPing(ping);
            }

            if (internetEnabled) {
                InternetPerformanceTest internetPerformance = m.getInternetResult();
                InternetInfo internet = new InternetInfo();
                if (internetPerformance != null && internetPerformance.isSuccess()) {
                    internet.setSuccess(true);
                    internet.setAvgDelayTime(internetPerformance.getAvgDelayTime());
                    internet.setDelayScore(internetPerformance.getDelayScore());
                    internet.setAvgUploadSpeed(internetPerformance.getAvgUploadSpeed());
                    internet.setUploadScore(internetPerformance.getUploadScore());
                    internet.setAvgDownloadSpeed(internetPerformance.getAvgDownloadSpeed());
                    internet.setDownloadScore(internetPerformance.getDownloadScore());
                    internet.setMinDownloadSpeed(internetPerformance.getMinDownloadSpeed());
                    internet.setMaxDownloadSpeed(internetPerformance.getMaxDownloadSpeed());
                    internet.setMinUploadSpeed(internetPerformance.getMinUploadSpeed());
                    internet.setMaxUploadSpeed(internetPerformance.getMaxUploadSpeed());
                } else {
                    internet.setSuccess(false);
                }
                if (internetPerformance != null) {
                    internet.setFilePath(internetPerformance.getFilePath());
                    internet.setSponsor(internetPerformance.getSponsor());
                    internet.setServerUrl(internetPerformance.getServerUrl());
                }
                internet.setWifiMonitorTitle(title);
                internetStore.add(internet);
                monitorResult.setInternet(internet);
            }
            if (webEnabled) {
                WebTestResult webTestResult = m.getWebResult();
                WebConnectInfo webConnectInfo = new WebConnectInfo();
                // Web connectivity counts as successful if any of the three sites succeeded.
                if (webTestResult != null && (webTestResult.isSuccess() || webTestResult.isSuccessOther() || webTestResult.isSuccessAnother())) {
                    webConnectInfo.setSuccess(true);
                    webConnectInfo.setScore(webTestResult.getScore());
                    webConnectInfo.setScoreDefault(webTestResult.getScoreDeault());
                    webConnectInfo.setScoreOther(webTestResult.getScoreOther());
                    webConnectInfo.setScoreAnother(webTestResult.getScoreAnother());
                    webConnectInfo.setAvgWebConnectTime(webTestResult.getAvgWebConnectTime());
                    webConnectInfo.setAvgWebConnectTimeOther(webTestResult.getAvgWebConnectTimeOther());
                    webConnectInfo.setAvgWebConnectTimeAnother(webTestResult.getAvgWebConnectTimeAnother());
                    webConnectInfo.setFirstTime(webTestResult.getFirstTime());
                    webConnectInfo.setFirstTimeOther(webTestResult.getFirstTimeOther());
                    webConnectInfo.setFirstTimeAnother(webTestResult.getFirstTimeAnother());
                } else {
                    webConnectInfo.setSuccess(false);
                }
                if (webTestResult != null) {
                    webConnectInfo.setWebSite(webTestResult.getWebSite());
                    webConnectInfo.setWebSiteOther(webTestResult.getWebSiteOther());
                    webConnectInfo.setWebSiteAnother(webTestResult.getWebSiteAnother());
                }
                webConnectInfo.setWifiMonitorTitle(title);
                webConnectStore.add(webConnectInfo);
                monitorResult.setWebConnect(webConnectInfo);
            }

            if (apRelateEnabled) {
                APConnectTestResult apConnectTestResult = m.getApConnectResult();
                ApRelateInfo apRelateInfo = new ApRelateInfo();
                if (apConnectTestResult != null && apConnectTestResult.isSuccess()) {
                    apRelateInfo.setSuccess(true);
                    // The average association time arrives as text and is parsed and rounded
                    // before storing.
                    apRelateInfo.setAvgTime(MathUtil.round(MathUtil.parseDouble(apConnectTestResult.getAvgTime())));
                    apRelateInfo.setScore(apConnectTestResult.getScore());
                    apRelateInfo.setMaxTime(apConnectTestResult.getMaxTime());
                    apRelateInfo.setMinTime(apConnectTestResult.getMinTime());
                    apRelateInfo.setScanTime(apConnectTestResult.getScanTime());
                    apRelateInfo.setAssociateTime(apConnectTestResult.getAsociateTime());
                    apRelateInfo.setAuthenTime(apConnectTestResult.getAuthenTime());
                    apRelateInfo.setGetKeyTime(apConnectTestResult.getGetKeyTime());
                    apRelateInfo.setDhcpTime(apConnectTestResult.getDhcpTime());
                    apRelateInfo.setOtherTime(apConnectTestResult.getOtherTime());
                    apRelateInfo.setErrorTime(apConnectTestResult.getErrorTime());
                } else {
                    apRelateInfo.setSuccess(false);
                }
                // Error messages are joined with "#": none give "", one is kept as is, and ["a",
                // "b", "c"] gives "a#b#c". A missing result counts as no errors.
                List<String> errorList = apConnectTestResult != null
                        ? apConnectTestResult.getErrorList() : new ArrayList<String>();
                if (errorList.isEmpty()) {
                    apRelateInfo.setErrorInfo("");
                } else if (errorList.size() == 1) {
                    apRelateInfo.setErrorInfo(errorList.get(0));
                } else {
                    String strError;
                    strError = "" + errorList.get(0);
                    for (int i = 1; i < errorList.size(); i++) {
                        strError = strError + "#" + errorList.get(i);
                    }
                    apRelateInfo.setErrorInfo(strError);
                }
                apRelateInfo.setWifiMonitorTitle(title);
                apRelateStore.add(apRelateInfo);
                monitorResult.setApRelate(apRelateInfo);
            }
            if (securityEnabled) {
                CapabilitiesTestResult capabilitiesTestResult = m.getCapabilitiesResult();
                SafetyInfo safety = new SafetyInfo();
                if (capabilitiesTestResult != null && capabilitiesTestResult.isSuccess()) {
                    safety.setArp(capabilitiesTestResult.getIsArp());
                    safety.setDns(capabilitiesTestResult.getIsDns());
                    safety.setFishingWifi(capabilitiesTestResult.getIsFishingWiFi());
                    safety.setSuccess(true);
                    safety.setScore(capabilitiesTestResult.getScore());
                    safety.setCapabilities(capabilitiesTestResult.getCapabilities());
                } else {
                    safety.setSuccess(false);
                }
                safety.setWifiMonitorTitle(title);
                safetyStore.add(safety);
                monitorResult.setSafety(safety);
            }
            // Attaching the stored result lets calculateScore read this marker from saved data
            // once it falls below previousCount.
            markers.get(j).setWifiMonitorResult(monitorResult);
        }
        // previousCount becomes the whole marker count, so the next call starts after every marker
        // present now.
        previousCount = markers.size();
    }


    /**
     * Returns the session's check times. It needs markerTitle, which exists only when continuing
     * or after the first save.
     */
    public WifiMonitorTimes getMarkerTimes() {
        return markerTitle.getWifiMonitorTimes();
    }

}
