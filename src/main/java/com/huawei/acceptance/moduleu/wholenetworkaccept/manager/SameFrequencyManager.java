/*
 * Samples nearby Wi-Fi scans while connected and reports how strongly other access points on the
 * same channel are heard. Up to ten passes run 100 ms apart, and the largest scan list seen is
 * kept. On the tenth pass, entries on the connected channel with a different BSSID and a level
 * above -85 dBm are gathered. Their max, min and average levels and the derived scores go to
 * SameCallBack with the caller's id. stopTest sets a volatile flag that is checked before each
 * pass. A stop before the tenth pass ends the test with no callback, and with no connected BSSID a
 * failed result is sent at once.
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
 * 同频组网干扰测试管理器
 *
 */
public class SameFrequencyManager
{
    /**
     * Volatile so a stopTest call from another thread is seen by the scan loop on its next pass.
     */
    private volatile boolean isStop;
    
    public SameFrequencyManager()
    {
        isStop = false;
    }
    
    public void sameFrequencyTest(Context context, boolean isDefualt, int id, SameCallBack callBack)
    {
        // Cleared at the start so the same manager can run again after an earlier stopTest.
        isStop = false;
        List<ScanResult> mWifiList = new ArrayList<ScanResult>(16);
        List<Signal> mSameFrequencyList = new ArrayList<Signal>(16);
        WifiScanHelper mWifiCon = new WifiScanHelper(context);
        // Channel of the current connection; only scan entries on this same channel are counted.
        int mChannel = WifiUtil.frequencyToChannel(mWifiCon.getWifiInfo().getFrequency());
        // 当前连接Sid
        if (!NetworkStrings.isNullOrEmpty(mWifiCon.getBssid()))
        {
            String mBssid = mWifiCon.getBssid();
            // At most ten passes. If isStop turns true before pass 9, the loop simply ends and the
            // callback is never called.
            for (int s = 0; s < 10 && !isStop; s++)
            {
                List<ScanResult> list = mWifiCon.getFilteredScanResults(mBssid, false);
                if (list == null)
                {
                    list = new ArrayList<ScanResult>(16);
                }
                int tempSize = list.size();
                // Keeps the largest scan seen so far: scans of 12, 15 and 9 entries leave the
                // 15-entry list. On a tie the earlier list stays.
                if (mWifiList.isEmpty() || tempSize > mWifiList.size())
                {
                    mWifiList.clear();
                    mWifiList.addAll(list);
                }
                // Only the final pass evaluates; earlier passes only collect scans and sleep.
                if (s == 9)
                {
                    // WifiSort puts smaller absolute levels first, so -40 comes before -70. The
                    // gathered signals and rssiList are therefore strongest first.
                    Collections.sort(mWifiList, new WifiSort());
                    int size = mWifiList.size();
                    List<Integer> rssiList = new ArrayList<Integer>(size);
                    int totalRssi = 0;
                    for (int i = 0; i < size; i++)
                    {
                        ScanResult result = mWifiList.get(i);
                        // 判断信道
                        int regionResult = WifiUtil.frequencyToChannel(result.frequency);
                        // The connected access point's own BSSID is excluded even though it shares
                        // the channel.
                        if (regionResult == mChannel && !mBssid.equals(result.BSSID))
                        {
                            // 信号强度
                            int level = result.level;
                            // Strictly greater, so an entry at exactly -85 dBm is left out.
                            if (level > -85)
                            {
                                Signal wifiInfo = WifiUtil.toSignalList(Collections.singletonList(result)).get(0);
                                mSameFrequencyList.add(wifiInfo);
                                totalRssi += level;
                                rssiList.add(level);
                            }
                        }
                    }
                    FrequencyTestResult testResult = new FrequencyTestResult();
                    testResult.setTestSuccess(true);
                    testResult.setmFrequencyList(mSameFrequencyList);
                    testResult.setMaxRssi(MathUtils.max(rssiList));
                    testResult.setMinRssi(MathUtils.min(rssiList));
                    if (!rssiList.isEmpty())
                    {
                        // Sum over count: levels -60 and -70 give -130 over 2.
                        testResult.setAvgRssi(MathUtils.divideInts(totalRssi, rssiList.size()));
                        // 平均得分
                        int score = 0;
                        int maxScore = 0;
                        // Both branches score with the same thresholds: ScoreUtil has the one form.
                        if (isDefualt)
                        {
                            score = ScoreUtil.handleSameFrequery(MathUtils.truncateToInt(testResult.getAvgRssi()));
                            maxScore = ScoreUtil.handleSameFrequery(MathUtils.truncateToInt(testResult.getMaxRssi()));
                        }
                        else
                        {
                            score = ScoreUtil.handleSameFrequery(MathUtils.truncateToInt(testResult.getAvgRssi()));
                            maxScore = ScoreUtil.handleSameFrequery(MathUtils.truncateToInt(testResult.getMaxRssi()));
                        }
                        testResult.setScore(score);
                        testResult.setMaxScore(maxScore);
                    }
                    else
                    {
                        // With no interfering access point, the average is fixed at -90 and both
                        // scores are set to the full 100.
                        testResult.setAvgRssi(-90);
                        testResult.setScore(100);
                        testResult.setMaxScore(100);
                    }
                    // Sent on the thread that called sameFrequencyTest; the break then ends the
                    // loop.
                    callBack.sendSameCallBack(id, testResult);
                    break;
                }
                else
                {
                    if (s < 9)
                    {
                        try
                        {
                            // Nine 100 ms waits separate the ten scans, so the test spans about a
                            // second plus scan time.
                            Thread.sleep(100);
                        }
                        catch (InterruptedException e)
                        {
                            // An interrupted wait is only logged, and the loop carries on with the
                            // next pass.
                            AcceptanceLogger.getInstence().log("error",
                                SameFrequencyManager.class.getName(),
                                e.toString());
                        }
                    }
                }
            }
        }
        else
        {
            // No connected BSSID: only the success flag is set, to false.
            FrequencyTestResult testResult = new FrequencyTestResult();
            testResult.setTestSuccess(false);
            callBack.sendSameCallBack(id, testResult);
        }
    }
    
    /**
     * 同频测试回调
     *
     */
    public interface SameCallBack
    {
        void sendSameCallBack(int id, FrequencyTestResult testResult);
    }
    
    public void stopTest()
    {
        // Takes effect at the next loop check, so at most one more scan runs.
        this.isStop = true;
    }
    
    /**
     * 按信号强度排序
     *
     */
    private class WifiSort implements Comparator<ScanResult>, Serializable
    {
        /**
         * Compares absolute dBm values: -50 versus -70 gives -1 because 50 < 70, which orders
         * stronger signals first. Equal magnitudes give 0.
         */
        @Override
        public int compare(ScanResult scanResult1, ScanResult scanResult2)
        {
            int lv1 = Math.abs(scanResult1.level);
            int lv2 = Math.abs(scanResult2.level);
            int result = 1;
            if (lv1 < lv2)
            {
                result = -1;
            }
            else if (lv1 == lv2)
            {
                result = 0;
            }
            
            return result;
        }
    }
}
