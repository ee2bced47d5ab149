package unnamed;

import android.app.Activity;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the family scan's latest Wi-Fi list and the SSID being connected to.
 */
public class ApScanManager {
    private final List<ScanResult> scanResults = new ArrayList<>();

    private Activity activity;

    private String connectingSsid;

    public ApScanManager(Activity activity) {
        this.activity = activity;
    }

    public void updateList(List<ScanResult> results) {
        scanResults.clear();
        if (results != null) {
            scanResults.addAll(results);
        }
    }

    public void setConnectingSsid(String ssid) {
        this.connectingSsid = ssid;
    }

    public String getConnectingSsid() {
        return connectingSsid;
    }

    /**
     * Drops the list and the screen when the scan screen hands over or closes.
     */
    public void release() {
        scanResults.clear();
        connectingSsid = null;
        activity = null;
    }
}
