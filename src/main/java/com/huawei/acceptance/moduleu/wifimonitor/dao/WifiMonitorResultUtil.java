/*
 * Saves one complete monitor result. It first stores the title row, then sets that title on each
 * child record and saves the child through that child's own DAO. The checked and info rows are
 * always written. The signal, same-frequency, adjacent-frequency, ping, internet, web, AP-relation
 * and safety rows are written only when the matching flag on the checked record is set.
 * Frequency-signal rows are linked to a frequency row, not to the title. No transaction wraps the
 * steps: each DAO logs its own SQLException and returns, so a failed step leaves earlier rows in
 * place and the later steps still run.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorApRelate;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequency;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorFrequencySignal;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSafety;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorSignal;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;

import java.util.List;

public class WifiMonitorResultUtil {

    public void addWifiMonitorResult(Context mContext, WifiMonitorResult result) {
        WifiMonitorTitle title = result.getTitle();
        WifiMonitorTitleDao titleDao = new WifiMonitorTitleDao(mContext);
        // The title is saved before any child is linked to it, because each child stores a
        // reference to this same title object.
        titleDao.add(title);
        WifiMonitorChecked checked = result.getChecked();
        checked.setWifiMonitorTitle(title);
        WifiMonitorCheckedDao checkedDao = new WifiMonitorCheckedDao(mContext);
        checkedDao.add(checked);
        WifiInfoBean infoBean = result.getInfoBean();
        infoBean.setWifiMonitorTitle(title);
        WifiMonitorBeanDao beanDao = new WifiMonitorBeanDao(mContext);
        beanDao.add(infoBean);
        // Each getter read under a flag must return non-null when that flag is set, or the setter
        // call that follows throws NullPointerException.
        if (checked.isSignal()) {
            WifiMonitorSignal signal = result.getSignal();
            signal.setWifiMonitorTitle(title);
            WifiMonitorSignalDao signalDao = new WifiMonitorSignalDao(mContext);
            signalDao.add(signal);
        }

        WifiMonitorFrequency sameFrequency = null;
        WifiMonitorFrequency adjustFrequency = null;
        if (checked.isSameFre()) {
            sameFrequency = result.getSameFrequency();
            sameFrequency.setWifiMonitorTitle(title);
            WifiMonitorFrequencyDao frequencyDao = new WifiMonitorFrequencyDao(mContext);
            frequencyDao.add(sameFrequency);
        }

        if (checked.isAdjustFre()) {
            adjustFrequency = result.getAdjustanceFrequency();
            adjustFrequency.setWifiMonitorTitle(title);
            WifiMonitorFrequencyDao frequencyDao = new WifiMonitorFrequencyDao(mContext);
            frequencyDao.add(adjustFrequency);
        }

        // Chooses which frequency row owns the signal list: the same-frequency row if it was
        // saved, otherwise the adjacent one. With isSameFre false and isAdjustFre true,
        // sameFrequency stays null, so the signals link to adjustFrequency. With both flags true,
        // they link only to sameFrequency.
        WifiMonitorFrequency wifiMonitorFrequency = sameFrequency;
        if (null == wifiMonitorFrequency) {
            wifiMonitorFrequency = adjustFrequency;
        }
        // If neither frequency flag is set, the signal list is never read, so it may be null in
        // that case; otherwise it must be non-null.
        if (null != wifiMonitorFrequency) {
            List<WifiMonitorFrequencySignal> frequencySignalList = result.getFrequencySignalList();
            if (!frequencySignalList.isEmpty()) {
                WifiMonitorFrequencySignalDao frequencySignalDao =
                        new WifiMonitorFrequencySignalDao(mContext);
                int size = frequencySignalList.size();
                for (int i = 0; i < size; i++) {
                    WifiMonitorFrequencySignal signal = frequencySignalList.get(i);
                    signal.setWifiMonitorFrequency(wifiMonitorFrequency);
                    frequencySignalDao.add(signal);
                }
            }

        }
        // The remaining sections follow the same pattern, and each creates a fresh DAO only when
        // its flag is set.
        if (checked.isPing()) {
            WifiMonitorPing ping = result.getPing();
            ping.setWifiMonitorTitle(title);
            WifiMonitorPingDao pingDao = new WifiMonitorPingDao(mContext);
            pingDao.add(ping);
        }

        if (checked.isInternet()) {
            WifiMonitorInternet internet = result.getInternet();
            internet.setWifiMonitorTitle(title);
            WifiMonitorInternetDao internetDao = new WifiMonitorInternetDao(mContext);
            internetDao.add(internet);
        }

        if (checked.isWebConnect()) {
            WifiMonitorWeb web = result.getWebConnect();
            web.setWifiMonitorTitle(title);
            WifiMonitorWebDao webDao = new WifiMonitorWebDao(mContext);
            webDao.add(web);
        }
        if (checked.isApRelate()) {
            WifiMonitorApRelate apRelate = result.getApRelate();
            apRelate.setWifiMonitorTitle(title);
            WifiMonitorApRelateDao apRelateDao = new WifiMonitorApRelateDao(mContext);
            apRelateDao.add(apRelate);
        }
        if (checked.isSafety()) {
            WifiMonitorSafety safety = result.getSafety();
            safety.setWifiMonitorTitle(title);
            WifiMonitorSafetyDao safetyDao = new WifiMonitorSafetyDao(mContext);
            safetyDao.add(safety);
        }
    }
}
