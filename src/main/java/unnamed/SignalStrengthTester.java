package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.modulewifitool.model.SignalTestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Signal strength item of the Wi-Fi monitor: samples the connected network's RSSI a given number
 * of times, 3 s apart, and scores the average with WifiScoreCalculator. A cancelled test reports
 * nothing.
 */
public class SignalStrengthTester {
    private volatile boolean cancelled;

    public interface Callback {
        void onStart();

        void onSignalResult(int id, SignalTestResult result);
    }

    /**
     * Blocks the calling thread while sampling. The id is handed back unchanged with the result.
     */
    public void start(Context context, int times, int id, Callback callback) {
        cancelled = false;
        callback.onStart();
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<Integer> samples = new ArrayList<>(Math.max(times, 0));
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        int total = 0;
        for (int i = 0; i < times; i++) {
            int rssi = manager.getConnectionInfo().getRssi();
            samples.add(rssi);
            total += rssi;
            max = Math.max(max, rssi);
            min = Math.min(min, rssi);
            if (i < times - 1) {
                ThreadUtils.sleep(3000);
            }
            if (cancelled) {
                return;
            }
        }
        SignalTestResult result = new SignalTestResult();
        result.setmSignalList(samples);
        result.setMaxSignal(max);
        result.setMinSignal(min);
        if (!samples.isEmpty()) {
            result.setAvgSignal(total / samples.size());
            int score = WifiScoreCalculator.scoreSignalStrength(result.getAvgSignal());
            result.setScore(score);
            result.setmSignalSuccess(score >= 0);
        }
        callback.onSignalResult(id, result);
    }

    public void cancel() {
        cancelled = true;
    }
}
