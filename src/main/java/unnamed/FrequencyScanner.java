package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InterferenceTestResult;
import com.huawei.acceptance.util.sortutil.SortBySignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Same-channel and adjacent-channel interference items of the Wi-Fi monitor. Scans ten times,
 * 100 ms apart, keeps the largest scan, and rates the other access points heard on the connected
 * channel and on the channels next to it. Access points at or below the level threshold of their
 * kind are not counted. A cancelled scan reports nothing.
 */
public class FrequencyScanner {
    private static final int ROUNDS = 10;

    /**
     * 2.4 GHz channels overlap up to four channels away; 5 GHz neighbours are four numbers apart.
     */
    private static final int ADJACENT_GAP = 4;

    private volatile boolean cancelled;

    public interface Callback {
        void onInterferenceResult(int id, InterferenceTestResult result);

        void onFrequencyResult(int id, FrequencyTestResult sameResult, FrequencyTestResult adjacentResult,
            String sameInfo, String adjacentInfo);
    }

    /**
     * thresholds[0] is the same-channel level threshold, thresholds[1] the adjacent-channel one
     * (dBm). Without thresholds (quick acceptance, timing tests) the Wi-Fi monitor's settings are read.
     */
    public void start(Context context, int id, int[] thresholds, Callback callback) {
        cancelled = false;
        if (thresholds == null) {
            SettingsStore settings = SettingsStore.getInstance(context);
            thresholds = new int[] {settings.getInt("same_frequency_excellent", -75),
                settings.getInt("adjacent_frequency_good", -60)};
        }
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        if (TextUtils.isEmpty(bssid)) {
            FrequencyTestResult same = new FrequencyTestResult();
            FrequencyTestResult adjacent = new FrequencyTestResult();
            callback.onFrequencyResult(id, same, adjacent, "", "");
            return;
        }
        List<ScanResult> scan = new ArrayList<>(16);
        for (int i = 0; i < ROUNDS; i++) {
            manager.startScan();
            List<ScanResult> list = manager.getScanResults();
            if (list != null && list.size() > scan.size()) {
                scan = new ArrayList<>(list);
            }
            if (cancelled) {
                return;
            }
            if (i < ROUNDS - 1) {
                ThreadUtils.sleep(100);
            }
        }
        int channel = WifiUtil.frequencyToChannel(info.getFrequency());
        List<Signal> all = new ArrayList<>(scan.size());
        List<Signal> same = new ArrayList<>(16);
        List<Signal> adjacent = new ArrayList<>(16);
        for (ScanResult result : scan) {
            Signal signal = toSignal(result);
            all.add(signal);
            if (bssid.equalsIgnoreCase(result.BSSID)) {
                continue;
            }
            int gap = Math.abs(signal.getChannel() - channel);
            if (gap == 0 && result.level > thresholds[0]) {
                same.add(signal);
            } else if (gap <= ADJACENT_GAP && result.level > thresholds[1]) {
                adjacent.add(signal);
            }
        }
        InterferenceTestResult interference = new InterferenceTestResult();
        interference.setScanResults(all);
        callback.onInterferenceResult(id, interference);
        FrequencyTestResult sameResult = rate(same, true);
        FrequencyTestResult adjacentResult = rate(adjacent, false);
        callback.onFrequencyResult(id, sameResult, adjacentResult, sameResult.getMax3(), adjacentResult.getMax3());
    }

    public void cancel() {
        cancelled = true;
    }

    private static Signal toSignal(ScanResult result) {
        Signal signal = new Signal();
        signal.setSsid(WifiUtil.removeQuotes(result.SSID));
        signal.setBssid(result.BSSID);
        signal.setRssi(result.level);
        signal.setChannel(WifiUtil.frequencyToChannel(result.frequency));
        signal.setFreBand(WifiUtil.getWidth(result).getFrequencyWidth());
        return signal;
    }

    /**
     * No interferer gives -90 dBm and full marks; otherwise the average and the loudest level are
     * scored, and max3 names the three loudest.
     */
    private static FrequencyTestResult rate(List<Signal> signals, boolean sameChannel) {
        FrequencyTestResult result = new FrequencyTestResult();
        result.setTestSuccess(true);
        Collections.sort(signals, new SortBySignal());
        result.setmFrequencyList(signals);
        if (signals.isEmpty()) {
            result.setAvgRssi(-90);
            result.setScore(100);
            result.setMaxScore(100);
            result.setMax3("");
            return result;
        }
        int total = 0;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < signals.size(); i++) {
            total += signals.get(i).getRssi();
            if (i < 3) {
                names.append(i == 0 ? "" : ",").append(signals.get(i).getSsid());
            }
        }
        result.setMaxRssi(signals.get(0).getRssi());
        result.setMinRssi(signals.get(signals.size() - 1).getRssi());
        result.setAvgRssi(total / signals.size());
        result.setMax3(names.toString());
        result.setScore(score(result.getAvgRssi(), sameChannel));
        result.setMaxScore(score(result.getMaxRssi(), sameChannel));
        return result;
    }

    private static int score(int rssi, boolean sameChannel) {
        return sameChannel ? WifiScoreCalculator.scoreSameFrequency(rssi)
            : WifiScoreCalculator.scoreAdjacentFrequency(rssi);
    }
}
