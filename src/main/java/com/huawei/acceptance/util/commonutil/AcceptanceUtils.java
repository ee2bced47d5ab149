/*
 * Runs a set of Wi-Fi acceptance measurements and reports each one as a Message on the Handler
 * given at construction, using a fixed `what` code per test: ping, RSSI sampling, co-channel and
 * adjacent-channel scans, HTTP latency with upload and download, an external throughput run,
 * repeated AP reconnection timing, and WebView page-load timing. Signal, frequency and web tests
 * run as Runnables that repost themselves on that Handler until a round count is reached. Ping and
 * internet tests block on their own threads. The AP test loops through a local broadcast that
 * triggers the next reconnect. Counters and min/max values live in instance fields of one shared
 * instance, so starting a test while another of the same kind is running overwrites the values it
 * is using.
 */
package com.huawei.acceptance.util.commonutil;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;
import com.huawei.acceptance.modulewifitool.module.searchterminal.SearchTerminalActivity;
import unnamed.FileUtils2;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import com.huawei.acceptance.modulewifitool.util.iperfutil.IperfService;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetService;
import unnamed.NetworkStrings;
import unnamed.DateUtils;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.LineIterator;

public final class AcceptanceUtils {
    /**
     * ping包测试
     */
    private static final String MPING = "ping";

    /**
     * ping包频率
     */
    private static final String FREQUENCY = "-c";

    /**
     * ping包时间间隔
     */
    private static final String TIME = "-i";

    /**
     * ping包大小
     */
    private static final String BYTES = "-s";

    /**
     * 用于锁定
     */
    private static final Object LOCK = new Object();

    /**
     * AP关联广播
     **/
    private static final String AP_CONNECT_ACTION = "com.huawei.acceptance.apconnect";

    /**
     * Created lazily by getInstance under LOCK. Every later getInstance call returns this same
     * object.
     */
    private static AcceptanceUtils mInstance;

    private Context mContext;

    /**
     * Starts at Integer.MIN_VALUE so the first sample replaces it. signalTest does not reset it,
     * so the maximum spans every signalTest run on this instance.
     */
    private int maxSignal = Integer.MIN_VALUE;

    /**
     * Starts at 0, so a sample replaces it only when it is below 0. Like maxSignal, it is not
     * reset by signalTest.
     */
    private int minSignal;

    /**
     * Running sum for the web average. webFinish(List) resets it before summing, while
     * webFinish(int) only adds to it.
     */
    private long totalWebConnectTime;

    private boolean mSignalSuccess;

    private Handler mHandler;

    private long maxWebConnectTime;

    private long minWebConnectTime = Long.MAX_VALUE;

    /**
     * Set true at the start of each WebTestRunnable round. It is cleared when the first-round ping
     * fails or the WebView reports an error. It also keeps the ping watchdog thread looping while
     * it stays true.
     */
    private boolean mConnectNetSuccess;

    /**
     * One-based index of the AP connect attempt in progress. Each broadcast stores its time under
     * this key and then increments it.
     */
    private int connectTimeFlag;

    /**
     * Attempt index to elapsed milliseconds. Its size is the divisor for the average connect time.
     */
    private SparseArray<Long> connectUseTimeMap;

    /**
     * SystemClock.elapsedRealtime taken just before connectAsync. The receiver subtracts it from
     * the broadcast time.
     */
    private long mConnectedStartTime;

    /**
     * Starts true for each apConnectTest. Any broadcast whose result is not 10 makes it false for
     * the whole run.
     */
    private boolean connectTestSuccess;

    private long maxConnectTime;

    private long minConnectTime = Long.MAX_VALUE;

    private long totalConnectTime;

    /**
     * Target attempt count. The receiver stops once connectTimeFlag exceeds it.
     */
    private int connectTestNumber;

    /**
     * Posted and removed by webFinish(int) to continue or end the WebTestRunnable rounds.
     */
    private WebTestRunnable webTestRunnable;

    /**
     * Must be true for IperfHandler to forward a success result. innernetPerformanceTest sets it.
     */
    private boolean canHandler;

    /**
     * Receives progress codes from IperfService and turns them into the code 120 result.
     */
    private IperfHandler iperfHandler = new IperfHandler();

    /**
     * Round start time as a string in TIMEFORMAT_HAOMIAO. webFinish(int) parses it back to compute
     * the load time in milliseconds.
     */
    private String mWebTestStartTime;

    private String mSsid;

    /**
     * apConnectTest sets these three. getConnectTimeTest reuses mSsid, wifiType and mWifiConnector
     * on every reconnect, and replaces mWifiConnect each time.
     */
    private WifiScanHelper mWifiConnect;

    private LocalBroadcastManager mLocalBroadcastManager;

    private WifiConnector mWifiConnector;

    private int wifiType;

    /**
     * Samples for the current signalTest run in the order taken. The list itself becomes part of
     * the result.
     */
    private List<Integer> mSignalList;

    private int signalTimes;

    private int totalSignal;

    /**
     * Co-channel APs for the result. The connected AP, when found, is inserted at index 0.
     */
    private List<Signal> mSameFrequencyList;

    /**
     * Holds the largest scan list seen across the ten scans. Both frequency tests share it, and
     * neither clears it at the start, so a list from an earlier run competes with the new scans.
     */
    private List<ScanResult> mWifiList = new ArrayList<ScanResult>(16);

    /**
     * Scan counter shared by both frequency tests. Each test ends its loop when the counter
     * reaches 10.
     */
    private int scanSsidNum;

    private InternetPerformanceTest innerTest;

    //目标网站返回结果 0：可以访问网站 ; !0：不可访问网站
    private volatile int status = -1;

    //等待连接时间
    private int diffTime = 0;

    /**
     * Guards that only one code 120 message goes out per inner test. The success path, the 10 s
     * timeout, the init failure and code 91 all check or set it.
     */
    private boolean hasSendInner = false;

    /**
     * Drives the AP test loop. Each AP_CONNECT_ACTION broadcast ends one timed attempt, records
     * it, and either starts the next reconnect or unregisters and reports code 100.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到AP关联广播  wifi状态改变
            if (AP_CONNECT_ACTION.equals(intent.getAction())) {
                AcceptanceLogger.getInstence()
                        .log("e", "AcceptanceUtils", "mBroadcastReceiver+ AP_CONNECT_ACTION  "+getDate());
                long endTime;
                // A missing "result" extra reads as 20. Only the value 10 leaves
                // connectTestSuccess true.
                int mError = intent.getIntExtra("result", 20);
                if (mError == 10) {
                    // The end time uses the same clock as mConnectedStartTime in
                    // getConnectTimeTest, SystemClock.elapsedRealtime. Both ends must
                    // change together for the difference to stay meaningful.
                    endTime = SystemClock.elapsedRealtime();
                } else {
                    endTime = SystemClock.elapsedRealtime();
                    // 连接失败，置为false
                    connectTestSuccess = false;
                }
                // Both ends use elapsedRealtime. For example, a start at 50000 and a broadcast at
                // 51200 record 1200 ms.
                long userTime = endTime - mConnectedStartTime;
                totalConnectTime += userTime;
                if (userTime > maxConnectTime) {
                    maxConnectTime = userTime;
                }
                if (userTime < minConnectTime) {
                    minConnectTime = userTime;
                }
                // Times are stored before the flag is incremented, so attempt 1 sits under key 1.
                connectUseTimeMap.put(connectTimeFlag, userTime);
                connectTimeFlag = connectTimeFlag + 1;
                // With connectTestNumber 3, attempts 1, 2 and 3 reconnect. After the third
                // broadcast the flag becomes 4, so the test finishes.
                if (connectTimeFlag <= connectTestNumber) {
                    getConnectTimeTest();
                } else {
                    unregister();
                    APConnectTestResult apConnectTestResult = new APConnectTestResult();
                    apConnectTestResult.setConnectUseTimeMap(connectUseTimeMap);
                    apConnectTestResult.setSuccess(connectTestSuccess);
                    apConnectTestResult.setMaxTime(maxConnectTime);
                    apConnectTestResult.setMinTime(minConnectTime);
                    // The average uses the map size as its divisor with two decimals, and is
                    // skipped when no attempt was stored.
                    if (connectUseTimeMap.size() > 0) {
                        apConnectTestResult.setAvgTime(MathUtils
                                .divideWithScale(totalConnectTime, connectUseTimeMap.size(), 2));
                    }
                    Message message = new Message();
                    message.what = 100;
                    message.obj = apConnectTestResult;
                    mHandler.sendMessage(message);
                }
            }
        }
    };

    /**
     * Round count for the WebTestRunnable path. webFinish(int) compares webTestTime against it.
     */
    private int webTestNum;

    /**
     * Times in milliseconds for the WebThread path. Only rounds without error that saw a page load
     * add to it.
     */
    private List<Long> webTimeList = new ArrayList<Long>(16);

    /**
     * Rounds completed so far. Both web paths increment it and compare it with the requested
     * count.
     */
    private int webTestTime;

    /**
     * Set by WebViewClient callbacks when a load actually starts. WebThread clears it before each
     * round.
     */
    private boolean usedUrlLoad = false;

    /**
     * Set by onReceivedError. WebThread clears it before each round, so an error drops only that
     * round's time.
     */
    private boolean receiverError = false;

    /**
     * uptimeMillis taken by WebThread just before webConnect. onPageFinished subtracts it.
     */
    private long startTime = 0;

    private WebThread webThread;

    /**
     * Ping process for the first WebTestRunnable round. Both the watchdog thread and the finally
     * block may destroy it and set it to null.
     */
    private Process mProcess = null;

    /**
     * Makes onProgressChanged call webFinish(int) only once per round, because progress can report
     * 100 more than once.
     */
    private boolean isFirst;

    /**
     * Round number to load time in milliseconds, passed into WebTestResult.
     */
    private Map<Integer, Long> webUseTimeMap;

    /**
     * Path and query appended to the upload URL's directory. pingDelay then adds random digits to
     * it.
     */
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";

    private static final String TIMEFORMAT_HAOMIAO = "yyyy.MM.dd HH:mm:ss:SSS";

    private long useTime;

    /**
     * Public, so callers can also build instances apart from the one getInstance shares.
     */
    public AcceptanceUtils(Context mContext, Handler handler) {
        this.mContext = mContext;
        mHandler = handler;
    }

    /**
     * 单态模式，获取AcceptanceUtils实例
     *
     * @param context 上下文环境
     * @param handler 消息处理类
     * @return AcceptanceUtils 实例
     */
    public static AcceptanceUtils getInstance(Context context, Handler handler) {
        // The first caller's context and handler are kept. Later calls return the same instance
        // and ignore the arguments they pass.
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new AcceptanceUtils(context, handler);
            }
            return mInstance;
        }
    }

    /**
     * ping包测试
     *
     * @param pingTestNum  ping包数量
     * @param pingTestSize ping包大小，单位为byte
     * @param timeInterval ping包发送时间间隔
     * @param testAddress  ping包目的地址
     */
    public void pingTest(int pingTestNum, int pingTestSize, int timeInterval, String testAddress) {
        // Runs the system ping with count and size flags, blocks until it ends or a watchdog kills
        // it, then parses its output into a PingTestResult sent as code 40. It runs on the calling
        // thread, which must not be the Handler's thread if results are expected promptly.
        AcceptanceLogger.getInstence().log("e", "AcceptanceUtils", "Ping包测试 + pingTest  "+getDate());
        // An empty or null address returns at once, and no message is sent.
        if (NetworkStrings.isNullOrEmpty(testAddress)) {
            return;
        }
        boolean mPingSuccess;
        String mPingAvg = "";
        String mPingMax = "";
        String mPingMin = "";
        String mPingLost = "";
        List<String> pingTimeList = new ArrayList<String>(pingTestNum);
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        Process pingProcess = null;
        // Resets the shared status to -1. The watchdog thread reads -1 as meaning the process has
        // not exited yet.
        status = -1;
        try {
            // The joined string is built only for the check below. The process itself gets an
            // argument array, so the address is not split by a shell.
            String command = MPING + " " + FREQUENCY + " " + pingTestNum + " " + BYTES + " "
                    + pingTestSize + " " + testAddress;
            // 外部输入参数校验
            if (FileUtils2.isTraversalPath(command)) {
                // When FileUtils2.isTraversalPath flags the command, the method returns without
                // sending any result message.
                return;
            }
            pingProcess = Runtime.getRuntime().exec(new String[] {
                MPING, FREQUENCY, String.valueOf(pingTestNum), BYTES, String.valueOf(pingTestSize), testAddress
            });
            final Process runProcess = pingProcess;
            // The watchdog budget is 3000 ms per packet, with at least four packets counted. For
            // example, 2 packets allow 12000 ms and 10 packets allow 30000 ms.
            if (pingTestNum < 4) {
                diffTime = 3000 * 4;
            } else {
                diffTime = 3000 * pingTestNum;
            }
            // Watchdog start point on the uptime clock. The budget in diffTime is measured from
            // here.
            final long startThread = SystemClock.uptimeMillis();
            // Watchdog thread that polls every 500 ms until waitFor has set status or the budget
            // runs out. If status is still not 0, it destroys the process, which makes waitFor
            // return and the run end as a failure. It destroys only this run's process and reads
            // status, which this method sets.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (SystemClock.uptimeMillis() - startThread <= diffTime
                            && status < 0) {
                        //目标网站没可以访问
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            AcceptanceLogger.getInstence()
                                    .log("error", "AcceptanceUtils","InterruptedException");
                        }
                    }
                    if (status != 0) {
                        //结束进程
                        runProcess.destroy();
                    }
                }

            }).start();
            //调用 wairFor
            status = pingProcess.waitFor();
            // Output is read only after a zero exit status. A non-zero exit, including one caused
            // by the watchdog's destroy, leaves every field empty.
            if (status == 0) {
                mPingSuccess = true;
                inputStream = pingProcess.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream,
                        "UTF-8"));
                // ping后获取结果
                LineIterator pingLineIterator = new LineIterator(bufferedReader);
                while (pingLineIterator.hasNext()) {
                    String line = pingLineIterator.next();
                    // For a summary like "4 packets transmitted, 4 received, 0% packet loss", the
                    // text from 10 characters past "received" up to "%" gives "0".
                    if (line.contains("packet loss")) {
                        int pingLostBegin = line.indexOf("received");
                        int pingLostEnd = line.indexOf("%");
                        mPingLost = line.substring(pingLostBegin + 10, pingLostEnd);
                    }
                    // For "rtt min/avg/max/mdev = 10.1/12.3/15.0/2.0 ms", the text after "= "
                    // splits on "/" into min 10.1, avg 12.3 and max 15.0.
                    if (line.contains("min/avg/max")) {
                        String pingDelay = line.substring(line.indexOf("=") + 2);
                        mPingMin = pingDelay.split("/")[0];
                        mPingAvg = pingDelay.split("/")[1];
                        mPingMax = pingDelay.split("/")[2];
                    }
                    // A reply line with "time=12.3 ms" adds "12.3", taken up to the next space. A
                    // line containing "time out" adds "-1" instead.
                    if (line.contains("time=")) {
                        int timeBegin = line.indexOf("time=");
                        int timeEnd = line.indexOf(" ", timeBegin);
                        String time = line.substring(timeBegin + 5, timeEnd);
                        pingTimeList.add(time);
                    } else if (line.contains("time out")) {
                        pingTimeList.add("-1");
                    }
                }
            } else {
                mPingSuccess = false;
            }
        } catch (IOException e) {
            // Exec and wait errors both report failure, while the values parsed so far stay empty.
            mPingSuccess = false;
        } catch (InterruptedException e) {
            mPingSuccess = false;
        } finally {
            // Closes the reader streams and process streams, then destroys the process on every
            // path that created it.
            FileUtils2.closeQuietly(inputStream);
            FileUtils2.closeQuietly(bufferedReader);
            if (pingProcess != null) {
                FileUtils2.closeQuietly(pingProcess.getErrorStream());
                FileUtils2.closeQuietly(pingProcess.getInputStream());
                pingProcess.destroy();
            }
        }
        PingTestResult pingTestResult = new PingTestResult();
        // 需要对数据进行处理，不能有小数点
        if (NetworkStrings.isNullOrEmpty(mPingAvg)) {
            pingTestResult.setPingAvg("0.0");
        } else {
            pingTestResult.setPingAvg(getNoPointMAt(mPingAvg));
        }
        pingTestResult.setPingLost(mPingLost);
        pingTestResult.setPingMax(getNoPointMAt(mPingMax));
        pingTestResult.setPingMin(getNoPointMAt(mPingMin));
        pingTestResult.setPingTimeList(pingTimeList);
        pingTestResult.setSuccess(mPingSuccess);
        // Sent on every path that reaches this point, whether the run succeeded or failed.
        Message message = new Message();
        message.what = 40;
        message.obj = pingTestResult;
        mHandler.sendMessage(message);
    }

    /**
     * Cuts at the first dot without rounding, so "12.7" becomes "12". Input without a dot,
     * including "", is returned as it is.
     */
    private String getNoPointMAt(String mathScore) {
        //如果有小数点
        if (mathScore.contains(".")) {
            int intPartEnd = mathScore.indexOf(".");
            return mathScore.substring(0, intPartEnd);
        } else {
            return mathScore;
        }
    }

    /**
     * 信号强度测试
     *
     * @param signlaTestNum   信号测试次数
     * @param mSignalStandard 信号强度标准值
     */
    public void signalTest(final int signlaTestNum, final int mSignalStandard) {
        // Samples the connected AP's RSSI signlaTestNum times, 3 s apart, on the Handler's thread,
        // then sends a SignalTestResult as code 50. mSignalStandard is not used by the shown code.
        AcceptanceLogger.getInstence().log("e", "AcceptanceUtils", "信号强度测试 + signalTest  "+getDate());
        Log.e("zlatan", "信号强度测试 开始");
        mSignalList = new ArrayList<Integer>(signlaTestNum);
        mSignalSuccess = true;
        signalTimes = 0;
        totalSignal = 0;
        // The first sample runs ahead of other queued messages. Later samples are reposted with a
        // delay, so all sampling and the result share one thread.
        mHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                signalTimes += 1;
                // A new WifiScanHelper is made for each sample, so each reading comes from a fresh
                // helper.
                WifiScanHelper mWifiConnect = new WifiScanHelper(mContext);
                int signlaStrength = mWifiConnect.getRssi();
                totalSignal += signlaStrength;
                if (signlaStrength > maxSignal) {
                    maxSignal = signlaStrength;
                }
                if (signlaStrength < AcceptanceUtils.this.minSignal) {
                    AcceptanceUtils.this.minSignal = signlaStrength;
                }
                mSignalList.add(signlaStrength);
                // With a count of 3, samples are taken at about 0 s, 3 s and 6 s, and the result
                // goes out on the third.
                if (signalTimes >= signlaTestNum) {
                    SignalTestResult signalTestResult = new SignalTestResult();
                    signalTestResult.setmSignalSuccess(mSignalSuccess);
                    signalTestResult.setmSignalList(mSignalList);
                    signalTestResult.setMaxSignal(maxSignal);
                    signalTestResult.setMinSignal(AcceptanceUtils.this.minSignal);
                    // The average is totalSignal divided by the sample count using
                    // MathUtils.divideInts. For example, -50, -60 and -70 total -180 over 3.
                    if (!mSignalList.isEmpty()) {
                        signalTestResult.setAvgSignal(MathUtils
                                .divideInts(totalSignal, mSignalList.size()));
                    }
                    Message message = new Message();
                    message.what = 50;
                    message.obj = signalTestResult;
                    mHandler.sendMessage(message);
                } else {
                    // Reposts this same Runnable, so the counters stay in the outer instance.
                    mHandler.postDelayed(this, 3000);
                }
            }
        });
    }

    /**
     * 同频干扰测试
     *
     * @param context 上下文环境
     */
    public void sameFrequencyTest(final Context context) {
        // Scans ten times, 100 ms apart, on the Handler's thread. It keeps the largest result
        // list, then collects APs on the connected AP's channel and reports their RSSI spread as
        // code 70.
        AcceptanceLogger.getInstence()
                .log("e", "AcceptanceUtils", "同频干扰测试 + sameFrequencyTest  "+getDate());
        Log.e("zlatan", "同频干扰测试 开始");
        mSameFrequencyList = new ArrayList<Signal>(16);
        scanSsidNum = 0;
        // 1.获取同频干扰个数，也就是获取当前信道下的SSID的个数
        final WifiScanHelper mWifiConnect = new WifiScanHelper(mContext);
        // 连接上的wifi信号的 信道
        final int frequency = WifiUtil.frequencyToChannel(mWifiConnect.getWifiInfo().getFrequency());
        // With no BSSID there is no connected AP. An empty FrequencyTestResult is sent at once,
        // and its success flag is left unset.
        if (NetworkStrings.isNullOrEmpty(mWifiConnect.getBssid())) {
            FrequencyTestResult frequencyTestResult = new FrequencyTestResult();
            Message message = new Message();
            message.what = 70;
            message.obj = frequencyTestResult;
            mHandler.sendMessage(message);
        } else {
            final String mBssid = mWifiConnect.getBssid();
            mHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    scanSsidNum += 1;
                    List<ScanResult> temp = mWifiConnect
                            .getFilteredScanResults(mBssid, false);
                    //筛选结果集大的wifi列表为最终同频wifi使用
                    int tempSize = temp == null ? 0 : temp.size();
                    // The bigger of the stored list and the new scan wins. An empty or missing
                    // stored list is always replaced, even by an empty or null scan.
                    if (mWifiList == null || mWifiList.isEmpty()) {
                        mWifiList = temp;
                    } else if (tempSize > mWifiList.size()) {
                        mWifiList = temp;
                    }
                    // The tenth pass ends the loop, about 900 ms after the first pass, plus scan
                    // time.
                    if (scanSsidNum >= 10) {
                        // WifiSort orders by absolute level, so stronger signals come first. For
                        // example, -45 comes before -70.
                        Collections.sort(mWifiList, new WifiSort());
                        int mScanSize = mWifiList.size();
                        int totalRssi = 0;
                        List<Integer> rssiList = new ArrayList<Integer>(mScanSize);
                        for (int i = 0; i < mScanSize; i++) {
                            ScanResult mApResult = mWifiList.get(i);
                            // 是否同频干扰
                            if (WifiUtil.frequencyToChannel(mApResult.frequency) == frequency) {
                                // The connected AP is labeled with a suffix from the resources and
                                // placed first. Its level is not counted in the RSSI statistics.
                                if (mBssid.equals(mApResult.BSSID)) {
                                    String currentConnected = mApResult.SSID + context.getResources()
                                            .getString(R.string.acceptance_is_connecting_ssid);
                                    Signal mApBasicInformation = WifiUtil
                                            .toSignalList(Collections.singletonList(mApResult)).get(0);
                                    mApBasicInformation.setSsid(currentConnected);
                                    mSameFrequencyList.add(0, mApBasicInformation);
                                } else {
                                    int level = mApResult.level;
                                    // Only co-channel APs stronger than -85 dBm count. For
                                    // example, -84 is kept and -85 is dropped.
                                    if (level > (-85)) {
                                        Signal mApBasicInformation = WifiUtil
                                                .toSignalList(Collections.singletonList(mApResult)).get(0);
                                        mSameFrequencyList.add(mApBasicInformation);
                                        totalRssi = totalRssi + level;
                                        rssiList.add(level);
                                    }
                                }
                            }
                        }
                        // This path always reports success, even when no interferer was found.
                        FrequencyTestResult frequencyTestResult = new FrequencyTestResult();
                        frequencyTestResult.setTestSuccess(true);
                        // 获取同频干扰中的中的信息，例如强度，ssid等基本信息
                        frequencyTestResult.setmFrequencyList(mSameFrequencyList);
                        // 获取同频干扰中的最强信号强度
                        frequencyTestResult.setMaxRssi(MathUtils.max(rssiList));
                        // 获取同频干扰中的最弱信号强度
                        frequencyTestResult.setMinRssi(MathUtils.min(rssiList));
                        // 获取同频干扰中的平均信号强度
                        if (!rssiList.isEmpty()) {
                            // If no interferer qualified, max and min come from MathUtils on an
                            // empty list and the average falls back to -90.
                            frequencyTestResult
                                    .setAvgRssi(MathUtils.divideInts(totalRssi, rssiList.size()));
                        } else {
                            frequencyTestResult.setAvgRssi(-90);
                        }
                        Message message = new Message();
                        message.what = 70;
                        message.obj = frequencyTestResult;
                        mHandler.sendMessage(message);
                    } else {
                        // Reposts itself 100 ms later until ten scans have run.
                        mHandler.postDelayed(this, 100);
                    }
                }
            });
        }
    }

    /**
     * 邻频干扰测试
     *
     * @param context 上下文环境
     */
    public void adjacentFrequencyTest(final Context context) {
        // Mirrors sameFrequencyTest, but counts APs whose channel is in
        // WifiUtil.getAdjacentChannels for the connected channel. No level threshold applies, and
        // the result goes out as code 80.
        AcceptanceLogger.getInstence()
                .log("e", "AcceptanceUtils", "邻频干扰测试 + adjacentFrequencyTest  "+getDate());
        Log.e("zlatan", "邻频干扰测试 开始");
        final List<Signal> mAdjacentFrequencyList = new ArrayList<Signal>(16);
        final WifiScanHelper mWifiConnect = new WifiScanHelper(mContext);
        // 连接上的wifi信号的 信道
        final int frequency = WifiUtil.frequencyToChannel(mWifiConnect.getWifiInfo().getFrequency());
        // With no BSSID, an empty result is sent at once as code 80.
        if (NetworkStrings.isNullOrEmpty(mWifiConnect.getBssid())) {
            FrequencyTestResult frequencyTestResult = new FrequencyTestResult();
            Message message = new Message();
            message.what = 80;
            message.obj = frequencyTestResult;
            mHandler.sendMessage(message);
        } else {
            final String mBssid = mWifiConnect.getBssid();
            scanSsidNum = 0;
            // Computed once from the connected channel before scanning. A scan result matches when
            // its channel is in this list.
            final List<Integer> adjacentChannelList = WifiUtil
                    .getAdjacentChannels(frequency);
            mHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    scanSsidNum += 1;
                    List<ScanResult> temp = mWifiConnect
                            .getFilteredScanResults(mBssid, false);
                    //筛选结果集大的wifi列表为最终同频wifi使用
                    int tempSize = temp == null ? 0 : temp.size();
                    if (mWifiList == null || mWifiList.isEmpty()) {
                        mWifiList = temp;
                    } else if (tempSize > mWifiList.size()) {
                        mWifiList = temp;
                    }
                    if (scanSsidNum >= 10) {
                        Collections.sort(mWifiList, new WifiSort());
                        int mScanSize = mWifiList.size();
                        int totalRssi = 0;
                        List<Integer> rssiList = new ArrayList<Integer>(mScanSize);
                        for (int i = 0; i < mScanSize; i++) {
                            ScanResult mApResult = mWifiList.get(i);
                            // The connected AP is matched by BSSID before any channel test, so it
                            // is listed first no matter which channel it is on.
                            if (mBssid.equals(mApResult.BSSID)) {
                                String currentConnected = mApResult.SSID + context.getResources()
                                        .getString(R.string.acceptance_is_connecting_ssid);
                                Signal mApBasicInformation = WifiUtil
                                        .toSignalList(Collections.singletonList(mApResult)).get(0);
                                mApBasicInformation.setSsid(currentConnected);
                                mAdjacentFrequencyList.add(0, mApBasicInformation);
                            } else {
                                // 是否邻频干扰
                                int frequencyInterferenceWithScan = WifiUtil
                                        .frequencyToChannel(mApResult.frequency);
                                // Every matching AP adds its level, whatever its strength, unlike
                                // the -85 cutoff in sameFrequencyTest.
                                if (adjacentChannelList.contains(frequencyInterferenceWithScan)) {
                                    Signal mApBasicInformation = WifiUtil
                                            .toSignalList(Collections.singletonList(mApResult)).get(0);
                                    mAdjacentFrequencyList.add(mApBasicInformation);
                                    int level = mApResult.level;
                                    rssiList.add(level);
                                    totalRssi = totalRssi + level;
                                }
                            }
                        }
                        FrequencyTestResult frequencyTestResult = new FrequencyTestResult();
                        frequencyTestResult.setTestSuccess(true);
                        // 获取邻频干扰中的中的信息，例如强度，ssid等基本信息
                        frequencyTestResult.setmFrequencyList(mAdjacentFrequencyList);
                        // 获取邻频干扰中的最强信号强度
                        frequencyTestResult.setMaxRssi(MathUtils.max(rssiList));
                        // 获取邻频干扰中的最弱信号强度
                        frequencyTestResult.setMinRssi(MathUtils.min(rssiList));
                        // 获取邻频干扰中的平均信号强度
                        if (!rssiList.isEmpty()) {
                            frequencyTestResult
                                    .setAvgRssi(MathUtils.divideInts(totalRssi, rssiList.size()));
                        } else {
                            // With no adjacent AP found, the average is set to -90.
                            frequencyTestResult.setAvgRssi(-90);
                        }
                        Message message = new Message();
                        message.what = 80;
                        message.obj = frequencyTestResult;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.postDelayed(this, 100);
                    }
                }
            });
        }
    }

    /**
     * 外网性能测试
     *
     * @param internetTest    外网性能测试时，所需参数类
     */
    public void internetPerformanceTest(final InternetPerformanceTest internetTest) {
        // Runs testNum rounds of latency, upload and download against the server URL on a single
        // background thread. It fills the caller's InternetPerformanceTest with per-round lists,
        // min, max and average, and sends it as code 110.
        AcceptanceLogger.getInstence()
                .log("e", "AcceptanceUtils", "互联网性能测试(没用的) + internetPerformanceTest  "+getDate());
        Log.e("zlatan", "互联网性能测试 开始");
        // A new single-thread executor for each call. shutdown below lets the submitted task
        // finish while accepting no more work.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {

            @Override
            public void run() {
                int testNum = internetTest.getTestNum();
                String url = internetTest.getServerUrl();
                List<Long> delayTimeList = new ArrayList<Long>(testNum);
                List<Double> uploadSpeedList = new ArrayList<Double>(testNum);
                List<Double> downloadSpeedList = new ArrayList<Double>(testNum);
                long maxDelayTime = 0;
                long minDelayTime = 0;
                long totalDelayTime = 0;
                double maxUploadSpeed = 0;
                double minUploadSpeed = 0;
                double totalUploadSpeed = 0;
                double maxDownloadSpeed = 0;
                double minDownloadSpeed = 0;
                double totalDownloadSpeed = 0;

                for (int i = 0; i < testNum; i++) {
                    ExtraNetService speedTestUtil = new ExtraNetService();
                    // 时延测试
                    long delayTime = pingDelay(url);
                    // pingDelay returns -1 on an I/O error, and that is recorded as 0 here. One
                    // failed round therefore sets the minimum to 0 and fails the delay check.
                    if (delayTime < 0) {
                        delayTime = 0;
                    }
                    // The first round seeds both min and max. Later rounds use else-if, which is
                    // enough once both are seeded.
                    if (i == 0) {
                        maxDelayTime = delayTime;
                        minDelayTime = delayTime;
                    }
                    if (delayTime > maxDelayTime) {
                        maxDelayTime = delayTime;
                    } else if (delayTime < minDelayTime) {
                        minDelayTime = delayTime;
                    }
                    totalDelayTime = totalDelayTime + delayTime;
                    delayTimeList.add(delayTime);

                    // 上传测试
                    double uploadSpeed = speedTestUtil.fileUpload(url);
                    // A NaN speed from ExtraNetService counts as 0 and so marks the direction as
                    // failed.
                    if (Double.isNaN(uploadSpeed)) {
                        uploadSpeed = 0;
                    }
                    if (i == 0) {
                        maxUploadSpeed = uploadSpeed;
                        minUploadSpeed = uploadSpeed;
                    }
                    if (uploadSpeed > maxUploadSpeed) {
                        maxUploadSpeed = uploadSpeed;
                    } else if (uploadSpeed < minUploadSpeed) {
                        minUploadSpeed = uploadSpeed;
                    }
                    totalUploadSpeed = totalUploadSpeed + uploadSpeed;
                    uploadSpeedList.add(uploadSpeed);

                    // 下载测试
                    double downloadSpeed = speedTestUtil.fileDownload(url);
                    if (Double.isNaN(downloadSpeed)) {
                        downloadSpeed = 0;
                    }
                    if (i == 0) {
                        maxDownloadSpeed = downloadSpeed;
                        minDownloadSpeed = downloadSpeed;
                    }
                    if (downloadSpeed > maxDownloadSpeed) {
                        maxDownloadSpeed = downloadSpeed;
                    } else if (downloadSpeed < minDownloadSpeed) {
                        minDownloadSpeed = downloadSpeed;
                    }
                    totalDownloadSpeed = totalDownloadSpeed + downloadSpeed;
                    downloadSpeedList.add(downloadSpeed);
                }

                // 时延测试
                internetTest.setMaxDelayTime(maxDelayTime);
                internetTest.setMinDelayTime(minDelayTime);
                // Averages divide by testNum with two decimals. For example, delays 30, 20 and 25
                // give 25.00.
                internetTest.setAvgDelayTime(MathUtils.divideWithScale(totalDelayTime, testNum, 2));
                internetTest.setDelayTimeList(delayTimeList);
                // 下载
                internetTest.setMaxDownloadSpeed(maxDownloadSpeed);
                internetTest.setMinDownloadSpeed(minDownloadSpeed);
                internetTest.setAvgDownloadSpeed(MathUtils.divideWithScale(totalDownloadSpeed, testNum, 2));
                internetTest.setDownloadSpeedList(downloadSpeedList);
                // 上传
                internetTest.setMaxUploadSpeed(maxUploadSpeed);
                internetTest.setMinUploadSpeed(minUploadSpeed);
                internetTest.setAvgUploadSpeed(MathUtils.divideWithScale(totalUploadSpeed, testNum, 2));
                internetTest.setUploadSpeedList(uploadSpeedList);

                // Each direction succeeds only if its minimum is above 0. For example, downloads
                // of 5.2, 0 and 4.8 fail the download check.
                if (minDownloadSpeed <= 0) {
                    internetTest.setDownloadSuccess(false);
                } else {
                    internetTest.setDownloadSuccess(true);
                }
                if (minUploadSpeed <= 0) {
                    internetTest.setUploadSuccess(false);
                } else {
                    internetTest.setUploadSuccess(true);
                }
                if (minDelayTime <= 0) {
                    internetTest.setDelaySuccess(false);
                } else {
                    internetTest.setDelaySuccess(true);
                }
                // Overall success requires delay, download and upload to all succeed.
                internetTest.setSuccess(internetTest.isDelaySuccess()
                        && internetTest.isDownloadSuccess() && internetTest.isUploadSuccess());
                Message message = new Message();
                message.what = 110;
                message.obj = internetTest;
                mHandler.sendMessage(message);
            }
        });
        exec.shutdown();
    }

    /**
     * Measures TCP connect time to a latency URL next to uploadUrl. It tries six times and returns
     * the smallest time in milliseconds, or -1 on an I/O error. uploadUrl must contain '/', or the
     * substring call throws outside the IOException catch.
     */
    private long pingDelay(String uploadUrl) {
        AcceptanceLogger.getInstence()
                .log("e", "AcceptanceUtils", "pingDelay+ pingDelay  "+getDate());
        Log.e("zlatan", "pingDelay 开始");
        long pingDelayTime = Long.MAX_VALUE;
        try {
            // -------------------获取目标服务器地址
            String lastIndex = uploadUrl.substring(0, uploadUrl.lastIndexOf('/'));
            String finalUrl = lastIndex + URL_LATENCY_TXT + random();
            for (int i = 1; i <= 6; i++) {
                // Another random number is appended on each attempt, so all six requests use
                // different URLs.
                finalUrl = finalUrl + random();
                URL url = new URL(finalUrl);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                // 打开连接
                urlConn.setUseCaches(false);
                // 设置连接主机超时时间
                urlConn.setConnectTimeout(2000);
                // Input is not requested, and the time below covers only connect.
                urlConn.setDoInput(false);
                long startTime = SystemClock.uptimeMillis();
                urlConn.connect();
                long endTime = SystemClock.uptimeMillis();
                long diffTime = endTime - startTime;
                urlConn.disconnect();
                // Keeps the minimum of the six attempts. The start value of Long.MAX_VALUE is
                // always replaced if no exception occurs.
                if (pingDelayTime > diffTime) {
                    pingDelayTime = diffTime;
                }
            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceUtils", "e");
            pingDelayTime = -1;
        }
        return pingDelayTime;
    }

    /**
     * nextInt(99999999) yields 0 to 99999998, so the result runs from 111111111 to 211111110 and
     * always has nine digits.
     */
    private int random() {
        // 生成随机数
        SecureRandom ng = new SecureRandom();
        return ng.nextInt(99999999) + 111111111;
    }

    /**
     * 内网网性能测试
     *  @param interTest   内网性能测试时，所需参数类
     *  @param handler 信息处理类
     */
    public void innernetPerformanceTest(final InternetPerformanceTest interTest, Handler handler) {
        // Starts a throughput run through IperfService and reports the result once as code 120.
        // Success comes from IperfHandler code 94, and failure from init, code 91 or a 10 s
        // timeout, whichever sends first.
        AcceptanceLogger.getInstence()
                .log("e", "AcceptanceUtils", "内网性能测试+ innernetPerformanceTest  "+getDate());
        canHandler = true;
        innerTest = interTest;
        // Re-arms the once-only guard for this run. The timeout below uses new Handler(), which
        // binds to the calling thread's Looper, so this must be called on a thread that has one.
        hasSendInner = false;
        //10s后若仍未发送结果，则发送失败消息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendIperfErrorMessage(innerTest);
            }
        }, 10 * 1000);
        // Progress and results come back through iperfHandler, not through return values.
        final IperfService iperfService = new IperfService(iperfHandler);
        int iperfResult = iperfService.prepareBinary(mContext);
        // Any return value other than 82 is treated as a failed setup and reports failure at once.
        if (iperfResult != 82) {
            //iperf初始化失败
            sendIperfErrorMessage(innerTest);
        } else {
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    int testNum = innerTest.getTestNum();
                    String url = innerTest.getServerUrl();
                    // The command is built from the server URL. For example, a server "srv" gives
                    // "iperf -c srv -r -u -i 1 -t 2 -b 1000m".
                    String command = "iperf -c " + url + " -r -u -i 1 -t 2 -b 1000m";
                    iperfService.runIperf(command);
                }
            });
        }
    }

    /**
     * Sends a failure with empty lists, at most once per run. Later calls from the timeout or
     * IperfHandler do nothing once hasSendInner is set.
     */
    private void sendIperfErrorMessage(InternetPerformanceTest interTest) {
        if (!hasSendInner) {
            hasSendInner = true;
            List<Long> delayTimeList = new ArrayList<Long>(16);
            List<Double> uploadSpeedList = new ArrayList<Double>(16);
            List<Double> downloadSpeedList = new ArrayList<Double>(16);
            interTest.setSuccess(false);
            interTest.setDelayTimeList(delayTimeList);
            interTest.setDownloadSpeedList(downloadSpeedList);
            interTest.setUploadSpeedList(uploadSpeedList);
            Message message = new Message();
            message.what = 120;
            message.obj = interTest;
            mHandler.sendMessage(message);
        }
    }

    /**
     * AP关联测试
     *
     * @param testNumber     关联测试次数
     * @param connectStandard 关联测试标准关联时间，单位毫秒
     */
    @SuppressLint("UseSparseArrays")
    public void apConnectTest(int testNumber, int connectStandard) {
        // Measures reconnect time to the current network connectStandard-free, testNumber times.
        // It registers mBroadcastReceiver, disconnects, and lets each broadcast trigger the next
        // attempt until the code 100 result.
        AcceptanceLogger.getInstence().log("e", "AcceptanceUtils", "AP关联测试+ apConnectTest  "+getDate());
        Log.e("zlatan", "AP关联测试 开始");
        WifiManager wifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = wifiManager.getConnectionInfo();
        // Without a connection SSID there is nothing to reconnect to, so a failed result goes out
        // at once.
        if (infos != null && !NetworkStrings.isNullOrEmpty(infos.getSSID())) {
            IntentFilter actionsFilter = new IntentFilter();
            actionsFilter.addAction(AP_CONNECT_ACTION);
            // The receiver must be registered before the first connectAsync, so the first
            // broadcast is not missed.
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, actionsFilter);
            // Resets the per-run counters. minConnectTime keeps its earlier value.
            connectTimeFlag = 1;
            connectTestNumber = testNumber;
            connectTestSuccess = true;
            connectUseTimeMap = new SparseArray<Long>(testNumber);
            maxConnectTime = 0;
            totalConnectTime = 0;
            mWifiConnect = new WifiScanHelper(mContext);
            // AP关联时，先断开wifi
            int networkid = mWifiConnect.getNetworkId();
            // getConnectTimeTest disconnects again, so the network is disconnected twice before
            // the first attempt.
            mWifiConnect.disconnectNetwork(networkid);
            // 获取当前wifi的加密方式
            String capabilities = mWifiConnect.getCurrentCapabilities();
            // Security type defaults to 0 when no capabilities string is available.
            wifiType = 0;
            if (!NetworkStrings.isNullOrEmpty(capabilities)) {
                wifiType = mWifiConnect.getSecurityType(capabilities);
            }
            mSsid = mWifiConnect.getSsid();
            WifiManager wm = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            mWifiConnector = new WifiConnector(wm, mContext);
            // Starts attempt 1. The receiver starts the attempts after it.
            getConnectTimeTest();
        } else {
            // Reports failure as code 100 without registering the receiver.
            APConnectTestResult apConnectTestResult = new APConnectTestResult();
            apConnectTestResult.setSuccess(false);
            Message message = new Message();
            message.what = 100;
            message.obj = apConnectTestResult;
            mHandler.sendMessage(message);
        }
    }

    /**
     * One timed attempt: disconnect the current network, note the start time, and ask
     * WifiConnector to connect to the saved SSID asynchronously. The receiver catches the finish.
     */
    private void getConnectTimeTest() {
        mWifiConnect = new WifiScanHelper(mContext);
        // AP关联时，先断开wifi
        int networkId = mWifiConnect.getNetworkId();
        mWifiConnect.disconnectNetwork(networkId);
        // The start time is taken after the disconnect, so disconnect time is not counted in the
        // attempt.
        mConnectedStartTime = SystemClock.elapsedRealtime();
        mWifiConnector.connectAsync(mSsid, "", wifiType, false);
    }

    /**
     * 注销receiver
     */
    public void unregister() {
        // Releases the connector and removes the local receiver. The null checks let it run before
        // apConnectTest has set either one.
        if (mWifiConnector != null) {
            mWifiConnector.release();
        }
        if (mLocalBroadcastManager != null && mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 网页连通性测试
     *
     * @param testNum     网站连通测试次数
     * @param webView     网页
     * @param serverUrl   网页测试地址
     * @param testStandard 网页测试标准连接时间，单位毫秒
     */
    @SuppressLint("UseSparseArrays")
    public void webConnectTest(int testNum, WebView webView, String serverUrl, int testStandard) {
        // Starts the WebThread path. It loads serverUrl testNum times in the WebView and reports
        // code 60 through webFinish(List). testStandard is not used by the shown code.
        webTestNum = testNum;
        AcceptanceLogger.getInstence()
                .log("e", "AcceptanceUtils", "网页连通性测试+ webConnectTest  "+getDate());
        Log.e("zlatan", "网页连通性测试 开始");
        // Clears the times and round counter from any previous web run before the first round.
        webTimeList.clear();
        webTestTime = 0;
        webUseTimeMap = new HashMap<Integer, Long>(testNum);
        if (!serverUrl.startsWith("http")) {
            serverUrl = "http://" + serverUrl;
        }
        // The same WebThread is reposted for each round and removed when the last round finishes.
        webThread = new WebThread(webView, serverUrl, testNum);
        mHandler.postAtFrontOfQueue(webThread);
    }

    /**
     * 网页连通测试
     *
     * @param webView     网页
     * @param serverUrl   网页测试地址
     * @param testNum     网站连通测试次数
     */
    public void webConnect(WebView webView, String serverUrl, final int testNum) {
        // Loads the URL with caching off and installs a client that times the load. onPageFinished
        // either reposts WebThread or calls webFinish(List) after testNum rounds. Must run on the
        // WebView's thread.
        AcceptanceLogger.getInstence().log("e", "AcceptanceUtils", "webConnect+开始 " +getDate());
        Log.e("zlatan", "webConnect 开始");
        webView.loadUrl(serverUrl);
        //不使用缓存
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any redirect or page start marks the round as having loaded, which allows its
                // time to be recorded.
                usedUrlLoad = true;
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                usedUrlLoad = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //结束时间
                super.onPageFinished(view, url);
                // Every finished page counts as a round, whether or not its time is recorded.
                ++webTestTime;
                // A time is recorded only when no error was reported and a page load started
                // during this round. Other rounds add nothing to webTimeList.
                if (!receiverError && usedUrlLoad) {
                    long time;
                    long endTime = SystemClock.uptimeMillis();
                    time = endTime - startTime;
                    webUseTimeMap.put(webTestTime, time);
                    webTimeList.add(time);
                    Log.e("lq", "time-----" + time);
                } else {
                    Log.e("lq", "receiverError || !usedUrlLoad");
                }
                Log.e("lq", "webTestTime-----" + webTestTime + "   webTestNum--" + testNum);
                // Once the count is reached, pending WebThread posts are removed and the collected
                // times are summarized.
                if (webTestTime >= testNum) {
                    mHandler.removeCallbacks(webThread);
                    webFinish(webTimeList);
                } else {
                    mHandler.postAtFrontOfQueue(webThread);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                //错误跳转
                super.onReceivedError(view, errorCode, description, failingUrl);
                receiverError = true;
            }
        });
    }

    /**
     * Summarizes recorded page times into max, min and integer average, and sends them as code 60.
     * If no round produced a time, it sends an empty code 60 message with no result object.
     */
    private void webFinish(List<Long> webTimeList) {
        AcceptanceLogger.getInstence().log("e", "AcceptanceUtils", "webFinish+开始 " +getDate());
        Log.e("zlatan", "webFinish 开始");
        if (webTimeList.isEmpty()) {
            Log.e("lq", "sendEmptyMessage ... ");
            mHandler.sendEmptyMessage(60);
        } else {
            // Resets the shared extremes so values from earlier runs do not leak into this result.
            maxWebConnectTime = Long.MIN_VALUE;
            minWebConnectTime = Long.MAX_VALUE;
            totalWebConnectTime = 0;
            long tempTime;
            int avg = 0;
            int size = webTimeList.size();
            for (int i = 0; i < size; i++) {
                tempTime = webTimeList.get(i);

                if (tempTime > maxWebConnectTime) {
                    maxWebConnectTime = tempTime;
                }
                if (tempTime < minWebConnectTime) {
                    minWebConnectTime = tempTime;
                }
                totalWebConnectTime = totalWebConnectTime + tempTime;
            }
            // Integer division truncates. For example, times 120 and 135 give 255 / 2 = 127.
            avg = MathUtils.longToInt(totalWebConnectTime / size);
            WebTestResult webTestResult = new WebTestResult();
            webTestResult.setMaxWebConnectTime(maxWebConnectTime);
            webTestResult.setMinWebConnectTime(minWebConnectTime);
            webTestResult.setWebUseTimeMap(webUseTimeMap);
            // 设置网页测试结果
            webTestResult.setSuccess(true);
            webTestResult.setAvgWebConnectTime(avg);
            Log.e("lq", "size ... " + size);
            Message message = new Message();
            message.what = 60;
            message.obj = webTestResult;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Per-round completion for WebTestRunnable. It records the round time, then either posts the
     * next round or sends code 60. Synchronized because it is reached from both the WebView
     * progress callback and the runnable's own ping path.
     */
    private synchronized void webFinish(int testNum) {
        AcceptanceLogger.getInstence()
                .log("e", "AcceptanceUtils", "synchronized+webFinish+开始 "+getDate());
        Log.e("zlatan", "webFinish 开始");
        if (!mConnectNetSuccess) {
            //打开网页不成功
            webTestTime = testNum + 1;
            WebTestResult webTestResult = new WebTestResult();
            webTestResult.setSuccess(false);
            Message message = new Message();
            message.what = 60;
            message.obj = webTestResult;
            mHandler.sendMessage(message);
            mHandler.removeCallbacks(webTestRunnable);
        } else {
            // Time is the difference of two parsed millisecond timestamps. For example,
            // 10:00:00:100 to 10:00:01:350 gives 1250 ms.
            String web_end_time = DateUtils.formatNow(TIMEFORMAT_HAOMIAO);
            long time = DateUtils.parseDate(web_end_time, TIMEFORMAT_HAOMIAO).getTime()
                - DateUtils.parseDate(mWebTestStartTime, TIMEFORMAT_HAOMIAO).getTime();
            if (time > maxWebConnectTime) {
                maxWebConnectTime = time;
            }
            if (time < minWebConnectTime) {
                minWebConnectTime = time;
            }
            totalWebConnectTime = totalWebConnectTime + time;
            webUseTimeMap.put(webTestTime, time);
            // webTestTime is incremented in WebTestRunnable.run before the load, so this compares
            // rounds already started.
            if (webTestTime >= testNum) {
                WebTestResult webTestResult = new WebTestResult();
                webTestResult.setMaxWebConnectTime(maxWebConnectTime);
                webTestResult.setMinWebConnectTime(minWebConnectTime);
                webTestResult.setWebUseTimeMap(webUseTimeMap);
                int avg;
                // 设置网页测试结果
                if (!webUseTimeMap.isEmpty()) {
                    // The average divides by the map size, so a round number stored twice counts
                    // once in the divisor but twice in the total.
                    avg = MathUtils.longToInt(totalWebConnectTime / webUseTimeMap.size());
                    webTestResult.setSuccess(true);
                    webTestResult.setAvgWebConnectTime(avg);
                } else {
                    webTestResult.setSuccess(false);
                }
                Message message = new Message();
                message.what = 60;
                message.obj = webTestResult;
                mHandler.sendMessage(message);
                mHandler.removeCallbacks(webTestRunnable);
            } else {
                // post, not postAtFrontOfQueue, so other queued messages run before the next
                // round.
                mHandler.post(webTestRunnable);
            }
        }
    }

    /**
     * 获取加密类型，wpa，wep等
     *
     * @return 加密类型，wpa，wep等
     */
    public String getCapabilities() {
        // Reads the current network's capabilities string through a new WifiScanHelper.
        AcceptanceLogger.getInstence().log("e", "AcceptanceUtils", "加密类型+getCapabilities "+getDate());
        Log.e("zlatan", "加密类型 开始");
        WifiScanHelper wifiAutoConnect = new WifiScanHelper(mContext);
        return wifiAutoConnect.getCurrentCapabilities();
    }

    /**
     * 停止ap连接
     */
    public void stopAccept() {
        // Zeroing the target makes any broadcast that still reaches the receiver finish the loop
        // instead of reconnecting.
        unregister();
        connectTestNumber = 0;
    }

    /**
     * Orders scan results by absolute level, ascending. Since levels are in dBm, stronger signals
     * such as -40 come before weaker ones such as -80.
     */
    private class WifiSort implements Comparator<ScanResult>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(ScanResult object1, ScanResult object2) {
            int lv1 = Math.abs(object1.level);
            int lv2 = Math.abs(object2.level);
            if (lv1 < lv2) {
                return -1;
            } else if (lv1 == lv2) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * One round of the timed web test. On the first round it pings the host once with a 3 s limit,
     * then loads the page with fresh clients. onProgressChanged at 100 calls webFinish(int), which
     * decides whether another round follows.
     */
    private final class WebTestRunnable implements Runnable {
        private WebView mWebView;

        private String url;

        private int avgConnectTime;

        // 目标网站返回结果 0：可以访问网站 ; !0：不可访问网站
        private int result = -1;

        /**
         * testNum is not stored, and testStandard is kept in avgConnectTime.
         */
        private WebTestRunnable(int testNum, WebView webView, String serverUrl, int testStandard) {
            mWebView = webView;
            url = serverUrl;
            avgConnectTime = testStandard;
        }

        @Override
        public void run() {
            // Re-arms the one-shot guard used by onProgressChanged for this round.
            isFirst = true;
            AcceptanceLogger.getInstence().log("e", "AcceptanceUtils", "WebTestRunnable+开始 "+getDate());
            Log.e("zlatan", "WebTestRunnable 开始");
            mConnectNetSuccess = true;
            // Only the first round pings. If that ping fails, the whole test is reported as failed
            // without loading the page.
            if (webTestTime == 0) {
                try {
                    final long startThread = SystemClock.uptimeMillis();
                    // One echo request with "-w 3", which gives ping itself a 3 second deadline.
                    mProcess = Runtime.getRuntime().exec(new String[] {
                        MPING, FREQUENCY, "1", "-w", "3", url
                    });
                    //在子线程判断连接是否成功
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Polls every 500 ms for up to 3000 ms. After that, if the ping has
                            // not returned 0, it destroys the process. Clearing mConnectNetSuccess
                            // also ends the loop early.
                            while (mConnectNetSuccess) {
                                if (SystemClock.uptimeMillis() - startThread <= 3000) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (result != 0) {
                                        if (mProcess != null) {
                                            //连接不成功
                                            mProcess.destroy();
                                            mProcess = null;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }).start();
                    //需要等待ping的时间，并获取返回值也就是result;
                    result = mProcess.waitFor();
                    // A non-zero exit status, including the one after a destroy, marks failure and
                    // reports it through webFinish(int).
                    if (result != 0) {
                        // 连接失败，置为false
                        mConnectNetSuccess = false;
                        webFinish(webTestNum);
                        return;
                    }
                } catch (IOException e) {
                    AcceptanceLogger.getInstence()
                            .log("error", SearchTerminalActivity.class.getName(), "IOException");
                } catch (InterruptedException e) {
                    AcceptanceLogger.getInstence()
                            .log("error", SearchTerminalActivity.class.getName(), "InterruptedException");
                } finally {
                    // Destroys and clears the ping process on every path, so the watchdog sees
                    // null afterwards.
                    if (mProcess != null) {
                        mProcess.destroy();
                        mProcess = null;
                    }
                }
            }
            // Counted before loading, so webFinish(int) sees this round as already started.
            ++webTestTime;
            // Old clients are removed before clearing and loading, so callbacks from the previous
            // round do not fire during the reset.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.clearCache(true);
            mWebView.clearHistory();
            // Start time is taken just before loadUrl, so client setup below is included in the
            // measured time.
            mWebTestStartTime = DateUtils.formatNow(TIMEFORMAT_HAOMIAO);
            if (!url.startsWith("http://")) {
                mWebView.loadUrl("http://" + url);
            } else {
                mWebView.loadUrl(url);
            }
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Redirects load in the same WebView, so the round ends when the final page
                    // reaches 100 percent.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                        String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // An error makes the next webFinish(int) report failure and stop the rounds.
                    mConnectNetSuccess = false;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress can hit 100 more than once. isFirst limits webFinish(int) to one
                    // call per round.
                    if (newProgress == 100 && isFirst) {
                        isFirst = false;
                        webFinish(webTestNum);
                    }
                }
            });

        }
    }

    /**
     * One round of the WebThread path. It clears the per-round flags, sets the start time and
     * calls webConnect. An empty address ends the test with an empty code 60 message.
     */
    private class WebThread implements Runnable {
        private WebView mWebView;

        private String serverAddress;

        private int webTestNum;

        public WebThread(WebView webView, String serverUrl, int testNum) {
            this.mWebView = webView;
            this.serverAddress = serverUrl;
            this.webTestNum = testNum;
        }

        @Override
        public void run() {
            AcceptanceLogger.getInstence()
                    .log("e", "AcceptanceUtils", "WebThread+ "+getDate()+"serverAddress  :" + serverAddress);
            Log.e("lq", "serverAddress --- " + serverAddress);
            if (!NetworkStrings.isNullOrEmpty(serverAddress)) {
                // Both flags must be cleared before loading, because the client callbacks only
                // ever set them.
                usedUrlLoad = false;
                receiverError = false;
                startTime = SystemClock.uptimeMillis();
                webConnect(mWebView, serverAddress, webTestNum);
            } else {
                mHandler.sendEmptyMessage(60);
            }
        }
    }

    /**
     * Formats the current local time for log lines only, with Chinese date and time unit
     * characters.
     */
    public String getDate(){
        Calendar c = Calendar.getInstance();

        // "hh" is the 12-hour clock with no AM/PM marker, so 9 AM and 9 PM print the same.
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日hh时mm分ss秒");
        return f.format(c.getTime());

    }

    /**
     * Converts IperfService messages into the single code 120 result. It runs on the Looper of the
     * thread that created this instance.
     */
    @SuppressLint("HandlerLeak")
    private class IperfHandler extends Handler {
        @Override
        public void handleMessage(Message msgResult) {
            super.handleMessage(msgResult);
            // Code 91 means launch failure and goes to sendIperfErrorMessage, which does nothing
            // if a result was already sent.
            if (msgResult.what == 91) {
                //iperf启动失败
                sendIperfErrorMessage(innerTest);
            } else if (msgResult.what == 94) {
                // hasSendInner is set first, so the pending 10 s timeout finds it set and sends no
                // failure after this success.
                hasSendInner = true;
                innerTest.setSuccess(true);
                Message message = new Message();
                message.what = 120;
                message.obj = innerTest;
                // The success message is forwarded only while canHandler is true and a target
                // Handler exists.
                if (canHandler && mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        }
    }
}
