/*
 * Runs the system ping command against a host and waits for it to exit, while a watchdog thread
 * kills it after a time limit. It then parses the output into loss, min/avg/max and per-reply
 * times, and sends a PingTestResult through PingCallBack. The calling thread and the watchdog
 * share p, status and isStop through volatile fields: status stays -1 while ping runs and then
 * takes the exit code from waitFor. pingTest blocks its caller until ping exits.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import android.os.SystemClock;

import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import unnamed.FileUtils2;
import unnamed.FileLogger;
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
     * Process handle shared with the watchdog, which destroys it and sets it to null when the time
     * limit passes.
     */
    private volatile Process p = null;
    private volatile int status = -1;
    /**
     * Set only by stopTest and never cleared in this class; while true the watchdog exits on its
     * first check, and pingTest returns after waitFor without calling back.
     */
    private volatile boolean isStop = false;

    public void pingTest(final int pingTestNum, final int pingDataLength,
                         final int cmdPingInterval, String serverAddress,
                         final PingCallBack PingCallBack){
        // A null or empty address returns with no callback, so the caller receives no result at
        // all.
        if(NetworkStrings.isNullOrEmpty(serverAddress)){
            return;
        }

        boolean mPingSuccess = false;
        List<String> temp = null;
        String pingAvg = "";
        String pingMax = "";
        String pingMin = "";
        String pingLost = "";
        // Gets one entry per reply line, either the time text or "-1" for a line containing "time
        // out".
        List<String> pingTimeList = new ArrayList<>(pingTestNum);
        //记录运行状态
        status = -1;

        InputStream inStream = null;
        BufferedReader buffReader = null;
        try{
            // timeout的时间怎么计算，大家可以自己改一下
            String cmd = "ping -c " + pingTestNum + " "
                    + "-s" + " " + pingDataLength + " "+ serverAddress;
            // If FileUtils2.isTraversalPath flags the built command, the method returns without
            // starting ping or calling back.
            if (FileUtils2.isTraversalPath(cmd)) {
                return;
            }
            final Process process = Runtime.getRuntime().exec(cmd);
            p = process;

            //ping时间最少按照12s计算，否则每次按3s计算
            final int longTime;
            // Example: 3 pings get the 12000 ms floor, and 10 pings get 10 × 3000 = 30000 ms.
            if(pingTestNum < 4) {
                longTime = 12000;
            } else {
                longTime = pingTestNum * 3000;
            }
            // The watchdog measures elapsed time from this uptime reading, so the limit starts
            // just after the process is launched.
            final long startThread = SystemClock.uptimeMillis();
            //超过设定时间未收到状态返回，则终止ping程序
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while(!isStop) {
                        //未超过longTime且仍在运行，则继续等待
                        //status < 0 : 运行中, = 0 : 正常结束, > 0 :异常结束
                        if((SystemClock.uptimeMillis() - startThread) <= longTime
                                && status < 0){
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                FileLogger.getInstance().log( "error", "InterruptedException");
                            }
                            continue;
                        }

                        // Reached when the limit has passed or ping has exited; a process still
                        // running (status -1) or one that exited nonzero is destroyed, which ends
                        // it so waitFor returns.
                        if (status != 0 && p != null) {
                            // 释放ping进程
                            p.destroy();
                            p = null;
                        }
                        break;
                    }
                }
            }).start();
            //等待结果
            status = process.waitFor();
            // If stopTest was called, the method returns here with no parsing and no callback.
            if(isStop){
                return;
            }

            if (status == 0) {
                // ping成功
                mPingSuccess = true;
                inStream = process.getInputStream();
                buffReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
                LineIterator lineIterator = new LineIterator(buffReader);
                while (lineIterator.hasNext()) {
                    String line = lineIterator.next();
                    if (line.contains("packet loss")) {
                        int x = line.indexOf("received");
                        // 丢包率
                        int y = line.indexOf("%");
                        // Example: "4 packets transmitted, 4 received, 0% packet loss" gives x +
                        // 10, which skips "received, ", so pingLost is "0", the text before the
                        // percent sign.
                        pingLost = line.substring(x + 10, y);
                    }
                    if (line.contains("min/avg/max")) {
                        temp = new ArrayList<>(10);
                        // x+2 是从"= "之后开始
                        int x = line.indexOf("=");
                        // Example: "rtt min/avg/max/mdev = 1.234/2.345/3.456/0.789 ms" leaves
                        // "1.234/2.345/3.456/0.789 ms", and the split gives min "1.234", avg
                        // "2.345" and max "3.456".
                        temp.add(line.substring(x + 2));
                        String pingMsg = temp.get(0);
                        String[] pingMsgs = pingMsg.split("/");
                        pingMin = pingMsgs[0];
                        pingAvg = pingMsgs[1];
                        pingMax = pingMsgs[2];
                    }

                    // ping时间
                    if(line.contains("time=")){
                        // 延时,正常平均值可能是4~6位数（4.153、6.662等），先获取time=
                        int x = line.indexOf("time=");
                        int y = line.indexOf(" ",x);
                        // Example: "icmp_seq=1 ttl=64 time=4.15 ms" yields "4.15", the text from
                        // after "time=" up to the next space.
                        String time = line.substring(x+5,y);
                        pingTimeList.add(time);
                    }else if(line.contains("time out")){
                        pingTimeList.add("-1");
                    }
                }
            } else {
                // ping失败
                mPingSuccess = false;
            }
        } catch (IOException e) {
            // IO and interrupt failures fall through to a result whose only setting is success
            // false.
            mPingSuccess = false;
        } catch (InterruptedException e) {
            mPingSuccess = false;
        }finally{
            FileUtils2.closeQuietly(inStream);
            FileUtils2.closeQuietly(buffReader);
        }

        PingTestResult result = new PingTestResult();
        result.setSuccess(mPingSuccess);

        // On failure only the success flag is set; on success avg defaults to "0.0" when no
        // summary line was seen, while max and min are truncated as found and may be empty.
        if(mPingSuccess) {
            if(NetworkStrings.isNullOrEmpty(pingAvg)){
                result.setPingAvg("0.0");
            }else {
                //为适应前台，去掉ping的小数点，带小数点后，类型从int变成float并不会在前台显示
                result.setPingAvg(getNoPointMAt(pingAvg));
            }
            result.setPingLost(pingLost);
            result.setPingMax(getNoPointMAt(pingMax));
            result.setPingMin(getNoPointMAt(pingMin));
            result.setPingTimeList(pingTimeList);
        }
        PingCallBack.sendPingCallBack(result);
    }

    /**
     * Truncates at the first dot rather than rounding: "2.845" becomes "2", and a string without a
     * dot comes back unchanged.
     */
    private String getNoPointMAt(String mathScore){
        return mathScore.contains(".")
                ? mathScore.substring(0, mathScore.indexOf("."))
                : mathScore;
    }

    /**
     * Takes effect at the watchdog's next check and after waitFor returns; it does not end a
     * running ping by itself.
     */
    public void stopTest(){
        isStop = true;
    }

    /**
     * 回调接口
     */
    public interface PingCallBack{
        void sendPingCallBack(PingTestResult result);
    }
}
