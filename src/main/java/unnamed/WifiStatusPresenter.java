/*
 * Polls the Wi-Fi connection on the main thread. start registers a receiver for RSSI and
 * network-state broadcasts and posts a tick that reposts itself every second; stop removes both.
 * Each tick calls refreshInfo, which updates the detail fields and logs a connect, roam or
 * disconnect by comparing the BSSID with lastBssid, then adds one RSSI sample to the chart.
 * Broadcasts call only refreshInfo, so they update details and events but add no chart point.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the connected Wi-Fi once a second and on RSSI/network broadcasts, and pushes the details,
 * the RSSI sample and the connect, roam and disconnect events into the WifiStatusView.
 */
public class WifiStatusPresenter {
    private static final long PERIOD_MS = 1000L;

    /**
     * The BSSID the platform reports when the real one is withheld; it is treated as no
     * connection.
     */
    private static final String NO_BSSID = "02:00:00:00:00:00";

    private final Context context;

    private final WifiStatusView view;

    private final WifiManager wifiManager;

    /**
     * The handler runs on the main looper, so ticks and the view updates they make run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Reposting from inside run keeps the loop going; stop ends it by removing all pending
            // callbacks.
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            refreshInfo();
        }
    };

    /**
     * Null means no connection at the last read. Comparing with it decides whether a connect, roam
     * or disconnect message is printed.
     */
    private String lastBssid;

    /**
     * Grows only when a reading succeeds, so chart indices stay consecutive across periods without
     * a connection.
     */
    private int sampleCount = 0;

    public WifiStatusPresenter(Context context, WifiStatusView view) {
        this.context = context;
        this.view = view;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The first reading is posted, so it reaches the view after its chart exists.
     */
    public void start() {
        IntentFilter filter = new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        // Unregistering a receiver that is not registered, for example on stop without start or on
        // a second stop, throws IllegalArgumentException, which is logged here.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            FileLogger.getInstance().log("error", "receiver not registered");
        }
    }

    /**
     * Saves the chart as a PNG under the picture folder and reports the path in the event list.
     */
    public void processChart(RssiChart chart) {
        View chartView = chart.getView();
        // A view that has not been laid out has zero size; nothing is captured then.
        if (chartView.getWidth() <= 0 || chartView.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = BitmapFileSaver.captureView(chartView, chartView.getWidth(), chartView.getHeight());
        // Falls back to internal storage when no external files folder is available.
        File dir = context.getExternalFilesDir("Pic");
        String path = new File(dir == null ? context.getFilesDir() : dir, "WifiStatus_" + now("yyyyMMdd_HHmmss") + ".png")
                .getPath();
        if (BitmapFileSaver.saveBitmap(bitmap, path)) {
            view.updatePrintMsg(now("HH:mm:ss") + " " + path);
        }
    }

    private void refresh() {
        WifiInfo info = refreshInfo();
        if (info == null) {
            return;
        }
        ChartValues data = new ChartValues();
        data.setIndex(sampleCount++);
        data.setValue(info.getRssi());
        data.setTime(now("HH:mm:ss"));
        view.updateChart(data);
    }

    /**
     * @return the connection, or null when none (the view is then cleared)
     */
    private WifiInfo refreshInfo() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        // Any of the three signs of no connection clears the view. The disconnect message is
        // printed only on the first such read after a connection, because lastBssid is then
        // cleared.
        if (bssid == null || NO_BSSID.equals(bssid) || info.getNetworkId() == -1) {
            if (lastBssid != null) {
                view.updatePrintMsg(now("HH:mm:ss") + " Disconnected from " + lastBssid);
                lastBssid = null;
            }
            view.updateInfoWhenException();
            view.updateChannel("Failed");
            view.updateSignalNum("--");
            view.updateLinkSpeed("--");
            return null;
        }
        String ssid = info.getSSID().replace("\"", "");
        // Example: null then AA prints "Connected", AA then BB prints "Roamed AA -> BB", and AA
        // then AA prints nothing.
        if (lastBssid == null) {
            view.updatePrintMsg(now("HH:mm:ss") + " Connected to " + ssid + " (" + bssid + ")");
        } else if (!lastBssid.equals(bssid)) {
            view.updatePrintMsg(now("HH:mm:ss") + " Roamed " + lastBssid + " -> " + bssid);
        }
        lastBssid = bssid;
        int frequency = info.getFrequency();
        WifiItem item = new WifiItem();
        item.setName(ssid);
        item.setMac(bssid);
        item.setAddress(band(frequency));
        // The channel field receives the raw frequency, or 404 when the frequency is not positive;
        // the level field receives the channel number.
        item.setChannel(frequency > 0 ? frequency : 404);
        item.setLevel(channel(frequency));
        item.setRssi(info.getRssi());
        // The first eight characters of the BSSID, in the form AA:BB:CC, are the vendor prefix
        // used to look up the vendor.
        FactoryInfo factory = new FactoryInfoDB(context).queryByMac(bssid.substring(0, 8));
        item.setFactoryInfo(factory);
        view.setCommonConnectInfo(item);
        view.updateChannel(String.valueOf(channel(frequency)));
        view.updateSignalNum(info.getRssi() + "dBm");
        view.updateLinkSpeed(info.getLinkSpeed() + "Mbps");
        return info;
    }

    /**
     * Frequencies are in MHz: above 5925 is 6GHz, above 4900 is 5GHz, anything else is 2.4GHz. For
     * example, 5180 gives 5GHz.
     */
    static String band(int frequency) {
        if (frequency > 5925) {
            return "6GHz";
        }
        return frequency > 4900 ? "5GHz" : "2.4GHz";
    }

    /**
     * Worked values: 2412 gives (2412-2407)/5 = 1, 5180 gives (5180-5000)/5 = 36, 4920 gives
     * (4920-4000)/5 = 184, and 5955 gives 1. 2484 is handled first because the formula would give
     * 15, not 14.
     */
    static int channel(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (frequency > 5925) {
            return (frequency - 5950) / 5;
        }
        return frequency > 4900 ? (frequency - (frequency < 5000 ? 4000 : 5000)) / 5 : (frequency - 2407) / 5;
    }

    /**
     * A new formatter is made on each call, so none is shared. Locale.ROOT keeps the output
     * independent of the device language.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }
}
