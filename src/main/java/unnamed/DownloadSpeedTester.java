/*
 * Measures upload and download throughput and connect latency against a test server. A start
 * method launches six worker threads that issue requests through HttpRequestManager, with a
 * callback that does nothing, until finsh or cancelled is set. Meanwhile a Timer ticks every 100
 * ms after a one-second delay. Each tick turns the growth of a TimeUtil byte counter since a
 * baseline into a speed, damps it early on, shows it on the progress bar through the Handler and
 * decides whether to end the test. Upload and download share the timer, the elapsed counters,
 * large and finsh, so starting one test resets state the other used.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.modulewifitool.module.view.CustomCircleProgressBar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 说明：文件下载测速
 *
 */
public class DownloadSpeedTester {
    private static final FileLogger logger = FileLogger.getInstance();
    private float progressValue = 0;
    private Timer timer;
    private TimerTask downloadTask;
    private TimerTask uploadTask;
    /**
     * Byte-counter baselines: startTimer holds received bytes for download and startTimer1 holds
     * transmitted bytes for upload; a speed is the counter's growth since its baseline.
     */
    private long startTimer;
    private long startTimer1;
    /**
     * Read by the worker threads' loops; volatile so a value set on the timer or caller thread is
     * seen by them.
     */
    private volatile boolean finsh = false;
    /**
     * elapsed counts milliseconds of ticks, starting at 0 and growing by 100 each tick; elapsed1
     * is the window used as the speed divisor, which lags elapsed by 9000 after the restart at
     * nine seconds.
     */
    private int elapsed;
    private int elapsed1;
    private double downloadSpeed;
    private double uploadSpeed;

    private HttpURLConnection con = null;
    private volatile boolean cancelled = false;
    /**
     * Connect time in milliseconds for each latency attempt, with -1 for a failed attempt;
     * measureLatency resizes it on every call.
     */
    private long[] downloadTime = new long[5];
    // 9秒时速度过低，计速重新开始
    private boolean large = false;
    /**
     * Only abort sets these, so a tick already queued returns at once; uploadStopped guards upload
     * ticks and stopped guards download ticks.
     */
    private boolean uploadStopped = false;
    private boolean stopped = false;

    /**
     * Responses are ignored; throughput comes from the byte counters, not from these callbacks.
     */
    private Callback4 mCallback4 = new Callback4() {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onFailure(String result) {
        }
    };

    /**
     * 获取下载进度
     *
     * @return progressValue 进度值
     */
    public float getProgress() {
        return progressValue;
    }

    /**
     * 上传测速
     *
     * @param context         上下文信息
     * @param urlStr          连接
     * @param circleProgressB 进度条
     * @param handler         消息发送handler
     */
    public void startUploadTest(final Context context, final String urlStr, final CustomCircleProgressBar circleProgressB, final Handler handler,
                                final String testEnv) {
        finsh = false;
        uploadStopped = false;
        String sendData = NetworkStrings.buildAlphabetPadding();
        Map<String, String> params = new HashMap<>(16);
        params.put("send", sendData);
        String url = urlStr;
        // internal and interior post to empty.php with r=, any other environment to the given URL
        // with x=; uploadLoop appends a fresh timestamp to each request.
        if (testEnv.equals("internal") || testEnv.equals("interior")) {
            url = urlStr + "/empty.php?r=";
        } else {
            url += "?x=";
        }
        // Six threads post at the same time; each keeps posting until finsh or cancelled becomes
        // true.
        for (int i = 0; i < 6; i++) {
            startUploadThreads(context, url, params);
        }
        startUploadTimer(context, circleProgressB, handler, testEnv);
    }

    private void startUploadThreads(Context context, String url, Map<String, String> params) {
        new Thread(() -> uploadLoop(context, params, url)).start();
    }

    private void startUploadTimer(final Context context, final CustomCircleProgressBar circleProgressB, final Handler handler,
                                  final String testEnv) {
        // A new Timer is needed on every start because cancelTimers cancels the old one, and a
        // cancelled java.util.Timer rejects new tasks.
        timer = new Timer();
        elapsed = 0;
        elapsed1 = 0;
        large = false;
        // The baseline is taken again on the first tick, so bytes sent during the one-second start
        // delay are not counted.
        startTimer1 = TimeUtil.getTxBytes();
        downloadTask = new TimerTask() {
            @Override
            public void run() {
                runUploadTick(DownloadSpeedTester.this, handler, testEnv, circleProgressB, context);
            }
        };
        if (circleProgressB != null) {
            // One-shot task that sets the bar to 100 on the Handler's thread one second after
            // start, alongside the first speed tick.
            uploadTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> fillBar(circleProgressB));
                }
            };
            timer.schedule(uploadTask, 1000L);
        }
        // The first tick comes after 1000 ms, then one every 100 ms, all on the Timer's thread.
        timer.schedule(downloadTask, 1000, 100);
    }

    private void updateUploadProgress(Context context, CustomCircleProgressBar circleProgressB, Handler handler, String testEnv) {
        // 进度条
        progressValue = (float) uploadSpeed;
        if (circleProgressB != null) {
            // With a bar, the test ends when elapsed reaches the bar's duration or its sweep
            // reaches 360 degrees; message 288 carries the final upload speed.
            if (elapsed >= circleProgressB.getDuringTimeLong() || circleProgressB.getRadians() >= 360f) {
                finsh = true;
                cancelTimers();
                sendProgressMessage(handler, 288, String.valueOf(uploadSpeed), "normal");
                HttpRequestManager.getInstance(context).cancelAll();
            }
        } else if (NetworkStrings.equalsTrimmed(testEnv, "other") || NetworkStrings.equalsTrimmed(testEnv, "interior")) {
            // 第三方应用或内置应用调用
            if (elapsed >= 15000) {
                // Without a bar, the other and interior environments end after 15000 ms, which is
                // 150 ticks.
                stopTest(context);
            }
        } else if (NetworkStrings.equalsTrimmed(testEnv, "drive")) {
            if (elapsed >= 15000) {
                // For drive, reaching 15000 ms only sets finsh to false, so the workers keep
                // running until stop, abort or stopTest.
                finsh = false;
            }
        }
    }

    private void updateUploadSpeed(CustomCircleProgressBar circleProgressB, Handler handler, String testEnv) {
        // 字节增量按计时毫秒数换算为速率
        uploadSpeed = elapsed1 > 0 ? (double) (TimeUtil.getTxBytes() - startTimer1) / 131.072 / elapsed1 * 1.06f : 0;
        // Early readings are damped. Ticks 0 to 4 divide by 6 down to 2. Ticks 5 to 9 divide by 1
        // + 0.2 × (11 − tick), from 2.2 down to 1.4. From tick 10 on, the value is used as it is.
        if (elapsed / 100 < 5) {
            uploadSpeed = uploadSpeed / (6 - (elapsed / 100));
        } else if (elapsed / 100 < 10) {
            uploadSpeed = uploadSpeed / (1 + 0.2 * (11 - (elapsed / 100)));
        }
        // In the normal environment a positive speed below 0.5 is raised by 0.5, so 0.3 becomes
        // 0.8; zero stays zero.
        if (uploadSpeed < 0.5 && uploadSpeed > 0 && testEnv.equals("normal")) {
            uploadSpeed += 0.5;
        }
        // Without a bar, the drive environment receives every tick's speed as message 288.
        if (circleProgressB == null && NetworkStrings.equalsTrimmed(testEnv, "drive")) {
            sendProgressMessage(handler, 288, String.valueOf(uploadSpeed), "drive");
        }
    }

    private void uploadLoop(Context context, Map params, String url) {
        // Requests follow one another with no pause; each carries a fresh timestamp, so no two
        // URLs are the same.
        while (!finsh && !cancelled) {
            HttpRequestManager.getInstance(context).postRequest(params, url + TimeUtil.getTimestamp(), mCallback4);
        }
    }

    static void runUploadTick(DownloadSpeedTester tester, Handler handler, String testEnv, CustomCircleProgressBar circleProgressB,
                              Context context) {
        tester.tickUpload(handler, testEnv, circleProgressB, context);
    }

    private void tickUpload(Handler handler, String testEnv, CustomCircleProgressBar circleProgressB, Context context) {
        if (uploadStopped) {
            return;
        }
        // Without a Handler, ticks continue only in the other and interior environments.
        if (handler == null && !NetworkStrings.equalsTrimmed(testEnv, "other") && !NetworkStrings.equalsTrimmed(testEnv, "interior")) {
            return;
        }
        // The baseline is retaken on the first tick so counting starts when ticks start.
        if (elapsed == 0) {
            startTimer1 = TimeUtil.getTxBytes();
        }
        // Decision at tick 90, which is elapsed 9000. Above 20, a bar gets coefficients 5 and
        // elapsed1 keeps its previous value for this tick. Below 5, the measurement restarts.
        if (uploadSpeed > 20 && (elapsed / 100 == 90)) {
            if (circleProgressB != null) {
                circleProgressB.setCoefficients(5f);
            } else {
                elapsed1 = elapsed;
            }
        } else if ((uploadSpeed < 5 && (elapsed / 100 == 90)) || large) {
            elapsed1 = elapsed - 9000;
            if (!large) {
                startTimer1 = TimeUtil.getTxBytes();
            }
            large = true;
        } else {
            elapsed1 = elapsed;
        }
        // The order matters: compute the speed, show it, check whether to end, and advance elapsed
        // last so the next tick sees the next 100 ms step.
        updateUploadSpeed(circleProgressB, handler, testEnv);
        postProgress((float) uploadSpeed, circleProgressB, handler);
        updateUploadProgress(context, circleProgressB, handler, testEnv);
        elapsed += 100;
    }

    private static void fillBar(CustomCircleProgressBar circleProgressB) {
        circleProgressB.setProgress(100);
    }

    /**
     * 下载测速
     *
     * @param context         上下文信息
     * @param urlStr          连接
     * @param circleProgressB 进度条
     * @param handler         消息发送handler
     */
    public void startDownloadTest(Context context, final String urlStr, CustomCircleProgressBar circleProgressB, Handler handler, String testEnv) {
        logger.log("error", "fileDownload");
        finsh = false;
        stopped = false;
        // Total device memory sets the download size placed in the URL.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        String url = buildDownloadUrl(urlStr, testEnv, mi);
        // Six download threads start before the timer; each repeats its request until finsh or
        // cancelled is set.
        for (int i = 0; i < 6; i++) {
            startFileDownloadThreads(context, url);
        }
        logger.log("error", "createDownTask");
        startDownloadTimer(context, circleProgressB, handler, testEnv);
        logger.log("error", "createDownTask over");
    }

    private String buildDownloadUrl(String urlStr, String testEnv, ActivityManager.MemoryInfo mi) {
        String url;
        String dISingleSize = "/download?size=" + getDownloadSize(mi) + "&r=0.";
        // internal and interior use garbage.php with ckSize. Otherwise the last path segment is
        // replaced, so a/b/c becomes a/b/download?size=15000000&r=0. for a device with under 4
        // GiB. A URL with no slash gives an empty string.
        if (testEnv.equals("internal") || testEnv.equals("interior")) {
            url = urlStr + "/garbage.php?ckSize=" + getDownloadSize(mi) + "&cors=true&r=";
        } else {
            int lastIndex = urlStr.lastIndexOf('/');
            if (lastIndex > -1) {
                url = urlStr.substring(0, lastIndex) + dISingleSize;
            } else {
                url = "";
            }
        }
        return url;
    }

    private int getDownloadSize(ActivityManager.MemoryInfo mi) {
        int downSize;
        // The limits are 4 GiB, 6 GiB and 8 GiB of total memory; exactly 6 GiB fails the second
        // test and gets 20000000.
        if (mi.totalMem < 0x100000000L) {
            downSize = 15000000;
        } else if (mi.totalMem < 0x180000000L) {
            downSize = 18000000;
        } else if (mi.totalMem < 0x200000000L) {
            downSize = 20000000;
        } else {
            downSize = 25000000;
        }
        return downSize;
    }

    private void startFileDownloadThreads(Context context, String url) {
        logger.log("error", "fileDownLoadThread");
        new Thread(() -> downloadLoop(url, context)).start();
    }

    private void startDownloadTimer(final Context context, final CustomCircleProgressBar circleProgressB, final Handler handler, final String testEnv) {
        timer = new Timer();
        elapsed = 0;
        elapsed1 = 0;
        large = false;
        // Same baseline and schedule as the upload timer, but over received bytes.
        startTimer = TimeUtil.getRxBytes();
        downloadTask = new TimerTask() {
            @Override
            public void run() {
                runDownloadTick(DownloadSpeedTester.this, handler, testEnv, circleProgressB, context);
            }
        };
        if (circleProgressB != null) {
            uploadTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> fillBar(circleProgressB));
                }
            };
            timer.schedule(uploadTask, 1000L);
        }
        timer.schedule(downloadTask, 1000, 100);
    }

    private void updateDownloadProgress(Context context, CustomCircleProgressBar circleProgressB, Handler handler, String testEnv) {
        progressValue = (float) downloadSpeed;
        if (circleProgressB != null) {
            // Same end rule as upload; message 388 carries the final download speed.
            if (elapsed >= circleProgressB.getDuringTimeLong() || circleProgressB.getRadians() >= 360f) {
                finsh = true;
                cancelTimers();
                sendProgressMessage(handler, 388, String.valueOf(downloadSpeed), "normal");
                HttpRequestManager.getInstance(context).cancelAll();
            }
        } else if (NetworkStrings.equalsTrimmed(testEnv, "drive")) {
            if (elapsed >= 15000) {
                finsh = false;
            }
        } else if (NetworkStrings.equalsTrimmed(testEnv, "other") || NetworkStrings.equalsTrimmed(testEnv, "interior")) {
            if (elapsed >= 15000) {
                stopTest(context);
            }
        }
    }

    /**
     * Same formula, damping and normal-environment floor as updateUploadSpeed, applied to received
     * bytes counted from startBytes.
     */
    private void updateDownloadSpeed(CustomCircleProgressBar circleProgressB, Handler handler, String testEnv, long startBytes) {
        // 字节增量按计时毫秒数换算为速率
        downloadSpeed = elapsed1 > 0 ? (double) (TimeUtil.getRxBytes() - startBytes) / 131.072 / elapsed1 * 1.06f : 0;
        if (elapsed / 100 < 5) {
            downloadSpeed = downloadSpeed / (6 - (elapsed / 100));
        } else if (elapsed / 100 < 10) {
            downloadSpeed = downloadSpeed / (1 + 0.2 * (11 - (elapsed / 100)));
        }
        if (downloadSpeed < 0.5 && downloadSpeed > 0 && testEnv.equals("normal")) {
            downloadSpeed += 0.5;
        }
        if (circleProgressB == null && NetworkStrings.equalsTrimmed(testEnv, "drive")) {
            sendProgressMessage(handler, 388, String.valueOf(downloadSpeed), "drive");
        }
    }

    private void downloadLoop(String url, Context context) {
        // The timestamp is read once per thread, so each thread repeats the same URL for every
        // request.
        String downloadUrl = url + TimeUtil.getTimestamp();
        while (!finsh && !cancelled) {
            HttpRequestManager.getInstance(context).getRequest(downloadUrl, mCallback4);
        }
    }

    static void runDownloadTick(DownloadSpeedTester tester, Handler handler, String testEnv, CustomCircleProgressBar circleProgressB,
                                Context context) {
        tester.tickDownload(handler, testEnv, circleProgressB, context);
    }

    private void tickDownload(Handler handler, String testEnv, CustomCircleProgressBar circleProgressB, Context context) {
        if (stopped) {
            return;
        }
        if (handler == null && !NetworkStrings.equalsTrimmed(testEnv, "other")
                && !NetworkStrings.equalsTrimmed(testEnv, "interior")) {
            return;
        }
        if (elapsed == 0) {
            startTimer = TimeUtil.getRxBytes();
        }
        // Same tick-90 decision and restart as tickUpload, over the download speed and the
        // received-byte baseline.
        if (downloadSpeed > 20 && (elapsed / 100 == 90)) {
            if (circleProgressB != null) {
                circleProgressB.setCoefficients(5f);
            } else {
                elapsed1 = elapsed;
            }
        } else if ((downloadSpeed < 5 && (elapsed / 100 == 90)) || large) {
            elapsed1 = elapsed - 9000;
            if (!large) {
                startTimer = TimeUtil.getRxBytes();
            }
            large = true;
        } else {
            elapsed1 = elapsed;
        }
        updateDownloadSpeed(circleProgressB, handler, testEnv, startTimer);
        postProgress((float) downloadSpeed, circleProgressB, handler);
        updateDownloadProgress(context, circleProgressB, handler, testEnv);
        elapsed += 100;
    }

    private static void updateProgressText(CustomCircleProgressBar progressBar, float speed) {
        progressBar.setProgressText(speed);
        progressBar.invalidate();
    }

    /**
     * A message is sent only when handler is non-null, and it arrives 100 ms later with the speed
     * as text in obj.
     */
    private void sendProgressMessage(Handler handler, int what, String speedText, String testEnv) {
        if (handler == null && !NetworkStrings.equalsTrimmed(testEnv, "other")
                && !NetworkStrings.equalsTrimmed(testEnv, "interior")) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = speedText;
        if (handler != null) {
            handler.sendMessageDelayed(msg, 100L);
        }
    }

    /**
     * 停止测速
     */
    public void stop(Context context) {
        // Setting finsh makes the worker loops exit after their current request; unlike abort, a
        // tick already running still completes.
        finsh = true;
        cancelTimers();
        HttpRequestManager.getInstance(context).cancelAll();
    }

    /**
     * 取消定时任务
     */
    public void cancelTimers() {
        // Fields are cleared so that a later start creates a fresh Timer and tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
    }

    /**
     * 取消测速
     */
    public void abort(Context context) {
        // Also sets both stopped flags, so a tick already in flight returns before computing or
        // posting anything.
        finsh = true;
        uploadStopped = true;
        stopped = true;
        cancelTimers();
        HttpRequestManager.getInstance(context).cancelAll();
    }

    /**
     * 内置应用
     */
    public void stopTest(Context context) {
        // Same steps as stop; a tick calls it when the 15000 ms limit is reached.
        finsh = true;
        cancelTimers();
        HttpRequestManager.getInstance(context).cancelAll();
    }

    /**
     * 在进度条上显示速度
     *
     * @param speed       速度
     * @param progressBar 进度条
     * @param handler     消息发送handler
     */
    public void postProgress(final float speed, final CustomCircleProgressBar progressBar, final Handler handler) {
        // Both a Handler and a bar are needed; the text is updated on the Handler's thread.
        if (handler == null || progressBar == null) {
            return;
        }
        handler.post(() -> updateProgressText(progressBar, speed));
    }

    /**
     * 时延测速
     *
     * @param url 连接
     * @return RTT时延结果
     */
    public long measureLatency(String url, String testEnv) {
        // -1 is returned on cancellation or when the run counts as failed.
        long dealDelayResult = -1;
        finsh = false;
        cancelled = false;
        StringBuilder urlStrBuilder = new StringBuilder();
        // internal and interior use empty.php. Otherwise the last segment becomes /hello?r=0.;
        // with no slash, the builder holds only the timestamp.
        if (testEnv.equals("internal") || testEnv.equals("interior")) {
            urlStrBuilder.append(url).append("/empty.php?r=");
        } else {
            int lastIndex = url.lastIndexOf('/');
            if (lastIndex > -1) {
                urlStrBuilder.append(url, 0, url.lastIndexOf('/')).append("/hello?r=0.");
            }
        }
        urlStrBuilder.append(TimeUtil.getTimestamp());
        // 默认连接次数5次
        int dealConnectCount = 5;
        if ("Server Sorting".equals(testEnv)) {
            dealConnectCount = 2;
        }
        downloadTime = new long[dealConnectCount];
        boolean errorFlag = false;
        for (int i = 0; i < dealConnectCount; i++) {
            if (cancelled) {
                return -1L;
            }
            // The index is appended to the same builder, so with timestamp T the URLs are T0, T01,
            // T012 and so on, each one distinct.
            urlStrBuilder.append(i);
            measureConnectTime(urlStrBuilder.toString(), i);
            // The run fails if the first attempt fails or two attempts in a row fail; a single
            // later failure is allowed and stays -1.
            if (downloadTime[i] == -1 && (i == 0 || downloadTime[i - 1] == -1)) {
                errorFlag = true;
                break;
            }
            errorFlag = false;
        }
        if (!errorFlag) {
            long delayResult = 0;
            int count = 0;
            // Index 0 is left out and only positive times count, so {120, 40, 50, -1, 60} averages
            // 40, 50 and 60 to 50. With 2 attempts only index 1 is used; with no positive time the
            // result is 0.
            for (int i = 1; i < dealConnectCount; i++) {
                if (downloadTime[i] > 0) {
                    delayResult += downloadTime[i];
                    count++;
                }
            }
            if (count > 0) {
                delayResult /= count;
            }
            dealDelayResult = delayResult;
        }
        return dealDelayResult;
    }

    /**
     * 时延测试
     */
    // 获取每次连接时间
    private void measureConnectTime(final String urlStr, int index) {
        try {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setUseCaches(false);
            con.setInstanceFollowRedirects(false);
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            con.setDoInput(false);
            // Only connect() is timed, and with doInput false no response body is requested.
            long startConnectTime = System.currentTimeMillis();
            con.connect();
            long endConnectTime = System.currentTimeMillis();
            long connectTime = endConnectTime - startConnectTime;
            if ((index < downloadTime.length) && (index >= 0)) {
                downloadTime[index] = connectTime;
            }
        } catch (IOException e1) {
            logger.log("error", "dealConnectTime error");
            // A failed attempt is stored as -1 so measureLatency can detect failures in a row.
            if ((index < downloadTime.length) && (index >= 0)) {
                downloadTime[index] = -1;
            }
        } finally {
            // The connection is closed and the shared field cleared whether the attempt succeeded
            // or failed.
            if (con != null) {
                con.disconnect();
                con = null;
            }
        }
    }
}
