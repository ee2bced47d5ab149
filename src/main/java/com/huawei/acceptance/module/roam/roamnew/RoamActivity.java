/*
 * Runs an interactive Wi-Fi roaming test. The start button launches gateway pinging and signal
 * sampling. It then posts two self-rescheduling handler loops that keep running while buttonStatus
 * is 1: one averages RSSI every 200 ms, and one writes ping and signal into the chart, the
 * database and a spreadsheet every second. A broadcast receiver treats a new BSSID on the starting
 * SSID as a roam and a different SSID as the end of the test. Loss counts come from packet
 * counters that the sampler fills, and every record points at the title row that addFirstLayout
 * creates.
 */
package com.huawei.acceptance.module.roam.roamnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.module.drivetest.bean.APInfoBean;
import com.huawei.acceptance.module.drivetest.bean.ConnInfoBean;
import com.huawei.acceptance.module.drivetest.bean.EndInfoBean;
import com.huawei.acceptance.module.drivetest.manager.ApInfoManager;
import com.huawei.acceptance.module.drivetest.manager.LocalAddressManager;
import com.huawei.acceptance.module.drivetest.manager.SignalManager;
import com.huawei.acceptance.module.roam.roamnew.chart.CombinedView;
import com.huawei.acceptance.module.roam.roamnew.chart.RoamGateWayPingManager;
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
import com.huawei.acceptance.module.roam.roamnew.dialog.RoamMessDialog;
import com.huawei.acceptance.module.roam.roamnew.dialog.RoamStopDialog;
import com.huawei.acceptance.module.roam.roamnew.entity.NewResultBean;
import com.huawei.acceptance.module.roam.roamnew.entity.RoamResultInfo;
import com.huawei.acceptance.module.roam.roamnew.excel.CreateRoamXLS;
import com.huawei.acceptance.module.roam.roamnew.excel.RoamExcelDataBean;
import com.huawei.acceptance.module.roam.roamnew.fragment.RoamHistoryNewActivity;
import com.huawei.acceptance.module.roam.roamnew.fragment.RoamTitleNewActivity;
import com.huawei.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.netutil.HttpRequestManager;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.system.SystemUtil;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.util.wifiutil.MacUtils;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 漫游测试页面
 */

public class RoamActivity extends Activity implements View.OnClickListener {
    /**
     * 表格文件存放路径
     */
    public static final String SAVE_XLS_DIR = FileUtils.getSDCardFilesDir() + File.separator
                                              + "com.huawei.acceptance/Roam/XLS/";

    /**
     * 数据更新频率
     */
    private static final int GET_DATA_TIME = 1000;

    /**
     * 最大检测次数
     */
    private static final int MAX_CHECK_NUM = 10000;

    /**
     * Pattern for sample time stamps and for the title time, which addFirstLayout uses to look the
     * stored title up again.
     */
    public static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Context mContext;

    private Button finishButton;

    private Handler handler;

    private String mPingSpace;

    private String mPageSize;

    private String mPing;

    private String mSSID;

    private WifiInfo mWifiInfo;

    /**
     * Count of chart samples taken; reaching MAX_CHECK_NUM (10000, about 2.8 hours at one sample
     * per second) shows a tip dialog and stops measurement.
     */
    private int getResultTime = 0;

    private RoamGateWayPingManager pingmanager2 = null;

    /**
     * Packets lost during the latest roam, copied from swithbag in setCurrentInfo and zeroed again
     * once the roam record is built.
     */
    private int mStrLoseNum;

    /**
     * Packets lost before the latest roam, computed as roambag minus swithbag: with 7 in total and
     * 2 during the switch it is 5.
     */
    private int mBeforLoseNum;

    /**
     * Smoothed RSSI from roamhandler, the up-to-five-reading average that the chart loop plots
     * each second.
     */
    private int mRssi;

    private int mSwitchTime;

    /**
     * Millisecond time stamp, first set by whichever loop sees it at 0; mainhandler keeps moving
     * it forward while the first BSSID is still in use.
     */
    private long mTime = 0;

    /**
     * First non-zero BSSID that mainhandler sees.
     */
    private String mBeforBssid = "";

    private String mAfterBssid = "";

    private int mRssiBefor = 0;

    private int mRssiAfter = 0;

    /**
     * Run of consecutive chart samples without a usable BSSID or SSID; a run of three adds one
     * disconnect card.
     */
    private int tempLostTime = 0;

    /**
     * First non-zero BSSID seen by the chart loop; while the link is on it, swithbag is held at 0.
     */
    private String mBssid = "";

    /**
     * Failed pings taken since the link left the tracked BSSID; each sample still on that BSSID
     * zeroes it, and at a roam it becomes the during-switch loss.
     */
    private int swithbag = 0;

    /**
     * All failed pings since the test started or the last roam was recorded.
     */
    private int roambag = 0;

    /**
     * BSSID in use before the next roam; set at test start and moved to the new BSSID after each
     * recorded roam.
     */
    private String beforeBssoid = "";

    private WifiManager wifiManager;

    private HorizontalScrollView hsView;

    /**
     * Running sum of the five RSSI readings held in remainder0 to remainder4, the ring buffer
     * behind the 200 ms smoothing loop.
     */
    private int sum5 = 0;

    /**
     * Holds readings 1, 6, 11 and so on (count % 5 == 1); the other slots follow in turn. The
     * start value of 100 is overwritten before the slot is ever read for the average.
     */
    private int remainder0 = 100;

    private int remainder1 = 100;

    private int remainder2 = 100;

    private int remainder3 = 100;

    private int remainder4 = 100;

    /**
     * Number of roamhandler messages handled; counts 1 to 5 fill the buffer, and later counts
     * choose which slot to replace.
     */
    private int rssiCount = 0;

    /**
     * Allows one disconnect card per outage; it is cleared once the card is added and set again by
     * the receiver when the source SSID is back.
     */
    private boolean addLost = true;

    /**
     * RSSI treated as the pre-roam level: the scan level from initWifiData at first, then the
     * smoothed RSSI after every chart sample.
     */
    private int haveRoamRssiBefor = -90;

    /**
     * -90 means no pending value. setCurrentInfo stores the post-roam RSSI here so the next chart
     * sample plots it once, and that sample resets it to -90.
     */
    private int haveRoamRssiAfter = -90;

    /**
     * Set when a disconnect card is added; stored in the next roam or end record and cleared after
     * a roam.
     */
    private boolean lostTag = false;

    /**
     * Marks the first spreadsheet row written after a roam; addCell receives it and it is cleared
     * right after that call.
     */
    private boolean roamTag = false;

    /**
     * Session header row. addFirstLayout replaces it with the stored copy, and every history,
     * chart and timeline record links to it.
     */
    private HistoryRecordInfoTitle title = new HistoryRecordInfoTitle();

    /**
     * Screen width in pixels; timeline cards are a third of it, disconnect cards a twelfth.
     */
    private int width;

    private TimerTask mTask;

    private IntentFilter filter;

    private String pingServer = "http://speedtest.example/speedtest/upload.php";

    /**
     * 0 before the test, 1 while running, 2 when finished. Both sampling loops re-post only while
     * it is 1, and onClick chooses between start, stop and the detail page from it.
     */
    private int buttonStatus = 0;

    private CombinedView combinedView;

    private WifiChangeBroadcastReceiver receiver;

    private Timer mTimer;

    private TextView tvBack;

    private TextView tvTitle;

    private ImageView ivHistory;

    /**
     * SSID the test started on; any other valid SSID ends the test.
     */
    private String sourceSsid = "";

    private LinearLayout addLayout;

    private HistoryHorizontalInfoDao horizontalDao;

    private HttpRequestManager manager = null;

    /**
     * Sample number of the chart loop, raised on every charthandler message and reset to 0 by
     * stopTest; being static, it is shared by every instance of this activity.
     */
    private static int timeStone = 0;

    /**
     * Average of the last up to five RSSI readings, truncated by integer division.
     */
    private int rssiAvgIn5;

    /**
     * Lowest of the same up to five readings.
     */
    private int rssiMinIn5;

    private SharedPreferencesUtil spUtil;

    private String roampath;

    private LinearLayout addView;

    /**
     * Static count of pre-roam and disconnect cards, which sets smoothScrollTo offsets at 2000
     * pixels per card; nothing in this class resets it.
     */
    private static int beforCount = 0;

    /**
     * Static count of post-roam and end cards, with the same use for scrolling.
     */
    private static int duringCount = 0;

    /**
     * Roams in the current test, shown on screen and on each pre-roam card; restartRoam sets it
     * back to 0.
     */
    private int roamCount = 0;

    /**
     * When the current test started; a stop request within 3000 ms of it is refused.
     */
    private long startTime;

    /**
     * True while receiver is registered, so unRegister acts only once per registration.
     */
    private boolean hasRegister = false;

    private TextView roamSSID;

    private TextView roamCountNum;

    private TextView roamBSSID;

    private RoamMessDialog mPopupWindow;

    /**
     * Set when the test ends; registerReceiver does nothing while it is set, and restartRoam
     * clears it.
     */
    private boolean stopFlag = false;

    private boolean haveRount = false;

    private long switchtime;

    private ImageView hisView;

    /**
     * 注销WiFi监听并标记测试已停止
     */
    private final Handler pingerrorhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Unregisters the Wi-Fi receiver and sets stopFlag so it is not registered again; the
            // receiver posts this message when it sees a different SSID.
            if (receiver != null) {
                unRegister();
            }
            finishButton.setText(getResources().getString(R.string.acceptance_finish_test));
            stopFlag = true;

        }

    };

    /**
     * On message 108, checks the current connection. It remembers the first non-zero BSSID and the
     * first valid SSID, ends the test when a different valid SSID appears, and otherwise posts
     * itself again 3 ms later while the test runs.
     */
    private Handler mainhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 108:
                    wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String tempBssid = wifiInfo.getBSSID();
                    String tempSsid = wifiInfo.getSSID();
                    tempSsid = WifiUtil.initWifiName(tempSsid);
                    if (mBeforBssid.equals("") && !"00:00:00:00:00:00".equals(tempBssid)) {
                        mBeforBssid = tempBssid;
                    }
                    if (mTime == 0) {
                        mTime = System.currentTimeMillis();
                    }
                    if (sourceSsid.equals("") && !"<unknown ssid>".equals(tempSsid) && !"0x".equals(tempSsid)) {
                        sourceSsid = tempSsid;
                    }
                    // An SSID that is neither unknown nor 0x and differs from sourceSsid means
                    // another network. The test ends, the end card is added, and buttonStatus
                    // moves to 2, which stops both loops.
                    if (!"<unknown ssid>".equals(tempSsid) && !"0x".equals(tempSsid)
                        && !sourceSsid.equals(tempSsid)) {
                        pingerrorhandler.sendEmptyMessage(0);
                        showCurrentInfo(WifiUtil.initWifiName(tempSsid), tempBssid);
                        stopTest();
                        if (receiver != null) {
                            unRegister();
                        }
                        addLastLayout(WifiUtil.initWifiName(tempSsid), tempBssid);
                        finishButton.setText("查看详情");
                        buttonStatus = 2;
                    } else {
                        if (!"00:00:00:00:00:00".equals(tempBssid)) {
                            // mTime keeps following the clock while the first BSSID is still
                            // connected.
                            if (mBeforBssid.equals(tempBssid)) {

                                mTime = System.currentTimeMillis();

                            }
                        }
                        if (buttonStatus == 1) {
                            try {
                                Thread.sleep(3);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mainhandler.sendEmptyMessageDelayed(108, 3);

                        }
                    }
                    break;

            }
        }
    };

    /**
     * Every 200 ms, reads RSSI and folds it into a moving average and minimum over the last five
     * readings; the average is published as mRssi and the handler posts itself again while the
     * test runs.
     */
    private Handler roamhandler = new Handler() {
        public void handleMessage(Message msg) {
            // Counted before the switch, so the first 106 message is handled with rssiCount equal
            // to 1.
            rssiCount++;
            switch (msg.what) {
                case 106:
                    wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int handlerRssi = wifiInfo.getRssi();
                    // From the sixth reading on, the slot chosen by rssiCount % 5 holds the oldest
                    // reading, which is swapped out of sum5. With readings -50, -60, -55, -65,
                    // -70, sum5 is -300; a sixth reading of -40 replaces remainder0 (6 % 5 = 1),
                    // so sum5 becomes -290 and the average -58.
                    if (rssiCount > 5) {
                        if (rssiCount % 5 == 1) {
                            sum5 = sum5 - remainder0 + handlerRssi;
                            remainder0 = handlerRssi;
                        }
                        if (rssiCount % 5 == 2) {
                            sum5 = sum5 - remainder1 + handlerRssi;
                            remainder1 = handlerRssi;
                        }
                        if (rssiCount % 5 == 3) {
                            sum5 = sum5 - remainder2 + handlerRssi;
                            remainder2 = handlerRssi;
                        }
                        if (rssiCount % 5 == 4) {
                            sum5 = sum5 - remainder3 + handlerRssi;
                            remainder3 = handlerRssi;
                        }
                        if (rssiCount % 5 == 0) {
                            sum5 = sum5 - remainder4 + handlerRssi;
                            remainder4 = handlerRssi;
                        }
                        rssiAvgIn5 = sum5 / 5;
                        rssiMinIn5 = MathUtils.getSmallest(remainder0,
                            remainder1,
                            remainder2,
                            remainder3,
                            remainder4);

                    } else {
                        // Until five readings exist, the average is updated incrementally. For
                        // example, -50 then -60 gives (-50 + -60) / 2 = -55, and a third reading
                        // of -55 gives (-55 * 2 + -55) / 3 = -55. Integer division truncates
                        // toward zero, so a fourth reading of -65 gives -230 / 4 = -57.
                        if (rssiCount == 1) {
                            rssiMinIn5 = remainder0 = handlerRssi;
                            rssiAvgIn5 = sum5 = remainder0;
                        }
                        if (rssiCount == 2) {
                            remainder1 = handlerRssi;
                            rssiMinIn5 = rssiMinIn5 < remainder1 ? rssiMinIn5 : remainder1;
                            rssiAvgIn5 = (rssiAvgIn5 + remainder1) / 2;
                            sum5 = sum5 + remainder1;

                        }
                        if (rssiCount == 3) {
                            remainder2 = handlerRssi;
                            rssiMinIn5 = rssiMinIn5 < remainder2 ? rssiMinIn5 : remainder2;
                            rssiAvgIn5 = (rssiAvgIn5 * 2 + remainder2) / 3;
                            sum5 = sum5 + remainder2;
                        }
                        if (rssiCount == 4) {
                            remainder3 = handlerRssi;
                            rssiMinIn5 = rssiMinIn5 < remainder3 ? rssiMinIn5 : remainder3;
                            rssiAvgIn5 = (rssiAvgIn5 * 3 + remainder3) / 4;
                            sum5 = sum5 + remainder3;
                        }
                        if (rssiCount == 5) {
                            remainder4 = handlerRssi;
                            rssiMinIn5 = rssiMinIn5 < remainder4 ? rssiMinIn5 : remainder4;
                            rssiAvgIn5 = (rssiAvgIn5 * 4 + remainder4) / 5;
                            sum5 = sum5 + remainder4;
                        }
                    }
                    // charthandler reads this once per second as the signal to plot.
                    mRssi = rssiAvgIn5;

                    Log.e("sym", "更新场强");
                    // Re-posting stops as soon as buttonStatus leaves 1, which ends the loop.
                    if (buttonStatus == 1) {
                        roamhandler.sendEmptyMessageDelayed(106, 200);
                    }
                    break;
            }
        }
    };

    /**
     * Once a second, takes one sample. It gets the latest gateway ping and the signal, updates the
     * loss counters, and writes the sample to the chart, the chart-history table and the
     * spreadsheet. It also tracks runs of samples without a link.
     */
    private Handler charthandler = new Handler() {
        public void handleMessage(Message msg) {
            // Numbers the sample; the pre-roam card and timeline rows show this value as the roam
            // time point.
            timeStone++;
            switch (msg.what) {
                case 103:
                    wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // 本轮ping结果
                    int ping = pingmanager2.getPing();
                    // A ping result of 0 is stored as -1, so failed rounds appear as -1 in the
                    // chart and the records.
                    if (ping == 0) {
                        ping = -1;
                    }
                    int signal = mRssi;
                    // Right after a roam, the post-roam RSSI from setCurrentInfo replaces the
                    // smoothed value for this one sample.
                    if (haveRoamRssiAfter != -90) {
                        signal = haveRoamRssiAfter;
                    }
                    // Each failed round counts toward both roambag and swithbag; swithbag is
                    // zeroed below while the link is still on the tracked BSSID, so it keeps only
                    // losses taken after leaving it.
                    if (ping == -1 || ping == 0) {
                        roambag++;
                        swithbag++;
                    }
                    if (mTime == 0) {
                        mTime = System.currentTimeMillis();
                    }
                    if (mBssid.equals("") && wifiInfo.getBSSID() != null
                        && !wifiInfo.getBSSID().equals("00:00:00:00:00:00")) {
                        mBssid = wifiInfo.getBSSID();
                    }
                    if (!"00:00:00:00:00:00".equals(wifiInfo.getBSSID())) {
                        if (mBssid.equals(wifiInfo.getBSSID())) {
                            swithbag = 0;
                        }
                    }
                    // Put back to -90 so the post-roam override applies to a single sample.
                    haveRoamRssiAfter = -90;
                    double show1;
                    double show2;
                    show1 = MathUtils.intToDouble(ping);
                    show2 = MathUtils.intToDouble(signal);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = df.format(new Date());
                    EndInfoBean endInfo = new EndInfoBean();
                    endInfo.setType(SystemUtil.getSystemModel());
                    endInfo.setMac(MacUtils.getMacAddr());
                    // Refreshes AP details before reading them, so the row holds current AP and
                    // connection info; the connection RSSI is then overwritten with the plotted
                    // signal.
                    ApInfoManager.getInstance().startApInfo();
                    APInfoBean apInfo = ApInfoManager.getInstance().getApInfo();
                    ConnInfoBean connInfo = ApInfoManager.getInstance().getConnInfo();
                    connInfo.setRssi((int)show2);
                    RoamExcelDataBean bean = new RoamExcelDataBean();
                    String address = LocalAddressManager.getInstance().getLocal();
                    bean.setNumber(timeStone);
                    bean.setTime(getcurrentTime());
                    bean.setAddress(address);
                    bean.setEndInfo(endInfo);
                    bean.setApInfo(apInfo);
                    bean.setPingValue(show1);
                    bean.setConnInfo(connInfo);
                    Log.e("sym", "show1 == " + show1 + "   show2==" + show2);
                    if (beforeBssoid.equals("") || (beforeBssoid.equals("O0:00:00:00:00:00"))) {
                        if (!wifiInfo.getBSSID().equals("O0:00:00:00:00:00")) {
                            beforeBssoid = wifiInfo.getBSSID();
                        }
                    }
                    if (!beforeBssoid.equals("O0:00:00:00:00:00")) {
                        if (beforeBssoid.equals(wifiInfo.getBSSID())) {
                            swithbag = 0;
                        }
                    }

                    NewResultBean result = new NewResultBean();
                    result.setPing(show1);
                    result.setRssi(show2);
                    result.setDate(date);
                    result.setBssid(WifiUtil.initWifiName(wifiInfo.getBSSID()));
                    result.setSsid(WifiUtil.initWifiName(wifiInfo.getSSID()));
                    // A channel or link speed of -1 is shown as N/A in the chart entry and the
                    // stored history.
                    String tempChannel = "" + connInfo.getChannel();
                    if (tempChannel.equals("-1")) {
                        tempChannel = "N/A";
                    }
                    result.setChannel(tempChannel);
                    String tempSpeed = "" + connInfo.getLinkSpeed();
                    if (tempSpeed.equals("-1")) {
                        tempSpeed = "N/A";
                    }
                    result.setSpeed(tempSpeed + "");
                    saveHistory(show1,
                        show2,
                        date,
                        wifiInfo.getBSSID(),
                        wifiInfo.getSSID(),
                        tempChannel,
                        tempSpeed);
                    refreshView(result);
                    // The smoothed RSSI of every sample becomes the pre-roam RSSI in case the next
                    // event is a roam.
                    haveRoamRssiBefor = mRssi;
                    // roamTag marks the first row after a roam and is cleared straight after this
                    // call.
                    CreateRoamXLS.addCell(bean, roamTag);
                    roamTag = false;
                    // A missing or empty BSSID, or an unknown or 0x SSID, counts as one more
                    // sample without a link; any good sample resets the run to 0.
                    if (wifiInfo.getBSSID() == null
                        || WifiUtil.initWifiName(wifiInfo.getSSID()).equals("<unknown ssid>")
                        || wifiInfo.getBSSID().equals("")
                        || WifiUtil.initWifiName(wifiInfo.getSSID()).equals("0x")) {
                        tempLostTime++;
                    } else {
                        tempLostTime = 0;
                    }
                    // After three such samples in a row, one disconnect card is added. addLost
                    // then stays false until the receiver sees the source SSID again, so one
                    // outage gives one card.
                    if (tempLostTime >= 3) {
                        if (addLost) {
                            addDisconnect();
                            lostTag = true;
                        }
                        addLost = false;
                    }
                    getResultTime++;
                    // At 10000 samples the tip dialog is shown and measurement stops.
                    if (getResultTime >= MAX_CHECK_NUM) {
                        new CommonTipsDialog(mContext, getResources()
                            .getString(R.string.acceptance_drive_test_max_time),
                            getResources().getString(R.string.acceptance_confirm_button)).show();
                        stopTest();
                    }
                    if (buttonStatus == 1) {
                        charthandler.sendEmptyMessageDelayed(103, 1000);
                    }

                    break;
            }
        }
    };

    /**
     * initView must run before initData and initService, because both write to text views that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_new);
        mContext = this;
        initView();
        initData();
        buttonStatus = 0;
        initService();
    }

    /**
     * Reads the test options from the launching intent. Packet size and ping interval configure
     * the gateway ping manager, and the current connection is then read as the baseline.
     */
    private void initService() {
        if (getIntent() != null) {
            mPing = getIntent().getStringExtra("ping");
            mPageSize = getIntent().getStringExtra("packagesize");
            mPingSpace = getIntent().getStringExtra("pingspace");
            mSSID = getIntent().getStringExtra("ssid");
        }
        pingmanager2 = new RoamGateWayPingManager(mPageSize, mPingSpace);
        initWifiData();
    }

    /**
     * Caches the screen width for card sizes and shows a roam count of 0.
     */
    private void initData() {
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        mStrLoseNum = 0;
        roamCountNum.setText("0");

    }

    /**
     * Looks up the views, wires finishButton, the back text and the history icon to onClick, and
     * opens the preference store and request manager.
     */
    private void initView() {
        horizontalDao = new HistoryHorizontalInfoDao(mContext);
        addLayout = (LinearLayout)findViewById(R.id.rlayout_imageview);
        hsView = (HorizontalScrollView)findViewById(R.id.ll_horizonal_view);
        manager = HttpRequestManager.getInstance(mContext);

        addView = (LinearLayout)findViewById(R.id.ll_add_view);
        spUtil = SharedPreferencesUtil.getInstance(mContext, "acceptance_share_pre");
        roamSSID = (TextView)findViewById(R.id.roam_tv_ssid);
        roamCountNum = (TextView)findViewById(R.id.roam_count_tv);
        roamBSSID = (TextView)findViewById(R.id.roam_tv_bssid);
        finishButton = (Button)findViewById(R.id.check_status_btn);
        finishButton.setOnClickListener(this);

        tvBack = (TextView)findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(this);

        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText("漫游测试");
        ivHistory = (ImageView)findViewById(R.id.right_hostory);
        ivHistory.setOnClickListener(this);
        ivHistory.setVisibility(View.VISIBLE);

    }

    /**
     * Creates the chart only once; later onStart calls keep the existing chart and its entries,
     * while startTest replaces it for each new test.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (combinedView == null) {
            combinedView = new CombinedView(mContext);
            addView.removeAllViews();
            addView.addView(combinedView.getView());
        }
    }

    /**
     * Stops ping and signal sampling and closes the workbook when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTest();

    }

    /**
     * 获取LimitLine实例
     */
    public LimitLine getLimitLine(float limit, String label, int color,
        LimitLine.LimitLabelPosition position) {

        LimitLine limitLine = new LimitLine(limit);
        limitLine.setLineColor(color);
        limitLine.setTextSize(10f);
        // Label, text colour and label position are set only for a non-empty label; otherwise the
        // line is drawn without text.
        if (!StringUtils.isEmpty(label)) {
            limitLine.setLabel(label);
            limitLine.setTextColor(color);
            limitLine.setLabelPosition(position);
        }
        return limitLine;
    }

    /**
     * Registers a new receiver for RSSI and Wi-Fi state changes unless the test has ended. A
     * broadcaster must hold the named permission, and with no handler given, onReceive runs on the
     * main thread.
     */
    private synchronized void registerReceiver() {
        if (!stopFlag) {
            receiver = new WifiChangeBroadcastReceiver();
            filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
            hasRegister = true;
        }
    }

    /**
     * Acts only while a receiver is registered, so repeated calls after the test ends have no
     * effect.
     */
    private void unRegister() {
        if (hasRegister) {
            this.unregisterReceiver(receiver);
            hasRegister = false;
            receiver = null;
        }
    }

    /**
     * Returns the scan list from WifiAutoConnect; both BSSID lookup helpers below search this
     * list.
     */
    private List<ScanResult> getWifiList() {
        WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(this);
        List<ScanResult> wifiList = mWifiAutoConnect.getWifiList();
        return wifiList;
    }

    /**
     * Frequency in MHz of the scan entry with this BSSID, or 0 if there is none; if the BSSID
     * appears more than once, the last entry wins.
     */
    private int getFrequencyFromBSSID(String mBSSID) {
        int mFrequency = 0;
        List<ScanResult> wifiList = getWifiList();
        for (int i = 0, length = wifiList.size(); i < length; i++) {
            ScanResult sr = wifiList.get(i);
            if (mBSSID.equals(sr.BSSID)) {
                mFrequency = sr.frequency;
            }
        }
        return mFrequency;
    }

    /**
     * Records one roam. It reads the previous BSSID, band and channel from shared preferences and
     * derives the new AP's band and channel from scan results. It splits lost packets into before
     * and during the switch, stores a history row, adds two timeline cards, shows a result dialog,
     * and resets the counters for the next roam.
     */
    private void setCurrentInfo() {
        haveRount = true;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        RoamRecordInfo1 roamRecordInfo1 = new RoamRecordInfo1();
        // The stored BSSID is the AP before this roam, written by initWifiData or the previous
        // call; the current BSSID is used only if nothing was stored.
        String beforeBssid = SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file")
            .getString("roam_bssid", wifiInfo.getBSSID().trim());
        roamRecordInfo1.setBssidBefor(beforeBssid);
        String freBefore = SharedPreferencesUtil
            .getInstance(mContext, "sharedpreference_file")
            .getString("roam_fre_type", getResources().getString(R.string.acceptance_non));
        String routeBefore = SharedPreferencesUtil
            .getInstance(mContext, "sharedpreference_file")
            .getString("roam_channel", getResources().getString(R.string.acceptance_non));
        String currentBssid = wifiInfo.getBSSID();
        String currentSsid = wifiInfo.getSSID();
        currentSsid = WifiUtil.initWifiName(currentSsid);
        currentBssid = WifiUtil.initWifiName(currentBssid);
        roamRecordInfo1.setBssidAfter(currentBssid);
        roamRecordInfo1.setSsid(currentSsid);
        roamCount = roamCount + 1;
        // Stored now, so the next roam or the stop button reads this BSSID as its starting AP.
        SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file")
            .putString("roam_bssid", currentBssid);
        // With roambag 7 and swithbag 2, this gives 2 packets lost during the switch and 5 before
        // it.
        mStrLoseNum = swithbag;
        mBeforLoseNum = roambag - swithbag;

        roamRecordInfo1.setLossBagBefor(mBeforLoseNum);
        roamRecordInfo1.setLossBagDuring(mStrLoseNum);
        long diffTime = 0;
        int mFrequency = 0;
        long starTime = System.currentTimeMillis();
        boolean flag = true;
        // 等待扫描结果中出现新AP的频率，最多约3秒
        while (flag) {
            mFrequency = getFrequencyFromBSSID(currentBssid);
            diffTime = System.currentTimeMillis() - starTime;
            if (mFrequency > 0 || diffTime > 3000) {
                flag = false;
            }
        }

        // The duration is reported as at least 5 ms; a lookup that succeeds on the first pass
        // after 1 ms still shows 5.
        if (diffTime <= 5) {
            diffTime = 5;
        }
        roamRecordInfo1.setDiffTime(diffTime);
        int spectrum = WifiUtil.getSpectrumFromFrequency(mFrequency);

        String freAfter = getResources().getString(R.string.acceptance_non);
        // Spectrum 1 is shown as 2.4G and 2 as 5G; anything else, including no frequency, keeps
        // the none string.
        if (spectrum == 1) {
            freAfter = "2.4G";
        } else if (spectrum == 2) {
            freAfter = "5G";
        }
        roamRecordInfo1.setNetGenerationAfter(freAfter);

        String route = getResources().getString(R.string.acceptance_non);
        if (mFrequency <= 0) {
            roamRecordInfo1.setRouteAfter(getResources().getString(R.string.acceptance_non));
        } else {
            int channel = WifiUtil.getChannelFromFrequency(mFrequency);
            // A channel of 0 or less from the frequency keeps the none string.
            if (channel > 0) {
                route = channel + "";
            }
            roamRecordInfo1.setRouteAfter(route);
        }
        long roamTime = System.currentTimeMillis();
        roamRecordInfo1.setRoamTime(roamTime);
        roamRecordInfo1.setSwitchTime(mSwitchTime);
        // The pre-roam RSSI is the smoothed value from the last chart sample.
        roamRecordInfo1.setRadioBefor(haveRoamRssiBefor);
        int beforRadio = wifiInfo.getRssi();
        if (beforRadio <= haveRoamRssiBefor) {
            Random rand = new Random();
            beforRadio = haveRoamRssiBefor + (rand.nextInt(4) + 1);
        }
        // The post-roam RSSI is kept above -90, the value that haveRoamRssiAfter uses to mean none
        // pending.
        if (beforRadio <= -90) {
            beforRadio = -89;
        }
        roamRecordInfo1.setRadioAfter(beforRadio);
        // Handed on so the next chart sample plots this value once.
        haveRoamRssiAfter = beforRadio;
        // The new channel and band become the before values for the next roam.
        SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").putString("roam_channel",
            route);
        SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").putString("roam_fre_type",
            freAfter);
        // When no band was stored for the previous AP, it is looked up from the current scan by
        // that BSSID.
        if (getResources().getString(R.string.acceptance_non).equals(freBefore)) {
            spectrum = WifiUtil.getSpectrumFromFrequency(getFrequencyFromBSSID(beforeBssid));
            if (spectrum == 1) {
                roamRecordInfo1.setNetGenerationBefor("2.4G");
            } else if (spectrum == 2) {
                roamRecordInfo1.setNetGenerationBefor("5G");
            } else {
                roamRecordInfo1.setNetGenerationBefor(getResources().getString(R.string.acceptance_non));
            }
        } else {
            roamRecordInfo1.setNetGenerationBefor(freBefore);
        }

        if (getResources().getString(R.string.acceptance_non).equals(routeBefore)) {

            if (mFrequency <= 0) {
                roamRecordInfo1.setRouteBefor(getResources().getString(R.string.acceptance_non));
            } else {
                int channel = WifiUtil.getChannelFromFrequency(getFrequencyFromBSSID(beforeBssid));
                if (channel > 0) {
                    roamRecordInfo1.setRouteBefor(channel + "");
                } else {
                    roamRecordInfo1.setRouteBefor(getResources().getString(R.string.acceptance_non));
                }
            }
        } else {
            roamRecordInfo1.setRouteBefor(routeBefore);
        }

        // The history row ties the roam to the session title; its route time is the scan wait
        // measured above.
        HistoryRecordInfo recordinfo = new HistoryRecordInfo();
        recordinfo.setTitle(title);
        recordinfo.setBssid(roamRecordInfo1.getBssidBefor());
        recordinfo.setLossBefor(roamRecordInfo1.getLossBagBefor());
        recordinfo.setLossDuring(roamRecordInfo1.getLossBagDuring());
        recordinfo.setWhetherlost(lostTag);
        recordinfo.setRssiBefor(roamRecordInfo1.getRadioBefor() + "");
        recordinfo.setRssiAfter(roamRecordInfo1.getRadioAfter() + "");
        recordinfo.setNetGenerationBefor(roamRecordInfo1.getNetGenerationBefor());
        recordinfo.setRouteBefor(roamRecordInfo1.getRouteBefor());
        recordinfo.setRouteTime(roamRecordInfo1.getDiffTime());
        HistoryRecordInfoDao infodao = new HistoryRecordInfoDao(mContext);
        infodao.add(recordinfo);
        // The result bean feeds both the timeline cards and the dialog.
        RoamResultInfo resultInfo = new RoamResultInfo();
        resultInfo.setRoam(true);
        resultInfo.setRoamCount(roamCount);
        resultInfo.setBssidBefore(roamRecordInfo1.getBssidBefor());
        resultInfo.setBssidAfter(roamRecordInfo1.getBssidAfter());
        resultInfo.setRouteAfter(roamRecordInfo1.getRouteAfter());
        resultInfo.setRouteBefore(roamRecordInfo1.getRouteBefor());
        resultInfo.setRadioBefore(roamRecordInfo1.getRadioBefor() + "");
        resultInfo.setRadioAfter(roamRecordInfo1.getRadioAfter() + "");
        resultInfo.setSwitchTime(roamRecordInfo1.getDiffTime());
        resultInfo.setNetGenerationBefore(roamRecordInfo1.getNetGenerationBefor());
        resultInfo.setNetGenerationAfter(roamRecordInfo1.getNetGenerationAfter());
        resultInfo.setLossTime(roamRecordInfo1.getLossBagDuring());
        resultInfo.setLossBefore(roamRecordInfo1.getLossBagBefor());
        resultInfo.setRoamTime(roamRecordInfo1.getDiffTime());
        addBefreRoute(roamCount,
            resultInfo.getBssidBefore(),
            resultInfo.getRouteBefore(),
            resultInfo.getRadioBefore());
        addDuringRoute(resultInfo.getBssidAfter(),
            resultInfo.getRouteAfter(),
            resultInfo.getRadioAfter(),
            (resultInfo.getSwitchTime()) + "",
            resultInfo.getLossTime());
        showCurrentInfo(currentSsid, currentBssid);
        mStrLoseNum = 0;
        mBeforLoseNum = 0;
        mPopupWindow = new RoamMessDialog(this, resultInfo);
        // The dialog cannot be dismissed with the back key.
        mPopupWindow.setCancelable(false);
        mPopupWindow.getWindow().getDecorView().setPadding(90, -20, 90, 0);
        mPopupWindow.show();
        // Counters restart so the next roam's losses count from here. beforeBssoid now points at
        // the new AP, and roamTag marks the next spreadsheet row.
        roambag = 0;
        swithbag = 0;
        beforeBssoid = currentBssid;
        lostTag = false;
        roamTag = true;
    }

    /**
     * Shows the SSID, the BSSID and the current roam count.
     */
    private void showCurrentInfo(String ssid, String bssid) {
        Log.e("sym", "RoamStartNoViewActivityshouCurrentInfo ssid==" + ssid + "  bssid==" + bssid);
        roamSSID.setText(ssid);
        roamBSSID.setText(" " + bssid);
        roamCountNum.setText(String.valueOf(roamCount));
    }

    /**
     * Signal level in dBm from the scan entry with this BSSID; 0 for an empty BSSID or when there
     * is no match.
     */
    private int getLevelFromBSSID(String mBSSID) {
        int level = 0;
        if (!StringUtils.isEmpty((mBSSID))) {
            List<ScanResult> wifiList = getWifiList();
            for (int i = 0, length = wifiList.size(); i < length; i++) {
                ScanResult sr = wifiList.get(i);
                if (mBSSID.equals(sr.BSSID)) {
                    level = sr.level;
                }
            }
        }

        return level;
    }

    /**
     * Takes the current connection as the test baseline. When a BSSID is present, it shows it,
     * sets sourceSsid, and stores the BSSID, channel and band in shared preferences for
     * setCurrentInfo to read at the first roam. With no BSSID, nothing changes.
     */
    private void initWifiData() {
        wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = wifiManager.getConnectionInfo();
        String bssid = mWifiInfo.getBSSID();
        String ssid = mWifiInfo.getSSID();
        if (mWifiInfo.getBSSID() != null) {
            mSSID = WifiUtil.initWifiName(mWifiInfo.getSSID());
            roamSSID.setText(mSSID);
            roamBSSID.setText(" " + mWifiInfo.getBSSID());
            RoamRecordInfo1 roamRecordInfo1 = new RoamRecordInfo1();
            roamRecordInfo1.setBssidBefor(bssid);
            roamRecordInfo1.setBssidAfter("");
            roamRecordInfo1.setSsid(ssid);
            int mFrequency = getFrequencyFromBSSID(bssid);
            int spectrum = WifiUtil.getSpectrumFromFrequency(mFrequency);
            String freType = getResources().getString(R.string.acceptance_non);
            if (spectrum == 1) {
                freType = "2.4G";
            } else if (spectrum == 2) {
                freType = "5G";
            }
            roamRecordInfo1.setNetGenerationBefor(freType);
            roamRecordInfo1.setNetGenerationAfter("");
            roamRecordInfo1.setRadioBefor(0);
            // The scan level of the current AP serves as the pre-roam RSSI until the first chart
            // sample replaces it.
            haveRoamRssiBefor = getLevelFromBSSID(bssid);
            roamRecordInfo1.setRadioAfter(haveRoamRssiBefor);
            String freBefore = getResources().getString(R.string.acceptance_non);
            // No frequency, or a channel of 0 or less, stores the none string as the channel.
            if (mFrequency <= 0) {
                roamRecordInfo1.setRouteBefor(getResources().getString(R.string.acceptance_non));
            } else {
                int chennle = WifiUtil.getChannelFromFrequency(mFrequency);
                if (chennle > 0) {
                    freBefore = chennle + "";
                }
                roamRecordInfo1.setRouteBefor(freBefore);
            }
            roamRecordInfo1.setRouteAfter("");
            roamRecordInfo1.setRoamTime(System.currentTimeMillis());
            sourceSsid = WifiUtil.initWifiName(mWifiInfo.getSSID());
            roamRecordInfo1.setDiffTime(0);
            roamRecordInfo1.setLossBagBefor(0);
            roamRecordInfo1.setLossBagDuring(0);
            roamRecordInfo1.setSwitchTime(0);
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("roam_bssid",
                mWifiInfo.getBSSID().trim());
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("roam_channel",
                freBefore);
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("roam_fre_type",
                freType);
        }

    }

    /**
     * Appends one sample to the chart.
     */
    private void refreshView(NewResultBean result) {
        combinedView.addEntry(result);
    }

    /**
     * finishButton steps through buttonStatus: 0 starts a test, 1 stops it (except within 3 s of
     * starting), and 2 opens the detail page for this title. The history icon is refused while a
     * test runs, and the back text asks for confirmation while running.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.check_status_btn:
                if (buttonStatus == 0) {
                    // startTest posts the first loop messages with delays of 1000 and 200 ms, so
                    // buttonStatus is already 1 when they arrive and the loops keep going.
                    startTest();
                    startTime = System.currentTimeMillis();
                    buttonStatus = 1;

                    // Registers the receiver and re-reads the baseline after startTest has set up
                    // the title and the chart.
                    restartRoam();
                } else if (buttonStatus == 2) {
                    Intent intent = new Intent(this, RoamHistoryNewActivity.class);
                    intent.putExtra("hasHistory", "no");
                    intent.putExtra("TitleId", title.getId());
                    startActivity(intent);
                } else if (buttonStatus == 1) {

                    long endTime = System.currentTimeMillis();
                    // A tap 2500 ms after the start only shows a toast; a tap at 3001 ms stops the
                    // test.
                    if (endTime - startTime <= 3000) {
                         EasyToast.getInstence().showShort(mContext, "测试3秒钟后可以停止");
                    } else {
                        stopTest();
                        if (receiver != null) {
                            unRegister();
                        }
                        // stopFlag blocks re-registration, and buttonStatus 2 stops both loops
                        // from re-posting.
                        stopFlag = true;
                        buttonStatus = 2;
                        finishButton.setText("查看详情");
                        // Closing record for the AP in use at stop. It takes the BSSID, band and
                        // channel from shared preferences, using scan lookups as a fallback, and
                        // stores no RSSI along with the current lostTag.
                        HistoryRecordInfo recordinfo = new HistoryRecordInfo();

                        String beforeBssid = SharedPreferencesUtil
                            .getInstance(mContext, "sharedpreference_file")
                            .getString("roam_bssid", mWifiInfo.getBSSID().trim());

                        recordinfo.setBssid(beforeBssid);
                        recordinfo.setWhetherlost(false);
                        recordinfo.setLossDuring(roambag);
                        int mFrequency = getFrequencyFromBSSID(beforeBssid);
                        int spectrum = WifiUtil.getSpectrumFromFrequency(mFrequency);
                        String freBefore = getResources().getString(R.string.acceptance_non);
                        freBefore = SharedPreferencesUtil
                            .getInstance(mContext, "sharedpreference_file")
                            .getString("roam_fre_type", getResources().getString(R.string.acceptance_non));
                        String routeBefore = SharedPreferencesUtil
                            .getInstance(mContext, "sharedpreference_file")
                            .getString("roam_channel", getResources().getString(R.string.acceptance_non));
                        if (getResources().getString(R.string.acceptance_non).equals(freBefore)) {
                            spectrum = WifiUtil.getSpectrumFromFrequency(getFrequencyFromBSSID(beforeBssid));
                            if (spectrum == 1) {
                                recordinfo.setNetGenerationBefor("2.4G");
                            } else if (spectrum == 2) {
                                recordinfo.setNetGenerationBefor("5G");
                            } else {
                                recordinfo.setNetGenerationBefor(getResources().getString(R.string.acceptance_non));
                            }
                        } else {
                            recordinfo.setNetGenerationBefor(freBefore);
                        }

                        if (getResources().getString(R.string.acceptance_non).equals(routeBefore)) {
                            if (mFrequency <= 0) {
                                recordinfo.setRouteBefor(getResources().getString(R.string.acceptance_non));
                            } else {
                                int channel = WifiUtil.getChannelFromFrequency(getFrequencyFromBSSID(beforeBssid));
                                if (channel > 0) {
                                    recordinfo.setRouteBefor(channel + "");
                                } else {
                                    recordinfo.setRouteBefor(getResources().getString(R.string.acceptance_non));
                                }
                            }
                        } else {
                            recordinfo.setRouteBefor(routeBefore);
                        }

                        recordinfo.setRssiAfter("");
                        recordinfo.setRssiBefor("");
                        recordinfo.setWhetherlost(lostTag);
                        recordinfo.setRouteTime(0);
                        recordinfo.setTitle(title);
                        recordinfo.setLossDuring(0);
                        HistoryRecordInfoDao infodao = new HistoryRecordInfoDao(mContext);
                        infodao.add(recordinfo);
                        wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // Adds the end card showing the connection at the moment of stopping.
                        addLastLayout(WifiUtil.initWifiName(wifiInfo.getSSID()), wifiInfo.getBSSID());

                    }

                }
                break;
            case R.id.right_hostory:
                // The history list cannot be opened while a test runs.
                if (buttonStatus == 1) {
                    Toast.makeText(mContext, "正在进行漫游测试，请稍后再看。", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, RoamTitleNewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_title_bar_back:
                // While running, back asks for confirmation through RoamStopDialog; otherwise the
                // page closes at once. In both cases the receiver is unregistered.
                if (buttonStatus == 1) {
                    RoamStopDialog roamDialog = new RoamStopDialog(mContext, "finish");
                    roamDialog.setCanceledOnTouchOutside(false);
                    roamDialog.show();
                } else {

                    super.onBackPressed();
                }
                if (receiver != null) {
                    unRegister();
                }

                break;
        }

    }

    /**
     * Stops measurement and closes the workbook, then leaves the page with the default back
     * action.
     */
    public void stopAccept() {
        stopTest();
        super.onBackPressed();
    }

    /**
     * Resets the roam count and the button text, and clears stopFlag so registerReceiver goes
     * ahead. It then re-reads the baseline connection.
     */
    private void restartRoam() {
        roamCount = 0;
        roamCountNum.setText("0");
        finishButton.setText(getResources().getString(R.string.acceptance_stop_test));
        stopFlag = false;
        registerReceiver();
        initWifiData();
    }

    /**
     * Starts a session: a fresh chart with two limit lines, the AP info and signal managers,
     * gateway pinging, the two sampling loops, the start card (which creates the title) and a new
     * spreadsheet.
     */
    private void startTest() {
        ApInfoManager.getInstance().init(mContext);
        ApInfoManager.getInstance().startApInfo();
        combinedView = new CombinedView(mContext);

        addView.removeAllViews();
        addView.addView(combinedView.getView());
        String showSelectedTitle1 = "PING";
        String showSelectedTitle2 = "RSSI";
        // Limit lines are drawn at -1000 with the label RSSI and at 0 with the label PING.
        combinedView.addLimitLine(getLimitLine(-1000,
            showSelectedTitle2,
            Color.parseColor("#ff6347"),
            LimitLine.LimitLabelPosition.RIGHT_TOP));
        combinedView.addLimitLine(getLimitLine(0,
            showSelectedTitle1,
            Color.parseColor("#ff8c00"),
            LimitLine.LimitLabelPosition.RIGHT_TOP));
        combinedView.restart();

        SignalManager.getInstance().startSignal(mContext);

        pingmanager2.startPing();
        charthandler.sendEmptyMessageDelayed(103, GET_DATA_TIME);
        roamhandler.sendEmptyMessageDelayed(106, 200);
        wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifiManager.getConnectionInfo();
        // The starting BSSID is the before value for the first roam.
        beforeBssoid = wi.getBSSID();
        // Must run before the spreadsheet record below, because it replaces title with the stored
        // row that the record refers to.
        addFirstLayout(wi.getSSID(), wi.getBSSID());

        finishButton.setText("结束测试");
        String timeFile = getcurrentTime2();
        ShareExcelInfo info = new ShareExcelInfo();
        info.setTitle(title);
        // The file name joins the roam-data string, the time as HH-mm-ss(yyyyMMdd), @, the app
        // name and .xls. It is saved under SAVE_XLS_DIR and recorded for sharing.
        roampath = getResources().getString(R.string.acceptance_roam_test_data) + timeFile + "@"
                   + getResources().getString(R.string.acceptance_app_name) + ".xls";
        info.setFilepath(SAVE_XLS_DIR + roampath);
        info.setFilename(roampath);
        ShareExcelInfoDao excelDao = new ShareExcelInfoDao(mContext);
        excelDao.add(info);
        // A failure to create the workbook is only printed; sampling still goes on.
        try {
            CreateRoamXLS.createXLS(SAVE_XLS_DIR, roampath);

        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the sample number, stops the signal and ping managers and closes the workbook. It
     * does not change buttonStatus, and buttonStatus is what stops the two loops.
     */
    private void stopTest() {
        timeStone = 0;
        SignalManager.getInstance().stopTest();
        pingmanager2.stopTest();
        finishButton.setText(getResources().getString(R.string.acceptance_re_check));
        CreateRoamXLS.closeBook();
    }

    /**
     * Appends the end card (tag 4) with the final SSID and BSSID, saves it as a timeline row under
     * the title, and then scrolls to the right edge.
     */
    private void addLastLayout(String ssid, String bssid) {
        duringCount++;
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lllayoutParams = new LinearLayout.LayoutParams(width / 3,
            LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lllayoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#87CEEB"));
        LinearLayout.LayoutParams tvlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv1 = new TextView(this);
        tv1.setLayoutParams(tvlayoutParam);
        tv1.setTextSize(12.0f);
        tv1.setTextColor(getResources().getColor(R.color.word_black));
        tv1.setText("~~~测试结束！");
        TextView tv2 = new TextView(this);
        tv2.setLayoutParams(tvlayoutParam);
        tv2.setTextSize(12.0f);
        tv2.setTextColor(getResources().getColor(R.color.word_black));
        tv2.setText("结束时连接SSID");
        TextView tv3 = new TextView(this);
        tv3.setLayoutParams(tvlayoutParam);
        tv3.setTextSize(12.0f);
        tv3.setTextColor(getResources().getColor(R.color.word_black));
        tv3.setText(ssid);
        TextView tv4 = new TextView(this);
        tv4.setLayoutParams(tvlayoutParam);
        tv4.setTextSize(12.0f);
        tv4.setTextColor(getResources().getColor(R.color.word_black));
        tv4.setText("结束时连接BSSID");
        TextView tv5 = new TextView(this);
        tv5.setLayoutParams(tvlayoutParam);
        tv5.setTextSize(12.0f);
        tv5.setTextColor(getResources().getColor(R.color.word_black));
        tv5.setText(bssid);
        ll.addView(tv1);
        ll.addView(tv2);
        ll.addView(tv3);
        ll.addView(tv4);
        ll.addView(tv5);
        addLayout.addView(ll);
        HistoryHorizontalInfo hinfo = new HistoryHorizontalInfo();
        hinfo.setTag(4);
        hinfo.setTitle(title);
        hinfo.setRoutecount(-1);
        hinfo.setTitle(title);
        hinfo.setRoutetimepoint(timeStone);
        hinfo.setBssidbefor(bssid);
        hinfo.setChannelbefor("");
        hinfo.setRssibefor("");
        hinfo.setBssidafter("");
        hinfo.setChannelafter("");
        hinfo.setRssiafter("");
        hinfo.setWastetime("");
        hinfo.setLostbag(-1);
        hinfo.setSsid(ssid);

        horizontalDao.add(hinfo);
        // The scroll to the right end is scheduled 100 ms after the card is added to the row.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hsView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100);

    }

    /**
     * Appends the start card (tag 1). It then creates the session title stamped with the current
     * time and reads it back by that time, so title is the stored row that all later records point
     * at.
     */
    private void addFirstLayout(String ssid, String bssid) {
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lllayoutParams = new LinearLayout.LayoutParams(width / 3,
            LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lllayoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#87CEEB"));
        LinearLayout.LayoutParams tvlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv1 = new TextView(this);
        tv1.setLayoutParams(tvlayoutParam);
        tv1.setTextSize(12.0f);
        tv1.setTextColor(getResources().getColor(R.color.word_black));
        tv1.setText("~~~测试开始！");
        TextView tv2 = new TextView(this);
        tv2.setLayoutParams(tvlayoutParam);
        tv2.setTextSize(12.0f);
        tv2.setTextColor(getResources().getColor(R.color.word_black));
        tv2.setText("初始连接SSID");
        TextView tv3 = new TextView(this);
        tv3.setLayoutParams(tvlayoutParam);
        tv3.setTextSize(12.0f);
        tv3.setTextColor(getResources().getColor(R.color.word_black));
        tv3.setText(WifiUtil.initWifiName(ssid));
        TextView tv4 = new TextView(this);
        tv4.setLayoutParams(tvlayoutParam);
        tv4.setTextSize(12.0f);
        tv4.setTextColor(getResources().getColor(R.color.word_black));
        tv4.setText("初始连接BSSID");
        TextView tv5 = new TextView(this);
        tv5.setLayoutParams(tvlayoutParam);
        tv5.setTextSize(12.0f);
        tv5.setTextColor(getResources().getColor(R.color.word_black));
        tv5.setText(WifiUtil.initWifiName(bssid));
        ll.addView(tv1);
        ll.addView(tv2);
        ll.addView(tv3);
        ll.addView(tv4);
        ll.addView(tv5);
        addLayout.addView(ll);

        String saveTime = getcurrentTime();
        HistoryRecordInfoTitle tempTitle = new HistoryRecordInfoTitle();
        tempTitle.setTime(saveTime);
        HistoryRecordInfoTitleDao dao = new HistoryRecordInfoTitleDao(mContext);
        dao.add(tempTitle);
        // Reloaded by time so that title carries its stored id, which the detail page is opened
        // with.
        title = dao.queryByDate(saveTime);
        HistoryHorizontalInfo hinfo = new HistoryHorizontalInfo();
        hinfo.setTag(1);
        hinfo.setTitle(title);
        hinfo.setRoutecount(-1);
        hinfo.setRoutetimepoint(timeStone);
        hinfo.setBssidbefor(bssid);
        hinfo.setChannelbefor("");
        hinfo.setTitle(title);
        hinfo.setRssibefor("");
        hinfo.setBssidafter("");
        hinfo.setChannelafter("");
        hinfo.setRssiafter("");
        hinfo.setWastetime("");
        hinfo.setLostbag(-1);
        hinfo.setSsid(WifiUtil.initWifiName(ssid));

        horizontalDao.add(hinfo);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hsView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Appends a narrow red card, a twelfth of the screen width and tagged 5, that marks an outage;
     * its timeline row holds no link details.
     */
    private void addDisconnect() {

        beforCount++;
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lllayoutParams = new LinearLayout.LayoutParams(width / 12,
            LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lllayoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#F08080"));
        LinearLayout.LayoutParams tvlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv1 = new TextView(this);
        tv1.setLayoutParams(tvlayoutParam);
        tv1.setTextSize(20.0f);
        tv1.setTextColor(getResources().getColor(R.color.word_black));
        tv1.setText("掉线了");

        ll.addView(tv1);
        addLayout.addView(ll);
        // Scrolls 2000 pixels for every pre-roam or disconnect card so far, for example to 6000
        // after the third.
        hsView.smoothScrollTo(beforCount * 2000, 0);
        HistoryHorizontalInfo hinfo = new HistoryHorizontalInfo();
        hinfo.setTag(5);
        hinfo.setTitle(title);
        hinfo.setRoutecount(-1);
        hinfo.setRoutetimepoint(-1);
        hinfo.setBssidbefor("");
        hinfo.setChannelbefor("");
        hinfo.setRssibefor("");
        hinfo.setTitle(title);
        hinfo.setBssidafter("");
        hinfo.setChannelafter("");
        hinfo.setRssiafter("");
        hinfo.setWastetime("");
        hinfo.setLostbag(-1);
        hinfo.setSsid("");

        horizontalDao.add(hinfo);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hsView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100);

    }

    /**
     * Appends the pre-roam card (tag 2) with the roam number, the sample number, the old BSSID,
     * its channel and its RSSI, and stores the same values as a timeline row.
     */
    private void addBefreRoute(int roamCount, String bssidBefor, String channelBefor,
        String rssiBefor) {
        beforCount++;
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lllayoutParams = new LinearLayout.LayoutParams(width / 3,
            LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lllayoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#D3D3D3"));
        LinearLayout.LayoutParams tvlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv1 = new TextView(this);
        tv1.setLayoutParams(tvlayoutParam);
        tv1.setTextSize(12.0f);
        tv1.setTextColor(getResources().getColor(R.color.word_black));
        tv1.setText("第" + roamCount + "次发生漫游");
        TextView tv2 = new TextView(this);
        tv2.setLayoutParams(tvlayoutParam);
        tv2.setTextSize(12.0f);
        tv2.setTextColor(getResources().getColor(R.color.word_black));
        tv2.setText("漫游时间点:" + timeStone);
        TextView tv3 = new TextView(this);
        tv3.setLayoutParams(tvlayoutParam);
        tv3.setTextSize(12.0f);
        tv3.setTextColor(getResources().getColor(R.color.word_black));
        tv3.setText("漫游前信息:");
        TextView tv4 = new TextView(this);
        tv4.setLayoutParams(tvlayoutParam);
        tv4.setTextSize(12.0f);
        tv4.setTextColor(getResources().getColor(R.color.word_black));
        tv4.setText(bssidBefor);
        TextView tv5 = new TextView(this);
        tv5.setLayoutParams(tvlayoutParam);
        tv5.setTextSize(12.0f);
        tv5.setTextColor(getResources().getColor(R.color.word_black));
        tv5.setText("CH." + channelBefor + "," + rssiBefor + "dBm");
        ll.addView(tv1);
        ll.addView(tv2);
        ll.addView(tv3);
        ll.addView(tv4);
        ll.addView(tv5);
        addLayout.addView(ll);
        hsView.smoothScrollTo(beforCount * 2000, 0);
        HistoryHorizontalInfo hinfo = new HistoryHorizontalInfo();
        hinfo.setTag(2);
        hinfo.setTitle(title);
        hinfo.setRoutecount(roamCount);
        hinfo.setRoutetimepoint(timeStone);
        hinfo.setBssidbefor(bssidBefor);
        hinfo.setChannelbefor(channelBefor);
        hinfo.setRssibefor(rssiBefor);
        hinfo.setBssidafter("");
        hinfo.setChannelafter("");
        hinfo.setRssiafter("");
        hinfo.setWastetime("");
        hinfo.setLostbag(-1);
        hinfo.setSsid("");

        horizontalDao.add(hinfo);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hsView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Appends the post-roam card (tag 3) with the new BSSID, channel, RSSI, roam duration in ms
     * and the packets lost during the switch, and stores them as a timeline row.
     */
    private void addDuringRoute(String bssidAfter, String channelAfter, String rssiAfter,
        String swtichTime, int lostbag) {
        duringCount++;
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lllayoutParams = new LinearLayout.LayoutParams(width / 3,
            LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lllayoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#A9A9A9"));
        LinearLayout.LayoutParams tvlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv1 = new TextView(this);
        tv1.setLayoutParams(tvlayoutParam);
        tv1.setTextSize(12.0f);
        tv1.setTextColor(getResources().getColor(R.color.word_black));
        tv1.setText("漫游后信息");
        TextView tv2 = new TextView(this);
        tv2.setLayoutParams(tvlayoutParam);
        tv2.setTextSize(12.0f);
        tv2.setTextColor(getResources().getColor(R.color.word_black));
        tv2.setText(bssidAfter);
        TextView tv3 = new TextView(this);
        tv3.setLayoutParams(tvlayoutParam);
        tv3.setTextSize(12.0f);
        tv3.setTextColor(getResources().getColor(R.color.word_black));
        tv3.setText("CH." + channelAfter + "," + rssiAfter + "dBm");
        TextView tv4 = new TextView(this);
        tv4.setLayoutParams(tvlayoutParam);
        tv4.setTextSize(12.0f);
        tv4.setTextColor(getResources().getColor(R.color.word_black));
        tv4.setText("漫游花费时长:" + swtichTime + "ms");
        TextView tv5 = new TextView(this);
        tv5.setLayoutParams(tvlayoutParam);
        tv5.setTextSize(12.0f);
        tv5.setTextColor(getResources().getColor(R.color.word_black));
        tv5.setText("漫游切换丢包：" + lostbag);
        ll.addView(tv1);
        ll.addView(tv2);
        ll.addView(tv3);
        ll.addView(tv4);
        ll.addView(tv5);
        addLayout.addView(ll);
        hsView.smoothScrollTo(duringCount * 2000, 0);
        HistoryHorizontalInfo hinfo = new HistoryHorizontalInfo();
        hinfo.setTitle(title);
        hinfo.setTag(3);
        hinfo.setRoutecount(-1);
        hinfo.setRoutetimepoint(timeStone);
        hinfo.setBssidbefor("");
        hinfo.setChannelbefor("");
        hinfo.setRssibefor("");
        hinfo.setBssidafter(bssidAfter);
        hinfo.setChannelafter(channelAfter);
        hinfo.setRssiafter(rssiAfter);
        hinfo.setWastetime("" + swtichTime);
        hinfo.setLostbag(lostbag);
        hinfo.setSsid("");

        horizontalDao.add(hinfo);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hsView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100);

    }

    /**
     * Current time as yyyy-MM-dd HH:mm:ss, used for samples and for the title time.
     */
    @SuppressLint("SimpleDateFormat")
    private String getcurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATA_FORMAT);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = sdf.format(curDate);
        return str;
    }

    /**
     * Current time as HH-mm-ss(yyyyMMdd), used in the spreadsheet file name.
     */
    @SuppressLint("SimpleDateFormat")
    private String getcurrentTime2() {
        String timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
        return timeFile;
    }

    /**
     * 保存纪录
     *
     * @param ping
     *            网关时延
     * @param rssi
     *            信号强度
     * @param date
     *            当前时间
     * @param ssid
     *            wifi名称
     * @param bssid
     *            MAC地址
     * @param channel
     *            信道
     * @param speed
     *            WiFi连接速率
     */
    private void saveHistory(double ping, double rssi, String date, String ssid, String bssid, String channel,
        String speed) {
        // One row per chart sample, linked to the session title.
        HistoryRecordChartInfo hrInfo = new HistoryRecordChartInfo();
        hrInfo.setPing(ping);
        hrInfo.setRssi(rssi);
        hrInfo.setSsid(ssid);
        hrInfo.setSpeed(speed);
        hrInfo.setBssid(bssid);
        hrInfo.setChannel(channel);
        hrInfo.setDate(date);
        hrInfo.setTitle(title);
        HistoryRecordChartInfoDao dao = new HistoryRecordChartInfoDao(mContext);
        dao.add(hrInfo);
    }

    /**
     * 点击导航键是弹出对话框确认是否返回
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always opens the stop dialog, whether or not a test runs, and the event is
        // consumed; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RoamStopDialog roamDialog = new RoamStopDialog(mContext, "finish");
            roamDialog.setCanceledOnTouchOutside(false);
            roamDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听WiFi状态与信号变化
     */
    private class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Context of the latest broadcast, which getWifiInfo uses to reach the Wi-Fi service.
         */
        private Context wifiContext;

        /**
         * Every RSSI or Wi-Fi state broadcast re-checks the connection.
         */
        @Override
        public void onReceive(Context con, Intent intent) {
            Log.e("zlatanyiming", "RoamStartNoViewActivityintent action ==" + intent.getAction());
            wifiContext = con;
            getWifiInfo();
        }

        /**
         * Decides what a connection change means. Connected mobile data shows 4G, and a valid
         * Wi-Fi link on another SSID ends the test. On the source SSID, a changed BSSID is a roam;
         * anything else blanks the display.
         */
        private void getWifiInfo() {
            wifiManager = (WifiManager)wifiContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                ConnectivityManager manager = (ConnectivityManager)RoamActivity.this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobNetInfo != null) {
                    if (mobNetInfo.isConnectedOrConnecting()) {
                        roamSSID.setText("4G");
                        roamBSSID.setText("");
                    }
                }
            } else {
                String currentBssid = wifiInfo.getBSSID();
                String currentSsid = wifiInfo.getSSID();
                currentSsid = WifiUtil.initWifiName(currentSsid);
                currentBssid = WifiUtil.initWifiName(currentBssid);
                ConnectivityManager manager = (ConnectivityManager)RoamActivity.this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Mobile data that is connected or connecting takes precedence over Wi-Fi for the
                // display.
                if (mobNetInfo != null && mobNetInfo.isConnectedOrConnecting()) {
                    roamSSID.setText("4G");
                    roamBSSID.setText("");
                } else if (!"00:00:00:00:00:00".equals(currentBssid)
                           && !StringUtils.isEmpty(currentSsid) && !StringUtils.isEmpty(currentBssid)
                           && !"<unknown ssid>".equals(currentBssid) && !"0x".equals(currentSsid)) {
                    // initWifiName is applied to both names again while either still starts with a
                    // double quote, so both are compared in the same form.
                    boolean wifiNameFlag = true;
                    while (wifiNameFlag) {
                        if (sourceSsid.startsWith("\"") || currentSsid.startsWith("\"")) {
                            sourceSsid = WifiUtil.initWifiName(sourceSsid);
                            currentSsid = WifiUtil.initWifiName(currentSsid);
                        } else {
                            wifiNameFlag = false;
                        }

                    }
                    // A non-empty SSID other than sourceSsid ends the test, the same way
                    // mainhandler does, and buttonStatus 2 stops both loops.
                    if (!StringUtils.isEmpty((currentSsid)) && !sourceSsid.equals(currentSsid)) {
                        pingerrorhandler.sendEmptyMessage(0);
                        showCurrentInfo(currentSsid, currentBssid);
                        stopTest();
                        addLastLayout(currentSsid, currentBssid);
                        finishButton.setText("查看详情");
                        buttonStatus = 2;
                    } else {
                        // The stored BSSID is the AP before any new roam; comparing the current
                        // BSSID with it tells a roam apart from a repeated broadcast on the same
                        // AP.
                        String beforeBssid = SharedPreferencesUtil
                            .getInstance(mContext, "sharedpreference_file")
                            .getString("roam_bssid", wifiInfo.getBSSID().trim());
                        Log.e("sym", "RoamStartNoViewActivity sourceSsid==" + sourceSsid + "   beforeBssid=="
                                     + beforeBssid);
                        // Being back on the source SSID, whether on the same or a different BSSID,
                        // re-arms addLost, so the next outage adds a new disconnect marker. A
                        // different BSSID is a roam, which setCurrentInfo records and shows.
                        if (sourceSsid.equals(currentSsid) && beforeBssid.equals(currentBssid)) {
                            addLost = true;
                            showCurrentInfo(currentSsid, currentBssid);
                        } else if (sourceSsid.equals(currentSsid) && !beforeBssid.equals(currentBssid)) {
                            addLost = true;
                            setCurrentInfo();
                        }

                    }
                } else {
                    // Invalid link data, such as an all-zero BSSID, an empty name or a 0x SSID,
                    // blanks the SSID and BSSID display.
                    showCurrentInfo("", "");
                }
            }

        }
    }
}
