/*
 * Runs a one-page Wi-Fi acceptance check on the connected network: up to nine selectable tests run
 * one after another in a fixed order (ping, signal strength, same frequency, adjacent frequency,
 * internet, intranet, web page, AP association, encryption). Each test's score lowers a running
 * total that starts at 100. The selection comes from the acceptance_share_pre preferences, and
 * each start method skips to the next test when its own test is off. Each result arrives as an
 * AcceptHandler message code; its handler fills the section, deducts through getTestScore and
 * starts the next test while acceptContinue holds. The internet step also waits for a location
 * result and a test server, so the GPS callbacks and message 124 can start it later. testFinish
 * stores a SingleHistoryTitle with per-test child rows through the history DAOs, while stopAccept
 * and stopHandler end a run early and mark the running test as failed.
 */
package com.huawei.acceptance.view.accept;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.huawei.acceptance.module.wholenetworkaccept.manager.InterNetManager;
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
 * One instance drives one run: no method here resets lastScore, the result lists or the success
 * flags, and getAcceptView only resets currentTestNum and acceptContinue. View work happens on the
 * Looper thread that built AcceptHandler. The ping task and the internet measurement are the only
 * work this class hands to executor threads, and both report back by handler message.
 */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class SingleAcceptView implements View.OnClickListener, GpsService.Callback, CommonView, DialogCallbackImp {
    // Message code for the location timeout. startLocation queues it 20 seconds after starting
    // GPS, and the handler turns it into onLocationGetError, which only stops GPS when a fix
    // already arrived.
    private static final int FINISH_GET_LOCATION = 1022;

    // 控制各个测试项的子项是否展开
    private boolean isSignalShow = false;
    private boolean isPingShow = false;
    private boolean isSameFrequencyShow = false;
    private boolean isAdjFrequencyShow = false;
    private boolean isConnectShow = false;
    private boolean isNetSafeShow = false;
    private boolean isWebTestShow = false;
    private boolean isOutNetShow = false;
    private boolean isinnerNetShow = false;

    private Context mContext;
    // Built in the constructor with the no-argument Handler constructor, so it is bound to that
    // thread's Looper. It carries both the posted test runnables and the numbered result messages
    // decoded in AcceptHandler.handleMessage.
    private AcceptHandler mAcceptHandler;
    // Receives mAcceptHandler at construction; the signal, ping, frequency, web, association and
    // intranet runs are started through it, and their results are handled as the codes 50, 40, 70,
    // 80, 60, 100 and 120.
    private AcceptanceUtils mAcceptanceUtil;
    private WifiScanHelper mWifiConnect;
    private String ssid;// SSID
    private long recordTime;// 记录时间
    // Read once in the constructor. The encryption step maps it to mNetSafeStatus and shows it as
    // the detail text, and saveHistory stores it on the title whenever encryption was selected.
    private String capabilities;// 加密类型

    private LinearLayout mPingLayout;
    private LinearLayout mSignalLayout;
    private LinearLayout mSameFrequencyLayout;
    private LinearLayout mAdjacentFrequencyLayout;
    private LinearLayout mWebTestLayout;
    private LinearLayout mConnectNetLayout;

    private View mView;
    private ProgressBar mAcceptProgress;// 标题栏测试进度
    private TextView mAcceptTitleTxt;// 标题栏测试提示
    private ImageView mAcceptImg;// 标题栏测试结果
    private int mGreenColor;// 绿色，测试结果以后的绿色字体
    private int mRedColor;// 红色，测试结果以后的红色字体

    private ProgressBar mSignalProgress;// 信号测试进度条
    private ImageView mSignalImg;// 信号测试完成图标
    private TextView mSignalTxt;// 信号测试结果
    private ProgressBar mPingProgress;// ping测试进度条
    private ImageView mPingImg;// ping测试完成图标
    private TextView mPingTxt;// ping时延平均值
    private TextView mPingListText;// ping丢包率
    private TextView mPingTotalAdvice;// ping测试总体评价

    private ProgressBar mSameFrequencyProgress;// 同频测试进度条
    private ImageView mSameFrequencyImg;// 同频测试完成图标
    private TextView mSameFrequencyTxt;// 同频测试结果

    private ProgressBar mAdjacentFrequencyProgress;// 邻频测试进度条
    private ImageView mAdjacentFrequencyImg;// 邻频测试完成图标
    private TextView mAdjacentFrequencyTxt;// 邻频测试结果

    private ProgressBar mWebTestProgress;// 网页测试进度条
    private ImageView mWebTestImg;// 网页测试完成图标
    private TextView acceptancereportWebpage;// 网页测试结果

    private ProgressBar mConnectNetProgress;// 关联时延测试进度条
    private ImageView mConnectNetImg;// 关联时延测试完成图标
    private TextView mConnectNetTxt;// 关联时延测试结果
    private View layoutInternetfailure;
    private View layoutInnernetfailure;

    private ImageView imgNetOut;
    private TextView txtIntennetresult;
    private ProgressBar progressNetOut;
    private LinearLayout acceptancereportNetOut;
    private ProgressBar progressNetIn;
    private ImageView imgNetIn;
    private TextView txtNetIn;
    private LinearLayout acceptancereportNetIn;

    // Runs PingThread away from the handler thread. stopHandler shuts it down with shutdownNow,
    // and pingTest creates a new single-thread executor when it finds this one shut down.
    private ExecutorService executorService = Executors.newSingleThreadExecutor();// 定个单线程处理ping
    // The n in the title's n of totalTestNum. getAcceptView sets it to 1, and each result handler
    // raises it just before starting the next test, so deselected tests never use up a number.
    private int currentTestNum = 0;// 当前测试项
    // Count of selected tests summed by getTestItem. It is also the divisor that sets each test's
    // share of the 100-point total in getTestScore, e.g. 8 tests give 12.5 points each.
    private int totalTestNum;// 总测试项数
    // Ping loss percent parsed in handlePingResult; it drives the round loss bar and is saved as
    // the title's ping loss. It stays at its last value when parsing fails.
    private int progress = 0;// ping丢包率的进度
    private SettingsStore spUtil;// 配置工具类
    private ExtraNetManager manager;
    private InterNetManager interManager;

    // Ping times as strings taken from PingTestResult; savePing parses each with
    // Double.parseDouble, so every entry must be numeric text.
    private List<String> pingTimeList = new ArrayList<String>(16);
    private List<Integer> strengthList = new ArrayList<>(16);// 记录信号强度
    private List<Signal> sameFrequencyList = new ArrayList<>(16);// 同频
    private List<Signal> adjectFrequencyList = new ArrayList<>(16);// 邻频
    // The internet and intranet upload and download lists are replaced by the result objects' own
    // lists. The two delay lists are cleared and refilled, converting each long through int to
    // double.
    private List<Double> interUploadList = new ArrayList<>(16);
    private List<Double> interDownList = new ArrayList<>(16);
    private List<Double> interPingList = new ArrayList<>(16);
    private List<Double> innerUploadList = new ArrayList<>(16);
    private List<Double> innerDownList = new ArrayList<>(16);
    private List<Double> innerPingList = new ArrayList<>(16);
    // Holds the web samples as read from the result map, which can include nulls; saveWebConnect
    // skips them.
    private List<Long> webConnectList = new ArrayList<>(16);
    private List<Long> apRelateList = new ArrayList<>(16);
    // Built as the whole-number average followed by ms and a comma; it is only assigned inside the
    // try block of handlePingResult.
    private String mAvgPing;// ping平均值
    // Same- and adjacent-frequency summary texts; they fall back to N/A when no list arrives or
    // the list is empty.
    private String mAvgSameFrequency;// 同频平均值
    private String mAvgAdjacentFrequency;// 邻频平均值

    private PingThread pingThread;
    private SignalTestRunnable signalTestRunnable; // 信号测试线程
    private SameFrequencyRunnable sameFrequencyRunnable;// 同频测试线程
    private AdjacentFrequencyRunnable adjacentFrequencyRunnable;// 领频测试线程
    private ConnectRunnable connectRunnable;// AP关联测试线程
    private InnernetTestRunnable innernetTestRunnable;// 内网质量测试线程
    private InternetTestRunnable internetTestRunnable;// 外网质量测试线程
    private AcceptRunnable mAcceptRunnable;// 测试开始

    private TextView relatedSsidTxt;// ssid
    private TextView acceptancereportBssidTxt;// bssid(MAC地址)
    private TextView acceptanceTimeTxt;// 测试时间

    private SettingsHistory settingHistory;
    private ImageView ivPingOpen; // ping详情的展开标志
    private ImageView ivSingnalOpen; // 信号详情的展开标志
    private ImageView ivSamefrequencyOpen;// 同频详情的展开标志
    private ImageView ivAdjacentfrequencyOpen;// 邻频详情的展开标志
    private ImageView ivNetOutOpen; // 外网详情的展开标志
    private ImageView ivNetInOpen; // 内网详情的展开标志
    private ImageView ivRelatedtimeOpen; // 关联时延详情展开标志
    private ImageView ivWebPageOpen; // 网页测试详情展开标志
    private ImageView ivNetSaveOpen;// 网络安全详情展开标志

    private RelativeLayout rlPing; // ping详情的手势集合
    private RelativeLayout rlSignal; // 信号详情的手势集合
    private RelativeLayout rlSameFre;// 同频详情的手势集合
    private RelativeLayout rlAdjacentFre; // 邻频详情的手势集合
    private RelativeLayout rlNetOut; // 外网详情的手势集合
    private RelativeLayout rlNetIn; // 内网详情的手势集合
    private RelativeLayout rlRelate; // 关联时延详情的手势集合
    private RelativeLayout rlWebpage; // 网页测试详情的手势集合
    private RelativeLayout rlEncrypt; // 网络安全详情展开手势集合
    private View acceptancereportEncrypt;
    private TextView txtNetOutTip, txtNetInTip;
    private TextView txtSameTip;
    private TextView txtEncryptTip;
    private TextView txtAdjTip;

    // Running flags: each start method sets its own flag, and the handler case clears it after
    // processing. stopAccept checks them in chain order and marks only the first one still set as
    // failed.
    private boolean isSignalTest = false;// 标志信号测试是否正在进行
    private boolean isTestPing = false;// 标志ping测试是否正在进行
    private boolean isTestSamefrequency = false;// 标志同频测试是否正在进行
    private boolean isTestAdjfrequency = false;// 标志邻频测试是否正在进行
    private boolean isTestInternet = false;// 标志外网质量测试是否正在进行
    private boolean isTestInnernet = false;// 内网质量测试是否正在进行
    private boolean isTestWeb = false;// 网页测试是否正在进行
    private boolean isTestApconnect = false; // AP关联测试是否正在进行
    // Set by isOutofBound, true for scores under 60. Several handlers use them to pick red text
    // before the advice color from getAdvice is applied.
    private boolean isWebOutbound = false;// 网页测试是否超出边界区域
    private boolean isSignalOutbound = false;// 信号测试是否超出边界区域
    private boolean isPingOutbound = false;// Ping测试是否超出边界区域
    private boolean isSameFrequencyOutbound = false;// 同频测试是否超出边界区域
    private boolean isAdjFrequencyOutbound = false;// 邻频测试是否超出边界区域
    private boolean isConnectOutbound = false;// 关联时延测试是否超出边界区域
    private boolean isInnerOutbound = false;// 内网质量测试是否超出边界区域
    private boolean isInternertOutbound = false;// 外网质量测试是否超出边界区域
    private boolean isNetOutbound = false;// 加密质量测试是否超出边界区域
    // Success flags start true and are cleared on failure or when a result arrives after
    // acceptContinue went false. saveHistory writes child rows only for selected tests whose flag
    // is still true.
    private boolean isConnectTestSuccess = true;// AP关联时延测试成功
    private boolean isSignalTestSuccess = true;// 信号强度测试成功
    private boolean isWebSuccess = true;// 网页测试成功
    private String upValueInternet = "";
    private String downValueInternet = "";
    // Test selection read by getTestItem. Each start method checks its own flag and calls the next
    // start method when it is false, and saveHistory uses the same flags for the 0 type code.
    private boolean ping;
    private boolean signaleStrength;
    private boolean sameFrequency;
    private boolean adjacentFrequency;
    private boolean internetPerformance;
    private boolean internalNetworkPerformance;
    private boolean apAssociation;
    private boolean webConnectivity;
    private boolean networkEncryption;
    private LinearLayout mLayoutPingDetail;
    private LinearLayout layoutPingfailure;
    private View layoutDetailNetsafe;
    private LinearLayout layoutDetailOutnet;
    private LinearLayout layoutDetailInnernet;
    private LinearLayout layoutFrequencySamefailure;
    private LinearLayout layoutFrequencyAdjfailure;
    private LinearLayout layoutWebtestDetail;
    private boolean serverModelFinish;// 服务模型是否已配置，决定外网测试失败时的提示

    private LinearLayout mLayoutSignalChart;
    private LinearLayout mLayoutSamefrequencyDetail;
    private LinearLayout mLayoutAdjancefrequencyDetail;
    private LinearLayout mLayoutConnect;
    private LinearLayout mConnectNetLayoutFailure;
    private LinearLayout mSignalLayoutFailure;
    private LinearLayout mWebTestLayoutFailure;
    private LinearLayout llCharview;

    // Security type from mWifiConnect.getSecurityType. Status 1 takes the not-safe branch, scores
    // 60 and is saved as encryption type -1. Any other value scores 100 and is saved as 1.
    private int mNetSafeStatus;
    // 获取位置信息后可以开始测试外网
    private boolean isLocateFinish = false;
    // 开始测试的flag位
    private boolean runInternetTest = false;
    // Clamped copy of the latest total from setProgress; testFinish and stopAccept use it to pick
    // the final face icon.
    private int totalScore = 0;
    // Created only when startLocation actually starts GPS. The location callbacks and stopHandler
    // check it for null before use.
    private GpsService gpsService = null;
    private ProgressView progressView; // 上方分数进度条
    private TextView commentsTxt; // 分数评论
    // Test server for the internet step, stored by the handler's 124 case. While it is null,
    // startLocation starts GPS and startInternetTest reports an immediate failure.
    private InternetServer mCurrentServer = null; // 测试服务器
    private boolean mPingSuccess = true; // 时延测试是否成功
    private boolean mIntenetTestSuccess = true;// 外网测试是否成功
    private boolean mInnernetTestSuccess = true;// 内网测试是否成功
    private boolean mFrequencySame = true; // 同频测试是否成功
    private boolean mFrequencyAdj = true;// 邻频测试是否成功
    // Set true by getAcceptView and false by stopAccept and acceptComplete. When it is false,
    // every result handler returns early and marks its test failed. Handlers only chain to the
    // next test while it is true.
    private boolean acceptContinue; // 测试继续
    // Built by saveHistory at the end of a completed run; getHistoryTitle returns null until then.
    private SingleHistoryTitle historyTitle = null;

    // Order matters here. getSSID fills ssid, bssid and recordTime before initViews shows them in
    // the header. getTestItem runs only here; totalTestNum is only ever incremented, so a second
    // call would double-count.
    public SingleAcceptView(Context context) {
        mContext = context;
        mWifiConnect = new WifiScanHelper(mContext);
        mAcceptHandler = new AcceptHandler();
        mAcceptanceUtil = new AcceptanceUtils(mContext, mAcceptHandler);
        mGreenColor = mContext.getResources().getColor(R.color.green_accept);
        mRedColor = mContext.getResources().getColor(R.color.red);
        getSSID();
        initViews();
        getTestItem();
        // 检验连接网络是否加密
        capabilities = mAcceptanceUtil.getCapabilities();
        // 开始测试时赋值成未定位成功
        isLocateFinish = false;
        // 开始测试时赋值成未开始外网测试
        runInternetTest = false;
    }

    // 拿到SSID
    private void getSSID() {
        // Uses a helper of its own to read the current SSID and BSSID. WifiUtil.removeQuotes
        // strips the quotes around the SSID.
        WifiScanHelper w = new WifiScanHelper(mContext);
        ssid = WifiUtil.removeQuotes(w.getSsid());
        // An empty or null BSSID leaves the field null; showBSSID then prints it through string
        // concatenation as null inside the parentheses.
        if (!NetworkStrings.isNullOrEmpty(w.getBssid())) {
            bssid = w.getBssid();
        }
        // Timestamp of the run: shown in the header and stamped on the title and every saved
        // history row.
        recordTime = System.currentTimeMillis();
    }

    // 设置头ssid
    @Override
    public void showSSID(TextView ssid) {
        ssid.setText(this.ssid);

    }

    private String bssid;

    //设置头bssid
    @Override
    public void showBSSID(TextView bssid) {
        bssid.setText("(" + this.bssid + ")");

    }

    // 设置头时间
    @Override
    public void showTime(TextView time) {
        // Formats recordTime for the header as year.month.day followed by hours, minutes and
        // seconds.
        time.setText(TimeUtils.formatTime(recordTime, "yyyy.MM.dd HH:mm:ss"));
    }

    @Override
    public AcceptHandler getmAcceptHandler() {
        return this.mAcceptHandler;
    }

    // Entry point of the chain, posted by startTest; pingTest starts ping or falls through to the
    // next selected test.
    private class AcceptRunnable implements Runnable {
        @Override
        public void run() {
            pingTest();
        }
    }

    // 读取配置检查用户选的是什么测试项,测试项数据
    private void getTestItem() {
        // Every key defaults to selected except internal_network_performance, so with no saved
        // settings eight of the nine tests run and totalTestNum is 8.
        spUtil = new SettingsStore(mContext, "acceptance_share_pre");
        ping = spUtil.getBoolean("ping_check", true);
        signaleStrength = spUtil.getBoolean("signal_strength", true);
        sameFrequency = spUtil.getBoolean("same_frequency", true);
        adjacentFrequency = spUtil.getBoolean("adjacent_frequency", true);
        internetPerformance = spUtil.getBoolean("internet_performance", true);
        internalNetworkPerformance = spUtil.getBoolean("internal_network_performance", false);
        apAssociation = spUtil.getBoolean("ap_association", true);
        webConnectivity = spUtil.getBoolean("web_connectivity", true);
        networkEncryption = spUtil.getBoolean("network_encryption", true);
        // The nine flags are counted in the same order the chain runs them; each true flag adds
        // one to totalTestNum.
        handleTestItem(ping);
        handleTestItem(signaleStrength);
        handleTestItem(sameFrequency);
        handleTestItem(adjacentFrequency);
        handleTestItem(internetPerformance);
        handleTestItem(internalNetworkPerformance);
        handleTestItem(apAssociation);
        handleTestItem(webConnectivity);
        handleTestItem(networkEncryption);
    }

    // 把选择的测试项数目加起来
    private void handleTestItem(Boolean b) {
        // Adds one per selected test; with all nine selected each test's share in getTestScore is
        // 100/9 points.
        if (b) {
            totalTestNum++;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Inflated with no parent; the finished view is handed out by getAcceptView for the caller
        // to attach.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_singleaccept, null);
        mAcceptTitleTxt = (TextView) mView.findViewById(R.id.acceptancereport_title);
        mAcceptProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress);
        mAcceptImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete);
        acceptanceTimeTxt = (TextView) mView.findViewById(R.id.acceptancereport_time);
        relatedSsidTxt = (TextView) mView.findViewById(R.id.acceptancereport_ssid);
        acceptancereportBssidTxt = (TextView) mView.findViewById(R.id.acceptancereport_bssid);
        progressView = (ProgressView) mView.findViewById(R.id.singleaccept_progress);
        // The score view starts at 100 because scoring only deducts from lastScore, which also
        // starts at 100.
        progressView.setVisibility(View.VISIBLE);
        progressView.setScore(100);
        commentsTxt = (TextView) mView.findViewById(R.id.singleaccept_comments);
        commentsTxt.setVisibility(View.VISIBLE);
        txtNetOutTip = (TextView) mView.findViewById(R.id.txtNetOutTip);
        txtNetInTip = (TextView) mView.findViewById(R.id.txtNetInTip);
        txtSameTip = (TextView) mView.findViewById(R.id.txtSameTip);
        txtAdjTip = (TextView) mView.findViewById(R.id.txtAdjTip);
        txtEncryptTip = (TextView) mView.findViewById(R.id.txtEncryptTip);

        // Needs ssid, bssid and recordTime, which is why the constructor calls getSSID before
        // initViews.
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
        // The arrow icons found here are switched between up and down by onClick as each section
        // is expanded or collapsed.
        initOpenView();
    }

    // 显示底部分数的评论信息
    public void showComments(int totalScore) {
        // Thresholds: 85 and above, 70 to 84, and below 70. testFinish passes lastScore, so a
        // final 78 selects the middle message.
        if (totalScore >= 85) {
            commentsTxt.setText(mContext.getResources().getString(R.string.acceptance_total_90));
        } else if (totalScore >= 70 && totalScore < 85) {
            commentsTxt.setText(mContext.getResources().getString(R.string.acceptance_total_60_90));
        } else {
            commentsTxt.setText(mContext.getResources().getString(R.string.acceptance_total_60));
        }
    }

    // 设置进度值
    public void setProgress(int mProgress, int progress) {
        // Clamps both values at 100 but not at the bottom. The score number receives progress; the
        // ring receives mProgress, which getTestScore passes as the total before the latest
        // deduction.
        if (progress > 100) {
            progress = 100;
        }
        if (mProgress > 100) {
            mProgress = 100;
        }
        this.totalScore = progress;
        // the ring shows how much of the run is done, the number the score so far
        progressView.setScore(progress);
        progressView.setProgress(mProgress);
    }

    private void showHeader() {
        showSSID(relatedSsidTxt);
        showBSSID(acceptancereportBssidTxt);
        showTime(acceptanceTimeTxt);
    }

    // 初始化展开箭头
    private void initOpenView() {
        ivPingOpen = (ImageView) mView.findViewById(R.id.iv_ping_open);
        ivSingnalOpen = (ImageView) mView.findViewById(R.id.iv_singnal_open);
        ivSamefrequencyOpen = (ImageView) mView.findViewById(R.id.iv_samefrequency_open);
        ivAdjacentfrequencyOpen = (ImageView) mView.findViewById(R.id.iv_adjacentfrequency_open);
        ivNetOutOpen = (ImageView) mView.findViewById(R.id.iv_net_out_open);
        ivNetInOpen = (ImageView) mView.findViewById(R.id.iv_net_in_open);
        ivRelatedtimeOpen = (ImageView) mView.findViewById(R.id.iv_relatedtime_open);
        ivWebPageOpen = (ImageView) mView.findViewById(R.id.iv_web_page_open);
        ivNetSaveOpen = (ImageView) mView.findViewById(R.id.iv_net_save_open);
    }

    @Override
    public void setIsLocateFinish(boolean isLocateFinish) {
        this.isLocateFinish = isLocateFinish;
    }

    /**
     * 开始测试
     */
    @Override
    public View getAcceptView() {
        // Returns the view at once in every path. The tests start later from the posted
        // AcceptRunnable or, when the query dialog is shown, from setString.
        currentTestNum = 1;
        acceptContinue = true;

        // 1、先定位
        // 2、开始测试
        if (internetPerformance) {
            isLocateFinish = false;
            SettingsStore sp = new SettingsStore(SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre");
            int lacationAction = sp.getInt("lacation_action", 0);
            // For lacation_action 0 or 1 nothing starts here. Message 1053 makes the handler show
            // a non-cancelable QueryDialog, and setString, the DialogCallbackImp method, starts
            // the run later.
            if (lacationAction == 0 || lacationAction == 1) {
                mAcceptHandler.sendEmptyMessage(1053);
                return mView;
            } else {
                // Any other value starts GPS first and then falls through to startTest, so the
                // earlier tests run while the location is resolved.
                startLocation();
            }
        }
        startTest();
        return mView;
    }

    // 开始测试
    public void startTest() {
        // The net tips stay hidden until the internet and intranet handlers show them with their
        // results.
        txtNetOutTip.setVisibility(View.GONE);
        txtNetInTip.setVisibility(View.GONE);

        //记录的历史数据
        settingHistory = new SettingsHistory();
        // Posting rather than calling lets getAcceptView return the view before the first test
        // changes it.
        mAcceptRunnable = new AcceptRunnable();
        mAcceptHandler.post(mAcceptRunnable);
    }

    /**
     * 初始化邻频
     */
    private void initAdjacentFrequencyView() {
        layoutFrequencyAdjfailure = (LinearLayout) mView.findViewById(R.id.layoutFrequencyAdjfailure);
        mAdjacentFrequencyLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_adjacentfrequency);
        mAdjacentFrequencyProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_adjacentfrequency);
        mAdjacentFrequencyImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_adjacentfrequency);
        mAdjacentFrequencyTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_adjacentfrequency);
        mLayoutAdjancefrequencyDetail = (LinearLayout) mView.findViewById(R.id.layout_detail_adjancentfrequency);

        rlAdjacentFre = (RelativeLayout) mView.findViewById(R.id.rl_adjacent_fre);
        // Each section header stays unclickable until its result case in AcceptHandler enables it,
        // so details cannot be expanded while that test runs.
        rlAdjacentFre.setOnClickListener(SingleAcceptView.this);
        rlAdjacentFre.setClickable(false);

    }

    /**
     * 初始化同频
     */
    private void initSameFrequencyView() {
        layoutFrequencySamefailure = (LinearLayout) mView.findViewById(R.id.layoutFrequencySamefailure);
        mSameFrequencyLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_samefrequency);
        mSameFrequencyProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_samefrequency);
        mSameFrequencyImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_samefrequency);
        mSameFrequencyTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_samefrequency);
        rlSameFre = (RelativeLayout) mView.findViewById(R.id.rl_same_fre);
        rlSameFre.setOnClickListener(SingleAcceptView.this);
        rlSameFre.setClickable(false);

        mLayoutSamefrequencyDetail = (LinearLayout) mView.findViewById(R.id.layout_detail_samefrequency);
    }

    /**
     * 初始化网页
     */
    private void initWebPageView() {
        mWebTestLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_webpage);
        mWebTestLayoutFailure = (LinearLayout) mView.findViewById(R.id.layout_webfailure);
        mWebTestProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_webpage);
        mWebTestImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_webpage);
        acceptancereportWebpage = (TextView) mView.findViewById(R.id.acceptancereport_tv_webpage);
        rlWebpage = (RelativeLayout) mView.findViewById(R.id.rl_webpage);
        rlWebpage.setOnClickListener(SingleAcceptView.this);
        rlWebpage.setClickable(false);
        layoutWebtestDetail = (LinearLayout) mView.findViewById(R.id.layout_webtest_detail);
    }

    /**
     * 初始化AP关联时延
     */
    private void initConnectTimeView() {
        mConnectNetLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_relatedtime);
        mConnectNetLayoutFailure = (LinearLayout) mView.findViewById(R.id.layout_apconnectfailure);
        mConnectNetProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);
        mConnectNetImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_relatedtime);
        mConnectNetTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_relatedtime);
        rlRelate = (RelativeLayout) mView.findViewById(R.id.rl_relate);
        rlRelate.setOnClickListener(SingleAcceptView.this);
        rlRelate.setClickable(false);

        mLayoutConnect = (LinearLayout) mView.findViewById(R.id.layout_connetct_chart);
    }

    /**
     * 初始化安全（加密）
     */
    private void initNetsafeView() {
        layoutDetailNetsafe = mView.findViewById(R.id.layout_detail_netsafe);
        acceptancereportEncrypt = mView.findViewById(R.id.acceptancereport_encrypt);
        // No click listener is set here. netSafeEncryptTest attaches it when the encryption step
        // runs, and setAllTestCanShow does not touch this header.
        rlEncrypt = (RelativeLayout) mView.findViewById(R.id.rl_encrypt);
    }

    /**
     * 初始化外网
     */
    private void initOutNetView() {
        imgNetOut = (ImageView) mView.findViewById(R.id.img_net_out);
        txtIntennetresult = (TextView) mView.findViewById(R.id.txt_intennetresult);
        progressNetOut = (ProgressBar) mView.findViewById(R.id.progress_net_out);
        acceptancereportNetOut = (LinearLayout) mView.findViewById(R.id.acceptancereport_net_out);
        // Looks up the same id as initConnectTimeView, so the field keeps pointing at the
        // association progress bar.
        mConnectNetProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);
        rlNetOut = (RelativeLayout) mView.findViewById(R.id.rl_net_out);
        rlNetOut.setOnClickListener(SingleAcceptView.this);
        rlNetOut.setClickable(false);
        layoutInternetfailure = mView.findViewById(R.id.layout_internetfailure);
        layoutDetailOutnet = (LinearLayout) mView.findViewById(R.id.layout_detail_outnet);
        // Chart container that hadleInternetResult clears and refills.
        llCharview = (LinearLayout) mView.findViewById(R.id.ll_charview);
    }

    /**
     * 初始化内网
     */
    private void initInnerNetView() {
        progressNetIn = (ProgressBar) mView.findViewById(R.id.progress_net_in);
        imgNetIn = (ImageView) mView.findViewById(R.id.img_net_in);
        txtNetIn = (TextView) mView.findViewById(R.id.txt_net_in);
        acceptancereportNetIn = (LinearLayout) mView.findViewById(R.id.acceptancereport_net_in);
        mConnectNetProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_relatedtime);
        rlNetIn = (RelativeLayout) mView.findViewById(R.id.rl_net_in);
        rlNetIn.setOnClickListener(SingleAcceptView.this);
        rlNetIn.setClickable(false);
        layoutInnernetfailure = mView.findViewById(R.id.layout_innernetfailure);
        layoutDetailInnernet = (LinearLayout) mView.findViewById(R.id.layout_detail_innernet);
    }

    /**
     * 初始化ping
     */
    private void initPingView() {
        mPingLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_ping);
        rlPing = (RelativeLayout) mView.findViewById(R.id.rl_ping);
        mPingProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_ping);
        mPingImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_ping);
        mPingTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping);
        mPingListText = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping_lost);
        mPingTotalAdvice = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping_totalscore);

        rlPing.setOnClickListener(SingleAcceptView.this);
        rlPing.setClickable(false);
        layoutPingfailure = (LinearLayout) mView.findViewById(R.id.layout_pingfailure);
        mLayoutPingDetail = (LinearLayout) mView.findViewById(R.id.layout_detail_ping);

    }

    /**
     * 初始化信号强度
     */
    private void initSignalView() {
        mSignalLayout = (LinearLayout) mView.findViewById(R.id.acceptancereport_signal);
        mSignalLayoutFailure = (LinearLayout) mView.findViewById(R.id.layout_signalfailure);
        mSignalProgress = (ProgressBar) mView.findViewById(R.id.acceptancereport_progress_signal);
        mSignalImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_signal);
        mSignalTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_signal);
        rlSignal = (RelativeLayout) mView.findViewById(R.id.rl_signal);
        rlSignal.setOnClickListener(SingleAcceptView.this);
        rlSignal.setClickable(false);

        mLayoutSignalChart = (LinearLayout) mView.findViewById(R.id.layout_chart);
    }

    /**
     * 处理信号强度的逻辑
     */
    private class SignalTestRunnable implements Runnable {
        @Override
        public void run() {
            // Reads the sample count, default 3, and passes it to AcceptanceUtils with the fixed
            // second argument; the result is handled as message 50.
            int testTime = spUtil.getInt("signal_strength_time", 3);
            mAcceptanceUtil.signalTest(testTime, -30);
        }
    }

    // 开始信号测试
    private void signalTest() {
        // Every start method follows this shape. When its test is deselected it calls the next
        // start method directly, so several deselected tests are passed through in a single call
        // stack.
        if (!signaleStrength) {
            sameFrequencyTest();
        } else {
            isSignalTest = true;
            // The title shows the test name and currentTestNum of totalTestNum, for example 2 of
            // 8.
            mAcceptTitleTxt.setText(String.format(
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_singnal), currentTestNum,
                    totalTestNum));
            mSignalLayout.setVisibility(View.VISIBLE);
            signalTestRunnable = new SignalTestRunnable();
            // Placed at the front of the queue so it runs before other pending posts.
            mAcceptHandler.postAtFrontOfQueue(signalTestRunnable);
        }
    }

    // 开始ping
    private void pingTest() {
        if (!ping) {
            signalTest();
        } else {
            isTestPing = true;
            mAcceptTitleTxt.setText(String.format(
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_ping), currentTestNum,
                    totalTestNum));
            mPingLayout.setVisibility(View.VISIBLE);
            // Reset so a new ping run starts as successful; handlePingResult and stopAccept clear
            // it on failure.
            mPingSuccess = true;
            pingThread = new PingThread();
            if (executorService.isShutdown()) {
                executorService = Executors.newSingleThreadExecutor();
            }
            // PingThread runs on the executor thread; its result is handled as message 40 on the
            // handler thread.
            executorService.submit(pingThread);
        }
    }

    /**
     * 开始同频测试
     */
    private void sameFrequencyTest() {
        if (!sameFrequency) {
            adjacentFrequencyTest();
        } else {
            isTestSamefrequency = true;
            mAcceptTitleTxt.setText(String.format(
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_samefrequency),
                    currentTestNum, totalTestNum));
            mSameFrequencyLayout.setVisibility(View.VISIBLE);
            sameFrequencyRunnable = new SameFrequencyRunnable();
            mAcceptHandler.postAtFrontOfQueue(sameFrequencyRunnable);
        }
    }

    /**
     * 开始邻频测试
     */
    private void adjacentFrequencyTest() {
        if (!adjacentFrequency) {
            internetTest();
        } else {
            isTestAdjfrequency = true;
            mAcceptTitleTxt.setText(String.format(
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_adjacentfrequency),
                    currentTestNum, totalTestNum));
            mAdjacentFrequencyLayout.setVisibility(View.VISIBLE);
            adjacentFrequencyRunnable = new AdjacentFrequencyRunnable();
            // Uses a plain post, so it runs after anything already queued, unlike the
            // front-of-queue posts used for signal and same frequency.
            mAcceptHandler.post(adjacentFrequencyRunnable);
        }
    }

    // 外网质量测试
    private void internetTest() {
        if (!internetPerformance) {
            innernetTest();
        } else {
            //服务模型是否已配置，决定外网测试失败时的提示
            serverModelFinish = spUtil.getBoolean("server_model_info", false);
            isTestInternet = true;
            mAcceptTitleTxt.setText(String.format(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_internettest), currentTestNum, totalTestNum));
            acceptancereportNetOut.setVisibility(View.VISIBLE);
            // Marks the internet step as waiting. If no location result has come yet,
            // onLocationGetError or the handler's 124 case starts it later.
            runInternetTest = true;
            if (isLocateFinish == true && runInternetTest == true) {
                startInternetTest();
            }
        }
    }

    // 开始外网测试
    private void startInternetTest() {
        // With no server, message 1 without a payload reaches hadleInternetResult, which records
        // the internet test as failed and moves on to the intranet step.
        if (mCurrentServer == null) {
            mAcceptHandler.sendEmptyMessage(1);
        } else {
            // 上传下载测试
            internetTestRunnable = new InternetTestRunnable();
            // 执行
            mAcceptHandler.postAtFrontOfQueue(internetTestRunnable);
        }
    }

    /**
     * 内网测试
     */
    private void innernetTest() {
        if (!internalNetworkPerformance) {
            webPageTest();
        } else {
            isTestInnernet = true;
            mAcceptTitleTxt
                    .setText(String.format(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                            mContext.getResources().getString(R.string.acceptance_acceptancereport_innernettest),
                            currentTestNum, totalTestNum));
            acceptancereportNetIn.setVisibility(View.VISIBLE);
            innernetTestRunnable = new InnernetTestRunnable();
            // Plain post; the runnable passes the test and mAcceptHandler to AcceptanceUtils, and
            // the result is handled as message 120.
            mAcceptHandler.post(innernetTestRunnable);
        }
    }

    // 网页测试
    @SuppressLint("UseSparseArrays")
    private void webPageTest() {
        if (!webConnectivity) {
            connectTimeTest();
        } else {
            isTestWeb = true;
            mWebTestLayout.setVisibility(View.VISIBLE);
            mAcceptTitleTxt.setText(String.format(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_webpage), currentTestNum, totalTestNum));
            // Reads the count (default 3), the URL and the upper limit in ms (default 15000). The
            // web view comes from the hosting activity, so mContext must be an
            // AcceptanceReportActivity or the cast throws ClassCastException.
            int testNum = spUtil.getInt("web_connectivity_time", 3);
            String urlString = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
            int standardTime = spUtil.getInt("web_connectivity_max", 15000);
            AcceptanceReportActivity reportActivity = (AcceptanceReportActivity) mContext;
            mAcceptanceUtil.webConnectTest(testNum, reportActivity.getWebView(), urlString, standardTime);
        }
    }

    // 关联时延测试
    private void connectTimeTest() {
        if (!apAssociation) {
            netSafeEncryptTest();
        } else {
            isTestApconnect = true;
            mAcceptTitleTxt.setText(String.format(
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_relatedtime), currentTestNum,
                    totalTestNum));
            mConnectNetLayout.setVisibility(View.VISIBLE);
            // A new WifiScanHelper is made here, and the encryption step reads Wi-Fi status from
            // this instance.
            mWifiConnect = new WifiScanHelper(mContext);
            connectRunnable = new ConnectRunnable();
            mAcceptHandler.postAtFrontOfQueue(connectRunnable);
        }
    }

    // 测试完成
    private void testFinish() {
        // Reached only from netSafeEncryptTest, whether or not encryption is selected. It ends the
        // run, enables the headers and persists the history.
        mAcceptTitleTxt.setText(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepted));
        // 通知报告界面测试完成
        AcceptanceReportActivity reportActivity = (AcceptanceReportActivity) mContext;
        // Tells the report activity first; the same activity-context requirement as in webPageTest
        // applies.
        reportActivity.acceptComplete();
        // After the last getTestScore, lastScore and totalScore hold the same value unless
        // setProgress had to clamp a total above 100.
        showComments(lastScore);
        setAllTestCanShow();
        // 保存历史记录
        saveHistory();
        mAcceptImg.setVisibility(View.VISIBLE);
        mAcceptImg.setImageResource(getScoreImgResource(totalScore));
    }

    /**
     * 根据分数区间返回对应表情
     */
    private int getScoreImgResource(int score) {
        // Uses the same 85 and 70 thresholds as getAdvice and handleScoreView. 85 or more gives
        // the success face, 70 to 84 the middle icon, and anything lower the fail face.
        int resId;
        if (score >= 85) {
            resId = R.mipmap.face_success;
        } else if (score < 85 && score >= 70) {
            resId = R.mipmap.acceptance_middle_icon;
        } else {
            resId = R.mipmap.face_fail;
        }
        return resId;
    }

    @Override
    public SingleHistoryTitle getHistoryTitle() {
        return historyTitle;
    }

    // 保存历史记录
    private void saveHistory() {
        // Builds the summary row first, then adds per-test rows that all reference it.
        historyTitle = new SingleHistoryTitle();
        historyTitle.setTime(recordTime);
        historyTitle.setSsid(ssid);
        historyTitle.setBssid(bssid);

        // Type codes for each test: 0 means not selected, 1 succeeded, -1 failed. The ping loss
        // percent is stored only for a successful ping.
        if (!ping) {
            historyTitle.setPingTpye(0);
        } else if (mPingSuccess) {
            historyTitle.setPingTpye(1);
            historyTitle.setPingLost(progress);
        } else {
            historyTitle.setPingTpye(-1);
        }

        if (!signaleStrength) {
            historyTitle.setStrengthTpye(0);
        } else if (isSignalTestSuccess) {
            historyTitle.setStrengthTpye(1);
        } else {
            historyTitle.setStrengthTpye(-1);
        }

        if (!sameFrequency) {
            historyTitle.setSameTpye(0);
        } else if (mFrequencySame) {
            historyTitle.setSameTpye(1);
        } else {
            historyTitle.setSameTpye(-1);
        }

        if (!adjacentFrequency) {
            historyTitle.setAdjacentTpye(0);
        } else if (mFrequencyAdj) {
            historyTitle.setAdjacentTpye(1);
        } else {
            historyTitle.setAdjacentTpye(-1);
        }

        if (!internetPerformance) {
            historyTitle.setInterTpye(0);
        } else if (mIntenetTestSuccess) {
            historyTitle.setInterTpye(1);
        } else {
            historyTitle.setInterTpye(-1);
        }

        if (!internalNetworkPerformance) {
            historyTitle.setInnerTpye(0);
        } else if (mInnernetTestSuccess) {
            historyTitle.setInnerTpye(1);
        } else {
            historyTitle.setInnerTpye(-1);
        }

        if (!webConnectivity) {
            historyTitle.setWebConnectTpye(0);
        } else if (isWebSuccess) {
            historyTitle.setWebConnectTpye(1);
        } else {
            historyTitle.setWebConnectTpye(-1);
        }

        if (!apAssociation) {
            historyTitle.setApRelateTpye(0);
        } else if (isConnectTestSuccess) {
            historyTitle.setApRelateTpye(1);
        } else {
            historyTitle.setApRelateTpye(-1);
        }

        if (!networkEncryption) {
            historyTitle.setEncryptionTpye(0);
        } else {
            // Status 1 is recorded as -1 and any other status as 1; the raw capabilities string is
            // saved either way.
            if (mNetSafeStatus == 1) {
                historyTitle.setEncryptionTpye(-1);
            } else {
                historyTitle.setEncryptionTpye(1);
            }
            historyTitle.setEncryption(capabilities);
        }
        // Stores lastScore, the running total after every deduction, not any single test's score.
        historyTitle.setTotalScore(lastScore);

        TitleDao titleDao = new TitleDao(mContext);
        // The title is added before any child rows so each child can be tied to it. Children are
        // written only for tests that were selected and still succeeded.
        titleDao.add(historyTitle);

        if (ping && mPingSuccess) {
            savePing(historyTitle);
        }
        if (signaleStrength && isSignalTestSuccess) {
            saveStrength(historyTitle);
        }
        if (sameFrequency && mFrequencySame) {
            saveFrequency(historyTitle, 0, sameFrequencyList);
        }
        if (adjacentFrequency && mFrequencyAdj) {
            saveFrequency(historyTitle, 1, adjectFrequencyList);
        }
        // Result type codes for saveInterNet are 1 for download, 0 for upload and 2 for delay. The
        // second argument is 0 for internet and 1 for intranet.
        if (internetPerformance && mIntenetTestSuccess) {
            saveInterNet(historyTitle, 0, 1, interDownList);
            saveInterNet(historyTitle, 0, 0, interUploadList);
            saveInterNet(historyTitle, 0, 2, interPingList);
        }
        if (internalNetworkPerformance && mInnernetTestSuccess) {
            saveInterNet(historyTitle, 1, 1, innerDownList);
            saveInterNet(historyTitle, 1, 0, innerUploadList);
            saveInterNet(historyTitle, 1, 2, innerPingList);
        }
        if (webConnectivity && isWebSuccess) {
            saveWebConnect(historyTitle);
        }
        if (apAssociation && isConnectTestSuccess) {
            saveApRelate(historyTitle);
        }
        // Settings are saved for every finished run; settingHistory holds whatever limits the
        // result handlers recorded along the way.
        saveSettings(historyTitle);
    }

    // 保存ping的历史记录
    private void savePing(SingleHistoryTitle historyTitle) {
        PingDao pingDao = new PingDao(mContext);

        // One PingHistory row per ping sample, each stamped with recordTime.
        int size = pingTimeList.size();
        for (int i = 0; i < size; i++) {
            // Each string goes through Double.parseDouble, which throws NumberFormatException on
            // non-numeric text. MathUtils then rounds it and narrows it to an int delay.
            int pingDelay = MathUtils.longToInt(
                    MathUtils.toLong(MathUtils.roundToInt(Double.parseDouble(pingTimeList.get(i).toString()))));
            PingHistory pingHistory = new PingHistory();
            pingHistory.setTime(recordTime);
            pingHistory.setTitle(historyTitle);
            pingHistory.setPingDelay(pingDelay);
            pingDao.add(pingHistory);
        }
    }

    // 保存信号强度历史记录
    private void saveStrength(SingleHistoryTitle historyTitle) {
        StrengthDao strengthDao = new StrengthDao(mContext);

        int size = strengthList.size();
        for (int i = 0; i < size; i++) {
            StrengthHistory strengthHistory = new StrengthHistory();
            strengthHistory.setTime(recordTime);
            strengthHistory.setTitle(historyTitle);
            strengthHistory.setStrength(strengthList.get(i));
            strengthDao.add(strengthHistory);
        }
    }

    // 保存同频邻频的历史记录
    private void saveFrequency(SingleHistoryTitle historyTitle, int i, List<Signal> signalList) {
        // The type argument separates the two lists: saveHistory passes 0 for same frequency and 1
        // for adjacent. Each Signal's BSSID, channel, RSSI, spectrum and SSID go into the row.
        SameAdjacentDao sameAdjacentDao = new SameAdjacentDao(mContext);

        int size = signalList.size();
        for (int j = 0; j < size; j++) {
            Signal signal = signalList.get(j);
            SameAdjacentHistory sameAdjacentHistory = new SameAdjacentHistory();
            sameAdjacentHistory.setTime(recordTime);
            sameAdjacentHistory.setTitle(historyTitle);
            sameAdjacentHistory.setBssid(signal.getBssid());
            sameAdjacentHistory.setChannel(signal.getChannel());
            sameAdjacentHistory.setRssi(signal.getRssi());
            sameAdjacentHistory.setSpectrum(signal.getSpectrum());
            sameAdjacentHistory.setSsid(signal.getSsid());
            sameAdjacentHistory.setType(i);
            sameAdjacentDao.add(sameAdjacentHistory);
        }
    }

    // 保存内网和外网的历史记录
    private void saveInterNet(SingleHistoryTitle historyTitle, int inter, int type, List<Double> upDown) {
        // One row per value, tagged with network and result type; an empty list writes nothing.
        InterNetDao interNetDao = new InterNetDao(mContext);

        int size = upDown.size();
        for (int j = 0; j < size; j++) {
            InterNetHistory interNetHistory = new InterNetHistory();
            interNetHistory.setTime(recordTime);
            interNetHistory.setTitle(historyTitle);
            interNetHistory.setInterType(inter);
            interNetHistory.setResultType(type);
            interNetHistory.setResult(upDown.get(j));
            interNetDao.add(interNetHistory);
        }
    }

    // 保存网页测试的历史记录
    private void saveWebConnect(SingleHistoryTitle historyTitle) {
        WebConnectDao webConnectDao = new WebConnectDao(mContext);

        int size = webConnectList.size();
        for (int j = 0; j < size; j++) {
            // Null entries come from keys missing in the web result map and are skipped.
            if (webConnectList.get(j) != null) {
                WebConnectHistory webConnectHistory = new WebConnectHistory();
                webConnectHistory.setTime(recordTime);
                webConnectHistory.setTitle(historyTitle);
                webConnectHistory.setConnectTime(webConnectList.get(j));
                webConnectDao.add(webConnectHistory);
            }
        }
    }

    // 保存ap关联的历史记录
    private void saveApRelate(SingleHistoryTitle historyTitle) {
        ApRelateDao apRelateDao = new ApRelateDao(mContext);
        int size = apRelateList.size();
        for (int j = 0; j < size; j++) {
            ApRelateHistory apRelateHistory = new ApRelateHistory();
            apRelateHistory.setTime(recordTime);
            apRelateHistory.setTitle(historyTitle);
            apRelateHistory.setRelateTime(apRelateList.get(j));
            apRelateDao.add(apRelateHistory);
        }
    }

    // 保存历史设置信息
    private void saveSettings(SingleHistoryTitle historyTitle) {
        SettingDao settingDao = new SettingDao(mContext);
        // The settings row is linked to the same title as the result rows.
        settingHistory.setTitle(historyTitle);
        settingDao.add(settingHistory);
    }

    // 开始定位
    private void startLocation() {
        // With a server already known, locating counts as done at once and no GPS is started.
        isLocateFinish = false;
        if (mCurrentServer != null) {
            isLocateFinish = true;
        } else {
            // Otherwise the 20-second timeout is queued before GPS starts, so a device that never
            // reports a fix still ends up on the location-error path.
            if (internetPerformance && mCurrentServer == null) {
                // 20秒后没有定位成功就按定位失败处理
                mAcceptHandler.sendEmptyMessageDelayed(FINISH_GET_LOCATION, 20000);
                gpsService = new GpsService(mContext, this);
                gpsService.startGps();
            }
        }
    }

    @Override
    public void onLocationGetSuccess(double latitude, double longitude) {
        // Only the first fix is used; later fixes find isLocateFinish true and do nothing. It
        // stops GPS and passes the coordinates and mAcceptHandler to the server-list request.
        if (!isLocateFinish) {
            isLocateFinish = true;
            if (gpsService != null) {
                gpsService.stopLocation();
                gpsService.getServiceList(latitude, longitude, mAcceptHandler);
            }
        }

    }

    @Override
    public void onLocationGetError() {
        // Always stops GPS, but only the first completion counts. If the internet step is already
        // waiting, an empty message 1 fails it. Otherwise a later internetTest sees isLocateFinish
        // true and, with no server, fails the same way.
        if (gpsService != null) {
            gpsService.stopLocation();
        }
        if (!isLocateFinish) {
            isLocateFinish = true;
            if (isLocateFinish && runInternetTest) {
                if (mAcceptHandler != null) {
                    mAcceptHandler.sendEmptyMessage(1);
                }
            }
        }

    }

    // Each case handles one test's result, clears that test's running flag and makes its header
    // clickable; the handler methods it calls start the next test.
    @SuppressLint("HandlerLeak")
    private class AcceptHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 40: // 处理ping测试结果
                    handlePingResult(msg);
                    isTestPing = false;
                    rlPing.setClickable(true);
                    break;
                case 50: // 处理信号强度测试结果
                    // Cases 50, 70, 80 and 100 ignore a result when that test's runnable was never
                    // created. Before processing, they remove any still-queued copy of the
                    // runnable.
                    if (null != signalTestRunnable) {
                        mAcceptHandler.removeCallbacks(signalTestRunnable);
                        handleSignalTestResult(msg);
                        isSignalTest = false;
                        rlSignal.setClickable(true);
                    }
                    break;
                case 70: // 处理同频测试结果
                    if (null != sameFrequencyRunnable) {
                        mAcceptHandler.removeCallbacks(sameFrequencyRunnable);
                        handleFrequencySameResult(msg);
                        isTestSamefrequency = false;
                        rlSameFre.setClickable(true);
                    }
                    break;
                case 80: // 处理邻频测试结果
                    if (null != adjacentFrequencyRunnable) {
                        mAcceptHandler.removeCallbacks(adjacentFrequencyRunnable);
                        handleFrequencyAdjanceResult(msg);
                        isTestAdjfrequency = false;
                        rlAdjacentFre.setClickable(true);
                    }

                    break;
                // Code 1 is the internet result. The measurement callback sends it with a payload,
                // and the no-server, no-reachable-URL and location-error paths send it empty.
                case 1: // 处理外网测试结果
                    hadleInternetResult(msg);
                    isTestInternet = false;
                    rlNetOut.setClickable(true);
                    break;
                case 120: // 处理内网测试结果
                    hadleInnernetResult(msg);
                    isTestInnernet = false;
                    rlNetIn.setClickable(true);
                    break;
                case 60: // 处理网页测试结果
                    Log.e("lq", "msg ---- " + msg);
                    handleWebTestResult(msg);
                    isTestWeb = false;
                    rlWebpage.setClickable(true);
                    break;
                case 100: // 处理关联测试结果
                    if (null != connectRunnable) {
                        mAcceptHandler.removeCallbacks(connectRunnable);
                        handleConnectResult(msg);
                        isTestApconnect = false;
                        rlRelate.setClickable(true);
                    }

                    break;
                case 124: // 获取到测试服务器

                    // The server is stored even if the internet step has not started yet;
                    // internetTest then uses it once locating is done.
                    mCurrentServer = (InternetServer) msg.obj;
                    // Starts the measurement only if locating is done and the internet step is
                    // waiting and still marked running. A server that arrives after a stop or
                    // after the step failed is ignored.
                    if (isLocateFinish == true && runInternetTest == true && isTestInternet) {
                        startInternetTest();
                    }
                    break;
                case FINISH_GET_LOCATION:
                    onLocationGetError();
                    break;
                // Code 30 is delivered synchronously by acceptComplete; it only removes a
                // still-queued AcceptRunnable.
                case 30: // 全部测试结束
                    if (null != mAcceptRunnable) {
                        mAcceptHandler.removeCallbacks(mAcceptRunnable);
                    }
                    break;
                // Shows the location query dialog requested by getAcceptView. It cannot be
                // cancelled, so the run waits for the dialog's callback.
                case 1053:
                    QueryDialog dialog = new QueryDialog(mContext, SingleAcceptView.this);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Each header toggles its own show flag and arrow. It shows or hides the failure panel
        // when its success flag is false, and the detail panel otherwise.
        int id = v.getId();
        if (id == R.id.rl_signal) {
            isSignalShow = !isSignalShow;
            if (isSignalShow) {
                ivSingnalOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!isSignalTestSuccess) {
                    mSignalLayoutFailure.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSignalChart.setVisibility(View.VISIBLE);
                }
            } else {
                ivSingnalOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!isSignalTestSuccess) {
                    mSignalLayoutFailure.setVisibility(View.GONE);
                } else {
                    mLayoutSignalChart.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_ping) {
            isPingShow = !isPingShow;
            if (isPingShow) {
                ivPingOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mPingSuccess) {
                    layoutPingfailure.setVisibility(View.VISIBLE);
                } else {
                    mLayoutPingDetail.setVisibility(View.VISIBLE);
                }
            } else {
                ivPingOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mPingSuccess) {
                    layoutPingfailure.setVisibility(View.GONE);
                } else {
                    mLayoutPingDetail.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_net_out) { // 外网
            isOutNetShow = !isOutNetShow;
            if (isOutNetShow) {
                ivNetOutOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mIntenetTestSuccess) {
                    layoutInternetfailure.setVisibility(View.VISIBLE);
                } else {
                    layoutDetailOutnet.setVisibility(View.VISIBLE);
                }

            } else {
                ivNetOutOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mIntenetTestSuccess) {
                    layoutInternetfailure.setVisibility(View.GONE);
                } else {
                    layoutDetailOutnet.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_net_in) { // 内网
            isinnerNetShow = !isinnerNetShow;
            if (isinnerNetShow) {
                ivNetInOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                // The intranet section sets both panels on every toggle, so at most one of them is
                // visible.
                if (mInnernetTestSuccess == false) {
                    layoutDetailInnernet.setVisibility(View.GONE);
                    layoutInnernetfailure.setVisibility(View.VISIBLE);
                } else {
                    layoutInnernetfailure.setVisibility(View.GONE);
                    layoutDetailInnernet.setVisibility(View.VISIBLE);
                }

            } else {
                ivNetInOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (mInnernetTestSuccess == false) {
                    layoutDetailInnernet.setVisibility(View.GONE);
                    layoutInnernetfailure.setVisibility(View.GONE);
                } else {
                    layoutInnernetfailure.setVisibility(View.GONE);
                    layoutDetailInnernet.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_same_fre) {
            isSameFrequencyShow = !isSameFrequencyShow;
            if (isSameFrequencyShow) {
                ivSamefrequencyOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mFrequencySame) {
                    layoutFrequencySamefailure.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSamefrequencyDetail.setVisibility(View.VISIBLE);
                }
            } else {
                ivSamefrequencyOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mFrequencySame) {
                    layoutFrequencySamefailure.setVisibility(View.GONE);
                } else {
                    mLayoutSamefrequencyDetail.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_adjacent_fre) {
            isAdjFrequencyShow = !isAdjFrequencyShow;
            if (isAdjFrequencyShow) {
                ivAdjacentfrequencyOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!mFrequencyAdj) {
                    layoutFrequencyAdjfailure.setVisibility(View.VISIBLE);
                } else {
                    mLayoutAdjancefrequencyDetail.setVisibility(View.VISIBLE);
                }
            } else {
                ivAdjacentfrequencyOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!mFrequencyAdj) {
                    layoutFrequencyAdjfailure.setVisibility(View.GONE);
                } else {
                    mLayoutAdjancefrequencyDetail.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_webpage) {
            isWebTestShow = !isWebTestShow;
            if (isWebTestShow) {
                ivWebPageOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!isWebSuccess) {
                    mWebTestLayoutFailure.setVisibility(View.VISIBLE);
                } else {
                    layoutWebtestDetail.setVisibility(View.VISIBLE);
                }
            } else {
                ivWebPageOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!isWebSuccess) {
                    mWebTestLayoutFailure.setVisibility(View.GONE);
                } else {
                    layoutWebtestDetail.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_relate) {
            isConnectShow = !isConnectShow;
            if (isConnectShow) {
                ivRelatedtimeOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                if (!isConnectTestSuccess) {
                    mConnectNetLayoutFailure.setVisibility(View.VISIBLE);
                } else {
                    mLayoutConnect.setVisibility(View.VISIBLE);
                }
            } else {
                ivRelatedtimeOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                if (!isConnectTestSuccess) {
                    mConnectNetLayoutFailure.setVisibility(View.GONE);
                } else {
                    mLayoutConnect.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_encrypt) {
            // The encryption section has no failure panel; it always toggles the detail view.
            isNetSafeShow = !isNetSafeShow;
            if (isNetSafeShow) {
                ivNetSaveOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                layoutDetailNetsafe.setVisibility(View.VISIBLE);
            } else {
                ivNetSaveOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                layoutDetailNetsafe.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 处理网页测试结果
     */
    public void handleWebTestResult(Message msg) {
        // A result that arrives after a stop only marks the web test failed; nothing is drawn and
        // the chain does not continue.
        if (!acceptContinue) {
            isWebSuccess = false;
            return;
        }
        List<Long> mWebTestList = new ArrayList<>(16);
        if (msg != null) {
            WebTestResult result = (WebTestResult) msg.obj;
            if (result != null && result.getWebUseTimeMap() != null) {
                int size = result.getWebUseTimeMap().size();
                // Values are fetched by keys 1 through size; any key that is absent adds null to
                // the list.
                for (int i = 1; i <= size; i++) {
                    mWebTestList.add(result.getWebUseTimeMap().get(i));
                }
            }
        }
        String suggest = "";
        View scoreView = mView.findViewById(R.id.layout_score_webtest);

        // The URL is read again to label the result and to store it on settingHistory.
        String mUrl = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
        settingHistory.setWebSiteUrl(mUrl);

        int score = 0;
        mWebTestProgress.setVisibility(View.GONE);
        // No samples counts as a failed web test and costs the test's full share in getTestScore.
        if (mWebTestList.isEmpty()) {
            isWebSuccess = false;
            suggest = mContext.getString(R.string.acceptance_export_suggest_webtest);
            showWebErrorView(mWebTestImg, acceptancereportWebpage, mWebTestLayoutFailure, suggest, mUrl);
        } else {
            isWebSuccess = true;
            // The configured limits, defaults 0 and 15000 ms, bound the chart and are saved in the
            // settings history.
            int min = spUtil.getInt("web_connectivity_min", 0);
            int max = spUtil.getInt("web_connectivity_max", 15000);
            List<Float> limit = new ArrayList<>(16);
            limit.add(MathUtils.intToFloat(min));
            limit.add(MathUtils.intToFloat(max));
            BindDate bindDate = new BindDate(true, 1);

            LinechartView view = getViewChart(mWebTestList, mContext.getString(R.string.acceptance_ac_load_time),
                    mContext.getString(R.string.acceptance_ac_time_lengend), limit, bindDate);
            // The average comes from getViewChart, which divides the sum of non-null samples by
            // the full list size. It is truncated to an int before ScoreUtil maps it to a score.
            double mWebAvg = Double.valueOf(view.getAvr());
            score = ScoreUtil.handleWbeSiteLoadScore(MathUtils.truncateToInt(mWebAvg));
            //是否超出边界
            isWebOutbound = isOutofBound(score);
            suggest = mContext.getString(R.string.acceptance_export_suggest_webtest);
            handleWebSiteScoreView(score, scoreView, suggest, mWebTestImg, mUrl);
            TestResultBean testResultBean = getAdvice(score);
            if (isWebOutbound) {
                acceptancereportWebpage.setTextColor(mRedColor);
            }

            // The color from getAdvice is set last, so the displayed color follows its 85 and 70
            // thresholds.
            acceptancereportWebpage.setTextColor(testResultBean.getTestColor());
            // 设置图表的title值
            acceptancereportWebpage.setText(
                    MathUtils.formatNumber(mWebAvg, "0") + mContext.getString(R.string.acceptance_ac_ms) + " "
                            + testResultBean.getAdvice());
            // 定义图标
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
            // The chart is added only when LinechartView reports that it should be shown.
            if (view.isNeedShow()) {
                layoutWebtestDetail.addView(view.getView(), para);
            }

            // Keeps the samples, nulls included, for saveWebConnect.
            webConnectList = mWebTestList;
            settingHistory.setWebConnectMin(min);
            settingHistory.setWebConnectMax(max);
        }

        // A failure passes 0, which deducts the web test's full share; with 8 tests that is 12.5
        // points before rounding.
        if (!isWebSuccess) {
            getTestScore(0);
        } else {
            getTestScore(score);
        }

        // Chains to the AP association step, which goes on to encryption when it is deselected.
        if (acceptContinue) {
            currentTestNum++;
            connectTimeTest();
        }
    }

    /**
     * 显示组view错误时候的ui
     *
     * @param suggest
     */
    private void showErrorViwe(ImageView image, TextView v, View failureView, String suggest) {
        // Failure look shared by several tests: the fail face, the suggestion in the failure
        // panel's txt_fail, and the failure advice in red on the result line.
        image.setImageResource(R.mipmap.face_fail);
        image.setVisibility(View.VISIBLE);
        TextView txtFail = (TextView) failureView.findViewById(R.id.txt_fail);
        txtFail.setText(suggest);
        String advice = mContext.getString(R.string.acceptance_ac_failure);
        v.setTextColor(mRedColor);
        v.setText(advice);
    }

    /**
     * 显示组view错误时候的ui
     *
     * @param suggest
     */
    private void showWebErrorView(ImageView image, TextView v, View failureView, String suggest, String url) {
        // Same as showErrorViwe, but also shows the URL in parentheses in the panel's small title.
        image.setImageResource(R.mipmap.face_fail);
        image.setVisibility(View.VISIBLE);
        TextView smallTitle = (TextView) failureView.findViewById(R.id.txt_small_title);
        smallTitle.setVisibility(View.VISIBLE);
        smallTitle.setText("(" + url + ")");
        TextView txtFail = (TextView) failureView.findViewById(R.id.txt_fail);
        txtFail.setText(suggest);
        String advice = mContext.getString(R.string.acceptance_ac_failure);
        v.setTextColor(mRedColor);
        v.setText(advice);
    }

    /**
     * 加密质量检测
     */
    private void netSafeEncryptTest() {
        // Runs synchronously with no runnable or message. It reads the status, scores it and calls
        // testFinish itself, so it is always the last step.
        if (!networkEncryption) {
            testFinish();
        } else {
            mAcceptTitleTxt.setText(String.format(
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_accepting),
                    mContext.getResources().getString(R.string.acceptance_acceptancereport_netsafe), currentTestNum,
                    totalTestNum));

            View progress = mView.findViewById(R.id.progress_netsafe);
            progress.setVisibility(View.GONE);
            acceptancereportEncrypt.setVisibility(View.VISIBLE);
            TextView txtEncrypt = (TextView) mView.findViewById(R.id.txt_encrypt);
            // mWifiConnect is the helper made in connectTimeTest when association ran, otherwise
            // the one made in the constructor.
            mNetSafeStatus = mWifiConnect.getSecurityType(capabilities);

            ImageView imgNetSave = (ImageView) mView.findViewById(R.id.img_net_save);
            imgNetSave.setVisibility(View.VISIBLE);

            // The encryption header gets its click listener only here, once a result exists.
            rlEncrypt.setOnClickListener(SingleAcceptView.this);
            TextView txtItemNet = (TextView) mView.findViewById(R.id.txt_item_net);

            txtItemNet.setVisibility(View.GONE);
            TextView txtEncryptIssafe = (TextView) mView.findViewById(R.id.txt_encrypt_issafe);

            txtEncryptTip.setVisibility(View.VISIBLE);
            if (mNetSafeStatus == 1) {
                isNetOutbound = true;
                imgNetSave.setImageResource(R.mipmap.face_fail);
                txtEncrypt.setTextColor(mRedColor);
                txtEncrypt.setText(mContext.getResources().getString(R.string.acceptance_ac_not_safe) + " - "
                        + mContext.getResources().getString(R.string.acceptance_ac_hasnot_encrypt));
                // The scores are fixed: 60 for status 1 and 100 otherwise. With 8 tests, 60
                // deducts 12.5 × 0.4 = 5 points.
                getTestScore(60);
                handleTip(txtEncryptTip);
            } else {
                isNetOutbound = false;
                imgNetSave.setImageResource(R.mipmap.face_success);
                txtEncrypt.setText(mContext.getResources().getString(R.string.acceptance_ac_safe) + " - "
                        + mContext.getResources().getString(R.string.acceptance_ac_hasencrypt));
                getTestScore(100);
            }
            txtEncryptIssafe.setText(capabilities);

            testFinish();
        }
    }

    /**
     * 处理信号强度测试结果
     */
    private void handleSignalTestResult(Message msg) {
        // A result that arrives after a stop marks the signal test failed and ends here.
        if (!acceptContinue) {
            isSignalTestSuccess = false;
            return;
        }
        String suggest = "";
        int score = 0;
        View scoreView = mView.findViewById(R.id.layout_score_signal);
        SignalTestResult mSignalTestResult = (SignalTestResult) msg.obj;
        mSignalProgress.setVisibility(View.GONE);
        // Success needs a non-null result with at least one signal sample.
        if (mSignalTestResult != null && mSignalTestResult.getmSignalList() != null
                && mSignalTestResult.getmSignalList().size() > 0) {
            isSignalTestSuccess = true;
            int min = spUtil.getInt("signal_strength_min", -90);
            int max = spUtil.getInt("signal_strength_max", -20);

            // 根据信号质量强度来获取分数
            score = ScoreUtil.handleSingStrenScore(mSignalTestResult.getAvgSignal());
            TestResultBean testResultBean = getAdvice(score);
            isSignalOutbound = isOutofBound(score);
            suggest = mContext.getString(R.string.acceptance_export_suggest_signal);
            handleScoreView(score, scoreView, suggest, mSignalImg);
            if (isSignalOutbound) {
                mSignalTxt.setTextColor(mRedColor);
            } else {
                mSignalTxt.setTextColor(mGreenColor);
            }
            // The color from getAdvice is applied after the bound-based color, so it decides what
            // is shown.
            mSignalTxt.setTextColor(testResultBean.getTestColor());
            mSignalTxt.setText(mSignalTestResult.getAvgSignal()
                    + mContext.getResources().getString(R.string.acceptance_rf_dBm) + ","
                    + testResultBean.getAdvice());
            List<Float> limit = new ArrayList<>(16);
            limit.add(MathUtils.intToFloat(min));
            limit.add(MathUtils.intToFloat(max));
            BindDate bindate = new BindDate(true, 2);
            LinechartView view = getViewChart(mSignalTestResult.getmSignalList(), mContext.getString(R.string.acceptance_ac_db),
                    mContext.getString(R.string.acceptance_ac_dblengend), limit, bindate);
            // The sample list is kept for saveStrength; the null fallback keeps the later size()
            // call safe.
            strengthList = mSignalTestResult.getmSignalList();
            if (strengthList == null) {
                strengthList = new ArrayList<>(16);
            }
            settingHistory.setStrengthMin(min);
            settingHistory.setStrengthMax(max);
            // 定义图标
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
            if (view.isNeedShow()) {
                mLayoutSignalChart.addView(view.getView(), para);
            }
        } else {
            isSignalTestSuccess = false;
            suggest = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorViwe(mSignalImg, mSignalTxt, mSignalLayoutFailure, suggest);
        }

        if (!isSignalTestSuccess) {
            getTestScore(0);
        } else {
            getTestScore(score);
        }

        if (acceptContinue) {
            currentTestNum++;
            sameFrequencyTest();
        }
    }

    /**
     * 设置分数值
     *
     * @param advice
     */
    private void handleScoreView(int score, View view, String advice, ImageView img) {
        // Maps a score to a face icon and color with the 85 and 70 thresholds. It writes the
        // truncated score with its unit into txt_score and reveals the suggestion only below 60.
        int resId;
        if (score >= 85) {
            img.setImageResource(R.mipmap.face_success);
            resId = mGreenColor;

        } else if (score < 85 && score >= 70) {
            img.setImageResource(R.mipmap.acceptance_middle_icon);
            resId = mContext.getResources().getColor(R.color.yellow1);
        } else {
            img.setImageResource(R.mipmap.face_fail);
            resId = mRedColor;
        }

        TextView mScore = (TextView) view.findViewById(R.id.txt_score);
        TextView mAdvice = (TextView) view.findViewById(R.id.txt_score_detail);
        mScore.setTextColor(resId);
        mScore.setText(MathUtils.truncateToInt(score) + mContext.getResources().getString(R.string.acceptance_ac_score));
        // Scores from 60 to 69 get the fail face and red text but no suggestion text.
        if (score < 60) {
            mAdvice.setVisibility(View.VISIBLE);
            mAdvice.setText(advice);
        }
        img.setVisibility(View.VISIBLE);
    }

    /**
     * 设置分数值,网络
     */
    private void handleWebSiteScoreView(int score, View view, String advice, ImageView img, String url) {
        // Web variant of handleScoreView that also shows the tested URL in parentheses next to the
        // score.
        int resId;
        if (score >= 85) {
            img.setImageResource(R.mipmap.face_success);
            resId = mGreenColor;
        } else if (score < 85 && score >= 70) {
            img.setImageResource(R.mipmap.acceptance_middle_icon);
            resId = mContext.getResources().getColor(R.color.yellow1);
        } else {
            img.setImageResource(R.mipmap.face_fail);
            resId = mRedColor;
        }

        TextView mScore = (TextView) view.findViewById(R.id.txt_score);
        TextView mUrl = (TextView) view.findViewById(R.id.txt_url);
        mUrl.setVisibility(View.VISIBLE);
        TextView mAdvice = (TextView) view.findViewById(R.id.txt_score_detail);
        mScore.setTextColor(resId);
        mScore.setText(MathUtils.truncateToInt(score) + mContext.getResources().getString(R.string.acceptance_ac_score));
        mUrl.setText("(" + url + ")");
        if (score < 60) {
            mAdvice.setVisibility(View.VISIBLE);
            mAdvice.setText(advice);
        }
        img.setVisibility(View.VISIBLE);
    }

    /**
     * 是否超出边界区域
     */
    private boolean isOutofBound(int score) {
        // Out of bound means a score under 60: 59 is out, 60 is in.
        if (score >= 60) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 处理ping测试结果
     */
    private void handlePingResult(Message msg) {
        // A result that arrives after a stop only marks ping failed.
        if (!acceptContinue) {
            mPingSuccess = false;
            return;
        }

        LinearLayout mLayoutPingChart = (LinearLayout) mView.findViewById(R.id.layout_chart_ping);
        View scoreView = mView.findViewById(R.id.layout_score_ping);
        RoundProgressBar progress_bar = (RoundProgressBar) mView.findViewById(R.id.roundProgressBar);
        String suggest = "";
        int score = 0, pingListScore = 0;
        PingTestResult mPingTestResult = (PingTestResult) msg.obj;
        mPingProgress.setVisibility(View.GONE);
        if (mPingTestResult == null || mPingTestResult.isSuccess()) {
            // Limits for the chart and the settings history, defaults 0 and 4000 ms.
            int min = spUtil.getInt("ping_check_delay_min", 0);
            int max = spUtil.getInt("ping_check_delay_max", 4000);
            if (mPingTestResult != null && mPingTestResult.getPingTimeList() != null
                    && mPingTestResult.getPingTimeList().size() > 0) {
                // 根据平均时延数据给出分数
                score = ScoreUtil.handlePingDelayScore(
                        MathUtils.truncateToInt(Double.valueOf(mPingTestResult.getPingAvg())));
                // 根据ping丢包率数据给出分数
                pingListScore = ScoreUtil
                        .handlePingLostScore(MathUtils.truncateToInt(Double.valueOf(mPingTestResult.getPingLost())));
                TestResultBean pingScoreBean = getAdvice(pingListScore);
                isPingOutbound = isOutofBound(score);
                TestResultBean testResultBean = getAdvice(score);
                suggest = mContext.getString(R.string.acceptance_export_suggest_ping);
                // The ping score is the integer mean of the delay and loss scores, for example (90
                // + 75) / 2 = 82.
                handleScoreView((score + pingListScore) / 2, scoreView, suggest, mPingImg);
                List<Float> limit = new ArrayList<>(16);
                limit.add(MathUtils.intToFloat(min));
                limit.add(MathUtils.intToFloat(max));
                BindDate bindate = new BindDate(true, 3);
                LinechartView view = getViewChart(mPingTestResult.getPingTimeList(),
                        mContext.getString(R.string.acceptance_ac_delay_time),
                        mContext.getString(R.string.acceptance_ac_delay_time_lengend), limit, bindate);
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
                if (view.isNeedShow()) {
                    mLayoutPingChart.addView(view.getView(), para);
                }
                try {
                    // Integer.valueOf rejects a decimal loss such as 12.5 with
                    // NumberFormatException. The catch only logs, so progress, the loss ring and
                    // mAvgPing keep their earlier values.
                    progress = Integer.valueOf(mPingTestResult.getPingLost());// 丢包率
                    progress_bar.setProgress(progress);// 已经发送的数据的百分比

                    progress_bar.setCricleColor(ResourceUtil.getColor(R.color.lightgray, mContext));// 设置环形进度条背景色
                    progress_bar.setRoundProgressColor(pingScoreBean.getTestColor());// 设置环形进度条显示部分的颜色
                    progress_bar.setTextColor(pingScoreBean.getTestColor());// 设置进度百分比字体颜色
                    progress_bar.invalidate();

                    mAvgPing = MathUtils.formatNumber(Double.valueOf(mPingTestResult.getPingAvg()), "0") + "ms,";
                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("info",SingleAcceptView.class.getName(),"NumberFormatException");
                }
                mPingTxt.setTextColor(testResultBean.getTestColor());
                // Loss percent with a trailing comma, colored by the loss score alone.
                mPingListText.setText(mPingTestResult.getPingLost() + "%,");
                mPingListText.setTextColor(pingScoreBean.getTestColor());
                // 取得ping总分数
                TestResultBean pingTotalBean = getAdvice((pingListScore + score) / 2);
                // 设置ping总分数的颜色
                mPingTotalAdvice.setText(pingTotalBean.getAdvice());
                mPingTotalAdvice.setTextColor(pingTotalBean.getTestColor());
                // 设置ping时延文本
                mPingTxt.setText(mAvgPing);
                pingTimeList = mPingTestResult.getPingTimeList();
                if (pingTimeList == null) {
                    pingTimeList = new ArrayList<>(16);
                }
                settingHistory.setPingMin(min);
                settingHistory.setPingMax(max);
            }
        } else {
            // A result that reports failure lands here; the block below shows the failure view and
            // deducts the full share.
            mPingSuccess = false;
        }

        if (!mPingSuccess) {
            suggest = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorViwe(mPingImg, mPingTotalAdvice, layoutPingfailure, suggest);
            getTestScore(0);
        } else {
            // Deducts using the same averaged score shown in the score view.
            getTestScore((score + pingListScore) / 2);
        }
        if (acceptContinue) {
            currentTestNum++;
            signalTest();
        }
    }

    /**
     * 获取分数值
     */
    private void getTestScore(int score) {
        // Each test owns 100 / totalTestNum points and loses them in proportion to its shortfall.
        // With 8 tests and a score of 60, 12.5 × 0.4 = 5 points come off and 100 becomes 95; a
        // score of 100 removes nothing. The ring gets the previous total and the number the new
        // one.
        double temp = MathUtils.intToDouble(score) / 100;
        int currentTotal = lastScore - MathUtils
                .roundToInt((100 / MathUtils.intToDouble(totalTestNum)) * (1 - temp));
        setProgress(lastScore, currentTotal);
        lastScore = currentTotal;
    }

    // Running total that getTestScore lowers after each test; it starts at 100 and nothing resets
    // it.
    private int lastScore = 100; // 上一次的最终得分

    /**
     * 处理同频测试结果
     *
     * @param msg
     */
    private void handleFrequencySameResult(Message msg) {
        // A result that arrives after a stop marks the same-frequency test failed and ends here.
        if (!acceptContinue) {
            mFrequencySame = false;
            return;
        }

        View scoreView = mView.findViewById(R.id.layout_score_samefrequency);
        int score = 0;
        FrequencyTestResult mFrequencyTestResult = (FrequencyTestResult) msg.obj;
        // The list decides success. An unsuccessful result sets the flag false, but any non-null
        // frequency list sets it back to true in the next block.
        if (mFrequencyTestResult != null && !mFrequencyTestResult.isTestSuccess()) {
            mFrequencySame = false;
        }
        mAvgSameFrequency = "N/A";
        if (mFrequencyTestResult != null && mFrequencyTestResult.getmFrequencyList() != null) {
            mFrequencySame = true;
            // 根据平均信号质量来给出分数
            score = ScoreUtil.handleSameFrequery(MathUtils.truncateToInt(Double.valueOf(mFrequencyTestResult.getAvgRssi())));
            isSameFrequencyOutbound = isOutofBound(score);
            TestResultBean testResultBean = getAdvice(score);
            mAvgSameFrequency = mFrequencyTestResult.getAvgRssi()
                    + mContext.getResources().getString(R.string.acceptance_rf_dBm) + ","
                    + testResultBean.getAdvice();
            if (isSameFrequencyOutbound) {
                mSameFrequencyTxt.setTextColor(mRedColor);
            }
            mSameFrequencyTxt.setTextColor(testResultBean.getTestColor());
            String suggest = mContext.getString(R.string.acceptance_export_suggest_frequency);
            handleScoreView(score, scoreView, suggest, mSameFrequencyImg);

            sameFrequencyList = mFrequencyTestResult.getmFrequencyList();
            // The chart is built only for a non-empty list. It receives the configured AP count
            // (default 5), which is also stored in the settings history.
            if (!sameFrequencyList.isEmpty()) {
                int same_frequency_ap_num = spUtil.getInt("same_frequency_ap_num", 5);
                settingHistory.setSameFrequencyNum(same_frequency_ap_num);
                WifiChartDetail view = new WifiChartDetail(mContext, mFrequencyTestResult.getmFrequencyList(),
                        same_frequency_ap_num);
                // 定义图标
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
                mLayoutSamefrequencyDetail.addView(view.getView(), para);
            }
            if (sameFrequencyList == null) {
                sameFrequencyList = new ArrayList<>(16);
            }
            if (sameFrequencyList.isEmpty()) {
                mAvgSameFrequency = "N/A";
            }
        }
        mSameFrequencyProgress.setVisibility(View.GONE);
        mSameFrequencyImg.setVisibility(View.VISIBLE);
        mSameFrequencyTxt.setText(mAvgSameFrequency);
        // The average text is written but hidden; the tip line below carries the visible status.
        mSameFrequencyTxt.setVisibility(View.GONE);

        txtSameTip.setVisibility(View.VISIBLE);
        // When no list arrived, the face is set to the success image, the panel title is hidden
        // and its text reads 100 with the score unit. The total still takes a score of 0, and the
        // tip shows the red failure advice.
        if (!mFrequencySame) {
            mSameFrequencyImg.setImageResource(R.mipmap.face_success);
            mSameFrequencyImg.setVisibility(View.VISIBLE);
            mSameFrequencyTxt.setText(mContext.getString(R.string.acceptance_accept_none));
            TextView txtFailTitle = (TextView) layoutFrequencySamefailure.findViewById(R.id.txt_fail_title);
            txtFailTitle.setVisibility(View.GONE);
            TextView txtFail = (TextView) layoutFrequencySamefailure.findViewById(R.id.txt_fail);
            txtFail.setText(100 + mContext.getString(R.string.acceptance_ac_score));
            getTestScore(0);
            handleTip(txtSameTip);
        } else {
            getTestScore(score);
        }

        if (acceptContinue) {
            currentTestNum++;
            adjacentFrequencyTest();
        }
    }

    // Writes the failure advice in red into a tip line; used for the same-frequency,
    // adjacent-frequency and encryption tips.
    private void handleTip(TextView view) {
        String advice = mContext.getString(R.string.acceptance_ac_failure);
        view.setTextColor(mRedColor);
        view.setText(advice);
    }

    /**
     * 处理邻频测试结果
     *
     * @param msg
     */
    private void handleFrequencyAdjanceResult(Message msg) {
        if (!acceptContinue) {
            mFrequencyAdj = false;
            return;
        }

        View scoreView = mView.findViewById(R.id.layout_score_adjfrequency);
        int score = 0;
        FrequencyTestResult mFrequencyTestResult = (FrequencyTestResult) msg.obj;

        if (mFrequencyTestResult != null && !mFrequencyTestResult.isTestSuccess()) {
            mFrequencyAdj = false;
        }

        mAvgAdjacentFrequency = "N/A";
        // Same rule as for same frequency: a non-null list marks success whatever isTestSuccess
        // returned.
        if (mFrequencyTestResult != null && mFrequencyTestResult.getmFrequencyList() != null) {
            mFrequencyAdj = true;
            // 根据平均信号质量来给出分数
            score = ScoreUtil.handleAduacentFrequery(MathUtils.truncateToInt(Double.valueOf(mFrequencyTestResult.getAvgRssi())));
            TestResultBean testResultBean = getAdvice(score);
            mAvgAdjacentFrequency = mFrequencyTestResult.getAvgRssi()
                    + mContext.getResources().getString(R.string.acceptance_rf_dBm) + ","
                    + testResultBean.getAdvice();
            isAdjFrequencyOutbound = isOutofBound(score);
            mAdjacentFrequencyTxt.setTextColor(testResultBean.getTestColor());
            String suggest = mContext.getString(R.string.acceptance_export_suggest_frequency);
            handleScoreView(score, scoreView, suggest, mAdjacentFrequencyImg);

            adjectFrequencyList = mFrequencyTestResult.getmFrequencyList();

            if (!adjectFrequencyList.isEmpty()) {
                int adjacent_frequency_ap_num = spUtil.getInt("adjacent_frequency_ap_num", 5);
                settingHistory.setAdjacentFrequencyNum(adjacent_frequency_ap_num);

                // 定义图标
                ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
                WifiChartDetail view = new WifiChartDetail(mContext, mFrequencyTestResult.getmFrequencyList(),
                        adjacent_frequency_ap_num);
                mLayoutAdjancefrequencyDetail.addView(view.getView(), para);
            }
            if (adjectFrequencyList == null) {
                adjectFrequencyList = new ArrayList<>(16);
            }
            if (adjectFrequencyList.isEmpty()) {
                mAvgAdjacentFrequency = "N/A";
            }
        }
        mAdjacentFrequencyProgress.setVisibility(View.GONE);
        mAdjacentFrequencyImg.setVisibility(View.VISIBLE);
        mAdjacentFrequencyTxt.setText(mAvgAdjacentFrequency);
        mAdjacentFrequencyTxt.setVisibility(View.GONE);

        txtAdjTip.setVisibility(View.VISIBLE);
        // Without a list, the failure panel text shows the none string, the total takes 0 and the
        // tip shows the failure advice.
        if (!mFrequencyAdj) {

            mAdjacentFrequencyImg.setImageResource(R.mipmap.face_success);
            mAdjacentFrequencyImg.setVisibility(View.VISIBLE);
            TextView txtFail = (TextView) layoutFrequencyAdjfailure.findViewById(R.id.txt_fail);
            txtFail.setText(mContext.getString(R.string.acceptance_accept_none));
            getTestScore(0);
            handleTip(txtAdjTip);
        } else {
            getTestScore(score);
        }
        if (acceptContinue) {
            currentTestNum++;
            internetTest();
        }
    }

    /**
     * 处理ap关联测试结果
     *
     * @param msg
     */
    private void handleConnectResult(Message msg) {
        // The score view is looked up before the stop check; a result that arrives after a stop
        // still only marks the association test failed.
        View scoreView = mView.findViewById(R.id.layout_score_connect);
        if (!acceptContinue) {
            isConnectTestSuccess = false;
            return;
        }
        String suggest = "";
        int score = 0;
        APConnectTestResult mSignalTestResult = (APConnectTestResult) msg.obj;
        // Success needs a non-null result that reports isSuccess; a null result keeps the score at
        // 0.
        if (mSignalTestResult == null) {
            isConnectTestSuccess = false;
        } else if (mSignalTestResult.isSuccess()) {
            isConnectTestSuccess = true;
        } else {
            isConnectTestSuccess = false;
        }
        mConnectNetProgress.setVisibility(View.GONE);
        mConnectNetImg.setVisibility(View.VISIBLE);
        // 解析数据
        List<Long> mConnectNetList = new ArrayList<>(16);
        // Connection times are fetched by keys 1 through size, as in the web test; missing keys
        // add null.
        if (mSignalTestResult != null && mSignalTestResult.getConnectUseTimeMap() != null) {
            int size = mSignalTestResult.getConnectUseTimeMap().size();
            for (int i = 1; i <= size; i++) {
                mConnectNetList.add(mSignalTestResult.getConnectUseTimeMap().get(i));
            }
        }

        int min = spUtil.getInt("ap_association_min", 0);
        int max = spUtil.getInt("ap_association_max", 10000);
        // Scored whenever a result exists; when isSuccess is false, the total below still uses 0.
        if (mSignalTestResult != null) {
            score = ScoreUtil.handleApAssociateScore(MathUtils.truncateToInt(Double.valueOf(mSignalTestResult.getAvgTime())));
        }
        isConnectOutbound = isOutofBound(score);
        suggest = mContext.getString(R.string.acceptance_export_suggest_apconnect);
        handleScoreView(score, scoreView, suggest, mConnectNetImg);
        TestResultBean testResultBean = getAdvice(score);
        if (mSignalTestResult != null) {
            mConnectNetTxt.setText(MathUtils.formatNumber(Double.valueOf(mSignalTestResult.getAvgTime()), "0")
                    + mContext.getString(R.string.acceptance_ac_ms) + "," + testResultBean.getAdvice());
        }
        if (isConnectOutbound) {
            mConnectNetTxt.setTextColor(mRedColor);
        }
        mConnectNetTxt.setTextColor(testResultBean.getTestColor());
        List<Float> limit = new ArrayList<>(16);
        limit.add(MathUtils.intToFloat(min));
        limit.add(MathUtils.intToFloat(max));
        BindDate bindate = new BindDate(true, 4);
        LinechartView view = getViewChart(mConnectNetList, mContext.getString(R.string.acceptance_ac_connect_time),
                mContext.getString(R.string.acceptance_ac_time_lengend), limit, bindate);

        // 定义图标
        ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
        if (view.isNeedShow()) {
            mLayoutConnect.addView(view.getView(), para);
        }

        // Stored even on failure, but saveHistory writes association rows only when the test
        // succeeded.
        apRelateList = mConnectNetList;
        settingHistory.setApRelateMin(min);
        settingHistory.setApRelateMax(max);

        if (!isConnectTestSuccess) {
            suggest = mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorViwe(mConnectNetImg, mConnectNetTxt, mConnectNetLayoutFailure, suggest);
            getTestScore(0);
        } else {
            getTestScore(score);
        }

        if (acceptContinue) {
            currentTestNum++;
            netSafeEncryptTest();
        }
    }

    /**
     * 处理内网测试的结果
     *
     * @param msg
     */
    public void hadleInnernetResult(Message msg) {
        if (!acceptContinue) {
            mInnernetTestSuccess = false;
            return;
        }

        ImageView imgUp = (ImageView) mView.findViewById(R.id.intranet_up);
        ImageView imgLoad = (ImageView) mView.findViewById(R.id.intranet_load);
        TextView txtLoad = (TextView) mView.findViewById(R.id.txt_net_s);
        TextView pingDelay = (TextView) mView.findViewById(R.id.txt_inner_pingdelay);
        TextView adviceInner = (TextView) mView.findViewById(R.id.txt_inner_advice);

        // The failure text is set up front so it is ready if the section is expanded after a
        // failure.
        TextView txtFail = (TextView) layoutInnernetfailure.findViewById(R.id.txt_fail);
        txtFail.setText(mContext.getString(R.string.acceptance_ac_net_failure_tip));
        String suggest = "";
        progressNetIn.setVisibility(View.GONE);
        imgNetIn.setVisibility(View.VISIBLE);
        View scoreView = mView.findViewById(R.id.layout_score_net_in);
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);

        int score = 0;
        InternetPerformanceTest mSignalTestResult = (InternetPerformanceTest) msg.obj;
        // Success needs a result that reports isSuccess; otherwise only the failure view, a 0
        // score and the red tip follow.
        if (mSignalTestResult != null && mSignalTestResult.isSuccess()) {
            mInnernetTestSuccess = true;
            int minUp = spUtil.getInt("internal_performance_up_min", 0);
            int maxUp = spUtil.getInt("internal_performance_up_max", 50);
            int minDown = spUtil.getInt("internal_performance_down_min", 0);
            int maxDown = spUtil.getInt("internal_performance_down_max", 50);
            int minPing = spUtil.getInt("internal_performance_delay_min", 0);
            int maxPing = spUtil.getInt("internal_performance_delay_max", 4000);

            List<Float> limit = new ArrayList<>(16);
            limit.add(MathUtils.intToFloat(minUp));
            limit.add(MathUtils.intToFloat(maxUp));
            BindDate bindate = new BindDate(false, 5);
            LinechartView view = getViewChart(mSignalTestResult.getUploadSpeedList(),
                    mContext.getString(R.string.acceptance_ac_net_up),
                    mContext.getString(R.string.acceptance_ac_net_speed), limit, bindate);
            view.setYvalueMate(true);
            int innernetTimes = spUtil.getInt("internal_performance_time", 2);
            // Charts are added only when at least two runs are configured; the default here is 2.
            if (innernetTimes >= 2) {
                layoutDetailInnernet.addView(view.getView());
            }

            List<Float> limit2 = new ArrayList<>(16);
            limit2.add(MathUtils.intToFloat(minDown));
            limit2.add(MathUtils.intToFloat(maxDown));
            BindDate bindate2 = new BindDate(false, 6);
            LinechartView view2 = getViewChart(mSignalTestResult.getDownloadSpeedList(),
                    mContext.getString(R.string.acceptance_ac_net_down),
                    mContext.getString(R.string.acceptance_ac_net_speed), limit2, bindate2);
            view2.setYvalueMate(true);
            if (innernetTimes >= 2) {
                layoutDetailInnernet.addView(view2.getView());
            }

            List<Float> limit3 = new ArrayList<>(16);
            limit3.add(MathUtils.intToFloat(minPing));
            limit3.add(MathUtils.intToFloat(maxPing));
            BindDate bindate3 = new BindDate(true, 7);
            LinechartView view3 = getViewChart(mSignalTestResult.getDelayTimeList(),
                    mContext.getString(R.string.acceptance_jitter),
                    mContext.getString(R.string.acceptance_jitter_lengend), limit3, bindate3);
            if (innernetTimes >= 2) {
                layoutDetailInnernet.addView(view3.getView());
            }

            // Upload, download and delay are scored separately; the delay average passes through
            // MathUtils.ceilToInt before scoring.
            int scoreUp = ScoreUtil.handleInnnerUpLoad(mSignalTestResult.getAvgUploadSpeed());
            int scoreDownLoad = ScoreUtil.handleInnerDownLoad(Double.valueOf(mSignalTestResult.getAvgDownloadSpeed()));
            int scoreDelay = ScoreUtil
                    .handleInnerDelayScore(MathUtils.ceilToInt(Double.valueOf(mSignalTestResult.getAvgDelayTime())));
            // The int sum is divided by 3 before truncation, so (90 + 80 + 71) / 3 gives 80.
            score = MathUtils.truncateToInt((scoreUp + scoreDownLoad + scoreDelay) / 3);
            TestResultBean testResultBean = getAdvice(score);

            // Each part is colored with the 85 and 70 thresholds. The delay's middle band uses
            // Color.YELLOW rather than the yellow1 resource.
            if (scoreUp >= 85) {
                imgUp.setImageResource(R.mipmap.up1);
                txtNetIn.setTextColor(mGreenColor);
            } else if (scoreUp < 85 && scoreUp >= 70) {
                imgUp.setImageResource(R.mipmap.middle_up);
                txtNetIn.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                imgUp.setImageResource(R.mipmap.red_up);
                txtNetIn.setTextColor(mRedColor);
            }

            if (scoreDownLoad >= 85) {
                imgLoad.setImageResource(R.mipmap.down1);
                txtLoad.setTextColor(mGreenColor);
            } else if (scoreDownLoad >= 70 && scoreDownLoad < 85) {
                imgLoad.setImageResource(R.mipmap.middle_down);
                txtLoad.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                imgLoad.setImageResource(R.mipmap.red_down);
                txtLoad.setTextColor(mRedColor);
            }
            if (scoreDelay >= 85) {
                pingDelay.setTextColor(mGreenColor);
            } else if (scoreDelay >= 70 && scoreDelay < 85) {
                pingDelay.setTextColor(Color.YELLOW);
            } else {
                pingDelay.setTextColor(mRedColor);
            }
            isInnerOutbound = isOutofBound(score);
            txtScore.setTextColor(testResultBean.getTestColor());
            txtScore.setText(score + mContext.getString(R.string.acceptance_ac_score));
            suggest = mContext.getString(R.string.acceptance_export_suggest_innernet);
            handleScoreView(score, scoreView, suggest, imgNetIn);
            txtNetIn.setText(mSignalTestResult.getAvgUploadSpeed() + "Mbps");
            txtLoad.setText(mSignalTestResult.getAvgDownloadSpeed() + "Mbps");
            pingDelay.setText(
                    MathUtils.formatNumber(Double.valueOf(mSignalTestResult.getAvgDelayTime()), "0") + "ms");
            adviceInner.setTextColor(testResultBean.getTestColor());
            adviceInner.setText(testResultBean.getAdvice());
            // The upload and download lists are taken over as they are. The delay list is rebuilt
            // from longs through int to double.
            innerUploadList = mSignalTestResult.getUploadSpeedList();
            innerDownList = mSignalTestResult.getDownloadSpeedList();
            innerPingList.clear();
            int size = mSignalTestResult.getDelayTimeList().size();
            for (int i = 0; i < size; i++) {
                innerPingList.add(
                        MathUtils.intToDouble(MathUtils.longToInt(mSignalTestResult.getDelayTimeList().get(i))));
            }
            if (innerUploadList == null) {
                innerUploadList = new ArrayList<>(16);
            }
            if (innerDownList == null) {
                innerDownList = new ArrayList<>(16);
            }
            settingHistory.setInnerUpMin(minUp);
            settingHistory.setInnerUpMax(maxUp);
            settingHistory.setInnerDownMin(minDown);
            settingHistory.setInnerDownMax(maxDown);
            settingHistory.setInnerPingMin(minPing);
            settingHistory.setInnerPingMax(maxPing);
        } else {
            mInnernetTestSuccess = false;
        }

        if (!mInnernetTestSuccess) {
            suggest = mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorViwe(imgNetIn, txtNetIn, layoutInnernetfailure, suggest);

            getTestScore(0);
            String advice = mContext.getString(R.string.acceptance_ac_failure);
            txtNetInTip.setTextColor(mRedColor);
            txtNetInTip.setText(advice);
        } else {
            // On success the tip shows the see-detail text instead of the failure advice.
            getTestScore(score);
            String advice = mContext.getString(R.string.acceptance_see_detail);
            txtNetInTip.setText(advice);
        }
        txtNetInTip.setVisibility(View.VISIBLE);

        if (acceptContinue) {
            currentTestNum++;
            webPageTest();
        }
    }

    /**
     * 处理 外 网测试结果
     */
    public void hadleInternetResult(Message msg) {
        // Views are looked up before the stop check; a result that arrives after a stop only marks
        // the internet test failed.
        ImageView imgIntennetUp = (ImageView) mView.findViewById(R.id.intennetresult_up); // 外网上传
        ImageView imgIntennetLoad = (ImageView) mView.findViewById(R.id.intennetresult_load); // 外网下载
        TextView txtIntennetLoad = (TextView) mView.findViewById(R.id.txt_intennetresult2);
        TextView delayIntent = (TextView) mView.findViewById(R.id.txt_delayresult2);
        TextView adviceTntent = (TextView) mView.findViewById(R.id.txt_adviceIntent);
        int score = 0;
        String suggest = "";
        View scoreView = mView.findViewById(R.id.layout_score_net_out);
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);

        if (!acceptContinue) {
            mIntenetTestSuccess = false;
            return;
        }
        txtNetOutTip.setVisibility(View.VISIBLE);
        // Failure means no payload: the no-server, no-reachable-URL and location-error paths all
        // send message 1 empty.
        if (msg == null || msg.obj == null) {
            mIntenetTestSuccess = false;
        } else {
            mIntenetTestSuccess = true;
            InternetPerformanceTest result = (InternetPerformanceTest) msg.obj;
            int minUp = spUtil.getInt("internet_performance_up_min", 0);
            int maxUp = spUtil.getInt("internet_performance_up_max", 50);
            int minDown = spUtil.getInt("internet_performance_down_min", 0);
            int maxDown = spUtil.getInt("internet_performance_down_max", 50);
            int minPing = spUtil.getInt("internet_performance_delay_min", 0);
            int maxPing = spUtil.getInt("internet_performance_delay_max", 4000);

            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(-1, -1);
            int timeInternet = spUtil.getInt("internet_performance_time", 1);
            // Cleared first so a repeated result does not stack charts.
            llCharview.removeAllViews();
            if (!result.getUploadSpeedList().isEmpty()) {
                List<Float> limit = new ArrayList<>(16);
                limit.add(MathUtils.intToFloat(minUp));
                limit.add(MathUtils.intToFloat(maxUp));
                BindDate intentUpdate = new BindDate(false, 8);
                LinechartView view = getViewChart(result.getUploadSpeedList(),
                        mContext.getString(R.string.acceptance_ac_net_up),
                        mContext.getString(R.string.acceptance_ac_net_speed), limit, intentUpdate);
                view.setYvalueMate(true);

                // As for the intranet, charts appear only with at least two runs. The default here
                // is 1, so no charts are shown by default.
                if (timeInternet >= 2) {
                    llCharview.addView(view.getView(), para);
                }
                // Overwritten further down by the formatted average taken from the result.
                upValueInternet = view.getAvr();
            }
            if (!result.getDownloadSpeedList().isEmpty()) {
                List<Float> limit2 = new ArrayList<>(16);
                limit2.add(MathUtils.intToFloat(minDown));
                limit2.add(MathUtils.intToFloat(maxDown));
                BindDate intentDowndate = new BindDate(false, 9);
                LinechartView view2 = getViewChart(result.getDownloadSpeedList(),
                        mContext.getString(R.string.acceptance_ac_net_down),
                        mContext.getString(R.string.acceptance_ac_net_speed), limit2, intentDowndate);
                view2.setYvalueMate(true);
                if (timeInternet >= 2) {
                    llCharview.addView(view2.getView(), para);
                }
                downValueInternet = view2.getAvr();
            }

            if (!result.getDelayTimeList().isEmpty()) {
                List<Float> limit3 = new ArrayList<>(16);
                limit3.add(MathUtils.intToFloat(minPing));
                limit3.add(MathUtils.intToFloat(maxPing));
                BindDate intentPingdate = new BindDate(true, 10);
                LinechartView view3 = getViewChart(result.getDelayTimeList(),
                        mContext.getString(R.string.acceptance_ac_delay_time),
                        mContext.getString(R.string.acceptance_ac_delay_time_lengend), limit3, intentPingdate);

                if (timeInternet >= 2) {
                    llCharview.addView(view3.getView(), para);
                }
            }

            int scoreUp = ScoreUtil.handleIntentUpLoad(result.getAvgUploadSpeed());
            int scoreDownLoad = ScoreUtil.handleIntentDownLoad(result.getAvgDownloadSpeed());
            int scoreDelay = ScoreUtil.handleIntentDelayScore(MathUtils.ceilToInt(result.getAvgDelayTime()));
            score = MathUtils.truncateToInt((scoreUp + scoreDownLoad + scoreDelay) / 3);
            TestResultBean testResultBean = getAdvice(score);
            isInternertOutbound = isOutofBound(score);
            // The middle band here is any score from 70 that missed the 85 check, and low scores
            // use Color.RED.
            if (scoreUp >= 85) {
                imgIntennetUp.setImageResource(R.mipmap.up1);
                txtIntennetresult.setTextColor(mGreenColor);
            } else if (scoreUp >= 70) {
                imgIntennetUp.setImageResource(R.mipmap.middle_up);
                txtIntennetresult.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                imgIntennetUp.setImageResource(R.mipmap.red_up);
                txtIntennetresult.setTextColor(Color.RED);
            }
            if (scoreDownLoad >= 85) {
                imgIntennetLoad.setImageResource(R.mipmap.down1);
                txtIntennetLoad.setTextColor(mGreenColor);
            } else if (scoreDownLoad >= 70) {
                imgIntennetLoad.setImageResource(R.mipmap.middle_down);
                txtIntennetLoad.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                imgIntennetLoad.setImageResource(R.mipmap.red_down);
                txtIntennetLoad.setTextColor(Color.RED);
            }
            if (scoreDelay >= 85) {
                delayIntent.setTextColor(mGreenColor);
            } else if (scoreDelay >= 70) {
                delayIntent.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
            } else {
                delayIntent.setTextColor(Color.RED);
            }

            txtScore.setTextColor(testResultBean.getTestColor());
            txtScore.setText(score + mContext.getString(R.string.acceptance_ac_score));
            suggest = mContext.getString(R.string.acceptance_export_suggest_internet);
            handleScoreView(score, scoreView, suggest, imgNetOut);

            // 获取上传和下载的平均速度
            upValueInternet = MathUtils.formatNumber(result.getAvgUploadSpeed(), "##0.00");
            downValueInternet = MathUtils.formatNumber(result.getAvgDownloadSpeed(), "##0.00");
            txtIntennetresult.setText(upValueInternet + "Mbps");
            txtIntennetLoad.setText(downValueInternet + "Mbps");
            delayIntent.setText(
                    MathUtils.formatNumber(Double.valueOf(result.getAvgDelayTime()), "0") + "ms");

            adviceTntent.setTextColor(testResultBean.getTestColor());
            adviceTntent.setText(testResultBean.getAdvice());

            interUploadList = result.getUploadSpeedList();
            interDownList = result.getDownloadSpeedList();
            interPingList.clear();
            int size = result.getDelayTimeList().size();
            for (int i = 0; i < size; i++) {
                interPingList.add(MathUtils.intToDouble(MathUtils.longToInt(result.getDelayTimeList().get(i))));
            }
            if (interUploadList == null) {
                interUploadList = new ArrayList<>(16);
            }
            if (interDownList == null) {
                interDownList = new ArrayList<>(16);
            }
            settingHistory.setInterUpMin(minUp);
            settingHistory.setInterUpMax(maxUp);
            settingHistory.setInterDownMin(minDown);
            settingHistory.setInterDownMax(maxDown);
            settingHistory.setInterPingMin(minPing);
            settingHistory.setInterPingMax(maxPing);
        }
        progressNetOut.setVisibility(View.GONE);
        imgNetOut.setVisibility(View.VISIBLE);

        // The suggestion depends on whether a server model was configured when the step started.
        if (!mIntenetTestSuccess) {
            if (serverModelFinish) {
                suggest = mContext.getString(R.string.acceptance_export_suggest_internet);
            } else {
                suggest = mContext.getString(R.string.acceptance_internet_fail_taost_servermodel);
            }
            showErrorViwe(imgNetOut, txtIntennetresult, layoutInternetfailure, suggest);
            getTestScore(0);
            String advice = mContext.getString(R.string.acceptance_ac_failure);
            txtNetOutTip.setTextColor(mRedColor);
            txtNetOutTip.setText(advice);
        } else {
            getTestScore(score);
            String advice = mContext.getString(R.string.acceptance_see_detail);
            txtNetOutTip.setText(advice);
        }
        txtNetOutTip.setVisibility(View.VISIBLE);

        if (acceptContinue) {
            currentTestNum++;
            innernetTest();
        }
    }

    /**
     * 得到View Chart的封装
     */
    private <T> LinechartView getViewChart(List<T> data, String title, String ytitle, List<Float> limit,
                                           BindDate data2) {
        // Builds chart points from any list whose elements print as numbers. The x labels run 1,
        // 2, 3 by position, and each non-null value is parsed from its string form with
        // Float.valueOf.
        ArrayList<String> xValues = new ArrayList<>(16); // 定义一个类型为String的ArrayList，用来存x轴的点
        ArrayList<Entry> yValues = new ArrayList<>(16); // 定义一个类型为Entry的ArrayList，用来存y轴的点
        float s = 0;
        int size = data.size();
        for (int y = 0; y < size; y++) {
            // Nulls are skipped for points and sum but still count in size, so [100, null, 200]
            // averages 300 over 3.
            if (null != data.get(y)) {
                xValues.add((y + 1) + ""); // 添加x轴值
                Entry tempEntry = new Entry(Float.valueOf(data.get(y) + ""), y, "");

                yValues.add(tempEntry);// 添加y轴值
                s += Float.valueOf(data.get(y) + "");// 求y轴的总和
            }

        }
        LinechartView view = new LinechartView(mContext, xValues, yValues, limit, data2);
        view.setSize(size);
        view.setTitle(title);
        //设置y轴名称
        view.setYTitle(ytitle);
        // An empty list reports 0.0 as the average, which avoids dividing by zero.
        if (data.isEmpty()) {
            view.setAvr("0.0");
        } else {
            view.setAvr(String.valueOf(MathUtils.divide2(s, size)));
        }
        return view;
    }

    @Override
    public void stopAccept() {
        // acceptContinue is cleared first, so any result that still arrives marks its test failed
        // without chaining further.
        acceptContinue = false;
        stopHandler();
        mAcceptTitleTxt.setText(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepted));
        // Only the first running test in this order gets the failure view; the others keep their
        // current state.
        if (isSignalTest) {
            isSignalTestSuccess = false;
            String suggest = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorViwe(mSignalImg, mSignalTxt, mSignalLayoutFailure, suggest);
        } else if (isTestPing) {
            mPingSuccess = false;
            String suggest = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorViwe(mPingImg, mPingTxt, layoutPingfailure, suggest);
        } else if (isTestSamefrequency) {
            mFrequencySame = false;
            String suggest = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorViwe(mSameFrequencyImg, mSameFrequencyTxt, layoutFrequencySamefailure, suggest);
        } else if (isTestAdjfrequency) {
            mFrequencyAdj = false;
            String suggest = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorViwe(mAdjacentFrequencyImg, mAdjacentFrequencyTxt, layoutFrequencyAdjfailure, suggest);
        } else if (isTestInternet) {
            mIntenetTestSuccess = false;
            String suggest = mContext.getString(R.string.acceptance_export_suggest_internet);
            showErrorViwe(imgNetOut, txtIntennetresult, layoutInternetfailure, suggest);
        } else if (isTestInnernet) {
            mInnernetTestSuccess = false;
            String suggest = mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorViwe(imgNetIn, txtNetIn, layoutInnernetfailure, suggest);
        } else if (isTestWeb) {
            isWebSuccess = false;
            String suggest = mContext.getString(R.string.acceptance_export_suggest_webtest);
            showErrorViwe(mWebTestImg, acceptancereportWebpage, mWebTestLayoutFailure, suggest);
        } else if (isTestApconnect) {
            isConnectTestSuccess = false;
            String suggest = mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorViwe(mConnectNetImg, mConnectNetTxt, mConnectNetLayoutFailure, suggest);
        }
        // All progress bars are hidden and all icons shown, including those of tests that never
        // ran.
        mAcceptProgress.setVisibility(View.GONE);
        mSignalProgress.setVisibility(View.GONE);
        mPingProgress.setVisibility(View.GONE);
        mSameFrequencyProgress.setVisibility(View.GONE);
        mAdjacentFrequencyProgress.setVisibility(View.GONE);
        if (progressNetIn != null) {
            progressNetIn.setVisibility(View.GONE);
        }
        if (progressNetOut != null) {
            progressNetOut.setVisibility(View.GONE);
        }
        mWebTestProgress.setVisibility(View.GONE);
        mConnectNetProgress.setVisibility(View.GONE);
        mConnectNetProgress.setVisibility(View.GONE);
        mAcceptImg.setVisibility(View.VISIBLE);
        mAcceptImg.setImageResource(getScoreImgResource(totalScore));
        mSignalImg.setVisibility(View.VISIBLE);
        mPingImg.setVisibility(View.VISIBLE);
        mSameFrequencyImg.setVisibility(View.VISIBLE);
        mAdjacentFrequencyImg.setVisibility(View.VISIBLE);
        mWebTestImg.setVisibility(View.VISIBLE);
        mConnectNetImg.setVisibility(View.VISIBLE);
        imgNetIn.setVisibility(View.VISIBLE);
        imgNetOut.setVisibility(View.VISIBLE);
        setAllTestCanShow();
    }

    @Override
    public void acceptComplete() {
        // Stops chaining, then handles code 30 synchronously by calling handleMessage directly
        // instead of sending it.
        acceptContinue = false;
        Message msg = new Message();
        msg.what = 30;
        mAcceptHandler.handleMessage(msg);
        mAcceptTitleTxt.setText(mContext.getResources().getString(R.string.acceptance_acceptancereport_accepted));
        mAcceptProgress.setVisibility(View.GONE);
        setAllTestCanShow();
    }

    private void setAllTestCanShow() {
        // Enables every result header except encryption, which gets its listener in
        // netSafeEncryptTest.
        rlSignal.setClickable(true);
        rlPing.setClickable(true);
        rlSameFre.setClickable(true);
        rlAdjacentFre.setClickable(true);
        rlWebpage.setClickable(true);
        rlRelate.setClickable(true);
        rlNetOut.setClickable(true);
        rlNetIn.setClickable(true);
    }

    private TestResultBean getAdvice(int score) {
        String advice;
        int color;
        // Advice text and color for a score: 85 and up is green, 70 to 84 is yellow1, below 70 is
        // red.
        if (score >= 85) {
            advice = mContext.getResources().getString(R.string.acceptance_score_100_90);
            color = mGreenColor;
        } else if (score < 85 && score >= 70) {
            advice = mContext.getResources().getString(R.string.acceptance_score_89_80);
            color = ResourceUtil.getColor(R.color.yellow1, mContext);
        } else {
            advice = mContext.getResources().getString(R.string.acceptance_score_79_0);
            color = mRedColor;
        }
        return new TestResultBean(advice, color);
    }

    /**
     * 停止所有测试任务并清除待处理消息
     */
    @Override
    public void stopHandler() {
        // After shutdownNow the executor rejects new tasks, so pingTest replaces it before
        // submitting another PingThread.
        executorService.shutdownNow();
        // Removes each known runnable. removeCallbacksAndMessages(null) then clears everything
        // still queued, including a pending location timeout.
        if (mAcceptHandler != null) {
            if (internetTestRunnable != null) {
                mAcceptHandler.removeCallbacks(internetTestRunnable);
            }
            if (innernetTestRunnable != null) {
                mAcceptHandler.removeCallbacks(innernetTestRunnable);
            }
            if (connectRunnable != null) {
                mAcceptHandler.removeCallbacks(connectRunnable);
            }
            if (mAcceptRunnable != null) {
                mAcceptHandler.removeCallbacks(mAcceptRunnable);
            }
            if (signalTestRunnable != null) {
                mAcceptHandler.removeCallbacks(signalTestRunnable);
            }
            if (sameFrequencyRunnable != null) {
                mAcceptHandler.removeCallbacks(sameFrequencyRunnable);
            }
            if (adjacentFrequencyRunnable != null) {
                mAcceptHandler.removeCallbacks(adjacentFrequencyRunnable);
            }

            mAcceptHandler.removeCallbacksAndMessages(null);
            if (gpsService != null) {
                gpsService.stopLocation();
            }
        }
    }

    @Override
    public void stopThread() {
        // manager and interManager are stopped only if set; interManager is created inside the
        // internet runnable.
        if (null != manager) {
            manager.stopThread();
        }
        if (null != interManager) {
            interManager.stopTest();
        }
    }

    /**
     * 配置成功后的功能实现
     */
    @Override
    public void setString(String show) {
        // Dialog callback. lacation_action 0 treats locating as done, so a later internet step
        // without a server fails at once; any other value starts GPS. Either way the run then
        // starts.
        SettingsStore sp = new SettingsStore(SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre");
        int lacationAction = sp.getInt("lacation_action", 0);

        if (lacationAction == 0) {
            isLocateFinish = true;
        } else {
            isLocateFinish = false;
            // 开始定位
            startLocation();
        }
        startTest();
    }

    // Association sample count, default 2; the result is handled as message 100.
    private class ConnectRunnable implements Runnable {
        @Override
        public void run() {
            int testTime = spUtil.getInt("ap_association_time", 2);
            mAcceptanceUtil.apConnectTest(testTime, -30);
        }
    }

    // Posted to the front of the queue. The measurement goes to a single-use executor, so the
    // handler thread only starts it.
    private class InternetTestRunnable implements Runnable {
        @Override
        public void run() {
            ExecutorService internetExecutor = Executors.newSingleThreadExecutor();
            internetExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    int time = spUtil.getInt("internet_performance_time", 1);
                    interManager = new InterNetManager();
                    // Relies on mCurrentServer being set; startInternetTest posts this runnable
                    // only when it is non-null.
                    int size = mCurrentServer.getUrlList().size();
                    long resDelay = Long.MAX_VALUE;
                    int currentUrlNum = -1;
                    // 选出时延最小的服务器地址
                    for (int m = 0; m < size; m++) {
                        String url = mCurrentServer.getUrlList().get(m);
                        long tempDelay = interManager.pingDelay(url);
                        // Keeps the URL with the smallest positive delay and treats non-positive
                        // delays as unreachable. For example, delays -1, 40 and 25 pick index 2.
                        if ((tempDelay > 0) && (tempDelay < resDelay)) {
                            resDelay = tempDelay;
                            currentUrlNum = m;
                        }
                    }
                    // With no positive delay the index stays at -1, and failure is reported as an
                    // empty message 1.
                    if ((currentUrlNum < 0) || (currentUrlNum >= size)) {
                        mAcceptHandler.sendEmptyMessage(1);
                        return;
                    }
                    // The callback sends the result as message 1, so hadleInternetResult runs on
                    // the handler thread.
                    interManager.extraNetTest(mCurrentServer.getUrlList().get(currentUrlNum), time,
                            new InterNetManager.InterNetCallBack() {
                                @Override
                                public void sendInterNetCallBack(
                                        InternetPerformanceTest internetPerformanceProperty) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = internetPerformanceProperty;
                                    mAcceptHandler.sendMessage(msg);
                                }
                            });
                }
            });
            // shutdown lets the submitted task finish and releases the thread afterwards.
            internetExecutor.shutdown();
        }
    }

    /**
     * 处理内网测试
     */
    private class InnernetTestRunnable implements Runnable {
        @Override
        public void run() {
            // Intranet settings: run count defaults to 2, and file path and server default to
            // empty. The result is handled as message 120.
            int testTime = spUtil.getInt("internal_performance_time", 2);
            String filepath = spUtil.getString("internal_performance_file_path", "");
            String address = spUtil.getString("internal_performance_server", "");
            InternetPerformanceTest internetTest = new InternetPerformanceTest();
            internetTest.setFilePath(filepath);
            internetTest.setServerUrl(address);
            internetTest.setTestNum(testTime);
            internetTest.setDelayStandard(50);
            internetTest.setUploadStandard(100);
            internetTest.setDownloadStandard(100);
            mAcceptanceUtil.innernetPerformanceTest(internetTest, mAcceptHandler);
        }
    }

    /**
     * 处理ping测试的线程
     */
    private class PingThread implements Runnable {
        @Override
        public void run() {
            // Ping count defaults to 5, packet size to 32 and the target to DefaultValuesUtils'
            // site; this runs on the executor thread.
            int pingNum = spUtil.getInt("ping_check_time", 5);
            int pingPackage = spUtil.getInt("ping_check_size", 32);
            String pingServer = spUtil.getString("ping_check_website", DefaultValuesUtils.defaultWebSite(mContext));
            mAcceptanceUtil.pingTest(pingNum, pingPackage, 1, pingServer);
        }
    }

    private class SameFrequencyRunnable implements Runnable {
        @Override
        public void run() {
            // The result is handled as message 70.
            mAcceptanceUtil.sameFrequencyTest(mContext);
        }
    }

    private class AdjacentFrequencyRunnable implements Runnable {
        @Override
        public void run() {
            // The result is handled as message 80.
            mAcceptanceUtil.adjacentFrequencyTest(mContext);
        }
    }
}
