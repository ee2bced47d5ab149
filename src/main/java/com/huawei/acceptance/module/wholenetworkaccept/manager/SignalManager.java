/*
 * Samples the connected Wi-Fi RSSI a given number of times, three seconds apart, and reports the
 * samples with their max, min and average through SignalCallBack. It runs on the calling thread,
 * so n samples block it for about 3 × (n − 1) seconds.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import unnamed.MathUtils;
import unnamed.WifiScanHelper;

import java.util.ArrayList;
import java.util.List;

public class SignalManager {
    private volatile boolean isStop = false;
    /**
     * With signlaTestNum of zero the loop never runs, and the result carries success false, max
     * Integer.MIN_VALUE, min Integer.MAX_VALUE and no average.
     */
    public void signalTest(Context context,int signlaTestNum,SignalCallBack callBack){
        //信号强度测试
        int signalValue = 0;
        int maxSignal = Integer.MIN_VALUE;
        int minSignal = Integer.MAX_VALUE;
        boolean mSignalSuccess = false;
        List<Integer> mSignalList = new ArrayList<>(signlaTestNum);
        for (int i = 0; i < signlaTestNum; i++) {
            // A fresh WifiScanHelper is built for every sample.
            WifiScanHelper mWifiConnect = new WifiScanHelper(context);
            int signal = mWifiConnect.getRssi();
            signalValue = signalValue + signal;
            if (signal > maxSignal) {
                maxSignal = signal;
            }
            if (signal < minSignal) {
                minSignal = signal;
            }

            mSignalList.add(signal);
            // There is no sleep after the last sample: 3 samples give two 3 s pauses.
            if (i < signlaTestNum - 1) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mSignalSuccess = true;
            //停止测试，退出循环
            if(isStop){
                return;
            }
        }
        SignalTestResult signalTestResult = new SignalTestResult();
        signalTestResult.setmSignalSuccess(mSignalSuccess);
        signalTestResult.setmSignalList(mSignalList);
        signalTestResult.setMaxSignal(maxSignal);
        signalTestResult.setMinSignal(minSignal);
        if(!mSignalList.isEmpty()) {
            signalTestResult.setAvgSignal(MathUtils.divideInts(signalValue, mSignalList.size()));
        }
        callBack.sendSignalCallBack(signalTestResult);
    }

    public void stopTest(){
        isStop = true;
    }

    /**
     * 回调接口
     */
    public interface SignalCallBack{
        void sendSignalCallBack(SignalTestResult signalTestResult);
    }
}
