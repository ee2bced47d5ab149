/*
 * Measures co-channel interference by scanning nearby Wi-Fi ten times, 100 ms apart, and keeping
 * the largest scan list. It then reports the access points on the connected channel, with their
 * RSSI max, min and average, through SameCallBack. The connected access point goes first and is
 * labelled. Other access points count only when stronger than -85 dBm. The whole test runs on the
 * calling thread.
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

public class SameFrequencyManager {
    /**
     * Set by stopTest and never cleared here; once set, the scan loop returns without any
     * callback.
     */
    private volatile boolean isStop = false;
    public void sameFrequencyTest(Context context, SameCallBack callBack){
        List<ScanResult> mWifiList = new ArrayList<>(16);
        List<Signal>mSameFrequencyList = new ArrayList<>(16);

        WifiScanHelper mWifiConnect = new WifiScanHelper(context);
        // The reference channel comes from the current connection's frequency and is read before
        // the BSSID check.
        int mChannel = WifiUtil.frequencyToChannel(mWifiConnect.getWifiInfo().getFrequency());
        // No connected BSSID means no reference access point, so a failed result is reported at
        // once.
        if(NetworkStrings.isNullOrEmpty(mWifiConnect.getBssid())){
            FrequencyTestResult testResult = new FrequencyTestResult();
            testResult.setTestSuccess(false);
            callBack.sendSameCallBack(testResult);
            return;
        }

        String mBssid = mWifiConnect.getBssid();
        for (int i = 0; i < 10; i++) {
            //停止测试，退出循环
            if(isStop){
                return;
            }
            // A null scan list is treated as empty, so that round cannot replace a larger earlier
            // list.
            List<ScanResult> templist = mWifiConnect.getFilteredScanResults(mBssid,false);
            if(templist == null) {
                templist = new ArrayList<>(16);
            }
            int tempSize = templist.size();
            //第一次扫描直接添加，第二次开始比较扫描到的个数和前一次个数，取最大的个数添加
            if(mWifiList.isEmpty() || tempSize > mWifiList.size()){
                mWifiList.clear();
                mWifiList.addAll(templist);
            }
            //一共扫描10次
            if (i < 9) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else {
                //排序
                Collections.sort(mWifiList, new WifiSort());
                //过滤信息
                int signalValue = 0;
                // After WifiSort the list runs from strongest to weakest, so entries added below
                // keep that order behind the connected one.
                int size = mWifiList.size();
                List<Integer> signalList = new ArrayList<Integer>(size);
                for (int j = 0; j < size; j++) {
                    ScanResult scanResult = mWifiList.get(j);
                    //只要同频
                    int channel = WifiUtil.frequencyToChannel(scanResult.frequency);
                    if (channel == mChannel) {
                        //判断是不是连接的wifi
                        if(mBssid.equals(scanResult.BSSID)) {
                            String newSSID = scanResult.SSID
                                    + context.getResources().getString(R.string.acceptance_is_connecting_ssid);
                            Signal newSignal = WifiUtil.toSignalList(Collections.singletonList(scanResult)).get(0);
                            newSignal.setSsid(newSSID);
                            // Inserted at index 0, so the connected access point heads the list
                            // whatever its strength; it is left out of the RSSI statistics.
                            mSameFrequencyList.add(0, newSignal);
                        }else {
                            int level = scanResult.level;
                            // Example: neighbours at -50, -70 and -90 on the channel give two
                            // entries, signalValue -120 and a signalList of two; -90 is dropped.
                            if (level > -85) {
                                mSameFrequencyList.add(WifiUtil.toSignalList(Collections.singletonList(scanResult)).get(0));
                                signalValue += level;
                                signalList.add(level);
                            }
                        }
                    }
                }

                //构建返回结果
                FrequencyTestResult testResult = new FrequencyTestResult();
                testResult.setTestSuccess(true);
                testResult.setmFrequencyList(mSameFrequencyList);
                testResult.setMaxRssi(MathUtils.max(signalList));
                testResult.setMinRssi(MathUtils.min(signalList));
                if(!signalList.isEmpty()) {
                    testResult.setAvgRssi(MathUtils.divideInts(signalValue, signalList.size()));
                }else {
                    // -90 is reported as the average when no neighbour passed the filter.
                    testResult.setAvgRssi(-90);
                }
                callBack.sendSameCallBack(testResult);
                break;
            }
        }
    }

    /**
     * Orders by absolute level ascending, so -45 sorts before -70, which puts the strongest signal
     * first.
     */
    private class WifiSort implements Comparator<ScanResult>, Serializable {
        @Override
        public int compare(ScanResult result1, ScanResult result2) {
            int lv1 = Math.abs(result1.level);
            int lv2 = Math.abs(result2.level);
            return lv1 < lv2 ? -1 : lv1 == lv2 ? 0 : 1;
        }
    }

    /**
     * Checked only at the top of each scan round, so a sleep in progress or the final round still
     * finishes.
     */
    public void stopTest(){
        isStop = true;
    }
    /**
     * 回调接口
     */
    public interface SameCallBack{
        void sendSameCallBack(FrequencyTestResult testResult);
    }
}
