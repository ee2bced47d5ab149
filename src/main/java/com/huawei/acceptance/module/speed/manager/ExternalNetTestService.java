/*
 * Measures latency, download speed and upload speed against one server with HttpURLConnection,
 * judging throughput from the device-wide TrafficStats byte counters rather than from bytes it
 * counts itself. Each transfer starts two timers. A 33 ms ticker posts the live speed to the
 * velocimeter through the handler, and a one-shot 10-second task raises the stop flags and closes
 * the open connection, which ends the transfer loop. Connections and readers are kept in fields so
 * that the stop timer, or stopTest on another thread, can close them. Final speeds are the counter
 * difference over the 10-second window, and the latency is an average connect time in ms, or -1 on
 * failure.
 */
package com.huawei.acceptance.module.speed.manager;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.huawei.acceptance.module.speed.manager.ExternalNetService;

public class ExternalNetTestService {

    /**
     * Appended to the server's base (the address up to its last '/'), followed by a random number
     * so that each request URL differs.
     */
    private static final String URL_RANDOM_JPG_2500 = "/random4000x4000.jpg?x=";

    private static final String URL_LATENCY_TXT = "/latency.txt?x=";

    /**
     * 用于记录上次上传数据量
     */
    private long lastUpload;

    /**
     * 定时器
     */
    private Timer mTimer;

    /**
     * 定时器的执行任务
     */
    private TimerTask mTimerTask;

    /**
     * 上传总流量，在给定的时间内
     */
    private long uploadAll;

    /**
     * Current upload POST connection; the stop timer and stopTest disconnect it.
     */
    private HttpURLConnection upConnection = null;

    /**
     * Latency probe in progress, so that stopTest can disconnect it.
     */
    private HttpURLConnection httpURLConnection = null;

    private BufferedReader br = null;

    /**
     * Transmit counter at upload start; the stop timer reads it to compute the speed it posts as
     * message 288.
     */
    private long startUp = 0;

    /**
     * Volatile because the stop timer thread or the stopTest thread sets it while the upload loop
     * polls it.
     */
    private volatile boolean uploadStop = false;

    /**
     * One-shot timer that ends a transfer after 10 000 ms.
     */
    private Timer mlistenerStopTimer;

    private TimerTask mStopTimerTask;

    /**
     * Held in fields, like the reader below, so the stop timer and stopTest can close and
     * disconnect them from their own threads.
     */
    private HttpURLConnection downloadConn;

    private BufferedReader downloadIn;

    /**
     * Volatile stop flag polled by both download read loops.
     */
    private volatile boolean stopFlag;

    /**
     * Type codes given to createTask and listenerTask to choose the transmit or the receive
     * counter and the stop behaviour.
     */
    private static final int IS_UPLOAD = 1;

    private static final int IS_DOWNLOAD = 2;

    /**
     * 访问延时
     */
    public long pingDelay(String serverAddress, int runTime) {
        long delayTime = 0;
        try {
            String delayUrl = serverAddress.substring(0, serverAddress.lastIndexOf('/')) + URL_LATENCY_TXT
                    + random();
            // Makes 19 probes (i from 1 to 19) while the sum is later divided by 20. For example,
            // 19 connects of 40 ms each sum to 760, which gives 38.
            for (int i = 1; i < 20; i++) {
                // Appends another random number on each pass, so the URL grows and no two requests
                // match.
                delayUrl = delayUrl + random();
                URL url = new URL(delayUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                httpURLConnection = connection;
                connection.setUseCaches(false);
                connection.setConnectTimeout(2000);
                // No body is read; only connect() is timed, so the figure is the connection setup
                // time.
                connection.setDoInput(false);
                long beforeTime = System.currentTimeMillis();
                connection.connect();
                long pingTime = System.currentTimeMillis() - beforeTime;
                connection.disconnect();
                httpURLConnection = null;
                delayTime = delayTime + pingTime;
            }
            delayTime = delayTime / 20;
        } catch (MalformedURLException e) {
            FileLogger.getInstance().log("debug", "Exception");
            // A failure on any probe discards the delays already summed and reports -1.
            delayTime = -1;
        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "Exception");
            delayTime = -1;
        }
        return delayTime;
    }

    /**
     * 下载检测
     */
    public double fileDownload(String serverAddress, NewVelocimeterView velocimeter, Handler handler, int time) {
        double currentSpeed;
        try {
            String downloadUserUrl = serverAddress.substring(0, serverAddress.lastIndexOf('/')) + URL_RANDOM_JPG_2500
                    + random();
            // Device-wide received bytes, so other apps' traffic during the test is counted too.
            long start = getNetworkRxBytes();// 获取开始的值
            // Seeds both the tick value and the previous value with the start reading, so the
            // first 33 ms tick measures only new bytes.
            uploadAll = start;
            lastUpload = getNetworkRxBytes();

            // Both timers start before the connection opens, so connection setup falls inside the
            // 10-second window.
            createTask(velocimeter, handler, IS_DOWNLOAD);
            // 等响应时间结束,终止下载任务
            listenerTask(IS_DOWNLOAD, handler);

            URL url = new URL(downloadUserUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            downloadConn = connection;
            if (connection == null) {
                return -1.0;
            }
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(2000);
            connection.setUseCaches(false);

            // The data read into this buffer is thrown away; only the byte counter matters.
            char[] c = new char[8192];
            stopFlag = false;
            // If a response is read to its end before the stop flag is set, the outer loop calls
            // getInputStream again on the same connection and keeps reading.
            while (!stopFlag) {
                BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
                InputStreamReader dataReader = new InputStreamReader(bis);
                BufferedReader reader = new BufferedReader(dataReader);
                downloadIn = reader;
                int result = reader.read(c);
                while (result != -1 && !stopFlag) {
                    result = reader.read(c);
                }
            }

            long end = getNetworkRxBytes();
            // Bytes become whole KB and then kbit. For example, 12,500,000 bytes gives 12207 KB
            // and 97656 kbit; that value divided by 1024 and multiplied by 1000 is 95367.19, which
            // is passed with 10000 (the window in ms) and scale 2.
            int speedNum = MathUtils.longToInt(((end - start) / 1024) * 8);
            double speed = MathUtils.intToDouble(speedNum);
            currentSpeed = MathUtils.divideWithScale(speed / 1024.0 * (1000), MathUtils
                    .intToDouble(MathUtils.longToInt((long) (10 * 1000))).doubleValue(), 2);
            // A download that gets this far never returns less than 0.01, so it cannot look like
            // the -1 failure value.
            if (currentSpeed < 0.01) {
                currentSpeed = 0.01;
            }

            // Closes the reader and connection only if the stop timer has not already done so and
            // nulled them.
            BufferedReader in = downloadIn;
            if (in != null) {
                in.close();
                downloadIn = null;
            }
            HttpURLConnection conn = downloadConn;
            if (conn != null) {
                conn.disconnect();
                downloadConn = null;
            }
        } catch (IOException e) {
            // Returns -1 so the manager moves on to its next server.
            FileLogger.getInstance().log("debug", "IOException");
            return -1.0;
        } finally {
            // Runs on every exit, including the early return, so neither timer outlives the call.
            stopTask();
            stopListenerTask();
        }
        return currentSpeed;
    }

    /**
     * Repeatedly POSTs one generated payload to the full serverAddress until uploadStop is set,
     * then returns a speed from the transmit counter. An IOException only ends the loop, so a
     * speed is still computed and returned.
     */
    public double fileUpload(String serverAddress, NewVelocimeterView velocimeter, Handler handler, int time) {
        try {
            OutputStreamWriter outputStreamWriter;
            OutputStream outputStream;
            BufferedWriter bufferedWriter;
            // Generated once and sent again on every POST.
            String send = ExternalNetService.generateDataForUpload();
            startUp = getNetworkTxBytes();
            uploadAll = startUp;
            lastUpload = getNetworkTxBytes();

            createTask(velocimeter, handler, IS_UPLOAD);
            // 等响应时间结束,终止上传任务
            listenerTask(IS_UPLOAD, handler);
            outputStream = null;
            outputStreamWriter = null;
            bufferedWriter = null;
            br = null;
            BufferedInputStream bis = null;
            try {
                URL url = new URL(serverAddress);
                uploadStop = false;
                // Each pass opens a new connection, writes the payload and opens the response
                // stream without reading it; only uploadStop or an IOException ends the loop.
                while (!uploadStop) {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    upConnection = connection;
                    connection.setRequestMethod("POST");
                    connection.setReadTimeout(2000);
                    connection.setConnectTimeout(2000);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    outputStream = connection.getOutputStream();
                    outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
                    bufferedWriter = new BufferedWriter(outputStreamWriter);
                    bufferedWriter.write(send);
                    bufferedWriter.flush();
                    connection.connect();
                    bis = new BufferedInputStream(connection.getInputStream());
                    InputStreamReader isReader = new InputStreamReader(bis);
                    br = new BufferedReader(isReader);
                }
            } catch (IOException e) {
                FileLogger.getInstance().log("debug", "Exception");
            } finally {
                FileUtils2.closeQuietly(br);
                FileUtils2.closeQuietly(bis);
                FileUtils2.closeQuietly(bufferedWriter);
                FileUtils2.closeQuietly(outputStream);
            }

            long end = getNetworkTxBytes();
            // Same conversion as the download result, measured from startUp, but with no 0.01
            // floor.
            int speedNum = MathUtils.longToInt((end - startUp) / 1024 * 8);
            double speed = MathUtils.intToDouble(speedNum);
            double currentSpeed = MathUtils.divideWithScale(speed / 1024.0 * (1000), MathUtils
                    .intToDouble(MathUtils.longToInt((long) (10 * 1000))).doubleValue(), 2);
            HttpURLConnection conn = upConnection;
            if (conn != null) {
                conn.disconnect();
                upConnection = null;
            }
            return currentSpeed;
        } finally {
            stopTask();
            stopListenerTask();
        }
    }

    /**
     * Starts a ticker that, every 33 ms after a 33 ms delay, converts the counter change since the
     * previous tick into a speed and shows it on the velocimeter.
     */
    private void createTask(final NewVelocimeterView velocimeter, final Handler handler, final int type) {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // With no handler the ticks do nothing, because the velocimeter is only touched
                // inside the posted runnable.
                if (null == handler) {
                    return;
                }
                // Posting runs the counter read and the velocimeter update on the handler's thread
                // instead of the timer thread.
                handler.post(new Runnable() {
                    public void run() {
                        if (type == IS_UPLOAD) {
                            uploadAll = getNetworkTxBytes();
                        } else if (type == IS_DOWNLOAD) {
                            uploadAll = getNetworkRxBytes();
                        } else {
                            return;
                        }
                        // 0.033s内的上传数据速度...
                        int speedFNum = MathUtils.longToInt((uploadAll - lastUpload) / 1024);
                        // 乘以8变成b，除以1024变成kb，除以33除是0.033，表示时间1s的速度
                        float speedF = MathUtils.intToFloat(speedFNum) / 1024.0f * 8.0f;
                        // Converts to bits per second over 33 ms. For example, 40960 bytes in one
                        // tick gives 40 KB; 40 / 1024 × 8 = 0.3125, and multiplying by 1000 / 33
                        // gives about 9.47.
                        float uploadFSpeed =
                                (MathUtils.toFloat(speedF * (MathUtils.intToFloat(1000) / 33.0f)));
                        // Keeps this reading so that the next tick measures only the bytes moved
                        // after it.
                        lastUpload = uploadAll;
                        velocimeter.setValue(uploadFSpeed, true);
                        velocimeter.invalidate();
                    }
                });
            }
        };
        if (null != mTimer && null != mTimerTask) {
            mTimer.schedule(mTimerTask, 33L, 33L);
        }
    }

    /**
     * Synchronized because the worker thread, the stop timer and stopTest can all call it. Nulling
     * the fields makes a second call do nothing.
     */
    private synchronized void stopTask() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Schedules a single run 10 000 ms later that cancels both timers, ends the transfer and
     * closes its connections. For an upload it also computes the speed from startUp and posts it
     * as message 288. For a download it only sets stopFlag and leaves the speed to fileDownload.
     */
    private void listenerTask(final int type, final Handler mHandler) {
        mlistenerStopTimer = new Timer();
        mStopTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The timers are cancelled first so the ticker stops updating the view once the
                // window is over.
                stopTask();
                stopListenerTask();
                if (type == IS_UPLOAD) {
                    uploadStop = true;
                    long end = getNetworkTxBytes();
                    int speedNum = MathUtils.longToInt((end - startUp) / 1024 * 8);
                    double speed = MathUtils.intToDouble(speedNum);
                    double currentSpeed =
                            MathUtils.divideWithScale(speed / 1024.0 * (1000), MathUtils.intToDouble(
                                    MathUtils.longToInt((long) (10 * 1000))).doubleValue(), 2);
                    String text = MathUtils.formatNumber(currentSpeed, "0.00");
                    // With no handler the task returns here, so for an upload the closing steps
                    // below do not run.
                    if (mHandler == null) {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 288;
                    msg.obj = text;
                    mHandler.sendMessage(msg);
                } else {
                    // Ends both download read loops at their next check.
                    stopFlag = true;
                }
                try {
                    BufferedReader in = downloadIn;
                    if (in != null) {
                        in.close();
                        downloadIn = null;
                    }
                    HttpURLConnection conn = downloadConn;
                    if (conn != null) {
                        conn.disconnect();
                        downloadConn = null;
                    }
                    conn = upConnection;
                    if (conn != null) {
                        conn.disconnect();
                        upConnection = null;
                    }
                    if (null != br) {
                        FileUtils2.closeQuietly(br);
                    }
                } catch (IOException e) {
                    FileLogger.getInstance().log("debug", "Exception");
                }
            }
        };
        if (null != mlistenerStopTimer && null != mStopTimerTask) {
            mlistenerStopTimer.schedule(mStopTimerTask, 10000L);
        }
    }

    /**
     * Also called from inside the stop task itself; cancelling a Timer from its own task lets the
     * running task finish and stops any later ones.
     */
    private synchronized void stopListenerTask() {
        if (null != mlistenerStopTimer) {
            mlistenerStopTimer.cancel();
            mlistenerStopTimer = null;
        }
        if (null != mStopTimerTask) {
            mStopTimerTask.cancel();
            mStopTimerTask = null;
        }
    }

    /**
     * 获取下载的流量
     */
    public static long getNetworkRxBytes() {
        // TrafficStats counts every interface since boot and may return UNSUPPORTED (-1) on
        // devices that do not support it.
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * 获取上传的流量
     */
    public static long getNetworkTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * nextInt(99999999) gives 0 to 99999998, so the result lies between 111111111 and 211111109,
     * always nine digits.
     */
    private int random() {
        SecureRandom randomSource = new SecureRandom();
        int size = randomSource.nextInt(99999999);
        return (111111111 + size);
    }

    /**
     * 点击停止按钮终止测试
     */
    public void stopTest(final Handler mHandler) {
        // Runs on a separate executor thread. It raises both stop flags, cancels the timers and
        // disconnects every open connection, then always sends message 5. mHandler must not be
        // null, because the finally block uses it unconditionally.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
            @Override
            public void run() {
                stopFlag = true;
                uploadStop = true;
                stopTask();
                stopListenerTask();
                try {
                    HttpURLConnection conn = httpURLConnection;
                    if (conn != null) {
                        conn.disconnect();
                        httpURLConnection = null;
                    }
                    BufferedReader in = downloadIn;
                    if (in != null) {
                        in.close();
                        downloadIn = null;
                    }
                    conn = downloadConn;
                    if (conn != null) {
                        conn.disconnect();
                        downloadConn = null;
                    }
                    conn = upConnection;
                    if (conn != null) {
                        conn.disconnect();
                        upConnection = null;
                    }
                } catch (IOException e) {
                    FileLogger.getInstance().log("debug", "Exception");
                } finally {
                    mHandler.sendEmptyMessage(5);
                }
            }
        });
    }

}
