/*
 * Measures round-trip connect latency and download and upload throughput for a speed gauge.
 * pingDelay times four HTTP connects and averages them. fileDownload and fileUpload each start
 * four worker threads that keep sending requests through SpeedHttpRequestManager, while a Timer
 * reads the device byte counters every 33 ms. Each timer task groups these samples into 15-tick
 * windows, trims outliers, turns the remaining bytes into Mbit/s and blends the result with the
 * running estimate aimSpeed before posting it to the NewVelocimeterView through the Handler.
 * Workers, timer thread and stopTest share the stop flags and measurement fields, so a download
 * and an upload running together on one instance would overwrite each other's state.
 */
package com.huawei.acceptance.util.speedutil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import com.huawei.acceptance.util.netutil.ICallBack;
import com.huawei.acceptance.util.netutil.NetListenerUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 仪表盘测速
 *
 */
public class OKHttpService {


    /**
     * Path and query prefix for latency probes, appended to the directory part of the server URL
     * and followed by a random value from NetListenerUtil.
     */
    private static final String URL_LATENCY_TXT = "/latency.txt?x=";

    /**
     * Path and query prefix of the image the download workers fetch over and over, joined to the
     * directory part of the server URL plus a random value.
     */
    private static final String URL_RANDOM_JPG_2500 = "/random4000x4000.jpg?x=";

    /**
     * Timer that drives the 33 ms sampling task of the current test; stopTask sets it to null, so
     * each later test creates a new one.
     */
    private Timer mTimer;

    /**
     * Sampling task scheduled on mTimer; stopTask cancels and clears it together with the timer.
     */
    private TimerTask mTimerTask;

    /**
     * Byte-counter reading from the previous tick; each tick's traffic is the current reading
     * minus this value.
     */
    private long lastByte;

    /**
     * Byte-counter reading captured on the first tick of a test, and also once in fileUpload
     * before the workers start.
     */
    private long sartByte;

    /**
     * Running speed estimate in Mbit/s, shown on the gauge and sent as the final result. A value
     * of 0 means no estimate yet, and the sparse-traffic branches check for it before seeding the
     * estimate.
     */
    private float aimSpeed = 0;

    /**
     * Number of pending low readings, either 0 or 1. One window below a third of aimSpeed is held
     * as a candidate; a second such window triggers the choice between the two candidates.
     */
    private int lessHalfTime = 0;

    /**
     * Spreads of the held low-reading windows, at the same indexes as speedList.
     */
    private List<Float> diffList = new ArrayList<>(16);

    /**
     * Speeds of the held low-reading windows, at the same indexes as diffList; both lists are
     * cleared once a candidate is adopted.
     */
    private List<Float> speedList = new ArrayList<>(16);

    /**
     * Becomes true once a full window has seeded aimSpeed. createUpTask resets it; createDownTask
     * keeps the previous value.
     */
    private boolean isStable = false;

    /**
     * Latest full-window speed in Mbit/s; the download and upload tasks both write it.
     */
    private float downLoadSpeed = 0;

    /**
     * Smallest max-minus-min spread among the adopted full windows. A later full window changes
     * aimSpeed only when its spread is smaller, so this value never rises during a test.
     * fileUpload resets it; createDownTask does not.
     */
    private float minDiffrence = Float.MAX_VALUE;

    /**
     * Count of samples at or below 2841 bytes in the current window; reset after each window is
     * processed.
     */
    private int tempZeroCount = 0;

    /**
     * Number of samples kept in a full window after three are cut from each end (9 for a 15-sample
     * window). It is multiplied by 33 ms to give the window's time.
     */
    private int byteLength = 0;

    /**
     * Connection used by the current pingDelay probe; set back to null after each disconnect.
     */
    private HttpURLConnection httpURLConnection = null;

    /**
     * Stop flag polled by the worker loops. It is volatile because the timer thread and the
     * caller's thread write it. The timer sets it at the end of a test that has a gauge, and
     * stopTest sets it on demand.
     */
    private volatile boolean isDoStopCheck = false;

    /**
     * Set only by stopTest. It makes pingDelay return -1 and ends the worker loops even after the
     * timer has cleared isDoStopCheck.
     */
    private volatile boolean isForcedStop = false;

    /**
     * Byte sum of the kept samples in a full window. The full-window branch adds to it in place,
     * so it is zeroed at the end of that branch.
     */
    private long totalByte = 0;

    /**
     * Tick counter of the current timer task, incremented once per 33 ms tick. Windows are
     * processed at multiples of 15 below 303, and tick 303 ends the test.
     */
    private int downUpTime = 0;

    //临时保存数据
    private List<Long> tempSaveList = Collections.synchronizedList(new ArrayList<Long>(16));

    /**
     * 发送 handle 消息
     *
     * @param mHandler mHandler
     * @param what     消息类型
     */
    private void sendHandleMessage(Handler mHandler, int what, String text) {
        // A null handler is ignored. The message carries the type in what and the speed text in
        // obj, and is delivered one second later instead of immediately.
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = text;
            mHandler.sendMessageDelayed(msg, 1 * 1000);
        }
    }

    /**
     * ping 延迟计算
     *
     * @param url 服务器地址
     * @return 返回网络 延迟数据
     */
    public long pingDelay(String url) {
        // Adds up the connect time of four probes and returns their integer average in
        // milliseconds, or -1 when a probe fails or the test is stopped. Example: connects of 40,
        // 52, 38 and 50 ms sum to 180, which gives 45.
        long responseTime = 0;
        // Both flags are cleared so that a stop from an earlier test does not end this one. A
        // stopTest during the loop is noticed at the start of the next round.
        isDoStopCheck = false;
        isForcedStop = false;
        // The base is everything before the last '/' of url, so url must contain a '/'. Without
        // one, substring throws an exception that neither catch below handles.
        try {
            //刷去多次延迟之后取平均数据
            String tempHeadUrl = url.substring(0, url.lastIndexOf('/')) + URL_LATENCY_TXT + NetListenerUtil.random();
            // Runs four rounds, i from 1 to 4, which matches the divisor of 4 after the loop.
            for (int i = 1; i < 5; i++) {
                if (isForcedStop) {
                    // 当用户手动结束, 返回负值
                    responseTime = -1;
                    return responseTime;
                }
                // Another random value is appended each round, so each probe requests a different
                // and longer URL.
                tempHeadUrl = tempHeadUrl + NetListenerUtil.random();
                URL tempUrl = new URL(tempHeadUrl);
                // Only connection setup is timed. Input is disabled and no response is read, so
                // each round measures connect time, with a 2 second limit.
                httpURLConnection = (HttpURLConnection) tempUrl.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setConnectTimeout(2 * 1000);//设置连接时间（毫秒）
                httpURLConnection.setDoInput(false);
                // 开始毫秒计算
                long beforeTime = System.currentTimeMillis();
                // connect throws IOException on a timeout or refusal. That skips the remaining
                // rounds and the method returns -1.
                httpURLConnection.connect();
                // 完成时间差
                long diffTime = System.currentTimeMillis() - beforeTime;
                // 释放资源
                httpURLConnection.disconnect();
                httpURLConnection = null;
                responseTime = responseTime + diffTime;
            }
            // Integer division truncates the result; this line runs only when all four rounds
            // succeed.
            responseTime = responseTime / 4;
        } catch (MalformedURLException e) {
            AcceptanceLogger.getInstence().log("debug", "ExtraNetService", "e");
            responseTime = -1;
        } catch (IOException e) {
            responseTime = -1;
            AcceptanceLogger.getInstence().log("debug", "IOException", "e");
        } finally {
            // 当用户手动结束, 返回负值
            if (isForcedStop) {
                // Runs after every exit from the try block, including the early return, so a stop
                // that arrives during the last connect still replaces the average with -1.
                responseTime = -1;
            }
        }
        return responseTime;
    }

    /**
     * 下载测试
     * 启动下载的 多个线程
     *
     * @param url      下载的URL
     * @param mHandler Handler
     */
    public void fileDownload(final Context context, final String url, final NewVelocimeterView velocimeterView,
                             final Handler mHandler) {
        // Clears both stop flags, starts four worker threads, then starts the sampling timer. The
        // workers only generate traffic; the speed comes from the device byte counters that the
        // timer reads.
        isDoStopCheck = false;
        isForcedStop = false;
        int tempCounts = 4;
        for (int i = 0; i < tempCounts; i++) {
            fileDownLoadThread(context, url);
        }
        createDownTask(context, velocimeterView, mHandler);

    }

    /**
     * 文件下载 线程
     *
     * @param url 下载的URL路径
     */
    private void fileDownLoadThread(final Context context, final String url) {
        // The thread object is not kept; the thread ends when its loop next sees a stop flag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each worker builds its URL once, so all of its requests share the same random
                // query. It keeps calling getRequest until either stop flag is set, and results go
                // to the empty iCallBack.
                String tempAddress = url.substring(0, url.lastIndexOf('/')) + URL_RANDOM_JPG_2500 + NetListenerUtil
                        .random();
                // 当没有关闭 和 手动关闭时, 使其一直走
                while (!isDoStopCheck && !isForcedStop) {
                    SpeedHttpRequestManager.getInstance(context).getRequest(tempAddress, iCallBack);
                }
            }
        })
                .start();
    }

    /**
     * 实时的下载速度
     *
     * @param context context
     * @param mHandler Handler
     */
    private void createDownTask(final Context context, final NewVelocimeterView velocimeterView,
                                final Handler mHandler) {
        // Starts from an empty sample list and zeroed counters. aimSpeed, isStable, minDiffrence,
        // lessHalfTime and the candidate lists keep whatever the previous test left.
        tempSaveList = new ArrayList<>(16);
        tempZeroCount = 0;
        downUpTime = 0;
        // Window size in ticks: 15 ticks of 33 ms is about half a second of samples per estimate.
        final int totalLength = 15;
        mTimer = new Timer();
        // Runs on the Timer's own thread. Gauge updates are posted to mHandler, so setValue and
        // invalidate run on the handler's thread, each with a value captured when it was posted.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // On the first tick lastByte is set to the current reading, so that tick's sample
                // is close to zero and usually counts as near-zero.
                if (downUpTime == 0) {
                    sartByte = NetListenerUtil.getNetworkDownBytes();
                    lastByte = sartByte;
                }
                downUpTime += 1;
                // With a null handler a tick only advances the counter. No sample, update or stop
                // check happens, so the timer runs until stopTest.
                if (mHandler != null) {
                    Long diffByte = NetListenerUtil.getNetworkDownBytes() - lastByte;
                    // Per-tick speed in Mbit/s: bytes are cut down to whole KiB, divided by 1024
                    // to give MiB, multiplied by 8 for megabits, then by 1000/33 ticks per second.
                    // Example: 131072 bytes → 128 KiB → 0.125 MiB → 1 Mbit → about 30.3 Mbit/s.
                    final float logSpeed = MathUtils.toFloat(MathUtils.longToDouble(diffByte / 1024) / 1024 * 8
                            * 30.303030303030305);
                    Log.e("sym", "Down Speed :" + logSpeed);
                    if (velocimeterView == null) {
                        // Without a gauge the caller receives each tick's raw speed as message
                        // 388, each one delayed by a second.
                        sendHandleMessage(mHandler, 388, String.valueOf(logSpeed));
                    }
                    // 下载速度桢临时值
                    lastByte = NetListenerUtil.getNetworkDownBytes();
                    //对数据进行处理
                    if (diffByte <= 2841) {
                        // Samples of at most 2841 bytes count as near-zero. After sorting they sit
                        // at the start of the list, so tempZeroCount is also the index of the
                        // first real sample.
                        tempZeroCount++;
                    }
                    tempSaveList.add(diffByte);
                    // 每 15 桢处理一次
                    if (downUpTime % totalLength == 0 && downUpTime < 303) {
                        // Windows close at ticks 15, 30, … 300. Sorting in ascending order lets
                        // the trimming drop both ends by index. The branches below depend on the
                        // number of real samples, totalCount - tempZeroCount.
                        Collections.sort(tempSaveList);
                        int totalCount = tempSaveList.size();
                        float temp;
                        //极端值较多
                        if ((totalCount - tempZeroCount) <= 5) {
                            // Five or fewer real samples. When all are near-zero, the shown value
                            // is halved toward 0 and aimSpeed is left unchanged.
                            if (tempZeroCount == totalCount) {
                                final float tempSpeed = (0 + aimSpeed) / 2;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                            } else if (tempZeroCount == totalCount - 1) {
                                // One real sample: it is the last element after sorting and is
                                // converted at 1000/33 per second like the per-tick speed. The
                                // gauge shows its mean with aimSpeed, and aimSpeed is seeded only
                                // while it is still 0.
                                temp = MathUtils.toFloat(MathUtils.longToDouble(tempSaveList.get(totalCount - 1) /
                                        1024) / 1024 * 8 * 30.303030303030305);

                                final float tempSpeedValue = (aimSpeed + temp) / 2;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeedValue, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = tempSpeedValue;
                                }
                            } else if (tempZeroCount == totalCount - 2) {
                                // Two real samples: the top two elements over 66 ms, so the factor
                                // is 1000/66 ≈ 15.15. Example: 65536 + 65536 bytes → 128 KiB →
                                // 0.125 MiB → 1 Mbit → about 15.2 Mbit/s.
                                temp = MathUtils.toFloat(MathUtils.longToDouble((tempSaveList.get(totalCount - 1) +
                                        tempSaveList.get(totalCount - 2)) / 1024) / 1024 * 8 * 15.151515151515152);
                                final float tempSpeed = (aimSpeed + temp) / 2;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                                if (Math.abs(aimSpeed - 0) < 1e-8) {
                                    aimSpeed = tempSpeed;
                                }
                            } else {
                                // Three to five real samples: the smallest and the largest are
                                // dropped, and the rest are timed at 33 ms each. Example: 15
                                // samples with 11 near-zero leaves indices 11 to 14; indices 12
                                // and 13 are summed over (15 - 11 - 2) × 33 = 66 ms.
                                float totlaByte = 0;
                                for (int i = tempZeroCount + 1; i < totalCount - 1; i++) {
                                    totlaByte = totlaByte + tempSaveList.get(i);
                                }
                                // The sum here is a float, so unlike the per-tick formula there is
                                // no cut to whole KiB.
                                temp = MathUtils.toFloat(totlaByte / 1024 / 1024.0 * 8 * (1000.0 / ((totalCount -
                                        tempZeroCount - 2) * 33)));
                                final float tempSpeed = (aimSpeed + temp) / 2;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = tempSpeed;
                                }
                            }
                            //极端值较少
                        } else if ((totalCount - tempZeroCount) <= 9) {
                            // Six to nine real samples: two are trimmed from each end of the real
                            // range, which leaves n - 4 samples. Example: 8 near-zero and 7 real
                            // samples sums indices 10 to 12 over 3 × 33 = 99 ms.
                            float totlaByte = 0;
                            for (int i = tempZeroCount + 2; i < totalCount - 2; i++) {
                                totlaByte = totlaByte + tempSaveList.get(i);
                            }
                            temp = MathUtils.toFloat(totlaByte / 1024 / 1024.0 * 8 * (1000.0 / ((totalCount -
                                    tempZeroCount - 4) * 33)));
                            final float tempSpeed = (aimSpeed + temp) / 2;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (velocimeterView != null) {
                                        velocimeterView.setValue(tempSpeed, true);
                                        velocimeterView.invalidate();
                                    }
                                }
                            });
                            if (Float.compare(aimSpeed, 0) == 0) {
                                aimSpeed = tempSpeed;
                            }
                        } else if ((totalCount - tempZeroCount) <= 13) {
                            // Ten to thirteen real samples: three are trimmed from each end of the
                            // real range, which leaves n - 6 samples. Example: 3 near-zero and 12
                            // real samples sums indices 6 to 11 over 6 × 33 = 198 ms.
                            float totlaByte = 0;
                            for (int i = tempZeroCount + 3; i < totalCount - 3; i++) {
                                totlaByte = totlaByte + tempSaveList.get(i);
                            }
                            temp = MathUtils.toFloat(totlaByte / 1024 / 1024.0 * 8 * (1000.0 / ((totalCount -
                                    tempZeroCount - 6) * 33)));
                            final float tempSpeed = (aimSpeed + temp) / 2;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (velocimeterView != null) {
                                        velocimeterView.setValue(tempSpeed, true);
                                        velocimeterView.invalidate();
                                    }
                                }
                            });
                            if (Float.compare(aimSpeed, 0) == 0) {
                                aimSpeed = tempSpeed;
                            }
                        } else {
                            // 滑动窗口 3桢
                            int tempSize = tempSaveList.size();
                            // Fourteen or more real samples, meaning at most one near-zero tick.
                            // Three samples are cut from each end of the whole sorted list,
                            // keeping 9 of 15. The spread between the largest and the smallest
                            // kept sample shows how steady the window was.
                            int avoidLength = 3;
                            byteLength = tempSize - avoidLength - avoidLength;
                            int endPoint = tempSize - avoidLength;
                            float diffrence = (tempSaveList.get(endPoint - 1)) - (tempSaveList.get(avoidLength));
                            // 偏差值比最小的还小
                            if (diffrence < minDiffrence) {
                                // This window is steadier than any adopted so far. Its speed is
                                // the kept bytes over byteLength × 33 ms. Example: 9 samples
                                // totalling 2949120 bytes → 2880 KiB → 2.8125 MiB → 22.5 Mbit over
                                // 297 ms → about 75.8 Mbit/s.
                                for (int i = avoidLength; i < endPoint; i++) {
                                    totalByte = totalByte + tempSaveList.get(i);
                                }
                                // 传输单位是 bit 时间 是毫秒
                                // 计算网速
                                double tempTotalTime = byteLength * 33;
                                // 换算为 M/s 的时间
                                downLoadSpeed = MathUtils.toFloat(MathUtils.longToDouble(totalByte / 1024) / 1024
                                        * 8 * (1000 / tempTotalTime));
                                // 最大误差
                                if (isStable && Float.compare(downLoadSpeed * 10, aimSpeed) <= 0) {
                                    // A reading at or below a tenth of aimSpeed is rejected: the
                                    // gauge shows aimSpeed, read when the runnable runs. None of
                                    // the later branches apply, because each one requires more
                                    // than a tenth.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(aimSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                }
                                // 初始化速度值
                                if (!isStable) {
                                    // First accepted full window: it becomes the estimate and sets
                                    // the spread that later windows must beat.
                                    final float tempSpeed = downLoadSpeed;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(tempSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                    aimSpeed = downLoadSpeed;
                                    minDiffrence = diffrence;
                                    isStable = true;
                                } else if (isStable && Float.compare(downLoadSpeed * 3, aimSpeed) >= 0 &&
                                        Float.compare(downLoadSpeed * 10, aimSpeed) > 0) {
                                    // At least a third and more than a tenth of aimSpeed: the
                                    // reading replaces the estimate. Example: with aimSpeed 60, a
                                    // reading of 25 is adopted because 25 × 3 = 75 ≥ 60.
                                    final float tempSpeed = downLoadSpeed;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(tempSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                    aimSpeed = downLoadSpeed;
                                    minDiffrence = diffrence;
                                } else if (isStable && Float.compare(downLoadSpeed * 3, aimSpeed) < 0 &&
                                        lessHalfTime < 1 && Float.compare(downLoadSpeed * 10, aimSpeed)
                                        > 0) {
                                    // Below a third of aimSpeed for the first time: the gauge
                                    // shows the average with aimSpeed and the reading is held as a
                                    // candidate, while aimSpeed and minDiffrence stay unchanged.
                                    // Example: aimSpeed 60 and a reading of 15 show 37.5.
                                    final float tempSpeed = (downLoadSpeed + aimSpeed) / 2;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(tempSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                    diffList.add(diffrence);
                                    speedList.add(downLoadSpeed);
                                    lessHalfTime++;
                                } else if (isStable && Float.compare(downLoadSpeed * 3, aimSpeed) < 0 &&
                                        lessHalfTime == 1 && Float.compare(downLoadSpeed * 10,
                                        aimSpeed) > 0) {
                                    // A second low reading: the two held candidates are compared,
                                    // and the one with the smaller spread becomes aimSpeed. Each
                                    // stored spread is below Float.MAX_VALUE, so the starting
                                    // index 4 is replaced in the first iteration. minDiffrence
                                    // takes the second window's spread even when the first
                                    // candidate wins.
                                    diffList.add(diffrence);
                                    speedList.add(downLoadSpeed);
                                    float minDiff = Float.MAX_VALUE;
                                    int min = 4;
                                    int diffListSize = diffList.size();
                                    for (int i = 0; i < diffListSize; i++) {
                                        if (diffList.get(i) < minDiff) {
                                            minDiff = diffList.get(i);
                                            min = i;
                                        }
                                    }
                                    final float tempSpeed = speedList.get(min);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(tempSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                    aimSpeed = tempSpeed;
                                    minDiffrence = diffrence;
                                    lessHalfTime = 0;
                                    diffList.clear();
                                    speedList.clear();
                                }
                            } else {
                                // A window no steadier than the best one still moves the gauge.
                                // Its speed is averaged with aimSpeed for display, but aimSpeed
                                // and minDiffrence stay unchanged.
                                for (int i = avoidLength; i < endPoint; i++) {
                                    totalByte = totalByte + tempSaveList.get(i);
                                }
                                double tempTotalTime = byteLength * 33;
                                // 换算为 M/s 的时间
                                downLoadSpeed = MathUtils.toFloat(MathUtils.longToDouble(totalByte / 1024) / 1024
                                        * 8 * (1000 / tempTotalTime));
                                final float tempSpeed = (downLoadSpeed + aimSpeed) / 2;
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                            }
                            // 结束本次桢处理
                            totalByte = 0;
                            // The sums above add to the field totalByte in place, so it must be
                            // cleared before the next full window.
                            byteLength = 0;
                        }
                        // Every processed window, whatever its branch, leaves the next one an
                        // empty list and a zero count.
                        tempSaveList.clear();
                        tempZeroCount = 0;
                    }

                    //最后十五桢数据处理
                    if (downUpTime == 303) {
                        // Tick 303 is about 10 s of sampling (303 × 33 ms). The last window closed
                        // at tick 300, so the last three samples are never used, and the gauge is
                        // set to the final aimSpeed.
                        final float tempSpeed = aimSpeed;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (velocimeterView != null) {
                                    velocimeterView.setValue(tempSpeed, true);
                                    velocimeterView.invalidate();
                                }
                            }
                        });
                    }
                    // 十秒都没有结果, 发送结束
                    if ((downUpTime + 1) > 303) {
                        // From tick 303 on, with a gauge: the workers are told to stop, the timer
                        // is cancelled, aimSpeed is sent as message 388 after a second, and
                        // cancelCall(null) is made. Without a gauge the flag is cleared and the
                        // timer keeps running until stopTest, while samples pile up unprocessed.
                        if (velocimeterView != null) {
                            isDoStopCheck = true;
                            stopTask();
                            sendHandleMessage(mHandler, 388, String.valueOf(aimSpeed));
                            SpeedHttpRequestManager.getInstance(context).cancelCall(null);
                        } else {
                            isDoStopCheck = false;
                        }
                    }
                }
            }
        };
        // 启动定时
        if (mTimer != null && mTimerTask != null) {
            // First tick after 1 s, then every 33 ms. Timer.schedule uses fixed delay, so a slow
            // tick pushes back the ones after it, and tick counts only approximate elapsed time.
            mTimer.schedule(mTimerTask, 1000, 33);
        }
    }

    /**
     * 停止结束 任务
     */
    private void stopTask() {
        // Cancels the timer and its task and clears both fields, so a second call finds nulls and
        // does nothing. It is called from the timer thread at the end of a test and from stopTest.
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
     * 上传测试
     * 启动上传的 多个线程
     *
     * @param url      上传的URL
     * @param mHandler Handler
     */
    public void fileUpload(final Context context, final String url, final NewVelocimeterView velocimeterView,
                           final Handler mHandler) {
        // Follows the same pattern as fileDownload against the upload counter. The payload map is
        // built once and shared by all four workers, which post it over and over under the key
        // send.
        isDoStopCheck = false;
        isForcedStop = false;
        // The timer's first tick replaces this baseline.
        sartByte = NetListenerUtil.getNetworkUploadBytes();
        String payload = NetworkStrings.buildAlphabetPadding();
        // 封装上传数据
        HashMap<String, String> titleMap = new HashMap<String, String>(16);
        titleMap.put("send", payload);
        int tempCounts = 4;
        for (int i = 0; i < tempCounts; i++) {
            fileUploadhread(context, url, titleMap);
        }
        // These are reset after the workers start but before the timer exists, so the first window
        // starts clean. minDiffrence is cleared here, which the download path does not do.
        downUpTime = 0;
        totalByte = 0;
        byteLength = 0;
        minDiffrence = Float.MAX_VALUE;
        createUpTask(context, velocimeterView, mHandler);

    }

    /**
     * 上传 线程, 循环发送上传请求
     *
     * @param context  context
     * @param url      文件 URL
     * @param titleMap 上传数据 封装
     */
    private void fileUploadhread(final Context context, final String url, final HashMap<String, String> titleMap) {
        // Posts the same map to the full url, not its directory, until a stop flag is set; results
        // go to the empty iCallBack.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isDoStopCheck && !isForcedStop) {
                    SpeedHttpRequestManager.getInstance(context).postRequest(titleMap, url, iCallBack);
                }

            }
        }).start();
    }

    /**
     * 上传测试
     *
     * @param context context
     * @param handler Handler
     */
    private void createUpTask(final Context context, final NewVelocimeterView velocimeterView, final Handler handler) {
        // Mirrors createDownTask, using upload counters and message type 288. It also resets
        // aimSpeed and isStable so the upload estimate starts fresh; lessHalfTime and the
        // candidate lists still carry over.
        tempSaveList.clear();
        tempZeroCount = 0;
        aimSpeed = 0;
        isStable = false;
        downUpTime = 0;
        final int totalLength = 15;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (downUpTime == 0) {
                    sartByte = NetListenerUtil.getNetworkUploadBytes();
                    lastByte = sartByte;
                }
                downUpTime += 1;
                if (handler != null) {
                    // Here lastByte is updated before the speed is worked out; the sample value is
                    // the same as in the download order.
                    Long diffByte = NetListenerUtil.getNetworkUploadBytes() - lastByte;
                    lastByte = NetListenerUtil.getNetworkUploadBytes();
                    //对数据进行处理
                    if (diffByte <= 2841) {
                        tempZeroCount++;
                    }
                    tempSaveList.add(diffByte);
                    final float logSpeed = MathUtils.toFloat(MathUtils.longToDouble(diffByte / 1024) / 1024 * 8
                            * 30.303030303030305);
                    Log.e("sym", "Up Speed :" + logSpeed);
                    if (velocimeterView == null) {
                        // Per-tick upload speed goes out as message 288 when no gauge is attached.
                        sendHandleMessage(handler, 288, String.valueOf(logSpeed));
                    }
                    // 每 15 桢处理一次
                    if (downUpTime % totalLength == 0 && downUpTime < 303) {
                        // Same window rules as the download task: the branch depends on how many
                        // samples exceed 2841 bytes, with the same trimming and timing.
                        Collections.sort(tempSaveList);
                        int totalCount = tempSaveList.size();
                        final float temp;
                        if ((totalCount - tempZeroCount) <= 5) {
                            if (tempZeroCount == totalCount) {
                                final float tempSpeed = (0 + aimSpeed) / 2;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                            } else if (tempZeroCount == totalCount - 1) {
                                temp = MathUtils.toFloat(MathUtils.longToDouble(tempSaveList.get(totalCount - 1) /
                                        1024) / 1024 * 8 * 30.303030303030305);
                                final float tempSpeed = (aimSpeed + temp) / 2;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = tempSpeed;
                                }
                            } else if (tempZeroCount == totalCount - 2) {
                                temp = MathUtils.toFloat(MathUtils.longToDouble((tempSaveList.get(totalCount - 1) +
                                        tempSaveList.get(totalCount - 2)) / 1024) / 1024 * 8 * 15.151515151515152);
                                final float tempSpeed = (aimSpeed + temp) / 2;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = tempSpeed;
                                }
                            } else {
                                // This local totalByte hides the field inside the branch, so the
                                // sum used by the full-window branch is not touched.
                                float totalByte = 0;
                                for (int i = tempZeroCount + 1; i < totalCount - 1; i++) {
                                    totalByte = totalByte + tempSaveList.get(i);
                                }
                                temp = MathUtils.toFloat(totalByte / 1024 / 1024.0 * 8 * (1000.0 / ((totalCount -
                                        tempZeroCount - 2) * 33)));
                                final float tempSpeed = (aimSpeed + temp) / 2;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                                if (Float.compare(aimSpeed, 0) == 0) {
                                    aimSpeed = tempSpeed;
                                }
                            }
                        } else if ((totalCount - tempZeroCount) <= 9) {
                            // Local sum that hides the field; two samples are trimmed from each
                            // end of the real range.
                            float totalByte = 0;
                            for (int i = tempZeroCount + 2; i < totalCount - 2; i++) {
                                totalByte = totalByte + tempSaveList.get(i);
                            }
                            temp = MathUtils.toFloat(totalByte / 1024 / 1024.0 * 8 * (1000.0 / ((totalCount -
                                    tempZeroCount - 4) * 33)));
                            final float tempSpeed = (aimSpeed + temp) / 2;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (velocimeterView != null) {
                                        velocimeterView.setValue(tempSpeed, true);
                                        velocimeterView.invalidate();
                                    }
                                }
                            });
                            if (Float.compare(aimSpeed, 0) == 0) {
                                aimSpeed = tempSpeed;
                            }
                        } else if ((totalCount - tempZeroCount) <= 13) {
                            // Local sum that hides the field; three samples are trimmed from each
                            // end of the real range.
                            float totalByte = 0;
                            for (int i = tempZeroCount + 3; i < totalCount - 3; i++) {
                                totalByte = totalByte + tempSaveList.get(i);
                            }
                            temp = MathUtils.toFloat(totalByte / 1024 / 1024.0 * 8 * (1000.0 / ((totalCount -
                                    tempZeroCount - 6) * 33)));
                            final float tempSpeed = (aimSpeed + temp) / 2;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (velocimeterView != null) {
                                        velocimeterView.setValue(tempSpeed, true);
                                        velocimeterView.invalidate();
                                    }
                                }
                            });
                            if (Float.compare(aimSpeed, 0) == 0) {
                                aimSpeed = tempSpeed;
                            }
                        } else {
                            // 滑动窗口 3桢
                            int tempSize = tempSaveList.size();
                            // Full-window branch, the same as in the download task. It writes its
                            // result to downLoadSpeed and adds into the field totalByte.
                            int avoidLength = 3;
                            byteLength = tempSize - avoidLength - avoidLength;
                            int endPoint = tempSize - avoidLength;
                            float diffrence = (tempSaveList.get(endPoint - 1)) - (tempSaveList.get(avoidLength));

                            // 偏差值比最小的还小
                            if (diffrence < minDiffrence) {
                                for (int i = avoidLength; i < endPoint; i++) {
                                    totalByte = totalByte + tempSaveList.get(i);
                                }
                                // 传输单位是 bit 时间 是毫秒
                                // 计算网速
                                double tempTotalTime = byteLength * 33;
                                // 换算为 M/s 的时间
                                downLoadSpeed = MathUtils.toFloat(MathUtils.longToDouble(totalByte / 1024) / 1024
                                        * 8 * (1000 / tempTotalTime));
                                // 最大误差
                                if (isStable && Float.compare(downLoadSpeed * 10, aimSpeed) <= 0) {
                                    // At or below a tenth of aimSpeed: the gauge keeps showing
                                    // aimSpeed.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(aimSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                }
                                // 初始化速度值
                                if (!isStable) {
                                    final float tempSpeed = downLoadSpeed;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(tempSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                    aimSpeed = downLoadSpeed;
                                    minDiffrence = diffrence;
                                    isStable = true;
                                } else if (isStable && Float.compare(downLoadSpeed * 3, aimSpeed) >= 0 &&
                                        Float.compare(downLoadSpeed * 10, aimSpeed) > 0) {
                                    final float tempSpeed = downLoadSpeed;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(tempSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                    aimSpeed = downLoadSpeed;
                                    minDiffrence = diffrence;
                                } else if (isStable && Float.compare(downLoadSpeed * 3, aimSpeed) < 0 &&
                                        lessHalfTime < 1 && Float.compare(downLoadSpeed * 10, aimSpeed)
                                        > 0) {
                                    final float tempSpeed = (downLoadSpeed + aimSpeed) / 2;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(tempSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                    diffList.add(diffrence);
                                    speedList.add(downLoadSpeed);
                                    lessHalfTime++;
                                } else if (isStable && Float.compare(downLoadSpeed * 3, aimSpeed) < 0 &&
                                        lessHalfTime == 1 && Float.compare(downLoadSpeed * 10,
                                        aimSpeed) > 0) {
                                    // Picks the steadier of the two low-reading candidates, as in
                                    // the download task.
                                    diffList.add(diffrence);
                                    speedList.add(downLoadSpeed);
                                    float minDiff = Float.MAX_VALUE;
                                    int min = 4;
                                    int diffListSize = diffList.size();
                                    for (int i = 0; i < diffListSize; i++) {
                                        if (diffList.get(i) < minDiff) {
                                            minDiff = diffList.get(i);
                                            min = i;
                                        }
                                    }
                                    final float tempSpeed = speedList.get(min);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (velocimeterView != null) {
                                                velocimeterView.setValue(tempSpeed, true);
                                                velocimeterView.invalidate();
                                            }
                                        }
                                    });
                                    aimSpeed = tempSpeed;
                                    minDiffrence = diffrence;
                                    lessHalfTime = 0;
                                    diffList.clear();
                                    speedList.clear();
                                }
                            } else {
                                for (int i = avoidLength; i < endPoint; i++) {
                                    totalByte = totalByte + tempSaveList.get(i);
                                }
                                double tempTotalTime = byteLength * 33;
                                // 换算为 M/s 的时间
                                downLoadSpeed = MathUtils.toFloat(MathUtils.longToDouble(totalByte / 1024) / 1024
                                        * 8 * (1000 / tempTotalTime));
                                final float tempSpeed = (downLoadSpeed + aimSpeed) / 2;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (velocimeterView != null) {
                                            velocimeterView.setValue(tempSpeed, true);
                                            velocimeterView.invalidate();
                                        }
                                    }
                                });
                            }
                            // 结束本次桢处理
                            totalByte = 0;
                            // The field sum is reset for the next full window.
                            byteLength = 0;
                        }
                        tempSaveList.clear();
                        tempZeroCount = 0;
                    }
                    //最后十五桢数据处理
                    if (downUpTime == 303) {
                        // Tick 303 reached: the gauge is set to the final aimSpeed.
                        final float tempSpeed = aimSpeed;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (velocimeterView != null) {
                                    velocimeterView.setValue(tempSpeed, true);
                                    velocimeterView.invalidate();
                                }
                            }
                        });
                    }
                    // 十秒都没有结果, 发送结束
                    if ((downUpTime + 1) > 303) {
                        // End of test: with a gauge the upload stops and message 288 carries
                        // aimSpeed; without one the timer continues until stopTest.
                        if (velocimeterView != null) {
                            isDoStopCheck = true;
                            stopTask();
                            sendHandleMessage(handler, 288, String.valueOf(aimSpeed));
                            SpeedHttpRequestManager.getInstance(context).cancelCall(null);
                        } else {
                            isDoStopCheck = false;
                        }
                    }
                }
            }
        };
        // 启动定时
        if (mTimer != null && mTimerTask != null) {
            // Same 1 s delay and 33 ms period as the download timer.
            mTimer.schedule(mTimerTask, 1000, 33);
        }
    }

    /**
     * Shared callback for every worker request. Both methods are empty, so request results are
     * ignored and throughput comes only from the byte counters.
     */
    private ICallBack iCallBack = new ICallBack() {
        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onFail(String result) {

        }
    };

    /**
     * 手动停止测速
     */
    public void stopTest() {
        // Sets both flags so the workers leave their loops and a running pingDelay returns -1,
        // then cancels the timer. No final message is sent to the handler.
        isDoStopCheck = true;
        isForcedStop = true;
        stopTask();
    }

    /**
     * 获取当前 日期
     */
    public String getDate() {
        // Current time in milliseconds since the epoch, returned as a decimal string rather than a
        // formatted date.
        Long tempDate = System.currentTimeMillis();
        return tempDate + "";
    }

}
