/*
 * Groups WiFi scan results around the connected access point into co-channel and adjacent-channel
 * signals, and sums their adjusted strengths into one interference figure. selectSignals reads the
 * current connection from WifiScanHelper and lets ChannelHelper build the channel maps and pick
 * the entries for the connected BSSID. It then calls either onEmpty or onResult with a
 * SignalGroup. Strengths are added as linear milliwatt values rather than as dBm.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WiFiWidth;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * 从给定的WiFi扫描结果中，筛选出同频、同带宽、同BSSID（如果设置了）的WiFi信号
 */
public class WifiSignalSelector {

    /**
     * 根据给定的BSSID，通过信号强度选择同频和邻频的信号，并计算邻频干扰信号强度
     * 如果BSSID为空、信道为0或未找到当前频宽时，回调onEmpty
     *
     * @param scanResultList 扫描结果集合
     * @param wifiScanHelper WiFi扫描帮助类
     * @param thresholds     阈值信息，判断同频和邻频信号的信号强度阈值，数组中第一个表示同频阈值，第二个表示邻频阈值
     * @param callback       结果回调
     */
    public static void selectSignals(List<ScanResult> scanResultList,
                                     WifiScanHelper wifiScanHelper, int[] thresholds, SignalCallback callback) {
        // A null or empty argument falls back to the helper's own list. Whichever list is used is
        // sorted in place, so the caller sees it reordered.
        List<ScanResult> tempList = CollectionUtils.isEmpty(scanResultList)
                ? wifiScanHelper.getScanResultList() : scanResultList;
        // Ascending level puts the weakest signal first; for example, -80 sorts before -50 because
        // -80 - (-50) is -30.
        tempList.sort(WifiSignalSelector::compareLevel);

        WifiInfo mWifiInfo = wifiScanHelper.getWifiInfo();

        // 当前连接WiFi的信道
        int wifiChannel = WifiUtil.getChannel(mWifiInfo.getFrequency());

        // 当前连接WiFi的频段
        int wifiSpectrum = WifiUtil.getSpectrum(mWifiInfo.getFrequency());

        // 当前连接的WiFi的BSSID
        String wifiBssid = mWifiInfo.getBSSID();

        // After the sort, the first match is the weakest scan entry with the connected BSSID, and
        // its width forms the first half of every key below.
        ScanResult mScanResult =
                tempList.stream().filter(scanResult -> matchesBssid(wifiBssid, scanResult)).findFirst().orElse(null);

        WiFiWidth mWifiWidth = WifiUtil.getWidth(mScanResult);

        if (NetworkStrings.isNullOrEmpty(wifiBssid) || wifiChannel == 0 || mWifiWidth == null) {
            callback.onEmpty();
            return;
        }

        List<Integer> channelList = ChannelHelper.getChannels(wifiChannel, wifiSpectrum);

        // 以频宽组合为key的主信道信息
        Map<String, List<Integer>> primaryChannelsMap =
                ChannelHelper.getPrimaryChannelMap(wifiChannel, channelList, wifiSpectrum);

        // 以频宽组合为key的邻信道信息
        Map<String, List<Integer>> secondChannelsMap =
                ChannelHelper.getSecondaryChannelMap(wifiChannel, channelList, wifiSpectrum);

        List<Signal> primarySignalList = new ArrayList<>();
        List<Signal> secondarySignalList = new ArrayList<>();

        float neighborInterferenceSum = 0;

        // 扫描到当前连接BSSID信道带宽的信号
        List<ScanResult> currentBssidSignalList = ChannelHelper.selectBssidSignals(tempList, wifiBssid);

        for (ScanResult scanResult : currentBssidSignalList) {
            Signal signal = WifiUtil.toSignal(scanResult);

            if (signal.getSpectrum() != wifiSpectrum) {
                continue;
            }
            int rssiVal = signal.getRssi();
            WiFiWidth width = WifiUtil.getWidth(scanResult);
            // key：当前连接的频宽;扫描信号的频宽
            String frequencyWidth = mWifiWidth.getFrequencyWidth() + ";" + width.getFrequencyWidth();
            List<Integer> primaryChannelList = primaryChannelsMap.get(frequencyWidth);
            // A primary signal needs both a channel match and an RSSI strictly above
            // thresholds[0]. A signal that fails either test still gets the secondary check, so
            // thresholds must hold at least two entries.
            if (primaryChannelList != null && primaryChannelList.contains(signal.getChannel())
                    && rssiVal > thresholds[0]) {
                rssiVal = ChannelHelper.adjustRssi(wifiChannel, signal, true);
                signal.setRssi(rssiVal);
                primarySignalList.add(signal);
                // Interference is added in milliwatts from the adjusted RSSI, not from the scanned
                // one.
                neighborInterferenceSum += dbmToMilliwatt(rssiVal);
            } else {
                List<Integer> secondaryChannelList = secondChannelsMap.get(frequencyWidth);
                // A width pair with no secondary map entry drops the signal.
                if (secondaryChannelList == null) {
                    continue;
                }
                if (secondaryChannelList.contains(signal.getChannel())) {
                    if (rssiVal > thresholds[1]) {
                        rssiVal = ChannelHelper.adjustRssi(wifiChannel, signal, false);
                        signal.setRssi(rssiVal);
                        secondarySignalList.add(signal);
                        neighborInterferenceSum += dbmToMilliwatt(rssiVal);
                    }
                }
            }
        }

        // When no signal qualifies, the sum is 0, log10 gives negative infinity and the int cast
        // yields Integer.MIN_VALUE.
        callback.onResult(
                new SignalGroup(primarySignalList, secondarySignalList, milliwattToDbm(neighborInterferenceSum)));
    }

    /**
     * 分贝转毫瓦
     */
    private static float dbmToMilliwatt(int rssi) {
        // Raises 10 to MathUtils.divide2(rssi, 10.0), giving a linear value that can be summed.
        return MathUtils.toFloat(Math.pow(10, MathUtils.divide2(rssi, 10.0)));
    }

    /**
     * 毫瓦转分贝
     */
    private static int milliwattToDbm(float rssi) {
        // Truncates toward zero; for example, a sum of 1.1e-5 gives log10 -4.959, times 10 is
        // -49.59, returned as -49.
        return (int) (Math.log10(rssi) * 10);
    }

    private static int compareLevel(ScanResult left, ScanResult right) {
        return left.level - right.level;
    }

    private static boolean matchesBssid(String wifiBssid, ScanResult scanResult) {
        // An empty connected BSSID matches nothing, so no scan entry is chosen.
        return !TextUtils.isEmpty(wifiBssid) && wifiBssid.equals(scanResult.BSSID);
    }
}
