/*
 * Runs a fixed chain of Wi-Fi acceptance measurements on the connected network, draws each result
 * into one inflated report layout, and saves the run to history. startTest posts AcceptRunnable,
 * and each xxxTest method either starts its measurement or, when its item is off, calls the next
 * one. The order is ping, signal, same-frequency, adjacent-frequency, internet, intranet, web
 * page, AP association, encryption, then testFinish. Results arrive as AcceptHandler messages;
 * each handle method draws its row and, while acceptContinueQuick holds, starts the next test.
 * Shared flags track running, success and out-of-bound state per test, and a GPS lookup supplies
 * the internet server through message 124.
 */
package com.huawei.acceptance.view.accept;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.database.history.ApRelateDao;
import com.huawei.acceptance.database.history.InterNetDao;
import com.huawei.acceptance.database.history.PingDao;
import com.huawei.acceptance.database.history.SameAdjacentDao;
import com.huawei.acceptance.database.history.SettingDao;
import com.huawei.acceptance.database.history.StrengthDao;
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.database.history.WebConnectDao;
import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.model.history.ApRelateHistory;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.view.RoundProgressBar;
import com.huawei.acceptance.model.history.InterNetHistory;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SameAdjacentHistory;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.StrengthHistory;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.module.host.manager.GpsService;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.module.singaltest.activity.AcceptanceReportActivity;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetManager;
import com.huawei.acceptance.util.commonutil.AcceptanceUtils;
import com.huawei.acceptance.util.DefaultValuesUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import unnamed.SettingsStore;
import com.huawei.acceptance.util.fileutil.TestResultBean;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The InflateParams suppression covers the null-parent inflate in initViews. As CommonView this
 * class hands out the report view and accepts stop requests; as GpsService.Callback it receives
 * the location outcome; as DialogCallbackImp it is the object passed to the QueryDialog shown for
 * message 1054; as OnClickListener it toggles the expandable result rows.
 */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class SingleQuickAcceptView
        implements View.OnClickListener, GpsService.Callback, CommonView, DialogCallbackImp {
    // Used as a plain Context and also cast to AcceptanceReportActivity in webPageTest and
    // testFinish, so this view only works when built with that activity; any other Context makes
    // those casts throw ClassCastException.
    private Context mContext;

    // Average internet upload and download speed text. hadleInternetResult resets both to "0.0",
    // replaces each with its chart average only when the matching speed list is non-empty, and
    // then reformats both with the "##0.00" pattern before display.
    private String upValueInternetQuick = "";

    private String downValueInternetQuick = "";

    // Expanded state of each result row, one flag per row, flipped by onClick. True means the
    // arrow points up and either the detail panel or, when that test failed, the failure panel is
    // visible; the success flag read at click time decides which panel is toggled.
    private boolean isSignalShowQuick = false;

    private boolean isPingShowQuick = false;

    private boolean isSameFrequencyShowQuick = false;

    private boolean isAdjFrequencyShowQuick = false;

    private boolean isConnectShowQuick = false;

    private boolean isNetSafeShowQuick = false;

    private boolean isWebTestShowQuick = false;

    private boolean isOutNetShowQuick = false;

    private boolean isinnerNetShowQuick = false;

    // Whether the location step is already settled. onLocationGetError, setString and
    // setIsLocateFinish set it; getAcceptView reads it to choose between showing the prompt
    // (message 1054), starting GPS, or going straight to startTest.
    private boolean isLocateFinish = false;

    private ImageView mSignalImgQuick;

    private ImageView mPingImgQuick;

    private ImageView mSameFrequencyImgQuick;

    private ImageView mAdjacentFrequencyImgQuick;

    private ImageView mWebTestImgQuick;

    private ImageView mConnectNetImgQuick;

    private ImageView mAcceptImgQuick;

    private TextView mAcceptTitleTxtQuick;

    private ProgressBar mAcceptProgressQuick;

    private ProgressBar mSignalProgressQuick;

    private TextView mSignalTxtQuick;

    private ProgressBar mPingProgressQuick;

    private TextView mPingTxtQuick;

    private ProgressBar mSameFrequencyProgressQuick;

    private TextView mSameFrequencyTxtQuick;

    private ProgressBar mAdjacentFrequencyProgressQuick;

    private TextView mAdjacentFrequencyTxtQuick;

    private ProgressBar mWebTestProgressQuick;

    private TextView acceptancereportWebpageQuick;

    private ProgressBar mConnectNetProgressQuick;

    private TextView mConnectNetTxtQuick;

    private LinearLayout mLayoutAdjancefrequencyDetailQuick;

    private LinearLayout mLayoutConnectQuick;

    private LinearLayout mPingLayoutQuick;

    private TextView mPingListTextQuick;

    private TextView mPingTotalAdviceQuick;

    private LinearLayout mLayoutPingDetailQuick;

    private LinearLayout mLayoutSamefrequencyDetailQuick;

    private LinearLayout mSignalLayoutQuick;

    private LinearLayout mSignalLayoutFailureQuick;

    private LinearLayout layoutPingfailureQuick;

    private LinearLayout layoutFrequencyAdjfailureQuick;

    private LinearLayout layoutFrequencySamefailureQuick;

    private LinearLayout mWebTestLayoutQuick;

    private LinearLayout mWebTestLayoutFailureQuick;

    private LinearLayout mConnectNetLayoutQuick;

    private LinearLayout mConnectNetLayoutFailureQuick;

    private LinearLayout mLayoutSignalChartQuick;

    private LinearLayout mAdjacentFrequencyLayoutQuick;

    private LinearLayout mSameFrequencyLayoutQuick;

    private TextView acceptanceTimeTxtQuick;

    private TextView acceptancereportBssidTxtQuick;

    private TextView mRelatedSsidTxtQuick;

    private ProgressBar progressNetInQuick;

    private ImageView imgNetInQuick;

    private ImageView imgNetOutQuick;

    private View acceptancereportEncryptQuick;

    private ImageView ivPingOpenQuick;

    private ImageView ivSingnalOpenQuick;

    private ImageView ivSamefrequencyOpenQuick;

    private ImageView ivAdjacentfrequencyOpenQuick;

    private ImageView ivNetOutOpenQuick;

    private ImageView ivNetInOpenQuick;

    private ImageView ivRelatedtimeOpenQuick;

    private ImageView ivNetSaveOpenQuick;

    private ImageView ivWebPageOpenQuick;

    private View layoutDetailNetsafeQuick;

    private LinearLayout layoutDetailOutnetQuick;

    private LinearLayout layoutDetailInnernetQuick;

    private View layoutInternetfailureQuick;

    private View layoutInnernetfailureQuick;

    private TextView txtIntennetresultQuick;

    private ProgressBar progressNetOutQuick;

    private TextView txtNetInQuick;

    private LinearLayout acceptancereportNetInQuick;

    private LinearLayout acceptancereportNetOutQuick;

    private LinearLayout layoutWebtestDetailQuick;

    // Created in startLocation and left null when location is never requested, which is why both
    // location callbacks and stopHandler check it before stopping updates.
    private GpsService gpsService = null;

    // Lets InternetTestRunnable wait once for a server. The first run clears it and nothing sets
    // it back, so on any later run of this view a missing server is reported as a failure at once
    // instead of after the 20-second wait.
    private boolean isFirstGetGpsQuick = true;

    // Run gate: getAcceptView sets it, stopAccept and acceptComplete clear it. Each result handler
    // checks it first; when false the handler marks only its own test failed and returns without
    // drawing, and each handler chains to the next test only while it is still true, so clearing
    // it ends the sequence at the next result.
    private boolean acceptContinueQuick;

    // Timestamp of the run, taken once in getSSID. It is shown in the header and copied into the
    // title and into every saved detail row, so all history records of one run carry the same
    // time.
    private long recordTimeQuick;

    private String ssidQuick;

    // Assigned only when the helper reports a non-empty BSSID; otherwise it stays null and
    // showBSSID renders the text "(null)" through string concatenation.
    private String bssidQuick;

    // Same- and adjacent-frequency summary text; each frequency handler first sets it to "N/A" and
    // overwrites it only when a frequency list came back.
    private String mAvgSameFrequencyQuick;

    private String mAvgAdjacentFrequencyQuick;

    // Average ping text ending in "ms,". It is assigned inside the try block of handlePingResult
    // after the loss value is parsed, so when that parse throws it keeps its previous value and
    // mPingTxtQuick shows that.
    private String mAvgPingQuick;

    // Resolved once in the constructor and reused for the top band (score 85 and above); the red
    // below is used for scores under 70 and for failures, while the yellow middle band resolves
    // its color each time.
    private int mGreenColorQuick;

    private int mRedColorQuick;

    // Number of enabled items, counted once by getTestItem. With its fixed switches eight of nine
    // are on, so the title runs from step 1 of 8 at ping to step 8 of 8 at encryption; the
    // disabled intranet step takes no number because its handler never runs to increment the
    // counter.
    private int totalTestNumQuick;

    // Ping loss percentage parsed in handlePingResult; drawn on the round progress bar and saved
    // as the title's ping loss when the ping test succeeded.
    private int progressQuick = 0;

    // Per-item switches set by getTestItem. A false switch makes that item's xxxTest method hand
    // straight to the next one, makes saveHistory record type 0, and skips saving its detail rows.
    private boolean pingQuick;

    private boolean signaleStrengthQuick;

    private boolean sameFrequencyQuick;

    private boolean adjacentFrequencyQuick;

    private boolean internetPerformanceQuick;

    private boolean internalNetworkPerformanceQuick;

    private boolean apAssociationQuick;

    private boolean webConnectivityQuick;

    private boolean networkEncryptionQuick;

    // Runs the measurements. It is built with mAcceptHandlerQuick, the same handler whose message
    // codes bring each test's outcome back into this class.
    private AcceptanceUtils mAcceptanceUtilQuick;

    private AcceptHandler mAcceptHandlerQuick;

    // Runnables are kept in fields so stopHandler can remove them from the handler queue; a fresh
    // instance is created each time its test starts.
    private AcceptRunnable mAcceptRunnableQuick;

    private SignalTestRunnable signalTestRunnableQuick;

    private ConnectRunnable connectRunnableQuick;

    private SameFrequencyRunnable sameFrequencyRunnableQuick;

    private AdjacentFrequencyRunnable adjacentFrequencyRunnableQuick;

    private InternetTestRunnable internetTestRunnableQuick;

    private InnernetTestRunnable innernetTestRunnableQuick;

    // PingThread is submitted to the executor rather than posted to the handler, so stopHandler
    // stops it through shutdownNow instead of removeCallbacks.
    private PingThread pingThreadQuick;

    // Single worker that runs PingThread off the handler thread. After stopHandler shuts it down,
    // pingTest builds a new one before the next submit.
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    // Scan helper whose getSecurityType gives the encryption status; connectTimeTest replaces it
    // before the AP association run, otherwise the constructor's instance is used.
    private WifiScanHelper mWifiConnectQuick;

    // 1-based step shown in the title. Reset in getAcceptView and incremented at the end of each
    // result handler just before the next test starts.
    private int currentTestNumQuick = 1;

    // Result lists for history. Each handler replaces or refills its list only on success and the
    // save methods read them in saveHistory; a null from a result is replaced by an empty list so
    // the save loops see size 0. Ping times are kept as strings and parsed only when saved.
    private List<String> pingTimeListQuick = new ArrayList<>(16);

    private List<Integer> strengthListQuick = new ArrayList<>(16);

    private List<Signal> sameFrequencyListQuick = new ArrayList<>(16);

    private List<Signal> adjectFrequencyListQuick = new ArrayList<>(16);

    private List<Double> interUploadListQuick = new ArrayList<>(16);

    private List<Double> interDownListQuick = new ArrayList<>(16);

    private List<Double> interPingListQuick = new ArrayList<>(16);

    private List<Double> innerUploadListQuick = new ArrayList<>(16);

    private List<Double> innerDownListQuick = new ArrayList<>(16);

    private List<Double> innerPingListQuick = new ArrayList<>(16);

    private List<Long> webConnectListQuick = new ArrayList<>(16);

    private List<Long> apRelateListQuick = new ArrayList<>(16);

    // Encryption status from getSecurityType. Only the value 1 is treated as not safe: it turns
    // the row red, sets isQuickNetOutbound and is saved as encryption type -1; any other value
    // counts as encrypted.
    private int mNetSafeStatusQuick;

    // Per-run record of the chart limits each successful test used. startTest creates it before
    // posting the first runnable, which every result handler relies on when it calls its setters;
    // saveSettings finally links it to the title.
    private SettingsHistory settingHistoryQuick;

    // Null until saveHistory runs at the end of a completed run, so getHistoryTitle returns null
    // for a run that was stopped or is still going.
    private SingleHistoryTitle historyTitle = null;

    // Capability string read once in the constructor; passed to getSecurityType, shown in the
    // encryption detail and saved with the title.
    private String capabilitiesQuick;

    // Clickable header of each result row. Each starts unclickable and becomes clickable when
    // AcceptHandler handles its result or when setAllTestCanShow runs, so a row cannot be expanded
    // before it has something to show.
    private RelativeLayout rlPingQuick;

    private RelativeLayout rlSignalQuick;

    private RelativeLayout rlSameFreQuick;

    private RelativeLayout rlAdjacentFreQuick;

    private RelativeLayout rlWebpageQuick;

    private RelativeLayout rlRelateQuick;

    private RelativeLayout rlEncryptQuick;

    private RelativeLayout rlNetOutQuick;

    private RelativeLayout rlNetInQuick;

    private View mViewQuick;

    // Message code of the 20-second location timeout; AcceptHandler routes it to
    // onLocationGetError, and both location callbacks remove it once GPS answers.
    private static final int FINISH_GET_LOCATION = 1022;

    // Running flags: set when a test starts and cleared by AcceptHandler after that test's result
    // is handled. stopAccept checks them in a fixed order and marks the first one it finds as
    // failed.
    private boolean isQuickSignalTest = false;

    private boolean isQuickTestPing = false;

    private boolean isQuickTestSamefrequency;

    private boolean isQuickTestAdjfrequency;

    private boolean isQuickTestInternet;

    private boolean isQuickTestInnernet;

    private boolean isQuickTestWeb;

    private boolean isQuickTestApconnect;

    // Out-of-bound flags, true when the test's score is below 60. acceptComplete shows the fail
    // face if any of them is set, even when every test succeeded.
    private boolean isQuickWebOutbound = false;

    private boolean isQuickSignalOutbound = false;

    private boolean isQuickPingOutbound = false;

    private boolean isQuickSameFrequencyOutbound = false;

    private boolean isQuickAdjFrequencyOutbound = false;

    private boolean isQuickConnectOutbound = false;

    private boolean isQuickInnerOutbound = false;

    private boolean isQuickInternertOutbound = false;

    private boolean isQuickNetOutbound = false;

    // Internet test driver, created each time InternetTestRunnable has a server; stopThread has
    // nothing to stop until then.
    private ExtraNetManager manager;

    // Success flags start true and stay true for tests that never run, so a disabled item neither
    // blocks the success face in acceptComplete nor is saved as failed, because saveHistory checks
    // the switch before the flag.
    private boolean isConnectTestSuccessQuick = true;

    private boolean isSignalTestSuccessQuick = true;

    private boolean isWebSuccessQuick = true;

    // Internet test server stored by message 124; while it is null InternetTestRunnable waits once
    // and then reports failure.
    private InternetServer mCurrentServerQuick = null;

    private boolean mPingSuccessQuick = true;

    private boolean mIntenetTestSuccessQuick = true;

    private boolean mInnernetTestSuccessQuick = true;

    private boolean mFrequencySameQuick = true;

    private boolean mFrequencyAdjQuick = true;

    public SingleQuickAcceptView(Context context) {
        mContext = context;
        mWifiConnectQuick = new WifiScanHelper(mContext);
        // The handler must exist before AcceptanceUtils, which receives it. getSSID must run
        // before initViews because showHeader reads ssidQuick, bssidQuick and recordTimeQuick.
        mAcceptHandlerQuick = new AcceptHandler();
        mAcceptanceUtilQuick = new AcceptanceUtils(mContext, mAcceptHandlerQuick);
        mGreenColorQuick = mContext.getResources().getColor(R.color.green_accept);
        mRedColorQuick = mContext.getResources().getColor(R.color.red);
        getSSID();
        initViews();
        // getTestItem runs before any run can start, so totalTestNumQuick is ready for the first
        // title text.
        getTestItem();
        capabilitiesQuick = mAcceptanceUtilQuick.getCapabilities();
    }

    private void getSSID() {
        WifiScanHelper wifiConnect = new WifiScanHelper(mContext);
        // Uses its own helper instance; surrounding quotes are removed from the SSID so the header
        // shows the bare network name.
        ssidQuick = WifiUtil.removeQuotes(wifiConnect.getSsid());
        if (!NetworkStrings.isNullOrEmpty(wifiConnect.getBssid())) {
            bssidQuick = wifiConnect.getBssid();
        }
        recordTimeQuick = System.currentTimeMillis();
    }

    @Override
    public void showSSID(TextView sSID) {
        sSID.setText(ssidQuick);
    }

    @Override
    public void showBSSID(TextView bSSID) {
        bSSID.setText("(" + bssidQuick + ")");
    }

    @Override
    public void showTime(TextView tv) {
        tv.setText(TimeUtils.formatTime(recordTimeQuick, "yyyy.MM.dd HH:mm:ss"));
    }

    @Override
    public AcceptHandler getmAcceptHandler() {
        return mAcceptHandlerQuick;
    }

    // The switches are hard-set here; intranet performance is off, so innernetTest always passes
    // straight to webPageTest and totalTestNumQuick ends at 8.
    private void getTestItem() {
        pingQuick = true;
        signaleStrengthQuick = true;
        sameFrequencyQuick = true;
        adjacentFrequencyQuick = true;
        internetPerformanceQuick = true;
        internalNetworkPerformanceQuick = false;
        apAssociationQuick = true;
        webConnectivityQuick = true;
        networkEncryptionQuick = true;

        handleTestItem(pingQuick);
        handleTestItem(signaleStrengthQuick);
        handleTestItem(sameFrequencyQuick);
        handleTestItem(adjacentFrequencyQuick);
        handleTestItem(internetPerformanceQuick);
        handleTestItem(internalNetworkPerformanceQuick);
        handleTestItem(apAssociationQuick);
        handleTestItem(webConnectivityQuick);
        handleTestItem(networkEncryptionQuick);
    }

    private void handleTestItem(Boolean isTest) {
        // Counts one step per enabled switch; the boxed Boolean argument is unboxed by this if.
        if (isTest) {
            totalTestNumQuick++;
        }
    }

    private void initViews() {
        // Inflated with a null parent, so the XML root's layout attributes are not applied here;
        // every findViewById below searches this tree.
        mViewQuick = LayoutInflater.from(mContext).inflate(R.layout.view_singleaccept, null);
        mAcceptTitleTxtQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_title);
        mAcceptProgressQuick = (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress);
        mAcceptImgQuick = (ImageView) mViewQuick.findViewById(R.id.acceptancereport_complete);

        acceptanceTimeTxtQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_time);
        mRelatedSsidTxtQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_ssid);
        acceptancereportBssidTxtQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_bssid);
        ((LinearLayout) mViewQuick.findViewById(R.id.ll_step_five)).setVisibility(View.VISIBLE);

        // showHeader needs the three header TextViews found just above, and every init method
        // relies on mViewQuick already being inflated.
        showHeader();
        initPingView();
        initSignalView();
        initSameFrequencyView();
        initAdjacentFrequencyView();
        initWebPageView();
        initConnectTimeView();
        initOutNetView();
        initInnerNetView();
        initNetsafeView();
        initOpenView();
    }

    private void showHeader() {
        showSSID(mRelatedSsidTxtQuick);
        showBSSID(acceptancereportBssidTxtQuick);
        showTime(acceptanceTimeTxtQuick);
    }

    private void initOpenView() {
        ivPingOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_ping_open);
        ivSingnalOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_singnal_open);
        ivSamefrequencyOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_samefrequency_open);
        ivAdjacentfrequencyOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_adjacentfrequency_open);
        ivNetOutOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_net_out_open);
        ivNetInOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_net_in_open);
        ivRelatedtimeOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_relatedtime_open);
        ivWebPageOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_web_page_open);
        ivNetSaveOpenQuick = (ImageView) mViewQuick.findViewById(R.id.iv_net_save_open);
    }

    @Override
    public View getAcceptView() {
        // Resets the step counter and opens the run gate before any test can start.
        currentTestNumQuick = 1;
        acceptContinueQuick = true;
        // Only the internet test needs a location. With "lacation_action" unset (0) or 1 and
        // location not yet settled, the prompt is shown and startTest is deferred; any other value
        // starts GPS and continues. Once location is settled, a non-zero value starts GPS again
        // and 0 goes straight to the tests.
        if (internetPerformanceQuick) {
            SettingsStore sharedPreferencesUtil = new SettingsStore(SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre");
            int type = sharedPreferencesUtil.getInt("lacation_action", 0);
            if (isLocateFinish) {
                if (type != 0) {
                    startLocation();
                }
            } else {
                if (type == 0 || type == 1) {
                    // ask the user first; the test is started from the dialog callback
                    mAcceptHandlerQuick.sendEmptyMessage(1054);
                    return mViewQuick;
                }
                startLocation();
            }
        }
        startTest();
        return mViewQuick;
    }

    public void startTest() {
        // A new SettingsHistory per run, so limits recorded by a previous run are not carried into
        // this run's settings row.
        settingHistoryQuick = new SettingsHistory();
        mAcceptRunnableQuick = new AcceptRunnable();
        mAcceptHandlerQuick.post(mAcceptRunnableQuick);
    }

    private void initAdjacentFrequencyView() {
        layoutFrequencyAdjfailureQuick =
                (LinearLayout) mViewQuick.findViewById(R.id.layoutFrequencyAdjfailure);
        mAdjacentFrequencyLayoutQuick =
                (LinearLayout) mViewQuick.findViewById(R.id.acceptancereport_adjacentfrequency);
        mAdjacentFrequencyProgressQuick =
                (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress_adjacentfrequency);
        mAdjacentFrequencyImgQuick =
                (ImageView) mViewQuick.findViewById(R.id.acceptancereport_complete_adjacentfrequency);
        mAdjacentFrequencyTxtQuick =
                (TextView) mViewQuick.findViewById(R.id.acceptancereport_tv_adjacentfrequency);
        mLayoutAdjancefrequencyDetailQuick =
                (LinearLayout) mViewQuick.findViewById(R.id.layout_detail_adjancentfrequency);
        rlAdjacentFreQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_adjacent_fre);
        // setOnClickListener makes a view clickable, so setClickable(false) must follow it to keep
        // the row closed until a result arrives; the other init methods repeat this order.
        rlAdjacentFreQuick.setOnClickListener(this);
        rlAdjacentFreQuick.setClickable(false);
    }

    private void initSameFrequencyView() {
        layoutFrequencySamefailureQuick =
                (LinearLayout) mViewQuick.findViewById(R.id.layoutFrequencySamefailure);
        mSameFrequencyLayoutQuick = (LinearLayout) mViewQuick.findViewById(R.id.acceptancereport_samefrequency);
        mSameFrequencyProgressQuick =
                (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress_samefrequency);
        mSameFrequencyImgQuick =
                (ImageView) mViewQuick.findViewById(R.id.acceptancereport_complete_samefrequency);
        mSameFrequencyTxtQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_tv_samefrequency);
        rlSameFreQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_same_fre);
        rlSameFreQuick.setOnClickListener(this);
        rlSameFreQuick.setClickable(false);
        mLayoutSamefrequencyDetailQuick =
                (LinearLayout) mViewQuick.findViewById(R.id.layout_detail_samefrequency);
    }

    private void initWebPageView() {
        mWebTestLayoutQuick = (LinearLayout) mViewQuick.findViewById(R.id.acceptancereport_webpage);
        mWebTestLayoutFailureQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_webfailure);
        mWebTestProgressQuick = (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress_webpage);
        mWebTestImgQuick = (ImageView) mViewQuick.findViewById(R.id.acceptancereport_complete_webpage);
        acceptancereportWebpageQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_tv_webpage);
        rlWebpageQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_webpage);
        rlWebpageQuick.setOnClickListener(this);
        rlWebpageQuick.setClickable(false);
        layoutWebtestDetailQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_webtest_detail);
    }

    private void initConnectTimeView() {
        mConnectNetLayoutQuick = (LinearLayout) mViewQuick.findViewById(R.id.acceptancereport_relatedtime);
        mConnectNetLayoutFailureQuick =
                (LinearLayout) mViewQuick.findViewById(R.id.layout_apconnectfailure);
        mConnectNetProgressQuick = (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress_relatedtime);
        mConnectNetImgQuick = (ImageView) mViewQuick.findViewById(R.id.acceptancereport_complete_relatedtime);
        mConnectNetTxtQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_tv_relatedtime);
        rlRelateQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_relate);
        rlRelateQuick.setOnClickListener(this);
        rlRelateQuick.setClickable(false);
        mLayoutConnectQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_connetct_chart);
    }

    private void initNetsafeView() {
        layoutDetailNetsafeQuick = mViewQuick.findViewById(R.id.layout_detail_netsafe);
        acceptancereportEncryptQuick = mViewQuick.findViewById(R.id.acceptancereport_encrypt);
        // No click listener is attached here; netSafeEncryptTest attaches it when the encryption
        // result is drawn, and setAllTestCanShow never touches this row.
        rlEncryptQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_encrypt);
    }

    private void initOutNetView() {
        imgNetOutQuick = (ImageView) mViewQuick.findViewById(R.id.img_net_out);
        txtIntennetresultQuick = (TextView) mViewQuick.findViewById(R.id.txt_intennetresult);
        progressNetOutQuick = (ProgressBar) mViewQuick.findViewById(R.id.progress_net_out);
        acceptancereportNetOutQuick = (LinearLayout) mViewQuick.findViewById(R.id.acceptancereport_net_out);
        mConnectNetProgressQuick =
                (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress_relatedtime);
        rlNetOutQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_net_out);
        rlNetOutQuick.setOnClickListener(this);
        rlNetOutQuick.setClickable(false);
        layoutInternetfailureQuick = mViewQuick.findViewById(R.id.layout_internetfailure);
        layoutDetailOutnetQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_detail_outnet);
    }

    private void initInnerNetView() {
        progressNetInQuick = (ProgressBar) mViewQuick.findViewById(R.id.progress_net_in);
        imgNetInQuick = (ImageView) mViewQuick.findViewById(R.id.img_net_in);
        txtNetInQuick = (TextView) mViewQuick.findViewById(R.id.txt_net_in);

        acceptancereportNetInQuick = (LinearLayout) mViewQuick.findViewById(R.id.acceptancereport_net_in);
        mConnectNetProgressQuick =
                (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress_relatedtime);
        rlNetInQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_net_in);
        rlNetInQuick.setOnClickListener(this);
        rlNetInQuick.setClickable(false);
        layoutInnernetfailureQuick = mViewQuick.findViewById(R.id.layout_innernetfailure);
        layoutDetailInnernetQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_detail_innernet);
    }

    private void initPingView() {
        mPingLayoutQuick = (LinearLayout) mViewQuick.findViewById(R.id.acceptancereport_ping);
        rlPingQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_ping);
        mPingProgressQuick = (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress_ping);
        mPingImgQuick = (ImageView) mViewQuick.findViewById(R.id.acceptancereport_complete_ping);
        mPingTxtQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_tv_ping);
        mPingListTextQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_tv_ping_lost);
        mPingTotalAdviceQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_tv_ping_totalscore);
        rlPingQuick.setOnClickListener(this);
        rlPingQuick.setClickable(false);
        layoutPingfailureQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_pingfailure);
        mLayoutPingDetailQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_detail_ping);
    }

    private void initSignalView() {
        mSignalLayoutQuick = (LinearLayout) mViewQuick.findViewById(R.id.acceptancereport_signal);
        mSignalLayoutFailureQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_signalfailure);
        mSignalProgressQuick = (ProgressBar) mViewQuick.findViewById(R.id.acceptancereport_progress_signal);
        mSignalImgQuick = (ImageView) mViewQuick.findViewById(R.id.acceptancereport_complete_signal);
        mSignalTxtQuick = (TextView) mViewQuick.findViewById(R.id.acceptancereport_tv_signal);
        rlSignalQuick = (RelativeLayout) mViewQuick.findViewById(R.id.rl_signal);
        rlSignalQuick.setOnClickListener(this);
        rlSignalQuick.setClickable(false);
        mLayoutSignalChartQuick = (LinearLayout) mViewQuick.findViewById(R.id.layout_chart);
    }

    /**
     * 、信号强度测试
     */
    private void signalTest() {
        if (!signaleStrengthQuick) {
            sameFrequencyTest();
        } else {
            isQuickSignalTest = true;
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_singnal),
                    currentTestNumQuick, totalTestNumQuick));
            mSignalLayoutQuick.setVisibility(View.VISIBLE);
            signalTestRunnableQuick = new SignalTestRunnable();
            // Queued at the front of the handler queue so the measurement starts before other
            // pending messages; its result is handled by case 50.
            mAcceptHandlerQuick.postAtFrontOfQueue(signalTestRunnableQuick);
        }
    }

    /**
     * 、ping测试
     */
    private void pingTest() {
        if (!pingQuick) {
            signalTest();
        } else {
            isQuickTestPing = true;
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_ping),
                    currentTestNumQuick, totalTestNumQuick));
            mPingLayoutQuick.setVisibility(View.VISIBLE);
            // Reset at the start of each ping run because handlePingResult only ever sets it to
            // false; the ping result is handled by case 40.
            mPingSuccessQuick = true;
            pingThreadQuick = new PingThread();
            if (executorService.isShutdown()) {
                executorService = Executors.newSingleThreadExecutor();
            }
            executorService.submit(pingThreadQuick);
        }
    }

    /**
     * 、同频干扰测试
     */
    private void sameFrequencyTest() {
        if (!sameFrequencyQuick) {
            adjacentFrequencyTest();
        } else {
            isQuickTestSamefrequency = true;
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_samefrequency),
                    currentTestNumQuick, totalTestNumQuick));
            mSameFrequencyLayoutQuick.setVisibility(View.VISIBLE);
            sameFrequencyRunnableQuick = new SameFrequencyRunnable();
            mAcceptHandlerQuick.postAtFrontOfQueue(sameFrequencyRunnableQuick);
        }
    }

    /**
     * 、邻频干扰测试
     */
    private void adjacentFrequencyTest() {
        if (!adjacentFrequencyQuick) {
            internetTest();
        } else {
            isQuickTestAdjfrequency = true;
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_adjacentfrequency),
                    currentTestNumQuick, totalTestNumQuick));
            mAdjacentFrequencyLayoutQuick.setVisibility(View.VISIBLE);
            adjacentFrequencyRunnableQuick = new AdjacentFrequencyRunnable();
            // Unlike the neighbouring steps this one is queued with post, so it waits behind
            // messages already pending; its result is handled by case 80.
            mAcceptHandlerQuick.post(adjacentFrequencyRunnableQuick);
        }
    }

    /**
     * 、外部网络质量测试
     */
    private void internetTest() {
        if (!internetPerformanceQuick) {
            innernetTest();
        } else {
            isQuickTestInternet = true;
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_internettest),
                    currentTestNumQuick, totalTestNumQuick));
            acceptancereportNetOutQuick.setVisibility(View.VISIBLE);
            internetTestRunnableQuick = new InternetTestRunnable();
            // Goes to the front of the queue; if no server has arrived through message 124 the
            // runnable reposts itself once after 20 seconds. The result is handled by case 1.
            mAcceptHandlerQuick.postAtFrontOfQueue(internetTestRunnableQuick);
        }
    }

    /**
     * 、内部网络质量测试
     */
    private void innernetTest() {
        if (!internalNetworkPerformanceQuick) {
            // The only path taken with the current switches, since getTestItem turns intranet
            // performance off.
            webPageTest();
        } else {
            isQuickTestInnernet = true;
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_innernettest),
                    currentTestNumQuick, totalTestNumQuick));
            acceptancereportNetInQuick.setVisibility(View.VISIBLE);
            innernetTestRunnableQuick = new InnernetTestRunnable();
            mAcceptHandlerQuick.post(innernetTestRunnableQuick);
        }
    }

    /**
     * 、网页打开时间测试
     */
    @SuppressLint("UseSparseArrays")
    private void webPageTest() {
        if (!webConnectivityQuick) {
            connectTimeTest();
        } else {
            isQuickTestWeb = true;
            mWebTestLayoutQuick.setVisibility(View.VISIBLE);
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_webpage),
                    currentTestNumQuick, totalTestNumQuick));
            // Three page loads of the default website with a 15000 ms standard; 15000 is also the
            // top of the chart range used when the result is drawn, and the result is handled by
            // case 60.
            int testNum = 3;
            String url = DefaultValuesUtils.defaultWebSite(mContext);
            int standardTime = 15000;
            // The WebView comes from the host activity, so mContext must be an
            // AcceptanceReportActivity here.
            AcceptanceReportActivity activity = (AcceptanceReportActivity) mContext;
            mAcceptanceUtilQuick.webConnectTest(testNum, activity.getWebView(), url, standardTime);
        }
    }

    /**
     * 、AP关联时间测试
     */
    private void connectTimeTest() {
        if (!apAssociationQuick) {
            netSafeEncryptTest();
        } else {
            isQuickTestApconnect = true;
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_relatedtime),
                    currentTestNumQuick, totalTestNumQuick));
            mConnectNetLayoutQuick.setVisibility(View.VISIBLE);
            // A new WifiScanHelper per run. netSafeEncryptTest later reads the encryption status
            // from this same instance.
            mWifiConnectQuick = new WifiScanHelper(mContext);
            connectRunnableQuick = new ConnectRunnable();
            // Queued at the front; its result is handled by case 100, whose handler then moves to
            // the encryption step.
            mAcceptHandlerQuick.postAtFrontOfQueue(connectRunnableQuick);
        }
    }

    /**
     * Marks the acceptance as finished and saves the results to history.
     */
    private void testFinish() {
        // The title switches to finished and the host activity is told before history is saved, so
        // saveHistory runs last and reads every flag in its final state.
        mAcceptTitleTxtQuick
                .setText(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepted));
        ((AcceptanceReportActivity) mContext).acceptComplete();
        setAllTestCanShow();
        saveHistory();
    }

    @Override
    public SingleHistoryTitle getHistoryTitle() {
        return historyTitle;
    }

    private void saveHistory() {

        // A new title per save, stamped with the run time and network identity; it is added to
        // TitleDao first and then passed to every detail row and to the settings row.
        historyTitle = new SingleHistoryTitle();
        historyTitle.setTime(recordTimeQuick);
        historyTitle.setSsid(ssidQuick);
        historyTitle.setBssid(bssidQuick);
        // 返回值 0：选项没有选中；1：选中成功 -1：测试失败
        if (!pingQuick) {
            historyTitle.setPingTpye(0);
        } else if (mPingSuccessQuick) {
            historyTitle.setPingTpye(1);
            // Ping loss is stored only for a successful ping; progressQuick holds the percentage
            // parsed in handlePingResult.
            historyTitle.setPingLost(progressQuick);
        } else {
            historyTitle.setPingTpye(-1);
        }

        if (!signaleStrengthQuick) {
            historyTitle.setStrengthTpye(0);
        } else if (isSignalTestSuccessQuick) {
            historyTitle.setStrengthTpye(1);
        } else {
            historyTitle.setStrengthTpye(-1);
        }

        if (!sameFrequencyQuick) {
            historyTitle.setSameTpye(0);
        } else if (mFrequencySameQuick) {
            historyTitle.setSameTpye(1);
        } else {
            historyTitle.setSameTpye(-1);
        }

        if (!adjacentFrequencyQuick) {
            historyTitle.setAdjacentTpye(0);
        } else if (mFrequencyAdjQuick) {
            historyTitle.setAdjacentTpye(1);
        } else {
            historyTitle.setAdjacentTpye(-1);
        }

        if (!internetPerformanceQuick) {
            historyTitle.setInterTpye(0);

        } else if (mIntenetTestSuccessQuick) {
            historyTitle.setInterTpye(1);
        } else {
            historyTitle.setInterTpye(-1);
        }

        if (!internalNetworkPerformanceQuick) {
            historyTitle.setInnerTpye(0);
        } else if (mInnernetTestSuccessQuick) {
            historyTitle.setInnerTpye(1);
        } else {
            historyTitle.setInnerTpye(-1);
        }

        if (!webConnectivityQuick) {
            historyTitle.setWebConnectTpye(0);
        } else if (isWebSuccessQuick) {
            historyTitle.setWebConnectTpye(1);
        } else {
            historyTitle.setWebConnectTpye(-1);
        }

        if (!apAssociationQuick) {
            historyTitle.setApRelateTpye(0);
        } else if (isConnectTestSuccessQuick) {
            historyTitle.setApRelateTpye(1);
        } else {
            historyTitle.setApRelateTpye(-1);
        }

        if (!networkEncryptionQuick) {
            historyTitle.setEncryptionTpye(0);
        } else {
            // Encryption has no separate success flag: status 1 is saved as -1 and anything else
            // as 1, and the capability string is kept either way while the item is on.
            if (mNetSafeStatusQuick == 1) {
                historyTitle.setEncryptionTpye(-1);
            } else {
                historyTitle.setEncryptionTpye(1);
            }
            historyTitle.setEncryption(capabilitiesQuick);
        }
        TitleDao titleDao = new TitleDao(mContext);
        titleDao.add(historyTitle);

        // Detail rows are written only for items that are on and succeeded, so a failed item
        // leaves only its type in the title.
        if (pingQuick && mPingSuccessQuick) {
            savePing(historyTitle);
        }

        if (signaleStrengthQuick && isSignalTestSuccessQuick) {
            saveStrength(historyTitle);
        }

        if (sameFrequencyQuick && mFrequencySameQuick) {
            saveFrequency(historyTitle, 0, sameFrequencyListQuick);
        }

        if (adjacentFrequencyQuick && mFrequencyAdjQuick) {
            saveFrequency(historyTitle, 1, adjectFrequencyListQuick);
        }

        if (internetPerformanceQuick && mIntenetTestSuccessQuick) {
            // interType 0 marks internet and 1 intranet; resultType 1, 0 and 2 mark download,
            // upload and ping, so each network type writes up to three groups of rows.
            saveInterNet(historyTitle, 0, 1, interDownListQuick);
            saveInterNet(historyTitle, 0, 0, interUploadListQuick);
            saveInterNet(historyTitle, 0, 2, interPingListQuick);
        }

        if (internalNetworkPerformanceQuick && mInnernetTestSuccessQuick) {
            saveInterNet(historyTitle, 1, 1, innerDownListQuick);
            saveInterNet(historyTitle, 1, 0, innerUploadListQuick);
            saveInterNet(historyTitle, 1, 2, innerPingListQuick);
        }

        if (webConnectivityQuick && isWebSuccessQuick) {
            saveWebConnect(historyTitle);
        }

        if (apAssociationQuick && isConnectTestSuccessQuick) {
            saveApRelate(historyTitle);
        }

        // The settings row is saved for every run, holding whatever limits the successful handlers
        // recorded.
        saveSettings(historyTitle);

    }

    private void savePing(SingleHistoryTitle historyTitle) {
        PingDao pingDao = new PingDao(mContext);
        int pingSize = pingTimeListQuick.size();
        for (int i = 0; i < pingSize; i++) {
            // Each stored ping string is parsed with Double.parseDouble, rounded and narrowed to
            // int; a non-numeric entry throws NumberFormatException out of saveHistory, since
            // nothing here catches it.
            int pingDelay =
                    MathUtils.longToInt(MathUtils.toLong(MathUtils.roundToInt(Double.parseDouble(pingTimeListQuick.get(i).toString()))));
            PingHistory pingHistory = new PingHistory();
            pingHistory.setTime(recordTimeQuick);
            pingHistory.setTitle(historyTitle);
            pingHistory.setPingDelay(pingDelay);
            pingDao.add(pingHistory);
        }
    }

    private void saveStrength(SingleHistoryTitle historyTitle) {
        StrengthDao strengthDao = new StrengthDao(mContext);
        int strengthSize = strengthListQuick.size();
        // One strength row per sampled value, all tied to the run title and time.
        for (int i = 0; i < strengthSize; i++) {
            StrengthHistory strengthHistory = new StrengthHistory();
            strengthHistory.setTime(recordTimeQuick);
            strengthHistory.setTitle(historyTitle);
            strengthHistory.setStrength(strengthListQuick.get(i));
            strengthDao.add(strengthHistory);
        }
    }

    private void saveFrequency(SingleHistoryTitle historyTitle, int type,
                               List<Signal> frequencyList) {
        SameAdjacentDao sameAdjacentDao = new SameAdjacentDao(mContext);
        int frequencySize = frequencyList.size();
        // type 0 stores same-frequency signals and 1 adjacent-frequency ones, as chosen by the two
        // calls in saveHistory; every Signal in the list becomes one row with its own BSSID,
        // channel, RSSI, spectrum and SSID.
        for (int i = 0; i < frequencySize; i++) {
            Signal signal = frequencyList.get(i);
            SameAdjacentHistory sameAdjacentHistory = new SameAdjacentHistory();
            sameAdjacentHistory.setTime(recordTimeQuick);
            sameAdjacentHistory.setTitle(historyTitle);
            sameAdjacentHistory.setBssid(signal.getBssid());
            sameAdjacentHistory.setChannel(signal.getChannel());
            sameAdjacentHistory.setRssi(signal.getRssi());
            sameAdjacentHistory.setSpectrum(signal.getSpectrum());
            sameAdjacentHistory.setSsid(signal.getSsid());
            sameAdjacentHistory.setType(type);
            sameAdjacentDao.add(sameAdjacentHistory);
        }
    }

    private void saveInterNet(SingleHistoryTitle historyTitle, int interType, int resultType,
                              List<Double> speedList) {
        InterNetDao interNetDao = new InterNetDao(mContext);
        int speedSize = speedList.size();
        for (int i = 0; i < speedSize; i++) {
            InterNetHistory interNetHistory = new InterNetHistory();
            interNetHistory.setTime(recordTimeQuick);
            interNetHistory.setTitle(historyTitle);
            interNetHistory.setInterType(interType);
            interNetHistory.setResultType(resultType);
            interNetHistory.setResult(speedList.get(i));
            interNetDao.add(interNetHistory);
        }
    }

    private void saveWebConnect(SingleHistoryTitle historyTitle) {
        WebConnectDao webConnectDao = new WebConnectDao(mContext);
        int connectSize = webConnectListQuick.size();
        // One row per measured page load time, in the order the times were read from the result
        // map.
        for (int i = 0; i < connectSize; i++) {
            WebConnectHistory webConnectHistory = new WebConnectHistory();
            webConnectHistory.setTime(recordTimeQuick);
            webConnectHistory.setTitle(historyTitle);
            webConnectHistory.setConnectTime(webConnectListQuick.get(i));
            webConnectDao.add(webConnectHistory);
        }
    }

    private void saveApRelate(SingleHistoryTitle historyTitle) {
        ApRelateDao apRelateDao = new ApRelateDao(mContext);
        int connectSize = apRelateListQuick.size();
        // One row per measured association time, in key order 1..size as collected by
        // handleConnectResult.
        for (int i = 0; i < connectSize; i++) {
            ApRelateHistory apRelateHistory = new ApRelateHistory();
            apRelateHistory.setTime(recordTimeQuick);
            apRelateHistory.setTitle(historyTitle);
            apRelateHistory.setRelateTime(apRelateListQuick.get(i));
            apRelateDao.add(apRelateHistory);
        }
    }

    private void saveSettings(SingleHistoryTitle historyTitle) {

        SettingDao settingDao = new SettingDao(mContext);
        settingHistoryQuick.setTitle(historyTitle);
        settingDao.add(settingHistoryQuick);
    }

    private void startLocation() {
        if (!internetPerformanceQuick) {
            return;
        }
        // The timeout is scheduled before GPS starts, so a provider that never answers still ends
        // in onLocationGetError after 20 seconds; both callbacks remove this message.
        mAcceptHandlerQuick.sendEmptyMessageDelayed(FINISH_GET_LOCATION, 20000L);
        gpsService = new GpsService(mContext, this);
        gpsService.startGps();
    }

    @Override
    public void onLocationGetSuccess(double latitude, double longitude) {
        // Success does not set isLocateFinish; it only stops GPS and asks for the server list with
        // this handler, while case 124 is where a server object is stored for
        // InternetTestRunnable.
        mAcceptHandlerQuick.removeMessages(FINISH_GET_LOCATION);
        if (gpsService != null) {
            gpsService.stopLocation();
            gpsService.getServiceList(latitude, longitude, mAcceptHandlerQuick);
        }
    }

    @Override
    public void onLocationGetError() {
        // Reached from GpsService or from the timeout message. It marks location settled and then
        // starts the internet step directly whenever that item is on.
        mAcceptHandlerQuick.removeMessages(FINISH_GET_LOCATION);
        if (gpsService != null) {
            gpsService.stopLocation();
        }
        isLocateFinish = true;
        if (isLocateFinish && internetPerformanceQuick) {
            internetTest();
        }
    }

    @Override
    public void onClick(View v) {
        // Every row follows one pattern: flip its expanded flag, swap the arrow, and show or hide
        // the failure panel when the test failed or the detail panel when it succeeded.
        int id = v.getId();
        if (id == R.id.rl_signal) {
            // Example: the first click sets the flag true, shows the up arrow and, for a
            // successful signal test, the chart; a second click hides the same panel again.
            isSignalShowQuick = isSignalShowQuick ? false : true;
            if (isSignalShowQuick) {
                ivSingnalOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!isSignalTestSuccessQuick) {
                    mSignalLayoutFailureQuick.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSignalChartQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivSingnalOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!isSignalTestSuccessQuick) {
                    mSignalLayoutFailureQuick.setVisibility(View.GONE);
                } else {
                    mLayoutSignalChartQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_ping) {
            isPingShowQuick = isPingShowQuick ? false : true;
            if (isPingShowQuick) {
                ivPingOpenQuick.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mPingSuccessQuick) {
                    layoutPingfailureQuick.setVisibility(View.VISIBLE);
                } else {
                    mLayoutPingDetailQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivPingOpenQuick.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mPingSuccessQuick) {
                    layoutPingfailureQuick.setVisibility(View.GONE);
                } else {
                    mLayoutPingDetailQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_net_out) {
            isOutNetShowQuick = isOutNetShowQuick ? false : true;
            if (isOutNetShowQuick) {
                ivNetOutOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mIntenetTestSuccessQuick) {
                    layoutInternetfailureQuick.setVisibility(View.VISIBLE);
                } else {
                    layoutDetailOutnetQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivNetOutOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mIntenetTestSuccessQuick) {
                    layoutInternetfailureQuick.setVisibility(View.GONE);
                } else {
                    layoutDetailOutnetQuick.setVisibility(View.GONE);
                }
            }

        } else if (id == R.id.rl_net_in) {
            isinnerNetShowQuick = isinnerNetShowQuick ? false : true;
            if (isinnerNetShowQuick) {
                ivNetInOpenQuick.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mInnernetTestSuccessQuick) {
                    layoutInnernetfailureQuick.setVisibility(View.VISIBLE);
                } else {
                    layoutDetailInnernetQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivNetInOpenQuick.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mInnernetTestSuccessQuick) {
                    layoutInnernetfailureQuick.setVisibility(View.GONE);
                } else {
                    layoutDetailInnernetQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_same_fre) {
            isSameFrequencyShowQuick = isSameFrequencyShowQuick ? false : true;
            if (isSameFrequencyShowQuick) {
                ivSamefrequencyOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mFrequencySameQuick) {
                    layoutFrequencySamefailureQuick.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSamefrequencyDetailQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivSamefrequencyOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mFrequencySameQuick) {
                    layoutFrequencySamefailureQuick.setVisibility(View.GONE);
                } else {
                    mLayoutSamefrequencyDetailQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_adjacent_fre) {
            isAdjFrequencyShowQuick = isAdjFrequencyShowQuick ? false : true;
            if (isAdjFrequencyShowQuick) {
                ivAdjacentfrequencyOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mFrequencyAdjQuick) {
                    layoutFrequencyAdjfailureQuick.setVisibility(View.VISIBLE);
                } else {
                    mLayoutAdjancefrequencyDetailQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivAdjacentfrequencyOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mFrequencyAdjQuick) {
                    layoutFrequencyAdjfailureQuick.setVisibility(View.GONE);
                } else {
                    mLayoutAdjancefrequencyDetailQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_webpage) {
            isWebTestShowQuick = isWebTestShowQuick ? false : true;
            if (isWebTestShowQuick) {
                ivWebPageOpenQuick.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!isWebSuccessQuick) {
                    mWebTestLayoutFailureQuick.setVisibility(View.VISIBLE);
                } else {
                    layoutWebtestDetailQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivWebPageOpenQuick.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!isWebSuccessQuick) {
                    mWebTestLayoutFailureQuick.setVisibility(View.GONE);
                } else {
                    layoutWebtestDetailQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_relate) {
            isConnectShowQuick = isConnectShowQuick ? false : true;
            if (isConnectShowQuick) {
                ivRelatedtimeOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!isConnectTestSuccessQuick) {
                    mConnectNetLayoutFailureQuick.setVisibility(View.VISIBLE);
                } else {
                    mLayoutConnectQuick.setVisibility(View.VISIBLE);
                }
            } else {
                ivRelatedtimeOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!isConnectTestSuccessQuick) {
                    mConnectNetLayoutFailureQuick.setVisibility(View.GONE);
                } else {
                    mLayoutConnectQuick.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_encrypt) {
            // The encryption row has only one detail panel, since its result has no failure
            // variant.
            isNetSafeShowQuick = isNetSafeShowQuick ? false : true;
            if (isNetSafeShowQuick) {
                ivNetSaveOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));

                layoutDetailNetsafeQuick.setVisibility(View.VISIBLE);
            } else {
                ivNetSaveOpenQuick
                        .setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                layoutDetailNetsafeQuick.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    public void handleWebTestResult(Message msg) {

        // A stopped run marks only the web test failed and returns, leaving the row as stopAccept
        // drew it.
        if (!acceptContinueQuick) {
            isWebSuccessQuick = false;
            return;
        }

        List<Long> times = new ArrayList<>(16);
        if (msg != null) {
            WebTestResult webTestResult = (WebTestResult) msg.obj;
            if (null != webTestResult) {
                if (null != webTestResult.getWebUseTimeMap()) {
                    int size = webTestResult.getWebUseTimeMap().size();
                    // Load times are read by keys 1 to size. For size 3 that is get(1), get(2),
                    // get(3); a missing key adds null, which getViewChart turns into the text
                    // "null" and Float.valueOf rejects with NumberFormatException, caught below.
                    for (int i = 1; i <= size; i++) {
                        times.add(webTestResult.getWebUseTimeMap().get(i));
                    }
                }
            }
        }

        View scoreView = mViewQuick.findViewById(R.id.layout_score_webtest);
        try {
            mWebTestProgressQuick.setVisibility(View.GONE);
            // An empty list, from a null message, result or map, is treated as failure.
            if (times.isEmpty()) {
                isWebSuccessQuick = false;
                String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
                showErrorViwe(mWebTestImgQuick, acceptancereportWebpageQuick, mWebTestLayoutFailureQuick,
                        failString);
            } else {
                isWebSuccessQuick = true;
                // The 0–15000 ms range bounds the chart and is also what saveSettings records for
                // this run.
                int min = 0;
                int max = 15000;
                List<Float> limits = new ArrayList<>(16);
                limits.add(MathUtils.intToFloat(min));
                limits.add(MathUtils.intToFloat(max));
                BindDate date = new BindDate(true, 1);
                LinechartView linechartView = getViewChart(times,
                        mContext.getString(R.string.acceptance_ac_load_time),
                        mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
                // The average is taken from the chart's string value rather than recomputed; its
                // integer part feeds the load-time score.
                double avg = Double.valueOf(linechartView.getAvr());
                int score = ScoreUtil.handleWbeSiteLoadScore(MathUtils.truncateToInt(avg));
                isQuickWebOutbound = isOutofBound(score);
                handleScoreView(score, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_webtest),
                        mWebTestImgQuick);
                TestResultBean resultBean = getAdvice(score);
                if (isQuickWebOutbound) {
                    acceptancereportWebpageQuick.setTextColor(mRedColorQuick);
                }
                acceptancereportWebpageQuick.setTextColor(resultBean.getTestColor());
                acceptancereportWebpageQuick.setText(MathUtils.formatNumber(avg, "0")
                        + mContext.getString(R.string.acceptance_ac_ms) + " "
                        + resultBean.getAdvice());

                ViewGroup.LayoutParams mLayoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    layoutWebtestDetailQuick.addView(linechartView.getView(), mLayoutParams);
                }
                // Kept for saveWebConnect; the limits are recorded only on this success path.
                webConnectListQuick = times;

                settingHistoryQuick.setWebConnectMin(min);
                settingHistoryQuick.setWebConnectMax(max);
            }
        } catch (NumberFormatException e) {
            // A malformed value fails the web test instead of ending the chain, because the
            // advance below still runs.
            AcceptanceLogger.getInstence().log("debug", "SingleQuickAcceptView",
                    "hadleWebTestResultError");
            isWebSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
            showErrorViwe(mWebTestImgQuick, acceptancereportWebpageQuick, mWebTestLayoutFailureQuick,
                    failString);
        }

        // Moves to the AP association step whether the web test passed or failed.
        if (acceptContinueQuick) {
            currentTestNumQuick++;
            connectTimeTest();
        }
    }

    private void showErrorViwe(ImageView testImg, TextView txtItem,
                               View layoutFailure, String failString) {
        // Shared failure rendering: fail face, the item text replaced by the failure string in
        // red, and the suggestion written into the row's failure panel, which onClick shows
        // because the success flag is false. The panel must contain a txt_fail TextView.
        testImg.setImageResource(R.mipmap.face_fail);
        testImg.setVisibility(View.VISIBLE);
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColorQuick);
        txtItem.setText(failItemString);
    }

    private void netSafeEncryptTest() {
        if (!networkEncryptionQuick) {
            testFinish();
        } else {
            mAcceptTitleTxtQuick.setText(String.format(mContext.getResources().getString(
                    R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_netsafe),
                    currentTestNumQuick, totalTestNumQuick));
            View progressNetsafe = mViewQuick.findViewById(R.id.progress_netsafe);
            progressNetsafe.setVisibility(View.GONE);
            acceptancereportEncryptQuick.setVisibility(View.VISIBLE);
            TextView txtEncrypt = (TextView) mViewQuick.findViewById(R.id.txt_encrypt);
            // This step is synchronous: no runnable or message is involved, the status comes
            // straight from the scan helper and testFinish is called at the end.
            mNetSafeStatusQuick = mWifiConnectQuick.getSecurityType(capabilitiesQuick);
            ImageView imgNetSave = (ImageView) mViewQuick.findViewById(R.id.img_net_save);
            imgNetSave.setVisibility(View.VISIBLE);
            rlEncryptQuick.setOnClickListener(this);
            TextView txtItemNet = (TextView) mViewQuick.findViewById(R.id.txt_item_net);
            txtItemNet.setVisibility(View.GONE);
            TextView txtEncryptIssafe = (TextView) mViewQuick.findViewById(R.id.txt_encrypt_issafe);
            // Status 1 is the unencrypted case: red text plus an out-of-bound flag that makes
            // acceptComplete show the fail face.
            if (mNetSafeStatusQuick == 1) {
                isQuickNetOutbound = true;
                imgNetSave.setImageResource(R.mipmap.face_fail);
                txtEncrypt.setTextColor(mRedColorQuick);
                txtEncrypt.setText(mContext.getResources()
                        .getString(R.string.acceptance_ac_not_safe)
                        + " - "
                        + mContext.getResources().getString(R.string.acceptance_ac_hasnot_encrypt));

            } else {
                isQuickNetOutbound = false;
                imgNetSave.setImageResource(R.mipmap.face_success);
                txtEncrypt.setText(mContext.getResources().getString(R.string.acceptance_ac_safe)
                        + " - "
                        + mContext.getResources().getString(R.string.acceptance_ac_hasencrypt));
            }
            txtEncryptIssafe.setText(capabilitiesQuick);
            testFinish();
        }
    }

    private void handleSignalTestResult(Message msg) {

        if (!acceptContinueQuick) {
            isSignalTestSuccessQuick = false;
            return;
        }

        View scoreView = mViewQuick.findViewById(R.id.layout_score_signal);
        SignalTestResult mSignalTestResult = (SignalTestResult) msg.obj;
        mSignalProgressQuick.setVisibility(View.GONE);

        // Success needs a non-empty signal list; a null message object or an empty list goes to
        // the failure branch.
        if (null != mSignalTestResult && null != mSignalTestResult.getmSignalList()
                && mSignalTestResult.getmSignalList().size() > 0) {
            isSignalTestSuccessQuick = true;
            // -90 to -20 dBm bounds the chart and is recorded as the strength limits in the
            // settings row.
            int signaleMin = -90;
            int signaleMax = -20;
            // The score comes from the average signal; for example a score of 65 draws the red
            // fail face in handleScoreView but is not out of bound, since that needs a score below
            // 60.
            int score = ScoreUtil.handleSingStrenScore(mSignalTestResult.getAvgSignal());
            TestResultBean resultBean = getAdvice(score);
            isQuickSignalOutbound = isOutofBound(score);
            handleScoreView(score, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_signal), mSignalImgQuick);
            if (isQuickSignalOutbound) {
                mSignalTxtQuick.setTextColor(mRedColorQuick);
            } else {
                mSignalTxtQuick.setTextColor(mGreenColorQuick);
            }
            mSignalTxtQuick.setTextColor(resultBean.getTestColor());
            mSignalTxtQuick
                    .setText(mSignalTestResult.getAvgSignal()
                            + mContext.getResources().getString(R.string.acceptance_rf_dBm) + ","
                            + resultBean.getAdvice());
            List<Float> limits = new ArrayList<>(16);
            limits.add(MathUtils.intToFloat(signaleMin));
            limits.add(MathUtils.intToFloat(signaleMax));
            BindDate date = new BindDate(true, 2);
            LinechartView linechartView =
                    getViewChart(mSignalTestResult.getmSignalList(),
                            mContext.getString(R.string.acceptance_ac_db),
                            mContext.getString(R.string.acceptance_ac_dblengend), limits, date);
            strengthListQuick = mSignalTestResult.getmSignalList();
            if (strengthListQuick == null) {
                strengthListQuick = new ArrayList<>(16);
            }
            settingHistoryQuick.setStrengthMin(signaleMin);
            settingHistoryQuick.setStrengthMax(signaleMax);
            ViewGroup.LayoutParams mLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (linechartView.isNeedShow()) {
                mLayoutSignalChartQuick.addView(linechartView.getView(), mLayoutParams);
            }
        } else {
            isSignalTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorViwe(mSignalImgQuick, mSignalTxtQuick, mSignalLayoutFailureQuick, failString);
        }

        // Chains to same-frequency testing even after a failure.
        if (acceptContinueQuick) {
            currentTestNumQuick++;
            sameFrequencyTest();
        }

    }

    private void handleScoreView(int score, View scoreView, String suggest, ImageView testImg) {
        int color;
        // Bands: 85 and above gives the success face in green, 70 to 84 the middle icon in yellow,
        // and anything below 70 the fail face in red.
        if (score >= 85) {
            testImg.setImageResource(R.mipmap.face_success);
            color = mGreenColorQuick;
        } else if (score < 85 && score >= 70) {
            testImg.setImageResource(R.mipmap.acceptance_middle_icon);
            color = mContext.getResources().getColor(R.color.yellow1);
        } else {
            testImg.setImageResource(R.mipmap.face_fail);
            color = mRedColorQuick;
        }
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        TextView txtScoreDetail = (TextView) scoreView.findViewById(R.id.txt_score_detail);
        txtScore.setTextColor(color);
        txtScore.setText(MathUtils.truncateToInt(score)
                + mContext.getResources().getString(R.string.acceptance_ac_score));
        // The suggestion line is made visible only below 60, the same cut isOutofBound uses; a
        // score of 65 is drawn red but shows no suggestion.
        if (score < 60) {
            txtScoreDetail.setVisibility(View.VISIBLE);
            txtScoreDetail.setText(suggest);
        }
        testImg.setVisibility(View.VISIBLE);
    }

    private boolean isOutofBound(int score) {
        boolean hasOutBound;
        // Out of bound means a score below 60; 60 itself is in bound.
        if (score >= 60) {
            hasOutBound = false;
        } else {
            hasOutBound = true;
        }
        return hasOutBound;
    }

    private void handlePingResult(Message msg) {

        if (!acceptContinueQuick) {
            mPingSuccessQuick = false;
            return;
        }

        LinearLayout mLayoutPingChart = (LinearLayout) mViewQuick.findViewById(R.id.layout_chart_ping);
        View scoreView = mViewQuick.findViewById(R.id.layout_score_ping);
        RoundProgressBar roundProgressBar =
                (RoundProgressBar) mViewQuick.findViewById(R.id.roundProgressBar);

        PingTestResult mPingTestResult = (PingTestResult) msg.obj;
        mPingProgressQuick.setVisibility(View.GONE);
        // Only a non-null result that reports failure marks ping failed here; otherwise the flag
        // keeps the true value set in pingTest.
        if (null != mPingTestResult && !mPingTestResult.isSuccess()) {
            mPingSuccessQuick = false;
        } else {
            int min = 0;
            int max = 4000;
            // Drawing needs a non-empty ping time list.
            if (null != mPingTestResult && null != mPingTestResult.getPingTimeList()
                    && mPingTestResult.getPingTimeList().size() > 0) {

                // Two scores are combined, delay and loss. The face and total advice use their
                // integer mean, e.g. delay 90 and loss 75 give (90 + 75) / 2 = 82, the middle
                // band, while the out-of-bound flag uses the delay score alone.
                int score = ScoreUtil.handlePingDelayScore(MathUtils.truncateToInt((Double
                        .valueOf(mPingTestResult.getPingAvg()))));

                int pingLostScore = ScoreUtil.handlePingLostScore(MathUtils.truncateToInt(Double
                        .valueOf(mPingTestResult.getPingLost())));
                TestResultBean pingLostBean = getAdvice(pingLostScore);
                isQuickPingOutbound = isOutofBound(score);
                TestResultBean resultbean = getAdvice(score);
                handleScoreView((score + pingLostScore) / 2, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_ping), mPingImgQuick);
                List<Float> limits = new ArrayList<>(16);
                limits.add(MathUtils.intToFloat(min));
                limits.add(MathUtils.intToFloat(max));
                BindDate date = new BindDate(true, 3);
                LinechartView linechartView =
                        getViewChart(mPingTestResult.getPingTimeList(),
                                mContext.getString(R.string.acceptance_ac_delay_time),
                                mContext.getString(R.string.acceptance_ac_delay_time_lengend),
                                limits, date);
                ViewGroup.LayoutParams mLayoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    mLayoutPingChart.addView(linechartView.getView(), mLayoutParams);
                }
                try {
                    // Integer.valueOf rejects a decimal loss such as "2.5"; the exception is only
                    // logged, so the round bar and the average ping text are left unset for this
                    // run while the rest of the row is still drawn.
                    progressQuick = Integer.valueOf(mPingTestResult.getPingLost());
                    roundProgressBar.setProgress(progressQuick);
                    roundProgressBar.setCricleColor(ResourceUtil.getColor(R.color.lightgray, mContext));
                    roundProgressBar.setRoundProgressColor(pingLostBean.getTestColor());
                    roundProgressBar.setTextColor(pingLostBean.getTestColor());
                    roundProgressBar.invalidate();
                    mAvgPingQuick =
                            MathUtils.formatNumber(Double.valueOf(mPingTestResult.getPingAvg()), "0")
                                    + "ms,";

                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("info", "SingleQuickAcceptView",
                            "NumberFormatException");
                }

                mPingTxtQuick.setTextColor(resultbean.getTestColor());
                mPingListTextQuick.setText(mPingTestResult.getPingLost() + "%,");
                mPingListTextQuick.setTextColor(pingLostBean.getTestColor());

                // The overall advice uses the same averaged score as the face.
                TestResultBean totalBean = getAdvice((pingLostScore + score) / 2);
                mPingTotalAdviceQuick.setText(totalBean.getAdvice());
                mPingTotalAdviceQuick.setTextColor(totalBean.getTestColor());
                mPingTxtQuick.setText(mAvgPingQuick);
                // Kept for savePing, which parses each string again when history is saved.
                pingTimeListQuick = mPingTestResult.getPingTimeList();
                if (pingTimeListQuick == null) {
                    pingTimeListQuick = new ArrayList<>(16);
                }
                settingHistoryQuick.setPingMin(min);
                settingHistoryQuick.setPingMax(max);

            }
        }
        // Failure is drawn onto the total-advice text rather than the average text.
        if (!mPingSuccessQuick) {
            String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorViwe(mPingImgQuick, mPingTotalAdviceQuick, layoutPingfailureQuick, failString);
        }

        // Chains to the signal step even after a ping failure.
        if (acceptContinueQuick) {
            currentTestNumQuick++;
            signalTest();
        }
    }

    private void handleFrequencySameResult(Message msg) {

        if (!acceptContinueQuick) {
            mFrequencySameQuick = false;
            return;
        }

        View scoreView = mViewQuick.findViewById(R.id.layout_score_samefrequency);
        FrequencyTestResult mFrequencyTestResult = (FrequencyTestResult) msg.obj;
        if (null != mFrequencyTestResult && !mFrequencyTestResult.isTestSuccess()) {
            mFrequencySameQuick = false;
        }
        // Defaults the row text to "N/A"; it is replaced only when a frequency list came back.
        mAvgSameFrequencyQuick = "N/A";
        if (null != mFrequencyTestResult && null != mFrequencyTestResult.getmFrequencyList()) {
            mFrequencySameQuick = true;
            // The score comes from the truncated average RSSI of the same-frequency signals.
            int score = ScoreUtil.handleSameFrequery(MathUtils.truncateToInt(Double
                    .valueOf(mFrequencyTestResult.getAvgRssi())));
            isQuickSameFrequencyOutbound = isOutofBound(score);
            TestResultBean result = getAdvice(score);
            mAvgSameFrequencyQuick =
                    mFrequencyTestResult.getAvgRssi() + mContext.getResources().getString(R.string.acceptance_rf_dBm)
                            + "," + result.getAdvice();
            if (isQuickSameFrequencyOutbound) {
                mSameFrequencyTxtQuick.setTextColor(mRedColorQuick);
            }
            mSameFrequencyTxtQuick.setTextColor(result.getTestColor());
            handleScoreView(score, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_frequency),
                    mSameFrequencyImgQuick);
            // The detail chart is built only for a non-empty list; WifiChartDetail gets 5 as its
            // test time.
            if (mFrequencyTestResult.getmFrequencyList().size() > 0) {
                int testTime = 5;
                WifiChartDetail linechartView0 = new WifiChartDetail(mContext, mFrequencyTestResult.getmFrequencyList(), testTime);

                ViewGroup.LayoutParams mLayoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutSamefrequencyDetailQuick.addView(linechartView0.getView(), mLayoutParams);
            }
            sameFrequencyListQuick = mFrequencyTestResult.getmFrequencyList();
            if (sameFrequencyListQuick == null) {
                sameFrequencyListQuick = new ArrayList<>(16);
            }
        }
        mSameFrequencyProgressQuick.setVisibility(View.GONE);
        mSameFrequencyImgQuick.setVisibility(View.VISIBLE);
        mSameFrequencyTxtQuick.setText(mAvgSameFrequencyQuick);
        // With the flag false the row shows the none string with a success face, and the failure
        // panel, which onClick opens for a false flag, shows a full "100" score with its title
        // hidden.
        if (!mFrequencySameQuick) {
            mSameFrequencyImgQuick.setImageResource(R.mipmap.face_success);
            mSameFrequencyImgQuick.setVisibility(View.VISIBLE);
            mSameFrequencyTxtQuick.setText(mContext.getString(R.string.acceptance_accept_none));
            ((TextView) layoutFrequencySamefailureQuick.findViewById(R.id.txt_fail_title))
                    .setVisibility(View.GONE);
            TextView txtFail = (TextView) layoutFrequencySamefailureQuick.findViewById(R.id.txt_fail);
            txtFail.setText("100" + mContext.getString(R.string.acceptance_ac_score));
        }
        if (acceptContinueQuick) {
            currentTestNumQuick++;
            adjacentFrequencyTest();
        }
    }

    private void handleFrequencyAdjanceResult(Message msg) {

        if (!acceptContinueQuick) {
            mFrequencyAdjQuick = false;
            return;
        }

        View scoreView = mViewQuick.findViewById(R.id.layout_score_adjfrequency);
        FrequencyTestResult mFrequencyTestResult = (FrequencyTestResult) msg.obj;
        if (null != mFrequencyTestResult && !mFrequencyTestResult.isTestSuccess()) {
            mFrequencyAdjQuick = false;
        }
        // Same "N/A" default as the same-frequency row, replaced only when a frequency list came
        // back.
        mAvgAdjacentFrequencyQuick = "N/A";
        if (null != mFrequencyTestResult && null != mFrequencyTestResult.getmFrequencyList()) {
            mFrequencyAdjQuick = true;
            int score = ScoreUtil.handleAduacentFrequery(MathUtils.truncateToInt(Double
                    .valueOf(mFrequencyTestResult.getAvgRssi())));
            TestResultBean resultBean = getAdvice(score);
            mAvgAdjacentFrequencyQuick =
                    mFrequencyTestResult.getAvgRssi()
                            + mContext.getResources().getString(R.string.acceptance_rf_dBm) + ","
                            + resultBean.getAdvice();
            isQuickAdjFrequencyOutbound = isOutofBound(score);
            mAdjacentFrequencyTxtQuick.setTextColor(resultBean.getTestColor());
            handleScoreView(score, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_frequency),
                    mAdjacentFrequencyImgQuick);
            if (mFrequencyTestResult.getmFrequencyList().size() > 0) {
                int testTime = 5;
                ViewGroup.LayoutParams mLayoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WifiChartDetail linechartView0 = new WifiChartDetail(mContext, mFrequencyTestResult.getmFrequencyList(), testTime);
                mLayoutAdjancefrequencyDetailQuick.addView(linechartView0.getView(), mLayoutParams);
            }
            adjectFrequencyListQuick = mFrequencyTestResult.getmFrequencyList();
            if (adjectFrequencyListQuick == null) {
                adjectFrequencyListQuick = new ArrayList<>(16);
            }
        }
        mAdjacentFrequencyProgressQuick.setVisibility(View.GONE);
        mAdjacentFrequencyImgQuick.setVisibility(View.VISIBLE);
        mAdjacentFrequencyTxtQuick.setText(mAvgAdjacentFrequencyQuick);
        // Same none rendering as the same-frequency row, except the failure panel keeps its title
        // and shows the none string instead of a score.
        if (!mFrequencyAdjQuick) {
            mAdjacentFrequencyImgQuick.setImageResource(R.mipmap.face_success);
            mAdjacentFrequencyImgQuick.setVisibility(View.VISIBLE);
            TextView txtFail = (TextView) layoutFrequencyAdjfailureQuick.findViewById(R.id.txt_fail);
            txtFail.setText(mContext.getString(R.string.acceptance_accept_none));
        }
        if (acceptContinueQuick) {
            currentTestNumQuick++;
            internetTest();
        }
    }

    private void handleConnectResult(Message msg) {

        View scoreView = mViewQuick.findViewById(R.id.layout_score_connect);

        // The score view is looked up before the run gate check; a stopped run marks only this
        // test failed.
        if (!acceptContinueQuick) {
            isConnectTestSuccessQuick = false;
            return;
        }

        APConnectTestResult mSignalTestResult = (APConnectTestResult) msg.obj;
        // Success follows isSuccess alone, but the chart and score below are drawn for any
        // non-null result, so a failed run can still draw its times before showErrorViwe
        // overwrites the row text.
        if (null != mSignalTestResult && mSignalTestResult.isSuccess()) {
            isConnectTestSuccessQuick = true;
        } else {
            isConnectTestSuccessQuick = false;
        }
        mConnectNetProgressQuick.setVisibility(View.GONE);
        mConnectNetImgQuick.setVisibility(View.VISIBLE);
        List<Long> yValues = new ArrayList<>(16);
        if (null != mSignalTestResult) {
            if (null != mSignalTestResult.getConnectUseTimeMap()) {
                int size = mSignalTestResult.getConnectUseTimeMap().size();
                // Keys run 1..size; for example two measured associations give get(1) and get(2).
                for (int i = 1; i <= size; i++) {
                    yValues.add(mSignalTestResult.getConnectUseTimeMap().get(i));
                }
            }
            // 0 to 10000 ms bounds the chart and becomes the AP association limits in the settings
            // row.
            int min = 0;
            int max = 10000;
            int score = ScoreUtil.handleApAssociateScore(MathUtils.truncateToInt(Double
                    .valueOf(mSignalTestResult.getAvgTime())));
            isQuickConnectOutbound = isOutofBound(score);
            handleScoreView(score, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_apconnect),
                    mConnectNetImgQuick);
            TestResultBean resultBean = getAdvice(score);
            mConnectNetTxtQuick.setText(MathUtils.formatNumber(
                    Double.valueOf(mSignalTestResult.getAvgTime()), "0")
                    + mContext.getString(R.string.acceptance_ac_ms) + ","
                    + resultBean.getAdvice());

            if (isQuickConnectOutbound) {
                mConnectNetTxtQuick.setTextColor(mRedColorQuick);
            }
            mConnectNetTxtQuick.setTextColor(resultBean.getTestColor());
            List<Float> limits = new ArrayList<>(16);
            limits.add(MathUtils.intToFloat(min));
            limits.add(MathUtils.intToFloat(max));
            BindDate date = new BindDate(true, 4);
            LinechartView linechartView =
                    getViewChart(yValues, mContext.getString(R.string.acceptance_ac_connect_time),
                            mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
            ViewGroup.LayoutParams mLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (linechartView.isNeedShow()) {
                mLayoutConnectQuick.addView(linechartView.getView(), mLayoutParams);
            }
            apRelateListQuick = yValues;
            settingHistoryQuick.setApRelateMin(min);
            settingHistoryQuick.setApRelateMax(max);
        }

        if (!isConnectTestSuccessQuick) {
            String failString = mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorViwe(mConnectNetImgQuick, mConnectNetTxtQuick, mConnectNetLayoutFailureQuick, failString);
        }

        // Moves to the encryption step, the last one, whether association passed or failed.
        if (acceptContinueQuick) {
            currentTestNumQuick++;
            netSafeEncryptTest();
        }
    }

    /**
     * handle inner net performance
     *
     * @param msg
     */
    public void hadleInnernetResult(Message msg) {

        // A stopped run marks only the intranet test failed and returns before any view is
        // changed.
        if (!acceptContinueQuick) {
            mInnernetTestSuccessQuick = false;
            return;
        }

        ImageView imgUp = (ImageView) mViewQuick.findViewById(R.id.intranet_up);
        ImageView imgLoad = (ImageView) mViewQuick.findViewById(R.id.intranet_load);

        TextView txtLoad = (TextView) mViewQuick.findViewById(R.id.txt_net_s);
        TextView pingDelay = (TextView) mViewQuick.findViewById(R.id.txt_inner_pingdelay);
        TextView adviceInner = (TextView) mViewQuick.findViewById(R.id.txt_inner_advice);

        TextView txtFail = (TextView) layoutInnernetfailureQuick.findViewById(R.id.txt_fail);
        txtFail.setText(mContext.getString(R.string.acceptance_ac_net_failure_tip));

        progressNetInQuick.setVisibility(View.GONE);
        imgNetInQuick.setVisibility(View.VISIBLE);
        View scoreView = mViewQuick.findViewById(R.id.layout_score_net_in);
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        InternetPerformanceTest mSignalTestResult = (InternetPerformanceTest) msg.obj;
        if (null != mSignalTestResult && mSignalTestResult.isSuccess()) {
            mInnernetTestSuccessQuick = true;
            // Upload and download charts span 0–50 and delay 0–4000; the same numbers are recorded
            // as intranet limits on success.
            int minUp = 0;
            int maxUp = 50;
            int minDown = 0;
            int maxDown = 50;
            int minPing = 0;
            int maxPing = 4000;
            List<Float> limitsUp = new ArrayList<>(16);
            limitsUp.add(MathUtils.intToFloat(minUp));
            limitsUp.add(MathUtils.intToFloat(maxUp));
            BindDate bindDateUp = new BindDate(false, 5);
            LinechartView chartviewUp =
                    getViewChart(mSignalTestResult.getUploadSpeedList(),
                            mContext.getString(R.string.acceptance_ac_net_up),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsUp,
                            bindDateUp);
            chartviewUp.setYvalueMate(true);
            if (chartviewUp.isNeedShow()) {
                layoutDetailInnernetQuick.addView(chartviewUp.getView());
            }
            List<Float> limitsDown = new ArrayList<>(16);
            limitsDown.add(MathUtils.intToFloat(minDown));
            limitsDown.add(MathUtils.intToFloat(maxDown));
            BindDate innerDowndate = new BindDate(false, 6);
            LinechartView chartDownLoad =
                    getViewChart(mSignalTestResult.getDownloadSpeedList(),
                            mContext.getString(R.string.acceptance_ac_net_down),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsDown,
                            innerDowndate);
            chartDownLoad.setYvalueMate(true);
            if (chartDownLoad.isNeedShow()) {
                layoutDetailInnernetQuick.addView(chartDownLoad.getView());
            }
            List<Float> limitsDelay = new ArrayList<>(16);
            limitsDelay.add(MathUtils.intToFloat(minPing));
            limitsDelay.add(MathUtils.intToFloat(maxPing));
            BindDate innerPing = new BindDate(true, 7);
            LinechartView chartPing =
                    getViewChart(mSignalTestResult.getDelayTimeList(),
                            mContext.getString(R.string.acceptance_jitter),
                            mContext.getString(R.string.acceptance_jitter_lengend), limitsDelay,
                            innerPing);
            if (chartPing.isNeedShow()) {
                layoutDetailInnernetQuick.addView(chartPing.getView());
            }

            int upscore = ScoreUtil.handleInnnerUpLoad(mSignalTestResult.getAvgUploadSpeed());
            int downscore =
                    ScoreUtil.handleInnerDownLoad(Double.valueOf(mSignalTestResult
                            .getAvgDownloadSpeed()));
            int pingscore =
                    ScoreUtil.handleInnerDelayScore(MathUtils.ceilToInt(Double.valueOf(mSignalTestResult
                            .getAvgDelayTime())));
            // The overall score is the integer mean of three sub-scores, e.g. 90, 80 and 70 give
            // 240 / 3 = 80, which lands in the middle band.
            int score =
                    MathUtils.truncateToInt((upscore + downscore + pingscore) / 3);
            TestResultBean resultBean = getAdvice(score);

            // Upload and download icons use the 85 and 70 bands; the delay text uses a strict >
            // 85, so a delay score of exactly 85 is drawn yellow.
            if (upscore >= 85) {
                imgUp.setImageResource(R.mipmap.up1);
                txtNetInQuick.setTextColor(mGreenColorQuick);
            } else if (upscore >= 70) {
                imgUp.setImageResource(R.mipmap.middle_up);
                txtNetInQuick.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                imgUp.setImageResource(R.mipmap.red_up);
                txtNetInQuick.setTextColor(mRedColorQuick);
            }
            if (downscore >= 85) {
                imgLoad.setImageResource(R.mipmap.down1);
                txtLoad.setTextColor(mGreenColorQuick);
            } else if (downscore >= 70) {
                imgLoad.setImageResource(R.mipmap.middle_down);
                txtLoad.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                imgLoad.setImageResource(R.mipmap.red_down);
                txtLoad.setTextColor(mRedColorQuick);
            }
            if (pingscore > 85) {
                pingDelay.setTextColor(mGreenColorQuick);
            } else if (pingscore >= 70) {
                pingDelay.setTextColor(Color.YELLOW);
            } else {
                pingDelay.setTextColor(mRedColorQuick);
            }
            isQuickInnerOutbound = isOutofBound(score);

            txtScore.setTextColor(resultBean.getTestColor());
            txtScore.setText(score
                    + mContext.getString(R.string.acceptance_ac_score));
            handleScoreView(score, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_innernet),
                    imgNetInQuick);

            txtNetInQuick.setText(mSignalTestResult.getAvgUploadSpeed() + "Mbps");
            txtLoad.setText(mSignalTestResult.getAvgDownloadSpeed() + "Mbps");
            pingDelay.setText(MathUtils.formatNumber(
                    Double.valueOf(mSignalTestResult.getAvgDelayTime()), "0") + "ms");
            adviceInner.setTextColor(resultBean.getTestColor());
            adviceInner.setText(resultBean.getAdvice());

            innerUploadListQuick = mSignalTestResult.getUploadSpeedList();
            innerDownListQuick = mSignalTestResult.getDownloadSpeedList();
            // The delay list is cleared and refilled rather than replaced: each long delay is
            // narrowed to int and widened to double to match the Double list saveInterNet expects.
            innerPingListQuick.clear();
            int size = mSignalTestResult.getDelayTimeList().size();
            for (int i = 0; i < size; i++) {
                innerPingListQuick.add(MathUtils.intToDouble(MathUtils.longToInt(mSignalTestResult.getDelayTimeList().get(i))));
            }
            if (innerUploadListQuick == null) {
                innerUploadListQuick = new ArrayList<>(16);
            }

            if (innerDownListQuick == null) {
                innerDownListQuick = new ArrayList<>(16);
            }
            settingHistoryQuick.setInnerUpMin(minUp);
            settingHistoryQuick.setInnerUpMax(maxUp);
            settingHistoryQuick.setInnerDownMin(minDown);
            settingHistoryQuick.setInnerDownMax(maxDown);
            settingHistoryQuick.setInnerPingMin(minPing);
            settingHistoryQuick.setInnerPingMax(maxPing);
        } else {
            mInnernetTestSuccessQuick = false;
        }

        if (!mInnernetTestSuccessQuick) {
            String failString = mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorViwe(imgNetInQuick, txtNetInQuick, layoutInnernetfailureQuick, failString);
        }

        // Moves to the web page step whether the intranet test passed or failed.
        if (acceptContinueQuick) {
            currentTestNumQuick++;
            webPageTest();
        }
    }

    /**
     * handle internet performance
     *
     * @param msg
     */
    public void hadleInternetResult(Message msg) {
        ImageView imgIntennetUp = (ImageView) mViewQuick.findViewById(R.id.intennetresult_up);
        ImageView imgIntennetLoad = (ImageView) mViewQuick.findViewById(R.id.intennetresult_load);
        TextView txtIntennetLoad = (TextView) mViewQuick.findViewById(R.id.txt_intennetresult2);
        TextView delayIntent = (TextView) mViewQuick.findViewById(R.id.txt_delayresult2);
        TextView adviceTntent = (TextView) mViewQuick.findViewById(R.id.txt_adviceIntent);

        View scoreView = mViewQuick.findViewById(R.id.layout_score_net_out);
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        // Views are looked up before the run gate check; a stopped run marks only the internet
        // test failed.
        if (!acceptContinueQuick) {
            mIntenetTestSuccessQuick = false;
            return;
        }
        // Any non-null result object counts as success; a null object, as sent by
        // InternetTestRunnable when no server arrived, counts as failure.
        if (null != msg && msg.obj != null) {
            mIntenetTestSuccessQuick = true;
            // Starting from "0.0" keeps the later Double.valueOf parse working when a speed list
            // is empty and no chart average replaces the value.
            upValueInternetQuick = "0.0";
            downValueInternetQuick = "0.0";
            InternetPerformanceTest result = (InternetPerformanceTest) msg.obj;
            int minUp = 0;
            int maxUp = 50;
            int minDown = 0;
            int maxDown = 50;
            int minPing = 0;
            int maxPing = 4000;
            ViewGroup.LayoutParams mLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each chart is added only when its list has values; the delay chart needs no stored
            // average because the delay text uses the result's own average.
            if (!result.getUploadSpeedList().isEmpty()) {
                List<Float> limitsUp = new ArrayList<>(16);
                limitsUp.add(MathUtils.intToFloat(minUp));
                limitsUp.add(MathUtils.intToFloat(maxUp));
                BindDate intentUpdate = new BindDate(false, 8);
                LinechartView chartviewUp =
                        getViewChart(result.getUploadSpeedList(),
                                mContext.getString(R.string.acceptance_ac_net_up),
                                mContext.getString(R.string.acceptance_ac_net_speed), limitsUp,
                                intentUpdate);
                chartviewUp.setYvalueMate(true);
                if (chartviewUp.isNeedShow()) {
                    layoutDetailOutnetQuick.addView(chartviewUp.getView(), mLayoutParams);
                }
                // The upload average from getViewChart as a string, reformatted with
                // MathUtils.formatNumber before display.
                upValueInternetQuick = chartviewUp.getAvr();
            }
            if (!result.getDownloadSpeedList().isEmpty()) {
                List<Float> limitsDown = new ArrayList<>(16);
                limitsDown.add(MathUtils.intToFloat(minDown));
                limitsDown.add(MathUtils.intToFloat(maxDown));
                BindDate intentDowndate = new BindDate(false, 9);
                LinechartView linechartViewDown =
                        getViewChart(result.getDownloadSpeedList(),
                                mContext.getString(R.string.acceptance_ac_net_down),
                                mContext.getString(R.string.acceptance_ac_net_speed), limitsDown,
                                intentDowndate);
                linechartViewDown.setYvalueMate(true);
                if (linechartViewDown.isNeedShow()) {
                    layoutDetailOutnetQuick.addView(linechartViewDown.getView(), mLayoutParams);
                }
                downValueInternetQuick = linechartViewDown.getAvr();
            }
            if (!result.getDelayTimeList().isEmpty()) {
                List<Float> limitsDelay = new ArrayList<>(16);
                limitsDelay.add(MathUtils.intToFloat(minPing));
                limitsDelay.add(MathUtils.intToFloat(maxPing));
                BindDate intentPingdate = new BindDate(true, 10);
                LinechartView linechartViewDelay =
                        getViewChart(result.getDelayTimeList(),
                                mContext.getString(R.string.acceptance_ac_delay_time),
                                mContext.getString(R.string.acceptance_ac_delay_time_lengend),
                                limitsDelay, intentPingdate);
                if (linechartViewDelay.isNeedShow()) {
                    layoutDetailOutnetQuick.addView(linechartViewDelay.getView(), mLayoutParams);
                }
            }
            // Scores are computed from the result's own averages, while the displayed speeds come
            // from the chart averages taken above.
            int upscore = ScoreUtil.handleIntentUpLoad(result.getAvgUploadSpeed());
            int downscore = ScoreUtil.handleIntentDownLoad(result.getAvgDownloadSpeed());
            int pingscore = ScoreUtil.handleIntentDelayScore(MathUtils.ceilToInt(result.getAvgDelayTime()));
            // Same integer mean of three sub-scores as the intranet handler; the result drives the
            // advice, face and out-of-bound flag.
            int score = MathUtils.truncateToInt((upscore + downscore + pingscore) / 3);
            TestResultBean resultBean = getAdvice(score);
            isQuickInternertOutbound = isOutofBound(score);
            if (upscore >= 85) {
                imgIntennetUp.setImageResource(R.mipmap.up1);
                txtIntennetresultQuick.setTextColor(mGreenColorQuick);
            } else if (upscore >= 70) {
                imgIntennetUp.setImageResource(R.mipmap.middle_up);
                txtIntennetresultQuick.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                imgIntennetUp.setImageResource(R.mipmap.red_up);
                txtIntennetresultQuick.setTextColor(Color.RED);
            }
            if (downscore >= 85) {
                imgIntennetLoad.setImageResource(R.mipmap.down1);
                txtIntennetLoad.setTextColor(mGreenColorQuick);
            } else if (downscore >= 70) {
                imgIntennetLoad.setImageResource(R.mipmap.middle_down);
                txtIntennetLoad.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                imgIntennetLoad.setImageResource(R.mipmap.red_down);
                txtIntennetLoad.setTextColor(Color.RED);
            }
            if (pingscore > 85) {
                delayIntent.setTextColor(mGreenColorQuick);
            } else if (pingscore >= 70) {
                delayIntent.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                delayIntent.setTextColor(Color.RED);
            }
            txtScore.setTextColor(resultBean.getTestColor());
            txtScore.setText(score
                    + mContext.getString(R.string.acceptance_ac_score));
            handleScoreView(score, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_internet), imgNetOutQuick);

            // Chart averages are reformatted with the "##0.00" pattern before being shown with the
            // Mbps unit.
            upValueInternetQuick = MathUtils.formatNumber(Double.valueOf(upValueInternetQuick), "##0.00");
            downValueInternetQuick = MathUtils.formatNumber(Double.valueOf(downValueInternetQuick), "##0.00");

            txtIntennetresultQuick.setText(upValueInternetQuick + "Mbps");
            txtIntennetLoad.setText(downValueInternetQuick + "Mbps");
            delayIntent.setText(MathUtils.formatNumber(
                    Double.valueOf(result.getAvgDelayTime()), "0") + "ms");
            adviceTntent.setTextColor(resultBean.getTestColor());
            adviceTntent.setText(resultBean.getAdvice());

            interUploadListQuick = result.getUploadSpeedList();
            interDownListQuick = result.getDownloadSpeedList();
            // Cleared and refilled the same way as the intranet delay list, each long narrowed to
            // int and then widened to double.
            interPingListQuick.clear();
            int size = result.getDelayTimeList().size();
            for (int i = 0; i < size; i++) {
                interPingListQuick.add(MathUtils.intToDouble(MathUtils.longToInt(result.getDelayTimeList().get(i))));
            }
            if (interUploadListQuick == null) {
                interUploadListQuick = new ArrayList<>(16);
            }

            if (interDownListQuick == null) {
                interDownListQuick = new ArrayList<>(16);
            }
            settingHistoryQuick.setInterUpMin(minUp);
            settingHistoryQuick.setInterUpMax(maxUp);
            settingHistoryQuick.setInterDownMin(minDown);
            settingHistoryQuick.setInterDownMax(maxDown);
            settingHistoryQuick.setInterPingMin(minPing);
            settingHistoryQuick.setInterPingMax(maxPing);
        } else {
            mIntenetTestSuccessQuick = false;
        }

        // Progress is hidden and the face shown on both paths; on failure showErrorViwe then
        // replaces the face image and the upload text.
        progressNetOutQuick.setVisibility(View.GONE);
        imgNetOutQuick.setVisibility(View.VISIBLE);
        if (!mIntenetTestSuccessQuick) {
            String failString =
                    mContext.getString(R.string.acceptance_export_suggest_internet);
            showErrorViwe(imgNetOutQuick, txtIntennetresultQuick, layoutInternetfailureQuick,
                    failString);
        }

        // Moves to innernetTest, which with the current switches goes straight on to the web page
        // step.
        if (acceptContinueQuick) {
            currentTestNumQuick++;
            innernetTest();
        }
    }

    private <T> LinechartView getViewChart(List<T> list, String title,
                                           String yTitle, List<Float> limits, BindDate bindate) {
        // Works for any element type whose text form is a number, since each value goes through
        // string concatenation and Float.valueOf. Example [10, 20, 30]: x labels "1", "2", "3",
        // entries at x 0, 1, 2, total 60, and the average is MathUtils.divide2(60, 3) stored as
        // text; an empty list stores "0.0".
        float total = 0f;
        ArrayList<String> xValuesList =  new ArrayList<>(16);
        ArrayList<Entry> yValuesList =  new ArrayList<>(16);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            xValuesList.add("" + (i + 1));
            Entry tempEntry = new Entry(Float.valueOf("" + list.get(i)), i, "");
            yValuesList.add(tempEntry);
            total += Float.valueOf("" + list.get(i));
        }
        LinechartView linechart = new LinechartView(this.mContext, xValuesList, yValuesList,
                limits, bindate);
        linechart.setSize(size);
        linechart.setTitle(title);
        linechart.setYTitle(yTitle);

        if (list.isEmpty()) {
            linechart.setAvr("0.0");
        } else {
            linechart.setAvr(String.valueOf((MathUtils.divide2(total, size))));
        }
        return linechart;
    }

    @Override
    public void stopAccept() {
        // Closes the run gate first, so any result that still arrives is recorded only as a
        // failure, then clears queued work through stopHandler.
        acceptContinueQuick = false;
        stopHandler();
        mAcceptTitleTxtQuick.setText(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepted));

        // Only the first running flag found in this order is marked failed and drawn with the
        // failure rendering.
        if (isQuickSignalTest) {
            isSignalTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorViwe(mSignalImgQuick, mSignalTxtQuick, mSignalLayoutFailureQuick, failString);
        } else if (isQuickTestPing) {
            mPingSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorViwe(mPingImgQuick, mPingTxtQuick, layoutPingfailureQuick, failString);
        } else if (isQuickTestSamefrequency) {
            mFrequencySameQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorViwe(mSameFrequencyImgQuick, mSameFrequencyTxtQuick, layoutFrequencySamefailureQuick, failString);
        } else if (isQuickTestAdjfrequency) {
            mFrequencyAdjQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorViwe(mAdjacentFrequencyImgQuick, mAdjacentFrequencyTxtQuick,
                    layoutFrequencyAdjfailureQuick, failString);
        } else if (isQuickTestInternet) {
            mIntenetTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_internet);
            showErrorViwe(imgNetOutQuick, txtIntennetresultQuick, layoutInternetfailureQuick, failString);
        } else if (isQuickTestInnernet) {
            mInnernetTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorViwe(imgNetInQuick, txtNetInQuick, layoutInnernetfailureQuick, failString);
        } else if (isQuickTestWeb) {
            isWebSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
            showErrorViwe(mWebTestImgQuick, acceptancereportWebpageQuick, mWebTestLayoutFailureQuick,
                    failString);
        } else if (isQuickTestApconnect) {
            isConnectTestSuccessQuick = false;
            String failString = mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorViwe(mConnectNetImgQuick, mConnectNetTxtQuick, mConnectNetLayoutFailureQuick,
                    failString);
        }
        // Every progress indicator is hidden and every face made visible whichever tests ran,
        // since the handler queue was just cleared and no result will arrive to do it.
        mAcceptProgressQuick.setVisibility(View.GONE);
        mSignalProgressQuick.setVisibility(View.GONE);
        mPingProgressQuick.setVisibility(View.GONE);
        mSameFrequencyProgressQuick.setVisibility(View.GONE);
        mAdjacentFrequencyProgressQuick.setVisibility(View.GONE);
        if (null != progressNetInQuick) {
            progressNetInQuick.setVisibility(View.GONE);
        }
        if (null != progressNetOutQuick) {
            progressNetOutQuick.setVisibility(View.GONE);
        }
        mWebTestProgressQuick.setVisibility(View.GONE);

        mConnectNetProgressQuick.setVisibility(View.GONE);

        mConnectNetProgressQuick.setVisibility(View.GONE);
        mAcceptImgQuick.setVisibility(View.VISIBLE);
        mSignalImgQuick.setVisibility(View.VISIBLE);
        mPingImgQuick.setVisibility(View.VISIBLE);
        mSameFrequencyImgQuick.setVisibility(View.VISIBLE);
        mAdjacentFrequencyImgQuick.setVisibility(View.VISIBLE);
        mWebTestImgQuick.setVisibility(View.VISIBLE);
        mConnectNetImgQuick.setVisibility(View.VISIBLE);
        imgNetInQuick.setVisibility(View.VISIBLE);
        imgNetOutQuick.setVisibility(View.VISIBLE);
        setAllTestCanShow();
    }

    @Override
    public void acceptComplete() {
        acceptContinueQuick = false;
        // Message 30 is handled synchronously by calling handleMessage directly rather than
        // sending it, so a pending AcceptRunnable is removed before this method continues.
        Message msg = new Message();
        msg.what = 30;
        mAcceptHandlerQuick.handleMessage(msg);
        mAcceptTitleTxtQuick.setText(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepted));
        mAcceptProgressQuick.setVisibility(View.GONE);
        // The success face needs every success flag true and then no out-of-bound flag; for
        // example, all tests passing on an unencrypted network still gives the fail face through
        // isQuickNetOutbound.
        if (isSignalTestSuccessQuick && mPingSuccessQuick && mIntenetTestSuccessQuick
                && mInnernetTestSuccessQuick && mFrequencySameQuick && mFrequencyAdjQuick
                && isWebSuccessQuick && isConnectTestSuccessQuick) {
            if (!isQuickWebOutbound && !isQuickSignalOutbound && !isQuickPingOutbound
                    && !isQuickSameFrequencyOutbound && !isQuickAdjFrequencyOutbound
                    && !isQuickConnectOutbound && !isQuickInnerOutbound
                    && !isQuickInternertOutbound && !isQuickNetOutbound) {
                mAcceptImgQuick.setImageResource(R.mipmap.face_success);
            } else {
                mAcceptImgQuick.setImageResource(R.mipmap.face_fail);
            }

        } else {
            mAcceptImgQuick.setImageResource(R.mipmap.face_fail);
        }
        // The signal row is made visible even if the signal test never started.
        mSignalLayoutQuick.setVisibility(View.VISIBLE);
        setAllTestCanShow();
    }

    private void setAllTestCanShow() {
        // Opens the eight measured rows for clicking; the encryption row is left out because its
        // listener is attached only in netSafeEncryptTest.
        rlSignalQuick.setClickable(true);
        rlPingQuick.setClickable(true);
        rlSameFreQuick.setClickable(true);
        rlAdjacentFreQuick.setClickable(true);
        rlWebpageQuick.setClickable(true);
        rlRelateQuick.setClickable(true);
        rlNetOutQuick.setClickable(true);
        rlNetInQuick.setClickable(true);
    }

    private TestResultBean getAdvice(int score) {
        String advice;
        int testColor;
        // Same bands as handleScoreView, returning the advice text and color together; for example
        // 70 gives the middle advice in yellow and 69 the low advice in red.
        if (score >= 85) {
            advice = mContext.getResources().getString(R.string.acceptance_score_100_90);
            testColor = mGreenColorQuick;
        } else if (score < 85 && score >= 70) {
            advice = mContext.getResources().getString(R.string.acceptance_score_89_80);
            testColor = ResourceUtil.getColor(R.color.yellow1, mContext);
        } else {
            advice = mContext.getResources().getString(R.string.acceptance_score_79_0);
            testColor = mRedColorQuick;
        }
        return new TestResultBean(advice, testColor);
    }

    @Override
    public void stopHandler() {
        // After shutdownNow the executor rejects new tasks, so pingTest replaces it before
        // submitting another PingThread.
        executorService.shutdownNow();
        // Each stored runnable is removed, then removeCallbacksAndMessages(null) clears everything
        // else queued, including the location timeout, a delayed internet retry and unhandled
        // result messages.
        if (mAcceptHandlerQuick != null) {
            if (null != internetTestRunnableQuick) {
                mAcceptHandlerQuick.removeCallbacks(internetTestRunnableQuick);
            }
            if (null != innernetTestRunnableQuick) {
                mAcceptHandlerQuick.removeCallbacks(innernetTestRunnableQuick);
            }
            if (null != connectRunnableQuick) {
                mAcceptHandlerQuick.removeCallbacks(connectRunnableQuick);
            }

            if (mAcceptRunnableQuick != null) {
                mAcceptHandlerQuick.removeCallbacks(mAcceptRunnableQuick);
            }
            if (signalTestRunnableQuick != null) {
                mAcceptHandlerQuick.removeCallbacks(signalTestRunnableQuick);
            }
            if (null != sameFrequencyRunnableQuick) {
                mAcceptHandlerQuick.removeCallbacks(sameFrequencyRunnableQuick);
            }
            if (null != adjacentFrequencyRunnableQuick) {
                mAcceptHandlerQuick.removeCallbacks(adjacentFrequencyRunnableQuick);
            }
            mAcceptHandlerQuick.removeCallbacksAndMessages(null);
            if (gpsService != null) {
                gpsService.stopLocation();
            }
        }

    }

    @Override
    public void stopThread() {
        // Only an internet test that actually started has a manager to stop; before that this does
        // nothing.
        if (null != manager) {
            manager.stopThread();
        }
    }

    @Override
    public void setIsLocateFinish(boolean isLocateFinish) {
        // Lets the prompt mark location as settled, which changes how the next getAcceptView
        // decides between prompting, starting GPS and starting the tests.
        this.isLocateFinish = isLocateFinish;

    }

    @Override
    public void setString(String s) {
        // Resumes the run deferred by getAcceptView. It reads the same preference, so a stored 0
        // skips location entirely and any other value starts GPS; in both cases the tests start.
        SettingsStore sharedPreferencesUtil = new SettingsStore(SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre");

        int type = sharedPreferencesUtil.getInt("lacation_action", 0);
        if (type == 0) {
            isLocateFinish = true;
        } else {
            isLocateFinish = false;
            startLocation();
        }
        startTest();
    }

    @SuppressLint("HandlerLeak")
    private class AcceptHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler constructor binds this handler to the looper of the thread
            // that built the view, so queued results and test starts are dispatched on that
            // thread; acceptComplete also calls this method directly on its own caller's thread.
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // Each result case runs its handler before clearing the running flag; by then
                    // the handler has already started the next test and set that test's running
                    // flag.
                    case 1:
                        hadleInternetResult(msg);
                        isQuickTestInternet = false;
                        rlNetOutQuick.setClickable(true);
                        break;
                    case 40:
                        handlePingResult(msg);
                        isQuickTestPing = false;
                        rlPingQuick.setClickable(true);
                        break;
                    case 120:
                        hadleInnernetResult(msg);
                        isQuickTestInnernet = false;
                        rlNetInQuick.setClickable(true);
                        break;
                    case 50:
                        // Cases 50, 70, 80 and 100 act only when their runnable was created, so a
                        // result for a test that never started is ignored; they also remove any
                        // still-queued copy of that runnable.
                        if (signalTestRunnableQuick != null) {
                            mAcceptHandlerQuick.removeCallbacks(signalTestRunnableQuick);
                            handleSignalTestResult(msg);
                            isQuickSignalTest = false;
                            rlSignalQuick.setClickable(true);
                        }
                        break;
                    case 70:
                        if (sameFrequencyRunnableQuick != null) {
                            mAcceptHandlerQuick.removeCallbacks(sameFrequencyRunnableQuick);
                            handleFrequencySameResult(msg);
                            isQuickTestSamefrequency = false;
                            rlSameFreQuick.setClickable(true);
                        }
                        break;
                    case 80:
                        if (adjacentFrequencyRunnableQuick != null) {
                            mAcceptHandlerQuick.removeCallbacks(adjacentFrequencyRunnableQuick);
                            handleFrequencyAdjanceResult(msg);
                            isQuickTestAdjfrequency = false;
                            rlAdjacentFreQuick.setClickable(true);
                        }
                        break;
                    case 60:
                        handleWebTestResult(msg);
                        isQuickTestWeb = false;
                        rlWebpageQuick.setClickable(true);
                        break;
                    case 1054:
                        // The prompt is not cancelable, so the run stays deferred until the dialog
                        // calls back into this object.
                        QueryDialog dialog = new QueryDialog(mContext, SingleQuickAcceptView.this);
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    case FINISH_GET_LOCATION:
                        // The 20-second timeout is treated exactly like a location error.
                        onLocationGetError();
                        break;
                    case 100:
                        if (connectRunnableQuick != null) {
                            mAcceptHandlerQuick.removeCallbacks(connectRunnableQuick);
                            handleConnectResult(msg);
                            isQuickTestApconnect = false;
                            rlRelateQuick.setClickable(true);
                        }
                        break;
                    case 124:
                        // Only stores the server; the waiting InternetTestRunnable picks it up on
                        // its delayed retry.
                        mCurrentServerQuick = (InternetServer) msg.obj;
                        break;
                    case 30:
                        // Used by acceptComplete to drop a queued AcceptRunnable.
                        if (mAcceptRunnableQuick != null) {
                            mAcceptHandlerQuick.removeCallbacks(mAcceptRunnableQuick);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }

    private class AcceptRunnable implements Runnable {
        @Override
        public void run() {
            // Entry of the chain; pingTest falls through to signalTest when ping is off.
            pingTest();
        }
    }

    private class SignalTestRunnable implements Runnable {
        @Override
        public void run() {
            // testTime 3 for the signal measurement; the result is handled by case 50.
            int testTime = 3;
            mAcceptanceUtilQuick.signalTest(testTime, -30);
        }
    }

    private class PingThread implements Runnable {

        @Override
        public void run() {
            // Five pings with packet size 32 to the default website, run on the executor thread;
            // the result is handled by case 40.
            int pingNumQuick = 5;
            int pingPackageQuick = 32;
            String pingServerQuick =
                    DefaultValuesUtils.defaultWebSite(mContext);
            mAcceptanceUtilQuick.pingTest(pingNumQuick, pingPackageQuick, 1, pingServerQuick);

        }
    }

    private class SameFrequencyRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the handler thread when dequeued; the result is handled by case 70.
            mAcceptanceUtilQuick.sameFrequencyTest(mContext);
        }
    }

    private class AdjacentFrequencyRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the handler thread when dequeued; the result is handled by case 80.
            mAcceptanceUtilQuick.adjacentFrequencyTest(mContext);
        }
    }

    private class InternetTestRunnable implements Runnable {
        @Override
        public void run() {
            int time = 1;

            // With no server, the first run reposts this same instance after 20 seconds to give
            // the location lookup time to deliver one through case 124; the second run sends an
            // empty message 1, which hadleInternetResult treats as failure.
            if (null == mCurrentServerQuick) {
                // no server yet: wait once for the location lookup, then report failure
                if (isFirstGetGpsQuick) {
                    mAcceptHandlerQuick.postDelayed(internetTestRunnableQuick, 20000L);
                } else {
                    mAcceptHandlerQuick.sendEmptyMessage(1);
                }
                isFirstGetGpsQuick = false;
            } else {
                // A new manager per run, kept in the field so stopThread can stop it.
                manager = new ExtraNetManager();
                manager.extraNetTest(mCurrentServerQuick, time, mAcceptHandlerQuick);
            }
        }
    }

    private class InnernetTestRunnable implements Runnable {
        @Override
        public void run() {
            // Two intranet rounds with delay, upload and download standards of 50, 100 and 100;
            // the result is handled by case 120. Not reached while getTestItem keeps intranet
            // performance off.
            int testTime = 2;
            String filepath = "";
            String address = "";
            InternetPerformanceTest internetTest = new InternetPerformanceTest();
            internetTest.setFilePath(filepath);
            internetTest.setServerUrl(address);
            internetTest.setTestNum(testTime);
            internetTest.setDelayStandard(50);
            internetTest.setUploadStandard(100);
            internetTest.setDownloadStandard(100);
            mAcceptanceUtilQuick.innernetPerformanceTest(internetTest, mAcceptHandlerQuick);
        }

    }

    private class ConnectRunnable implements Runnable {
        @Override
        public void run() {
            // testTime 2 for AP association; the result is handled by case 100.
            int testTime = 2;
            mAcceptanceUtilQuick.apConnectTest(testTime, -30);
        }
    }
}
