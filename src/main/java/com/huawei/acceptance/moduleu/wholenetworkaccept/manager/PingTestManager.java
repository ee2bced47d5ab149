/*
 * Runs the system ping command and turns its text output into a PingTestResult holding the loss,
 * the minimum, average and maximum times with decimals cut off, and the per-reply times. Both
 * pingTest overloads block on Process.waitFor and then read stdout line by line, but they handle a
 * hanging ping differently. The int overload starts a watchdog thread that destroys the process
 * after a deadline. The boolean overload posts a PingDelay task to the main looper that reports
 * failure and kills the process, and it also scores loss and delay. The fields hold state shared
 * with these timeout paths. The stop flag makes either overload return without reporting once the
 * process exits.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import unnamed.FileUtils2;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.LineIterator;

public class PingTestManager {
    /**
     * The running ping process. It is volatile because PingDelay, running on the main thread,
     * destroys it and clears it.
     */
    private volatile Process p = null;

    /**
     * Exit code of the last ping, or -1 while it is running; the watchdog thread polls it to learn
     * that waitFor has returned.
     */
    private volatile int status = -1;

    /**
     * Set by stopTest or by PingDelay on timeout; checked after waitFor so that a stopped or
     * timed-out ping is not reported.
     */
    private volatile boolean isStop = false;

    /**
     * address, callBack and id are stored by the boolean overload so that PingDelay can report its
     * failure for the right test.
     */
    private String address;

    private PingCallBack callBack;

    private int id;

    private Handler handler;

    private PingDelay pingDelay;

    public interface PingCallBack {
        void sendPingCallBack(int id, PingTestResult pingTestResult);
    }

    /**
     * An empty address or a command rejected by isTraversalPath returns with no callback. So does
     * a stop seen after the process exits.
     */
    public void pingTest(PingManagerPara para, int i, String address, PingCallBack callBack) {
        int id = para.getId();
        int c = para.getC();
        int s = para.getS();
        isStop = false;
        String mPingAvg = "";
        String mPingMax = "";
        String mPingMin = "";
        String mPingLost = "";
        List<String> mPingTimeList = new ArrayList<>(c);
        if (NetworkStrings.isNullOrEmpty(address)) {
            return;
        }
        status = -1;
        InputStream inStream = null;
        BufferedReader buffReader = null;
        Process process = null;
        boolean mPingSuccess;
        try {
            // 构建Ping命令
            String pingCmd = "ping -c " + c + " " + "-s" + " " + s + " " + address;
            if (FileUtils2.isTraversalPath(pingCmd)) {
                return;
            }
            process = Runtime.getRuntime().exec(pingCmd);
            p = process;
            final Process watched = process;
            final int longTime;
            // The deadline grows with the packet count: 8000 ms for up to 4 packets, otherwise
            // 2000 ms per packet, so 10 packets get 20 s.
            if (c <= 4) {
                longTime = 8000;

            } else {
                longTime = c * 2000;
            }
            final long startThread = SystemClock.uptimeMillis();
            // Watchdog: loops until a stop, the deadline, or an exit code stored by waitFor. When
            // the deadline passes before an exit code of 0, it destroys the process, which makes
            // waitFor below return.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!isStop) {
                            if (SystemClock.uptimeMillis() - startThread > longTime || status >= 0) {
                                if (status != 0) {
                                    watched.destroy();
                                }
                                break;
                            }
                        }
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        AcceptanceLogger.getInstence().log("error", "AcceptanceUtils", "InterruptedException");
                    }
                }
            }).start();
            status = process.waitFor();
            if (isStop) {
                return;
            }
            // Output is parsed only for exit code 0; any other code gives a result with success
            // false and no details.
            if (status == 0) {
                mPingSuccess = true;
                inStream = process.getInputStream();
                buffReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
                LineIterator it = new LineIterator(buffReader);
                while (it.hasNext()) {
                    String line = it.next();
                    // For '4 packets transmitted, 4 received, 0% packet loss', the text starts ten
                    // characters after 'received' (skipping 'received, ') and ends before '%',
                    // giving '0'.
                    if (line.contains("packet loss")) {
                        int index = line.indexOf("received");
                        int Endindex = line.indexOf("%");
                        mPingLost = line.substring(index + 10, Endindex);
                    }
                    // A reply such as 'icmp_seq=1 ttl=57 time=12.3 ms' adds '12.3'; a 'time out'
                    // line adds '-1' in place of the lost reply.
                    if (line.contains("time=")) {
                        int index = line.indexOf("time=");
                        int Endindex = line.indexOf(" ", index);
                        String time = line.substring(index + 5, Endindex);
                        mPingTimeList.add(time);
                    } else if (line.contains("time out")) {
                        mPingTimeList.add("-1");
                    }
                    // 获取Ping的最小、平均、最大时间
                    if (line.contains("min/avg/max")) {
                        // For 'rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms', the text after '= '
                        // splits on '/' into min 10.1, avg 12.3 and max 15.0.
                        String pingTime = line.substring(line.indexOf("=") + 2);
                        mPingMin = pingTime.split("/")[0];
                        mPingAvg = pingTime.split("/")[1];
                        mPingMax = pingTime.split("/")[2];
                    }
                }

            } else {
                mPingSuccess = false;
            }
        } catch (InterruptedException e) {
            mPingSuccess = false;
        } catch (IOException e) {
            mPingSuccess = false;
        } finally {
            FileUtils2.closeQuietly(buffReader);
            FileUtils2.closeQuietly(inStream);
            // The process is destroyed on every path, even after a normal exit.
            if (process != null) {
                process.destroy();
            }
        }
        PingTestResult mPingRes = new PingTestResult();
        mPingRes.setSuccess(mPingSuccess);
        if (mPingSuccess) {
            // Without a summary line, avg stays empty and is reported as '0.0', while min and max
            // stay empty after truncation.
            if (NetworkStrings.isNullOrEmpty(mPingAvg)) {
                mPingRes.setPingAvg("0.0");
            } else {
                mPingRes.setPingAvg(getNoPointMAt(mPingAvg));
            }
            mPingRes.setPingLost(mPingLost);
            mPingRes.setPingMax(getNoPointMAt(mPingMax));
            mPingRes.setPingMin(getNoPointMAt(mPingMin));
            mPingRes.setPingTimeList(mPingTimeList);
            mPingRes.setAddress(address);
        }
        callBack.sendPingCallBack(id, mPingRes);
    }

    /**
     * Unlike the int overload, an empty address here still sends a failure result, and a
     * successful result also carries loss and delay scores.
     */
    public void pingTest(PingManagerPara para, boolean isDefault, String address, PingCallBack callBack) {
        id = para.getId();
        int c = para.getC();
        int s = para.getS();
        this.address = address;
        this.callBack = callBack;
        isStop = false;
        String mPingAvg = "";
        String mPingMax = "";
        String mPingMin = "";
        String mPingLost = "";
        List<String> mPingTimeList = new ArrayList<>(c);
        boolean mPingSuccess = false;
        if (NetworkStrings.isNullOrEmpty(address)) {
            PingTestResult mPingRes = new PingTestResult();
            mPingRes.setAddress(address);
            mPingRes.setSuccess(mPingSuccess);
            callBack.sendPingCallBack(id, mPingRes);
            return;
        }
        status = -1;
        // The timer runs on the main looper, so PingDelay's failure callback arrives on the main
        // thread while this method blocks its own thread.
        handler = new Handler(Looper.getMainLooper());
        pingDelay = new PingDelay();
        InputStream inStream = null;
        BufferedReader buffReader = null;
        try {
            // 构建Ping命令
            String pingCmd = "ping -c " + c + " " + "-s" + " " + s + " " + address;
            if (FileUtils2.isTraversalPath(pingCmd)) {
                return;
            }
            int longTime;
            // Deadline: 12000 ms below 4 packets, otherwise 3000 ms per packet; for example, 5
            // packets get 15 s.
            if (c < 4) {
                longTime = 12000;
            } else {
                longTime = c * 3000;
            }
            Log.e("lq"," start  PingDelay ..... " );
            // Posted before exec, so the deadline also covers starting the process. If it fires,
            // PingDelay sends the failure and destroys the process, and waitFor then returns.
            handler.postDelayed(pingDelay, longTime);
            final Process process = Runtime.getRuntime().exec(pingCmd);
            p = process;
            status = process.waitFor();
            // Cancels the pending timeout once ping exits. If PingDelay already ran, isStop is
            // true and the method returns, so only one callback is sent.
            handler.removeCallbacksAndMessages(null);
            if (isStop) {
                return;
            }
            if (status == 0) {
                mPingSuccess = true;
                inStream = process.getInputStream();
                buffReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
                LineIterator it = new LineIterator(buffReader);
                while (it.hasNext()) {
                    String line = it.next();
                    if (line.contains("packet loss")) {
                        int index = line.indexOf("received");
                        int Endindex = line.indexOf("%");
                        mPingLost = line.substring(index + 10, Endindex);
                    }
                    // 获取Ping的最小、平均、最大时间
                    if (line.contains("min/avg/max")) {
                        String pingTime = line.substring(line.indexOf("=") + 2);
                        mPingMin = pingTime.split("/")[0];
                        mPingAvg = pingTime.split("/")[1];
                        mPingMax = pingTime.split("/")[2];
                    }
                    if (line.contains("time=")) {
                        int index = line.indexOf("time=");
                        int Endindex = line.indexOf(" ", index);
                        String time = line.substring(index + 5, Endindex);
                        mPingTimeList.add(time);
                    } else if (line.contains("time out")) {
                        mPingTimeList.add("-1");
                    }
                }
            } else {
                mPingSuccess = false;
            }
        } catch (IOException e) {
            mPingSuccess = false;
        } catch (InterruptedException e) {
            mPingSuccess = false;
        } finally {
            FileUtils2.closeQuietly(inStream);
            FileUtils2.closeQuietly(buffReader);
            // Cancels the timeout again for the exception paths, where the cancel after waitFor
            // may not have run.
            handler.removeCallbacksAndMessages(null);
        }
        // A stop or timeout seen on an exception path also prevents the result from being sent.
        if (isStop) {
            return;
        }
        PingTestResult mPingRes = new PingTestResult();
        mPingRes.setSuccess(mPingSuccess);
        if (mPingSuccess) {
            if (NetworkStrings.isNullOrEmpty(mPingAvg)) {
                mPingRes.setPingAvg("0.0");
            } else {
                mPingRes.setPingAvg(getNoPointMAt(mPingAvg));
            }
            mPingRes.setPingLost(mPingLost);
            mPingRes.setPingMax(getNoPointMAt(mPingMax));
            mPingRes.setPingMin(getNoPointMAt(mPingMin));
            mPingRes.setPingTimeList(mPingTimeList);
            // Loss and average are floored before scoring.
            int pingLostScore =
                    ScoreUtil.handlePingLostScore(MathUtils.truncateToInt(MathUtils.stringToDouble(mPingRes.getPingLost())));
            int pingDelayScore =
                    ScoreUtil.handlePingDelayScore(MathUtils.truncateToInt(MathUtils.stringToDouble(mPingRes.getPingAvg())));
            mPingRes.setPingLostScore(pingLostScore);
            mPingRes.setPingScore(pingDelayScore);
        }
        mPingRes.setAddress(address);
        callBack.sendPingCallBack(id, mPingRes);
    }

    /**
     * Cuts at the first dot without rounding: '12.9' gives '12', while '15' and an empty string
     * come back unchanged.
     */
    private String getNoPointMAt(String mathScore) {

        if (mathScore.contains(".")) {
            return mathScore.substring(0, mathScore.indexOf("."));
        } else {
            return mathScore;
        }

    }

    /**
     * Only raises the flag and kills no process, so a running ping still ends by itself or by its
     * timeout before pingTest returns.
     */
    public void stopTest() {

        isStop = true;

    }

    /**
     * Timeout task for the boolean overload. It marks the test stopped so pingTest will not report
     * again, sends a failure result for the stored id and address, then destroys and clears the
     * process so that waitFor returns.
     */
    private class PingDelay implements Runnable {

        @Override
        public void run() {
            isStop = true;
            Log.e("lq","PingDelay ..... " );
            PingTestResult mPingRes = new PingTestResult();
            mPingRes.setSuccess(false);
            mPingRes.setAddress(address);
            callBack.sendPingCallBack(id, mPingRes);
            if (p != null) {
                p.destroy();
                p = null;
            }
        }
    }
}
