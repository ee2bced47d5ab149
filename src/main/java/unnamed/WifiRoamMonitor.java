/*
 * Measures roaming on a configured network. start2 records the current access point and starts
 * three loops: a self-reposting ping and optional scan on the main looper, a Timer that polls the
 * connection, and a single-thread scheduler that samples signal and latency. Ping threads write
 * currentLatency. The sampler reads it, caps it at the timeout and counts losses in pingCount.
 * checkConnection folds pending disconnects and losses into running totals, and when the BSSID
 * changes it calls switchAp, which reports the roam and resets the totals. start2 must run first,
 * because it creates apNames and wifiManager, which every loop uses.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Tracks which access point the device is on and reports roams, reconnects and ping losses to the
 * listener. Three loops drive it: a ping task scheduled on the main thread, a connection check on a Timer
 * and a sampler on a scheduled executor.
 */
public class WifiRoamMonitor {

    private static final FileLogger LOG = FileLogger.getInstance();

    /**
     * Set when the first empty-BSSID check is logged, so "roam before data" is logged once until
     * the next accepted check clears it.
     */
    private boolean roamLogged = false;

    private WifiManager wifiManager;
    private Context context;
    private List<ScanResult> scanResults;
    private RoamTestConfigBean config;
    private RoamTesterListener listener;
    private Timer timer;

    /**
     * Access point last accepted. Its RSSI is refreshed on each same-BSSID check and compared with
     * the RSSI of a new BSSID.
     */
    private ApInfo currentAp;
    /**
     * Time of the last accepted check. The first check that sees a new BSSID measures roamDuration
     * from here.
     */
    private long startTime;
    /**
     * Set at start2 and at each roam. switchAp reports the time elapsed since it.
     */
    private long lastRecordTime;

    /**
     * Maps BSSID to display name. With open AP names it is filled from scan vendor strings;
     * otherwise BSSIDs are numbered AP1, AP2 and so on in the order they are first seen.
     */
    private Map<String,String> apNames;

    /**
     * True while the last check found no connection. The first connected check after that adds one
     * to disconnectCount.
     */
    private boolean wasDisconnected;

    /**
     * Written by ping threads and read by the sampler thread. A value of -1 counts as a loss.
     */
    private volatile double currentLatency = 0.0;

    private int pingCount;        // 掉包数
    private int cumulativeCount;  // 累积掉包数
    private int disconnectCount;  // 断开次数
    private int lostCount;        // 累积断开次数
    private long roamDuration;    // 漫游时长
    /**
     * Latency cap taken from the config. Slower pings and failed pings (-1) are recorded as this
     * value.
     */
    private int pingTimeout;

    // Handler for running the ping task on the main thread
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked by the ping task before it reposts itself. stop clears it.
     */
    private boolean running = true;
    /**
     * Counts ping ticks since the last scan.
     */
    private int phase = 0;

    private ScheduledExecutorService scheduler;

    public WifiRoamMonitor(Context context, RoamTestConfigBean config, RoamTesterListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    /**
     * With open AP names this only reads the map, so an unknown BSSID gives null. Otherwise a new
     * BSSID gets the next number: the third distinct BSSID becomes AP3.
     */
    private String getApName(String bssid) {
        if (config.isOpenAPName()) {
            return apNames.get(bssid);
        }
        if (!apNames.containsKey(bssid)) {
            apNames.put(bssid, String.format(Locale.ROOT, "AP%d", apNames.size() + 1));
        }
        return apNames.get(bssid);
    }

    private String resolveSsid(String ssid) {
        // If the configured ping target contains the gateway address, the gateway address alone is
        // pinged.
        return ssid.contains(WifiUtil.getGateway(context)) ? WifiUtil.getGateway(context) : ssid;
    }

    private String resolveApName(WifiInfo wifiInfo) {
        if (!config.isOpenAPName()) {
            return getApName(wifiInfo.getBSSID());
        }
        // Prefers the vendor string from the connection info and falls back to the scan entry for
        // the same BSSID. The result can still be null or empty.
        String vendor = WifiInformationElements.getInfoVendorString(wifiInfo);
        if (NetworkStrings.isNullOrEmpty(vendor)) {
            wifiManager.startScan();
            for (ScanResult scanResult : wifiManager.getScanResults()) {
                if (scanResult.BSSID.equals(wifiInfo.getBSSID())) {
                    vendor = WifiInformationElements.getScanVendorString(scanResult);
                    break;
                }
            }
        }
        return vendor;
    }

    private Runnable createPingTask(final int scanInterval, final boolean scanEnabled, final String ssid) {
        return new Runnable() {
            @Override
            public void run() {
                // Each tick pings on a fresh thread so the main thread does not block. The result
                // lands in currentLatency whenever that ping finishes.
                new Thread(() -> currentLatency = UrlReachability.pingForAverage("1", "32", "1000", ssid)).start();
                if (scanEnabled) {
                    // With a 1000 ms interval, phase moves from 1 to 2, then 2 × 1000 ≥ 2000
                    // starts a scan and sets phase back to 1, so a scan runs every second tick.
                    if (phase * scanInterval >= 2000) {
                        new Thread(() -> scanAps()).start();
                        phase = 1;
                    } else {
                        phase++;
                    }
                }
                if (running) {
                    // Reposts itself. Once running is false, the chain ends after the current
                    // tick.
                    mainHandler.postDelayed(this, scanInterval);
                }
            }
        };
    }

    private void sampleTick() {
        collectSample();
    }

    /**
     * Synchronized with the pingCount increment in collectSample, so a loss cannot land between
     * reading pingCount and resetting it.
     */
    private synchronized void checkConnection() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        String ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        String bssid = wifiInfo.getBSSID();
        int channel = WifiUtil.getChannel(wifiInfo.getFrequency());
        int protocol = WifiUtil.getBand(wifiInfo.getFrequency());
        long curTime = System.currentTimeMillis();
        // The placeholder SSID or a null BSSID means no connection. Only the first such check is
        // logged, and no counter changes.
        if (NetworkStrings.equalsTrimmed("<unknown ssid>", ssid) || bssid == null) {
            if (!wasDisconnected) {
                LOG.log("info", String.format(Locale.ROOT, "disconnect, rssi:%d, time:%d",
                        rssi, curTime));
            }
            wasDisconnected = true;
            return;
        }
        if (wasDisconnected) {
            disconnectCount++;
        }
        wasDisconnected = false;
        // A skipped check leaves the pending counters untouched, so a later accepted check reports
        // them.
        if (shouldSkipSample(rssi, ssid, bssid, channel, curTime)) {
            return;
        }
        // On the same AP, pending losses and disconnects are added to the totals and reported. For
        // example, 2 new losses on a total of 3 report 5.
        if (bssid.equals(currentAp.getBssid())) {
            currentAp.setRssi(rssi);
            if (disconnectCount > 0) {
                lostCount += disconnectCount;
                listener.onDisconnected(disconnectCount);
            }
            if (pingCount > 0) {
                cumulativeCount += pingCount;
                listener.onPingLossCountChanged(cumulativeCount);
            }
        } else {
            // roamDuration is measured only on the first check that sees the new BSSID. Later
            // retries keep that value.
            if (roamDuration == 0) {
                roamDuration = curTime - startTime;
            }
            // A new BSSID whose RSSI equals the previous one is not accepted yet. The counters
            // stay pending and a later check tries again.
            if (rssi == currentAp.getRssi()) {
                LOG.log("info", String.format(Locale.ROOT, "rssi is same with pre rssi:%d",
                        rssi));
                return;
            }
            switchAp(bssid, rssi, channel, protocol, curTime);
        }
        // Reset after every accepted check, so the next check counts only new events.
        roamLogged = false;
        pingCount = 0;
        disconnectCount = 0;
        startTime = curTime;
    }

    private void collectSample() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        int linkSpeed = wifiInfo.getLinkSpeed();
        String ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        String bssid = wifiInfo.getBSSID();
        int channel = WifiUtil.getChannel(wifiInfo.getFrequency());
        long curTime = System.currentTimeMillis();
        RoamSample sample = new RoamSample(curTime, ssid, bssid, channel, rssi, linkSpeed);
        // For example, with a timeout of 1000, a 1500 ms ping is recorded as 1000 and counted as
        // one loss. The capped value is not counted again by later samples.
        if (currentLatency == -1 || currentLatency > pingTimeout) {
            currentLatency = pingTimeout;
            synchronized (this) {
                pingCount++;
            }
        }
        sample.setPing(currentLatency);
        listener.onSampled(sample);
    }

    private void switchAp(String bssid, int rssi, int channel, int protocol, long timestamp) {
        // Takes the counters before the resets below. The last value is the time since the
        // previous roam or since start2.
        RoamingParams params = new RoamingParams(roamDuration, pingCount, cumulativeCount,
                disconnectCount, lostCount, timestamp - lastRecordTime);
        String apName = getApName(bssid);
        ApInfo newAp = new ApInfo(bssid, rssi, channel, protocol, apName);
        listener.onRoamed(currentAp, newAp, params, timestamp);
        // lostCount, cumulativeCount and roamDuration restart here for the next roam, and
        // checkConnection clears pingCount and disconnectCount after this returns.
        currentAp = new ApInfo(bssid, rssi, channel, protocol, apName);
        lastRecordTime = timestamp;
        lostCount = 0;
        cumulativeCount = 0;
        roamDuration = 0;
    }

    private void scanAps() {
        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
        for (ScanResult scanResult : scanResults) {
            String vendor = WifiInformationElements.getScanVendorString(scanResult);
            // Only BSSIDs that are not yet named and have a vendor string are added, so existing
            // names are kept.
            if (!NetworkStrings.isNullOrEmpty(vendor)
                    && !apNames.containsKey(scanResult.BSSID)) {
                apNames.put(scanResult.BSSID, vendor);
            }
        }
    }

    /**
     * Returns true for a different SSID (reported through onFailed), the empty BSSID seen while
     * switching, or an invalid RSSI.
     */
    private boolean shouldSkipSample(int rssi, String ssid, String bssid, int channel, long curTime) {
        if (!ssid.equals(config.getSsid())) {
            LOG.log("info", "ssid changed");
            listener.onFailed(config.getSsid(), ssid);
            return true;
        }
        if (AppConstants.emptyBssid.equals(bssid)) {
            if (!roamLogged) {
                roamLogged = true;
                LOG.log("info", String.format(Locale.ROOT, "roam before data: curTime:%d",
                        curTime));
            }
            LOG.log("info", String.format(Locale.ROOT, "during switch wifi rssi:%d,curTime:%d",
                    rssi, curTime));
            return true;
        }
        if (isInvalidRssi(rssi)) {
            LOG.log("info", String.format(Locale.ROOT, "invalid rssi:%d, channel:%d time:%d",
                    rssi, channel, curTime));
            return true;
        }
        return false;
    }

    private boolean isInvalidRssi(int rssi) {
        // A reading equal to either value causes the whole check to be skipped.
        return rssi == -127 || rssi == -1;
    }

    public void start2() {
        apNames = Collections.synchronizedMap(new HashMap<>());
        running = true;
        phase = 1;
        roamLogged = false;
        wasDisconnected = false;
        pingCount = 0;
        pingTimeout = config.getPingTimeout();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifiManager.getConnectionInfo();
        int rssi2 = wi.getRssi();
        String bssid = wi.getBSSID();
        int frequency = wi.getFrequency();
        int channel2 = WifiUtil.getChannel(frequency);
        int protocol2 = WifiUtil.getBand(frequency);
        currentAp = new ApInfo(bssid, rssi2, channel2, protocol2,resolveApName(wi));
        String intervalStr = config.getTestInterval();
        // The test interval is multiplied by 1000 and used as milliseconds: "0.5" gives 500, and
        // an empty value gives 400000. With open AP names the interval is at least 1000.
        int interval = MathUtils.floatToInt(
                (NetworkStrings.isNotEmpty(intervalStr) ? Float.parseFloat(intervalStr) : 400.0f) * 1000.0f);
        if (config.isOpenAPName()) {
            interval = Math.max(1000, interval);
        }
        String ssid = resolveSsid(config.getPing());
        mainHandler.post(createPingTask(interval, config.isOpenAPName(), ssid));
        timer = new Timer();
        // The check starts after 1000 ms and repeats with a 2 ms period on the Timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
            checkConnection();
            }
        }, 1000, 2);
        scheduler = Executors.newScheduledThreadPool(1);
        // Sampling starts after 1000 ms and then repeats every interval on one scheduler thread.
        scheduler.scheduleAtFixedRate(() -> sampleTick(), 1000, interval, TimeUnit.MILLISECONDS);
        listener.onConnected(currentAp);
        lastRecordTime = System.currentTimeMillis();
    }

    public void stop() {
        // This halts only future reposts. A ping or scan thread that has already started still
        // finishes.
        running = false;
        if (timer != null) {
            timer.cancel();
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        // switchAp clears both totals at every roam, so the final report covers only the time
        // since the last roam.
        listener.onFinished(new RoamingParams(cumulativeCount, lostCount));
    }
}
