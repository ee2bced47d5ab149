/*
 * Drives a Wi-Fi roaming test screen: the user sets a ping target, sample interval, SSID and test
 * name, and a start tap builds a ping task (a drive-test task when the target is the gateway),
 * then runs two loops that share this activity's fields. A one-thread scheduler takes one sample
 * per interval, counts loss, uploads and stores the sample, and feeds the chart. A main-thread
 * Handler message 108 re-posts itself every few milliseconds to spot BSSID roams and SSID changes.
 * A roam is staged by that poll and a background recordRoam, then persisted by a later sample
 * tick, and every stop path ends in resetTest.
 */
package com.huawei.acceptance.module.roam.roamnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.AppContextHolder;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.drivetest.bean.APInfoBean;
import com.huawei.acceptance.module.drivetest.bean.ConnInfoBean;
import com.huawei.acceptance.module.drivetest.bean.EndInfoBean;
import com.huawei.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.acceptance.module.drivetest.core.ApConnectionMonitor;
import com.huawei.acceptance.module.drivetest.core.DriveTestController;
import com.huawei.acceptance.module.drivetest.core.DriveTestTask;
import com.huawei.acceptance.module.drivetest.receiver.WifiChangeRecevicer;
import com.huawei.acceptance.module.roam.roamnew.callback.IndexCallback;
import com.huawei.acceptance.module.roam.roamnew.callback.PointSelectCallback;
import com.huawei.acceptance.module.roam.roamnew.callback.RoamTimeCallBack;
import com.huawei.acceptance.module.roam.roamnew.chart.RoamChartTask;
import com.huawei.acceptance.module.roam.roamnew.chart.RoamChartView;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryHorizontalInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryHorizontalInfoDao;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfoDao;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoDao;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.acceptance.module.roam.roamnew.databean.RoamRecordInfo1;
import com.huawei.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.ShareExcelInfoDao;
import com.huawei.acceptance.module.roam.roamnew.dialog.PingInputDialog;
import com.huawei.acceptance.module.roam.roamnew.dialog.RoamResultDialog;
import com.huawei.acceptance.module.roam.roamnew.entity.NewResultBean;
import com.huawei.acceptance.module.roam.roamnew.entity.RoamResultInfo;
import com.huawei.acceptance.module.roam.roamnew.fragment.RoamHistoryNewActivity;
import com.huawei.acceptance.module.roam.roamnew.fragment.RoamTitleNewActivity;
import com.huawei.acceptance.module.roam.roamnew.record.RoamRecordManager;
import com.huawei.acceptance.module.roam.ui.view.RoamTimeTitle;
import com.huawei.acceptance.module.searchap.ui.view.HelpDialog;
import com.huawei.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.acceptance.moduleu.wifimonitor.view.SceneNameDialog;
import com.huawei.acceptance.util.BandUtil;
import com.huawei.acceptance.util.UploadManager;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.util.dialog.MessageDialog;
import com.huawei.wlanapp.util.capability.Machine;
import com.huawei.wlanapp.util.device.DeviceInfoUtils;
import com.huawei.wlanapp.util.display.DensityUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.fileutil.StorageUtil;
import com.huawei.wlanapp.util.image.BitmapCreator;
import com.huawei.wlanapp.util.input.InputListener;
import com.huawei.wlanapp.util.input.InputWatcher;
import com.huawei.wlanapp.util.language.LanguageUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.LevelUtil;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.string.StringUtil;
import com.huawei.wlanapp.util.time.DateUtil;
import com.huawei.wlanapp.util.ui.ApConnectionUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.wifiutil.LocationUtils;
import com.huawei.wlanapp.util.wifiutil.MacUtils;
import com.huawei.wlanapp.util.wifiutil.WifiScanner;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 漫游测试获取wifi状态类
 */
public class RoamNewActivity extends BaseActivity implements
        View.OnClickListener, RoamTimeCallBack, PointSelectCallback, IndexCallback, ConfirmCallback, InputListener {

    /**
     * Folder for the roam spreadsheets; startTest joins it with the generated file name for both
     * the ShareExcelInfo row and RoamRecordManager.createExcel, so the stored path and the created
     * file agree.
     */
    public static final String XLS_DIR = StorageUtil.getRootPath() + File.separator
            + "com.huawei.acceptance/Roam/XLS/";

    /**
     * Ping target text captured by checkInputs. If it contains the localized gateway word, the run
     * uses a DriveTestTask (testMode 1); otherwise it uses a RoamChartTask pinging this address
     * (testMode 0).
     */
    private String pingAddress;
    /**
     * SSID the run is bound to, captured by checkInputs from the SSID field; the 108 poll treats
     * any other readable SSID as an SSID change and ends the run.
     */
    private String ssid;
    /**
     * Trimmed test name captured by checkInputs; it becomes the title bar text, the stored title
     * row name and the "name" upload parameter.
     */
    private String testName;

    private LinearLayout chartContainer;

    /**
     * Copies of the before and after BSSIDs, taken on the main thread just before recordRoam is
     * started on its own thread, so that thread is not affected when bssidBefore moves on to the
     * new AP.
     */
    private String roamBssidBefore;
    private String roamBssidAfter;
    /**
     * Uptime of the last "test running" toast from the history icon; taps less than 2000 ms after
     * it show nothing.
     */
    private long lastClickTime;
    private LinearLayout recheckLayout;
    private LinearLayout normalCheckLayout;
    private Button recheckButton;
    private Button seeDetailButton;
    private TextView tvAfterRoam;
    private TextView tvRoamTimeConsume;
    private TextView tvRoamSwitchPacketLoss;
    private TextView tvRoamInitSsid;
    private TextView tvRoamInitBssid;
    private TextView tvBeforeRoamCh;
    private TextView tvBeforeRoamDbm;
    private TextView tvAfterRoamCh;
    private TextView tvAfterRoamDbm;
    private RelativeLayout rlRoamDetail;
    private RelativeLayout rlRoamInitBackground;
    private RelativeLayout configLayoutSsid;
    private TextView configTvSsid;
    private TextView configEtPing;
    private MarqueeTextView testNameEt;
    /**
     * SSID chosen in the picker opened by ApConnectionUtil.chooseWifi, delivered through request
     * code 3001.
     */
    private String selectedSsid;
    private ImageView pingImage;
    private Handler uiHandler;
    private String currentSsid;
    private String gatewayLabel = "";
    private String customPingAddress = "";
    private PopupWindow pingPopup = null;
    /**
     * True until the first accepted start creates the ping or drive-test task; later starts and
     * rechecks reuse that task object and its address.
     */
    private boolean readyToStart = true;
    /**
     * While true, each start tap must pass checkInputs. After the first accepted start it is
     * false, so checkInputs is no longer called from the start button and the values captured then
     * stay in force.
     */
    private boolean canStart = true;

    private TitleBar titleBar;

    private RelativeLayout rlRoamHistory;
    private RelativeLayout rlRoamRealTime;
    private RelativeLayout rlRoamAverage;
    private TextView tvRoamHistory;
    private TextView tvRoamRealTime;
    private TextView tvRoamAverage;
    private View viewOne;
    private View viewTwo;
    private View viewThree;
    private TextView tvRoamNegotiationRate;
    private TextView tvRoamPing;
    private TextView tvRoamSignalIntensity;
    private TextView tvRoamSelectedPointTime;

    private RoamTimeTitle roamTimeTitle;
    private TextView tvRoamInitTitle;
    private TextView tvRoamDate;
    private RelativeLayout rlRoamInitSsid;
    private RelativeLayout rlRoamInitBssid;
    private RelativeLayout rlRoamTime;
    private RelativeLayout rlBeforeRoam;
    private RelativeLayout rlAfterRoam;
    private RelativeLayout rlRoamTimeConsume;
    private RelativeLayout rlRoamSwitchPacketLoss;
    private TextView tvRoamTime;
    private TextView tvBeforeRoam;

    /**
     * Band label "2.4G", "5G" or the localized none text for the current AP, refreshed every
     * sample and sent with each upload.
     */
    private String bandType;
    private EditText configEtTestSpace;
    /**
     * Interval field text captured by checkInputs; startPollingTask parses it as whole seconds, so
     * it must be an integer string such as "2".
     */
    private String intervalText;
    private TextView tvRoamPacketLoss;
    private TextView tvRoamPingTitle;
    private DriveTestTask driveTestTask;
    private LinearLayout llHistory;
    private TextView tvHistory1;
    private TextView tvHistory2;
    private ImageView ivClear;
    /**
     * True when the UI language is Chinese; decides which built-in host name loadPingHistory
     * strips from the saved custom history.
     */
    private boolean useBaiduPing;
    private LocationReceiver locationReceiver;
    private TextView tvOffline;
    /**
     * Start time string of the current run, set by saveTestTitle. The stop path looks the title
     * row up by this value, and it is cleared to empty when a run ends.
     */
    private String roamTestDate;
    private ImageView ivShowTrend;
    /**
     * Whether the chart's trend line is shown; toggled by the trend icon and reset to hidden by
     * startTest.
     */
    private boolean trendShown = false;
    private HelpDialog permissionDialog;

    private RelativeLayout rlSsidChange;
    private RelativeLayout rlRoamTimeSsidChange;
    private RelativeLayout rlBeforeSsidChange;
    private RelativeLayout rlBeforeSsid;
    private RelativeLayout rlAfterSsidChange;
    private RelativeLayout rlAfterSsid;
    private TextView tvRoamTimeSsidChange;
    private TextView tvBeforeSsidChange;
    private TextView tvBeforeRoam1;
    private TextView tvBeforeRoamCh1;
    private TextView tvBeforeRoamDbm1;
    private TextView tvAfterSsidChange;
    private TextView tvAfterRoam1;
    private TextView tvAfterRoamCh1;
    private TextView tvAfterRoamDbm1;
    /**
     * Time string shown as the date of the initial timeline entry; set when startTest finishes.
     */
    private String lastChartTime;
    private RelativeLayout rlRoamTitleDate;
    /**
     * Upload group tag of the form currentMillis@n, with n from 0 to 9999. It is regenerated in
     * onCreate and on every startTest and sent with every sample upload of the run.
     */
    private String groupId;
    private ScheduledExecutorService scheduler;
    private RoamChartView roamChart;
    private WifiManager wifiManager;
    private HistoryHorizontalInfoDao historyHorizontalDao;
    private Button checkStatusButton;
    private long startTime;
    private Context context;
    /**
     * Milliseconds between the last poll that still saw the old BSSID and the poll that saw the
     * new one; stored with each roam as its switch time.
     */
    private long switchTime;
    private String defaultTestName;
    private RoamResultDialog roamResultDialog;
    /**
     * Time of the latest poll that saw bssidBefore. It is refreshed on every such poll, so a
     * roam's switch time covers only the gap to the first poll on the new AP.
     */
    private long beforeSwitchTime;

    /**
     * Lost samples that had no AP at all (monitor BSSID N/A) since the last roam; reported as the
     * roam's loss during the switch.
     */
    private int switchLostCount = 0;
    /**
     * All lost samples since the last roam; minus switchLostCount, it gives the roam's loss before
     * the switch.
     */
    private int lostBagCount = 0;
    /**
     * Set by the 108 poll when a roam is seen and cleared by a later sample tick, which uses it to
     * mark the spreadsheet row and stage loss counts for the record.
     */
    private boolean roamFlag = false;
    /**
     * Run state: 0 idle, 1 running, 2 ended by an SSID change. The poll and the sampling part of
     * the tick only work in state 1, and the start button branches on it.
     */
    private int testState = 0;
    /**
     * Ticks taken in this run; at 10000 the sample tick stops sampling and ends the run with a
     * message.
     */
    private int elapsedCount = 0;
    /**
     * First BSSID the sample tick saw, later moved to each post-roam BSSID; switch loss is zeroed
     * while connected to it and no roam is pending.
     */
    private String bssidBeforeSaved = "";
    /**
     * BSSID the 108 poll compares against to detect roams. It stays empty until the first
     * connected poll and is replaced by the new BSSID after each roam.
     */
    private String bssidBefore = "";
    /**
     * BSSID after the most recent roam, empty before the first one; the sample tick compares it
     * with the monitor's BSSID to tell whether the monitor has caught up.
     */
    private String roamBssidAfterRecord = "";
    /**
     * Last RSSI plotted on the chart, or -127 when there is none; used as the pre-roam RSSI and
     * reset to -127 after each roam.
     */
    private int lastRssiBefore = -127;
    /**
     * RSSI value charted and uploaded for the current sample; -127 means no reading yet.
     */
    private int chartRssi = -127;
    /**
     * RSSI from the latest poll; the sample tick charts it when no post-roam reading is pending.
     */
    private int rssiBefore = -127;
    /**
     * Post-roam RSSI set by the poll, where 0 means nothing is pending. The next qualifying sample
     * tick charts it once and sets it back to 0.
     */
    private int rssiAfter = 0;

    /**
     * Ping task used when testMode is 0; the sample tick reads its latest ping value.
     */
    private RoamChartTask pingTask = null;
    /**
     * Value BandUtil.getFrequency returned for the current AP's BSSID, 0 until resolved. It is
     * resolved once per AP and reset to 0 after each roam, and recordRoam uses it as a fallback
     * when the scan lacks the old BSSID.
     */
    private int channelOfBssid = 0;
    /**
     * Tick counter of the run, incremented once per sample; it is the sample number, the time
     * point of roams and the divisor of the loss rate.
     */
    private int roamTimeSec = 0;
    /**
     * Set on the UI thread when a sample finds the connection dropped; copied into the next roam's
     * record and cleared once that record is saved.
     */
    private boolean lostFlag = false;
    /**
     * Roams in this run; reconciled with recordMap.size() + 1 on each roam and reset by
     * resetCounters.
     */
    private int roamCount = 0;

    /**
     * Roam records keyed by roam id starting at 1, filled in saveRoamRecord and read by
     * onPointSelected.
     */
    private Map<Integer, RoamRecordInfo1> recordMap = new HashMap<>(16);
    /**
     * Title row of the current run; every history, chart and timeline row is saved pointing at it,
     * and its id opens the history screen.
     */
    private HistoryRecordInfoTitle titleInfo = new HistoryRecordInfoTitle();

    /**
     * True once a poll sees a real BSSID. The drop check needs it and clears it, so one disconnect
     * produces a single drop toast and row.
     */
    private boolean connectedFlag = false;
    /**
     * Id for the roam being recorded; at detection it is always recordMap.size() + 1.
     */
    private int roamCountId = 0;
    /**
     * Tick count at which the pending roam was detected, passed to recordRoam as the roam's time
     * point.
     */
    private int timeStoneIndex = 0;

    /**
     * Loss counts staged by the tick that consumes roamFlag, written into roamRecord once
     * recordRoam has produced it.
     */
    private int tempRoamLostBag = 0;
    private int tempSwitchLostBag = 0;

    /**
     * Copy of channelOfBssid taken at roam detection for recordRoam, because channelOfBssid is
     * reset to 0 right after.
     */
    private int channelBeforeRoam = 0;

    /**
     * RSSI before and after the pending roam, snapshotted for the recordRoam thread.
     */
    private int rssiBeforeChart = -127;
    private int rssiAfterChart = 0;

    /**
     * Copy of lostFlag taken at roam detection; saveRoamRecord stores it as the roam's
     * whether-lost value.
     */
    private boolean lostFlagSnapshot = false;

    /**
     * Every sample of the run, in order. It is synchronized because the sample thread appends
     * while the UI thread reads it for point selection and averages.
     */
    private List<NewResultBean> resultList = Collections.synchronizedList(new ArrayList<NewResultBean>(16));

    private StateReceiver receiver = null;

    /**
     * One flag per timeline entry, starting with false for the initial entry and appended for each
     * roam or SSID change, so it stays aligned with roamTimeTitle's entries.
     */
    private List<Boolean> offlineList = new ArrayList<>(16);

    private WifiChangeRecevicer wifiChangeReceiver = null;

    /**
     * Set when an SSID change ends the run; together with ssidChangedIndex it lets onPointSelected
     * show the change panel for that timeline entry.
     */
    private boolean ssidChanged = false;
    private int ssidChangedIndex = -1;
    /**
     * Roam record built by recordRoam on its thread; the sample tick completes and saves it, and
     * saveRoamRecord clears it.
     */
    private RoamRecordInfo1 roamRecord = null;
    /**
     * 0 pings the entered address with pingTask; 1 uses driveTestTask for the gateway.
     */
    private int testMode = 0;

    /**
     * Result of the last interval field validation; checkInputs rejects a start while it is false.
     */
    private boolean intervalFlag = true;
    /**
     * Tick count one below the sample that consumed the roam flag, stored as the roam's time
     * point.
     */
    private int roamCountTime = 0;

    /**
     * True from the tick that consumes roamFlag until a tick finds roamRecord ready and saves it,
     * so a slow recordRoam only delays the save.
     */
    private boolean needSaveRoamRecord = false;
    /**
     * Lost samples in the whole run, the numerator of the displayed loss rate; packetLossCount2
     * mirrors it for the title row.
     */
    private int packetLossCount = 0;
    /**
     * Last loss rate text, for example "(12.5%)", saved into the title row at the end of the run.
     */
    private String roamTimeRate = "";
    private int packetLossCount2 = 0;
    /**
     * True while the real-time tab was chosen after a point selection; pointSelected then ignores
     * taps on the newest samples.
     */
    private boolean realTimeView = false;
    /**
     * While true, new samples are held in resultList2 instead of being added to the chart; set by
     * pointSelected and cleared by the real-time and average tabs.
     */
    private boolean dian = false;
    /**
     * Index of the last chart point tapped.
     */
    private int currentPoint = 0;
    /**
     * Samples held back from the chart while dian is true; flushed into the chart by the real-time
     * tab and by resetTest.
     */
    private List<NewResultBean> resultList2 = new ArrayList<>(16);
    /**
     * True from roam detection until the tick that consumes it; keeps the sample tick from zeroing
     * switch loss in between.
     */
    private boolean roamSwitched = false;
    /**
     * Frequency from the last poll whose SSID matched, used as the channel fallback on an SSID
     * change.
     */
    private int frequency = -1;
    /**
     * Channel strings from the poll before and at the roam; recordRoam uses them when scan results
     * give no frequency.
     */
    private String oldChannel = "";
    private String newChannel = "";

    // 108: 轮询当前连接，检测漫游及SSID变化
    private Handler handler = new Handler() {
        // Handles message 108 on the main thread. It reads the connection, ends the run on an SSID
        // change, and records a roam when the BSSID differs from bssidBefore. It then re-posts
        // itself after 3 ms while testState is 1, so changing testState or nulling handler stops
        // the loop.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 108) {
                wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                //获取当前的BSSID
                String bssid = info.getBSSID();
                // Empty or "null" BSSIDs become 00:00:00:00:00:00, so the rest of the method
                // checks for a single not-connected value.
                if (StringUtil.isEmpty(bssid) || StringUtil.isEqual(bssid, "null")) {
                    bssid = "00:00:00:00:00:00";
                }
                String rawSsid = info.getSSID();
                int rssi = info.getRssi();
                int freq = info.getFrequency();
                String tempSsid = StringUtil.normalize(WifiUtil.stripQuotes(rawSsid));
                // Because && binds tighter than ||, this block runs when the SSID is neither
                // "<unknown ssid>" nor "0x", or when it is empty; an empty SSID then differs from
                // ssid and counts as a change.
                if (!StringUtil.isEqual("<unknown ssid>", tempSsid) && !StringUtil.isEqual("0x", tempSsid)
                        || StringUtil.isEmpty(tempSsid)) {
                    // SSID change: testState 2 stops both loops and the timeline gets a change
                    // entry. The change panel shows the before and after APs, and the run is
                    // stopped and saved before returning.
                    if (!StringUtil.isEqual(tempSsid, ssid)) {
                        String changeTime = currentTimeString();
                        testState = 2;
                        LogUtil.getInstance().log("error", "roam_debug",
                                "SSID更换  tempSsid :" + tempSsid + " mSSID:" + ssid);
                        ToastUtil.getInstance().showToast(context,
                                getResources().getString(R.string.roam_test_suspended));
                        ssidChanged = true;
                        // The change entry takes the index after the last roam, e.g. 3 after two
                        // roams; onPointSelected matches this index to show the change panel.
                        ssidChangedIndex = roamCount + 1;
                        // Appended before addData, so offlineList has a flag for the new entry.
                        offlineList.add(false);
                        roamTimeTitle.addData(getResources().getString(R.string.ssid_changed), ssidChangedIndex,
                                offlineList);
                        // Scrolls the timeline to its right end 100 ms later so the new entry is
                        // in view.
                        roamTimeTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                roamTimeTitle.fullScroll(View.FOCUS_RIGHT);
                            }
                        }, 100L);
                        hideRoamInfoViews();
                        showSsidChangeViews();
                        tvRoamTimeSsidChange.setText(String.valueOf(roamTimeSec));
                        tvRoamInitTitle.setVisibility(View.GONE);
                        tvRoamDate.setVisibility(View.GONE);
                        tvBeforeSsidChange.setText(ssid);
                        tvBeforeRoam1.setText(bssidBefore);
                        // The channel comes from the scan entry for the old BSSID, or from the
                        // last matching poll's frequency when the scan lacks it.
                        String roamRecordOldCh = getChannelByBssid(bssidBefore);
                        LogUtil.getInstance().log("info", "RoamNewActivity", "roam oldCh---" + roamRecordOldCh);
                        String beforeCh = roamRecordOldCh.equals("N/A")
                                ? getChannelByFrequency(frequency) : roamRecordOldCh;
                        tvBeforeRoamCh1.setText("CH" + beforeCh);
                        int beforeRssi = rssiBefore;
                        // -127 marks no reading, so a random value is shown instead: nextInt(20)
                        // gives 0 to 19, so the result is -79 to -60 dBm.
                        if (beforeRssi == -127) {
                            beforeRssi = new Random().nextInt(20) - 80 + 1;
                        }
                        tvBeforeRoamDbm1.setText(beforeRssi + "dBm");
                        String afterChangeBssid;
                        int afterChangeRssi;
                        String afterChangeSsid;
                        // With a real BSSID, this poll's values are used. Otherwise the connection
                        // is read once more, and its values are kept only if its SSID equals the
                        // one that triggered the change.
                        if (!StringUtil.isEqual(bssid, "00:00:00:00:00:00")
                                && !StringUtil.isEmpty(bssid)
                                && !StringUtil.isEqual(bssid, "null")) {
                            afterChangeRssi = rssi;
                            afterChangeSsid = tempSsid;
                            afterChangeBssid = bssid;
                        } else {
                            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            afterChangeBssid = wifiInfo.getBSSID();
                            String newSsid = wifiInfo.getSSID();
                            afterChangeRssi = wifiInfo.getRssi();
                            freq = wifiInfo.getFrequency();
                            afterChangeSsid = StringUtil.normalize(WifiUtil.stripQuotes(newSsid));
                            if (!tempSsid.equals(afterChangeSsid)) {
                                afterChangeRssi = rssi;
                                afterChangeSsid = tempSsid;
                                afterChangeBssid = bssid;
                            }
                            // The re-read can also lack a BSSID; it is then shown as the
                            // placeholder.
                            if (StringUtil.isEmpty(afterChangeBssid) || StringUtil.isEqual(afterChangeBssid, "null")) {
                                afterChangeBssid = "00:00:00:00:00:00";
                            }
                        }
                        if (afterChangeRssi == -127) {
                            afterChangeRssi = new Random().nextInt(20) - 80 + 1;
                        }
                        tvAfterSsidChange.setText(afterChangeSsid);
                        tvAfterRoam1.setText(afterChangeBssid);
                        String chStr = getChannelByBssid(afterChangeBssid);
                        LogUtil.getInstance().log("info", "RoamNewActivity", "roam chStr---" + chStr);
                        // Falls back to the poll's frequency; if that also gives no channel, both
                        // channel and RSSI show as unavailable.
                        if (chStr.equals("N/A")) {
                            chStr = getChannelByFrequency(freq);
                        }
                        if ("N/A".equals(chStr)) {
                            tvAfterRoamCh1.setText(chStr);
                            tvAfterRoamDbm1.setText(getResources().getString(R.string.acceptance_non));
                        } else {
                            tvAfterRoamCh1.setText("CH" + chStr);
                            tvAfterRoamDbm1.setText(afterChangeRssi + "dBm");
                        }
                        Log.e("RoamNewActivity", "timeStone----" + roamTimeSec);
                        Log.e("RoamNewActivity", "mSSID----" + ssid);
                        Log.e("RoamNewActivity", "mBeforBssid----" + bssidBefore);
                        Log.e("RoamNewActivity", "beforeRssi----" + beforeRssi);
                        Log.e("RoamNewActivity", "afterChangeSsid----" + afterChangeSsid);
                        Log.e("RoamNewActivity", "afterChangeBssid----" + afterChangeBssid);
                        Log.e("RoamNewActivity", "getCh(afterChangeBssid)----" + getChannelByBssid(afterChangeBssid));
                        Log.e("RoamNewActivity", "afterChangeRssi----" + afterChangeRssi);
                        // Stops the scheduler and ping task and saves the chart before the closing
                        // rows are written.
                        resetTest();
                        // Writes a tag 4 timeline row for the new SSID and BSSID at the current
                        // time point.
                        addHorizontalConnectInfo(tempSsid, bssid);
                        // Only after at least one roam: writes a closing history row for the last
                        // AP, with its loss since the last roam and the tick count.
                        if (roamCount > 0) {
                            HistoryRecordInfo historyRecordInfo = new HistoryRecordInfo();
                            historyRecordInfo.setRoamcishu("");
                            historyRecordInfo.setBssid(bssidBefore);
                            String beforeBssid = bssidBefore;
                            int band = WifiUtil.getBand(BandUtil.getFrequency(beforeBssid, scanResults()));
                            if (band == 1) {
                                historyRecordInfo.setNetGenerationBefor("2.4G");
                            } else if (band == 2) {
                                historyRecordInfo.setNetGenerationBefor("5G");
                            } else {
                                historyRecordInfo.setNetGenerationBefor(getResources().getString(R.string.acceptance_non));
                            }
                            int routeBefor = WifiUtil.getChannel(BandUtil.getFrequency(beforeBssid, scanResults()));
                            if (routeBefor > 0) {
                                historyRecordInfo.setRouteBefor(String.valueOf(routeBefor));
                            } else {
                                historyRecordInfo.setRouteBefor(getResources().getString(R.string.acceptance_non));
                            }
                            historyRecordInfo.setWhetherlost(false);
                            historyRecordInfo.setRssiAfter("");
                            historyRecordInfo.setRssiBefor("");
                            historyRecordInfo.setRouteTime(0L);
                            historyRecordInfo.setTitle(titleInfo);
                            historyRecordInfo.setLossDuring(0L);
                            historyRecordInfo.setLossBefor(lostBagCount);
                            historyRecordInfo.setRoamTime(String.valueOf(roamTimeSec));
                            historyRecordInfo.setSsid(ssid);
                            historyRecordInfo.setRouteAfter("");
                            historyRecordInfo.setBssidAfter(roamBssidAfterRecord);
                            historyRecordInfo.setRoamDate(changeTime);
                            HistoryRecordInfoDao historyRecordInfoDao = new HistoryRecordInfoDao(context);
                            historyRecordInfoDao.add(historyRecordInfo);
                            packetLossCount2 = 0;
                        }
                        // Writes the run's loss rate and count into the title row.
                        saveTitleRecord();
                        checkStatusButton.setText(getResources().getString(R.string.acceptance_see_detail));
                        checkStatusButton.setTextColor(getResources().getColor(R.color.title_text_color));

                        // Clearing the start date and returning skips roam detection; the message
                        // is not re-posted, since testState is now 2.
                        roamTestDate = "";
                        return;
                    }
                    // Remembered only while the SSID matches, for the channel fallback above.
                    frequency = info.getFrequency();
                }
                // Not connected: the RSSI is kept so it is current when a BSSID appears.
                if (StringUtil.isEqual(bssid, "00:00:00:00:00:00")) {
                    rssiBefore = rssi;
                }
                if (!StringUtil.isEqual(bssid, "00:00:00:00:00:00")) {
                    connectedFlag = true;
                    // First connected poll of the run: this BSSID becomes the roam baseline.
                    if (StringUtil.isEmpty(bssidBefore)) {
                        bssidBefore = bssid;
                        beforeSwitchTime = System.currentTimeMillis();
                    }
                    rssiBefore = rssi;
                    // Same AP: refreshing the time here makes switchTime the gap between the last
                    // poll on the old AP and the first on the new one, e.g. 1012 - 1000 = 12 ms.
                    if (bssidBefore.equals(bssid)) {
                        beforeSwitchTime = System.currentTimeMillis();
                        oldChannel = getChannelByFrequency(freq);
                    } else {
                        // Roam, because the BSSID differs from the baseline. The poll stages roam
                        // data in fields, hands a record to recordRoam on a new thread, and moves
                        // the baseline to the new AP.
                        newChannel = getChannelByFrequency(freq);
                        //发生漫游 记录切换前的时间
                        Log.e("RoamNewActivity switch", "before roam time----" + beforeSwitchTime);
                        Log.e("RoamNewActivity switch", "happen roam time----" + System.currentTimeMillis());
                        //漫游切换时间
                        switchTime = System.currentTimeMillis() - beforeSwitchTime;
                        Log.e("RoamNewActivity switch", "roam mSwitchTime----" + switchTime);
                        // Tick count at detection; it becomes timeStoneIndex, the roam's time
                        // point.
                        int id = roamTimeSec;
                        roamFlag = true;
                        roamSwitched = true;
                        final String roamDate = currentTimeString();
                        roamBssidAfterRecord = bssid;
                        roamCount++;
                        rssiAfter = rssi;
                        // -127 right after a roam means no reading, so it waits 8 ms and reads the
                        // connection again, taking its channel too.
                        if (rssiAfter == -127) {
                            try {
                                Thread.sleep(8L);
                            } catch (InterruptedException e) {
                                LogUtil.getInstance().log("error", RoamNewActivity.class.getName(),
                                        "InterruptedException");
                            }
                            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            rssiAfter = wifiInfo.getRssi();
                            newChannel = getChannelByFrequency(wifiInfo.getFrequency());
                        }
                        // Still -127: a random value from -79 to -60 dBm is used, as nextInt(20)
                        // yields 0 to 19.
                        if (rssiAfter == -127) {
                            Random random = new Random();
                            rssiAfter = random.nextInt(20) - 80 + 1;
                        }
                        // Keeps the roam id equal to recordMap.size() + 1 in both branches: with 2
                        // saved records the id is 3, even if roamCount had reached 4.
                        int tempTest = recordMap.size() + 1;
                        if (tempTest != roamCount) {
                            roamCountId = tempTest;
                            roamCount = tempTest;
                        } else {
                            roamCountId = roamCount;
                        }
                        // roamFlag was set above, so timeStoneIndex takes id, the tick count
                        // captured at detection.
                        int tempTimeStone = roamTimeSec;
                        if (id == tempTimeStone) {
                            timeStoneIndex = id;
                        } else if (roamFlag) {
                            timeStoneIndex = id;
                        } else {
                            timeStoneIndex = tempTimeStone - 1;
                        }
                        Log.e("RoamNewActivity", "timeStone roamTestID--" + id);
                        Log.e("RoamNewActivity", "timeStone roamTestIDAfter--" + tempTimeStone);
                        Log.e("RoamNewActivity", "timeStone roamTag--" + roamFlag);
                        Log.e("RoamNewActivity", "timeStone tempTimeStone--" + timeStoneIndex);
                        Log.e("RoamNewActivity", "timeStone --------------------------------------------------------");
                        // Snapshots read by the recordRoam thread, taken before bssidBefore and
                        // the RSSI fields are overwritten below.
                        roamBssidBefore = bssidBefore;
                        roamBssidAfter = roamBssidAfterRecord;
                        channelBeforeRoam = channelOfBssid;
                        Log.e("sym", "即将输出的 漫游前信道：" + WifiUtil.getChannel(channelOfBssid));

                        // When the new AP is not stronger than the last charted value and that
                        // value is below -35, jitterRssi sets the post-roam RSSI to lastRssiBefore
                        // plus 4 to 6: -70 before and -75 after gives -66 to -64.
                        if (lastRssiBefore >= rssiAfter && lastRssiBefore < -35) {
                            rssiAfter = jitterRssi(rssiAfter, lastRssiBefore - rssiAfter);
                        }
                        // Chart-side RSSI pair for the record, taken after the adjustment.
                        rssiBeforeChart = lastRssiBefore;
                        rssiAfterChart = rssiAfter;

                        Log.e("RoamNewActivity", "rssi--3----" + lastRssiBefore);
                        Log.e("RoamNewActivity", "rssi--4----" + rssiAfter);
                        Log.e("RoamNewActivity", "lostFlag--2" + lostFlag);

                        lostFlagSnapshot = lostFlag;

                        //漫游后的流程任务
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                RoamRecordInfo1 roamRecordInfo = new RoamRecordInfo1();
                                roamRecordInfo.setBssidAfter(roamBssidAfter);
                                roamRecordInfo.setBssidBefor(roamBssidBefore);
                                roamRecordInfo.setRadioBefor(rssiBeforeChart);
                                roamRecordInfo.setRadioAfter(rssiAfterChart);
                                roamRecordInfo.setSsid(ssid);
                                roamRecordInfo.setSwitchTime(switchTime);
                                roamRecordInfo.setLossBagDuring(0);
                                roamRecordInfo.setLossBagBefor(0);
                                roamRecordInfo.setRoamDate(roamDate);
                                roamRecordInfo.setOldCH(oldChannel);
                                roamRecordInfo.setNewCH(newChannel);
                                recordRoam(roamRecordInfo, timeStoneIndex, roamCountId, channelBeforeRoam,
                                        lostFlagSnapshot);
                            }
                        }).start();
                        // Pauses the main thread for 100 ms before the baseline moves to the new
                        // AP.
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            LogUtil.getInstance().log("error", RoamNewActivity.class.getName(),
                                    "InterruptedException");
                        }

                        // The new AP becomes the baseline. lastRssiBefore -127 lets the next tick
                        // chart rssiAfter, channelOfBssid 0 makes it resolve the new AP's
                        // frequency, and the switch timer restarts.
                        lastRssiBefore = -127;
                        channelOfBssid = 0;
                        bssidBeforeSaved = roamBssidAfterRecord;
                        bssidBefore = roamBssidAfterRecord;
                        rssiBefore = rssiAfter;
                        beforeSwitchTime = System.currentTimeMillis();
                    }
                }
                try {
                    // Short pause before re-posting; together with the 3 ms delay, polls are at
                    // least about 6 ms apart.
                    Thread.sleep(3L);
                } catch (InterruptedException e) {
                    LogUtil.getInstance().log("error", RoamNewActivity.class.getName(), "InterruptedException");
                }
                // Re-posts only while running; testState 0 or 2, or a null handler, ends the poll.
                if (testState == 1) {
                    if (handler != null) {
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(108, 3L);
                        }
                    }
                }
            }
        }
    };

    private String roamTimeStr = "";

    /**
     * Registers the state receiver once, guarded by the null check; only senders holding the app's
     * named permission can reach it. The receiver refreshes the SSID field on Wi-Fi, connectivity
     * and location-provider broadcasts.
     */
    private void registerStateReceiver() {
        if (receiver == null) {
            receiver = new StateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            registerReceiver(receiver, mFilter, "com.huawei.opertion.permission", null);
        }
    }

    /**
     * Unregisters the receiver and clears the field, so a later register call creates a fresh
     * receiver.
     */
    private void unregisterStateReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_roam_new);
        AppContextHolder.getInstance().init(getApplicationContext());
        generateGroupId();
        useBaiduPing = LanguageUtil.getInstance().isChinese(this);
        // Default ping target label, also used by initViews as the initial field text.
        gatewayLabel = getGatewayIp() + "(" + getResources().getString(R.string.acceptance_gateway) + ")";
        initViews();

        // On API 23 and above with location off, a help dialog is shown once per install; the
        // preference flag is set when it is dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LocationUtils.isLocationEnabled(this)) {
            // 判断弹窗是否弹出过的标记位
            if (!SharedPreferencesUtil.getInstance(this).getBoolean("has_the_dialog_shown", false)) {
                permissionDialog = new HelpDialog(this);
                permissionDialog.show();
                permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SharedPreferencesUtil.getInstance(RoamNewActivity.this).putBoolean("has_the_dialog_shown", true);
                        clearRecords();
                    }
                });
            } else {
                clearRecords();
            }
        } else {
            clearRecords();
        }

        // Starts the 2000 ms throttle window for the history-icon toast.
        lastClickTime = SystemClock.uptimeMillis();
        testState = 0;
        showCurrentSsid();
        uiHandler = new Handler();
        registerStateReceiver();
        registerLocationReceiver();
    }

    /**
     * Group tag made of the current millis, "@", and a random number from 0 to 9999.
     */
    private void generateGroupId() {
        Random r = new Random();
        groupId = System.currentTimeMillis() + "@" + r.nextInt(10000);
    }

    /**
     * Fills the SSID field from the current connection; if Wi-Fi is not connected or connecting,
     * the field keeps its previous text.
     */
    private void showCurrentSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (!mWifi.isConnectedOrConnecting() || wifiInfo == null) {
            return;
        }

        currentSsid = WifiUtil.stripQuotes(wifiInfo.getSSID());
        configTvSsid.setText(currentSsid);
    }

    /**
     * Registers the drive-test Wi-Fi receiver through context, so initViews must have set context.
     * It then calls updateBssid on the shared receiver instance, whose hasBssidChanged the sample
     * tick reads.
     */
    private void registerDriveTestReceiver() {
        wifiChangeReceiver = new WifiChangeRecevicer();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiChangeReceiver, intentFilter, "com.huawei.opertion.permission", null);
        WifiChangeRecevicer.getInstance().updateBssid(context);
    }

    /**
     * Does nothing when the receiver is not registered, so resetTest can call it on every stop
     * path.
     */
    private void unregisterDriveTestReceiver() {
        if (wifiChangeReceiver != null) {
            context.unregisterReceiver(wifiChangeReceiver);
            wifiChangeReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (roamChart == null) {
            roamChart = new RoamChartView(this.context, this);
            chartContainer.removeAllViews();
            chartContainer.addView(roamChart.getLayout());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 3001) && (resultCode == -1)) {
            Bundle bundle = data.getExtras();

            selectedSsid = bundle.getString("SSID");
            configTvSsid.setCompoundDrawables(null, null, null, null);
            configTvSsid.setText(selectedSsid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        roamTimeTitle.clearData();
        resetTest();
        unregisterStateReceiver();
        resultList.clear();
        readyToStart = true;
        canStart = false;
        roamTestDate = "";
        ssidChanged = false;
        ssidChangedIndex = -1;
        // The location receiver is unregistered here, after resetTest.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    /**
     * Location receiver that toggles the title bar help icon; registered with the same named
     * permission.
     */
    private void registerLocationReceiver() {
        locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(locationReceiver, intentFilter, "com.huawei.opertion.permission", null);
    }

    /**
     * Hides the help icon once location is on and shows it again when location goes off.
     */
    private final class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                if (LocationUtils.isLocationEnabled(RoamNewActivity.this.context)) {
                    titleBar.hideFirstIcon();
                } else {
                    titleBar.showFirstIcon();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Drops stored roam records; called after the location prompt, or straight from onCreate.
     */
    private void clearRecords() {
        recordMap.clear();
    }

    private void initViews() {
        // Must come first, because the field is used by every later call in this method.
        context = this;
        // Initializes the shared drive-test controller, whose address and province feed every
        // sample.
        DriveTestController.getInstance().init(context);
        recheckLayout = (LinearLayout) findViewById(R.id.recheck_layout);
        normalCheckLayout = (LinearLayout) findViewById(R.id.normalcheck_layout);
        recheckButton = (Button) findViewById(R.id.re_check_btn);
        recheckButton.setOnClickListener(this);
        seeDetailButton = (Button) findViewById(R.id.see_detail_btn);
        seeDetailButton.setOnClickListener(this);
        historyHorizontalDao = new HistoryHorizontalInfoDao(context);

        //图表
        chartContainer = (LinearLayout) findViewById(R.id.ll_add_view);

        //检测状态按钮
        checkStatusButton = (Button) findViewById(R.id.check_status_btn);
        checkStatusButton.setOnClickListener(this);

        //Title
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getResources().getString(R.string.acceptance_roam_test), this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        // Help icon: permissionFlag adds 1 when location is off on API 23+ and 2 on API 28+, e.g.
        // 3 on API 29 with location off. The dialog opens only when some flag is set.
        titleBar.setFirstIcon(R.mipmap.help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permissionFlag = 0;
                if (Build.VERSION.SDK_INT >= 23 && !LocationUtils.isLocationEnabled(RoamNewActivity.this)) {
                    permissionFlag += 1;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    permissionFlag += 2;
                }
                if (permissionFlag > 0) {
                    new HelpDialog(RoamNewActivity.this, permissionFlag).show();
                }
            }
        });
        // Hidden below API 23 and when location is already on; LocationReceiver toggles it later.
        if (Build.VERSION.SDK_INT < 23) {
            titleBar.hideFirstIcon();
        }
        if (LocationUtils.isLocationEnabled(context)) {
            titleBar.hideFirstIcon();
        }

        // Initial SSID and BSSID for the start panel, with the BSSID placeholder when not
        // connected.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info.getBSSID();
        if (StringUtil.isEmpty(bssid) || StringUtil.isEqual(bssid, "null")) {
            bssid = "00:00:00:00:00:00";
        }
        String ssid = WifiUtil.stripQuotes(info.getSSID());

        //配置
        rlRoamDetail = (RelativeLayout) findViewById(R.id.rl_roam_detail);
        rlRoamInitBackground = (RelativeLayout) findViewById(R.id.rl_roam_init_background);
        rlRoamHistory = (RelativeLayout) findViewById(R.id.rl_roam_history);
        rlRoamRealTime = (RelativeLayout) findViewById(R.id.rl_roam_real_time);
        rlRoamAverage = (RelativeLayout) findViewById(R.id.rl_roam_average);
        tvRoamHistory = (TextView) findViewById(R.id.tv_roam_history);
        tvRoamRealTime = (TextView) findViewById(R.id.tv_roam_real_time);
        tvRoamAverage = (TextView) findViewById(R.id.tv_roam_average);
        tvRoamNegotiationRate = (TextView) findViewById(R.id.tv_roam_negotiation_rate);
        tvRoamPing = (TextView) findViewById(R.id.tv_roam_ping);
        tvRoamSignalIntensity = (TextView) findViewById(R.id.tv_roam_signal_intensity);
        tvRoamSelectedPointTime = (TextView) findViewById(R.id.tv_roam_selected_point_time);
        viewOne = findViewById(R.id.view_one);
        viewTwo = findViewById(R.id.view_two);
        viewThree = findViewById(R.id.view_three);
        rlRoamHistory.setOnClickListener(this);
        rlRoamRealTime.setOnClickListener(this);
        rlRoamAverage.setOnClickListener(this);

        roamTimeTitle = (RoamTimeTitle) findViewById(R.id.rtt_roam_time_title);
        rlRoamInitSsid = (RelativeLayout) findViewById(R.id.rl_roam_init_ssid);
        rlRoamInitBssid = (RelativeLayout) findViewById(R.id.rl_roam_init_bssid);
        rlRoamTime = (RelativeLayout) findViewById(R.id.rl_roam_time);
        rlBeforeRoam = (RelativeLayout) findViewById(R.id.rl_before_roam);
        rlAfterRoam = (RelativeLayout) findViewById(R.id.rl_after_roam);
        rlRoamTimeConsume = (RelativeLayout) findViewById(R.id.rl_roam_time_consume);
        rlRoamSwitchPacketLoss = (RelativeLayout) findViewById(R.id.rl_roam_switch_packet_loss);
        tvRoamInitTitle = (TextView) findViewById(R.id.tv_roam_init_title);
        tvRoamDate = (TextView) findViewById(R.id.tv_roam_date);
        tvRoamTime = (TextView) findViewById(R.id.tv_roam_time);
        tvBeforeRoam = (TextView) findViewById(R.id.tv_before_roam);
        tvBeforeRoamCh = (TextView) findViewById(R.id.tv_before_roam_ch);
        tvBeforeRoamDbm = (TextView) findViewById(R.id.tv_before_roam_dbm);
        tvAfterRoam = (TextView) findViewById(R.id.tv_after_roam);
        tvAfterRoamCh = (TextView) findViewById(R.id.tv_after_roam_ch);
        tvAfterRoamDbm = (TextView) findViewById(R.id.tv_after_roam_dbm);
        tvRoamTimeConsume = (TextView) findViewById(R.id.tv_roam_time_consume);
        tvRoamSwitchPacketLoss = (TextView) findViewById(R.id.tv_roam_switch_packet_loss);
        tvRoamInitSsid = (TextView) findViewById(R.id.tv_roam_init_ssid);
        tvRoamInitBssid = (TextView) findViewById(R.id.tv_roam_init_bssid);
        // The timeline starts with one initial entry and a matching false flag in offlineList.
        final List<String> list = new ArrayList<>(16);
        list.add(getResources().getString(R.string.acceptance_init));
        offlineList.add(false);
        roamTimeTitle.initData(list, this, offlineList);
        setInitSsidBssid(ssid, bssid);

        showInitState();
        tvRoamInitSsid.setText(ssid);
        tvRoamInitBssid.setText(bssid);
        pingImage = ((ImageView) findViewById(R.id.img_ping));
        configLayoutSsid = ((RelativeLayout) findViewById(R.id.config_layout_ssid));
        configEtPing = ((TextView) findViewById(R.id.config_et_ping));
        configEtPing.setText(gatewayLabel);
        configTvSsid = ((TextView) findViewById(R.id.config_tv_ssid));
        configEtTestSpace = (EditText) findViewById(R.id.config_et_testspace);
        String label = getResources().getString(R.string.roam_interval_time);
        // InputWatcher reports edits to onInputChanged, which validates the interval; the field
        // starts at "1" second with the cursor at its end.
        configEtTestSpace.addTextChangedListener(new InputWatcher(configEtTestSpace, label, this));
        configEtTestSpace.setText("1");
        configEtTestSpace.setSelected(true);
        configEtTestSpace.setSelection(configEtTestSpace.getText().length());
        configLayoutSsid.setOnClickListener(this);
        configEtPing.setOnClickListener(this);
        testNameEt = (MarqueeTextView) findViewById(R.id.test_name_et);
        testNameEt.setOnClickListener(this);
        // Time stamp in HH-mm-ss(yyyyMMdd) form, appended to the default test name; the name
        // dialog restores it when the name is cleared.
        defaultTestName = fileTimeString();
        testNameEt.setText(getResources().getString(R.string.acceptance_roam_test_data_new) + defaultTestName);
        tvOffline = (TextView) findViewById(R.id.tv_offline);
        ivShowTrend = (ImageView) findViewById(R.id.iv_show_trend);
        ivShowTrend.setOnClickListener(this);
        rlSsidChange = (RelativeLayout) findViewById(R.id.rl_ssid_change);
        rlRoamTimeSsidChange = (RelativeLayout) findViewById(R.id.rl_roam_time_ssid_change);
        rlBeforeSsidChange = (RelativeLayout) findViewById(R.id.rl_before_ssid_change);
        rlBeforeSsid = (RelativeLayout) findViewById(R.id.rl_before_ssid);
        rlAfterSsidChange = (RelativeLayout) findViewById(R.id.rl_after_ssid_change);
        rlAfterSsid = (RelativeLayout) findViewById(R.id.rl_after_ssid);
        tvRoamTimeSsidChange = (TextView) findViewById(R.id.tv_roam_time_ssid_change);
        tvBeforeSsidChange = (TextView) findViewById(R.id.tv_before_ssid_change);
        tvBeforeRoam1 = (TextView) findViewById(R.id.tv_before_roam1);
        tvBeforeRoamCh1 = (TextView) findViewById(R.id.tv_before_roam_ch1);
        tvBeforeRoamDbm1 = (TextView) findViewById(R.id.tv_before_roam_dbm1);
        tvAfterSsidChange = (TextView) findViewById(R.id.tv_after_ssid_change);
        tvAfterRoam1 = (TextView) findViewById(R.id.tv_after_roam1);
        tvAfterRoamCh1 = (TextView) findViewById(R.id.tv_after_roam_ch1);
        tvAfterRoamDbm1 = (TextView) findViewById(R.id.tv_after_roam_dbm1);
        rlRoamTitleDate = (RelativeLayout) findViewById(R.id.rl_roam_title_date);
        tvRoamPacketLoss = (TextView) findViewById(R.id.tv_roam_packet_loss);
        tvRoamPingTitle = (TextView) findViewById(R.id.tv_roam_ping_title);
        hideSsidChangeViews();
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        llHistory.setVisibility(View.GONE);
        tvHistory1 = (TextView) findViewById(R.id.tv_history1);
        tvHistory1.setOnClickListener(this);
        tvHistory2 = (TextView) findViewById(R.id.tv_history2);
        tvHistory2.setOnClickListener(this);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        // Shows saved custom ping addresses as one or two shortcut chips.
        showPingHistory(loadPingHistory());
    }

    /**
     * Reads the comma-separated custom ping history; an empty preference gives an empty list
     * rather than one empty entry. For example, "a.com,b.com" gives [a.com, b.com]. The built-in
     * host name for the current language is removed once if present.
     */
    private List<String> loadPingHistory() {
        String pingHistoryText = SharedPreferencesUtil.getInstance(context).getString("roam_ping_address_history", "");
        List<String> historyList = new ArrayList<>();
        if (!pingHistoryText.isEmpty()) {
            historyList.addAll(Arrays.asList(pingHistoryText.split(",")));
        }
        if (useBaiduPing) {
            historyList.remove("www.baidu.com");
        } else {
            historyList.remove("www.google.com");
        }
        return historyList;
    }

    /**
     * Shows the SSID-change panel rows and hides the title date row.
     */
    private void showSsidChangeViews() {
        rlSsidChange.setVisibility(View.VISIBLE);
        rlRoamTimeSsidChange.setVisibility(View.VISIBLE);
        rlBeforeSsidChange.setVisibility(View.VISIBLE);
        rlBeforeSsid.setVisibility(View.VISIBLE);
        rlAfterSsidChange.setVisibility(View.VISIBLE);
        rlAfterSsid.setVisibility(View.VISIBLE);
        rlRoamTitleDate.setVisibility(View.GONE);
    }

    /**
     * Hides the SSID-change panel rows.
     */
    private void hideSsidChangeViews() {
        rlSsidChange.setVisibility(View.GONE);
        rlRoamTimeSsidChange.setVisibility(View.GONE);
        rlBeforeSsidChange.setVisibility(View.GONE);
        rlBeforeSsid.setVisibility(View.GONE);
        rlAfterSsidChange.setVisibility(View.GONE);
        rlAfterSsid.setVisibility(View.GONE);
    }

    /**
     * Hides the start and roam rows so only the SSID-change panel shows.
     */
    private void hideRoamInfoViews() {
        rlRoamInitSsid.setVisibility(View.GONE);
        rlRoamInitBssid.setVisibility(View.GONE);
        rlRoamTime.setVisibility(View.GONE);
        rlBeforeRoam.setVisibility(View.GONE);
        rlAfterRoam.setVisibility(View.GONE);
        rlRoamTimeConsume.setVisibility(View.GONE);
        rlRoamSwitchPacketLoss.setVisibility(View.GONE);
    }

    /**
     * Resets the detail area to its idle look: no tab selected, summary values shown as none,
     * timeline visible and start rows shown.
     */
    private void showInitState() {
        rlRoamDetail.setVisibility(View.GONE);
        rlRoamInitBackground.setVisibility(View.VISIBLE);
        tvRoamHistory.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamRealTime.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamAverage.setTextColor(getResources().getColor(R.color.can_export));
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
        tvRoamNegotiationRate.setText(getResources().getText(R.string.acceptance_non));
        tvRoamPing.setText(getResources().getText(R.string.acceptance_non));
        tvRoamSignalIntensity.setText(getResources().getText(R.string.acceptance_non));
        tvRoamSelectedPointTime.setText(getResources().getText(R.string.acceptance_non));
        roamTimeTitle.setVisibility(View.VISIBLE);
        tvRoamInitTitle.setText(getResources().getText(R.string.acceptance_acceptancereport_start));
        showSsidBssidRows();
    }

    /**
     * Start entry rows: SSID and BSSID shown, roam rows hidden.
     */
    private void showSsidBssidRows() {
        rlRoamInitSsid.setVisibility(View.VISIBLE);
        rlRoamInitBssid.setVisibility(View.VISIBLE);
        rlRoamTime.setVisibility(View.GONE);
        rlBeforeRoam.setVisibility(View.GONE);
        rlAfterRoam.setVisibility(View.GONE);
        rlRoamTimeConsume.setVisibility(View.GONE);
        rlRoamSwitchPacketLoss.setVisibility(View.GONE);
    }

    /**
     * Roam entry rows: roam time, before, after, switch time and switch loss shown; SSID and BSSID
     * hidden.
     */
    private void showRoamRows() {
        rlRoamInitSsid.setVisibility(View.GONE);
        rlRoamInitBssid.setVisibility(View.GONE);
        rlRoamTime.setVisibility(View.VISIBLE);
        rlBeforeRoam.setVisibility(View.VISIBLE);
        rlAfterRoam.setVisibility(View.VISIBLE);
        rlRoamTimeConsume.setVisibility(View.VISIBLE);
        rlRoamSwitchPacketLoss.setVisibility(View.VISIBLE);
    }

    /**
     * History tab: underline one shown, loss rate hidden, ping title without loss.
     */
    private void selectHistoryTab() {
        tvRoamHistory.setTextColor(getResources().getColor(R.color.title_text_color));
        tvRoamRealTime.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamAverage.setTextColor(getResources().getColor(R.color.can_export));
        viewOne.setVisibility(View.VISIBLE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.GONE);
        tvRoamPacketLoss.setVisibility(View.GONE);
        tvRoamPingTitle.setText(getResources().getText(R.string.acceptance_roam_ping));
    }

    /**
     * Real-time tab: underline two and loss rate shown; refreshSummary fills the values from each
     * new sample while underline two is visible.
     */
    private void selectRealTimeTab() {
        tvRoamHistory.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamRealTime.setTextColor(getResources().getColor(R.color.title_text_color));
        tvRoamAverage.setTextColor(getResources().getColor(R.color.can_export));
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.VISIBLE);
        viewThree.setVisibility(View.GONE);
        tvRoamPacketLoss.setVisibility(View.VISIBLE);
        tvRoamPingTitle.setText(getResources().getText(R.string.acceptance_roam_ping_packet_loss));
    }

    /**
     * Average tab: underline three and loss rate shown; refreshSummary recomputes averages on each
     * sample while underline three is visible.
     */
    private void selectAverageTab() {
        tvRoamHistory.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamRealTime.setTextColor(getResources().getColor(R.color.can_export));
        tvRoamAverage.setTextColor(getResources().getColor(R.color.title_text_color));
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewThree.setVisibility(View.VISIBLE);
        tvRoamPacketLoss.setVisibility(View.VISIBLE);
        tvRoamPingTitle.setText(getResources().getText(R.string.acceptance_roam_ping_packet_loss));
    }

    //通过bssid查询信道
    private String getChannelByBssid(String bssid) {
        int channel = WifiUtil.getChannel(BandUtil.getFrequency(bssid, scanResults()));
        if (channel > 0) {
            return String.valueOf(channel);
        }
        return "N/A";
    }

    /**
     * Channel for a frequency, or "N/A" when WifiUtil.getChannel gives 0 or less.
     */
    private String getChannelByFrequency(int freq) {
        int channel = WifiUtil.getChannel(freq);
        if (channel > 0) {
            return String.valueOf(channel);
        }
        return "N/A";
    }

    /**
     * Returns beforeRssi + temp + 4, 5 or 6, chosen at random. It is called with the post-roam
     * RSSI and the gap to the last value, so the result is that last value plus 4 to 6; e.g. -75
     * and 5 give -66 to -64.
     */
    private int jitterRssi(int beforeRssi, int temp) {
        int[] rssiFloat = {temp + 4, temp + 5, temp + 6};
        Random random = new Random();
        return rssiFloat[random.nextInt(rssiFloat.length)] + beforeRssi;
    }

    /**
     * Starts the sample loop on a one-thread scheduler: first tick after 1000 ms, then one every
     * interval seconds. Each tick samples the AP and ping, updates loss, uploads, persists, closes
     * pending roams and posts UI work. Exceptions are caught inside, so later ticks still run.
     */
    private void startPollingTask() {
        //周期性扫描任务
        scheduler = Executors.newScheduledThreadPool(1);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Samples only while running and below 10000 ticks; reaching 10000 ends the
                    // run with a message instead.
                    if (elapsedCount < 10000 && testState == 1) {
                        //总测试时长
                        roamTimeSec++;
                        elapsedCount++;
                        final String cacheTime = currentTimeString();
                        // Refreshes the connection monitor when the receiver saw a BSSID change,
                        // or when any monitor field is missing.
                        if (WifiChangeRecevicer.getInstance().hasBssidChanged()) {
                            ApConnectionMonitor.getInstance().refresh();
                            Log.e("RoamNewActivity", "isChagne----" + cacheTime);
                        }
                        ConnInfoBean connInfoBack = ApConnectionMonitor.getInstance().getConnInfo();
                        APInfoBean apInfoBack = ApConnectionMonitor.getInstance().getApInfo();
                        if (connInfoBack.getChannel() <= 0 || connInfoBack.getLinkSpeed() == -1
                                || connInfoBack.getBandWidth() == -1 || "N/A".equals(apInfoBack.getBssid())
                                || "N/A".equals(apInfoBack.getSsid()) || "N/A".equals(connInfoBack.getIp())
                                || "N/A".equals(connInfoBack.getGateway())) {
                            ApConnectionMonitor.getInstance().refresh();
                            Log.e("RoamNewActivity", "ssid  BSSID N/A----" + cacheTime);
                        }

                        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        final WifiInfo info = wifiManager.getConnectionInfo();

                        APInfoBean apInfo = ApConnectionMonitor.getInstance().getApInfo();
                        Log.e("RoamNewActivity", "ssid----" + apInfo.getSsid());
                        Log.e("RoamNewActivity", "bssid----" + apInfo.getBssid());
                        String bssid = apInfo.getBssid();

                        // Band from the scan frequency of the monitor's BSSID: 1 is 2.4G, 2 is 5G,
                        // anything else is none.
                        int band = WifiUtil.getBand(BandUtil.getFrequency(bssid, scanResults()));
                        if (band == 1) {
                            bandType = "2.4G";
                        } else if (band == 2) {
                            bandType = "5G";
                        } else {
                            bandType = getResources().getString(R.string.acceptance_non);
                        }
                        String wifiProgress = new Machine().getWifiGeneration(context);
                        // Resolved once per AP: 0 until found, and reset to 0 after each roam.
                        if (!StringUtil.isEqual(bssid, "N/A") && channelOfBssid == 0) {
                            channelOfBssid = BandUtil.getFrequency(bssid, scanResults());
                        }

                        String chartSsid = apInfo.getSsid();
                        double pingValue = 0.0;
                        // The ping comes from whichever task the mode uses; with no task, the
                        // value stays 0.
                        if (testMode == 1 && driveTestTask != null) {
                            pingValue = driveTestTask.getPing();
                        } else if (testMode == 0 && pingTask != null) {
                            pingValue = pingTask.getPing();
                        }

                        // A 0.0 ping counts as no reply. No reply, a ping over 1000 ms or no AP
                        // makes a lost sample, charted as 1000.
                        if (pingValue == 0.0) {
                            pingValue = -1.0;
                        }
                        if (pingValue == -1.0 || pingValue > 1000.0 || "N/A".equals(apInfo.getBssid())) {
                            pingValue = 1000.0;
                            packetLossCount++;
                            lostBagCount++;
                            Log.e("RoamNewActivity", "roambag----" + lostBagCount);
                            // A sample lost with no AP at all also counts toward switch loss.
                            if ("N/A".equals(apInfo.getBssid())) {
                                switchLostCount++;
                                Log.e("RoamNewActivity", "roambag swithbag----" + switchLostCount);
                            }
                        }
                        Log.e("RoamNewActivity", "packetLossCount----" + packetLossCount);
                        Log.e("RoamNewActivity", "packetLossCount timeStone----" + roamTimeSec);
                        // Loss rate over the whole run, to one decimal: 3 lost of 24 ticks gives
                        // (12.5%). roamTimeSec is at least 1 here.
                        final String roamLossRate = "(" + MathUtil.divide((double) (packetLossCount * 100),
                                (double) roamTimeSec, 1) + "%)";
                        roamTimeRate = roamLossRate;
                        packetLossCount2 = packetLossCount;
                        Log.e("RoamNewActivity", "packetLossCount roamLossRate----" + roamLossRate);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvRoamPacketLoss.setText(roamLossRate);
                            }
                        });

                        // First AP of the run seen by the monitor.
                        if (StringUtil.isEmpty(bssidBeforeSaved) && !StringUtil.isEqual(bssid, "N/A")) {
                            bssidBeforeSaved = bssid;
                        }
                        String connectedBssid = WifiUtil.stripQuotes(info.getBSSID());
                        // Still on the saved AP with no roam pending: losses so far are not switch
                        // losses, so switchLostCount restarts.
                        if (!StringUtil.isEqual(connectedBssid, "00:00:00:00:00:00")
                                && !StringUtil.isEmpty(connectedBssid)
                                && !StringUtil.isEqual(connectedBssid, "null")
                                && !StringUtil.isEqual(connectedBssid, "N/A")
                                && bssidBeforeSaved.equals(connectedBssid) && !roamSwitched) {
                            switchLostCount = 0;
                        }

                        // After a roam, while the monitor still reports another AP than the
                        // post-roam BSSID, the previous chart RSSI is kept. Otherwise it charts
                        // the pending post-roam RSSI, else the poll's RSSI, else the last charted
                        // one, and clears the pending value.
                        if (!roamBssidAfterRecord.equals(apInfo.getBssid())
                                && !StringUtil.isEqual(apInfo.getBssid(), "N/A")
                                && !StringUtil.isEqual(roamBssidAfterRecord, "00:00:00:00:00:00")
                                && !StringUtil.isEqual(roamBssidAfterRecord, "N/A")
                                && !StringUtil.isEqual(roamBssidAfterRecord, "null")
                                && !StringUtil.isEmpty(roamBssidAfterRecord)) {
                            int keepRssi = chartRssi;
                            chartRssi = keepRssi;
                        } else {
                            if (rssiAfter == 0) {
                                if (rssiBefore != -127) {
                                    chartRssi = rssiBefore;
                                } else if (lastRssiBefore != -127) {
                                    chartRssi = lastRssiBefore;
                                }
                            } else {
                                chartRssi = rssiAfter;
                            }
                            rssiAfter = 0;
                        }
                        // Remembers the charted value as the pre-roam RSSI for the next roam.
                        if (chartRssi != -127) {
                            lastRssiBefore = chartRssi;
                        }
                        Log.e("RoamNewActivity", "chartRssi----" + chartRssi);
                        Log.e("RoamNewActivity", "chartRssi roamTime----" + cacheTime);
                        Log.e("RoamNewActivity", "chartRssi mRssiAfter----" + rssiAfter);
                        Log.e("RoamNewActivity", "chartRssi getBssid----" + apInfo.getBssid());
                        Log.e("RoamNewActivity", "chartRssi mAfterBssid----" + roamBssidAfterRecord);
                        Log.e("RoamNewActivity", "chartRssi mRssiBefor----" + rssiBefore);
                        Log.e("RoamNewActivity", "chartRssi mRssiAfter----" + rssiAfter);
                        Log.e("RoamNewActivity", "chartRssi remRssiBefor----" + lastRssiBefore);
                        Log.e("RoamNewActivity", "chartRssi ----------------------------------------------------------------------------------------");
                        double chartRssiValue = MathUtil.toDouble(chartRssi);
                        EndInfoBean endInfo = new EndInfoBean();
                        endInfo.setType(DeviceInfoUtils.getModel());
                        endInfo.setAndroidversion(DeviceInfoUtils.getAndroidVersion());
                        endInfo.setManufact(DeviceInfoUtils.getManufacturer());
                        endInfo.setOprateName(DeviceInfoUtils.getOperatorName(context));
                        endInfo.setMac(MacUtils.getMacAddress());
                        ConnInfoBean connInfo = ApConnectionMonitor.getInstance().getConnInfo();
                        int rssi = connInfo.getRssi();
                        Log.e("RoamNewActivity", "rssi--1----" + rssi);
                        Log.e("RoamNewActivity", "rssi--2----"
                                + MathUtil.roundToInt(MathUtil.roundValue(chartRssiValue)));
                        // The uploaded RSSI is the charted value when an AP is known, and -127
                        // otherwise.
                        if (!"N/A".equals(bssid) && !"00:00:00:00:00:00".equals(bssid) && !"".equals(bssid)) {
                            connInfo.setRssi(MathUtil.roundToInt(MathUtil.roundValue(chartRssiValue)));
                        } else {
                            connInfo.setRssi(-127);
                        }
                        //设置实时数值
                        ExcelDataBean excelDataBean = new ExcelDataBean();
                        String address = DriveTestController.getInstance().getAddress();
                        String province = DriveTestController.getInstance().getProvince();
                        Log.e("RoamNewActivity", "timeStone--" + roamTimeSec);
                        excelDataBean.setNumber(roamTimeSec);
                        excelDataBean.setTime(cacheTime);
                        excelDataBean.setAddress(address);
                        excelDataBean.setEndInfo(endInfo);
                        excelDataBean.setApInfo(apInfo);
                        excelDataBean.setPingValue(pingValue);
                        excelDataBean.setConnInfo(connInfo);
                        UploadManager uploadManager = new UploadManager(context);
                        uploadManager.addParam("type", (Object) "3");
                        String oprateName = DeviceInfoUtils.getOperatorName(context);
                        Log.e("sym", "漫游oprateName :" + oprateName);
                        String androidVer = DeviceInfoUtils.getAndroidVersion();
                        String manufact = DeviceInfoUtils.getManufacturer();
                        uploadManager.setProvince(province);
                        uploadManager.setWifiInfo(bandType, wifiProgress);
                        uploadManager.setDeviceInfo(oprateName, androidVer, manufact);
                        uploadManager.addParam("name", (Object) testName);
                        uploadManager.setGroupId(groupId);
                        Log.e("sym", "RoamNewActivity groupId:" + groupId);
                        uploadManager.upload(excelDataBean);

                        final NewResultBean addResultCountWifi = new NewResultBean();
                        addResultCountWifi.setPing(pingValue);
                        // The chart sample's RSSI follows the same AP rule as the upload.
                        if (!"N/A".equals(bssid) && !"00:00:00:00:00:00".equals(bssid) && !"".equals(bssid)) {
                            addResultCountWifi.setRssi(chartRssiValue);
                        } else {
                            addResultCountWifi.setRssi(-127.0);
                        }
                        addResultCountWifi.setDate(cacheTime);
                        addResultCountWifi.setBssid(bssid);
                        addResultCountWifi.setSsid(chartSsid);
                        int chInt = connInfo.getChannel();
                        String chStr;
                        // A negative channel shows as "N/A". A negative link speed becomes "0", so
                        // refreshAverage can parse every speed as an integer.
                        if (chInt < 0) {
                            chStr = "N/A";
                        } else {
                            chStr = String.valueOf(chInt);
                        }
                        addResultCountWifi.setChannel(chStr);
                        int sdInt = connInfo.getLinkSpeed();
                        String sdStr;
                        if (sdInt < 0) {
                            sdStr = "0";
                        } else {
                            sdStr = String.valueOf(sdInt);
                        }
                        addResultCountWifi.setSpeed(sdStr);

                        // Persists the sample under the run's title row.
                        HistoryRecordChartInfo historyRecordChartInfo = new HistoryRecordChartInfo();
                        historyRecordChartInfo.setPing(pingValue);
                        historyRecordChartInfo.setRssi(addResultCountWifi.getRssi());
                        historyRecordChartInfo.setDate(cacheTime);
                        historyRecordChartInfo.setSsid(chartSsid);
                        historyRecordChartInfo.setBssid(bssid);
                        historyRecordChartInfo.setChannel(chStr);
                        historyRecordChartInfo.setSpeed(sdStr);
                        saveChartInfo(historyRecordChartInfo);

                        resultList.add(addResultCountWifi);
                        // After a point tap, realTimeView is cleared once the sample count exceeds
                        // the tapped index by more than 11: tapped index 5 with 17 samples gives
                        // 12.
                        if (currentPoint > 0 && resultList.size() > currentPoint
                                && resultList.size() - currentPoint > 11) {
                            realTimeView = false;
                        }

                        Log.e("RoamNewActivity", "roamTag roamTime----" + cacheTime);
                        Log.e("RoamNewActivity", "roamTag mBeforBssid----" + bssidBefore);
                        Log.e("RoamNewActivity", "roamTag mAfterBssid----" + roamBssidAfterRecord);
                        Log.e("RoamNewActivity", "roamTag apInfo.getBssid()----" + apInfo.getBssid());
                        // Writes the spreadsheet row. While the monitor lags behind the post-roam
                        // BSSID, the row is unmarked. On the first caught-up tick with roamFlag
                        // set, the row is marked, the roam time becomes one second before this
                        // sample, and loss counts are staged and restarted.
                        if (testState == 1) {
                            if (!roamBssidAfterRecord.equals(apInfo.getBssid())
                                    && !StringUtil.isEqual(roamBssidAfterRecord, "00:00:00:00:00:00")
                                    && !StringUtil.isEmpty(roamBssidAfterRecord)) {
                                RoamRecordManager.addExcelData(excelDataBean, false);
                                Log.e("RoamNewActivity", "roamTag false----");
                            } else {
                                Log.e("RoamNewActivity", "roamTag roamTag----" + roamFlag);
                                RoamRecordManager.addExcelData(excelDataBean, roamFlag);
                                if (roamFlag) {
                                    roamTimeStr = previousSecond(excelDataBean.getTime());
                                    roamCountTime = roamTimeSec - 1;
                                    tempRoamLostBag = lostBagCount;
                                    tempSwitchLostBag = switchLostCount;
                                    Log.e("RoamNewActivity", "roambag roambag----" + lostBagCount);
                                    Log.e("RoamNewActivity", "roambag swithbag----" + switchLostCount);
                                    needSaveRoamRecord = true;
                                    lostBagCount = 0;
                                    switchLostCount = 0;
                                    roamSwitched = false;
                                }
                                roamFlag = false;
                            }
                            // Completes the record once recordRoam has produced it; if that thread
                            // is still working, needSaveRoamRecord keeps this waiting for a later
                            // tick. Loss before excludes switch loss: 5 lost with 2 during the
                            // switch gives 3 before.
                            if (roamRecord != null && needSaveRoamRecord) {
                                Log.e("RoamNewActivity", "getTime roamRecord roamTime----" + cacheTime);
                                Log.e("RoamNewActivity", "seq----tempTimeStone----" + timeStoneIndex);
                                Log.e("RoamNewActivity", "seq----roamCountTime----" + roamCountTime);
                                roamRecord.setRoamTime(roamTimeStr);
                                roamRecord.setRoamPointTime(String.valueOf(roamCountTime));
                                Log.e("RoamNewActivity", "roambag tempRoamLostBag----" + tempRoamLostBag);
                                Log.e("RoamNewActivity", "roambag tempSwitchLostBag----" + tempSwitchLostBag);
                                roamRecord.setLossBagDuring(tempSwitchLostBag);
                                roamRecord.setLossBagBefor(tempRoamLostBag - tempSwitchLostBag);
                                tempRoamLostBag = 0;
                                tempSwitchLostBag = 0;
                                needSaveRoamRecord = false;
                                RoamRecordManager.addRoamRecord(roamRecord);
                                saveRoamRecord(roamRecord);
                            }
                        }
                        Log.e("RoamNewActivity", "roamTag ---------------------------------------");
                        // On the UI thread: adds the sample to the chart or buffer, then reports a
                        // drop once per connection; connectedFlag is set again by the next poll
                        // with a BSSID.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addResult(addResultCountWifi);
                                Log.e("refreshView", "run: " + String.valueOf(addResultCountWifi));
                                if ((StringUtil.isEmpty(info.getBSSID())
                                        || StringUtil.isEqual(info.getBSSID(), "null")
                                        || StringUtil.isEqual(info.getBSSID(), "00:00:00:00:00:00")
                                        || StringUtil.isEqual(WifiUtil.stripQuotes(info.getSSID()), "<unknown ssid>")
                                        || StringUtil.isEmpty(info.getSSID())
                                        || StringUtil.isEqual(info.getSSID(), "0x")) && connectedFlag) {
                                    ToastUtil.getInstance().showToast(context,
                                            getResources().getString(R.string.roam_network_dropped));
                                    addNetworkDroppedInfo();
                                    Log.e("RoamNewActivity", "lostFlag--3" + lostFlag);
                                    lostFlag = true;
                                    connectedFlag = false;
                                }
                                // Hides the offline label once the network is available again.
                                if (WifiUtil.isNetworkAvailable(context)
                                        && tvOffline.getVisibility() == View.VISIBLE) {
                                    tvOffline.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else if (elapsedCount >= 10000) {
                        // Tick limit reached: the message is shown and the run is reset on the UI
                        // thread, and resetTest shuts this scheduler.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MessageDialog(context, getResources().getString(
                                        R.string.acceptance_drive_test_max_time),
                                        getResources().getString(R.string.acceptance_confirm_button)).show();
                                roamTimeTitle.clearData();
                                resetTest();
                                roamTestDate = "";
                            }
                        });
                    }
                } catch (Exception e) {
                    // Caught here so an exception does not cancel the fixed-rate schedule.
                    LogUtil.getInstance().log("error", "RoamNewActivity", "drivetest error");
                }
            }
        };

        // The period in ms is the interval text times 1000, e.g. "2" gives 2000; a non-integer
        // text throws here.
        scheduler.scheduleAtFixedRate(runnable, 1000L, Integer.parseInt(intervalText) * 1000,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the time one second earlier in the same format, e.g. 10:00:00 becomes 09:59:59, with
     * the day rolling back at midnight; unparsable text comes back unchanged.
     */
    private String previousSecond(String cacheTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = format.parse(cacheTime);
        } catch (ParseException e) {
            return cacheTime;
        }
        long time = date.getTime();
        long temp = time - 1000L;
        date.setTime(temp);
        return format.format(date);
    }

    /**
     * While running, samples go to the chart, or to resultList2 when dian is set; the summary is
     * refreshed in every state.
     */
    private void addResult(NewResultBean resultBean) {
        if (testState == 1) {
            if (dian) {
                resultList2.add(resultBean);
            } else {
                roamChart.addResult(resultBean);
            }
        }
        refreshSummary(resultBean);
    }

    /**
     * The real-time tab shows this sample's speed, ping, RSSI and time, and the average tab
     * recomputes averages; the history tab keeps showing the tapped point.
     */
    private void refreshSummary(NewResultBean resultBean) {
        if (viewTwo.getVisibility() == View.VISIBLE) {
            tvRoamNegotiationRate.setText(resultBean.getSpeed());
            setPingText(tvRoamPing, resultBean.getPing());
            tvRoamSignalIntensity.setText(String.valueOf(MathUtil.toInt(resultBean.getRssi())));
            tvRoamSelectedPointTime.setText(resultBean.getDate());
            tvRoamDate.setText(resultBean.getDate());
        } else if (viewThree.getVisibility() == View.VISIBLE) {
            refreshAverage();
        }
    }

    /**
     * Pings below 1000 ms are shown as numbers, and 1000 or more as ">1000".
     */
    private void setPingText(TextView textView, double ping) {
        int result = MathUtil.compare(ping, 1000.0);
        String text = "";
        if (result == -1) {
            text = String.valueOf(ping);
        } else if (result == 0 || result == 1) {
            text = ">1000";
        }
        textView.setText(text);
    }

    private void setInitSsidBssid(String ssid, String bssid) {
        tvRoamInitSsid.setText(ssid);
        tvRoamInitBssid.setText(bssid);
    }

    //增加一次漫游记录
    private synchronized void recordRoam(RoamRecordInfo1 save, int roamCountTime, int roamCountId,
                                         int channelBeforeRoam, boolean lostFlag) {
        RoamRecordInfo1 record = new RoamRecordInfo1();
        record.setBssidAfter(save.getBssidAfter());
        record.setBssidBefor(save.getBssidBefor());
        record.setRadioBefor(save.getRadioBefor());
        record.setRadioAfter(save.getRadioAfter());
        record.setSsid(ssid);
        record.setSwitchTime(save.getSwitchTime());
        record.setLossBagDuring(save.getLossBagDuring());
        record.setLossBagBefor(save.getLossBagBefor());
        // Frequency of the old BSSID from the scan, else the value resolved before the roam. If
        // both are 0, a weak-signal toast is shown and the lookup is retried once after 800 ms.
        int beforeRoamChannel = BandUtil.getFrequency(save.getBssidBefor(), scanResults());
        if (beforeRoamChannel == 0) {
            beforeRoamChannel = channelBeforeRoam;
        }
        if (beforeRoamChannel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance().showToast(context, getResources().getString(R.string.acceptance_signal_bad));
                }
            });

            try {
                Thread.sleep(800L);
            } catch (InterruptedException e) {
                LogUtil.getInstance().log("error", RoamNewActivity.class.getName(), "InterruptedException");
            }
            beforeRoamChannel = BandUtil.getFrequency(save.getBssidBefor(), scanResults());
        }
        int afterRoamChannel = 0;
        long diffTime = 0L;
        long startTime = System.currentTimeMillis();
        boolean needBreak = true;
        // Re-reads scan results without pausing until the new BSSID appears or 3000 ms pass;
        // diffTime is how long that took and is stored on the record.
        while (needBreak) {
            //根据切后bssid获取信道
            afterRoamChannel = BandUtil.getFrequency(save.getBssidAfter(), scanResults());
            diffTime = System.currentTimeMillis() - startTime;
            if (afterRoamChannel > 0) {
                needBreak = false;
            }
            if (diffTime > 3000L) {
                needBreak = false;
            }
        }
        // A floor of 5 ms is applied when the lookup hits immediately.
        if (diffTime <= 5L) {
            diffTime = 5L;
        }
        // Not found within the window: one more lookup after 800 ms.
        if (afterRoamChannel == 0) {
            try {
                Thread.sleep(800L);
            } catch (InterruptedException e) {
                LogUtil.getInstance().log("error", RoamNewActivity.class.getName(), "InterruptedException");
            }
            afterRoamChannel = BandUtil.getFrequency(save.getBssidAfter(), scanResults());
        }
        record.setDiffTime(diffTime);
        // Band from the before frequency: 1 is 2.4G, 2 is 5G, anything else is the none text.
        int bandType = WifiUtil.getBand(beforeRoamChannel);
        String band = getResources().getString(R.string.acceptance_non);
        if (bandType == 1) {
            band = "2.4G";
        } else if (bandType == 2) {
            band = "5G";
        }
        record.setNetGenerationBefor(band);

        String route = getResources().getString(R.string.acceptance_non);
        // No frequency: uses the channel string the poll captured, else none.
        if (beforeRoamChannel <= 0) {
            if (StringUtil.isValid(save.getOldCH())) {
                record.setRouteBefor(save.getOldCH());
            } else {
                record.setRouteBefor(getResources().getString(R.string.acceptance_non));
            }
        } else {
            int routeInt = WifiUtil.getChannel(beforeRoamChannel);
            if (routeInt > 0) {
                route = String.valueOf(routeInt);
            }
            record.setRouteBefor(route);
        }
        // Same band and channel resolution for the new AP.
        int bandTypeAfter = WifiUtil.getBand(afterRoamChannel);
        band = getResources().getString(R.string.acceptance_non);
        if (bandTypeAfter == 1) {
            band = "2.4G";
        } else if (bandTypeAfter == 2) {
            band = "5G";
        }
        record.setNetGenerationAfter(band);
        route = getResources().getString(R.string.acceptance_non);
        if (afterRoamChannel <= 0) {
            if (StringUtil.isValid(save.getNewCH())) {
                record.setRouteAfter(save.getNewCH());
            } else {
                record.setRouteAfter(getResources().getString(R.string.acceptance_non));
            }
        } else {
            int routeInt = WifiUtil.getChannel(afterRoamChannel);
            if (routeInt > 0) {
                route = String.valueOf(routeInt);
            }
            record.setRouteAfter(route);
        }
        record.setRoamDate(save.getRoamDate());
        record.setId(roamCountId);
        record.setRoamPointTime(String.valueOf(roamCountTime));
        String address = DriveTestController.getInstance().getAddress();
        EndInfoBean manInfo = new EndInfoBean();
        manInfo.setType(DeviceInfoUtils.getModel());
        manInfo.setMac(MacUtils.getMacAddress());

        record.setAddress(address);
        record.setEndInfo(manInfo);
        ordinalLabel(roamCountId);
        // Adds the drop flag for the entry saveRoamRecord will add to the timeline.
        offlineList.add(lostFlag);
        Log.e("RoamNewActivity", "lostFlag--" + lostFlag);
        Log.e("RoamNewActivity", "lostFlag--5" + RoamNewActivity.this.lostFlag);
        Log.e("RoamNewActivity", "offlineList size--" + offlineList.size());
        Log.e("RoamNewActivity", "offlineList--" + offlineList);
        // Hands the record over: the sample tick picks it up and calls saveRoamRecord.
        this.roamRecord = record;
    }

    /**
     * English suffixes are used only when the stored language is 0. Last two digits 4 to 19 take
     * "th", so 11, 12, 13 and 111 read 11th, 12th, 13th, 111th, while 21, 22 and 23 read 21st,
     * 22nd, 23rd. Other languages get the bare number.
     */
    private String ordinalLabel(int roamCountId) {
        String ordinal;
        // Outside 4 to 19, the last digit decides: 101 gives 101st, 112 gives 112th, and 0 gives
        // 0th.
        if (SharedPreferencesUtil.getInstance(context).getInt("language", -1) == 0) {
            if (roamCountId % 100 > 3 && roamCountId % 100 < 20) {
                ordinal = roamCountId + "th";
            } else if (roamCountId % 10 == 1) {
                ordinal = roamCountId + "st";
            } else if (roamCountId % 10 == 2) {
                ordinal = roamCountId + "nd";
            } else if (roamCountId % 10 == 3) {
                ordinal = roamCountId + "rd";
            } else {
                ordinal = roamCountId + "th";
            }
        } else {
            ordinal = String.valueOf(roamCountId);
        }
        return ordinal;
    }

    /**
     * Called from the sample thread. It posts the timeline entry, map insert and selection to the
     * UI thread and stores the history row. Then, on the main-thread handler, it writes the before
     * and after timeline rows and shows a result dialog for 3 seconds.
     */
    private void saveRoamRecord(final RoamRecordInfo1 record) {
        final String ordinal = ordinalLabel(roamCountId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored before onPointSelected runs, so the detail view finds the record.
                recordMap.put(roamCountId, record);
                roamTimeTitle.addData(String.format(getResources().getString(R.string.roam_current_time), ordinal),
                        roamCountId, offlineList);
                roamTimeTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        roamTimeTitle.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
                onPointSelected(roamCountId);
            }
        });
        // History row for this roam, linked to the run's title.
        HistoryRecordInfo historyRecordInfo = new HistoryRecordInfo();
        historyRecordInfo.setTitle(titleInfo);
        historyRecordInfo.setBssid(record.getBssidBefor());
        historyRecordInfo.setBssidAfter(record.getBssidAfter());
        historyRecordInfo.setLossBefor(record.getLossBagBefor());
        historyRecordInfo.setLossDuring(record.getLossBagDuring());
        historyRecordInfo.setWhetherlost(lostFlagSnapshot);
        historyRecordInfo.setRssiBefor("" + record.getRadioBefor());
        historyRecordInfo.setRssiAfter("" + record.getRadioAfter());
        historyRecordInfo.setNetGenerationBefor(record.getNetGenerationBefor());
        historyRecordInfo.setRouteBefor(record.getRouteBefor());
        historyRecordInfo.setRouteAfter(record.getRouteAfter());
        historyRecordInfo.setRouteTime(record.getSwitchTime());
        historyRecordInfo.setSsid(ssid);
        historyRecordInfo.setRoamcishu("" + roamCountId);
        historyRecordInfo.setRoamDate(record.getRoamDate());
        historyRecordInfo.setRoamTime(record.getRoamPointTime());
        HistoryRecordInfoDao historyRecordInfoDao = new HistoryRecordInfoDao(context);
        historyRecordInfoDao.add(historyRecordInfo);
        // Result summary passed to the timeline rows and the dialog.
        final RoamResultInfo roamResultInfo = new RoamResultInfo();
        roamResultInfo.setRoam(true);
        roamResultInfo.setRoamCount(roamCountId);
        roamResultInfo.setBssidBefore(record.getBssidBefor());
        roamResultInfo.setBssidAfter(record.getBssidAfter());
        roamResultInfo.setRouteAfter(record.getRouteAfter());
        roamResultInfo.setRouteBefore(record.getRouteBefor());
        roamResultInfo.setRadioBefore("" + record.getRadioBefor());
        roamResultInfo.setRadioAfter("" + record.getRadioAfter());
        roamResultInfo.setSwitchTime(record.getSwitchTime());
        roamResultInfo.setNetGenerationBefore(record.getNetGenerationBefor());
        roamResultInfo.setNetGenerationAfter(record.getNetGenerationAfter());
        roamResultInfo.setLossTime(record.getLossBagDuring());
        roamResultInfo.setLossBefore(record.getLossBagBefor());
        roamResultInfo.setRoamTime(record.getDiffTime());

        // handler is null after leaving from the title, so none of this is posted then.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Before-roam timeline row, with the RSSI as text and the roam's time point
                    // parsed to an int.
                    addRoamCountInfo(roamCountId,
                            roamResultInfo.getBssidBefore(),
                            roamResultInfo.getRouteBefore(),
                            roamResultInfo.getRadioBefore(),
                            MathUtil.parseInt(record.getRoamPointTime()));

                    addRoamResultInfo(roamResultInfo.getBssidAfter(),
                            roamResultInfo.getRouteAfter(),
                            roamResultInfo.getRadioAfter(),
                            "" + roamResultInfo.getSwitchTime(),
                            roamResultInfo.getLossTime());
                }
            });

            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        roamResultDialog = new RoamResultDialog(RoamNewActivity.this, roamResultInfo);
                        roamResultDialog.setCancelable(false);
                        roamResultDialog.getWindow().getDecorView().setPadding(90, -20, 90, 0);
                        // Not shown while the activity is finishing, but the dismiss is still
                        // scheduled.
                        if (!((Activity) context).isFinishing()) {
                            roamResultDialog.show();
                        }
                        //设置3s钟时间消失
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (roamResultDialog != null && roamResultDialog.isShowing()) {
                                    roamResultDialog.dismiss();
                                }
                            }
                        }, 3000L);
                    }
                });
                Log.e("RoamNewActivity", "lostFlag--4" + lostFlag);
                // When the handler exists, these are cleared right away on the sample thread, so
                // the next roam starts with no drop flag and no pending record.
                lostFlag = false;
                roamRecord = null;
            }
        }
    }

    /**
     * Builds a new WifiScanner per call; several callers call this more than once in a row.
     */
    private List<ScanResult> scanResults() {
        WifiScanner wifiScanner = new WifiScanner(this);
        return wifiScanner.getScanResults();
    }

    /**
     * Ends a run: flushes buffered samples to the chart and zeroes the tick and loss counters. It
     * shuts the scheduler, unregisters the drive-test receiver, stops the mode's task and releases
     * the controller, then saves the chart image and finishes the spreadsheet. Used by stop, SSID
     * change, tick limit, exit and destroy.
     */
    private void resetTest() {
        // Flushed first so the saved chart image includes them.
        if (!resultList2.isEmpty()) {
            for (NewResultBean resultBean : resultList2) {
                roamChart.addResult(resultBean);
            }
            resultList2.clear();
        }
        roamTimeSec = 0;
        roamCountTime = 0;
        packetLossCount = 0;
        roamSwitched = false;
        //结束任务
        if (scheduler != null) {
            // shutdown stops further ticks; a tick already running completes.
            scheduler.shutdown();
        }
        unregisterDriveTestReceiver();
        if (testMode == 1) {
            if (driveTestTask != null) {
                driveTestTask.stop();
            }
        } else {
            if (pingTask != null) {
                pingTask.stop();
            }
        }
        DriveTestController.getInstance().release();
        checkStatusButton.setText(getResources().getString(R.string.acceptance_re_check));
        checkStatusButton.setTextColor(getResources().getColor(R.color.title_text_color));
        saveChartImage();
        RoamRecordManager.finish();
    }

    // 将图表按540宽度绘制成图片保存
    private void saveChartImage() {
        View view = roamChart.getChart();
        int w = view.getMeasuredWidthAndState();
        int h = view.getMeasuredHeightAndState();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        float ratio;
        if (width != 0 && height != 0) {
            ratio = MathUtil.toFloat(width) / MathUtil.toFloat(height);
        } else {
            ratio = 1.33F;
        }
        int imageHeight;
        try {
            // On a number format error, the default ratio 1.33 is used, giving a height of 406.
            imageHeight = MathUtil.roundToInt(MathUtil.toFloat(540).floatValue() / ratio);
        } catch (NumberFormatException e) {
            imageHeight = MathUtil.roundToInt(MathUtil.toFloat(540).floatValue() / 1.33F);
            ratio = 1.33F;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(imageHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 540, imageHeight);
        // RGB_565 has no alpha, so the canvas is filled white first; the bitmap is recycled after
        // saveBitmap's result is handed to RoamRecordManager.
        Bitmap b = Bitmap.createBitmap(540, imageHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        view.draw(c);
        view.measure(w, h);
        view.requestLayout();
        RoamRecordManager.setChartImage(BitmapCreator.saveBitmap(b), ratio);
        b.recycle();
    }

    /**
     * Starts a run. The title row is saved before the loops start, since every sample and roam row
     * links to it. The spreadsheet is created with the ping label, then the sample loop starts and
     * the 108 poll is posted after 2 ms.
     */
    private void startTest() {
        // New group tag per run.
        generateGroupId();
        ApConnectionMonitor.getInstance().init(context);
        ApConnectionMonitor.getInstance().refresh();
        registerDriveTestReceiver();
        selectRealTimeTab();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info.getBSSID();
        if (StringUtil.isEmpty(bssid) || StringUtil.isEqual(bssid, "null")) {
            bssid = "00:00:00:00:00:00";
        }
        setInitSsidBssid(WifiUtil.stripQuotes(info.getSSID()), bssid);
        tvRoamInitTitle.setVisibility(View.VISIBLE);
        tvRoamDate.setVisibility(View.VISIBLE);
        ivShowTrend.setImageResource(R.mipmap.trend_icon);
        trendShown = false;
        lastChartTime = "";
        lostBagCount = 0;
        switchLostCount = 0;
        elapsedCount = 0;
        roamSwitched = false;
        realTimeView = false;
        dian = false;
        resultList2.clear();
        // A fresh chart per run, with two labelled limit lines: RSSI(dBm) at -1000 and Ping(ms) at
        // 0.
        roamChart = new RoamChartView(this.context, this);
        chartContainer.removeAllViews();
        chartContainer.addView(roamChart.getLayout());
        roamChart.addLimitLine(createLimitLine(-1000.0F, "RSSI(dBm)", Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        roamChart.addLimitLine(createLimitLine(0.0F, "Ping(ms)", Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        roamChart.initChart();
        //开启任务
        if (testMode == 1) {
            if (driveTestTask != null) {
                driveTestTask.start();
            }
        } else {
            if (pingTask != null) {
                pingTask.start();
            }
        }
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info1 = wifiManager.getConnectionInfo();
        // Creates the title row and sets roamTestDate; the later stop path finds the row again by
        // that date.
        saveTestTitle(info1.getSSID(), info1.getBSSID());
        checkStatusButton.setText(getResources().getString(R.string.acceptance_drive_test_finish));
        checkStatusButton.setTextColor(getResources().getColor(R.color.word_red));
        //将记录存库
        String fileTime = fileTimeString();
        // Share entry for the spreadsheet; the name is the localized prefix, a HH-mm-ss(yyyyMMdd)
        // stamp, "@", the app name and .xls.
        ShareExcelInfo shareInfo = new ShareExcelInfo();
        shareInfo.setTitle(titleInfo);
        String name = getResources().getString(R.string.acceptance_roam_test_data_new) + fileTime
                + "@" + getResources().getString(R.string.acceptance_app_name) + ".xls";
        shareInfo.setFilepath(RoamNewActivity.XLS_DIR + name);
        shareInfo.setFilename(name);
        shareInfo.setTime(currentTimeString());
        ShareExcelInfoDao shareExcelInfoDao = new ShareExcelInfoDao(context);
        shareExcelInfoDao.add(shareInfo);

        try {
            String cachePing = pingAddress;
            // A gateway target is written to the spreadsheet as just the gateway word.
            if (cachePing.contains(context.getResources().getString(R.string.acceptance_gateway))) {
                cachePing = context.getResources().getString(R.string.acceptance_gateway);
            }
            RoamRecordManager.createExcel(context, RoamNewActivity.XLS_DIR, name, cachePing);
        } catch (FileNotFoundException e) {
            LogUtil.getInstance().log("error", RoamNewActivity.class.getName(), "FileNotFoundException");
        } catch (IOException e) {
            LogUtil.getInstance().log("error", RoamNewActivity.class.getName(), "IOException");
        }
        //周期性扫描任务
        startPollingTask();
        // The poll runs only after the click handler returns, by which time testState is already
        // 1.
        handler.sendEmptyMessageDelayed(108, 2L);
        lastChartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Limit line with 10 sp text; the label, its color and its position are set only for a
     * non-empty label.
     */
    public LimitLine createLimitLine(float limit, String label, int color, LimitLine.LimitLabelPosition position) {
        LimitLine ll1 = new LimitLine(limit);
        ll1.setLineColor(color);
        ll1.setTextSize(10f);
        if (!StringUtil.isEmpty(label)) {
            ll1.setLabel(label);
            ll1.setTextColor(color);
            ll1.setLabelPosition(position);
        }
        return ll1;
    }

    /**
     * Tag 4 timeline row at the current time point holding SSID and BSSID; written on an SSID
     * change and on a manual stop. Unused numeric fields hold -1 and text fields are empty.
     */
    private void addHorizontalConnectInfo(String ssid, String bssid) {
        HistoryHorizontalInfo saveinfoItem = new HistoryHorizontalInfo();
        saveinfoItem.setTag(4);
        saveinfoItem.setRoutecount(-1);
        saveinfoItem.setTitle(titleInfo);
        saveinfoItem.setRoutetimepoint(roamTimeSec);
        saveinfoItem.setBssidbefor(bssid);
        saveinfoItem.setChannelbefor("");
        saveinfoItem.setRssibefor("");
        saveinfoItem.setBssidafter("");
        saveinfoItem.setChannelafter("");
        saveinfoItem.setRssiafter("");
        saveinfoItem.setWastetime("");
        saveinfoItem.setLostbag(-1);
        saveinfoItem.setSsid(ssid);
        historyHorizontalDao.add(saveinfoItem);
    }

    /**
     * Inserts the title row, then reads it back by its time string and keeps that row as
     * titleInfo. It then writes the tag 1 start row and an initial history row for the starting
     * AP.
     */
    private void saveTestTitle(String rawSsid, String bssid) {
        String time = currentTimeString();
        HistoryRecordInfoTitle newTitle = new HistoryRecordInfoTitle();
        roamTestDate = time;
        newTitle.setTime(time);
        newTitle.setTitle(testName);
        newTitle.setPacketLossRate("");
        newTitle.setPacketLossCount(0);
        HistoryRecordInfoTitleDao historyRecordInfoTitleDao = new HistoryRecordInfoTitleDao(context);
        historyRecordInfoTitleDao.add(newTitle);
        this.titleInfo = historyRecordInfoTitleDao.queryByDate(time);

        HistoryHorizontalInfo saveinfoItem = new HistoryHorizontalInfo();
        saveinfoItem.setTag(1);
        saveinfoItem.setTitle(this.titleInfo);
        saveinfoItem.setRoutecount(-1);
        saveinfoItem.setRoutetimepoint(roamTimeSec);
        saveinfoItem.setBssidbefor(bssid);
        saveinfoItem.setChannelbefor("");
        saveinfoItem.setRssibefor("");
        saveinfoItem.setBssidafter("");
        saveinfoItem.setChannelafter("");
        saveinfoItem.setRssiafter("");
        saveinfoItem.setWastetime("");
        saveinfoItem.setLostbag(-1);
        saveinfoItem.setSsid(WifiUtil.stripQuotes(rawSsid));
        historyHorizontalDao.add(saveinfoItem);

        HistoryRecordInfo historyRecordInfo = new HistoryRecordInfo();
        historyRecordInfo.setRoamcishu("");
        historyRecordInfo.setBssid(bssid);
        historyRecordInfo.setLossDuring(10000L);
        historyRecordInfo.setLossBefor(0L);
        // Band and channel of the starting AP from the scan; none when the scan lacks it.
        int band = WifiUtil.getBand(BandUtil.getFrequency(bssid, scanResults()));
        if (band == 1) {
            historyRecordInfo.setNetGenerationBefor("2.4G");
        } else if (band == 2) {
            historyRecordInfo.setNetGenerationBefor("5G");
        } else {
            historyRecordInfo.setNetGenerationBefor(getResources().getString(R.string.acceptance_non));
        }
        int routeBefor = WifiUtil.getChannel(BandUtil.getFrequency(bssid, scanResults()));
        if (routeBefor > 0) {
            historyRecordInfo.setRouteBefor(String.valueOf(routeBefor));
        } else {
            historyRecordInfo.setRouteBefor(getResources().getString(R.string.acceptance_non));
        }
        historyRecordInfo.setRssiAfter("");
        historyRecordInfo.setRssiBefor("");
        historyRecordInfo.setWhetherlost(lostFlag);
        historyRecordInfo.setRouteTime(0L);
        historyRecordInfo.setTitle(this.titleInfo);
        historyRecordInfo.setRoamTime(String.valueOf(roamTimeSec));
        historyRecordInfo.setSsid(WifiUtil.stripQuotes(rawSsid));
        historyRecordInfo.setRouteAfter("");
        historyRecordInfo.setRoamDate(time);
        historyRecordInfo.setBssidAfter(roamBssidAfterRecord);
        HistoryRecordInfoDao historyRecordInfoDao = new HistoryRecordInfoDao(context);
        historyRecordInfoDao.add(historyRecordInfo);
    }

    /**
     * Tag 5 timeline row for a drop, then scrolls the timeline and shows the offline label; runs
     * on the UI thread.
     */
    private void addNetworkDroppedInfo() {
        HistoryHorizontalInfo saveinfoItem = new HistoryHorizontalInfo();
        saveinfoItem.setTag(5);
        saveinfoItem.setTitle(titleInfo);
        saveinfoItem.setRoutecount(-1);
        saveinfoItem.setRoutetimepoint(-1);
        saveinfoItem.setBssidbefor("");
        saveinfoItem.setChannelbefor("");
        saveinfoItem.setRssibefor("");
        saveinfoItem.setBssidafter("");
        saveinfoItem.setChannelafter("");
        saveinfoItem.setRssiafter("");
        saveinfoItem.setWastetime("");
        saveinfoItem.setLostbag(-1);
        saveinfoItem.setSsid("");
        historyHorizontalDao.add(saveinfoItem);
        roamTimeTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                roamTimeTitle.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);
        if (tvOffline.getVisibility() == View.GONE) {
            tvOffline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tag 2 row with the before-roam AP: id, time point, BSSID, channel, and the RSSI text passed
     * in the freq parameter.
     */
    private void addRoamCountInfo(int roamCountId, String bssid,
                                  String channel, String freq, int time) {
        HistoryHorizontalInfo saveinfoItem = new HistoryHorizontalInfo();
        saveinfoItem.setTag(2);
        saveinfoItem.setTitle(titleInfo);
        saveinfoItem.setRoutecount(roamCountId);
        saveinfoItem.setRoutetimepoint(time);
        saveinfoItem.setBssidbefor(bssid);
        saveinfoItem.setChannelbefor(channel);
        saveinfoItem.setRssibefor(freq);
        saveinfoItem.setBssidafter("");
        saveinfoItem.setChannelafter("");
        saveinfoItem.setRssiafter("");
        saveinfoItem.setWastetime("");
        saveinfoItem.setLostbag(-1);
        saveinfoItem.setSsid("");
        historyHorizontalDao.add(saveinfoItem);
    }

    /**
     * Tag 3 row with the after-roam AP at the current tick: BSSID, channel, RSSI text in freq,
     * switch time text and switch loss.
     */
    private void addRoamResultInfo(String bssid, String channel,
                                   String freq, String waterTime, int lostbag) {
        HistoryHorizontalInfo historyHorizontalInfo = new HistoryHorizontalInfo();
        historyHorizontalInfo.setTitle(titleInfo);
        historyHorizontalInfo.setTag(3);
        historyHorizontalInfo.setRoutecount(-1);
        historyHorizontalInfo.setRoutetimepoint(roamTimeSec);
        historyHorizontalInfo.setBssidbefor("");
        historyHorizontalInfo.setChannelbefor("");
        historyHorizontalInfo.setRssibefor("");
        historyHorizontalInfo.setBssidafter(bssid);
        historyHorizontalInfo.setChannelafter(channel);
        historyHorizontalInfo.setRssiafter(freq);
        historyHorizontalInfo.setWastetime("" + waterTime);
        historyHorizontalInfo.setLostbag(lostbag);
        historyHorizontalInfo.setSsid("");
        historyHorizontalDao.add(historyHorizontalInfo);
    }

    //当前的时间
    @SuppressLint("SimpleDateFormat")
    private String currentTimeString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowTime = new Date(System.currentTimeMillis());
        return format.format(nowTime);
    }

    @SuppressLint("SimpleDateFormat")
    private String fileTimeString() {
        return DateUtil.format(new Date(), "HH-mm-ss(yyyyMMdd)");
    }

    /**
     * Links the chart row to the run's title and stores it; null is ignored.
     */
    private void saveChartInfo(HistoryRecordChartInfo saveInfo) {
        if (saveInfo == null) {
            return;
        }
        saveInfo.setTitle(titleInfo);
        HistoryRecordChartInfoDao historyRecordChartInfoDao = new HistoryRecordChartInfoDao(context);
        historyRecordChartInfoDao.add(saveInfo);
    }

    /**
     * Restarts roam numbering: with an empty recordMap, the next roam gets id 1. It also shows the
     * finish label on the start button.
     */
    private void resetCounters() {
        roamCount = 0;
        recordMap.clear();
        checkStatusButton.setText(getResources().getString(R.string.acceptance_drive_test_finish));
        checkStatusButton.setTextColor(getResources().getColor(R.color.word_red));
    }

    /**
     * Rebuilds the timeline with only the initial entry and a matching offlineList, then shows the
     * start rows.
     */
    private void resetForRecheck() {
        List<String> list = new ArrayList<>(16);
        list.add(getResources().getString(R.string.acceptance_init));
        offlineList.clear();
        offlineList.add(false);
        roamTimeTitle.initData(list, this, offlineList);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info.getBSSID();
        if (StringUtil.isEmpty(bssid) || StringUtil.isEqual(bssid, "null")) {
            bssid = "00:00:00:00:00:00";
        }
        String ssid = WifiUtil.stripQuotes(info.getSSID());
        showSsidBssidRows();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_status_btn:
                Log.e("RoamNewActivity", "isStart--" + readyToStart);
                // The first tap must pass checkInputs; once canStart is false, taps pass without
                // it.
                if (!canStart || checkInputs()) {
                    if (readyToStart) {
                        // The gateway label contains the gateway word and selects drive-test mode;
                        // any other address gets a ping task.
                        if (pingAddress.contains(context.getResources().getString(R.string.acceptance_gateway))) {
                            testMode = 1;
                            driveTestTask = new DriveTestTask();
                        } else {
                            testMode = 0;
                            pingTask = RoamChartTask.create(pingAddress);
                        }
                        titleBar.setTitle(testName);
                        readyToStart = false;
                        canStart = false;
                    }
                    // startTest runs before testState becomes 1, but its posted 108 poll runs only
                    // after this handler returns, so it already sees 1.
                    if (testState == 0) {
                        savePingHistory(pingAddress);
                        startTest();
                        startTime = System.currentTimeMillis();
                        resultList.clear();
                        testState = 1;
                        resetCounters();
                        rlRoamRealTime.setVisibility(View.VISIBLE);
                        rlRoamDetail.setVisibility(View.VISIBLE);
                        rlRoamInitBackground.setVisibility(View.GONE);
                    } else if (testState == 2) {
                        Intent intent = new Intent(this, RoamHistoryNewActivity.class);
                        intent.putExtra("hasHistory", "no");
                        intent.putExtra("TitleId", titleInfo.getId());
                        startActivity(intent);
                    } else if (testState == 1) {
                        ConfirmDialog dialog = new ConfirmDialog(context, getResources()
                                .getString(R.string.roam_suspend_test), this, 2);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
                break;
            // History list icon: while running, shows a toast at most once per 2000 ms; otherwise
            // opens the title list.
            case R.id.iv_second:
                if (testState == 1) {
                    long currentClick = SystemClock.uptimeMillis();
                    if (currentClick - lastClickTime >= 2000L) {
                        Toast.makeText(context, getResources().getString(R.string.acceptance_istesting_later),
                                Toast.LENGTH_SHORT).show();
                        lastClickTime = currentClick;
                    }
                } else {
                    startActivity(new Intent(this, RoamTitleNewActivity.class));
                }
                break;
            // A title tap while running asks to exit (type 1). Otherwise it resets, nulls the
            // handler so no 108 poll or posted result runs, and leaves.
            case R.id.tv_title:
                if (testState == 1) {
                    ConfirmDialog dialog = new ConfirmDialog(context, getResources()
                            .getString(R.string.acceptance_is_sure_exit), this, 1);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    roamTimeTitle.clearData();
                    resetTest();
                    roamTestDate = "";
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                    onBackPressed();
                }
                break;
            // Recheck: clears counters, starts a new run with the captured settings, switches back
            // to the running layout, then resets the timeline.
            case R.id.re_check_btn:
                roamTimeSec = 0;
                roamCountTime = 0;
                packetLossCount = 0;
                startTest();
                tvRoamInitTitle.setText(getResources().getText(R.string.acceptance_acceptancereport_start));
                this.normalCheckLayout.setVisibility(View.VISIBLE);
                this.recheckLayout.setVisibility(View.GONE);
                rlRoamRealTime.setVisibility(View.VISIBLE);
                resultList.clear();
                startTime = System.currentTimeMillis();
                testState = 1;
                resetCounters();
                resetForRecheck();
                break;
            // Opens the history only if the title row still exists.
            case R.id.see_detail_btn:
                HistoryRecordInfoTitleDao historyRecordInfoTitleDao = new HistoryRecordInfoTitleDao(context);
                if (historyRecordInfoTitleDao.queryById(this.titleInfo.getId()) == null) {
                    ToastUtil.getInstance().showToast(context, getResources().getString(R.string.acceptance_record_delete));
                } else {
                    Intent intent = new Intent(this, RoamHistoryNewActivity.class);
                    intent.putExtra("hasHistory", "no");
                    intent.putExtra("TitleId", this.titleInfo.getId());
                    startActivity(intent);
                }
                break;
            case R.id.rl_roam_history:
                realTimeView = false;
                selectHistoryTab();
                break;
            // Real-time tab: samples held back while a point was selected go to the chart now.
            case R.id.rl_roam_real_time:
                realTimeView = true;
                dian = false;
                if (!resultList2.isEmpty()) {
                    for (NewResultBean resultBean : resultList2) {
                        roamChart.addResult(resultBean);
                    }
                    resultList2.clear();
                }
                selectRealTimeTab();
                break;
            case R.id.rl_roam_average:
                realTimeView = false;
                dian = false;
                selectAverageTab();
                refreshAverage();
                break;
            case R.id.config_et_ping:
                showPingChooser();
                break;
            case R.id.config_layout_ssid:
                ApConnectionUtil.chooseWifi(this);
                break;
            case R.id.iv_show_trend:
                if (!trendShown) {
                    roamChart.setTrendVisible(true);
                    ivShowTrend.setImageResource(R.mipmap.trend_click_icon);
                    trendShown = true;
                } else {
                    roamChart.setTrendVisible(false);
                    ivShowTrend.setImageResource(R.mipmap.trend_icon);
                    trendShown = false;
                }
                break;
            // History chip: puts the address in the field and starts at once. checkInputs runs
            // only while canStart is true; otherwise the earlier pingAddress is kept.
            case R.id.tv_history1:
                configEtPing.setText(tvHistory1.getText().toString());
                resumeTest();
                savePingHistory(pingAddress);
                break;
            case R.id.tv_history2:
                configEtPing.setText(tvHistory2.getText().toString());
                resumeTest();
                savePingHistory(pingAddress);
                break;
            case R.id.iv_clear:
                // Empties the stored history and hides the chips.
                SharedPreferencesUtil.getInstance(context).putString("roam_ping_address_history", "", true);
                showPingHistory(new ArrayList<String>());
                break;
            case R.id.test_name_et:
                // Name dialog: an empty name restores the default name.
                new SceneNameDialog(context, new SceneNameDialog.SceneNameListener() {
                    @Override
                    public void sure(String sceneName) {
                        if (sceneName.isEmpty()) {
                            testNameEt.setText(getResources().getString(R.string.acceptance_roam_test_data_new)
                                    + defaultTestName);
                        } else {
                            testNameEt.setText(sceneName);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                }, ResourceUtil.getString(R.string.acceptance_roam_test_name, context),
                        testNameEt.getText().toString()).show();
                break;
            default:
                break;
        }
    }

    /**
     * Start path used by the history chips; unlike the start button, it neither checks testState
     * nor saves the history itself.
     */
    private void resumeTest() {
        if (!canStart || checkInputs()) {
            if (readyToStart) {
                if (pingAddress.contains(context.getResources().getString(R.string.acceptance_gateway))) {
                    testMode = 1;
                    driveTestTask = new DriveTestTask();
                } else {
                    testMode = 0;
                    pingTask = RoamChartTask.create(pingAddress);
                }
                titleBar.setTitle(testName);
                readyToStart = false;
                canStart = false;
            }
            startTest();
            startTime = System.currentTimeMillis();
            resultList.clear();
            testState = 1;
            resetCounters();
            rlRoamRealTime.setVisibility(View.VISIBLE);
            rlRoamDetail.setVisibility(View.VISIBLE);
            rlRoamInitBackground.setVisibility(View.GONE);
        }
    }

    // 保存最近使用的两个自定义ping地址
    private void savePingHistory(String pingAddress) {
        if (pingAddress.equals("www.google.com")
                || pingAddress.equals("www.baidu.com")
                || pingAddress.equals(getGatewayIp() + "(" + getResources().getString(R.string.acceptance_gateway) + ")")) {
            return;
        }
        List<String> pingHistoryList = loadPingHistory();
        boolean isNew = true;
        for (String history : pingHistoryList) {
            if (pingAddress.equals(history)) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            pingHistoryList.add(pingAddress);
        } else {
            pingHistoryList.remove(pingAddress);
            pingHistoryList.add(pingAddress);
        }
        List<String> ping2HistoryList = new ArrayList<>();
        String pingString = "";
        if (pingHistoryList.size() > 2) {
            ping2HistoryList.add(pingHistoryList.get(pingHistoryList.size() - 2));
            ping2HistoryList.add(pingHistoryList.get(pingHistoryList.size() - 1));
        } else {
            ping2HistoryList.addAll(pingHistoryList);
        }
        for (String ping : ping2HistoryList) {
            pingString = pingString + ping + ",";
        }
        if (!ping2HistoryList.isEmpty()) {
            pingString = pingString.substring(0, pingString.length() - 1);
        }
        SharedPreferencesUtil.getInstance(context).putString("roam_ping_address_history", pingString, true);
        showPingHistory(ping2HistoryList);
    }

    /**
     * The newest address, the second entry, goes on the first chip: [b, c] shows c then b. One
     * entry shows one chip, and none hides the row.
     */
    private void showPingHistory(List<String> ping2HistoryList) {
        if (ping2HistoryList.size() > 1) {
            llHistory.setVisibility(View.VISIBLE);
            tvHistory1.setVisibility(View.VISIBLE);
            tvHistory2.setVisibility(View.VISIBLE);
            tvHistory1.setText(ping2HistoryList.get(1));
            tvHistory2.setText(ping2HistoryList.get(0));
        } else if (ping2HistoryList.size() == 1) {
            llHistory.setVisibility(View.VISIBLE);
            tvHistory1.setVisibility(View.VISIBLE);
            tvHistory2.setVisibility(View.INVISIBLE);
            tvHistory1.setText(ping2HistoryList.get(0));
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Dotted gateway address from DHCP, or empty without DHCP info.
     */
    public String getGatewayIp() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiMgr.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }

        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    /**
     * Drop-down under the ping icon offering the gateway, two built-in hosts and a custom entry;
     * each choice writes the field and closes the popup.
     */
    private void showPingChooser() {
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.dialog_pingchoose, null);
        TextView txtIp = (TextView) popupWindow_view.findViewById(R.id.txtPing1);
        TextView txtBaidu = (TextView) popupWindow_view
                .findViewById(R.id.txtPing2);
        TextView txtGoogle = (TextView) popupWindow_view
                .findViewById(R.id.txtPing3);
        TextView customAddress = (TextView) popupWindow_view
                .findViewById(R.id.txtPing4);

        pingPopup = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pingPopup.setTouchable(true);
        pingPopup.setOutsideTouchable(true);
        pingPopup.setBackgroundDrawable(new BitmapDrawable());
        pingPopup.showAsDropDown(pingImage);

        final String gatewayAddress = getResources().getString(R.string.acceptance_ping_default) + getGatewayIp();
        final String baidu = "[" + getResources()
                .getString(R.string.ping_address_baidu) + "]www.baidu.com";
        final String google = "[" + getResources()
                .getString(R.string.ping_address_google) + "]www.google.com";

        txtIp.setText(gatewayAddress);
        txtBaidu.setText(baidu);
        txtGoogle.setText(google);

        txtIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same format as gatewayLabel, so choosing it selects drive-test mode at start.
                configEtPing.setText(RoamNewActivity.this.getGatewayIp()
                        + "("
                        + getResources().getString(R.string.acceptance_gateway)
                        + ")");
                pingPopup.dismiss();
            }
        });

        txtBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                configEtPing.setText("www.baidu.com");
                pingPopup.dismiss();
            }
        });

        txtGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                configEtPing.setText("www.google.com");
                pingPopup.dismiss();
            }
        });

        customAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PingInputDialog calls confirm(String), which fills the field and closes this
                // popup.
                new PingInputDialog(RoamNewActivity.this, RoamNewActivity.this).show();
            }
        });
    }

    private boolean checkInputs() {
        boolean isNull = true;
        pingAddress = configEtPing.getText().toString();
        ssid = configTvSsid.getText().toString().trim();
        testName = testNameEt.getText().toString().trim();
        intervalText = configEtTestSpace.getText().toString().trim();
        if (StringUtil.isEmpty(pingAddress) || "0.0.0.0".equals(pingAddress)) {
            ToastUtil.getInstance().showToast(this, R.string.acceptance_port_ip_not_null);
        } else if (!intervalFlag) {
            ToastUtil.getInstance().showToast(this, R.string.roam_interval_null);
        } else if (StringUtil.isEmpty(ssid)) {
            ToastUtil.getInstance().showToast(this, R.string.acceptance_roam_ssid_null);
        } else if (StringUtil.isEqual("<unknown ssid>", ssid)) {
            ToastUtil.getInstance().showToast(this, R.string.ssid_obtain_fail);
        } else {
            isNull = false;
        }
        return !isNull;
    }

    /**
     * Averages every sample. Speed is averaged over all of them, ping only over
     * values below 1000 ms, and RSSI only over values above -127. Example: speeds 100 and 200 with
     * pings 10 and 1000 give 150 and 10.0. Nothing is updated until at least one valid ping
     * exists.
     */
    private void refreshAverage() {
        int summary1 = 0;
        double summary2 = 0.0;
        double summary3 = 0.0;
        int count = 0;
        // The size is read once, so samples the sample thread appends during the loop are left
        // out.
        int valid2Size = resultList.size();
        int ignoreCount2 = 0;
        int ignoreCount3 = 0;
        for (int i = 0; i < valid2Size; i++) {
            summary1 = summary1 + Integer.parseInt(resultList.get(i).getSpeed());
            double ping = resultList.get(i).getPing();
            if (MathUtil.compare(ping, 1000.0) == -1) {
                summary2 = summary2 + ping;
                ignoreCount2++;
            }
            if (resultList.get(i).getRssi() > -127.0) {
                summary3 = summary3 + resultList.get(i).getRssi();
                ignoreCount3++;
            }
            count++;
        }
        if (count > 0 && ignoreCount2 > 0) {
            // Integer division truncates: speeds 100 and 201 give 150.
            int avgSpeed = summary1 / count;
            double avgPing = MathUtil.divide(summary2, ignoreCount2, 1);
            int avgRssi = MathUtil.toInt(summary3 / ignoreCount3);
            tvRoamNegotiationRate.setText(String.valueOf(avgSpeed));
            tvRoamPing.setText(String.valueOf(avgPing));
            tvRoamSignalIntensity.setText(String.valueOf(avgRssi));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (testState == 1) {
                ConfirmDialog dialog = new ConfirmDialog(context, getResources()
                        .getString(R.string.acceptance_is_sure_exit), this, 1);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                roamTimeTitle.clearData();
                resetTest();
                roamTestDate = "";
                onBackPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Leaving during a run: stops and resets, then, after at least one roam, writes a closing
     * history row for the current AP, then leaves.
     */
    public void exitTest() {
        roamTimeTitle.clearData();
        resetTest();
        roamTestDate = "";
        testState = 0;
        checkStatusButton.setText(getResources().getString(R.string.acceptance_speed_test_start));
        checkStatusButton.setTextColor(getResources().getColor(R.color.title_text_color));
        if (roamCount > 0) {
            HistoryRecordInfo historyRecordInfo = new HistoryRecordInfo();
            String bssid = bssidBefore;
            historyRecordInfo.setRoamcishu("");
            historyRecordInfo.setBssid(bssid);
            historyRecordInfo.setLossDuring(0L);
            historyRecordInfo.setLossBefor(0L);
            int band = WifiUtil.getBand(BandUtil.getFrequency(bssid, scanResults()));
            if (band == 1) {
                historyRecordInfo.setNetGenerationBefor("2.4G");
            } else if (band == 2) {
                historyRecordInfo.setNetGenerationBefor("5G");
            } else {
                historyRecordInfo.setNetGenerationBefor(getResources().getString(R.string.acceptance_non));
            }
            int routeBefor = WifiUtil.getChannel(BandUtil.getFrequency(bssid, scanResults()));
            if (routeBefor > 0) {
                historyRecordInfo.setRouteBefor(String.valueOf(routeBefor));
            } else {
                historyRecordInfo.setRouteBefor(getResources().getString(R.string.acceptance_non));
            }
            historyRecordInfo.setRssiAfter("");
            historyRecordInfo.setRssiBefor("");
            historyRecordInfo.setWhetherlost(lostFlag);
            historyRecordInfo.setRouteTime(0L);
            historyRecordInfo.setTitle(titleInfo);
            historyRecordInfo.setRoamTime(String.valueOf(roamTimeSec));
            historyRecordInfo.setSsid(ssid);
            historyRecordInfo.setRouteAfter("");
            historyRecordInfo.setRoamDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            historyRecordInfo.setBssidAfter(roamBssidAfterRecord);
            HistoryRecordInfoDao historyRecordInfoDao = new HistoryRecordInfoDao(context);
            historyRecordInfoDao.add(historyRecordInfo);
        }
        onBackPressed();
    }

    @Override
    public void pointSelected(int pointIndex) {
        Log.e("getPointIndex", "--" + pointIndex);
        currentPoint = pointIndex;
        if (realTimeView) {
            if (resultList.size() - pointIndex < 12) {
                return;
            }
            realTimeView = false;
        }
        dian = true;
        NewResultBean resultBean = resultList.get(pointIndex);
        selectHistoryTab();
        tvRoamNegotiationRate.setText(resultBean.getSpeed());
        setPingText(tvRoamPing, resultBean.getPing());
        tvRoamSignalIntensity.setText(String.valueOf(MathUtil.toInt(resultBean.getRssi())));
        tvRoamSelectedPointTime.setText(resultBean.getDate());
    }

    @Override
    public void onPointSelected(int position) {
        Log.e("setCurrentPosition", "--" + position);
        if (ssidChanged && ssidChangedIndex == position) {
            hideRoamInfoViews();
            showSsidChangeViews();
            tvRoamInitTitle.setVisibility(View.GONE);
            tvRoamDate.setVisibility(View.GONE);
        } else {
            hideSsidChangeViews();
            rlRoamTitleDate.setVisibility(View.VISIBLE);
            tvRoamInitTitle.setVisibility(View.VISIBLE);
            tvRoamDate.setVisibility(View.VISIBLE);
            if (position == 0) {
                showSsidBssidRows();
            } else {
                showRoamRows();
            }
            if (position > 0) {
                String ordinal;
                // Same ordinal rule as ordinalLabel.
                if (SharedPreferencesUtil.getInstance(context).getInt("language", -1) == 0) {
                    if (position % 100 > 3 && position % 100 < 20) {
                        ordinal = position + "th";
                    } else if (position % 10 == 1) {
                        ordinal = position + "st";
                    } else if (position % 10 == 2) {
                        ordinal = position + "nd";
                    } else if (position % 10 == 3) {
                        ordinal = position + "rd";
                    } else {
                        ordinal = position + "th";
                    }
                } else {
                    ordinal = String.valueOf(position);
                }
                RoamRecordInfo1 item = recordMap.get(position);
                if (item != null) {
                    tvRoamInitTitle.setText(String.format(getResources().getString(R.string.acceptance_roam_some_times), ordinal));
                    if (item.getRoamPointTime() != null) {
                        tvRoamTime.setText(String.valueOf(item.getRoamPointTime()));
                    }
                    tvBeforeRoam.setText(item.getBssidBefor());
                    tvBeforeRoamCh.setText("CH" + item.getRouteBefor());
                    // RSSI is shown only when strictly between -127 and 0, else N/A.
                    if (item.getRadioBefor() < 0 && item.getRadioBefor() > -127) {
                        tvBeforeRoamDbm.setText(item.getRadioBefor() + "dBm");
                    } else {
                        tvBeforeRoamDbm.setText("N/A");
                    }
                    tvAfterRoam.setText(item.getBssidAfter());
                    tvAfterRoamCh.setText("CH" + item.getRouteAfter());
                    if (item.getRadioAfter() < 0 && item.getRadioAfter() > -127) {
                        tvAfterRoamDbm.setText(item.getRadioAfter() + "dBm");
                    } else {
                        tvAfterRoamDbm.setText("N/A");
                    }
                    tvRoamTimeConsume.setText(item.getSwitchTime() + "ms");
                    tvRoamSwitchPacketLoss.setText(String.valueOf(item.getLossBagDuring()));
                    tvRoamDate.setText(item.getRoamDate());
                }
            } else {
                tvRoamInitTitle.setText(getResources().getText(R.string.acceptance_acceptancereport_start));
                tvRoamDate.setText(lastChartTime);
            }
        }
    }

    @Override
    public void confirm(String pingAddress) {
        customPingAddress = pingAddress;
        configEtPing.setText(customPingAddress);
        pingPopup.dismiss();
    }

    @Override
    public void cancel() {

    }

    /**
     * The interval must parse to 1 through 10 seconds; otherwise a 20 dp marker shows at the field
     * end and false is returned.
     */
    private boolean validateInput(String s, EditText mEd_input) {
        boolean isValid = true;
        int len = LevelUtil.parseNumber(s);
        if (len >= 1 && len <= 10) {
            mEd_input.setCompoundDrawables(null, null, null, null);
        } else {
            int width = DensityUtil.dip2px(this, 20.0F);
            Drawable drawableLeft2 = getResources().getDrawable(R.mipmap.notcomplete);
            drawableLeft2.setBounds(0, 0, width, width);
            mEd_input.setCompoundDrawables(null, null, drawableLeft2, null);
            isValid = false;
        }
        return isValid;
    }

    // 输入监听
    @Override
    public void onInputChanged(EditText v, String oldStr, String newStr) {
        if (v.getId() == R.id.config_et_testspace) {
            intervalFlag = validateInput(newStr, v);
        }
    }

    @Override
    public void confirm(int type) {
        if (type == 1) {
            exitTest();
        } else if (type == 2) {
            if (System.currentTimeMillis() - startTime <= 3000L) {
                ToastUtil.getInstance().showToast(this.context,
                        getResources().getString(R.string.acceptance_stop_later));
            } else {
                resetTest();
                testState = 0;
                checkStatusButton.setText(getResources().getString(R.string.acceptance_speed_test_start));
                checkStatusButton.setTextColor(getResources().getColor(R.color.title_text_color));
                if (roamCount > 0) {
                    HistoryRecordInfo historyRecordInfo = new HistoryRecordInfo();
                    String bssid = bssidBefore;
                    historyRecordInfo.setRoamcishu("");
                    historyRecordInfo.setBssid(bssid);
                    historyRecordInfo.setLossBefor(lostBagCount);
                    int band = WifiUtil.getBand(BandUtil.getFrequency(bssid, scanResults()));
                    if (band == 1) {
                        historyRecordInfo.setNetGenerationBefor("2.4G");
                    } else if (band == 2) {
                        historyRecordInfo.setNetGenerationBefor("5G");
                    } else {
                        historyRecordInfo.setNetGenerationBefor(getResources().getString(R.string.acceptance_non));
                    }
                    int routeBefor = WifiUtil.getChannel(BandUtil.getFrequency(bssid, scanResults()));
                    if (routeBefor > 0) {
                        historyRecordInfo.setRouteBefor(String.valueOf(routeBefor));
                    } else {
                        historyRecordInfo.setRouteBefor(getResources().getString(R.string.acceptance_non));
                    }
                    historyRecordInfo.setRssiAfter("");
                    historyRecordInfo.setRssiBefor("");
                    historyRecordInfo.setWhetherlost(lostFlag);
                    historyRecordInfo.setRouteTime(0L);
                    historyRecordInfo.setTitle(titleInfo);
                    historyRecordInfo.setLossDuring(0L);
                    historyRecordInfo.setRoamTime(String.valueOf(roamTimeSec));
                    historyRecordInfo.setSsid(ssid);
                    historyRecordInfo.setRouteAfter("");
                    historyRecordInfo.setRoamDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    historyRecordInfo.setBssidAfter(roamBssidAfterRecord);
                    HistoryRecordInfoDao historyRecordInfoDao = new HistoryRecordInfoDao(context);
                    historyRecordInfoDao.add(historyRecordInfo);
                    packetLossCount2 = 0;
                }
                wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info2 = wifiManager.getConnectionInfo();
                addHorizontalConnectInfo(WifiUtil.stripQuotes(info2.getSSID()), info2.getBSSID());
                Intent intent = new Intent(this, RoamHistoryNewActivity.class);
                intent.putExtra("hasHistory", "no");

                // The title row is found by roamTestDate, so the date is cleared only after this
                // lookup.
                HistoryRecordInfoTitleDao historyRecordInfoTitleDao = saveTitleRecord();
                Log.e("RoamNewActivity", "packetLossRate--" + roamTimeRate);
                titleInfo = historyRecordInfoTitleDao.queryByDate(roamTestDate);
                intent.putExtra("TitleId", titleInfo.getId());
                startActivity(intent);
                roamTestDate = "";
                roamTimeRate = "";
                packetLossCount2 = 0;
                normalCheckLayout.setVisibility(View.GONE);
                recheckLayout.setVisibility(View.VISIBLE);
                rlRoamRealTime.setVisibility(View.GONE);
                // Shows start or roam rows for the selected timeline entry.
                if (roamTimeTitle.getSelectedIndex() == 0) {
                    showSsidBssidRows();
                } else {
                    showRoamRows();
                }
            }
        }
    }

    /**
     * Writes the run's loss rate and count into the title row and returns the DAO the caller uses
     * for its lookup.
     */
    private HistoryRecordInfoTitleDao saveTitleRecord() {
        String packageRecordId = "" + titleInfo.getId();
        HistoryRecordInfoTitleDao history = new HistoryRecordInfoTitleDao(context);
        if (StringUtil.isEmpty(packageRecordId)) {
            HistoryRecordInfoTitle newTitle = new HistoryRecordInfoTitle();
            newTitle.setTime(roamTestDate);
            newTitle.setTitle(testName);
            newTitle.setPacketLossRate(roamTimeRate);
            newTitle.setPacketLossCount(packetLossCount2);
            history.add(newTitle);
        } else {
            titleInfo.setPacketLossRate(roamTimeRate);
            titleInfo.setPacketLossCount(packetLossCount2);
            history.update(titleInfo);
        }
        return history;
    }

    @Override
    public void cancel(int type) {
    }

    /**
     * Background task that re-reads the connection without pausing until Wi-Fi is connected or
     * connecting with a non-empty SSID, then posts that SSID to the SSID field through uiHandler.
     */
    private final class WifiSsidPoller implements Runnable {
        @Override
        public void run() {
            WifiManager localWifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            boolean needLoop = true;
            while (needLoop) {
                WifiInfo info = localWifiManager.getConnectionInfo();
                if (((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()
                        && info != null) {
                    currentSsid = WifiUtil.stripQuotes(info.getSSID());
                    if (!TextUtils.isEmpty(currentSsid)) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                configTvSsid.setText(currentSsid);
                            }
                        });
                        needLoop = false;
                    }
                }
            }
        }
    }

    /**
     * Keeps the SSID field in step with the radio: Wi-Fi off clears it, while Wi-Fi on and
     * broadcasts without a state extra start a one-shot poller, and a location change starts
     * another. Connectivity changes are only logged.
     */
    private final class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts other than the Wi-Fi state change carry no state extra and read as -1.
            int wifiState = intent.getIntExtra("wifi_state", -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                configTvSsid.setText("");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                // shutdown after submit lets the poller finish and then frees the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new WifiSsidPoller());
                executor.shutdown();
            }
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new WifiSsidPoller());
                executor.shutdown();
            }
            // 网络变化
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI
                                || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Log.e("RoamNewActivity", "连上");
                        }
                    } else {
                        Log.e("RoamNewActivity", "断开");
                    }
                }
            }
        }
    }
}
