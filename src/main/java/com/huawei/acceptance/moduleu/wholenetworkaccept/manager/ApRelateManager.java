/*
 * Measures how long the device takes to rejoin its current Wi-Fi network over a set number of
 * rounds, and reports timing statistics through ApRelateCallBack. apConnectTest resets all
 * counters, arms one deadline timer worth ten seconds per round and starts the first round. Each
 * round in getConnectTimeTest disconnects, registers a fresh APConnectBroadcastReiver and
 * reconnects. The receiver's change callback folds that round's phase timings into running
 * averages, then starts the next round or sends the final result. The deadline task and the last
 * round both go through markStopped, so at most one of them reports, and after stopTest neither
 * does.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.huawei.acceptance.model.APConnectTestResult;
import com.huawei.acceptance.module.host.service.WifiAutoConnectManager;
import com.huawei.acceptance.receiver.APConnectBroadcastReiver;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.huawei.wlanapp.util.mathutil.MathUtils;
import com.huawei.wlanapp.util.stringutil.StringUtils;
import com.huawei.wlanapp.util.wifiutil.WifiAutoConnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AP关联测试代理类。
 *
 */
public class ApRelateManager {

    /**
     * Recreated every round; supplies the capabilities, SSID and network id of the current network
     * before it is disconnected.
     */
    private WifiAutoConnect mWifiConnect;

    /**
     * Does the reconnect each round; when its getStartTime is positive, that value replaces
     * mConnectedStartTime as the timing base.
     */
    private WifiAutoConnectManager mWifiAutoConnectManager;

    private Context context;

    private String mSsid;

    /**
     * Wall-clock time taken just before each round's connect call; the fallback base for scan and
     * total time.
     */
    private long mConnectedStartTime;

    /**
     * Sum of every round's total time; the final average divides it by the number of recorded
     * rounds.
     */
    private long totalConnectTime;

    private int id;

    private APConnectBroadcastReiver mReceiver;

    /**
     * Maps each round number to that round's total connect time in milliseconds.
     */
    private Map<Integer, Long> connectUseTimeMap;

    /**
     * 1-based count of started rounds, incremented before each round connects; it is also the n of
     * the running averages.
     */
    private int connectTimeFlag;

    private int connectTestNumber;

    private boolean connectTestSuccess;

    private Timer timer = new Timer();

    /**
     * Each test start resets this to 0, not to this initializer.
     */
    private long maxConnectTime = Long.MIN_VALUE;

    private long minConnectTime = Long.MAX_VALUE;

    /**
     * Timestamp from the receiver's first-associate callback; 0 means none has come. It is cleared
     * only when a test starts, so once set it is used for every later round of that test.
     */
    private long firstAssociate = 0;

    /**
     * Running per-phase averages in milliseconds; -1 means some round gave -1 for that phase, and
     * the average then stays -1 for the rest of the test.
     */
    private long avgScanTime = 0;

    private long avgAssociateTime = 0;

    private long avgAuthenTime = 0;

    private long avgGetKeyTime = 0;

    private long avgDHCPTime = 0;

    private long avgOtherTime = 0;

    private long avgErrorTime = 0;

    private boolean isDefault;

    /**
     * Distinct error messages from the receiver, cleared in place when a test starts.
     */
    private List<String> errorList = new ArrayList<>(16);

    /**
     * Volatile because the deadline timer thread reads and writes it, as do the receiver
     * callbacks.
     */
    private volatile boolean isStop = false;

    private int wifiType;

    private ApRelateCallBack callBack;

    public interface ApRelateCallBack {
        public void sendApRelateCallBack(int id, APConnectTestResult result);
    }

    /**
     * Starts a run of connectTestNumber reconnect rounds on the connected network; with no
     * connection info or an empty SSID it reports failure at once and schedules nothing.
     */
    public void apConnectTest(final int id, Context context, final int connectTestNumber, boolean isDefault,
        ApRelateCallBack callBack) {
        errorList.clear();
        AcceptanceLogger.getInstence().log("e", "sym", "进入apConnectTest");
        this.id = id;
        this.context = context;
        this.callBack = callBack;
        this.isDefault = isDefault;
        isStop = false;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo infos = wm.getConnectionInfo();
        if (infos == null || StringUtils.isEmpty(infos.getSSID())) {
            isStop = true;
            APConnectTestResult wrong = new APConnectTestResult();
            wrong.setSuccess(false);
            wrong.setErrorList(errorList);
            callBack.sendApRelateCallBack(id, wrong);
        } else {
            connectTimeFlag = 0;
            this.connectTestNumber = connectTestNumber;
            this.connectTestSuccess = false;
            connectUseTimeMap = new HashMap<>(connectTestNumber);
            maxConnectTime = 0;
            minConnectTime = Long.MAX_VALUE;
            firstAssociate = 0;
            avgScanTime = 0;
            avgAssociateTime = 0;
            avgAuthenTime = 0;
            avgGetKeyTime = 0;
            avgDHCPTime = 0;
            avgOtherTime = 0;
            avgErrorTime = 0;
            totalConnectTime = 0;
            //超时测试
            mWifiConnect = new WifiAutoConnect(context);
            mWifiAutoConnectManager = new WifiAutoConnectManager(wm);
            final Context fcontext = context;
            final int fid = id;
            // One deadline for the whole run, not per round: 3 rounds give 30000 ms.
            int time = this.connectTestNumber * 10000;
            //手动断开重连，计算连接平均时长（10秒*测试次数）
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AcceptanceLogger.getInstence().log("e", "LastTime", "进入lastrTime");
                    Log.e("sym", "LastTimer.......");
                    // The receiver is dropped first, so no later connect event is handled after
                    // the deadline.
                    unRegister(fcontext);
                    // Reports failure only if the final round has not already claimed the stop.
                    if (markStopped()) {
                        APConnectTestResult wrong = new APConnectTestResult();
                        wrong.setSuccess(false);
                        wrong.setErrorList(errorList);
                        callBack.sendApRelateCallBack(fid, wrong);
                    }
                }
            }, time);
            //开始连接测试
            getConnectTimeTest(context);
        }

    }

    /**
     * 连接时延测试
     *
     * @param context
     */
    private void getConnectTimeTest(final Context context) {
        AcceptanceLogger.getInstence().log("e", "sym", "getConnectTimeTest");
        connectTimeFlag++;
        if (!isStop) {
            mWifiConnect = new WifiAutoConnect(context);
            String capabilities = mWifiConnect.getCapabilities();
            wifiType = 0;
            if (!StringUtils.isEmpty(capabilities)) {
                wifiType = mWifiConnect.getWifiStatus(capabilities);
            }
            mSsid = mWifiConnect.getSsid();
            mConnectedStartTime = System.currentTimeMillis();
            //断开连接
            mWifiConnect.disconnectWifi(mWifiConnect.getNetworkId());
            register(context);
            // Taken again after registration, so the base leaves out the disconnect and
            // registration time.
            mConnectedStartTime = System.currentTimeMillis();
            Log.e("lq", "mConnectedStartTime ---- " + mConnectedStartTime);
            mWifiAutoConnectManager.connect(mSsid, "", wifiType, false);

        }

    }


    /**
     * Atomic check-and-set: only the first caller after a test starts gets true, so at most one of
     * the deadline task and the final round sends a result.
     */
    private synchronized boolean markStopped() {
        if (isStop) {
            return false;
        }
        isStop = true;
        return true;
    }

    /**
     * Shares the instance lock with markStopped, so the timer thread and the callbacks cannot both
     * unregister the same receiver; nulling the field turns later calls into no-ops.
     */
    private synchronized void unRegister(Context context) {
        Log.e("sym", "unRegister ..... ");
        if (mReceiver != null) {
            Log.e("sym", "unRegister success ..... ");
            context.unregisterReceiver(mReceiver);
        }
        mReceiver = null;
    }

    /**
     * Replaces any earlier receiver so only one listens per round; it hears network state changes
     * and accepts them only from senders holding the given permission.
     */
    private void register(final Context context) {
        unRegister(context);
        mReceiver = new APConnectBroadcastReiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.setPriority(10);
        context.registerReceiver(mReceiver, filter, "com.huawei.opertion.permission", null);
        //接收错误回调
        mReceiver.setErrorCallBack(new APConnectBroadcastReiver.WifiErrorCallBack() {
            @Override
            public void sendWifiError(String errorMessage) {
                // Duplicates are dropped, so a message repeated over rounds is listed once.
                if (!errorList.contains(errorMessage)) {
                    errorList.add(errorMessage);
                }
                AcceptanceLogger.getInstence().log("e", "sym", "APrelatemanager errorList.size :" + errorList.size());
                if (errorList.size() > 0) {
                    for (int i = 0; i < errorList.size(); i++) {
                        AcceptanceLogger.getInstence().log("e", "sym", "APrelatemanageri :" + i + " errorList :" + errorList.get(i));
                    }
                }
            }
        });
        //接收第一次关联的时间
        mReceiver.setWiFiFirstCallBack(new APConnectBroadcastReiver.WiFiFirstAssociateCallBack() {
            @Override
            public void sendWiFiFirst(Long firstAssociating) {
                firstAssociate = firstAssociating;
            }
        });

        // Handles the current round's connect event. It unregisters at once so a later state
        // change is not counted twice, derives phase times, updates min, max and averages, then
        // chains the next round or finishes.
        mReceiver.setCallBack(new APConnectBroadcastReiver.WifiChangeCallBack() {
            @Override
            public void sendWifiChange(Intent intent, ApRelateParam param) {
                long useTime = 0;
                long tempScanTime = -1;
                long endTiming = param.getEndTiming();
                unRegister(context);
                long mConnectEndTime = System.currentTimeMillis();
                Log.e("sym", "mConnectedEndTime ---- " + mConnectEndTime);
                //当第二次连接到网络的时候，会在mWifiAutoConnectManager获取startTime
                long startTime = mWifiAutoConnectManager.getStartTime();
                long lastAssociating = param.getLastAssociatingTime();
                long tempAssociating;

                // 用于选择作为firstassiociate的时间（用firstAssociating和firstAssociate相比较），如果firstAssociate不为0就取firstAssociate为firstassociate
                if (firstAssociate == 0) {
                    tempAssociating = param.getFirstAssociating();
                } else {
                    tempAssociating = firstAssociate;
                }
                //当firstassciate和lastassociate不等时，算出其差值，从而计算出按键错误时长
                if (tempAssociating != lastAssociating) {
                    long differencetime = (lastAssociating - tempAssociating);
                    // Error time is kept only within (0, 20000] ms: first 1000 and last 4000 give
                    // 3000, while a 25000 gap gives 0.
                    if (differencetime <= 0 || differencetime > 20 * 1000) {
                        differencetime = 0;
                    }
                    param.setErrorTime(differencetime);
                }
                // Example with base 10000, associating 12500 and endTiming 14000: scan time 2500
                // ms, total 4000 ms.
                if (startTime <= 0) {//未超时情况下，以下两个参数是连接到绝对时间的时间长（也包括解密等等时间），总时长用连接成功的绝对时间减去连接按钮时的绝对时间
                    //计算扫描时长
                    tempScanTime = tempAssociating - mConnectedStartTime;
                    //总连接时长
                    useTime = endTiming - mConnectedStartTime;
                    param.setTotalTime(useTime);
                } else {
                    //计算扫描时长
                    tempScanTime = tempAssociating - mWifiAutoConnectManager.getStartTime();
                    //总连接时长
                    useTime = endTiming - mWifiAutoConnectManager.getStartTime();
                    param.setTotalTime(useTime);
                }
                // A scan time outside (0, 15000] ms becomes -1, which turns avgScanTime into -1
                // for the rest of the test.
                if (tempScanTime <= 0 || tempScanTime > 15 * 1000) {
                    //当扫描时间小于0，或者扫描时间大于15000，肯定是哪里出问题了
                    tempScanTime = -1;
                }
                param.setScanTime(tempScanTime);
                Log.e("sym", "useTime :" + useTime);
                // The total is added as computed, with no range check.
                totalConnectTime += useTime;
                if (useTime > maxConnectTime) {
                    maxConnectTime = useTime;
                }
                if (useTime < minConnectTime) {
                    minConnectTime = useTime;
                }
                //将连接成功测试结果存放入useTime中，后面求平均
                connectUseTimeMap.put(connectTimeFlag, useTime);
                if (connectTimeFlag >= 1) {
                    tempScanTime = param.getScanTime();
                    Log.e("sym", "tempScanTime :" + tempScanTime);
                    if (tempScanTime == -1 || avgScanTime == -1) {
                        avgScanTime = -1;
                    } else {
                        // Incremental mean with truncating long division: an average of 2000 over
                        // one round and a new value of 3000 give (2000*1 + 3000)/2 = 2500.
                        avgScanTime = (avgScanTime * (connectTimeFlag - 1) + tempScanTime) / (connectTimeFlag);
                    }
                    long tempAssociteTime = param.getAsociateTime();
                    Log.e("sym", "tempAssociteTime :" + tempAssociteTime);
                    if (tempAssociteTime == -1 || avgAssociateTime == -1) {
                        avgAssociateTime = -1;
                    } else {
                        avgAssociateTime = (avgAssociateTime * (connectTimeFlag - 1) + tempAssociteTime)
                            / (connectTimeFlag);
                    }
                    long tempAuthenTime = param.getAuthenTime();
                    Log.e("sym", "tempAuthenTime :" + tempAuthenTime);
                    if (tempAuthenTime == -1 || avgAuthenTime == -1) {
                        avgAuthenTime = -1;
                    } else {
                        avgAuthenTime = (avgAuthenTime * (connectTimeFlag - 1) + tempAuthenTime) / (connectTimeFlag);
                    }
                    long tempGetKeyTime = param.getGetKeyTime();
                    Log.e("sym", "tempGetKeyTime :" + tempGetKeyTime);
                    if (tempGetKeyTime == -1 || avgGetKeyTime == -1) {
                        avgGetKeyTime = -1;
                    } else {
                        avgGetKeyTime = (avgGetKeyTime * (connectTimeFlag - 1) + tempGetKeyTime) / (connectTimeFlag);
                    }
                    long tempDHCPTime = param.getDhcpTime();
                    Log.e("sym", "tempDHCPTime :" + tempDHCPTime);
                    if (tempDHCPTime == -1 || avgDHCPTime == -1) {
                        avgDHCPTime = -1;
                    } else {
                        avgDHCPTime = (avgDHCPTime * (connectTimeFlag - 1) + tempDHCPTime) / (connectTimeFlag);
                    }
                    long tempOtherTime = param.getOtherTime();
                    Log.e("sym", "tempOtherTime :" + tempOtherTime);
                    if (tempOtherTime == -1 || avgOtherTime == -1) {
                        avgOtherTime = -1;
                    } else {
                        avgOtherTime = (avgOtherTime * (connectTimeFlag - 1) + tempOtherTime) / (connectTimeFlag);
                    }
                    long tempErrorTime = param.getErrorTime();
                    // Averaged without the -1 rule used for the other phases.
                    avgErrorTime = (avgErrorTime * (connectTimeFlag - 1) + tempErrorTime) / (connectTimeFlag);
                    Log.e("sym", "avgScanTime :" + avgScanTime + " avgAssociateTime :" + avgAssociateTime
                        + " avgAuthenTime :" + avgAuthenTime + " avgGetKeyTime :" + avgGetKeyTime + " avgDHCPTime :"
                        + avgDHCPTime + " avgOtherTime :" + avgOtherTime);
                    Log.e("sym", "param :" + param.toString());
                    Log.e("sym", "connectTimeFlag ..... " + connectTimeFlag);
                    // More rounds remain, so the next round starts from inside this receiver
                    // callback.
                    if (connectTimeFlag < ApRelateManager.this.connectTestNumber) {
                        //达到测试次数才终止
                        getConnectTimeTest(context);
                    } else if (markStopped()) {
                        //结束计时
                        // isStop, set just above, keeps the deadline task from sending a second,
                        // failing result.
                        connectTestSuccess = true;
                        APConnectTestResult result = new APConnectTestResult();
                        result.setConnectUseTimeMap(connectUseTimeMap);
                        result.setSuccess(connectTestSuccess);
                        result.setMaxTime(maxConnectTime);
                        result.setMinTime(minConnectTime);
                        if (!connectUseTimeMap.isEmpty()) {
                            // Average of the round totals to two decimals: totals of 4000, 5000
                            // and 6000 give 5000.
                            result.setAvgTime(MathUtils.divide(totalConnectTime, connectUseTimeMap.size(), 2));
                        }
                        // The score comes from the average rounded down, together with isDefault.
                        int score = ScoreUtil.handleApAssociateScore(MathUtils.mathFloor(result.getAvgTime()), isDefault);
                        result.setScore(score);
                        result.setScanTime(avgScanTime);
                        result.setAsociateTime(avgAssociateTime);
                        result.setAuthenTime(avgAuthenTime);
                        result.setGetKeyTime(avgGetKeyTime);
                        result.setDhcpTime(avgDHCPTime);
                        result.setOtherTime(avgOtherTime);
                        result.setErrorList(errorList);
                        result.setErrorTime(avgErrorTime);
                        callBack.sendApRelateCallBack(id, result);
                        // Cancels the deadline so it cannot fire after a successful run.
                        timer.cancel();
                    }
                }
            }
        });
    }

    /**
     * Ends the run with no report: once isStop is set, markStopped returns false in both the
     * deadline task and the final round, and getConnectTimeTest starts no further round.
     */
    public void stopTest() {
        isStop = true;
        unRegister(context);
        if (timer != null) {
            timer.cancel();
        }

    }

}
