/*
 * Samples the connected link's RSSI signlaTestNum times, 3 s apart, tracking max, min, sum and
 * every sample. It then reports the average and a score through SignalCallBack. A stopTest during
 * the run makes the loop return after the current sample without any callback. An interrupted wait
 * ends sampling early but still reports what was collected.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.MathUtils;
import unnamed.WifiScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 信号强度测试管理器
 *
 */
public class SignalManager
{
    /**
     * Volatile so stopTest from another thread is seen by the sampling loop.
     */
    private volatile boolean isStop;
    
    public SignalManager()
    {
        isStop = false;
    }
    
    public void signalTest(Context context, int signlaTestNum, boolean isDefualt, int id, SignalCallBack callBack)
    {
        isStop = false;
        // A negative signlaTestNum makes this ArrayList constructor throw
        // IllegalArgumentException.
        List<Integer> mSignalList = new ArrayList<Integer>(signlaTestNum);
        // Sentinels that the first sample replaces; with zero samples they are reported unchanged.
        int maxSignal = Integer.MIN_VALUE;
        int minSignal = Integer.MAX_VALUE;
        boolean mSignalSuccess = false;
        int totalSignal = 0;
        for (int i = 0; i < signlaTestNum; i++)
        {
            try
            {
                WifiScanHelper mWifiConnect = new WifiScanHelper(context);
                // 记录总值
                int rssi = mWifiConnect.getRssi();
                totalSignal += rssi;
                if (rssi > maxSignal)
                {
                    maxSignal = rssi;
                }
                if (rssi < minSignal)
                {
                    minSignal = rssi;
                }
                mSignalList.add(rssi);
                // No wait after the last sample, so n samples take about 3·(n−1) s, e.g. 5 samples
                // take 12 s.
                if (i < signlaTestNum - 1)
                {
                    Thread.sleep(3000);
                }
                // Set only after the wait completes. If the first wait is interrupted, the result
                // stays unsuccessful even though one sample was stored.
                mSignalSuccess = true;
                if (isStop)
                {
                    // A stop returns without a callback, so the caller receives no result.
                    return;
                }
            }
            catch (InterruptedException e)
            {
                AcceptanceLogger.getInstence().log("debug", "SignalManager", "InterruptedException");
                // Leaves the loop but still builds and sends a result from the samples so far.
                break;
            }
        }
        SignalTestResult result = new SignalTestResult();
        result.setmSignalSuccess(mSignalSuccess);
        result.setmSignalList(mSignalList);
        result.setMaxSignal(maxSignal);
        result.setMinSignal(minSignal);
        // With no samples, no average or score is set on the result.
        if (!mSignalList.isEmpty())
        {
            // Sum over count: -50, -60 and -70 give -180 over 3.
            result.setAvgSignal(MathUtils.divideInts(totalSignal, mSignalList.size()));
            int score = 0;
            // 平均值计算得分
            if (isDefualt)
            {
                score = ScoreUtil.handleSingStrenScore(MathUtils.truncateToInt(result.getAvgSignal()));
            }
            else
            {
                score = ScoreUtil.handleSingStrenScore(MathUtils.truncateToInt(result.getAvgSignal()));
            }
            // A negative score marks the test failed, but the score is still stored.
            if (score < 0)
            {
                mSignalSuccess = false;
                result.setmSignalSuccess(mSignalSuccess);
            }
            result.setScore(score);
        }
        callBack.sendSignalCallBack(id, result);
    }
    
    public interface SignalCallBack
    {
        void sendSignalCallBack(int id, SignalTestResult result);
    }
    
    public void stopTest()
    {
        // Checked after each sample and its wait, so a stop can take up to one 3 s wait to apply.
        this.isStop = true;
    }
}
