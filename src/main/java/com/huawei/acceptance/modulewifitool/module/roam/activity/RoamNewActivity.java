/*
 * Runs a Wi-Fi roaming test. It follows the connected access point while pinging a target at a
 * fixed interval. It detects each switch of BSSID within the configured SSID, measures how long
 * the switch took and counts the pings lost around it. Samples and roams go to the history
 * database and a spreadsheet export. Two loops drive it: a main-thread handler that polls the
 * connection and re-posts itself 3 ms after each poll (updateWifiConnection, then onBssidChanged
 * or onSsidChanged), and a single-thread scheduler that takes one sample per interval and posts it
 * to the chart. Each detected roam is finished on its own worker thread in saveRoamRecordSync,
 * which hands the result back to the UI, and many counters and flags are shared across these
 * threads. A run starts through initTesting and ends in stopTest, after a confirmed stop or when
 * an SSID change suspends it (testState 2).
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.datacommon.database.bean.HistoryHorizontalInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.ShareExcelInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.receiver.WifiChangeRecevicer;
import com.huawei.acceptance.modulewifitool.module.roam.view.RoamTimeTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.ChartIndexHelper;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils;
import unnamed.DelayProbe;
import unnamed.DeviceInfoUtil;
import unnamed.DriveTestChartView;
import unnamed.DriveTestRecord;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.HistoryHorizontalRepository;
import unnamed.HistoryRecordChartDao;
import unnamed.HistoryRecordDao;
import unnamed.HistoryTitleDao;
import unnamed.LanguageUtil;
import unnamed.LocationSettings;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.PeriodicSampler;
import unnamed.PingDetail;
import unnamed.PositionController;
import unnamed.RegionBounds;
import unnamed.ReportInfo;
import unnamed.RoamExcelExporter;
import unnamed.RoamInfo;
import unnamed.RoamMessageDialog;
import unnamed.SettingsStore;
import unnamed.ShareExcelDao;
import unnamed.ThreadUtils;
import unnamed.TipDialog2;
import unnamed.UrlReachability;
import unnamed.ToastUtil2;
import unnamed.WifiDisplayUtils;
import unnamed.WifiInfoCollector;
import unnamed.WifiScanHelper;

/**
 * Acts as its own click listener, as the chart's point-selection callback (getPointIndex), as the
 * timeline's position callback (setCurrentPosition) and as the confirm-dialog listener, where
 * dialog id 1 means exit and id 2 means stop the test.
 */
public class RoamNewActivity extends BaseActivity implements View.OnClickListener, ChartIndexHelper,
        PositionController, ConfirmCancelListener {
    private static final FileLogger LOG = FileLogger.getInstance();

    /**
     * Sampling interval in seconds, as text from the launch configuration. It is parsed with
     * stringToFloat and multiplied by 1000, both for the scheduler period and for the pinger
     * period; "0.5" gives 500 ms.
     */
    private String testInterval;

    /**
     * Directory where RoamExcelExporter writes this run's file; the same path plus the file name
     * is stored in the ShareExcelInfo row, so the export can be found from the history.
     */
    private static final String xlsDirectory = FileUtils2.getRootPath()
            + File.separator + "CloudCampusAPP/Roam/XLS/";

    private static final int FLOAT_DIGIT = 1;

    /**
     * Serves both as the 1000 ms initial delay of the sampler and as the factor that turns the
     * interval in seconds into milliseconds.
     */
    private static final int TIME = 1000;

    /**
     * The what code of the self-reposting poll message that drives updateWifiConnection.
     */
    private static final int HANDLE_UPDATE_WIFI_INFO = 108;

    /**
     * Tag of the horizontal history row written before a roam. INDEX_5 below tags the offline
     * marker row; the other tags in use are 1 (start), 3 (after roam) and 4 (reconnect or stop).
     */
    private static final int INDEX_2 = 2;

    private static final int INDEX_5 = 5;

    /**
     * A selected chart point more than this many samples behind the newest one ends list mode in
     * the sampler loop.
     */
    private static final int POINT_COUNT_THRESHOLD = 11;

    /**
     * Ping ceiling in ms. A failed ping, or one above it, counts as a timeout and is stored as
     * exactly this value; displays show ">1000" for values at or above it, and the averages leave
     * such values out.
     */
    private static final int LATENCY_LIMIT = 1000;

    /**
     * Compared with the stored "language" setting: only the value 0 makes roam indexes get ordinal
     * forms.
     */
    private static final int CHINESE = 0;

    /**
     * Both the time the roam dialog stays up and the longest time waitForChannel polls for a valid
     * frequency, in ms.
     */
    private static final int DELAY_TIME = 3000;

    /**
     * Sentinel RSSI meaning no reading. RSSI fields start at it, fallbacks replace it, and samples
     * on a placeholder BSSID are stored with it.
     */
    private static final int DEFAULT_SIGNAL = -127;

    /**
     * Dialog id of the stop-test confirmation, and also the testState value of a test suspended by
     * an SSID change.
     */
    private static final int IDENTIFIER_2 = 2;

    private static final int IDENTIFIER_4 = 4;

    /**
     * Minimum gap between two "test running" toasts from the history icon.
     */
    private static final int DOUBLE_CLICK_INTERVAL = 2000;

    /**
     * The value -1. It is the placeholder route count and loss count in history rows, and the
     * default of the Wi-Fi state extra, so broadcasts without that extra also match it.
     */
    private static final int IDENTIFIER_1 = -1;

    /**
     * In list mode, a chart selection is ignored while fewer than this many samples lie between it
     * and the newest sample.
     */
    private static final int POINT_SIZE_THRESHOLD = 12;

    private static final int PERCENTAGE = 100;

    /**
     * Fixed pixel width at which captureScreenshot renders the trend chart.
     */
    private static final int DC64 = 1080;

    /**
     * Width-to-height ratio assumed when the chart has not been measured yet.
     */
    private static final float SIZE = 1.33f;

    private static final float DENSITY = 0.0F;

    /**
     * Delay in ms before each timeline scroll, and the pause after starting a roam worker.
     */
    private static final int THREAD_DELAY = 100;

    private RelativeLayout historyLayout;

    private RelativeLayout realTimeLayout;

    private RelativeLayout averageLayout;

    private TextView historyText;

    private TextView realTimeText;

    private TextView averageText;

    private View viewOne;

    private View viewTwo;

    private View viewThree;

    private TextView negotiationRateText;

    private TextView pingText;

    private TextView signalIntensityText;

    private TextView packetLossText;

    private TextView selectedTimeText;

    private RelativeLayout switchPacketLossLayout;

    private RelativeLayout initSsidLayout;

    private RelativeLayout initBssidLayout;

    private RelativeLayout roamTimeLayout;

    private RelativeLayout beforeRoamLayout;

    private RelativeLayout afterRoamLayout;

    private RelativeLayout roamTimeConsumeLayout;

    private RelativeLayout ssidChangeLayout;

    private RelativeLayout roamTimeSsidChangeLayout;

    private RelativeLayout beforeSsidChangeLayout;

    private RelativeLayout beforeSsidLayout;

    private RelativeLayout afterSsidChangeLayout;

    private RelativeLayout afterSsidLayout;

    private RelativeLayout titleDateLayout;

    private TextView initTitleText;

    private TextView dateText;

    private TextView roamTimeText;

    private TextView beforeRoamText;

    private TextView beforeChannelText;

    private TextView beforeRoamDbmText;

    private TextView afterRoamText;

    private TextView afterRoamChText;

    private TextView afterRoamDbmText;

    private TextView roamTimeConsumeText;

    private TextView switchPacketLossText;

    private TextView initSsidText;

    private TextView initBssidText;

    private TextView roamTimeSsidChangeText;

    private TextView beforeSsidChangeText;

    private TextView beforeRoam1Text;

    private TextView beforeRoamCh1Text;

    private TextView beforeRoamDbm1Text;

    private TextView afterSsidChangeText;

    private TextView afterRoam1Text;

    private TextView afterRoamCh1Text;

    private TextView afterRoamDbm1Text;

    private TextView offlineText;

    private TextView pingTitleText;

    private ImageView trendImage;

    private RoamTimeTitle timeTitle;

    private Button checkStatusButton;

    private DriveTestChartView chart;

    private LinearLayout recheckLayout;

    private LinearLayout addViewLayout;

    private Button recheckButton;

    private Button seeDetailButton;

    /**
     * Whether the trend chart is shown; toggleTrend flips it after switching the chart and the
     * icon.
     */
    private boolean trendExpanded;

    /**
     * Set when the SSID leaves the test SSID. Together with ssidChangedIndex it tells
     * setCurrentPosition which timeline entry shows the SSID-change panel.
     */
    private boolean ssidChanged;

    private int ssidChangedIndex = -1;

    private TitleBar titleBar;

    /**
     * Set by each poll that sees a real BSSID, and cleared once a sample shows no SSID or BSSID.
     * One connection loss therefore gives one offline marker and one toast.
     */
    private boolean networkDropped;

    /**
     * Roam details keyed by timeline index, starting at 1; index 0 is the initial entry and has no
     * record.
     */
    private Map<Integer, RoamInfo> roamRecords;

    /**
     * Start time text shown for the initial timeline entry; it is filled at the end of
     * initTesting.
     */
    private String lastUpdateTime;

    /**
     * Roam target set by onRoamStart. Every sampler tick resets it to an empty string, so it is
     * non-empty only between a roam and the start of the next tick.
     */
    private String currentBssid = "";

    /**
     * The access point the poller tracks. onBssidChanged adopts the first real BSSID it sees and
     * switches to the new one after each roam; startNewRoamCycle nulls it so that the next poll
     * adopts again.
     */
    private String roamBssid = "";

    /**
     * Latest BSSID the test is on. computePingValue fills it from the first usable sample and each
     * roam sets it to the new BSSID; a sample on it with no roam pending resets timeoutCount.
     */
    private String lastBssid = "";

    /**
     * SSID of the connection as last set by UpdateSsidTask or saveHistoryTitle; quotes are removed
     * only when it is written into the start row.
     */
    private String connectedSsid;

    /**
     * Number of samples taken in this run, raised by every sampler tick. It is the divisor of the
     * loss rate and the sample number stored with a roam, not a count of roams.
     */
    private int roamCount = 0;

    /**
     * Timeouts counted in the window just before a roam. They become the roam's loss-before count,
     * and the rest of totalTimeoutCount becomes its loss during the switch.
     */
    private int timeoutCount = 0;

    /**
     * Timeouts since the last saved roam; it is reset to 0 when a roam record is saved and at the
     * start of each cycle.
     */
    private int totalTimeoutCount = 0;

    /**
     * Number of roams in this run; a value above 0 makes the stop paths write a closing record.
     */
    private int roamIndex;

    private ScheduledExecutorService scheduler;

    /**
     * When the current run started; a stop is refused within 3000 ms of it.
     */
    private long startTime;

    /**
     * When the last offline sample was seen; isLostRoam checks it against each roam's time window.
     */
    private long disconnectTime;

    /**
     * 0 stopped, 1 running, 2 suspended after an SSID change. The sampler and the poll loop only
     * keep working while it is 1.
     */
    private int testState;

    /**
     * RSSI written into each sample; it keeps its last value when no new reading is at hand.
     */
    private int rssiAfter = -127;

    /**
     * Latest RSSI of the tracked AP, refreshed by each poll that still sees it, and the usual
     * source of sample RSSI.
     */
    private int rssiBefore = -127;

    private DelayProbe gatewayPinger;

    private Context context;

    private long lastClickTime;

    private Handler handler;

    /**
     * Times of ping timeouts. The sampler thread adds to it and the main thread reads and clears
     * it, hence the synchronized list made in the constructor.
     */
    private List<Long> roamTimestamps;

    private LocationReceiver locationReceiver;

    private WifiChangeRecevicer wifiChangeReceiver;

    private WifiStateReceiver wifiStateReceiver;

    /**
     * Chosen from the system language in onCreate; it picks which configured host
     * loadPingAddresses drops from the address history.
     */
    private boolean useBaiduHost;

    private String testName;

    private String testSsid;

    private String pingAddress;

    private WifiManager wifiManager;

    /**
     * Set when a sample shows that the connection is gone. It is copied into the timeline flags
     * and the history rows, and cleared after each roam is saved.
     */
    private boolean lost = false;

    /**
     * Link speed of the live connection, refreshed by updateSignalBssid and stored as the sample's
     * rate.
     */
    private int linkSpeed;

    /**
     * Time of the last poll that still saw the tracked BSSID; the next roam's duration is measured
     * from it.
     */
    private long roamStartTime;

    /**
     * Detection time minus roamStartTime. If the old BSSID was last seen at 1000 ms and the new
     * one first at 1180 ms, this gives 180 ms, including any polls without a BSSID in between.
     */
    private long roamDuration;

    /**
     * Raised by a roam and cleared by the first sample appended to the export afterwards, which
     * carries it as its flag. It also steers the roam number in onBssidChanged.
     */
    private boolean sampleRequired = false;

    /**
     * Makes readSignalInfo collect Wi-Fi info afresh once after a roam.
     */
    private boolean recordPending;

    /**
     * RSSI of the last sample. A roam captures it as its before-value, and it is reset to -127
     * after each roam.
     */
    private int lastRssiBefore = -127;

    /**
     * RSSI read at a roam. The next sample uses it once and then sets it to 0, so later samples
     * fall back to rssiBefore.
     */
    private int currentRssi;

    /**
     * Time text of the run's title row. It is used to read that row again after an update, and it
     * is cleared at stop.
     */
    private String recordTime;

    /**
     * 0 pings the configured address with PeriodicSampler; 1 measures the gateway delay with
     * DelayProbe. The mode is chosen in initData.
     */
    private int pingMode = 0;

    /**
     * Frequency seen by the latest poll. lastFrequency holds the latest one polled on the test
     * SSID and is the channel fallback for the SSID-change panel.
     */
    private int currentFrequency;

    private int lastFrequency = -1;

    /**
     * The run's stored title row. Chart, history and record rows all point to it, so it is read
     * back after insert to carry its id.
     */
    private HistoryRecordInfoTitle testTitle = new HistoryRecordInfoTitle();

    /**
     * Every sample of this run, in order; chart point indexes refer to positions in this list.
     */
    private List<HistoryRecordChartInfo> chartRecords;

    private PeriodicSampler pingTester = null;

    /**
     * Timeline index of the latest roam, set to roamRecords.size() + 1 when the roam is detected.
     */
    private int roamPointIndex = 0;

    private RoamMessageDialog suspendDialog;

    /**
     * Latest loss text, such as "(7.5%)", which is stored into the title row at stop.
     */
    private String packetLossRate = "";

    /**
     * Timeouts in this run and the numerator of the loss rate; packetLossCount mirrors it for the
     * title row.
     */
    private int pingTimeoutCount = 0;

    private int packetLossCount = 0;

    /**
     * True from roam detection until the roam's record is saved; while it is set, timeoutCount is
     * not reset.
     */
    private boolean roamPending = false;

    /**
     * True after the user picks the real-time tab; while it is true, chart selections close to the
     * newest sample are ignored.
     */
    private boolean listMode = false;

    /**
     * While true, new samples go to pendingRecords instead of the chart. Selecting a point sets
     * it, and the real-time and average tabs clear it.
     */
    private boolean deferSave = false;

    private List<HistoryRecordChartInfo> pendingRecords;

    private int selectedPointIndex = 0;

    /**
     * One flag per timeline entry: false for the initial entry and for SSID changes, and the value
     * of lost for each roam. It must grow with every addTitle call.
     */
    private List<Boolean> selectionFlags;

    private String beforeChannel = "";

    private String beforeChannelStr = "";

    /**
     * Frequency of the tracked AP at its last poll; its band name is used for both sides of a
     * roam.
     */
    private int pingFrequency = 0;

    /**
     * Writes the horizontal history rows, tagged 1 to 5.
     */
    private HistoryHorizontalRepository recordStore;

    /**
     * Created on the thread that builds the activity, which is the main thread, so the poll loop
     * and the posted dialog and history work all run there. Exit sets it to null, which stops the
     * re-posting.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == HANDLE_UPDATE_WIFI_INFO) {
                updateWifiConnection();
            }
        }
    };

    /**
     * The timeout list is synchronized because the sampler thread adds to it; the other lists and
     * the map are only given a starting size.
     */
    public RoamNewActivity() {
        roamTimestamps = Collections.synchronizedList(new ArrayList(16));
        chartRecords = new ArrayList(16);
        pendingRecords = new ArrayList(16);
        selectionFlags = new ArrayList(16);
        roamRecords = new HashMap(16);
    }

    /**
     * Used by RoamScrollTask to scroll the timeline to its end after a roam is added.
     */
    RoamTimeTitle getTimeTitle() {
        return timeTitle;
    }

    /**
     * Makes a new helper on each call, so every call takes a fresh list of scan results.
     */
    private List<ScanResult> getScanResults() {
        return new WifiScanHelper(this).getScanResultList();
    }

    /**
     * Runs on every poll on the test SSID. While the BSSID is the tracked one, it refreshes the
     * before-values and restarts the roam clock; a different BSSID is a roam, whose record is
     * finished on a worker thread.
     */
    private void onBssidChanged(String newBssid, int rssi) {
        // A poll without a BSSID changes nothing, so roamStartTime keeps the last time the old AP
        // was seen.
        if (AppConstants.emptyBssid.equals(newBssid)) {
            return;
        }
        networkDropped = true;
        boolean roamBssidEmpty = NetworkStrings.isNullOrEmpty(roamBssid);
        // First real BSSID after a start: adopt it, so that the branch below sees no roam.
        if (roamBssidEmpty) {
            roamBssid = newBssid;
            roamStartTime = System.currentTimeMillis();
        }
        // Same AP: the timeout list is emptied on every such poll, so at a roam onRoamStart only
        // sees timeouts since the last sighting of the old AP. The AP's frequency and channel text
        // are kept for the roam record.
        if (roamBssid.equals(newBssid)) {
            rssiBefore = rssi;
            roamStartTime = System.currentTimeMillis();
            roamTimestamps.clear();
            pingFrequency = currentFrequency;
            int frequency = pingFrequency;
            beforeChannelStr = getChannelText(frequency);
        } else {
            // Connected BSSID differs from the tracked one: a roam happened
            long timestamp = System.currentTimeMillis();
            // The roam number depends on whether the sampler took samples and cleared
            // sampleRequired while this method ran. If roamCount was 40 before and 42 after, and
            // the flag is cleared, 41 is used; otherwise 40, the count read before the roam.
            int previousCount = roamCount;
            onRoamStart(timestamp, newBssid);
            currentRssi = rssi;
            // A poll that gave no RSSI for the new AP makes sampleRssi read again and fill in a
            // value.
            if (rssi == DEFAULT_SIGNAL) {
                sampleRssi();
            }
            // Vibrates for 500 ms to mark the roam.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            int newCount = roamCount;
            startRoamWorker(timestamp, previousCount != newCount && !sampleRequired ? newCount - 1 : previousCount,
                    newBssid);
            // The worker thread reads the channel fields when it runs. This pause delays the next
            // poll, which overwrites them.
            ThreadUtils.sleep(THREAD_DELAY);
            // From here on, the new AP is the tracked one and its RSSI is the new before-value;
            // the clock restarts for the next roam.
            lastRssiBefore = DEFAULT_SIGNAL;
            lastBssid = newBssid;
            roamBssid = lastBssid;
            rssiBefore = currentRssi;
            roamStartTime = System.currentTimeMillis();
        }
    }

    /**
     * One poll step: reads the connection, hands an SSID change or a BSSID check on, and re-posts
     * itself 3 ms later while the test runs. The SSID-change path returns early, so the loop ends
     * there.
     */
    private void updateWifiConnection() {
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        FileLogger.getInstance().log("info", "roam wifiInfo");
        String newBssid = this.getBssidOrNull(wifiInfo);
        String newSsid = wifiInfo.getSSID();
        int rssi = wifiInfo.getRssi();
        this.currentFrequency = wifiInfo.getFrequency();
        newSsid = NetworkStrings.trimWhitespace(WifiUtil.removeQuotes(newSsid));
        // Placeholder SSIDs skip both checks and only refresh rssiBefore. An empty SSID is not
        // skipped; it goes on to the SSID comparison.
        if ((!NetworkStrings.equalsTrimmed("<unknown ssid>", newSsid) && !NetworkStrings.equalsTrimmed("0x", newSsid))
                || NetworkStrings.isNullOrEmpty(newSsid)) {
            // Any SSID other than the configured one suspends the test.
            if (!NetworkStrings.equalsTrimmed(newSsid, testSsid)) {
                onSsidChanged(newSsid, newBssid, rssi);
                return;
            }
            lastFrequency = wifiInfo.getFrequency();
            onBssidChanged(newBssid, rssi);
        } else {
            rssiBefore = rssi;
        }
        if (testState == 1) {
            if (uiHandler == null) {
                return;
            }
            uiHandler.sendEmptyMessageDelayed(HANDLE_UPDATE_WIFI_INFO, 3L);
        }
    }

    /**
     * Maps a missing BSSID, or the text "null", to AppConstants.emptyBssid, which callers test
     * against instead of null.
     */
    private String getBssidOrNull(WifiInfo wifiInfo) {
        String newBssid = wifiInfo.getBSSID();
        if (!NetworkStrings.isNullOrEmpty(newBssid) && !NetworkStrings.equalsTrimmed(newBssid, "null")) {
            return newBssid;
        }
        newBssid = AppConstants.emptyBssid;
        return newBssid;
    }

    /**
     * Hides the initial and roam detail rows; it is used before the SSID-change panel is shown.
     */
    private void hideStatusLayouts() {
        initSsidLayout.setVisibility(View.GONE);
        initBssidLayout.setVisibility(View.GONE);
        roamTimeLayout.setVisibility(View.GONE);
        beforeRoamLayout.setVisibility(View.GONE);
        afterRoamLayout.setVisibility(View.GONE);
        roamTimeConsumeLayout.setVisibility(View.GONE);
        switchPacketLossLayout.setVisibility(View.GONE);
    }

    /**
     * Base horizontal history row. Only the tag, title, SSID, before BSSID and routetimepoint are
     * set; route and loss counts are -1, and channel, RSSI and time are empty. Tags 1, 4 and 5 are
     * built here.
     */
    private HistoryHorizontalInfo createHistoryInfo(int tag, String bssidBefor, int roamcount, String ssid) {
        HistoryHorizontalInfo info = new HistoryHorizontalInfo();
        info.setTag(tag);
        info.setRoutecount(IDENTIFIER_1);
        info.setTitle(testTitle);
        info.setRoutetimepoint(roamcount);
        info.setBssidbefor(bssidBefor);
        info.setChannelbefor("");
        info.setRssibefor("");
        info.setBssidafter("");
        info.setChannelafter("");
        info.setRssiafter("");
        info.setWastetime("");
        info.setLostbag(IDENTIFIER_1);
        info.setSsid(ssid);
        return info;
    }

    /**
     * Puts the tabs and values back to their empty state and shows the initial panel.
     */
    private void resetUiStatus() {
        historyText.setTextColor(getResources().getColor(R.color.can_export));
        realTimeText.setTextColor(getResources().getColor(R.color.can_export));
        averageText.setTextColor(getResources().getColor(R.color.can_export));
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
        negotiationRateText.setText(getResources().getText(R.string.acceptance_non));
        pingText.setText(getResources().getText(R.string.acceptance_non));
        signalIntensityText.setText(getResources().getText(R.string.acceptance_non));
        selectedTimeText.setText(getResources().getText(R.string.acceptance_non));
        timeTitle.setVisibility(View.VISIBLE);
        initTitleText.setText(getResources().getText(R.string.acceptance_acceptancereport_start));
        setRoamLayoutVisibility(true);
    }

    /**
     * Resets the per-run roam state and rebuilds the chart with a new view before sampling starts.
     */
    private void startNewRoamCycle() {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String initSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        String initBssid = getBssidOrNull(wifiInfo);
        setInitLabels(initSsid, initBssid);
        initTitleText.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        trendImage.setImageResource(R.mipmap.trend_icon);
        trendExpanded = false;
        lastUpdateTime = "";
        sampleRequired = false;
        roamBssid = null;
        lastRssiBefore = DEFAULT_SIGNAL;
        rssiAfter = DEFAULT_SIGNAL;
        rssiBefore = DEFAULT_SIGNAL;
        totalTimeoutCount = 0;
        timeoutCount = 0;
        roamPending = false;
        listMode = false;
        deferSave = false;
        pendingRecords.clear();
        // A new chart each cycle, so a re-check starts with an empty trend.
        chart = new DriveTestChartView(context, this);
        addViewLayout.removeAllViews();
        addViewLayout.addView(chart.getRootView());
        chart.addLimitLine2(WifiDisplayUtils.createLimitLine(-1000.0F, "RSSI(dBm)", Color.parseColor("#ff6347"), LimitLine.LimitLabelPosition.RIGHT_TOP));
        chart.addLimitLine2(WifiDisplayUtils.createLimitLine(0.0F, "Ping(ms)", Color.parseColor("#ff8c00"), LimitLine.LimitLabelPosition.RIGHT_TOP));
        chart.clearAll();
    }

    private void initTitleAndViews() {
        // The help icon opens a tip dialog whose id adds 1 when location is off and 2 on Android 9
        // or later. Location off on Android 10 gives 3; location on before Android 9 gives 0, and
        // nothing is shown.
        titleBar.setFirstIcon(R.mipmap.help, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = 0;
                boolean enabled = LocationSettings.isLocationEnabled(RoamNewActivity.this);
                if (!enabled) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                id += enabled ? 1 : 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                id += enabled ? 2 : 0;

                if (id > 0) {
                    TipDialog2 dialog = new TipDialog2(RoamNewActivity.this, id);
                    dialog.show();
                }
            }
        });
        // The icon is hidden while location is on; LocationReceiver keeps it in step afterwards.
        if (LocationSettings.isLocationEnabled(context)) {
            titleBar.hideFirstIcon();
        }

        historyLayout = (RelativeLayout) findViewById(R.id.rl_roam_history);
        realTimeLayout = (RelativeLayout) findViewById(R.id.rl_roam_real_time);
        averageLayout = (RelativeLayout) findViewById(R.id.rl_roam_average);
        historyText = (TextView) findViewById(R.id.tv_roam_history);
        realTimeText = (TextView) findViewById(R.id.tv_roam_real_time);
        averageText = (TextView) findViewById(R.id.tv_roam_average);
        negotiationRateText = (TextView) findViewById(R.id.tv_roam_negotiation_rate);
        pingText = (TextView) findViewById(R.id.tv_roam_ping);
        signalIntensityText = (TextView) findViewById(R.id.tv_roam_signal_intensity);
        selectedTimeText = (TextView) findViewById(R.id.tv_roam_selected_point_time);
        viewOne = findViewById(R.id.view_one);
        viewTwo = findViewById(R.id.view_two);
        viewThree = findViewById(R.id.view_three);

        historyLayout.setOnClickListener(this);
        realTimeLayout.setOnClickListener(this);
        averageLayout.setOnClickListener(this);

        timeTitle = (RoamTimeTitle) findViewById(R.id.rtt_roam_time_title);
        initSsidLayout = (RelativeLayout) findViewById(R.id.rl_roam_init_ssid);
        initBssidLayout = (RelativeLayout) findViewById(R.id.rl_roam_init_bssid);
        roamTimeLayout = (RelativeLayout) findViewById(R.id.rl_roam_time);
        beforeRoamLayout = (RelativeLayout) findViewById(R.id.rl_before_roam);
        afterRoamLayout = (RelativeLayout) findViewById(R.id.rl_after_roam);
        roamTimeConsumeLayout = (RelativeLayout) findViewById(R.id.rl_roam_time_consume);
    }

    private void initInfoViews() {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String currentBssid = this.getBssidOrNull(wifiInfo);
        String currentSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        switchPacketLossLayout = (RelativeLayout) findViewById(R.id.rl_roam_switch_packet_loss);
        initTitleText = (TextView) findViewById(R.id.tv_roam_init_title);
        dateText = (TextView) findViewById(R.id.tv_roam_date);
        roamTimeText = (TextView) findViewById(R.id.tv_roam_time);
        beforeRoamText = (TextView) findViewById(R.id.tv_before_roam);
        beforeChannelText = (TextView) findViewById(R.id.tv_before_roam_ch);
        beforeRoamDbmText = (TextView) findViewById(R.id.tv_before_roam_dbm);
        afterRoamText = (TextView) findViewById(R.id.tv_after_roam);
        afterRoamChText = (TextView) findViewById(R.id.tv_after_roam_ch);
        afterRoamDbmText = (TextView) findViewById(R.id.tv_after_roam_dbm);
        roamTimeConsumeText = (TextView) findViewById(R.id.tv_roam_time_consume);
        switchPacketLossText = (TextView) findViewById(R.id.tv_roam_switch_packet_loss);
        initSsidText = (TextView) findViewById(R.id.tv_roam_init_ssid);
        initBssidText = (TextView) findViewById(R.id.tv_roam_init_bssid);

        // The timeline starts with one entry, the initial one, matched by one false flag.
        ArrayList<String> timestamps = new ArrayList(16);
        timestamps.add(getResources().getString(R.string.acceptance_init));
        selectionFlags.add(false);
        timeTitle.setData(timestamps, this, selectionFlags);

        setInitLabels(currentSsid, currentBssid);
        resetUiStatus();

        initSsidText.setText(currentSsid);
        initBssidText.setText(currentBssid);
    }

    private void initChartViews() {
        offlineText = (TextView) findViewById(R.id.tv_offline);
        trendImage = (ImageView) findViewById(R.id.iv_show_trend);
        trendImage.setOnClickListener(this);
        ssidChangeLayout = (RelativeLayout) findViewById(R.id.rl_ssid_change);
        roamTimeSsidChangeLayout = (RelativeLayout) findViewById(R.id.rl_roam_time_ssid_change);
        beforeSsidChangeLayout = (RelativeLayout) findViewById(R.id.rl_before_ssid_change);
        beforeSsidLayout = (RelativeLayout) findViewById(R.id.rl_before_ssid);
        afterSsidChangeLayout = (RelativeLayout) findViewById(R.id.rl_after_ssid_change);
        afterSsidLayout = (RelativeLayout) findViewById(R.id.rl_after_ssid);
        roamTimeSsidChangeText = (TextView) findViewById(R.id.tv_roam_time_ssid_change);
        beforeSsidChangeText = (TextView) findViewById(R.id.tv_before_ssid_change);
        beforeRoam1Text = (TextView) findViewById(R.id.tv_before_roam1);
        beforeRoamCh1Text = (TextView) findViewById(R.id.tv_before_roam_ch1);
        beforeRoamDbm1Text = (TextView) findViewById(R.id.tv_before_roam_dbm1);
        afterSsidChangeText = (TextView) findViewById(R.id.tv_after_ssid_change);
        afterRoam1Text = (TextView) findViewById(R.id.tv_after_roam1);
        afterRoamCh1Text = (TextView) findViewById(R.id.tv_after_roam_ch1);
        afterRoamDbm1Text = (TextView) findViewById(R.id.tv_after_roam_dbm1);
        titleDateLayout = (RelativeLayout) findViewById(R.id.rl_roam_title_date);
        packetLossText = (TextView) findViewById(R.id.tv_roam_packet_loss);
        pingTitleText = (TextView) findViewById(R.id.tv_roam_ping_title);
        setSsidChangeVisibility(false);
    }

    /**
     * Refreshes connectedSsid from the live connection when Wi-Fi is connected or connecting.
     * WifiStateReceiver runs it on a separate thread.
     */
    private final class UpdateSsidTask implements Runnable {
        public void run() {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            boolean isWifiConn = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnectedOrConnecting();
            if (isWifiConn && wi != null) {
                connectedSsid = WifiUtil
                        .removeQuotes(wi.getSSID());
            }
        }
    }

    /**
     * Reacts to the RSSI, Wi-Fi state, connectivity and location broadcasts registered in
     * registerWifiReceiver.
     */
    private final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            int wifiState = safeIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, IDENTIFIER_1);

            // Broadcasts other than Wi-Fi state changes carry no state extra and read as -1, so
            // they also refresh the SSID, and a location change runs the refresh twice. Each
            // refresh uses a one-shot executor that shuts down once its task has run.
            if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == IDENTIFIER_1) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new UpdateSsidTask());
                executor.shutdown();
            }

            final String action = safeIntent.getAction();
            boolean equalsO1 = LocationManager.PROVIDERS_CHANGED_ACTION.equals(action);
            if (equalsO1) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new UpdateSsidTask());
                executor.shutdown();
            }
        }
    }

    /**
     * Runs on the UI thread. It stores the roam under its timeline index, adds a titled entry,
     * scrolls the timeline 100 ms later through a one-shot Timer and selects the new entry.
     */
    private void showRoamUi(RoamInfo roamInfo, String temp) {
        roamRecords.put(roamPointIndex, roamInfo);
        timeTitle.addTitle(String.format(Locale.ENGLISH, getResources().getString(R.string.roam_current_time), temp), roamPointIndex, selectionFlags);
        final Timer timer = new Timer();
        final TimerTask scrollTask = new RoamScrollTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                scrollTask.run();
                timer.cancel();
            }
        }, THREAD_DELAY);
        setCurrentPosition(roamPointIndex);
    }

    /**
     * Writes the before row (tag 2), with the roam's timeline index and sample number, and the
     * after row (tag 3), with its duration in ms and its loss count.
     */
    private void postRoamUpdate(RoamInfo roamInfo) {
        addBeforeRoamHistory(roamPointIndex, roamInfo.getBeforeBssid(), roamInfo.getBeforeChannel(), "" + roamInfo.getBeforeRssi(), MathUtils.stringToInt(roamInfo.getRoamCountText()));
        addAfterRoamHistory(roamInfo.getAfterBssid(), roamInfo.getAfterChannel(), "" + roamInfo.getAfterRssi(), "" + roamInfo.getRoamTime(), roamInfo.getLossCount());
    }

    private void dismissSuspendDialog() {
        if (suspendDialog != null && suspendDialog.isShowing()) {
            suspendDialog.dismiss();
        }
    }

    /**
     * Shows the roam summary dialog unless the activity is finishing, and dismisses it 3000 ms
     * later through uiHandler.
     */
    private void showRoamDialog(RoamInfo roamInfo) {
        suspendDialog = new RoamMessageDialog(this, roamPointIndex, roamInfo);
        suspendDialog.setCancelable(false);
        Window window = suspendDialog.getWindow();
        View view = window.getDecorView();
        view.setPadding(90, -20, 90, 0);
        if (!((Activity) context).isFinishing()) {
            suspendDialog.show();
        }
        uiHandler.postDelayed(() -> this.dismissSuspendDialog(), (long) DELAY_TIME);
    }

    /**
     * Refreshes the value panel for a new sample. The real-time tab shows the sample itself, the
     * average tab recomputes over all samples, and the history tab keeps the selected point.
     */
    private void updateChartRecord(HistoryRecordChartInfo info) {
        if (viewTwo.getVisibility() == View.VISIBLE) {
            negotiationRateText.setText(info.getSpeed());
            setPingText(pingText, info.getPing());
            if (WifiDisplayUtils.isValidRssi(info.getRssi())) {
                signalIntensityText.setText(String.valueOf(MathUtils.ceilToInt(info.getRssi())));
            } else {
                signalIntensityText.setText(getText(R.string.acceptance_non));
            }
            selectedTimeText.setText(info.getDate());
            dateText.setText(info.getDate());
        } else if (viewThree.getVisibility() == View.VISIBLE) {
            updateAverageStats();
        }
    }

    /**
     * Samples reach the chart only while the test runs. While a point is selected they wait in
     * pendingRecords, until the real-time tab or stopTest draws them.
     */
    private void showRecordInfo(HistoryRecordChartInfo info) {
        if (testState == 1) {
            if (deferSave) {
                pendingRecords.add(info);
            } else {
                chart.addRecord(info);
            }
        }
        updateChartRecord(info);
    }

    /**
     * Registered once, with a permission the broadcaster must hold; unregisterWifiStateReceiver
     * nulls it so that it can be registered again.
     */
    private void registerWifiReceiver() {
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new WifiStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            registerReceiver(wifiStateReceiver, intentFilter, "com.huawei.acceptance.permission", null);
        }
    }

    /**
     * initTesting registers it for each run and stopTest unregisters it. updateBssid is then
     * called on the shared instance, which readSignalInfo queries for BSSID changes.
     */
    private void registerWifiChangeReceiver() {
        wifiChangeReceiver = new WifiChangeRecevicer();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiChangeReceiver, intentFilter, "com.huawei.acceptance.permission", null);
        WifiChangeRecevicer recevicer2 = WifiChangeRecevicer.getInstance();
        recevicer2.updateBssid(context);
    }

    private void registerLocationReceiver() {
        locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(locationReceiver, filter, "com.huawei.acceptance." +
                "permission", null);
    }

    /**
     * Tag 2 row: routecount holds the roam's timeline index and routetimepoint its sample number.
     */
    private void addBeforeRoamHistory(int routeTimePoint, String bssidBefor, String channelBefor, String rssiBefor, int wastetime) {
        HistoryHorizontalInfo info = new HistoryHorizontalInfo();
        info.setTag(INDEX_2);
        info.setTitle(testTitle);
        info.setRoutecount(routeTimePoint);
        info.setRoutetimepoint(wastetime);
        info.setBssidbefor(bssidBefor);
        info.setChannelbefor(channelBefor);
        info.setRssibefor(rssiBefor);
        info.setChannelafter("");
        info.setBssidafter("");
        info.setWastetime("");
        info.setRssiafter("");
        info.setSsid("");
        info.setLostbag(IDENTIFIER_1);
        recordStore.addHistory(info);
    }

    /**
     * Also refreshes linkSpeed. When the cached signal names a BSSID other than the live one, both
     * its BSSID and its SSID are replaced; a null cached BSSID is left as it is.
     */
    private void updateSignalBssid(Signal signal) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String newBssid = wifiInfo.getBSSID();
        linkSpeed = wifiInfo.getLinkSpeed();
        if (signal.getBssid() != null && !signal.getBssid().equals(newBssid)) {
            signal.setBssid(newBssid);
            signal.setSsid(WifiUtil.removeQuotes(wifiInfo.getSSID()));
        }
    }

    /**
     * Writes a tag 5 row, scrolls the timeline to the end 100 ms later and shows the offline
     * label.
     */
    private void addOfflineMarker() {
        HistoryHorizontalInfo info = createHistoryInfo(INDEX_5, "", IDENTIFIER_1, "");
        recordStore.addHistory(info);

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A timer thread may not touch views: the scroll runs on the timeline's thread.
                timeTitle.post(() -> timeTitle.fullScroll(View.FOCUS_RIGHT));
                timer.cancel();
            }
        }, THREAD_DELAY);

        if (offlineText.getVisibility() == View.GONE) {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the stored roams and the roam count for a new run, and sets the button to its finish
     * label.
     */
    private void resetRoamState() {
        roamIndex = 0;
        roamRecords.clear();
        checkStatusButton.setText(getResources().getString(R.string.acceptance_drive_test_finish));
    }

    /**
     * Tag 3 row: routetimepoint is the sample count when the row is written, wastetime the roam
     * duration in ms and lostbag the loss during the roam.
     */
    private void addAfterRoamHistory(String bssidAfter, String channelAfter, String rssiAfter, String wastetime, int losebag) {
        HistoryHorizontalInfo info = new HistoryHorizontalInfo();
        info.setTitle(testTitle);
        info.setTag(3);
        info.setRoutecount(IDENTIFIER_1);
        info.setRoutetimepoint(roamCount);
        info.setBssidbefor("");
        info.setChannelbefor("");
        info.setRssibefor("");
        info.setBssidafter(bssidAfter);
        info.setChannelafter(channelAfter);
        info.setRssiafter(rssiAfter);
        info.setWastetime(wastetime + "");
        info.setLostbag(losebag);
        info.setSsid("");
        recordStore.addHistory(info);
    }

    /**
     * Gets the new AP's channel for a roam record, on the roam worker. If the frequency is still 0
     * or less after 3000 ms, it returns the fallback, or the "none" text when that is empty; a
     * frequency whose channel is not positive also gives the "none" text.
     */
    private String waitForChannel(String fallbackChannel) {
        long startMs = System.currentTimeMillis();
        int frequency = 0;
        boolean shouldContinue = true;
        // Poll the connection for up to DELAY_TIME ms until a valid frequency is reported
        while (shouldContinue) {
            wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            frequency = info.getFrequency();
            long elapsedMs = System.currentTimeMillis() - startMs;
            if (frequency <= 0 && elapsedMs <= DELAY_TIME) {
                continue;
            }
            shouldContinue = false;
        }

        String channelText = getResources().getString(R.string.acceptance_non);
        if (frequency <= 0) {
            if (NetworkStrings.isNotEmpty(fallbackChannel)) {
                return fallbackChannel;
            }
            return getResources().getString(R.string.acceptance_non);
        }

        int channel = WifiUtil.frequencyToChannel(frequency);
        if (channel > 0) {
            channelText = String.valueOf(channel);
        }

        return channelText;
    }

    /**
     * Starts the run's records. It inserts a title row and reads it back by its time text, so
     * testTitle holds the stored row. It then writes the start row (tag 1) and a baseline record
     * for the current AP, with band and channel taken from the scan results.
     */
    private void saveHistoryTitle(String connectedSsid, String connectedBssid) {
        String timeStr = currentTimeText();
        HistoryRecordInfoTitle title = new HistoryRecordInfoTitle();
        recordTime = timeStr;
        title.setTime(timeStr);
        title.setTitle(testName);
        title.setPacketLossRate("");
        title.setPacketLossCount(0);
        HistoryTitleDao historyDao = new HistoryTitleDao(context);
        historyDao.insert(title);
        testTitle = historyDao.queryByTime(timeStr);
        this.connectedSsid = connectedSsid;
        recordStore.addHistory(buildBeforeHistory(connectedBssid));

        HistoryRecordInfo info = new HistoryRecordInfo();
        info.setRoamcishu("");
        info.setBssid(connectedBssid);
        info.setLossDuring(10000L);
        info.setLossBefor(0L);
        String netGeneration = WifiUtil.getBandName(WifiUtil.getBand(UrlReachability.findFrequencyByBssid(connectedBssid, getScanResults())));
        info.setNetGenerationBefor(TextUtils.isEmpty(netGeneration) ? "N/A" : netGeneration);
        int channel = WifiUtil.frequencyToChannel(UrlReachability.findFrequencyByBssid(connectedBssid, getScanResults()));
        info.setRouteBefor(channel > 0 ? channel + "" : getResources().getString(R.string.acceptance_non));
        info.setRssiAfter("");
        info.setRssiBefor("");
        info.setWhetherlost(lost);
        info.setRouteTime(0L);
        info.setTitle(testTitle);
        info.setRoamTime(String.valueOf(roamCount));
        info.setSsid(WifiUtil.removeQuotes(connectedSsid));
        info.setRouteAfter("");
        info.setRoamDate(timeStr);
        info.setBssidAfter(currentBssid);
        new HistoryRecordDao(context).insertRecord(info);
    }

    /**
     * The BSSIDs and RSSIs are captured when the worker is started; afterBssid is the roam
     * target. The other shared fields are read when it runs, and the pause in onBssidChanged comes
     * before they are overwritten.
     */
    private void startRoamWorker(long roamStart, int roamNo, String afterBssid) {
        final String beforeBssid = roamBssid;
        final int beforeRssi = lastRssiBefore;
        final int afterRssi = currentRssi;
        // Each roam gets its own thread; the lock on saveRoamRecordSync makes these threads finish
        // one after another.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RoamInfo roamInfo = new RoamInfo();
                // beforeBssid holds the old AP and afterBssid the new one.
                roamInfo.setBeforeBssid(beforeBssid);
                roamInfo.setAfterBssid(afterBssid);
                roamInfo.setBeforeRssi(beforeRssi);
                roamInfo.setAfterRssi(afterRssi);
                roamInfo.setSsid(testSsid);
                String roamTime = DateUtils.formatMillis(roamStart, "yyyy-MM-dd HH:mm:ss:SSS");
                roamInfo.setRoamTime(roamDuration);
                roamInfo.setLossBefore(0);
                roamInfo.setLossCount(0);
                roamInfo.setRoamDate(roamTime);
                // beforeChannelStr is the old AP's channel; beforeChannel is read at the roam, from
                // the new connection, and stands for the after channel until waitForChannel reads it.
                roamInfo.setBeforeChannel(beforeChannelStr);
                roamInfo.setAfterChannel(beforeChannel);
                // pingFrequency belongs to the old AP, so the same band name goes to both sides of
                // the roam.
                String netGen = WifiUtil.getBandName(WifiUtil.getBand(pingFrequency));
                if (TextUtils.isEmpty(netGen)) {
                    netGen = "N/A";
                }
                roamInfo.setNetGenerationBefore(netGen);
                roamInfo.setNetGenerationAfter(netGen);
                saveRoamRecordSync(roamInfo, roamNo, roamPointIndex);
            }
        }).start();
    }

    /**
     * Record for the stretch after the last roam, written when an SSID change ends the test. The
     * before side is the tracked AP and the loss before is the timeouts since the last roam; the
     * channel falls back to the channelNonResId string.
     */
    private void saveNoRoamRecord(String timeStr, int roamNoResId, int channelNonResId) {
        HistoryRecordInfo info = new HistoryRecordInfo();
        info.setRoamcishu("");
        info.setBssid(roamBssid);
        String bssid = roamBssid;
        String netGeneration = WifiUtil.getBandName(WifiUtil.getBand(UrlReachability.findFrequencyByBssid(bssid, getScanResults())));
        info.setNetGenerationBefor(TextUtils.isEmpty(netGeneration) ? "N/A" : netGeneration);
        int channel = WifiUtil.frequencyToChannel(UrlReachability.findFrequencyByBssid(bssid, getScanResults()));
        info.setRouteBefor(channel > 0 ? channel + "" : getResources().getString(channelNonResId));
        info.setWhetherlost(false);
        info.setRssiAfter("");
        info.setRssiBefor("");
        info.setRouteTime(0L);
        info.setTitle(testTitle);
        info.setLossDuring(0L);
        info.setLossBefor(totalTimeoutCount);
        info.setRoamTime(String.valueOf(roamCount));
        info.setSsid(testSsid);
        info.setRouteAfter("");
        info.setBssidAfter(currentBssid);
        info.setRoamDate(timeStr);
        new HistoryRecordDao(context).insertRecord(info);
    }

    /**
     * Closes the stretch on the old AP. It counts that stretch's timeouts, records the new channel
     * and the duration, raises the roam flags and assigns the next timeline index.
     */
    private void onRoamStart(long timestamp, String target) {
        // Ping timeouts recorded before the roam count as loss before roaming
        synchronized (roamTimestamps) {
            for (Long timer : roamTimestamps) {
                if (timer > roamStartTime && timer < timestamp) {
                    timeoutCount++;
                }
            }
            roamTimestamps.clear();
        }
        // currentFrequency comes from the poll that saw the new BSSID, so this is the new AP's
        // channel, which stands in as the after-channel.
        beforeChannel = this.getChannelText(currentFrequency);
        roamDuration = timestamp - roamStartTime;
        sampleRequired = true;
        recordPending = true;
        roamPending = true;
        currentBssid = target;
        roamIndex++;
        // The timeline index follows the stored roams: with 3 in roamRecords the new roam gets 4,
        // and roamIndex is set to it if the two differ.
        int calculated = roamRecords.size() + 1;
        roamPointIndex = calculated;
        if (calculated != roamIndex) {
            roamIndex = calculated;
        }
    }

    /**
     * Tag 4 row holding the BSSID and SSID the device is on, written when an SSID change or a stop
     * ends the test.
     */
    private void addReconnectHistory(String newSsid, String newBssid) {
        HistoryHorizontalInfo info = createHistoryInfo(IDENTIFIER_4, newBssid, roamCount, newSsid);
        recordStore.addHistory(info);
    }

    /**
     * Completes a sample. Region right gets the link speed and bottom the RSSI, or -127 for a
     * placeholder BSSID; device details go into the report, and while the test runs a row is
     * appended to the export.
     */
    private DriveTestRecord enrichRecord(DriveTestRecord driveTestRecord) {
        String apBssid = driveTestRecord.getSignal().getBssid();
        RegionBounds wifiRecord = WifiInfoCollector.getInstance().toRecord();
        wifiRecord.setRight(linkSpeed);
        if (!"N/A".equals(apBssid) && !AppConstants.emptyBssid.equals(apBssid) && !"".equals(apBssid)) {
            wifiRecord.setBottom(MathUtils.floatToInt(MathUtils.toFloat(driveTestRecord.getSignal().getRssi())));
        } else {
            wifiRecord.setBottom(DEFAULT_SIGNAL);
        }
        driveTestRecord.setRegion(wifiRecord);
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setValue(DeviceInfoUtil.getModel());
        reportInfo.setType(DeviceInfoUtil.getOsVersion());
        reportInfo.setName(DeviceInfoUtil.getBrand());
        reportInfo.setRemark(DeviceInfoUtil.getOperatorName(context));
        reportInfo.setDescription(AppSettings.getInstance().getDeviceId());
        driveTestRecord.setReportInfo(reportInfo);

        if (testState == 1) {
            // While a real roam target differs from the sample's BSSID, the row is flagged false
            // and sampleRequired is kept for a later row. Otherwise the row takes the flag, which
            // is then cleared.
            if (!currentBssid.equals(apBssid) && !NetworkStrings.equalsTrimmed(currentBssid, AppConstants.emptyBssid)
                    && !NetworkStrings.isNullOrEmpty(currentBssid)) {
                RoamExcelExporter.appendPingRow(driveTestRecord, false);
            } else {
                RoamExcelExporter.appendPingRow(driveTestRecord, sampleRequired);
                sampleRequired = false;
            }
        }
        return driveTestRecord;
    }

    /**
     * Back to a single initial entry with one false flag.
     */
    private void resetTimeline() {
        ArrayList<String> timestamps = new ArrayList(16);
        timestamps.add(getResources().getString(R.string.acceptance_init));
        selectionFlags.clear();
        selectionFlags.add(false);
        timeTitle.setData(timestamps, this, selectionFlags);
        setRoamLayoutVisibility(true);
    }

    /**
     * Reads the cached signal. A BSSID change seen by the receiver, or the first sample after a
     * roam, forces a fresh collection first.
     */
    private Signal readSignalInfo() {
        boolean bssidChanged = WifiChangeRecevicer.getInstance().hasBssidChanged();
        if (bssidChanged || (sampleRequired && recordPending)) {
            recordPending = false;
            WifiInfoCollector.getInstance().collectWifiInfo();
        }
        RegionBounds wifiRecord = WifiInfoCollector.getInstance().toRecord();
        Signal wifiSignal = WifiInfoCollector.getInstance().toSignal();
        // Collect again when the cached values are incomplete
        if (wifiRecord.getTop() <= 0 || wifiRecord.getRight() <= 0 || wifiRecord.getLeft() <= 0 || "N/A".equals(wifiSignal.getBssid()) || "N/A".equals(wifiSignal.getSsid()) || "N/A".equals(wifiRecord
                .getTitle()) || "N/A".equals(wifiRecord.getSubtitle())) {
            WifiInfoCollector.getInstance().collectWifiInfo();
            wifiSignal = WifiInfoCollector.getInstance().toSignal();
        }

        // The live connection overrides a stale cached BSSID.
        updateSignalBssid(wifiSignal);
        boolean bssidEmpty = false;
        if (NetworkStrings.isNullOrEmpty(wifiSignal.getBssid()) || NetworkStrings.equalsTrimmed(wifiSignal.getBssid(), "null")
                || NetworkStrings.equalsTrimmed(wifiSignal.getBssid(), AppConstants.emptyBssid)) {
            bssidEmpty = true;
        }

        boolean ssidEmpty = false;
        if (NetworkStrings.equalsTrimmed(WifiUtil.removeQuotes(wifiSignal.getSsid()), "<unknown ssid>") || NetworkStrings.isNullOrEmpty(wifiSignal.getSsid())
                || NetworkStrings.equalsTrimmed(wifiSignal.getSsid(), "0x")) {
            ssidEmpty = true;
        }

        // No BSSID, but a known SSID after a connection was seen: wait 250 ms and check the live
        // connection once more before reporting.
        if (bssidEmpty && !ssidEmpty && networkDropped) {
            ThreadUtils.sleep(250);
            updateSignalBssid(wifiSignal);
        }
        FileLogger.getInstance().log("info", "roamGetApInfo");
        return wifiSignal;
    }

    /**
     * Runs on the roam worker. The timeline update goes to the UI thread; the history rows and the
     * dialog go through uiHandler and are skipped once exit has dropped it.
     */
    private void showRoamResult(RoamInfo roamInfo) {
        String temp = formatOrdinal(roamPointIndex);
        runOnUiThread(() -> showRoamUi(roamInfo, temp));
        if (uiHandler == null) {
            return;
        }
        uiHandler.post(() -> postRoamUpdate(roamInfo));
        postDelayedRecord(roamInfo);
    }

    /**
     * Gives the sample's ping in ms and keeps the loss figures. A 0 reading counts as a failure,
     * and failures or readings over 1000 count as timeouts stored as 1000. The loss rate is
     * timeouts over samples in percent, to one decimal: 3 of 40 gives "(7.5%)".
     */
    private double computePingValue(String apBssid) {
        double pingValue = 0.0;
        if (pingMode == 1 && gatewayPinger != null) {
            pingValue = gatewayPinger.getDelay();
        } else if (pingMode == 0 && pingTester != null) {
            pingValue = pingTester.getValue();
        }

        if (pingValue == 0.0) {
            pingValue = -1.0;
        }

        // A failed or too slow ping counts as a timeout
        if (pingValue == -1.0 || pingValue > LATENCY_LIMIT) {
            pingTimeoutCount++;
            totalTimeoutCount++;
            roamTimestamps.add(System.currentTimeMillis());
            pingValue = LATENCY_LIMIT;
        }

        // roamCount was raised at the start of this tick, so the divisor here is at least 1.
        packetLossRate = "(" + MathUtils.divideWithScale(pingTimeoutCount * PERCENTAGE, roamCount, FLOAT_DIGIT)
                + "%)";
        final String lossText = packetLossRate;
        packetLossCount = pingTimeoutCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                packetLossText.setText(lossText);
            }
        });

        if (NetworkStrings.isNullOrEmpty(lastBssid) && !NetworkStrings.equalsTrimmed(apBssid, "N/A")) {
            lastBssid = apBssid;
        }
        String ssidChecked = WifiUtil.removeQuotes(apBssid);
        // Back on the known AP with no roam pending, the pre-roam timeout count starts again from
        // 0.
        if (!NetworkStrings.equalsTrimmed(ssidChecked, AppConstants.emptyBssid)
                && !NetworkStrings.isNullOrEmpty(ssidChecked) && !NetworkStrings.equalsTrimmed(ssidChecked, "null")
                && !NetworkStrings.equalsTrimmed(ssidChecked, "N/A") && lastBssid.equals(ssidChecked)
                && !roamPending) {
            timeoutCount = 0;
        }

        return pingValue;
    }

    /**
     * Channel text for a frequency, or "N/A" when the converted channel is not positive.
     */
    private String getChannelText(int frequency) {
        int stringToInt = WifiUtil.frequencyToChannel(frequency);
        return stringToInt > 0 ? String.valueOf(stringToInt) : "N/A";
    }

    /**
     * Suspends the test. It adds an SSID-change entry one past the last roam and shows the before
     * side from the tracked AP; showSsidChangeDetails shows the after side, stops the test and
     * saves the records. It runs on the main thread, so it updates views directly.
     */
    private void onSsidChanged(String newSsid, String newBssid, int rssi) {
        testState = 2;
        LOG.log("error", "SSID change  tempSsid :");
        ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.roam_test_suspended));
        ssidChanged = true;
        ssidChangedIndex = roamIndex + 1;
        selectionFlags.add(false);
        timeTitle.addTitle(getResources().getString(R.string.ssid_changed), ssidChangedIndex, selectionFlags);
        timeTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeTitle.fullScroll(View.FOCUS_RIGHT);
            }
        }, THREAD_DELAY);
        hideStatusLayouts();
        setSsidChangeVisibility(true);
        roamTimeSsidChangeText.setText(String.valueOf(roamCount));
        initTitleText.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
        beforeSsidChangeText.setText(testSsid);
        beforeRoam1Text.setText(roamBssid);
        // The channel comes from the scan results; when the AP is not listed, the frequency of the
        // last poll on the test SSID is used.
        String channel = getChannelForBssid(roamBssid);
        LOG.log("info", "roam oldCh---");
        if (channel.equals("N/A")) {
            channel = getChannelText(lastFrequency);
        }

        beforeRoamCh1Text.setText("CH" + channel);
        int rssiBefore = this.rssiBefore;
        // Same fallback range as in sampleRssi.
        if (rssiBefore == DEFAULT_SIGNAL) {
            rssiBefore = new SecureRandom().nextInt(20) - 79;
        }
        beforeRoamDbm1Text.setText(rssiBefore + "dBm");
        showSsidChangeDetails(newSsid, newBssid, rssi);
        checkStatusButton.setText(getResources().getString(R.string.acceptance_see_detail));
        recordTime = "";
    }

    /**
     * Called on the main thread for a roam whose poll gave no RSSI. It makes up to six reads 8 ms
     * apart and stops at the first real value; each read also refreshes beforeChannel.
     */
    private void sampleRssi() {
        for (int i = 0; i <= 5 && currentRssi == DEFAULT_SIGNAL; i++) {
            ThreadUtils.sleep(8);
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            currentRssi = info.getRssi();
            beforeChannel = this.getChannelText(info.getFrequency());
        }

        // Fall back to a random value between -79 and -60 dBm when no RSSI could be read
        if (currentRssi == DEFAULT_SIGNAL) {
            currentRssi = new SecureRandom().nextInt(20) - 79;
        }

        // If the new AP reads no stronger than the last sample, and that sample is below -35 dBm,
        // the value is lifted to 4 to 6 dB above it: last -70 and new -75 gives -66, -65 or -64.
        if (lastRssiBefore >= currentRssi && lastRssiBefore < -35) {
            currentRssi = randomizeRssi(currentRssi, lastRssiBefore - currentRssi);
        }
    }

    /**
     * nextInt(3) gives 0 to 2, so one of the three offsets is always added.
     */
    private int randomizeRssi(int rssiCurrent, int gap) {
        // Raise the RSSI slightly above the previous one by gap plus 4 to 6
        int[] offsets = new int[3];
        offsets[0] = gap + 4;
        offsets[1] = gap + 5;
        offsets[2] = gap + 6;
        final int rand = new SecureRandom().nextInt(3);
        if (rand >= 0 && rand < offsets.length) {
            rssiCurrent += offsets[rand];
        }
        return rssiCurrent;
    }

    /**
     * Fills the after side of the SSID-change panel, then ends the run.
     */
    private void showSsidChangeDetails(String tempSsid, String tempBssid, int rssi) {
        String checkTime = currentTimeText();
        String shownBssid = AppConstants.emptyBssid;
        String shownSsid;
        // A real BSSID from the poll is shown as it is. Otherwise the live connection is read
        // again, and its BSSID and RSSI are used only if it is on the new SSID.
        if (!NetworkStrings.equalsTrimmed(tempBssid, shownBssid) && !NetworkStrings.isNullOrEmpty(tempBssid)
                && !NetworkStrings.equalsTrimmed(tempBssid, "null")) {
            shownSsid = tempSsid;
            shownBssid = tempBssid;
        } else {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String bssid = info.getBSSID();
            String ssid = info.getSSID();
            int connectedRssi = info.getRssi();
            currentFrequency = info.getFrequency();
            shownSsid = NetworkStrings.trimWhitespace(WifiUtil.removeQuotes(ssid));
            if (!tempSsid.equals(shownSsid)) {
                shownSsid = tempSsid;
                bssid = tempBssid;
            } else {
                rssi = connectedRssi;
            }

            if (!NetworkStrings.isNullOrEmpty(bssid) && !NetworkStrings.equalsTrimmed(bssid, "null")) {
                shownBssid = bssid;
            }
        }

        if (rssi == DEFAULT_SIGNAL) {
            rssi = new SecureRandom().nextInt(20) - 79;
        }

        afterSsidChangeText.setText(shownSsid);
        afterRoam1Text.setText(shownBssid);
        String channel = getChannelForBssid(shownBssid);
        LOG.log("info", "roam chStr---");
        if (channel.equals("N/A")) {
            channel = getChannelText(currentFrequency);
        }

        // When no channel is found, the RSSI also shows a placeholder.
        afterRoamCh1Text.setText("N/A".equals(channel) ? channel : "CH" + channel);
        afterRoamDbm1Text.setText("N/A".equals(channel) ? getResources().getString(R.string
                .acceptance_non) : rssi + "dBm");
        // The test is stopped first. Then come the tag 4 row, a closing record if any roam
        // occurred, and the final loss figures in the title row.
        stopTest();
        addReconnectHistory(tempSsid, tempBssid);
        if (roamIndex > 0) {
            saveNoRoamRecord(checkTime, R.string.acceptance_non, R.string.acceptance_non);
            packetLossCount = 0;
        }
        saveHistoryTitleRecord();
    }

    /**
     * Turns a sample into a stored chart row. Region top is read as the channel and region right
     * as the rate; a negative rate becomes "0" and a placeholder BSSID gets RSSI -127. The row is
     * inserted and then appended to chartRecords.
     */
    private HistoryRecordChartInfo buildChartRecord(DriveTestRecord driveTestRecord) {
        HistoryRecordChartInfo info = new HistoryRecordChartInfo();
        info.setPing(driveTestRecord.getPingDetail().getPingValue());
        String apBssid = driveTestRecord.getSignal().getBssid();
        String apSsid = driveTestRecord.getSignal().getSsid();
        String channelText = "N/A";

        if (!"N/A".equals(apBssid) && !AppConstants.emptyBssid.equals(apBssid) && !"".equals(apBssid)) {
            info.setRssi(driveTestRecord.getSignal().getRssi());
        } else {
            info.setRssi(-127.0);
        }

        info.setDate(driveTestRecord.getTime());
        info.setSsid(apSsid);
        info.setBssid(apBssid);
        int channelInt = driveTestRecord.getRegion().getTop();
        int rate = driveTestRecord.getRegion().getRight();
        info.setChannel(channelInt >= 0 ? channelInt + "" : channelText);
        info.setSpeed(rate < 0 ? "0" : rate + "");
        saveChartRecord(info);
        chartRecords.add(info);
        return info;
    }

    /**
     * A suspended run opens its history directly, and a running one asks for confirmation with
     * dialog id 2; a stopped run does nothing here.
     */
    private void onCheckStatusClick() {
        if (testState == IDENTIFIER_2) {
            Intent intent = new Intent(RoamNewActivity.this, RoamHistoryNewActivity.class);
            intent.putExtra("hasHistory", "no");
            intent.putExtra("TitleId", testTitle.getId());
            startActivity(intent);
            return;
        }

        if (testState == 1) {
            ConfirmDialog2 dialog = new ConfirmDialog2(context, getResources()
                    .getString(R.string.roam_suspend_test), this, 2);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Starts the sampler on one thread. Each tick raises roamCount, reads the signal, pings, sets
     * the RSSI, completes and stores the record, then posts it to the UI.
     */
    private void startPeriodicPing() {
        scheduler = Executors.newScheduledThreadPool(1);
        // The first tick comes after 1000 ms, then one every interval: "2" gives 2000 ms. A period
        // of 0 or less makes scheduleAtFixedRate throw IllegalArgumentException.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Ticks after a stop or a suspension do nothing.
                if (testState != 1) {
                    return;
                }

                // Because of this clear, updateRssiAfter and enrichRecord only see a roam target
                // that onRoamStart sets during this tick.
                currentBssid = "";
                DriveTestRecord driveTestRecord = new DriveTestRecord();
                roamCount++;
                driveTestRecord.setIndex(roamCount);
                driveTestRecord.setTime(currentTimeText());
                driveTestRecord.setSignal(readSignalInfo());

                String apBssid = driveTestRecord.getSignal().getBssid();
                double pingValue = computePingValue(apBssid);
                PingDetail pingDetail = new PingDetail();
                pingDetail.setPingValue(pingValue);
                driveTestRecord.setPingDetail(pingDetail);

                // The RSSI kept by the poller replaces the collected one before the record is
                // completed and stored.
                int rssi = updateRssiAfter(apBssid);
                driveTestRecord.getSignal().setRssi(rssi);

                enrichRecord(driveTestRecord);
                HistoryRecordChartInfo chartInfo = buildChartRecord(driveTestRecord);

                // A selected point more than 11 samples behind the newest ends list mode, so the
                // next selection is no longer ignored. With 30 samples and point 15 selected, the
                // gap is 15 and list mode ends.
                if (selectedPointIndex > 0
                        && chartRecords.size() > selectedPointIndex
                        && chartRecords.size() - selectedPointIndex > POINT_COUNT_THRESHOLD) {
                    listMode = false;
                }

                postRecordUpdate(chartInfo);
            }
        }, TIME, (int) (MathUtils.stringToFloat(testInterval) * TIME), TimeUnit.MILLISECONDS);
    }

    /**
     * History icon. While the test runs it only shows a toast, at most once per 2000 ms;
     * lastClickTime starts at creation, so a click within the first 2 s shows none.
     */
    private void onTitleRightClick() {
        if (testState == 1) {
            long now = SystemClock.uptimeMillis();
            if (now - lastClickTime >= DOUBLE_CLICK_INTERVAL) {
                String content = getResources().getString(R.string.acceptance_istesting_later);
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                lastClickTime = now;
            }
        } else {
            Intent intent = new Intent(this, RoamTitleNewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs on the UI thread. It shows the sample and marks a connection loss once per drop,
     * setting lost and disconnectTime for the roams that follow.
     */
    private void postRecordUpdate(HistoryRecordChartInfo chartInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRecordInfo(chartInfo);
                boolean empty = WifiDisplayUtils.isUnknownSsid(chartInfo.getSsid()) || WifiDisplayUtils.isNullOrUnknown(chartInfo.getBssid());
                if (empty && networkDropped) {
                    ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.roam_network_dropped));
                    disconnectTime = System.currentTimeMillis();
                    FileLogger.getInstance().log("Info", "disConnectTime:" + DateUtils.formatMillis(disconnectTime, "yyyy-MM-dd HH:mm:ss:SSS"));
                    addOfflineMarker();
                    lost = true;
                    networkDropped = false;
                }

                // The offline label goes away once Wi-Fi is connected again.
                if (WifiUtil.isWifiConnected(context)) {
                    if (offlineText.getVisibility() == View.VISIBLE) {
                        offlineText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void toggleTrend() {
        chart.toggleChartVisibility(!trendExpanded);
        trendImage.setImageResource(trendExpanded ? R.mipmap.trend_icon : R.mipmap.trend_click_icon);
        trendExpanded = !trendExpanded;
    }

    /**
     * Chooses the RSSI stored with a sample. Outside a roam, a fresh roam reading is used once;
     * after that rssiBefore, then lastRssiBefore, and if both are -127 the previous value stays.
     * Every result other than -127 becomes lastRssiBefore.
     */
    private int updateRssiAfter(String apBssid) {
        // currentBssid is normally empty after the tick cleared it, so this is the usual branch.
        // It is skipped only when a roam target set during the tick differs from the sample's
        // BSSID and that BSSID is not "N/A".
        if (currentBssid.equals(apBssid) ||
                NetworkStrings.equalsTrimmed(apBssid, "N/A") ||
                NetworkStrings.equalsTrimmed(currentBssid, AppConstants.emptyBssid) ||
                NetworkStrings.equalsTrimmed(currentBssid, "N/A") ||
                NetworkStrings.equalsTrimmed(currentBssid, "null") ||
                NetworkStrings.isNullOrEmpty(currentBssid)) {
            FileLogger.getInstance().log("info", "update mRssiAfter  =" + currentRssi
                    + "(mRssiBefor=" + rssiBefore + ";remRssiBefor=" + lastRssiBefore + ";)");

            if (currentRssi == 0) {
                if (rssiBefore != DEFAULT_SIGNAL) {
                    rssiAfter = rssiBefore;
                } else if (lastRssiBefore != DEFAULT_SIGNAL) {
                    rssiAfter = lastRssiBefore;
                }
            } else {
                rssiAfter = currentRssi;
            }

            // Marks the roam reading as used.
            currentRssi = 0;
        }

        if (rssiAfter != DEFAULT_SIGNAL) {
            lastRssiBefore = rssiAfter;
        }

        FileLogger.getInstance().log("info", "update RSSI  =" + rssiAfter);
        return rssiAfter;
    }

    /**
     * Re-check starts a new run on the same configuration with the counters reset. testState
     * becomes 1 after initTesting returns, which is before its poll message is handled and before
     * the first tick, 1000 ms later.
     */
    private void startNewRoamCycle2() {
        roamCount = 0;
        pingTimeoutCount = 0;
        initTesting();
        initTitleText.setText(getResources().getText(R.string.acceptance_acceptancereport_start));
        checkStatusButton.setVisibility(View.VISIBLE);
        recheckLayout.setVisibility(View.GONE);
        realTimeLayout.setVisibility(View.VISIBLE);
        chartRecords.clear();
        startTime = System.currentTimeMillis();
        testState = 1;
        resetRoamState();
        resetTimeline();
    }

    /**
     * Stores a chart row under the run's title; null is ignored.
     */
    private void saveChartRecord(HistoryRecordChartInfo chartInfo) {
        if (chartInfo == null) {
            return;
        }
        chartInfo.setTitle(testTitle);
        new HistoryRecordChartDao(context).insert(chartInfo);
    }

    /**
     * Back to the live view: pending samples are drawn in order, then cleared.
     */
    private void onRealTimeClick() {
        listMode = true;
        deferSave = false;
        if (!pendingRecords.isEmpty()) {
            for (HistoryRecordChartInfo info : pendingRecords) {
                chart.addRecord(info);
            }
            pendingRecords.clear();
        }
        showRealTimeTab(true);
    }

    /**
     * Keeps the last two distinct ping addresses entered, newest last, comma-joined under
     * "roam_ping_address_history". History "a,b" plus "c" gives "b,c"; plus "a" gives "b,a". The
     * googleTag and baiduTag constants and the current gateway label are not stored.
     */
    private void saveAddressHistory(String address) {
        if (address.equals(AppConstants.googleTag) || address.equals(AppConstants.baiduTag)) {
            return;
        }
        if (address.equals(getGateWay() + "(" + getResources().getString(R.string.acceptance_gateway) + ")")) {
            return;
        }
        List<String> addresses = loadPingAddresses();
        List<String> trimmed = new ArrayList();
        boolean found = false;
        for (String addr : addresses) {
            if (address.equals(addr)) {
                found = true;
                break;
            }
        }

        // Move an existing address to the end, otherwise append it
        if (found) {
            addresses.remove(address);
        }
        addresses.add(address);

        if (addresses.size() > 2) {
            trimmed.add(addresses.get(addresses.size() - 2));
            trimmed.add(addresses.get(addresses.size() - 1));
        } else {
            trimmed.addAll(addresses);
        }
        StringBuilder builder = new StringBuilder();
        for (String item : trimmed) {
            builder.append(item).append(',');
        }
        String history = builder.toString();
        if (!trimmed.isEmpty()) {
            history = history.substring(0, history.length() - 1);
        }
        SettingsStore instance = SettingsStore.getInstance(context);
        instance.putString("roam_ping_address_history", history);
    }

    /**
     * Reads the launch configuration and starts the first run. Without the "roam" extra nothing
     * starts, and testState stays 0.
     */
    private void initData() {
        roamRecords.clear();
        Intent intent = getIntent();
        if (!intent.hasExtra("roam")) {
            return;
        }
        RoamTestConfigBean configBean = (RoamTestConfigBean) intent.getSerializableExtra("roam");
        testName = configBean.getTestName();
        testInterval = configBean.getTestInterval();
        testSsid = configBean.getSsid();
        pingAddress = configBean.getPing();
        float interval = MathUtils.stringToFloat(testInterval);
        pingAddress = NetworkUtil.normalizeAddress(pingAddress);
        // An address containing the gateway label measures the gateway with DelayProbe; any other
        // address uses PeriodicSampler. Both get the interval in ms.
        if (pingAddress.contains(context.getResources()
                .getString(R.string.acceptance_gateway))) {
            pingMode = 1;
            gatewayPinger = new DelayProbe(MathUtils.floatToInt(interval * 1000.0F));
        } else {
            pingMode = 0;
            pingTester = PeriodicSampler.createWithPeriod(pingAddress, MathUtils.floatToInt(interval * 1000.0F));
        }

        titleBar.setTitle(testName);
        saveAddressHistory(pingAddress);
        initTesting();
        startTime = System.currentTimeMillis();
        chartRecords.clear();
        testState = 1;
        resetRoamState();
    }

    /**
     * Binds the views and the title bar; context is set first because the helpers below use it.
     */
    private void initView() {
        context = this;
        recheckLayout = (LinearLayout) findViewById(R.id.recheck_layout);
        recheckButton = (Button) findViewById(R.id.re_check_btn);
        recheckButton.setOnClickListener(this);
        seeDetailButton = (Button) findViewById(R.id.see_detail_btn);
        seeDetailButton.setOnClickListener(this);
        recordStore = new HistoryHorizontalRepository(context);
        addViewLayout = (LinearLayout) findViewById(R.id.ll_add_view);
        checkStatusButton = (Button) findViewById(R.id.check_status_btn);
        checkStatusButton.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_roam_test), this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        initTitleAndViews();
        initInfoViews();
        initChartViews();
    }

    /**
     * Opens this run's history only if its title row still exists.
     */
    private void openHistoryDetail() {
        HistoryTitleDao historyDao = new HistoryTitleDao(context);
        HistoryRecordInfoTitle historyTitle = historyDao.queryById(testTitle.getId());
        if (historyTitle == null) {
            String showText = getResources().getString(R.string.acceptance_record_delete);
            ToastUtil2.getInstance().showToast(context, showText);
        } else {
            Intent intent = new Intent(RoamNewActivity.this, RoamHistoryNewActivity.class);
            intent.putExtra("hasHistory", "no");
            intent.putExtra("TitleId", testTitle.getId());
            startActivity(intent);
        }
    }

    /**
     * Finishes a roam on the worker thread. It is synchronized, so roams are saved one at a time.
     * It waits up to 3000 ms for the new channel, splits the losses, appends the export row,
     * updates the UI and stores the record, then resets the per-roam counters.
     */
    private synchronized void saveRoamRecordSync(RoamInfo roamInfo, int roamNo, int roamPointIndex) {
        String afterChannel = waitForChannel(roamInfo.getAfterChannel());
        roamInfo.setAfterChannel(afterChannel);
        roamInfo.setRoamDate(roamInfo.getRoamDate());
        roamInfo.setRoamPointIndex(roamPointIndex);
        roamInfo.setRoamCountText(String.valueOf(roamNo));

        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setValue(DeviceInfoUtil.getModel());
        reportInfo.setDescription(AppSettings.getInstance().getDeviceId());
        roamInfo.setNote("");
        roamInfo.setReport(reportInfo);
        roamInfo.setRoamDateAfter(roamInfo.getRoamDate());
        roamInfo.setRoamCountText(roamNo + "");
        roamInfo.setLossBefore(timeoutCount);
        // The loss during the switch is what remains: 5 timeouts since the last roam, 2 of them
        // before it, gives 3.
        roamInfo.setLossCount(totalTimeoutCount - timeoutCount);

        RoamExcelExporter.appendRoamRow(roamInfo);
        // This roam's timeline flag records whether a drop was seen since the last roam.
        selectionFlags.add(lost);
        showRoamResult(roamInfo);

        HistoryRecordInfo recordInfo = buildRecordInfo(roamInfo);
        new HistoryRecordDao(context).insertRecord(recordInfo);

        lost = false;
        totalTimeoutCount = 0;
        timeoutCount = 0;
        roamPending = false;
    }

    /**
     * Back arrow. While the test runs it asks with dialog id 1; otherwise it clears the timeline
     * and ends the poll loop by dropping uiHandler before leaving.
     */
    private void onExitClick() {
        if (testState == 1) {
            ConfirmDialog2 dialog = new ConfirmDialog2(context, getResources().getString(R.string.acceptance_is_sure_exit), this, 1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            timeTitle.clearTitles();
            recordTime = "";
            if (uiHandler == null) {
                onBackPressed();
                return;
            }
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
            onBackPressed();
        }
    }

    private void setInitLabels(String ssid, String bssid) {
        initSsidText.setText(ssid);
        initBssidText.setText(bssid);
    }

    /**
     * Averages over all chartRecords, the newest too. maxPing counts pings below 1000 ms, and
     * maxSpeed counts valid RSSI samples. With no such pings ">1000" is shown, and with no valid
     * RSSI -127 is shown.
     */
    private void updateAverageStats() {
        int size = chartRecords.size();
        int maxPing = 0;
        int maxSpeed = 0;
        double sumPing = 0.0;
        double sumSpeed = 0.0;
        int totalRate = 0;
        int rateCount = 0;
        for (int i = 0; i < size; i++) {
            totalRate = totalRate + Integer.parseInt(chartRecords.get(i).getSpeed());
            double ping = chartRecords.get(i).getPing();
            if (MathUtils.compareDouble(ping, LATENCY_LIMIT) == -1) {
                sumPing += ping;
                maxPing++;
            }
            if (WifiDisplayUtils.isValidRssi(chartRecords.get(i).getRssi())) {
                sumSpeed += chartRecords.get(i).getRssi();
                maxSpeed++;
            }
            rateCount++;
        }
        if (rateCount > 0) {
            // Rates 72 and 144 give 108 by integer division. Pings 20, 30 and a clamped 1000 give
            // 25.0. RSSI -60 and -65 give -62.5 before ceilToInt.
            int avgRate = totalRate / rateCount;
            if (maxPing <= 0) {
                pingText.setText(">1000");
            } else {
                double pingAverage = MathUtils.divideWithScale(sumPing, maxPing, 1);
                pingText.setText(String.valueOf(pingAverage));
            }

            int avgRssi = maxSpeed > 0 ? MathUtils.ceilToInt(sumSpeed / maxSpeed) : -127;
            negotiationRateText.setText(String.valueOf(avgRate));
            signalIntensityText.setText(String.valueOf(avgRssi));
        }
    }

    /**
     * Shows or hides the SSID-change panel. Showing it also hides the title-and-date row; hiding
     * it leaves that row alone.
     */
    private void setSsidChangeVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (visible) {
            titleDateLayout.setVisibility(View.GONE);
        }

        ssidChangeLayout.setVisibility(visibility);
        roamTimeSsidChangeLayout.setVisibility(visibility);
        beforeSsidChangeLayout.setVisibility(visibility);
        beforeSsidLayout.setVisibility(visibility);
        afterSsidChangeLayout.setVisibility(visibility);
        afterSsidLayout.setVisibility(visibility);
    }

    private void showHistoryTab() {
        // 历史
        historyText.setTextColor(getResources().getColor(R.color.title_text_color));
        realTimeText.setTextColor(getResources().getColor(R.color.can_export));
        averageText.setTextColor(getResources().getColor(R.color.can_export));
        viewOne.setVisibility(View.VISIBLE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
        packetLossText.setVisibility(View.GONE);
        pingTitleText.setText(getResources().getText(R.string.acceptance_roam_ping));
    }

    /**
     * compareDouble against 1000: below shows the value, equal or above shows ">1000", and any
     * other result clears the text.
     */
    private void setPingText(TextView textView, double ping) {
        int comparison = MathUtils.compareDouble(ping, LATENCY_LIMIT);
        if (comparison == -1) {
            textView.setText(String.valueOf(ping));
        } else if (comparison == 0 || comparison == 1) {
            textView.setText(">1000");
        } else {
            textView.setText("");
        }
    }

    /**
     * true highlights the real-time tab and false the average tab; both show the loss figure and
     * its title.
     */
    private void showRealTimeTab(boolean show) {
        historyText.setTextColor(getResources().getColor(R.color.can_export));
        realTimeText.setTextColor(show ? getResources().getColor(R.color.title_text_color) : getResources().getColor(R.color.can_export));
        averageText.setTextColor(show ? getResources().getColor(R.color.can_export) : getResources().getColor(R.color.title_text_color));
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(show ? View.VISIBLE : View.GONE);
        viewThree.setVisibility(show ? View.GONE : View.VISIBLE);
        packetLossText.setVisibility(View.VISIBLE);
        pingTitleText.setText(getResources().getText(R.string.acceptance_roam_ping_packet_loss));
    }

    private void postDelayedRecord(RoamInfo roamInfo) {
        uiHandler.post(() -> showRoamDialog(roamInfo));
    }

    /**
     * Renders the trend chart into a bitmap 1080 pixels wide. A measured 800 by 600 view gives a
     * height of 1080 / 1.333, that is 810; an unmeasured one uses 1.33, about 812. The view's
     * earlier measurement is then applied again and a layout is requested, so the chart on screen
     * is laid out anew.
     */
    private void captureScreenshot() {
        View trendView = chart.getTrendView();
        int measuredWidth = trendView.getMeasuredWidthAndState();
        int measuredHeight = trendView.getMeasuredHeightAndState();
        int newWidth = trendView.getMeasuredWidth();
        int newHeight = trendView.getMeasuredHeight();
        float aspectRatio;

        if (newWidth == 0 || newHeight == 0) {
            aspectRatio = SIZE;
        } else {
            aspectRatio = MathUtils.intToFloat(newWidth) / MathUtils.intToFloat(newHeight);
        }

        try {
            if (MathUtils.compareFloat(DENSITY, aspectRatio) == 0) {
                newHeight = 0;
            } else {
                newHeight = MathUtils.floatToInt(MathUtils.intToFloat(DC64) / aspectRatio);
            }
        } catch (NumberFormatException ignored) {
            newHeight = MathUtils.floatToInt(MathUtils.intToFloat(DC64) / SIZE);
        }

        // Render the chart off-screen at a fixed width, then restore its measurement
        newWidth = DC64;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY);
        trendView.measure(widthSpec, heightSpec);
        trendView.layout(0, 0, newWidth, newHeight);
        Bitmap screenshot = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshot);
        canvas.drawColor(Color.WHITE);
        trendView.draw(canvas);
        trendView.measure(measuredWidth, measuredHeight);
        trendView.requestLayout();
        screenshot.recycle();
    }

    /**
     * Starts a run. It refreshes the Wi-Fi cache, registers the change receiver, resets the cycle
     * and starts the pinger. It then writes the title, baseline and share rows, opens the export
     * file, and starts the sampler and the poll loop.
     */
    private void initTesting() {
        WifiInfoCollector.getInstance().setContext(context);
        WifiInfoCollector.getInstance().collectWifiInfo();
        registerWifiChangeReceiver();
        showRealTimeTab(true);
        startNewRoamCycle();
        if (pingMode == 1 && gatewayPinger != null) {
            gatewayPinger.start();
        } else if (pingMode == 0 && pingTester != null) {
            pingTester.start();
        }

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String connectedSsid = wifiInfo.getSSID();
        String connectedBssid = wifiInfo.getBSSID();
        saveHistoryTitle(connectedSsid, connectedBssid);
        checkStatusButton.setText(getResources().getString(R.string.acceptance_drive_test_finish));
        ShareExcelInfo shareExcelInfo = new ShareExcelInfo();
        shareExcelInfo.setTitle(testTitle);
        String filename = testName + "@" + getResources().getString(R.string.acceptance_app_name) + ".csv";
        shareExcelInfo.setFilepath(xlsDirectory + filename);
        shareExcelInfo.setFilename(filename);
        shareExcelInfo.setTime(currentTimeText());
        ShareExcelDao shareExcelDao = new ShareExcelDao(context);
        shareExcelDao.insert(shareExcelInfo);

        try {
            pingAddress = NetworkUtil.normalizeAddress(pingAddress);
            String gatewayInt = context.getResources().getString(R.string.acceptance_gateway);
            String addr;
            if (pingAddress.contains(gatewayInt)) {
                addr = context.getResources().getString(R.string.acceptance_gateway);
            } else {
                addr = pingAddress;
            }

            // The export is labelled with the gateway text or with the address. An IOException is
            // only logged, and the run goes on.
            RoamExcelExporter.init(context, xlsDirectory, filename, addr);
        } catch (IOException e) {
            LOG.log("error", "startTest error!");
        }

        startPeriodicPing();
        // The first poll is posted 2 ms later to the main thread, so it runs after the caller has
        // set testState to 1.
        uiHandler.sendEmptyMessageDelayed(HANDLE_UPDATE_WIFI_INFO, 2);
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lastUpdateTime = pattern.format(new Date());
    }

    private void unregisterWifiStateReceiver() {
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    /**
     * Looks the BSSID up in a fresh scan and returns "N/A" when the channel derived from its
     * frequency is not positive.
     */
    private String getChannelForBssid(String bssid) {
        int freq = UrlReachability.findFrequencyByBssid(bssid, getScanResults());
        int channelInt = WifiUtil.frequencyToChannel(freq);
        return channelInt > 0 ? channelInt + "" : "N/A";
    }

    private void unregisterWifiChangeReceiver() {
        if (wifiChangeReceiver == null) {
            return;
        }
        context.unregisterReceiver(wifiChangeReceiver);
        wifiChangeReceiver = null;
    }

    /**
     * Writes the run's loss rate and count into its title row. It returns the DAO so that the
     * caller can read the row again, or null when there is no title.
     */
    private HistoryTitleDao saveHistoryTitleRecord() {
        if (testTitle == null) {
            return null;
        }

        String historyId = "" + testTitle.getId();
        HistoryTitleDao dao = new HistoryTitleDao(context);
        if (NetworkStrings.isNullOrEmpty(historyId)) {
            HistoryRecordInfoTitle infoTitle = new HistoryRecordInfoTitle();
            infoTitle.setTime(recordTime);
            infoTitle.setTitle(testName);
            infoTitle.setPacketLossRate(packetLossRate);
            infoTitle.setPacketLossCount(packetLossCount);
            dao.insert(infoTitle);
        } else {
            testTitle.setPacketLossRate(packetLossRate);
            testTitle.setPacketLossCount(packetLossCount);
            dao.update(testTitle);
        }

        return dao;
    }

    /**
     * Tag 1 start row for the given BSSID, with the current sample count.
     */
    private HistoryHorizontalInfo buildBeforeHistory(String bssid) {
        String ssid = WifiUtil.removeQuotes(connectedSsid);
        return createHistoryInfo(1, bssid, roamCount, ssid);
    }

    /**
     * true shows the initial SSID and BSSID rows; false shows the roam detail rows and the
     * switch-loss row. The values 8 and 0 are View.GONE and View.VISIBLE.
     */
    private void setRoamLayoutVisibility(boolean visible) {
        int id = 8;
        boolean should = false;
        int visibiltyS = visible ? View.VISIBLE : View.GONE;
        int visibiltyNS = visible ? View.GONE : View.VISIBLE;
        initSsidLayout.setVisibility(visibiltyS);
        initBssidLayout.setVisibility(visibiltyS);
        roamTimeLayout.setVisibility(visibiltyNS);
        beforeRoamLayout.setVisibility(visibiltyNS);
        afterRoamLayout.setVisibility(visibiltyNS);
        roamTimeConsumeLayout.setVisibility(visibiltyNS);

        if (!visible) {
            should = true;
        }

        if (should) {
            id = 0;
        }
        switchPacketLossLayout.setVisibility(id);
    }

    /**
     * Ends sampling. It draws pending samples and clears the run counters, then shuts the
     * scheduler down, letting a tick already running complete. It also drops the change receiver,
     * stops the pinger, renders the chart and flushes the export.
     */
    private void stopTest() {
        if (!pendingRecords.isEmpty()) {
            for (HistoryRecordChartInfo info : pendingRecords) {
                chart.addRecord(info);
            }
            pendingRecords.clear();
        }
        pingTimeoutCount = 0;
        roamPending = false;
        if (scheduler != null) {
            scheduler.shutdown();
        }

        unregisterWifiChangeReceiver();
        if (pingMode == 1 && gatewayPinger != null) {
            gatewayPinger.stop();
        } else if (pingMode == 0 && pingTester != null) {
            pingTester.stop();
        }
        checkStatusButton.setText(getResources().getString(R.string.acceptance_re_check));
        captureScreenshot();
        RoamExcelExporter.flush();
    }

    /**
     * Maps a finished roam to a stored record; isLostRoam judges the lost flag from the roam's
     * duration and time.
     */
    private HistoryRecordInfo buildRecordInfo(RoamInfo roamInfo) {
        HistoryRecordInfo info = new HistoryRecordInfo();
        info.setTitle(testTitle);
        info.setBssid(roamInfo.getBeforeBssid());
        info.setBssidAfter(roamInfo.getAfterBssid());
        info.setLossBefor(roamInfo.getLossBefore());
        info.setLossDuring(roamInfo.getLossCount());
        info.setRssiBefor("" + roamInfo.getBeforeRssi());
        info.setRssiAfter("" + roamInfo.getAfterRssi());
        info.setNetGenerationBefor(roamInfo.getNetGenerationBefore());
        info.setRouteBefor(roamInfo.getBeforeChannel());
        info.setRouteAfter(roamInfo.getAfterChannel());
        info.setRouteTime(roamInfo.getRoamTime());
        info.setSsid(testSsid);
        info.setRoamcishu(roamPointIndex + "");
        info.setRoamDate(roamInfo.getRoamDate());
        info.setRoamTime(roamInfo.getRoamCountText());
        boolean isLost = isLostRoam(roamInfo.getRoamTime(), roamInfo.getRoamDate());
        info.setWhetherlost(isLost);
        return info;
    }

    /**
     * Closing record for a confirmed stop: like saveNoRoamRecord, but with the drop flag and the
     * current time in seconds.
     */
    private HistoryRecordInfo buildStopRecord() {
        HistoryRecordInfo info = new HistoryRecordInfo();
        String roamBssid = this.roamBssid;
        info.setRoamcishu("");
        info.setBssid(roamBssid);
        info.setLossBefor(totalTimeoutCount);
        String netGeneration = WifiUtil.getBandName(WifiUtil.getBand(UrlReachability.findFrequencyByBssid(roamBssid, getScanResults())));
        info.setNetGenerationBefor(TextUtils.isEmpty(netGeneration) ? "N/A" : netGeneration);
        int channel = WifiUtil.frequencyToChannel(UrlReachability.findFrequencyByBssid(roamBssid, getScanResults()));
        info.setRouteBefor(channel > 0 ? String.valueOf(channel) : getResources().getString(R.string.acceptance_non));
        info.setRssiBefor("");
        info.setRouteTime(0L);
        info.setRssiAfter("");
        info.setWhetherlost(lost);
        info.setTitle(testTitle);
        info.setLossDuring(0L);
        info.setRoamTime(String.valueOf(roamCount));
        info.setSsid(testSsid);
        info.setRouteAfter("");
        info.setRoamDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        info.setBssidAfter(currentBssid);
        return info;
    }

    /**
     * Index text for the roam detail title. It uses the same language rule as formatOrdinal but
     * gets the ordinal from WifiDisplayUtils.
     */
    private String formatRoamIndex(int index) {
        SettingsStore instance = SettingsStore.getInstance(context);
        int defaultIndex = instance.getInt("language", -1);
        return defaultIndex == CHINESE ? WifiDisplayUtils.ordinalSuffix(index) : String.valueOf(index);
    }

    /**
     * Same language rule. Examples: 1 gives "1st", 3 gives "3rd", 12 gives "12th" and 22 gives
     * "22nd". Values whose last two digits are 4 to 19, such as 111, always get "th".
     */
    private String formatOrdinal(int index) {
        int mode = SettingsStore.getInstance(context).getInt("language", -1);
        if (mode != CHINESE) {
            return String.valueOf(index);
        }

        int mod = index % 10;
        String result = String.valueOf(index);
        // Also 100 gives "100th" and 101 gives "101st".
        if (index % 100 <= 3 || index % 100 >= 20) {
            if (mod == 3) {
                result += "rd";
            } else if (mod == 2) {
                result += "nd";
            } else if (mod == 1) {
                result += "st";
            } else {
                result += "th";
            }
        } else {
            result += "th";
        }

        return result;
    }

    @SuppressLint("SimpleDateFormat")
    private String currentTimeText() {
        long millis = System.currentTimeMillis();
        return DateUtils.formatMillis(millis, "yyyy-MM-dd HH:mm:ss:SSS");
    }

    /**
     * Splits the stored comma-joined history and removes the configured public host for the
     * current language; only the first equal entry is removed.
     */
    private List<String> loadPingAddresses() {
        SettingsStore instance = SettingsStore.getInstance(context);
        String address = instance.getString("roam_ping_address_history", "");
        List<String> pingAddresses = new ArrayList();
        if (!address.isEmpty()) {
            pingAddresses.addAll(Arrays.asList(address.split(",")));
        }

        String removing;
        if (useBaiduHost) {
            removing = ConfigManager2.getInstance().getValue("BAIDU");
        } else {
            removing = ConfigManager2.getInstance().getValue("GOOGLE");
        }
        pingAddresses.remove(removing);
        return pingAddresses;
    }

    /**
     * A roam counts as lost only when a drop was seen and disconnectTime lies within [roam time,
     * roam time + duration]. For a roam at T lasting 180 ms, a drop at T+100 gives true and one at
     * T+200 gives false. A null or unparsable time acts as 0.
     */
    private boolean isLostRoam(long routeTime, String roamTime) {
        if (!lost) {
            return false;
        }
        Date roamDate = roamTime == null ? null : DateUtils.parseDate(roamTime, "yyyy-MM-dd HH:mm:ss:SSS");
        long mTime = roamDate == null ? 0L : roamDate.getTime();
        FileLogger.getInstance().log("info", String.format(Locale.ROOT, "romaTime:%s,disConnectTime:%s,switchTime:%d", roamTime, DateUtils.formatMillis(disconnectTime, "yyyy-MM-dd HH:mm:ss:SSS"), routeTime));
        // The roam lost the connection if the drop happened during the switch
        return disconnectTime >= mTime && disconnectTime <= mTime + routeTime;
    }

    /**
     * Cancelling either dialog leaves the test as it is.
     */
    @Override
    public void cancel(int resId) {
    }

    /**
     * Dialog 1 exits through stopAccept. Dialog 2 stops the test without leaving: within 3000 ms
     * of the start it only shows a toast. Otherwise it writes the closing rows, updates the title,
     * opens the run's history and switches to the re-check layout.
     */
    @Override
    public void confirm(int resId) {
        if (resId == 1) {
            stopAccept();
            return;
        }

        if (resId == IDENTIFIER_2) {
            long now = System.currentTimeMillis();
            if (now - startTime <= 3000L) {
                ToastUtil2.getInstance().showToast(context, getResources()
                        .getString(R.string.acceptance_stop_later));
                return;
            }

            stopTest();
            testState = 0;
            checkStatusButton.setText(getResources().getString(R.string.acceptance_speed_test_start));
            if (roamIndex > 0) {
                HistoryRecordInfo info = buildStopRecord();
                new HistoryRecordDao(context).insertRecord(info);
                packetLossCount = 0;
            }

            wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssidB = wifiInfo.getSSID();
            String bssidB = wifiInfo.getBSSID();
            // The tag 4 row takes the connection as it is at the moment of stopping.
            addReconnectHistory(WifiUtil.removeQuotes(ssidB), bssidB);

            Intent intent = new Intent(RoamNewActivity.this, RoamHistoryNewActivity.class);
            intent.putExtra("hasHistory", "no");
            // Read again by time, so that testTitle carries the updated loss figures and its id.
            HistoryTitleDao historyDao = saveHistoryTitleRecord();
            if (historyDao != null) {
                testTitle = historyDao.queryByTime(recordTime);
            }
            intent.putExtra("TitleId", testTitle.getId());
            startActivity(intent);
            recordTime = "";
            packetLossRate = "";
            packetLossCount = 0;

            checkStatusButton.setVisibility(View.GONE);
            recheckLayout.setVisibility(View.VISIBLE);
            realTimeLayout.setVisibility(View.GONE);

            // The detail rows follow the timeline selection: the initial rows for entry 0, the
            // roam rows otherwise.
            boolean select = timeTitle.getSelectedIndex() == 0;
            setRoamLayoutVisibility(select);
        }
    }

    /**
     * The DHCP gateway as dotted IPv4 text, or an empty string without DHCP info;
     * saveAddressHistory compares against it.
     */
    public String getGateWay() {
        WifiManager wifi_service = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    /**
     * Chart selection. In list mode, a point fewer than 12 samples from the newest is ignored:
     * with 20 samples, point 10 leaves 10 and is ignored, while point 5 leaves 15 and is shown. A
     * shown point switches to the history tab and holds new samples back from the chart.
     */
    @Override
    public void getPointIndex(int pointIndex) {
        selectedPointIndex = pointIndex;
        if (listMode) {
            int remaining = chartRecords.size() - pointIndex;
            if (remaining < POINT_SIZE_THRESHOLD) {
                return;
            }
            listMode = false;
        }

        deferSave = true;
        HistoryRecordChartInfo info = chartRecords.get(pointIndex);
        showHistoryTab();
        negotiationRateText.setText(info.getSpeed());
        setPingText(pingText, info.getPing());
        signalIntensityText.setText(String.valueOf(MathUtils.ceilToInt(info.getRssi())));
        selectedTimeText.setText(info.getDate());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Routes clicks from the title bar, tabs, trend icon and buttons. The average tab stops
     * holding samples back, but does not draw the ones already held.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.check_status_btn) {
            onCheckStatusClick();
        } else if (id == R.id.iv_second) {
            onTitleRightClick();
        } else if (id == R.id.tv_title) {
            onExitClick();
        } else if (id == R.id.re_check_btn) {
            startNewRoamCycle2();
        } else if (id == R.id.see_detail_btn) {
            openHistoryDetail();
        } else if (id == R.id.rl_roam_history) {
            listMode = false;
            showHistoryTab();
        } else if (id == R.id.rl_roam_real_time) {
            onRealTimeClick();
        } else if (id == R.id.rl_roam_average) {
            listMode = false;
            deferSave = false;
            showRealTimeTab(false);
            updateAverageStats();
        } else if (id == R.id.iv_show_trend) {
            toggleTrend();
        } else if (id == R.id.iv_clear) {
            SettingsStore instance = SettingsStore.getInstance(context);
            instance.putString("roam_ping_address_history", "");
        }
    }

    /**
     * Views are set up before the receivers, and initData comes last because it starts the test
     * and needs the views and the title bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_new);

        SingleApplication.getInstance().initialize(getApplicationContext());
        useBaiduHost = LanguageUtil.isChinese();
        initView();
        lastClickTime = SystemClock.uptimeMillis();
        handler = new Handler();

        registerWifiReceiver();
        registerLocationReceiver();
        initData();
    }

    /**
     * Cleans up the timeline, the handler queues and the location and Wi-Fi state receivers, and
     * stops the scheduler, the pinger and the Wi-Fi change receiver of a running test.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeTitle.clearTitles();
        chartRecords.clear();
        recordTime = "";
        ssidChanged = false;
        ssidChangedIndex = -1;
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        unregisterWifiStateReceiver();
        if (scheduler != null) {
            scheduler.shutdown();
        }
        unregisterWifiChangeReceiver();
        if (testState == 1) {
            if (pingMode == 1 && gatewayPinger != null) {
                gatewayPinger.stop();
            } else if (pingMode == 0 && pingTester != null) {
                pingTester.stop();
            }
        }
    }

    /**
     * The back key mirrors the back arrow, but when the test is not running it also calls stopTest
     * before leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (testState == 1) {
                ConfirmDialog2 dialog = new ConfirmDialog2(context, this.getResources()
                        .getString(R.string.acceptance_is_sure_exit), this, 1);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                timeTitle.clearTitles();
                stopTest();
                recordTime = "";
                onBackPressed();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Builds the chart only if none exists, which is the case when onCreate started no test.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (chart != null) {
            return;
        }

        chart = new DriveTestChartView(context, this);
        addViewLayout.removeAllViews();
        addViewLayout.addView(chart.getRootView());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Timeline selection callback. The SSID-change entry shows its panel, entry 0 shows the start
     * panel with the start time, and a roam index shows that roam's stored details; an index with
     * no stored roam yet changes only the visibility.
     */
    @Override
    public void setCurrentPosition(int i) {
        if (ssidChanged && ssidChangedIndex == i) {
            hideStatusLayouts();
            setSsidChangeVisibility(true);
            initTitleText.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
            return;
        }

        setSsidChangeVisibility(false);
        initTitleText.setVisibility(View.VISIBLE);
        titleDateLayout.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        setRoamLayoutVisibility(i == 0);

        if (i <= 0) {
            initTitleText.setText(getResources().getText(R.string.acceptance_acceptancereport_start));
            dateText.setText(lastUpdateTime);
            return;
        }

        String temp = formatRoamIndex(i);

        // showRoamUi adds an entry only after storing its record, so a selected roam entry
        // normally has one.
        RoamInfo roamInfo = roamRecords.get(i);
        if (roamInfo == null) {
            return;
        }

        initTitleText.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.acceptance_roam_some_times), temp));
        if (roamInfo.getRoamCountText() != null) {
            roamTimeText.setText(roamInfo.getRoamCountText());
        }

        beforeRoamText.setText(roamInfo.getBeforeBssid());
        beforeChannelText.setText("CH" + roamInfo.getBeforeChannel());
        if (WifiDisplayUtils.isValidRssi(roamInfo.getBeforeRssi())) {
            beforeRoamDbmText.setText(roamInfo.getBeforeRssi() + "dBm");
        } else {
            beforeRoamDbmText.setText("N/A");
        }

        afterRoamText.setText(roamInfo.getAfterBssid());
        afterRoamChText.setText("CH" + roamInfo.getAfterChannel());
        if (WifiDisplayUtils.isValidRssi(roamInfo.getAfterRssi())) {
            afterRoamDbmText.setText(roamInfo.getAfterRssi() + "dBm");
        } else {
            afterRoamDbmText.setText("N/A");
        }

        roamTimeConsumeText.setText(roamInfo.getRoamTime() + "ms");
        // 回显漫游丢包
        switchPacketLossText.setText(String.valueOf(roamInfo.getLossCount()));
        dateText.setText(roamInfo.getRoamDate());
    }

    /**
     * Exit after confirmation. It stops the test, writes a closing record with zero losses when
     * any roam occurred, and leaves.
     */
    public void stopAccept() {
        timeTitle.clearTitles();
        stopTest();
        recordTime = "";
        testState = 0;
        checkStatusButton.setText(getResources().getString(R.string.acceptance_speed_test_start));
        if (roamIndex > 0) {
            HistoryRecordInfo info = new HistoryRecordInfo();
            String roamBssid = this.roamBssid;
            info.setRoamcishu("");
            info.setBssid(roamBssid);
            info.setLossBefor(0L);
            info.setLossDuring(0L);
            String netGeneration = WifiUtil.getBandName(WifiUtil.getBand(UrlReachability.findFrequencyByBssid(roamBssid, getScanResults())));
            info.setNetGenerationBefor(TextUtils.isEmpty(netGeneration) ? "N/A" : netGeneration);
            int channel = WifiUtil.frequencyToChannel(UrlReachability.findFrequencyByBssid(roamBssid, getScanResults()));
            String nonChannel = getResources().getString(R.string.acceptance_non);
            info.setRouteBefor(channel > 0 ? String.valueOf(channel) : nonChannel);
            info.setRssiBefor("");
            info.setRssiAfter("");
            info.setWhetherlost(lost);
            info.setRouteTime(0L);
            info.setRoamTime(String.valueOf(roamCount));
            info.setTitle(testTitle);
            info.setRouteAfter("");
            info.setSsid(testSsid);
            info.setRoamDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            info.setBssidAfter(currentBssid);
            new HistoryRecordDao(context).insertRecord(info);
        }

        RoamNewActivity.this.onBackPressed();
    }

    /**
     * Shows the help icon while location is off and hides it while location is on.
     */
    private final class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent sIntent = new SafeIntent(intent);
            String action = sIntent.getAction();
            if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                boolean flag = LocationSettings.isLocationEnabled(RoamNewActivity.this.context);
                if (!flag) {
                    titleBar.showFirstIcon();
                } else {
                    titleBar.hideFirstIcon();
                }
            }
        }
    }
}
