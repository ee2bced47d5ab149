package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * AP association item of the quick acceptance: drops the current Wi-Fi connection and reconnects
 * it the given number of times, timing each reconnection from the drop to the connected broadcast,
 * and scores the average with WifiScoreCalculator. A run that does not reconnect within 10 s fails
 * the test. A cancelled test reports nothing.
 */
public class ApRelateTester {
    private volatile boolean cancelled;

    public interface ApRelateCallback {
        void onResult(int mode, APConnectTestResult result);
    }

    /**
     * Blocks the calling thread while testing. The mode is handed back unchanged with the result.
     */
    public void start(int mode, Context context, int times, ApRelateCallback callback) {
        cancelled = false;
        Context app = context.getApplicationContext();
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        APConnectTestResult result = new APConnectTestResult();
        long total = 0;
        long max = 0;
        long min = Long.MAX_VALUE;
        int runs = Math.max(times, 1);
        for (int i = 0; i < runs && !cancelled; i++) {
            final CountDownLatch connected = new CountDownLatch(1);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info != null && info.isConnected()) {
                        connected.countDown();
                    }
                }
            };
            long begin = System.currentTimeMillis();
            app.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            boolean done;
            try {
                manager.disconnect();
                manager.reconnect();
                done = connected.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                done = false;
            } finally {
                app.unregisterReceiver(receiver);
            }
            if (!done) {
                result.setSuccess(false);
                if (!cancelled) {
                    callback.onResult(mode, result);
                }
                return;
            }
            long used = System.currentTimeMillis() - begin;
            total += used;
            max = Math.max(max, used);
            min = Math.min(min, used);
        }
        if (cancelled) {
            return;
        }
        double avg = (double) total / runs;
        result.setSuccess(true);
        result.setAvgTime(avg);
        result.setMaxTime(max);
        result.setMinTime(min);
        result.setScore(WifiScoreCalculator.scoreAssociation(MathUtils.roundToInt(avg)));
        callback.onResult(mode, result);
    }

    public void cancel() {
        cancelled = true;
    }
}
