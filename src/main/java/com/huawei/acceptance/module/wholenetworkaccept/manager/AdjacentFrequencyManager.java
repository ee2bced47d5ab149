/*
 * Measures the access points on channels adjacent to the one the device is connected to, and their
 * signal strength. adjacentFrequencyTest blocks while it takes up to ten scans 100 ms apart,
 * filtered by the current BSSID, and keeps the largest result list. On the tenth pass it builds a
 * FrequencyTestResult that lists the connected AP first and the adjacent-channel APs after it,
 * with their RSSI max, min and average. The volatile isStop flag, set by stopTest from another
 * thread, can end the scan loop early.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdjacentFrequencyManager {
    private volatile boolean isStop = false;

    public void adjacentFrequencyTest(Context context, final AdjacentCallBack callBack) {

        List<Signal> mAdjacentFrequencyList = new ArrayList<>(16);
        WifiScanHelper mWifiConnect = new WifiScanHelper(context);
        // The reference channel comes from the current connection's frequency, not from any scan
        // entry.
        int mChannel = WifiUtil.frequencyToChannel(mWifiConnect.getWifiInfo().getFrequency());

        // With no BSSID there is no connection to compare against, so a failed result is reported
        // at once.
        if (!NetworkStrings.isNullOrEmpty(mWifiConnect.getBssid())) {

            String mBssid = mWifiConnect.getBssid();
            List<Integer> adjacentChannelList = WifiUtil.getAdjacentChannels(mChannel);
            List<ScanResult> mWifiList = new ArrayList<>(16);

            // Scan repeatedly and keep the largest result set; evaluate it on the last attempt
            for (int m = 0; m < 10 && !isStop; m++) {
                // If stopTest runs before the tenth pass, the loop ends and the callback is never
                // called.
                List<ScanResult> list = mWifiConnect.getFilteredScanResults(mBssid, false);
                if (null == list) {
                    list = new ArrayList<>(16);
                }
                int tempSize = list.size();
                // A later scan replaces the kept list only when it is strictly larger; for
                // example, sizes 5, 8, 8, 6 keep the first 8-entry list.
                if (mWifiList.isEmpty() || tempSize > mWifiList.size()) {
                    mWifiList.clear();
                    mWifiList.addAll(list);
                }
                if (m < 10 - 1) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // WifiSort orders entries by absolute level, so -40 dBm comes before -72 dBm:
                    // strongest first.
                    Collections.sort(mWifiList, new WifiSort());
                    int size = mWifiList.size();
                    int rssiSum = 0;
                    List<Integer> rssiList = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        ScanResult result = mWifiList.get(i);
                        // The connected AP goes to index 0, and a suffix from a string resource is
                        // appended to its SSID. It is listed but left out of the RSSI statistics.
                        if (mBssid.equals(result.BSSID)) {
                            String newSSID = result.SSID + context.getResources()
                                    .getString(R.string.acceptance_is_connecting_ssid);
                            Signal newSignal = WifiUtil.toSignalList(Collections.singletonList(result)).get(0);
                            newSignal.setSsid(newSSID);
                            mAdjacentFrequencyList.add(0, newSignal);
                        } else {
                            // Entries whose channel is not in the adjacent list are dropped
                            // entirely.
                            if (adjacentChannelList.contains(
                                    WifiUtil.frequencyToChannel(result.frequency))) {
                                mAdjacentFrequencyList.add(WifiUtil.toSignalList(Collections.singletonList(result)).get(0));
                                int level = result.level;
                                rssiList.add(level);
                                rssiSum += level;
                            }
                        }
                    }
                    FrequencyTestResult testResult = new FrequencyTestResult();
                    testResult.setTestSuccess(true);
                    testResult.setmFrequencyList(mAdjacentFrequencyList);
                    testResult.setMaxRssi(MathUtils.max(rssiList));
                    testResult.setMinRssi(MathUtils.min(rssiList));
                    if (!rssiList.isEmpty()) {
                        // Example: levels -50 and -70 give an rssiSum of -120 over 2 entries. With
                        // no adjacent APs, the average falls back to -90.
                        testResult.setAvgRssi(MathUtils.divideInts(rssiSum, rssiList.size()));
                    } else {
                        testResult.setAvgRssi(-90);
                    }
                    callBack.sendAdjacentCallBack(testResult);
                }
            }

        } else {
            FrequencyTestResult testResult = new FrequencyTestResult();
            testResult.setTestSuccess(false);
            callBack.sendAdjacentCallBack(testResult);
        }
    }

    private class WifiSort implements Comparator<ScanResult>, Serializable {
        @Override
        public int compare(ScanResult left, ScanResult right) {
            int lv = Math.abs(left.level);
            int rv = Math.abs(right.level);
            return lv < rv ? -1 : lv == rv ? 0 : 1;
        }
    }

    public interface AdjacentCallBack {
        void sendAdjacentCallBack(FrequencyTestResult res);
    }

    public void stopTest() {
        isStop = true;
    }
}
