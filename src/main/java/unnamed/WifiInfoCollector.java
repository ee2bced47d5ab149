/*
 * Keeps one process-wide snapshot of the connected Wi-Fi. setContext must come first; until then
 * every read finds no WifiInfo and the fields keep their starting values. collectWifiInfo replaces
 * all five values together and updateLinkSpeed replaces only the speed. Both converters copy the
 * snapshot under the same lock, so a reader never sees a partly updated set.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

/**
 * Reads the connected Wi-Fi once per collectWifiInfo and hands it out as a RegionBounds (top:
 * channel, left: frequency, right: link speed, bottom: RSSI) and a Signal (SSID, BSSID, RSSI).
 * Values not read yet are -1 or "N/A".
 */
public final class WifiInfoCollector {
    private static final WifiInfoCollector INSTANCE = new WifiInfoCollector();

    private Context context;

    private String ssid = "N/A";

    private String bssid = "N/A";

    private int rssi = -127;

    private int linkSpeed = -1;

    private int frequency = -1;

    private WifiInfoCollector() {
    }

    public static WifiInfoCollector getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Only the application context is held, so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public synchronized void collectWifiInfo() {
        WifiInfo info = connectionInfo();
        // With no context, no WifiManager or no connection, the previous snapshot stays as it was.
        if (info == null) {
            return;
        }
        ssid = WifiUtil.removeQuotes(info.getSSID());
        // A null BSSID is stored as "N/A", so toRecord and toSignal never pass on a null BSSID.
        bssid = info.getBSSID() == null ? "N/A" : info.getBSSID();
        rssi = info.getRssi();
        linkSpeed = info.getLinkSpeed();
        frequency = info.getFrequency();
    }

    public synchronized void updateLinkSpeed() {
        WifiInfo info = connectionInfo();
        if (info != null) {
            // Only the speed changes; SSID, BSSID, RSSI and frequency keep their values from the
            // last collectWifiInfo.
            linkSpeed = info.getLinkSpeed();
        }
    }

    public synchronized RegionBounds toRecord() {
        RegionBounds record = new RegionBounds();
        // The channel is derived by WifiUtil only for a positive frequency; the starting -1 gives
        // a channel of -1.
        record.setTop(frequency > 0 ? WifiUtil.getChannelByFrequency(frequency) : -1);
        record.setLeft(frequency);
        record.setRight(linkSpeed);
        record.setBottom(rssi);
        record.setTitle(ssid);
        record.setSubtitle(bssid);
        return record;
    }

    public synchronized Signal toSignal() {
        Signal signal = new Signal();
        signal.setSsid(ssid);
        signal.setBssid(bssid);
        signal.setRssi(rssi);
        return signal;
    }

    private WifiInfo connectionInfo() {
        if (context == null) {
            return null;
        }
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }
}
