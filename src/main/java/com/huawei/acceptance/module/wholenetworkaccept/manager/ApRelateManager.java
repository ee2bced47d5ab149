/*
 * Measures how long the device takes to reconnect to its current Wi-Fi network, over several
 * rounds. apConnectTest records the SSID and security type, registers a local broadcast receiver
 * and starts the first round. Each round, getConnectTimeTest disconnects, stamps the start time
 * and asks WifiConnector to connect asynchronously. Each AP_CONNECT_ACTION broadcast closes a
 * round: its elapsed time is stored and added to the max, min and total. Then either the next
 * round starts, or the receiver is unregistered and the result goes to the callback. Every round
 * therefore needs one such broadcast per connect request.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import android.util.SparseArray;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;

import java.util.HashMap;
import java.util.Map;

public class ApRelateManager {
    private static final String AP_CONNECT_ACTION = "com.huawei.acceptance.apconnect";
    private LocalBroadcastManager mLocalBroadcastManager;
    private int connectTestNumber;
    private boolean connectTestSuccess;
    private SparseArray<Long> connectUseTimeMap;
    private long maxConnectTime = Long.MIN_VALUE;
    private long minConnectTime = Long.MAX_VALUE;
    private long mConnectedStartTime;
    /**
     * Index of the current round, starting at 0. It is also the key for that round's time in
     * connectUseTimeMap.
     */
    private int connectTimeFlag;
    private int wifiType;
    private String mSsid;
    private long totalConnectTime;

    private WifiScanHelper mWifiConnect;
    private WifiConnector mWifiAutoConnectManager;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AP_CONNECT_ACTION.equals(intent.getAction())) {
                long mWifiConnectedTime;
                // A "result" extra of 10 counts as success. Any other value, or the default 20
                // when the extra is absent, counts as failure. The time is measured either way.
                int connectStatus = intent.getIntExtra("result", 20);
                if (connectStatus == 10) {
                    mWifiConnectedTime = SystemClock.elapsedRealtime();
                    connectTestSuccess = true;
                } else {
                    mWifiConnectedTime = SystemClock.elapsedRealtime();
                    connectTestSuccess = false;
                }
                // Milliseconds of elapsed real time since the disconnect, unaffected by wall-clock
                // changes.
                long useTime = mWifiConnectedTime - mConnectedStartTime;
                totalConnectTime += useTime;
                if (useTime > maxConnectTime) {
                    maxConnectTime = useTime;
                }
                if (useTime < minConnectTime) {
                    minConnectTime = useTime;
                }
                connectUseTimeMap.put(connectTimeFlag, useTime);
                connectTimeFlag++;
                // The check is <=, so testNumber N gives N + 1 rounds. With N = 2, flags 1 and 2
                // start more rounds, and only 3 ends the test.
                if (connectTimeFlag <= connectTestNumber) {
                    getConnectTimeTest(context);
                } else {
                    unregister();
                    APConnectTestResult testResult = new APConnectTestResult();
                    testResult.setConnectUseTimeMap(connectUseTimeMap);
                    // Only the last round's outcome is reported, because each broadcast overwrites
                    // the flag.
                    testResult.setSuccess(connectTestSuccess);
                    testResult.setMaxTime(maxConnectTime);
                    testResult.setMinTime(minConnectTime);
                    // Example: rounds of 1200 ms and 1500 ms give a total of 2700, divided by 2
                    // with scale 2.
                    if (connectUseTimeMap.size() > 0) {
                        testResult.setAvgTime(MathUtils.divideWithScale(
                                totalConnectTime, connectUseTimeMap.size(), 2));
                    }
                    callBack.sendApRelateCallBack(testResult);
                }
            }
        }
    };

    public interface ApRelateCallBack {
        void sendApRelateCallBack(APConnectTestResult res);
    }

    private ApRelateCallBack callBack;

    private boolean isStop = false;

    public void apConnectTest(Context context, int testNumber, ApRelateCallBack callBack) {
        this.callBack = callBack;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = wifiManager.getConnectionInfo();
        // Without a current SSID there is nothing to reconnect to, so a failed result is sent at
        // once and no receiver is registered.
        if (null != infos && !NetworkStrings.isNullOrEmpty(infos.getSSID())) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AP_CONNECT_ACTION);
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
            mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
            connectTimeFlag = 0;
            connectTestNumber = testNumber;
            connectTestSuccess = false;
            connectUseTimeMap = new SparseArray<>(testNumber);
            // Resets every statistic so the same manager can run again. The max starts at 0 here,
            // not at the field's initial value.
            maxConnectTime = 0;
            minConnectTime = Long.MAX_VALUE;
            totalConnectTime = 0;
            mWifiConnect = new WifiScanHelper(context);
            String capabilities = mWifiConnect.getCurrentCapabilities();
            wifiType = 0;
            if (!NetworkStrings.isNullOrEmpty(capabilities)) {
                wifiType = mWifiConnect.getSecurityType(capabilities);
            }
            mSsid = mWifiConnect.getSsid();
            mWifiAutoConnectManager = new WifiConnector(wifiManager, context);
            getConnectTimeTest(context);
        } else {
            APConnectTestResult apConnectTestResult = new APConnectTestResult();
            apConnectTestResult.setSuccess(false);
            callBack.sendApRelateCallBack(apConnectTestResult);
        }
    }

    private void getConnectTimeTest(Context context) {
        if (!isStop) {
            mWifiConnect = new WifiScanHelper(context);
            mWifiConnect.disconnectNetwork(mWifiConnect.getNetworkId());
            // Stamped after the disconnect and before the connect request, so the measured time
            // covers only reconnecting.
            mConnectedStartTime = SystemClock.elapsedRealtime();
            mWifiAutoConnectManager.connectAsync(mSsid, "", wifiType, false);
        }
    }

    public void unregister() {
        if (mWifiAutoConnectManager != null) {
            mWifiAutoConnectManager.release();
        }
        if (mLocalBroadcastManager != null && mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    public void stopTest() {
        // After this no new round starts and the receiver is gone, so the callback is not called.
        isStop = true;
        unregister();
    }
}
