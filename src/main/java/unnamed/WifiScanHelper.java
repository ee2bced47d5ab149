/*
 * Wraps the system WifiManager to read the current connection and list nearby networks. The
 * constructor captures the connection info once, so the SSID, RSSI, BSSID and similar getters
 * report that snapshot rather than later changes. Listing runs startScan, which stores the
 * manager's latest results. getScanResultList then drops entries without an SSID, and
 * getFilteredScanResults removes reserved names and duplicates. getCurrentCapabilities searches
 * that list for the connected network's security string, which getSecurityType can classify.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

@SuppressLint({"UseValueOf"})
public class WifiScanHelper {
    private Context context;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private List<ScanResult> scanResults;

    public WifiScanHelper(Context context) {
        // With a null context all fields stay null; getBssid, getIpAddress and getNetworkId then
        // return their defaults, while calls that use wifiManager or wifiInfo directly throw
        // NullPointerException.
        if (context == null) {
            return;
        }
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        this.wifiInfo = this.wifiManager.getConnectionInfo();
        this.scanResults = new ArrayList(16);
    }

    public int getWifiState() {
        return this.wifiManager.getWifiState();
    }

    // Returns true only for an entry with a non-empty SSID that NetworkStrings.equalsTrimmed
    // matches to ssid.
    public boolean containsSsid(List<ScanResult> list, String ssid) {
        if (list.isEmpty()) {
            return false;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ScanResult scanResult = list.get(i);
            if (!(NetworkStrings.isNullOrEmpty(scanResult.SSID) || !NetworkStrings.equalsTrimmed(scanResult.SSID, ssid))) {
                return true;
            }
        }
        return false;
    }

    public void disconnectNetwork(int networkId) {
        this.wifiManager.disableNetwork(networkId);
        this.wifiManager.disconnect();
    }

    public String getBssid() {
        WifiInfo wifiInfo = this.wifiInfo;
        return wifiInfo == null ? "" : wifiInfo.getBSSID();
    }

    // Triggers a scan and waits about 100 ms. It then drops SSIDs starting with "hw_manage", later
    // duplicates of an SSID, and, when excludeBssid is set with non-empty bssid, entries whose BSSID
    // matches bssid.
    public List<ScanResult> getFilteredScanResults(String bssid, boolean excludeBssid) {
        List arrayList = new ArrayList(16);
        List scanResultList = getScanResultList();
        if (scanResultList.isEmpty()) {
            return arrayList;
        }
        int size = scanResultList.size();
        for (int i = 0; i < size; i++) {
            ScanResult scanResult = (ScanResult) scanResultList.get(i);
            // Each candidate is checked against the entries already kept, so the first entry per
            // SSID in scan order survives; for example, two "Lab" entries with BSSIDs A and B keep
            // only A. The empty branch body means the entry is skipped.
            if ((excludeBssid && !NetworkStrings.isNullOrEmpty(bssid) && NetworkStrings.equalsTrimmed(scanResult.BSSID, bssid)) || (scanResult.SSID.startsWith("hw_manage") || containsSsid(arrayList, scanResult.SSID))) {
            }
            else {
                arrayList.add(scanResult);
            }
        }
        return arrayList;
    }

    public String getCurrentCapabilities() {
        // A null bssid with exclusion off means only reserved names and duplicate SSIDs are
        // removed before matching.
        List<ScanResult> filteredScanResults = getFilteredScanResults(null, false);
        String ssid = getSsid();
        int size = filteredScanResults.size();
        for (int i = 0; i < size; i++) {
            ScanResult scanResult = filteredScanResults.get(i);
            // This is an exact match against the unquoted SSID, and the first match wins. Because
            // the filtered list holds no empty SSIDs, an empty getSsid result always falls through
            // to "".
            if (scanResult.SSID.equals(ssid)) {
                return scanResult.capabilities;
            }
        }
        return "";
    }

    public int getIpAddress() {
        WifiInfo wifiInfo = this.wifiInfo;
        return wifiInfo == null ? 0 : wifiInfo.getIpAddress();
    }

    public int getNetworkId() {
        WifiInfo wifiInfo = this.wifiInfo;
        return wifiInfo == null ? 0 : wifiInfo.getNetworkId();
    }

    public int getRssi() {
        return this.wifiInfo.getRssi();
    }

    public String getSsid() {
        String sSid = this.wifiInfo.getSSID();
        if (NetworkStrings.isNullOrEmpty(sSid)) {
            return "";
        }
        // One pair of surrounding double quotes is stripped, so "\"Lab\"" becomes "Lab"; unquoted
        // names pass through unchanged.
        return (sSid.startsWith("\"") && sSid.endsWith("\"")) ? sSid.substring(1, sSid.length() - 1) : sSid;
    }

    public WifiInfo getWifiInfo() {
        return this.wifiInfo;
    }

    public List<ScanResult> getScanResultList() {
        // startScan requests a scan and copies the manager's current results into scanResults; the
        // 100 ms wait below comes after that copy.
        startScan();
        try {
            Object object = new Object();
            synchronized (object) {
                // wait needs the monitor of the object it is called on, hence the synchronized
                // block; with no notify, it just pauses for up to 100 ms.
                object.wait(100);
            }
        }
        catch (InterruptedException e) {
            FileLogger.getInstance().log("info", "getWifiList error!");
        }
        List list = new ArrayList(16);
        List results = this.scanResults;
        // A null or empty stored list gives an empty result.
        if (!(results == null || results.isEmpty())) {
            for (int i = 0; i < this.scanResults.size(); i++) {
                if (!NetworkStrings.isNullOrEmpty(this.scanResults.get(i).SSID)) {
                    list.add(this.scanResults.get(i));
                }
            }
        }
        return list;
    }

    public int getSecurityType(String capabilities) {
        capabilities = NetworkUtil.emptyIfNull(capabilities);
        // WPA is checked before WEP, so a string that names both gives 3; only all-uppercase or
        // all-lowercase spellings match. For example, "[WPA2-PSK-CCMP][ESS]" gives 3, "[WEP]"
        // gives 2 and "[ESS]" gives 1.
        if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
            return 3;
        }
        if (capabilities.contains("WEP") || capabilities.contains("wep")) {
            return 2;
        }
        return 1;
    }

    /**
     * The phone's saved configuration of a network (name with or without its quotes), or null.
     */
    public WifiConfiguration getWifiConfiguration(String ssid) {
        List<WifiConfiguration> configurations = this.wifiManager.getConfiguredNetworks();
        if (configurations == null || ssid == null) {
            return null;
        }
        for (WifiConfiguration configuration : configurations) {
            // Quotes are removed from both names, so "Lab" and "\"Lab\"" match each other; the
            // first matching configuration wins.
            if (WifiUtil.removeQuotes(ssid).equals(WifiUtil.removeQuotes(configuration.SSID))) {
                return configuration;
            }
        }
        return null;
    }

    public void startScan() {
        this.wifiManager.startScan();
        // scanResults is replaced with the manager's current list on each call, and
        // getScanResultList reads it afterwards.
        this.scanResults = this.wifiManager.getScanResults();
    }
}
