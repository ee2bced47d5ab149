/*
 * Measures latency, download throughput and upload throughput against an HTTP server, and shows
 * live readings on a velocimeter view through an Android Handler. pingDelay resets the shared
 * per-run flags, so it starts each test cycle. fileDownload streams a large image while a Timer
 * samples the device-wide TrafficStats receive counter every 33 ms. fileUpload or upload posts a
 * generated body in a loop while RecordUpThread samples the transmit counter every 33 ms and
 * GetSpeed turns that window into a speed each second. Both speeds drop the lowest 35% and highest
 * 5% of samples before averaging, and final values go to the handler as messages. stopTest sets
 * doStopCheck, which each test loop polls, and waits for isStopCheck.
 */
package com.huawei.acceptance.module.speed.manager;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.HttpRequestManager;
import unnamed.Callback4;
import unnamed.NetworkStrings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import com.huawei.acceptance.module.speed.manager.ExternalNetService;

/**
 * 类描述：外网速率测试服务类
 */
public class  ExternalNetService {
    /**
     * Replaces the file name of the server address for the download test; the x query takes a
     * random number so each request URL differs.
     */
    private static final String URL_RANDOM_JPG_2500 = "/random4000x4000.jpg?x=";
    /**
     * Replaces the file name of the server address for the latency probes in pingDelay.
     */
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";
    /**
     * Holds the current pingDelay probe connection; it is nulled after each probe.
     */
    private HttpURLConnection httpURLConnection = null;
    /**
     * Set by GetSpeed after its eleventh one-second run; ends the loops in fileUpload, upload and
     * RecordUpThread. Only pingDelay clears it.
     */
    private volatile boolean uploadStop = false;
    // True while no pingDelay, fileDownload or fileUpload is running, so a stop has nothing to
    // wait for.
    private volatile boolean isStopCheck = true;
    /**
     * Set by stopTest and cleared only by pingDelay, so after a stop every test returns at once
     * until pingDelay runs again.
     */
    private volatile boolean doStopCheck = false;

    /**
     * Runs GetSpeed once a second. RecordUpThread creates it, and GetSpeed, stopTest or a later
     * RecordUpThread shuts it down.
     */
    private ScheduledExecutorService executorService;
    /**
     * Tick counter shared by the download timer (33 ms ticks) and GetSpeed (1 s ticks);
     * createDownTask and fileUpload reset it.
     */
    private int downUpTime = 0;
    /**
     * Transmit-counter baseline for the value fileUpload returns.
     */
    private long upStartByte;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set on the first download read so the sampling timer is created once per run; cleared by
     * pingDelay.
     */
    private boolean isFirstDown = false;
    /**
     * Receive counter at the previous tick; the difference gives the bytes of one 33 ms tick.
     */
    private long lastByte;
    /**
     * Per-tick received byte counts for the current download run.
     */
    private List<Long> eachDown = new ArrayList<>(400);
    /**
     * Speeds of the 20 sample groups, refilled on each tick once 9 s have passed.
     */
    private List<Double> eachGroupSpeedList = new ArrayList<>(16);
    /**
     * Receive counter at the first timer tick, 2 s after the first data arrived.
     */
    private long downStartByte;
    // 下载是否超时
    private boolean downStopFlag;
    /**
     * Marks that upload sampling has started, so RecordUpThread is launched once per run; cleared
     * by pingDelay.
     */
    private volatile boolean isFirstUp = false;
    /**
     * Shared by both tests: the first download read sets it, and so does the start of
     * RecordUpThread. Both return formulas measure elapsed time from it.
     */
    private long startTime;
    /**
     * Rolling window of at most 330 per-33 ms transmit deltas; RecordUpThread appends and GetSpeed
     * reads, so the list is wrapped as synchronized.
     */
    private List<Long> everyUpList = Collections.synchronizedList(new ArrayList<Long>(400));

    /**
     * @param downloadAddress downloadAddress
     * @return 返回类型：long
     */
    public long pingDelay(String downloadAddress){
        // Clears every per-run flag and the upload window. fileDownload and fileUpload do not
        // reset these, so pingDelay must run first in each cycle.
        isFirstDown = false;
        isFirstUp = false;
        downStopFlag = false;
        uploadStop = false;
        isStopCheck = false;
        doStopCheck = false;
        everyUpList.clear();
        long delay = 0;
        try {
            // Keeps downloadAddress up to its last '/' and appends the probe path, e.g.
            // "a/b/upload.php" becomes "a/b/latency.txt?x=<9 digits>". With no '/', substring(0,
            // -1) throws an IndexOutOfBoundsException, which is caught below and gives -1.
            String delayAddress = downloadAddress.substring(0, downloadAddress.lastIndexOf('/')) + URL_LATENCY_TXT + random();
            // Four probes (i = 1..4), which the later divide by 4 relies on.
            for (int i = 1; i < 5; i++) {
                // A stop request between probes returns -1; the finally block still sets
                // isStopCheck.
                if(doStopCheck){
                    return -1;
                }
                // Appends another random number each round, so each probe uses a different URL
                // from the one before.
                delayAddress = delayAddress + random();
                URL con = new URL(delayAddress);
                httpURLConnection = (HttpURLConnection) con.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setConnectTimeout(2000);
                // No body is read; only connection setup is timed.
                httpURLConnection.setDoInput(false);
                // Only connect() is timed. Hitting the 2 s connect timeout raises an IOException,
                // which makes the result -1.
                long beforeTime = System.currentTimeMillis();
                httpURLConnection.connect();
                long afterTime = System.currentTimeMillis();
                long diffTime = afterTime - beforeTime;
                httpURLConnection.disconnect();
                httpURLConnection = null;
                delay += diffTime;

            }
            // Integer mean of the four times, e.g. 40+50+45+46 = 181 gives 45 ms.
            delay = delay / 4;
        } catch (MalformedURLException e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } catch (ProtocolException e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } catch (IllegalArgumentException e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } catch (OutOfMemoryError e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } catch (IllegalStateException e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } catch (NoSuchElementException e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } catch (NullPointerException e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } catch (IndexOutOfBoundsException e) {
            FileLogger.getInstance().log("debug", "e");
            delay = -1;
        } finally {
            // Marks the run as ended, so a stop, now or later, can report completion.
            isStopCheck = true;
        }
        return delay;
    }

    /**
     * @param downloadAddress downloadAddress
     * @param velocimeter velocimeter
     * @param mHandler mHandler
     * @return 返回类型：double
     */
    public double fileDownload(String downloadAddress, final NewVelocimeterView velocimeter, final Handler mHandler) {
        // Streams the image until the timer sets downStopFlag or a stop is requested. The result
        // is in Mbit/s, taken from device receive counters; any caught failure gives -1.
        HttpURLConnection downloadConn = null;
        InputStreamReader streamReader = null;
        BufferedInputStream bufferInputStream = null;
        BufferedReader downloadIn = null;
        // Marks a run in progress so stopTest waits for this method's finally block.
        isStopCheck = false;
        try {
            // Builds the URL the same way pingDelay does, using the random4000x4000.jpg path.
            String startAddress = downloadAddress.substring(0, downloadAddress.lastIndexOf('/')) + URL_RANDOM_JPG_2500 + random();
            URL con = new URL(startAddress);
            downloadConn = (HttpURLConnection) con.openConnection();
            if (downloadConn == null) {
                return -1;
            }
            downloadConn.setRequestMethod("GET");
            downloadConn.setConnectTimeout(2000);
            downloadConn.setUseCaches(false);
            // 10 KiB read buffer; its content is thrown away, because only the byte flow is
            // measured.
            char[] buffer = new char[10 * 1024];
            int rsz = 0;
            // The outer loop makes a new reader from getInputStream after each end of stream, so
            // reading goes on until a flag is set.
            while (true) {
                if (downStopFlag || doStopCheck) {
                    break;
                }
                bufferInputStream = new BufferedInputStream(downloadConn.getInputStream(),
                        10 * 1024);
                streamReader = new InputStreamReader((bufferInputStream));
                downloadIn = new BufferedReader(streamReader);
                rsz = downloadIn.read(buffer);
                while ((rsz != -1) && !downStopFlag && !doStopCheck) {
                    // The first read starts the clock and the sampling timer. This happens once
                    // per run because only pingDelay clears isFirstDown.
                    if (!isFirstDown) {
                        isFirstDown = true;
                        startTime = SystemClock.uptimeMillis();
                        createDownTask(velocimeter, mHandler);
                    }
                    rsz = downloadIn.read(buffer);
                }
            }
        } catch (MalformedURLException e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } catch (ProtocolException e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } catch (IllegalArgumentException e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } catch (OutOfMemoryError e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } catch (IllegalStateException e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } catch (NoSuchElementException e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } catch (NullPointerException e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } catch (IndexOutOfBoundsException e) {
            FileLogger.getInstance().log("debug", "SocketException");
            return -1;
        } finally {
            if (downloadConn != null) {
                downloadConn.disconnect();
            }
            FileUtils2.closeQuietly(downloadIn);
            FileUtils2.closeQuietly(streamReader);
            FileUtils2.closeQuietly(bufferInputStream);
            isStopCheck = true;
        }
        // Whole KiB / 1024 gives MiB, and ×8 gives Mbit, over the seconds since startTime less the
        // timer's 2 s delay, which matches downStartByte. E.g. 25600 KiB in 12000 ms:
        // 25×8×1000/(12000−2000) = 20 Mbit/s.
        return MathUtils.longToDouble((getNetworkDownBytes()-downStartByte)/1024) / 1024 * 8 *
                (1000.0 / (SystemClock.uptimeMillis() - startTime - 2000));
    }

    /**
     * @param velocimeter velocimeter
     * @param handler handler
     * @return 返回类型：void
     */
    private void createDownTask(final NewVelocimeterView velocimeter, final Handler handler) {
        // Resets the samples and tick count before the new timer is scheduled.
        eachDown.clear();
        downUpTime = 0;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The first tick, 2 s after the first data, takes the baseline, so the ramp-up is
                // left out of every speed.
                if (downUpTime==0){
                    downStartByte = getNetworkDownBytes();
                    lastByte = downStartByte;
                }
                 downUpTime++;
                if (handler != null) {
                    // Bytes received during the last 33 ms tick, counted across all traffic on the
                    // device.
                    final long average = getNetworkDownBytes() - lastByte;
                    lastByte = getNetworkDownBytes();
                    eachDown.add(average);
                    float newSpeed = 0;
                    long nowTime = SystemClock.uptimeMillis() - startTime;
                    // From 9 s after the first data (about 7 s of samples) a trimmed group mean is
                    // used; before that, a cumulative average since the baseline.
                    if (nowTime >= 9000) {
                        // 分20组计算速率，去掉最低35%和最高5%后取平均
                        int eachSize = eachDown.size();
                        // Samples per group. E.g. 210 samples give 10 per group, and the 20 groups
                        // cover the first 200, so any remainder is left out.
                        int eachLenght =  eachSize/20;
                        eachGroupSpeedList.clear();
                        for (int m = 0; m < 20; m++) {
                            long eachGroup = 0;
                            for (int i = m*eachLenght; (i < (m+1)*eachLenght) && (i <eachSize); i++) {
                                eachGroup = eachGroup + eachDown.get(i);
                            }
                            if (eachLenght <= 0){
                                eachLenght =1;
                            }
                            // Integer steps bytes/1024×1000/1024×8, then a divide by 33 ms ×
                            // samples, give Mbit/s. E.g. 1,351,680 bytes in 10 ticks: 1320 →
                            // 1,320,000 → 1289 → 10312, and 10312/330 ≈ 31.25.
                            double speed = MathUtils.divideWithScale(MathUtils.longToDouble(eachGroup/1024*1000/1024*8), 33*eachLenght, 2);
                            eachGroupSpeedList.add(speed);
                        }
                        Collections.sort(eachGroupSpeedList);
                        int groupSize = eachGroupSpeedList.size();
                        // With 20 groups this drops the 7 slowest and the 1 fastest, then averages
                        // the middle 12 (indices 7..18).
                        int groupSizeLine = MathUtils.ceilToInt(groupSize * 0.35f);
                        int groupSizeHighline = MathUtils.truncateToInt(groupSize * 0.05f);

                        // Narrows both trims by one when they would cover the whole list; with 20
                        // groups this does not occur.
                        if (groupSizeLine+groupSizeHighline >= eachGroupSpeedList.size()) {
                            groupSizeLine -= 1;
                            groupSizeHighline -= 1;
                        }
                        double groupSistance = 0;
                        for (int i = groupSizeLine; i < groupSize - groupSizeHighline; i++) {
                            groupSistance = groupSistance + eachGroupSpeedList.get(i);
                        }
                        double resultSpeed = MathUtils.divideWithScale(groupSistance, (groupSize-groupSizeHighline)-groupSizeLine,2);
                        newSpeed = MathUtils.toFloat(resultSpeed);
                    } else {
                        double speed = MathUtils.longToDouble((getNetworkDownBytes()-downStartByte)/1024)/1024*8*(1000.0/nowTime);
                        newSpeed =MathUtils.toFloat(speed);
                    }
                    final float speed = newSpeed;
                    // Posts to the view on every 15th tick (about every 0.5 s), on the handler's
                    // thread.
                    if (downUpTime % 15 == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                velocimeter.setValue(speed, true);
                                velocimeter.invalidate();
                            }
                        });
                    }
                    // At tick 303, about 303×33 ≈ 10 s after the baseline, the timer cancels
                    // itself, ends the read loop and sends message 388 with the last speed.
                    if (downUpTime + 1 > 303) {
                        downStopFlag = true;
                        stopTask();
                        sendHandleMessage(handler, 388, String.valueOf(speed));
                    }
                }
            }
        };
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 2000, 33);
        }
    }

    /**
     * @return 返回类型：void
     */
    private void stopTask() {
        // Called both from the timer's own run and from stopTest; cancelling also stops later
        // ticks.
        eachDown.clear();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * @param  handler handler
     * @return 返回类型：void
     */
    private void sendHandleMessage(Handler handler, int what, String speed ) {
        if(handler!=null){
            // Carries the speed text as obj, delivered 1 s later.
            Message msg = new Message();
            msg.what = what;
            msg.obj = speed;
            handler.sendMessageDelayed(msg,1000);
        }
    }

    /**
     * @return 返回类型：String
     */
    public static String generateDataForUpload() {
        // 80659 copies of 26 ASCII letters make 2,097,134 chars, about 2 MiB once encoded as
        // UTF-8.
        int size = 80659;
        String longStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < size; i++) {
            stringBuffer.append(longStr);
        }
        return stringBuffer.toString();
    }

    /**
     * @param downloadAddress downloadAddress
     * @param velocimeter velocimeter
     * @param mHandler mHandler
     * @return 返回类型：double
     */
    public double fileUpload(String downloadAddress, NewVelocimeterView velocimeter, Handler mHandler) {
        // Posts the generated body over and over to downloadAddress itself, until GetSpeed sets
        // uploadStop or a stop is requested. The result is in Mbit/s from device transmit
        // counters; an IOException gives -1.
        String sentStr = null;
        OutputStream outputStream = null;
        BufferedWriter bufferedWriter = null;
        BufferedReader br = null;
        InputStream is = null;
        InputStreamReader isr = null;
        OutputStreamWriter outputStreamWriter = null;
        HttpURLConnection autoDiscoverConn = null;
        Log.e("lq", "upload start  ...... ");
        upStartByte = getNetworkUploadBytes();
        // GetSpeed counts up from this value and reports after more than 10 runs.
        downUpTime = 0;
        isStopCheck = false;
        try {
            URL url = new URL(downloadAddress);
            sentStr = generateDataForUpload();
            while (!uploadStop && !doStopCheck) {
                Log.e("lq", "while (!uploadStop && !doStopCheck)  ...... ");
                // Closes the previous reply reader and connection before a new one is opened.
                FileUtils2.closeQuietly(br);
                if (autoDiscoverConn != null) {
                    autoDiscoverConn.disconnect();
                }
                autoDiscoverConn = (HttpURLConnection) url.openConnection();
                if (autoDiscoverConn == null) {
                    return -1;
                }
                autoDiscoverConn.setRequestMethod("POST");
                // 2 s read and connect timeouts; exceeding them throws an IOException and gives
                // -1.
                autoDiscoverConn.setReadTimeout(2000);
                autoDiscoverConn.setConnectTimeout(2000);
                autoDiscoverConn.setDoInput(true);
                autoDiscoverConn.setDoOutput(true);
                outputStream = autoDiscoverConn.getOutputStream();
                outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8"); // 分装
                bufferedWriter = new BufferedWriter(outputStreamWriter); // 流嵌套
                bufferedWriter.write(sentStr);
                bufferedWriter.flush();
                bufferedWriter.close();
                autoDiscoverConn.connect();
                // Sampling starts after the first body has been written, once per run.
                if(!isFirstUp){
                    Log.e("lq", "isFirstUp  ...... ");
                    isFirstUp = true;
                    Thread thread = new Thread(new RecordUpThread(velocimeter, mHandler));
                    thread.start();
                }
                is = new BufferedInputStream(autoDiscoverConn.getInputStream());
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                Log.e("lq", "upload end  ...... ");
            }

        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "Exception");
            return -1;
        } catch (IllegalArgumentException e) {
            // Unlike an IOException, this path falls through and still computes a speed.
            FileLogger.getInstance().log("debug", "SocketException");
        } finally {
            FileUtils2.closeQuietly(br);
            FileUtils2.closeQuietly(isr);
            FileUtils2.closeQuietly(is);
            FileUtils2.closeQuietly(outputStream);
            FileUtils2.closeQuietly(outputStreamWriter);
            FileUtils2.closeQuietly(bufferedWriter);

            if (autoDiscoverConn != null) {
                autoDiscoverConn.disconnect();
            }
            isStopCheck = true;
        }
        // Same units as fileDownload, timed from the startTime set by RecordUpThread with no 2 s
        // offset. E.g. 12 MiB in 8000 ms gives 12×8×1000/8000 = 12 Mbit/s.
        return MathUtils.longToDouble((getNetworkUploadBytes()-upStartByte)/1024) / 1024 * 8 *
                (1000.0 / (SystemClock.uptimeMillis() - startTime));
    }

    /**
     * 获取下载字节数总和
     * @return 字节数
     */
    public static long getNetworkDownBytes () {
        // Device-wide bytes received since boot on all interfaces; TrafficStats returns
        // UNSUPPORTED (-1) where counters are absent.
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * 获取上传字节数总和
     * @return 字节数
     */
    public static long getNetworkUploadBytes() {
        // Device-wide bytes sent since boot; the same UNSUPPORTED case applies.
        return TrafficStats.getTotalTxBytes();
    }

    private int random() {
        // nextInt gives 0..99999998, so the result is always 9 digits, from 111111111 to
        // 211111109.
        return new SecureRandom().nextInt(99999999) + 111111111;
    }

    /**
     * 停止网络检测
     * @param stopNetCheck 停止完成回掉
     */
    public void stopTest(final StopNetCheck stopNetCheck){
        // Stops the upload sampler at once. A separate thread then raises the stop request,
        // cancels the download timer and polls every 50 ms. The callback fires once no pingDelay,
        // fileDownload or fileUpload is running: at once if none is, else after its finally block
        // sets isStopCheck.
        if(executorService != null && !executorService.isShutdown()){
            executorService.shutdown();
        }
        // A new single-thread executor on each call; the shutdown below lets the submitted task
        // finish and then ends the thread.
        ExecutorService stopExecutor = Executors.newSingleThreadExecutor();
        stopExecutor.submit(new Runnable() {
            @Override
            public void run() {
                doStopCheck = true;
                stopTask();
                try {
                    Object object = new Object();
                    // wait(50) on a local monitor acts only as a 50 ms sleep; isStopCheck is
                    // volatile, so the change made by the test thread is seen.
                    while (!isStopCheck){
                        synchronized (object){
                            object.wait(50);
                        }
                    }
                    // Runs on the executor thread, not the main thread, and always passes true.
                    // upload never sets isStopCheck, so it is not waited for.
                    stopNetCheck.isStopFinish(isStopCheck);
                } catch (InterruptedException e) {
                    // An interrupt ends the polling without calling the callback.
                    FileLogger.getInstance().log("debug", "InterruptedException");
                }
            }
        });
        stopExecutor.shutdown();

    }

    /**
     * 网络检测停止完成回掉
     */
    public interface StopNetCheck{
        /**
         * Called with true once no test method is still running.
         */
        void isStopFinish(boolean isStopFinish);
    }

    /**
     * Runs once a second on executorService and turns the transmit window into a trimmed-mean
     * speed.
     */
    private class GetSpeed implements Runnable {

        private NewVelocimeterView velocimeter;
        private Handler handler;

        public GetSpeed(NewVelocimeterView velocimeter, Handler handler) {
            this.velocimeter = velocimeter;
            this.handler = handler;
        }

        @Override
        public synchronized void run() {
            // Counts one-second runs, even while the window is empty.
            downUpTime++;
            if (handler != null && !everyUpList.isEmpty()) {
                final List<Long> tempList = new ArrayList<>(16);
                // Copies the window so sorting does not disturb the list RecordUpThread keeps
                // appending to.
                tempList.addAll(everyUpList);
                if (tempList != null && !tempList.isEmpty()){
                    Collections.sort(tempList);
                    int size = tempList.size();
                    long sistance = 0;
                    // groupSizeHighline is an end index here. With 330 samples: ceil(115.5) = 116
                    // and 330 − 16 = 314; since 116 + 314 ≥ 330 both drop by one, so indices
                    // 115..312 (198 samples) are summed.
                    int groupSizeLine = MathUtils.ceilToInt(size * 0.35);
                    int groupSizeHighline = size - MathUtils.truncateToInt(size * 0.05);
                    if (groupSizeLine + groupSizeHighline >= size){
                        groupSizeLine -= 1;
                        groupSizeHighline -= 1;
                    }
                    for (int i = groupSizeLine; i < groupSizeHighline; i++) {
                        sistance = sistance + tempList.get(i);
                    }
                    // Same units as the download groups. E.g. 6,488,064 bytes over 198 samples:
                    // 6336 → 6,336,000 → 6187 → 49496, and 49496/(33×198) ≈ 7.58 Mbit/s.
                    final double speed = MathUtils.divideWithScale(MathUtils.longToDouble(sistance / 1024 * 1000 / 1024 * 8), 33 * (groupSizeHighline - groupSizeLine), 2);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            velocimeter.setValue(MathUtils.toFloat(speed), true);
                            velocimeter.invalidate();
                        }
                    });
                    // On the eleventh run this ends the upload loops, sends message 288 with the
                    // speed to two decimals, stops its own executor and clears the window.
                    if (downUpTime > 10) {
                        uploadStop = true;
                        String formatLevel = MathUtils.formatNumber(speed, "0.00");
                        sendHandleMessage(handler, 288, formatLevel);
                        if (executorService != null && !executorService.isShutdown()) {
                            executorService.shutdown();
                        }
                        everyUpList.clear();
                    }
                }
            }
        }
    }

    /**
     * Samples the transmit counter every 33 ms until the upload ends, and starts the once-a-second
     * GetSpeed schedule.
     */
    private class RecordUpThread implements Runnable{
        private NewVelocimeterView velocimeter;
        private Handler handler;

        public RecordUpThread(NewVelocimeterView velocimeter, Handler handler) {
            this.velocimeter = velocimeter;
            this.handler = handler;
        }

        @Override
        public void run() {
            long startSize = getNetworkUploadBytes();
            // Sets the start time that fileUpload's return value is measured from.
            startTime = SystemClock.uptimeMillis();
            // Replaces any earlier executor so only one GetSpeed schedule runs.
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdown();
            }
            executorService = Executors.newScheduledThreadPool(1);
            // First run 1 s after start, then once a second.
            executorService.scheduleAtFixedRate(new GetSpeed(velocimeter, handler),1,1, TimeUnit.SECONDS);
            while (!uploadStop && !doStopCheck) {
                try {
                    // The 33 ms pace matches the 33 ms per sample that GetSpeed divides by.
                    Thread.sleep(33);
                } catch (InterruptedException e) {
                    FileLogger.getInstance().log("debug", "Download InterruptedException");
                }
                long tempSize = getNetworkUploadBytes();
                everyUpList.add(tempSize-startSize);
                // Caps the window at 330 samples (about 11 s), dropping the oldest first.
                if (everyUpList.size() > 330) {
                    everyUpList.remove(0);
                }
                startSize = tempSize;
            }
        }
    }




    /**
     * @param httpRequestManager httpRequestManager
     * @param uploadAddress uploadAddress
     * @param velocimeter velocimeter
     * @param mHandler mHandler
     * @return 返回类型：void
     */
    public void upload(HttpRequestManager httpRequestManager, String uploadAddress, NewVelocimeterView velocimeter, Handler mHandler) {
        // Upload variant that sends through HttpRequestManager. It sets upStartByte but returns
        // nothing, and throughput is read only from TrafficStats.
        upStartByte = getNetworkUploadBytes();
        String sendData = ExternalNetService.generateDataForUpload();
        // isFirstUp is set by the first caller, so the sampler starts once per run. pingDelay
        // clears it. RecordUpThread sets startTime and schedules GetSpeed itself.
        if (!isFirstUp) {
            isFirstUp = true;
            new Thread(new RecordUpThread(velocimeter, mHandler)).start();
        }
        // The 2 MiB body is sent as the form field "send".
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("send", sendData);
        // Issues post requests until GetSpeed sets uploadStop or a stop is requested; both
        // callbacks discard their results.
        while (!uploadStop && !doStopCheck) {
            httpRequestManager.postRequest(paramsMap, uploadAddress, new Callback4() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        }
    }


}
