package com.huawei.acceptance.moduleoperation.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.LinkAddress;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CollectionUtils2;
import unnamed.ConfigManager2;
import unnamed.FileLogger;
import unnamed.ThreadUtils;
import unnamed.StaticIpConfigurator;
import unnamed.ConnectionHelper;

/**
 * Wi-Fi connect manager
 */
public class WifiConnector {

    /**
     * Number of switch rounds tryConnect makes before it returns false.
     */
    private static final int REPEAT = 5;

    /**
     * Passed to ThreadUtils.sleep after each reconnect, so the link can settle before the SSID is
     * checked again.
     */
    private static final int TIMEOUT = 2;

    private WifiManager wifiManager;

    /**
     * Caller's handler that receives code 30 or 50 from ConnectHandler; null unless the
     * three-argument constructor was used.
     */
    private Handler handler;

    /**
     * Target of ConnectionHelper messages; created only by the three-argument constructor.
     */
    private ConnectHandler mConnectHandler;

    /**
     * Watcher for the latest connectAsync attempt; replaced on each ConnectTask run and stopped by
     * release or by a terminal message.
     */
    private ConnectionHelper helper;

    private Context context;

    /**
     * Wall-clock milliseconds set by ConnectTask after addAndConnect, whether or not it succeeded;
     * zero until the first task has run.
     */
    private long lastConnectTime;

    /**
     * With handler, context and mConnectHandler left null, only the connectWithCallback path is
     * usable.
     */
    public WifiConnector(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Sets context, but mConnectHandler stays null here.
     */
    public WifiConnector(WifiManager wifiManager, Context context) {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    public WifiConnector(WifiManager wifiManager, Handler handler, Context context) {
        this.wifiManager = wifiManager;
        this.handler = handler;
        this.context = context;
        this.mConnectHandler = new ConnectHandler();
    }

    /**
     * Runs up to REPEAT rounds: if the device is already on targetSsid it returns true at once;
     * otherwise it drops the current network to priority 0, disables it, enables newNetworkId with
     * the other networks disabled (second argument true), reconnects, waits TIMEOUT and checks
     * again. Example: target Lab while on Home; round 1 lowers Home, enables Lab's id, sleeps, and
     * returns true if the SSID now reads Lab. After five failed rounds it returns false.
     */
    private boolean tryConnect(String targetSsid, int newNetworkId,
        List<WifiConfiguration> existingConfigs) {
        for (int i = 0; i < REPEAT; i++) {
            // Switch networks by lowering the current network's priority and reconnecting
            if (targetSsid.equals(WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID()))) {
                return true;
            } else {
                // When nothing is connected getNetworkId returns -1, so lowerPriority matches no
                // configuration.
                int oldNetworkId = wifiManager.getConnectionInfo().getNetworkId();
                lowerPriority(existingConfigs, oldNetworkId);
                // Disable the current network and enable the new network
                wifiManager.disableNetwork(oldNetworkId);
                wifiManager.enableNetwork(newNetworkId, true);
                wifiManager.reconnect();

                ThreadUtils.sleep(TIMEOUT);

                if (targetSsid.equals(WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Security codes, as createConfiguration reads them: 1 and 4 open, 2 WEP, 3 WPA-PSK; code 4
     * also gets a static IP. Returns false only when the configured list is null, otherwise the
     * result of tryConnect.
     */
    private boolean addAndConnect(String ssid, String passwd, int security) {
        // Remove all previous configurations with the same SSID
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return false;
        }
        for (WifiConfiguration wifiConfig : configuredNetworks) {
            // Every saved entry with this SSID is removed, so no older copy with stale credentials
            // competes with the new one.
            if (ssid.equals(WifiUtil.removeQuotes(wifiConfig.SSID))) {
                wifiManager.removeNetwork(wifiConfig.networkId);
            }
        }

        // set the priority of the existing network to max
        List<WifiConfiguration> oldWiFiConfigurations = wifiManager.getConfiguredNetworks();
        // The list is read again after the removals; a matching entry survives only if a removal
        // did not take effect, and then it is reused at top priority instead of adding another.
        int newWiFiId = -1;
        for (WifiConfiguration wifiConfig : oldWiFiConfigurations) {
            if (ssid.equals(WifiUtil.removeQuotes(wifiConfig.SSID))) {
                wifiConfig.priority = Integer.MAX_VALUE;
                wifiManager.updateNetwork(wifiConfig);
                wifiManager.saveConfiguration();
                newWiFiId = wifiConfig.networkId;
                break;
            }
        }

        // Add new network if not exists
        if (newWiFiId == -1) {
            // Priority Integer.MAX_VALUE puts the new network ahead of every other saved one.
            WifiConfiguration configuration = createConfiguration(ssid, passwd, security);
            configuration.priority = Integer.MAX_VALUE;
            // addNetwork returns the new id, or -1 if the system rejects the configuration.
            newWiFiId = wifiManager.addNetwork(configuration);
            wifiManager.saveConfiguration();
        }

        // Config the static IP and DNS of open Wi-Fi network
        if (security == 4) {
            // DHCP is turned off with prefix length 24 and DNS and gateway read from
            // ConfigManager2; the address itself is picked at random inside changeIpConfiguration.
            changeIpConfiguration(newWiFiId, false, 24,
                ConfigManager2.getInstance().getString("DNS_8"),
                ConfigManager2.getInstance().getString("LEADER_AP_STATIC_GATEWAY"));
        }

        // Passes the list read before the new entry was added, so lowerPriority can only lower
        // networks that existed then.
        return tryConnect(ssid, newWiFiId, oldWiFiConfigurations);
    }

    /**
     * Builds a configuration from cleared bit sets; the SSID is wrapped in double quotes as
     * WifiConfiguration expects for plain-text names. A security code outside 1 to 4 leaves no key
     * management set.
     */
    private WifiConfiguration createConfiguration(String ssid, String passwd, int security) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        configuration.SSID = "\"" + ssid + "\"";

        // Modify connection with "NONE"
        if (security == 1
            || security == 4) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        // Modify connection with "WEP"
        if (security == 2) {
            if (!TextUtils.isEmpty(passwd)) {
                // A 10, 26 or 58 digit hex key is stored raw; anything else is quoted as an ASCII
                // passphrase, so abcde becomes "abcde".
                if (isWepKey(passwd)) {
                    configuration.wepKeys[0] = passwd;
                } else {
                    configuration.wepKeys[0] = "\"" + passwd + "\"";
                }
            }
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            // Bit 0 is KeyMgmt.NONE: WEP runs without key management, and both open and shared
            // authentication are allowed.
            configuration.allowedKeyManagement.set(0);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.wepTxKeyIndex = 0;
        }

        // Modify connection with "WPA"
        if (security == 3) {
            // The pre-shared key is quoted as an ASCII passphrase; TKIP and CCMP are both allowed
            // as pairwise and group ciphers.
            configuration.preSharedKey = "\"" + passwd + "\"";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            configuration.status = WifiConfiguration.Status.ENABLED;
        }
        return configuration;
    }

    /**
     * Enabling Wi-Fi is requested on the caller's thread and its result is not checked; onResult
     * is then called on the new worker thread, not the caller's.
     */
    public void connectWithCallback(String ssid, String passwd, int security,
        ResultCallback callback) {
        ensureWifiEnabled();
        // use thread to realize the callback
        new Thread(() -> notifyResult(callback, ssid, passwd, security)).start();
    }

    /**
     * Stops watching a connection started by connectAsync; its handler gets no more messages.
     */
    public void release() {
        // Stopping the helper ends watching; clearing mConnectHandler drops messages it has
        // already queued.
        if (helper != null) {
            helper.stop();
        }
        if (mConnectHandler != null) {
            mConnectHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each call creates its own single-thread executor; shutdown lets the submitted task finish
     * and then frees the thread. needConfig becomes ConnectTask's reconnect flag.
     */
    public void connectAsync(String targetSsid, String passwd, int security, boolean needConfig) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new ConnectTask(targetSsid, passwd,
            security, needConfig));
        executor.shutdown();
    }

    @SuppressLint("HandlerLeak")
    private class ConnectHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }

            int msgType = msg.what;
            // A new Message is built because msg is still in use by this dispatch and cannot be
            // queued again.
            Message connectMsg = new Message();

            if (msgType == 10) {
                connectMsg.what = 30;
                handler.sendMessage(connectMsg);
            } else {
                connectMsg.what = 50;
                // The helper is stopped so that no further messages follow the terminal code 50.
                helper.stop();
                handler.sendMessage(connectMsg);
            }
        }
    }

    /**
     * Work unit for connectAsync: connects, records the time, optionally adds the static-IP
     * network, then starts a fresh watcher for the SSID.
     */
    private class ConnectTask implements Runnable {
        private String ssid;

        private String passwd;

        private int security;

        private boolean reconnect;

        ConnectTask(String ssid, String passwd, int security, boolean reconnect) {
            this.ssid = ssid;
            this.passwd = passwd;
            this.security = security;
            this.reconnect = reconnect;
        }

        @Override
        public void run() {
            ensureWifiEnabled();
            addAndConnect(ssid, passwd, security);
            // The result of addAndConnect is ignored; the timestamp is written either way.
            lastConnectTime = System.currentTimeMillis();

            if (reconnect) {
                addStaticIpConfig(ssid, passwd);
            }
            // The previous watcher is stopped first so only one helper reports to mConnectHandler.
            if (helper != null) {
                helper.stop();
            }
            helper = new ConnectionHelper(context, mConnectHandler, ssid);
            helper.start();
        }
    }

    /**
     * Sets priority 0 on each entry whose id matches and saves after every update.
     */
    private void lowerPriority(List<WifiConfiguration> wifiConfigurations, int networkId) {
        for (WifiConfiguration wifiConfig : wifiConfigurations) {
            if (networkId == wifiConfig.networkId) {
                wifiConfig.priority = 0;
                wifiManager.updateNetwork(wifiConfig);
                wifiManager.saveConfiguration();
            }
        }
    }

    /**
     * Reads a fresh list from the manager; returns null when that list is null or no entry has the
     * id.
     */
    private WifiConfiguration findConfiguredNetwork(int networkId) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration existingConfig : configuredNetworks) {
                if (existingConfig.networkId == networkId) {
                    return existingConfig;
                }
            }
        }
        return null;
    }

    /**
     * Reassociation happens only when updateNetwork returns a valid id and saveConfiguration
     * succeeds; a failed update skips the save through short-circuit evaluation.
     */
    private void saveAndReassociate(WifiConfiguration configuration) {
        boolean result = wifiManager.updateNetwork(configuration) != -1;
        result = result && wifiManager.saveConfiguration();

        if (result) {
            wifiManager.reassociate();
        }
    }

    /**
     * Convert Ip Address
     *
     * @param ipAddress the IP Address
     * @return the reverse converted ipAddress
     */
    private String intToIp(int ipAddress) {
        // WifiInfo.getIpAddress packs the lowest octet into the lowest byte, so bytes are read low
        // to high. Example: 0x0102A8C0 gives 192.168.2.1.
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
            + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }

    /**
     * Check out whether the key is a hex string
     *
     * @param key the key to be checked
     * @return the result of hex string
     */
    private static boolean isHexString(String key) {
        boolean flag;
        // Scans every character; an empty string passes and returns true.
        for (int i = key.length() - 1; i >= 0; i--) {
            char ch = key.charAt(i);
            if ((ch < '0' || ch > '9') && (ch < 'A' || ch > 'F') && (ch < 'a' || ch > 'f')) {
                return false;
            }
        }
        flag = true;
        return flag;
    }

    /**
     * Check if the WEP code is correct
     *
     * @param wepKey the wepKey to be checked
     * @return the result of correct wepKey
     */
    public static boolean isWepKey(String wepKey) {
        int passwordLength = wepKey.length();
        // Accepts exactly 10, 26 or 58 hex digits: 0123456789 is a key, while 012345678Z or a
        // 12-digit string is not.
        boolean keyLength = passwordLength == 10 || passwordLength == 26 || passwordLength == 58;
        return keyLength && isHexString(wepKey);
    }

    public interface ResultCallback {
        /**
         * Connection result callback
         *
         * @param result the result of connection
         */
        void onResult(boolean result);
    }

    /**
     * Runs on the thread started by connectWithCallback, so onResult arrives there.
     */
    private void notifyResult(ResultCallback callback, String ssid, String passwd, int security) {
        boolean result = addAndConnect(ssid, passwd, security);
        callback.onResult(result);
    }

    private boolean ensureWifiEnabled() {
        // Asks to enable Wi-Fi only when it is off; the returned value is not used by any caller
        // here.
        return wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true);
    }

    private void addStaticIpConfig(String ssid, String passwd) {
        // Adds a hidden WPA-PSK network for the SSID with a random address applied by
        // StaticIpConfigurator, then enables it with the other networks disabled.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo(); // cur network info
        FileLogger.getInstance().log("info", "saveStaticIpConfig");

        SecureRandom secureRandom = new SecureRandom();
        String ip = "169.254.2." + (secureRandom.nextInt(252) + 2);
        if (wifiInfo != null) {
            String currentIp = intToIp(wifiInfo.getIpAddress());
            // random ipaddress
            boolean iPAddressTheSame = ip.equals(currentIp);
            // Redraws until the address differs from the current one; with 252 candidates and one
            // excluded the loop ends.
            while (iPAddressTheSame) {
                ip = "169.254.2." + (secureRandom.nextInt(252) + 2);
                iPAddressTheSame = ip.equals(currentIp);
            }
        }

        WifiConfiguration configuration = new WifiConfiguration();
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        configuration.SSID = "\"" + ssid + "\"";
        configuration.preSharedKey = "\"" + passwd + "\"";
        configuration.hiddenSSID = true; // hidden SSID
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        configuration.status = WifiConfiguration.Status.ENABLED;
        StaticIpConfigurator staticIpConfigurator = new StaticIpConfigurator(context, ip);
        staticIpConfigurator.apply(configuration);

        // Uses a WifiManager from the application context, not the wifiManager field.
        WifiManager androidManager = (WifiManager) context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        int netId = androidManager.addNetwork(configuration);
        androidManager.enableNetwork(netId, true);
    }

    /**
     * change Wifi Configuration
     *
     * @param networklId the id of network
     * @param isDhcp the result of DHCP
     * @param prefixLength the length of prefix
     * @param dns the DNS of Wi-Fi
     * @param gateway the gateway of Wi-Fi
     */
    public void changeIpConfiguration(int networklId, boolean isDhcp, int prefixLength,
        String dns, String gateway) {
        // Works through hidden WifiConfiguration members by reflection. The random address is
        // drawn before any check; the method returns silently if Wi-Fi is off or the id is
        // unknown, and any reflection failure is logged with nothing saved.
        FileLogger.getInstance().log("info", "changeWifiConfiguration");
        SecureRandom secureRandom = new SecureRandom();
        String staticIp = "169.254.2." + (secureRandom.nextInt(252) + 2);
        if (!wifiManager.isWifiEnabled()) {
            return;
        }
        WifiConfiguration configuration = findConfiguredNetwork(networklId);
        if (configuration == null) {
            return;
        }
        try {
            Method getIpAssignmentMethod = configuration.getClass().getMethod("getIpAssignment");
            Object ipType = getIpAssignmentMethod.invoke(configuration);
            // The enum type is taken from the current value's runtime class so setIpAssignment can
            // be looked up by its parameter type.
            Class ipAssignment = ipType.getClass();

            Method getStaticIpConfigurationMethod =
                configuration.getClass().getMethod("getStaticIpConfiguration");
            Object staticIpConfigurationObject =
                getStaticIpConfigurationMethod.invoke(configuration);
            if (isDhcp) {
                Method setIpAssignmentMethod =
                    configuration.getClass().getMethod("setIpAssignment", ipAssignment);
                // The DHCP branch sets the DHCP assignment and clears any existing static
                // settings.
                Enum DHCP = Enum.valueOf((Class<Enum>) ipAssignment, "DHCP");
                setIpAssignmentMethod.invoke(configuration, DHCP);
                if (staticIpConfigurationObject != null) {
                    Method clearMethod = staticIpConfigurationObject.getClass()
                        .getMethod("clear");
                    clearMethod.invoke(staticIpConfigurationObject);
                }
            } else {
                Method setIpAssignmentMethod =
                    configuration.getClass().getMethod("setIpAssignment", ipAssignment);
                Enum STATIC = Enum.valueOf((Class<Enum>) ipAssignment, "STATIC");
                setIpAssignmentMethod.invoke(configuration, STATIC);

                Class staticIpConfigurationClass = null;
                // When no static configuration exists yet, a new StaticIpConfiguration is created
                // by reflection.
                if (staticIpConfigurationObject == null) {
                    staticIpConfigurationClass =
                        Class.forName("android.net.StaticIpConfiguration");

                    staticIpConfigurationObject = staticIpConfigurationClass.newInstance();
                }

                // With prefix 24 from addAndConnect the address becomes 169.254.2.N/24.
                Constructor<?> linkAddressConstructor =
                    LinkAddress.class.getConstructor(new Class[]{InetAddress.class, int.class});
                LinkAddress linkAddress = (LinkAddress) linkAddressConstructor
                    .newInstance(new Object[]{InetAddress.getByName(staticIp), prefixLength});

                Field f = staticIpConfigurationObject.getClass().getField("ipAddress");
                f.set(staticIpConfigurationObject, linkAddress);

                f = staticIpConfigurationObject.getClass().getField("gateway");
                f.set(staticIpConfigurationObject, InetAddress.getByName(gateway));

                // The DNS list is emptied and given the single configured server.
                List dnsServers = (List<InetAddress>) staticIpConfigurationObject
                    .getClass().getField("dnsServers").get(staticIpConfigurationObject);
                dnsServers.clear();
                dnsServers.add(InetAddress.getByName(dns));

                // The setter is looked up by the object's runtime class.
                Method setStaticIpMethod = configuration.getClass()
                    .getMethod("setStaticIpConfiguration",
                        staticIpConfigurationObject.getClass());
                setStaticIpMethod.invoke(configuration, staticIpConfigurationObject);
            }
            // Both branches reach this save and reassociate, applying the new IP settings.
            saveAndReassociate(configuration);
        } catch (Exception e) {
            FileLogger.getInstance().log("debug", "changeWifiConfiguration error!");
        }
    }

    /**
     * Get time of last connection
     * @return Time of last connection
     */
    public long getLastConnectTime() {
        return lastConnectTime;
    }

    /**
     * Find the scan result by SSID
     *
     * @param expectedSsid the ssid of the Wi-Fi
     * @param scanResults the results of the scan
     * @return the data structure of the result
     */
    public ScanResult findScanResult(@NonNull String expectedSsid, @NonNull List<ScanResult> scanResults) {
        // Returns the first result whose unquoted SSID equals expectedSsid, or null for an empty
        // list or no match.
        if (CollectionUtils2.isEmpty(scanResults)) {
            return null;
        }
        for (ScanResult scanResult : scanResults) {
            if (Objects.equals(WifiUtil.removeQuotes(scanResult.SSID), expectedSsid)) {
                return scanResult;
            }
        }
        return null;
    }
}
