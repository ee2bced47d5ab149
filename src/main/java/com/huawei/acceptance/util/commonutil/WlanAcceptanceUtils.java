/*
 * Runs Wi-Fi acceptance measurements: ping times, repeated signal-strength sampling, AP connect
 * timing, and delay plus upload and download speed to a server. Each result goes to the Handler
 * given at construction as a Message with its own what code: 40 ping, 50 signal, 100 connect, 110
 * internet performance. pingTest blocks its caller while a watchdog thread may kill the ping
 * process. signalTest reposts itself on the handler, and internetPerformanceTest runs on a one-off
 * executor thread. Connect timing is driven by broadcasts, each received result starting the next
 * attempt until the count is reached; its counters and totals live in instance fields that the
 * receiver updates.
 */
package com.huawei.acceptance.util.commonutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;
import unnamed.FileUtils2;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetService;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.LineIterator;

public final class WlanAcceptanceUtils {
    /**
     * Guards creation of the shared instance in getInstance.
     */
    private static final Object LOCK = new Object();

    /**
     * Command word and option flags that pingTest joins into the ping command line: count, packet
     * size and interval.
     */
    private static final String MPING = "ping";

    private static final String FREQUENCY = "-c";

    private static final String TIME = "-i";

    private static final String BYTES = "-s";

    private Context mContext;

    private Handler mHandler;

    private LocalBroadcastManager mLocalBroadcastManager;

    private WifiConnector mWifiAutoConnectManager;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Exit status of the current ping, -1 while it is still running. It is volatile because the
     * watchdog thread polls it while the calling thread writes it.
     */
    private volatile int status = -1;

    private boolean mSignalSuccess;

    /**
     * Readings taken so far in the running signalTest; totalSignal holds their RSSI sum.
     */
    private int signalTimes;

    private List<Integer> mSignalList;

    private static final String AP_CONNECT_ACTION = "com.huawei.acceptance.apconnect";

    /**
     * Connect-test aggregates updated by the broadcast receiver: total, longest and shortest
     * attempt time in milliseconds.
     */
    private long totalConnectTime;

    private long maxConnectTime;

    private long minConnectTime;

    private int connectTestNumber;

    private int wifiType;

    private String mSsid;

    private WifiScanHelper mWifiConnect;

    private boolean connectTestSuccess;

    /**
     * Elapsed-realtime stamp taken just before each connect request; the receiver subtracts it
     * from the time the result arrives.
     */
    private long mConnectedStartTime;

    /**
     * Index of the next connect attempt. It is used as that attempt's key in connectUseTimeMap and
     * compared with connectTestNumber to decide whether to retry.
     */
    private int connectTimeFlag;

    private SparseArray<Long> connectUseTimeMap;

    private static WlanAcceptanceUtils mInstance = null;

    private int totalSignal;

    public WlanAcceptanceUtils(Context context, Handler handler) {
        // Starting the minimum at Long.MAX_VALUE lets the first attempt's time replace it.
        minConnectTime = Long.MAX_VALUE;
        connectTestSuccess = true;
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AP_CONNECT_ACTION.equals(intent.getAction())) {
                    // A missing result extra reads as 20. Any value other than 10 marks the whole
                    // run failed, but its time is still counted.
                    int connectStatus = intent.getIntExtra("result", 20);
                    long mWifiConnectedTime = SystemClock.elapsedRealtime();
                    if (connectStatus != 10) {
                        // 如果连接出错，统计出错的次数的耗时
                        connectTestSuccess = false;
                    }
                    long useTime = mWifiConnectedTime - mConnectedStartTime;

                    totalConnectTime = totalConnectTime + useTime;

                    if (useTime > maxConnectTime) {
                        maxConnectTime = useTime;
                    }
                    if (useTime < minConnectTime) {
                        minConnectTime = useTime;
                    }
                    connectUseTimeMap.put(connectTimeFlag, useTime);
                    // Example: with connectTestNumber 3, another attempt starts when the counter
                    // reaches 1, 2 or 3, and the report is sent once it reaches 4.
                    connectTimeFlag++;
                    // 当前连续不超过次数，就一直连接
                    if (connectTimeFlag <= connectTestNumber) {
                        getConnectTimeTest();
                    } else {
                        // Releases the connector and unregisters the receiver before reporting, so
                        // later broadcasts no longer reach this receiver.
                        unregister();
                        APConnectTestResult test = new APConnectTestResult();
                        test.setConnectUseTimeMap(connectUseTimeMap);
                        test.setSuccess(connectTestSuccess);
                        test.setMaxTime(maxConnectTime);
                        test.setMinTime(minConnectTime);
                        if (connectUseTimeMap.size() > 0) {
                            // Total time over the number of recorded attempts, at scale 2; for
                            // example, 3 attempts totalling 1000 ms give 333.33.
                            test.setAvgTime(MathUtils.divideWithScale(totalConnectTime, connectUseTimeMap
                                    .size(), 2));
                        }
                        Message message = new Message();
                        message.what = 100;
                        message.obj = test;
                        mHandler.sendMessage(message);
                        // Resetting the flag lets a later run start out as successful.
                        connectTestSuccess = true;
                    }
                }
            }
        };
        mContext = context;
        mHandler = handler;
    }

    /**
     * The first call fixes the context and handler; later calls return that instance and ignore
     * their arguments.
     */
    public static WlanAcceptanceUtils getInstance(Context context, Handler handler) {

        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new WlanAcceptanceUtils(context, handler);
            }
            return mInstance;
        }

    }

    /**
     * WIFI丢包率检查
     */
    public void pingTest(final int c, int s, int i, String path) {
        // An empty target returns without sending any message, as does a command rejected by
        // FileUtils2.isTraversalPath below.
        if (NetworkStrings.isNullOrEmpty(path)) {
            return;
        }
        InputStream inStream = null;
        BufferedReader buffReader = null;
        String pingAvg = "";
        // A negative count makes this ArrayList constructor throw before any ping starts.
        List<String> pingTimeList = new ArrayList<String>(c);
        boolean mPingSuccess;
        Process pingProcess = null;
        status = -1;
        try {
            // Example: c=4, s=64, i=1 and a host give "ping -c 4 -s 64 -i 1 host".
            String location =
                    MPING + " " + FREQUENCY + " " + c + " " + BYTES + " " + s + " " + TIME + " "
                            + i + " " + path;
            if (FileUtils2.isTraversalPath(location)) {
                return;
            }
            // Runtime.exec splits this string on whitespace, so path must be a single token.
            pingProcess = Runtime.getRuntime().exec(location);
            final Process runProcess = pingProcess;
            final long startThread = SystemClock.uptimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // The watchdog polls every 500 ms for up to 5 s, or one interval per
                        // probe when that is longer. If the process has not exited with 0 by
                        // then, it destroys the process, which ends the waitFor below.
                        if (SystemClock.uptimeMillis() - startThread > Math.max(5000, 1000L * c * i)) {
                            break;
                        } else {
                            if (status >= 0) {
                                break;
                            }
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                AcceptanceLogger.getInstence().log(
                                        "error",
                                        "AcceptanceUtils",
                                        "InterruptedException");
                            }
                        }
                    }
                    if (status != 0) {
                        runProcess.destroy();
                    }
                }
            }).start();
            // Blocks the calling thread until ping exits or the watchdog destroys it. The status
            // written here also ends the watchdog's loop.
            status = pingProcess.waitFor();
            if (status == 0) {
                mPingSuccess = true;
                // Output is parsed only after a zero exit; any other status reports failure with
                // an empty time list.
                inStream = pingProcess.getInputStream();
                buffReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));

                LineIterator lineIterator = new LineIterator(buffReader);
                boolean hasNext = lineIterator.hasNext();
                while (hasNext) {
                    String line = lineIterator.next();
                    if (line.contains("min/avg/max")) {
                        // Example: "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms" gives
                        // "1.2/3.4/5.6/0.7 ms" after the "= ", and its second field, "3.4", is the
                        // average.
                        String time = line.substring(line.indexOf("=") + 2);
                        pingAvg = time.split("/")[1];
                    }
                    if (line.contains("time=")) {
                        // 获取ping的每次结果 示例:64 bytes from 10.10.10.10: icmp_seq=1 ttl=64
                        // time=3.57 ms
                        int x = line.indexOf("time=");
                        // The value runs from just past "time=" to the next space, so the example
                        // line yields "3.57". A line ending right after the number gives y = -1,
                        // and substring then throws an exception that is not caught here.
                        int y = line.indexOf(" ", x);
                        String time = line.substring(x + 5, y);

                        pingTimeList.add(time);
                    } else if (line.contains("time out")) {
                        // -1 stands in the list for a probe that timed out.
                        pingTimeList.add("-1");
                    }
                    hasNext = lineIterator.hasNext();
                }
            } else {
                mPingSuccess = false;
            }
        } catch (IOException e) {
            mPingSuccess = false;
        } catch (InterruptedException e) {
            mPingSuccess = false;
        } finally {
            // Runs on every path, so an exception during the wait still ends the ping process and
            // closes its streams.
            FileUtils2.closeQuietly(inStream);
            FileUtils2.closeQuietly(buffReader);
            if (pingProcess != null) {
                FileUtils2.closeQuietly(pingProcess.getErrorStream());
                FileUtils2.closeQuietly(pingProcess.getInputStream());
                pingProcess.destroy();
            }

        }

        PingTestResult result = new PingTestResult();
        String finalNo0At;
        // Truncates the average at the decimal point, so "3.4" becomes "3"; an empty average is
        // reported as "0.0" below.
        finalNo0At = getNoPointMAt(pingAvg);
        if (NetworkStrings.isNullOrEmpty(pingAvg)) {
            result.setPingAvg("0.0");
        } else {
            result.setPingAvg(finalNo0At);
        }

        result.setPingTimeList(pingTimeList);
        result.setSuccess(mPingSuccess);
        Message msg = new Message();
        msg.what = 40;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    private String getNoPointMAt(String mathScore) {
        String finalNoAtAt;
        // Returns the text before the first '.', or the whole string when it has none.
        if (mathScore.contains(".")) {
            finalNoAtAt = mathScore.substring(0, mathScore.indexOf("."));
        } else {
            finalNoAtAt = mathScore;
        }
        return finalNoAtAt;
    }

    public void signalTest(final int signlaTestNum) {
        mSignalList = new ArrayList<Integer>(signlaTestNum);
        mSignalSuccess = true;
        signalTimes = 0;
        totalSignal = 0;
        // Posting at the front of the queue takes the first reading ahead of pending messages.
        // Each run takes one RSSI reading and reposts itself 3 seconds later until signlaTestNum
        // readings exist. Example: 3 readings at 0, 3 and 6 seconds, then message 50.
        mHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                signalTimes++;
                WifiScanHelper mWifiConnect = new WifiScanHelper(mContext);
                int rssi = mWifiConnect.getRssi();
                totalSignal = totalSignal + rssi;
                mSignalList.add(rssi);

                // A count of 0 or less still takes one reading, since signalTimes is already 1 on
                // the first run.
                if (signalTimes >= signlaTestNum) {
                    SignalTestResult result = new SignalTestResult();
                    result.setmSignalSuccess(mSignalSuccess);
                    result.setmSignalList(mSignalList);

                    if (!mSignalList.isEmpty()) {
                        // Integer average of the RSSI sum, computed by MathUtils.divideInts.
                        result.setAvgSignal(MathUtils.divideInts(totalSignal, mSignalList
                                .size()));
                    }
                    Message msg = new Message();
                    msg.what = 50;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.postDelayed(this, 3000L);
                }
            }
        });
    }

    public void internetPerformanceTest(final InternetPerformanceTest interTest) {

        // Creates a new single-thread executor for each call; calling shutdown right after submit
        // lets the task finish and then ends the thread.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
            @Override
            public void run() {
                long maxDelayTime = 0, minDelayTime = 0, totalDelayTime = 0;
                double maxUploadSpeed = 0, minUploadSpeed = 0, totalUploadSpeed = 0;
                double maxDownloadSpeed = 0, minDownloadSpeed = 0, totalDownloadSpeed = 0;
                int testNum = interTest.getTestNum();
                String url = interTest.getServerUrl();
                List<Long> delayTimeList = new ArrayList<Long>(testNum);
                List<Double> uploadSpeedList = new ArrayList<Double>(testNum);
                List<Double> downloadSpeedList = new ArrayList<Double>(testNum);
                // Each round measures delay, then upload, then download against the same URL, one
                // after another.
                for (int i = 0; i < testNum; i++) {
                    ExtraNetService service = new ExtraNetService();

                    // 获取时延
                    long delayTime = pingDelay(url);

                    // A failed delay probe returns -1 and is recorded as 0, which later fails the
                    // delay check.
                    if (delayTime < 0) {
                        delayTime = 0;
                    }
                    // 赋值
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

                    // 获取上传速率
                    double uploadSpeed = service.fileUpload(url);
                    // NaN speeds are recorded as 0, and so are NaN download speeds below.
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

                    // 获取下载速率
                    double downloadSpeed = service.fileDownload(url);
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
                interTest.setMaxDelayTime(maxDelayTime);
                interTest.setMinDelayTime(minDelayTime);
                // Averages divide by testNum at scale 2, counting rounds recorded as 0.
                interTest.setAvgDelayTime(MathUtils.divideWithScale(totalDelayTime, testNum, 2));
                interTest.setDelayTimeList(delayTimeList);

                interTest.setMaxDownloadSpeed(maxDownloadSpeed);
                interTest.setMinDownloadSpeed(minDownloadSpeed);
                interTest.setAvgDownloadSpeed(MathUtils.divideWithScale(totalDownloadSpeed, testNum, 2));
                interTest.setDownloadSpeedList(downloadSpeedList);

                interTest.setMaxUploadSpeed(maxUploadSpeed);
                interTest.setMinUploadSpeed(minUploadSpeed);
                interTest.setAvgUploadSpeed(MathUtils.divideWithScale(totalUploadSpeed, testNum, 2));
                interTest.setUploadSpeedList(uploadSpeedList);

                // One round at 0 or below, such as a single failed delay probe, marks that metric
                // failed, and overall success needs all three.
                if (minDownloadSpeed <= 0) {
                    interTest.setDownloadSuccess(false);
                } else {
                    interTest.setDownloadSuccess(true);
                }
                if (minUploadSpeed <= 0) {
                    interTest.setUploadSuccess(false);
                } else {
                    interTest.setUploadSuccess(true);
                }
                if (minDelayTime <= 0) {
                    interTest.setDelaySuccess(false);
                } else {
                    interTest.setDelaySuccess(true);
                }
                interTest.setSuccess(interTest.isDelaySuccess() && interTest.isDownloadSuccess()
                        && interTest.isUploadSuccess());
                // The InternetPerformanceTest object passed in is filled and sent back as message
                // 110 from the executor thread.
                Message msg = new Message();
                msg.what = 110;
                msg.obj = interTest;
                mHandler.sendMessage(msg);

            }
        });
        exec.shutdown();

    }

    /**
     * 测量到服务器的最小连接时延
     * @param serverUrl 路径
     * @return 时延
     */
    private long pingDelay(String serverUrl) {
        // Starts at Long.MAX_VALUE and keeps the fastest of six connects.
        long minTime = Long.MAX_VALUE;
        try {
            // Replaces the last path segment with the latency resource, so ".../dir/file.bin"
            // becomes ".../dir/latency.txt?x=" plus a random number. A URL without '/' makes
            // substring throw, which is not caught here.
            String urlLatency =
                    serverUrl.substring(0, serverUrl.lastIndexOf('/')) + URL_LATENCY_TXT
                            + random();

            for (int i = 1; i <= 6; i++) {
                // Each round appends another random number, so the query grows longer and no two
                // requests share a URL.
                urlLatency = urlLatency + random();
                URL url2 = new URL(urlLatency);

                HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
                connection.setUseCaches(false);
                connection.setConnectTimeout(2000);
                connection.setDoInput(false);
                // Only connect() is timed: the connection has input disabled and a 2 s connect
                // timeout, and it is closed before the next round.
                long beforeTime = SystemClock.uptimeMillis();
                connection.connect();
                long afterTime = SystemClock.uptimeMillis();
                long diffTime = afterTime - beforeTime;
                connection.disconnect();

                if (minTime > diffTime) {
                    minTime = diffTime;
                }

            }
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "AcceptanceUtils", "e");
            // Any IOException, even after some rounds succeeded, makes the result -1.
            minTime = -1;
        }
        return minTime;
    }

    private static final String URL_LATENCY_TXT = "/latency.txt?x=";

    private int random() {
        SecureRandom secureRandom = new SecureRandom();

        // nextInt(99999999) gives 0 to 99999998, so the result lies between 111111111 and
        // 211111109.
        return (111111111 + secureRandom.nextInt(99999999));
    }

    private void getConnectTimeTest() {
        mWifiConnect = new WifiScanHelper(mContext);
        // Disconnects before the start stamp, so only the new connection is timed. The result
        // arrives later through the AP connect broadcast handled in the constructor's receiver.
        mWifiConnect.disconnectNetwork(mWifiConnect.getNetworkId());
        mConnectedStartTime = SystemClock.elapsedRealtime();
        mWifiAutoConnectManager.connectAsync(mSsid, "", wifiType, false);
    }

    public void unregister() {
        if (mWifiAutoConnectManager != null) {
            mWifiAutoConnectManager.release();
        }
        // Both parts are null-checked, so a call with nothing set up does nothing.
        if (mLocalBroadcastManager != null && mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    public String getCapabilities() {
        WifiScanHelper wifiAutoConnect = new WifiScanHelper(mContext);
        // Builds a new helper on each call to read the current network's capabilities.
        return wifiAutoConnect.getCurrentCapabilities();
    }

    public void stopAccept() {
        unregister();
        // A limit of 0 makes the next connect result take the reporting branch instead of starting
        // another attempt.
        connectTestNumber = 0;
    }

}
