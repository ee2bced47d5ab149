/*
 * Builds one WifiMonitorResult for a WifiMonitorTitle by collecting that title's stored rows from
 * the monitor DAOs. The info bean, times and checked flags always go into the result, and each
 * later section is queried only when the matching checked flag is on. Same- and adjacent-frequency
 * signals are merged into one list, dropping a repeated lead entry for the connected SSID. SINR is
 * attached whenever either frequency flag is on. Sections whose flag is off are never set on the
 * result.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.WifiMonitorSafetyDao;
import unnamed.WifiMonitorWebDao;

public class WifiMonitorGetResult {

    /**
     * Queries run in a fixed order, each with a DAO built from the same Context.
     */
    public WifiMonitorResult getWifiMonitorResult(Context context,WifiMonitorTitle title){
        WifiMonitorResult result = new WifiMonitorResult();
        result.setTitle(title);

        // The info bean is loaded first and unconditionally, because its SSID is needed later when
        // the two frequency lists are merged.
        WifiMonitorBeanDao beanDao = new WifiMonitorBeanDao(context);
        WifiInfoBean bean = beanDao.queryByTitle(title);
        result.setInfoBean(bean);

        // Times and checked flags come from the title object itself, not from a DAO query.
        WifiMonitorTimes times = title.getWifiMonitorTimes();
        result.setTimes(times);

        WifiMonitorChecked checked = title.getWifiMonitorChecked();
        result.setChecked(checked);

        // The title must hold its WifiMonitorChecked, because its flags are read with no null
        // check.
        if (checked.isSignal()){
            WifiMonitorSignalDao signalDao = new WifiMonitorSignalDao(context);
            WifiMonitorSignal signal = signalDao.queryByTitle(title);
            result.setSignal(signal);
        }

        // The capacity of 16 only sizes the backing array; the list grows as entries are added.
        List<WifiMonitorFrequencySignal> frequencySignalList = new ArrayList<>(16);
        // Same-frequency entries are added first, so index 0 of the merged list is the first
        // same-frequency entry, which the adjacent step compares against.
        if (checked.isSameFre()){
            WifiMonitorFrequencyDao frequencyDao = new WifiMonitorFrequencyDao(context);
            WifiMonitorFrequency sameFrequency = frequencyDao.queryByTitle(title,
                    1);
            result.setSameFrequency(sameFrequency);
            WifiMonitorFrequencySignalDao frequencySignalDao =
                    new WifiMonitorFrequencySignalDao(context);
            List<WifiMonitorFrequencySignal> tempList =
                    frequencySignalDao.queryListByTitle(sameFrequency);
            if (!tempList.isEmpty()) {
                frequencySignalList.addAll(tempList);
            }
        }
        // This uses a second WifiMonitorFrequencyDao instance; the saveType 2 record supplies the
        // adjacent list.
        if (checked.isAdjustFre()){
            WifiMonitorFrequencyDao frequencyDao = new WifiMonitorFrequencyDao(context);
            WifiMonitorFrequency adjustFrequency = frequencyDao.queryByTitle(title,
                    2);
            result.setAdjustanceFrequency(adjustFrequency);
            List<WifiMonitorFrequencySignal> tempList =
                    new WifiMonitorFrequencySignalDao(context).queryListByTitle(adjustFrequency);
            // Only the first entry of each list is compared, and list SSIDs go through
            // WifiUtil.removeQuotes before matching the bean's SSID. Example: same [A, B] and
            // adjacent [A, C], with A the connected SSID, gives [A, B, C]. If the same list is
            // empty, nothing is dropped.
            if (!tempList.isEmpty()) {
                // drop the connected AP's entry if both lists start with it
                if (!frequencySignalList.isEmpty()
                        && bean.getSsid()
                        .equals(WifiUtil.removeQuotes(frequencySignalList.get(0).getSsid()))
                        && bean.getSsid()
                        .equals(WifiUtil.removeQuotes(tempList.get(0).getSsid()))) {
                    tempList.remove(0);
                }
                frequencySignalList.addAll(tempList);
            }
        }
        // SINR is looked up only when at least one frequency flag is on. A missing row gives 0.0
        // in setSinr while setWifiMonitorSINR receives null. The merged list is attached here, so
        // it stays empty, not absent, when both lists were empty.
        if (checked.isSameFre() || checked.isAdjustFre()) {
            WifiMonitorSINRDao wifiMonitorSINRDao = new WifiMonitorSINRDao(context);
            WifiMonitorSINR wifiMonitorSINR = wifiMonitorSINRDao.queryByTitle(title);
            result.setSinr(wifiMonitorSINR != null ? wifiMonitorSINR.getValue() : 0.0);
            result.setFrequencySignalList(frequencySignalList);
            result.setWifiMonitorSINR(wifiMonitorSINR);
        }

        // Ping, internet, web, AP-relate and safety each follow the same pattern: one queryByTitle
        // call, made only when its flag is on.
        if (checked.isPing()){
            WifiMonitorPingDao pingDao = new WifiMonitorPingDao(context);
            WifiMonitorPing ping = pingDao.queryByTitle(title);
            result.setPing(ping);
        }

        if (checked.isInternet()){
            WifiMonitorInternetDao internetDao = new WifiMonitorInternetDao(context);
            WifiMonitorInternet internet = internetDao.queryByTitle(title);
            result.setInternet(internet);
        }

        if (checked.isWebConnect()){
            WifiMonitorWebDao webDao = new WifiMonitorWebDao(context);
            WifiMonitorWeb webConnect = webDao.queryByTitle(title);
            result.setWebConnect(webConnect);
        }

        // Uses WifiMonitorApRelateDao.queryByTitle, so only the first AP-relate row for the title
        // is attached.
        if (checked.isApRelate()){
            WifiMonitorApRelateDao apRelateDao = new WifiMonitorApRelateDao(context);
            WifiMonitorApRelate apRelate = apRelateDao.queryByTitle(title);
            result.setApRelate(apRelate);
        }

        if (checked.isSafety()){
            WifiMonitorSafetyDao safetyDao = new WifiMonitorSafetyDao(context);
            WifiMonitorSafety safety = safetyDao.queryByTitle(title);
            result.setSafety(safety);
        }

        // Any section whose flag was off is left with whatever WifiMonitorResult holds by default.
        return result;
    }

}
