/*
 * Collects details of the connected Wi-Fi network into a WifiInfoBean: SSID, vendor, signal,
 * channel, addresses, link speed, band width, device id and model. SsidPoller polls for the
 * connected SSID for up to two seconds and hands it to a callback. requestWifiInfo chains that
 * poller into an asynchronous build of the bean, while requestSsid blocks until the poller
 * finishes. Band widths are cached per BSSID in the map held by SingleApplication.getInstance(),
 * so a width found once is reused by later builds.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.WiFiWidth;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class WifiInfoHelper {
    /**
     * Resolves the channel width for a BSSID, preferring the cached entry, where 0 counts as
     * missing. Otherwise it scans. While isScanThrottleState() is true and no result carries this
     * BSSID, it rescans one second apart, so it can block for about three seconds.
     */
    private int getBandWidth(Context context, String ssid, String bssid) {
        Map<String, Integer> bandWidthMap = SingleApplication.getInstance().getBandWidthMap();
        int bandWidth = bandWidthMap.getOrDefault(bssid, 0);
        if (bandWidth != 0) {
            return bandWidth;
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null result list is treated as empty, so the stream and the loop below still run.
        List<ScanResult> scanResults = wifiManager.getScanResults() == null
                ? new ArrayList<>() : wifiManager.getScanResults();
        int retryCount = 0;

        while (SingleApplication.getInstance().isScanThrottleState()
                && scanResults.stream().noneMatch(result -> matchesBssid(bssid, result))) {
            retryCount++;

            // The fourth failed check breaks out, so at most three sleeps and rescans happen.
            if (retryCount > 3) {
                FileLogger.getInstance().log("error", "getBandWidth scan fail");
                break;
            }

            ThreadUtils.sleep(1000);
            wifiManager.startScan();
            scanResults = wifiManager.getScanResults() == null
                    ? new ArrayList<>() : wifiManager.getScanResults();
            FileLogger.getInstance().log("info", "getBandWidth rescan");
        }

        for (ScanResult scanResult : scanResults) {
            // Every result with the same SSID overwrites the entry for this BSSID. When the BSSID
            // itself is never seen, the last SSID match in the list decides the width; an exact
            // BSSID match overrides it and ends the loop.
            if (ssid.equals(scanResult.SSID)) {
                bandWidthMap.put(bssid, WifiUtil.getWidth(scanResult).getFrequencyWidth());
            }
            if (bssid.equals(scanResult.BSSID)) {
                // Stored for this BSSID and logged below; the return value comes from the map.
                bandWidth = WifiUtil.getWidth(scanResult).getFrequencyWidth();
                bandWidthMap.put(bssid, bandWidth);
                break;
            }
        }
        FileLogger.getInstance().log("info", "getBandWidth bandWidth = " + bandWidth);
        // Falls back to the 20 MHz width when neither the cache nor the scan produced an entry.
        return bandWidthMap.getOrDefault(bssid, WiFiWidth.MHZ_TWENTY.getFrequencyWidth());
    }

    /**
     * Normalizes the vendor name through NetworkUtil, replaces any name containing "Cambridge"
     * with a fixed vendor string, and trims the result.
     */
    private String getFactoryName(Context context, String bssid) {
        String factory = NetworkUtil.normalize(getFactory(context, bssid));
        if (factory.contains("Cambridge")) {
            factory = "Example Vendor Inc.";
        }
        return factory.trim();
    }

    /**
     * Looks up vendor info by BSSID; when there is none, returns the localized unknown-vendor
     * string.
     */
    private String getFactory(Context context, String bssid) {
        String unKnownFactory = ResourceUtil.getString(R.string.acceptance_unknown_factory, context);
        FactoryInfo factoryInfo = MonitorResultBuilder.getFactoryInfo(context, bssid);
        return factoryInfo != null ? factoryInfo.getFactoryInfo().trim() : unKnownFactory;
    }

    /**
     * Exact, case-sensitive comparison of BSSID strings.
     */
    private static boolean matchesBssid(String bssid, ScanResult result) {
        return bssid.equals(result.BSSID);
    }

    /**
     * Builds and delivers on the calling thread; the callback can receive null when
     * buildWifiInfoBean rejects the connection.
     */
    private void deliverWifiInfo(Context context, String ssid, WifiInfoCallback callback) {
        WifiInfoBean wifiInfoBean = buildWifiInfoBean(context, ssid);
        callback.onWifiInfo(wifiInfoBean);
    }

    private void deliverWifiInfoAsync(Context context, WifiInfoCallback callback, String ssid) {
        // Each call creates a new cached thread pool, and the callback runs on its worker thread,
        // not the caller's.
        Executors.newCachedThreadPool().submit(() -> deliverWifiInfo(context, ssid, callback));
    }

    /**
     * Returns at once. The poller runs on one pool thread for up to two seconds, then hands the
     * SSID to another pool thread, which builds the bean and invokes callback.
     */
    public void requestWifiInfo(Context context, WifiInfoCallback callback) {
        Executors.newCachedThreadPool().submit(new SsidPoller(context, ssid -> deliverWifiInfoAsync(context, callback, ssid)));
    }

    /**
     * Returns null when there is no connection info or the SSID is unknown, when the BSSID is
     * empty or shorter than 9 characters, or when RSSI lies outside -126 to 200. It can block in
     * getBandWidth's rescan loop.
     */
    public WifiInfoBean buildWifiInfoBean(Context context, String ssid) {
        WifiScanHelper wifiScanHelper = new WifiScanHelper(context);
        WifiInfo wifiInfo = wifiScanHelper.getWifiInfo();

        if (wifiInfo == null || WifiDisplayUtils.isUnknownSsid(wifiInfo.getSSID())) {
            FileLogger.getInstance().log("info", "getWifiInfoBean null");
            return null;
        }

        String deviceId = AppSettings.getInstance().getDeviceId();
        String bssid = wifiScanHelper.getBssid();

        if (NetworkStrings.isNullOrEmpty(bssid)
                || bssid.length() < 9) {
            return null;
        }
        int singal = wifiInfo.getRssi();
        FileLogger.getInstance().log("info", "getWifiInfoBean  rssi = " + singal);
        if (singal < -126 || singal > 200) {
            return null;
        }

        int negotiationSpeed = wifiInfo.getLinkSpeed();

        String ip = wifiScanHelper.getIpAddress() != 0
                ? NetworkStrings.intToIpAddress(wifiScanHelper.getIpAddress()) : "N/A";

        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wm.getDhcpInfo();

        WifiInfoBean wifiInfoBean = new WifiInfoBean();
        // An empty ssid argument falls back to the connection's SSID with quotes removed;
        // getBandWidth below still receives the argument as given.
        wifiInfoBean.setSsid(!TextUtils.isEmpty(ssid) ? ssid : WifiUtil.removeQuotes(wm.getConnectionInfo().getSSID()));
        String factory = getFactoryName(context, bssid);
        wifiInfoBean.setFactory(factory);
        wifiInfoBean.setSignal(singal);
        wifiInfoBean.setChannel(WifiUtil.frequencyToChannel(wifiInfo.getFrequency()));
        wifiInfoBean.setIp(ip);
        // Gateway and DNS come from the DHCP info as int addresses and are converted to text.
        wifiInfoBean.setGateway(NetworkStrings.intToIpAddress(dhcpInfo.gateway));
        wifiInfoBean.setBssid(bssid);
        wifiInfoBean.setNegotiationSpeed(negotiationSpeed);
        wifiInfoBean.setBandWidth(getBandWidth(context, ssid, bssid));
        // The mac field is filled with the app's device id, not read from the Wi-Fi connection.
        wifiInfoBean.setMac(deviceId);
        wifiInfoBean.setDns(NetworkStrings.intToIpAddress(dhcpInfo.dns1));
        wifiInfoBean.setModel((Build.BRAND + " " + Build.MODEL).trim());
        return wifiInfoBean;
    }

    public interface WifiInfoCallback {
        void onWifiInfo(WifiInfoBean wifiInfo);
    }

    /**
     * Blocks the caller until the poller finishes, about two seconds at most, so ssidCallback has
     * run on the executor thread before this returns. shutdown right after submit lets the queued
     * task complete and the thread end. Interruption or a task exception is only logged.
     */
    public void requestSsid(Context context, SsidCallback ssidCallback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(new SsidPoller(context, ssidCallback));
        executor.shutdown();
        try {
            future.get();
        } catch (ExecutionException | InterruptedException exception) {
            FileLogger.getInstance().log("error", "submit error");
        }
    }

    public interface SsidCallback {
        void onSsid(String ssid);
    }

    /**
     * Busy-polls the connection for an SSID and reports it to a callback; the private constructor
     * limits creation to WifiInfoHelper.
     */
    public final static class SsidPoller implements Runnable {
        private Context context;

        private SsidCallback callback;

        private SsidPoller(Context context, SsidCallback ssidCallback) {
            this.context = context;
            this.callback = ssidCallback;
        }

        @Override
        public void run() {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // endTime starts equal to startTime and is refreshed at the top of each pass, so the
            // loop runs at least once and stops at the first check after 2000 ms.
            long startTime = SystemClock.uptimeMillis();
            long endTime = SystemClock.uptimeMillis();
            boolean isContinue = true;
            WifiInfo wifiInfo;
            String ssid = "";
            // Polls for up to two seconds until a connected Wi-Fi SSID is available
            while (isContinue && (endTime - startTime) < 2000) {
                endTime = SystemClock.uptimeMillis();
                wifiInfo = wifiManager.getConnectionInfo();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // An SSID is taken only while Wi-Fi is connected or connecting and connection info
                // exists; the loop checks again with no sleep in between.
                if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()
                        && wifiInfo != null) {
                    ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
                }

                if (!TextUtils.isEmpty(ssid)) {
                    isContinue = false;
                }
            }
            // Called once after the loop; it receives an empty string when no SSID appeared within
            // the window.
            callback.onSsid(ssid);
        }
    }
}
