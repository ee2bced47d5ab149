/*
 * Combines a video MOS test's runs into one result, then copies that result's scores, timings,
 * speeds and phone and network details, together with the Wi-Fi connection as it is at the moment
 * of the call, into either the result screen's object or the history title. averageResult's output
 * can feed either converter. Both converters read the same fields from the result and the same
 * five fields from the connection, so adding a field to one leaves the other unchanged.
 */
package com.huawei.acceptance.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mlab.android.speedvideo.sdk.SVBasicIndexResult;

/**
 * Turns the video MOS test's runs into the result the result screen shows and the title the
 * history keeps, with the Wi-Fi the phone is on.
 */
public final class FactoryLookup {
    private FactoryLookup() {
    }

    /**
     * The last run's measurements with the video MOS and its loading, quality and stalling
     * scores averaged over all runs.
     */
    public static SVBasicIndexResult averageResult(List<SVBasicIndexResult> results) {
        // The result handed back is the list's last run itself, not a copy, so that entry is
        // changed in place. The list must hold at least one run, because an empty list makes this
        // index -1 and get throws.
        SVBasicIndexResult average = results.get(results.size() - 1);
        double vmos = 0;
        double loading = 0;
        double quality = 0;
        double stalling = 0;
        // The sums take in the last run's own scores before they are overwritten, because the
        // overwrite happens only after the loop. For example, vMOS of 3.0, 4.0 and 5.0 sum to
        // 12.0; with a count of 3 the third run's vMOS becomes 4.0.
        for (SVBasicIndexResult result : results) {
            vmos += result.getvMOS();
            loading += result.getsLoading();
            quality += result.getsQuality();
            stalling += result.getsStalling();
        }
        int count = results.size();
        average.setvMOS(vmos / count);
        average.setsLoading(loading / count);
        average.setsQuality(quality / count);
        average.setsStalling(stalling / count);
        return average;
    }

    /**
     * Fills the result screen's object from one result; the video address is stored in its video
     * quality field.
     */
    public static VmosBasicTestResult toBasicTestResult(Context context, SVBasicIndexResult result, String videoUrl) {
        VmosBasicTestResult data = new VmosBasicTestResult();
        data.setvMOS(result.getvMOS());
        data.setsLoading(result.getsLoading());
        data.setsQuality(result.getsQuality());
        data.setsStalling(result.getsStalling());
        data.setInitialBufferingDuration(result.getInitialBufferingDuration());
        data.setStallingRatio(result.getStallingRatio());
        data.setTotalPlayDuration(result.getTotalPlayDuration());
        data.setDlSpeedForPlay(result.getDlSpeedForPlay());
        data.setDlSpeedForPlayUserPercept(result.getDlSpeedForPlayUserPercept());
        data.setDLSpeedForTotalProcessFromCreate(result.getDLSpeedForTotalProcessFromCreate());
        data.setDLSpeedForTotalProcessFromCreateUserPercept(result.getDLSpeedForTotalProcessFromCreateUserPercept());
        data.setPeekDlSpeed(result.getPeekDlSpeed());
        data.setInitPeekDLSpeed(result.getInitPeekDLSpeed());
        data.setPingNumBytesVideoServerAvgRTT(result.getPingNumBytesVideoServerAvgRTT());
        data.setFirstReachableHopAvgRtt(result.getFirstReachableHopAvgRtt());
        data.setIMEI(result.getIMEI());
        data.setUEModel(result.getUEModel());
        data.setNetworkType(result.getNetworkType());
        data.setPLMN(result.getPLMN());
        data.setNetworkOperatorName(result.getNetworkOperatorName());
        data.setLAC(result.getLAC());
        data.setVideoQuality(videoUrl);
        // The Wi-Fi fields describe the connection at the moment of the call, not the one during
        // the test.
        WifiInfo wifi = connection(context);
        data.setSsid(WifiUtil.removeQuotes(wifi.getSSID()));
        data.setBssid(wifi.getBSSID());
        data.setRssi(wifi.getRssi());
        // The connection's frequency is stored as a channel number, converted by WifiUtil.
        data.setChannel(WifiUtil.frequencyToChannel(wifi.getFrequency()));
        data.setLinkSpeed(wifi.getLinkSpeed());
        return data;
    }

    /**
     * Builds the history title from the same result fields as toBasicTestResult, plus a title, a
     * type and the time of the call.
     */
    public static VmosHistoryInfoTitle toHistoryInfoTitle(SVBasicIndexResult result, String title, int type,
        Context context, String videoUrl) {
        VmosHistoryInfoTitle history = new VmosHistoryInfoTitle();
        history.setTitle(title);
        history.setType(type);
        // Locale.ROOT keeps the timestamp's digits and separators fixed whatever the phone's
        // language; the time zone is the default one.
        history.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        history.setvMOS(result.getvMOS());
        // The history's m-prefixed setters take the result's s-prefixed scores.
        history.setmLoading(result.getsLoading());
        history.setmQuality(result.getsQuality());
        history.setmStalling(result.getsStalling());
        history.setInitialBufferingDuration(result.getInitialBufferingDuration());
        history.setStallingRatio(result.getStallingRatio());
        history.setTotalPlayDuration(result.getTotalPlayDuration());
        history.setDlSpeedForPlay(result.getDlSpeedForPlay());
        history.setDlSpeedForPlayUserPercept(result.getDlSpeedForPlayUserPercept());
        history.setDLSpeedForTotalProcessFromCreate(result.getDLSpeedForTotalProcessFromCreate());
        history.setDLSpeedForTotalProcessFromCreateUserPercept(result.getDLSpeedForTotalProcessFromCreateUserPercept());
        history.setPeekDlSpeed(result.getPeekDlSpeed());
        history.setInitPeekDLSpeed(result.getInitPeekDLSpeed());
        history.setPingNumBytesVideoServerAvgRTT(result.getPingNumBytesVideoServerAvgRTT());
        history.setFirstReachableHopAvgRtt(result.getFirstReachableHopAvgRtt());
        history.setIMEI(result.getIMEI());
        history.setUEModel(result.getUEModel());
        history.setNetworkType(result.getNetworkType());
        history.setPLMN(result.getPLMN());
        history.setNetworkOperatorName(result.getNetworkOperatorName());
        history.setLAC(result.getLAC());
        history.setVideoQuality(videoUrl);
        WifiInfo wifi = connection(context);
        history.setSsid(WifiUtil.removeQuotes(wifi.getSSID()));
        history.setBssid(wifi.getBSSID());
        history.setRssi(wifi.getRssi());
        history.setChannel(WifiUtil.frequencyToChannel(wifi.getFrequency()));
        history.setLinkSpeed(wifi.getLinkSpeed());
        return history;
    }

    /**
     * The application context is used, so the Wi-Fi service is not tied to the caller's activity.
     */
    private static WifiInfo connection(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo();
    }
}
