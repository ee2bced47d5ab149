/*
 * Measures how busy the channels next to the connected Wi-Fi channel are and reports a
 * FrequencyTestResult through AdjacentCallBack. adjacentFrequencyTest blocks its calling thread:
 * it scans up to ten times with 100 ms pauses, keeps the largest scan, filters it to adjacent
 * channels, and derives maximum, minimum and average RSSI plus ScoreUtil scores. stopTest, called
 * from another thread, ends the scan loop early, and then no callback is made. Without a BSSID the
 * callback receives a failed result right away.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相邻频率信息获取
 */
public class AdjacentFrequencyManager {

    /**
     * volatile so that a stopTest call from another thread is seen by the running scan loop.
     */
    private volatile boolean isStop = false;

    /**
     * 相邻频率测试
     *
     * @param context 上下文
     * @param isDefault 是否是默认方案
     * @param inx 测试标识，回调时原样返回
     * @param callBack 测试结果回调
     */
    public void adjacentFrequencyTest(Context context, boolean isDefault, final int inx, final AdjacentCallBack
            callBack) {
        // Reset at the start so that a stop from an earlier run does not abort this one.
        isStop = false;
        final List<Signal> mAdjacentFrequencyList = new ArrayList<>(16);
        final WifiScanHelper mWifiConnect = new WifiScanHelper(context);
        final int mChannel = WifiUtil.frequencyToChannel(mWifiConnect.getWifiInfo().getFrequency());
        // With no BSSID there is nothing to filter scans against, so the else branch reports a
        // failed result.
        if (!NetworkStrings.isNullOrEmpty(mWifiConnect.getBssid())) {
            String mBssid = mWifiConnect.getBssid();
            final List<Integer> adjacentChannelList = WifiUtil.getAdjacentChannels(mChannel);
            List<ScanResult> mWifiList = new ArrayList<>(16);
            int reTry = 10;
            // 只有完成全部扫描轮次才计算结果，中途停止则不回调
            boolean isScanFinished = false;
            for (int m = 0; m < reTry && !isStop; m++) {
                List<ScanResult> list = mWifiConnect.getFilteredScanResults(mBssid, false);
                if (list == null) {
                    list = new ArrayList<>(16);
                }
                int tempSize = list.size();
                // Keeps the largest scan seen so far; a scan of equal size does not replace it.
                // For example, scans of 5, 3 and 7 entries end with the 7-entry scan.
                if (mWifiList.isEmpty() || tempSize > mWifiList.size()) {
                    mWifiList.clear();
                    mWifiList.addAll(list);
                }

                // The last round skips the pause and marks the scan finished, so a full run sleeps
                // 9 times, about 900 ms. If isStop ends the loop earlier, the flag stays false.
                if (m == reTry - 1) {
                    isScanFinished = true;
                    continue;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    AcceptanceLogger.getInstence().log("error", AdjacentFrequencyManager.class.getName(),
                            e.toString());
                }
            }

            if (!isScanFinished) {
                return;
            }

                // Ascending absolute level puts the strongest signal first, for example -45 dBm
                // before -70 dBm. This affects only the order of the signal list, not the RSSI
                // figures.
                Collections.sort(mWifiList, new WifiSort());
                int size = mWifiList.size();
                int totalRssi = 0;
                List<Integer> rssiList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    ScanResult result = mWifiList.get(i);
                    if (adjacentChannelList.contains(WifiUtil.frequencyToChannel(result.frequency))) {
                        // Each matching ScanResult is converted on its own by wrapping it in a
                        // one-element list and taking the single Signal back.
                        mAdjacentFrequencyList.add(WifiUtil.toSignalList(Collections.singletonList(result)).get(0));
                        int level = result.level;
                        rssiList.add(level);
                        totalRssi += level;
                    }
                }

                FrequencyTestResult testResult = new FrequencyTestResult();
                testResult.setTestSuccess(true);
                testResult.setmFrequencyList(mAdjacentFrequencyList);
                testResult.setMaxRssi(MathUtils.max(rssiList));
                testResult.setMinRssi(MathUtils.min(rssiList));
                if (!rssiList.isEmpty()) {
                    // For example, adjacent levels -50 and -60 give a total of -110 and a count of
                    // 2 for divideInts. One score comes from the truncated average and the other
                    // from the maximum.
                    testResult.setAvgRssi(MathUtils.divideInts(totalRssi, rssiList.size()));
                    int score = ScoreUtil.handleAduacentFrequery(MathUtils.truncateToInt(testResult.getAvgRssi()));
                    int maxScore = ScoreUtil.handleAduacentFrequery(MathUtils.truncateToInt(testResult.getMaxRssi()));
                    testResult.setScore(score);
                    testResult.setMaxScore(maxScore);
                } else {
                    //没有相邻频率的热点时使用默认值
                    testResult.setAvgRssi(-90);
                    testResult.setScore(100);
                    testResult.setMaxScore(100);
                }
                callBack.sendAdjacentCallBack(inx, testResult);
        } else {
            FrequencyTestResult testResult = new FrequencyTestResult();
            testResult.setTestSuccess(false);
            callBack.sendAdjacentCallBack(inx, testResult);
        }
    }

    /**
     * Only sets the flag; the running test sees it at its next loop check.
     */
    public void stopTest() {
        isStop = true;
    }
    /**
     * 按信号强度绝对值升序排序扫描到的热点
     */
    private class WifiSort implements Comparator<ScanResult>, Serializable {
        @Override
        public int compare(ScanResult s1, ScanResult s2) {
            int lv1 = Math.abs(s1.level);
            int lv2 = Math.abs(s2.level);
            return lv1 < lv2 ? -1 : (lv1 == lv2 ? 0 : 1);
        }
    }

    /**
     * For each adjacentFrequencyTest call it is invoked once, on the thread running the test,
     * unless stopTest ended the scanning early.
     */
    public interface AdjacentCallBack {
        /**
         * 返回测试结果
         * @param inx 测试标识
         * @param testResult 相邻频率测试结果
         */
        void sendAdjacentCallBack(int inx, FrequencyTestResult testResult);
    }

}
