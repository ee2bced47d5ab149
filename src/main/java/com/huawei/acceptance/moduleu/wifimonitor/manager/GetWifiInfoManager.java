/*
 * Builds a snapshot of the current Wi-Fi connection as a WifiInfoBean on background threads.
 * getWifiInfo first runs GetSSID, which polls for a non-empty SSID for about 2 seconds. A second
 * single-thread executor then fills the bean from WifiAutoConnect, DHCP and scan-result data and
 * passes it to the WifiInfoCallBack. The vendor name comes from getFratory, which looks up the
 * BSSID's first three octets in local database tables. Callbacks run on executor threads and may
 * receive null or an empty SSID.
 */
package com.huawei.acceptance.moduleu.wifimonitor.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.searchap.FactoryInfoApple;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersection;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.wlanapp.util.commonutil.GetRes;
import com.huawei.wlanapp.util.stringutil.StringUtils;
import com.huawei.wlanapp.util.wifiutil.MacUtils;
import com.huawei.wlanapp.util.wifiutil.WifiAutoConnect;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetWifiInfoManager {
    /**
     * The two executors are chained: the SSID task's callback submits the bean task. Each executor
     * is shut down right after its submit, which still lets the queued task finish before the
     * thread ends.
     */
    public void getWifiInfo(final Context context, final WifiInfoCallBack callBack) {
        ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();
        ssidExecutor.submit(new GetSSID(context, new SsidCallBack() {
            @Override
            public void sendSsidCallBack(String ssid) {
                final String tempSSID = ssid;
                ExecutorService infoExecutor = Executors.newSingleThreadExecutor();
                infoExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        WifiInfoBean wfi_b = getWifiInfoBean(context, tempSSID);
                        callBack.sendWifiInfoCallBack(wfi_b);
                    }
                });
                infoExecutor.shutdown();
            }
        }));
        ssidExecutor.shutdown();
    }

    /**
     * Runs only the SSID poll and hands its result, possibly "", to ssidCallBack on a worker
     * thread.
     */
    public void startGetSSID(final Context context, final SsidCallBack ssidCallBack) {
        ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();
        ssidExecutor.submit(new GetSSID(context, ssidCallBack));
        ssidExecutor.shutdown();
    }

    /**
     * Returns null unless all of these hold: Wi-Fi is connected or connecting, WifiAutoConnect has
     * a WifiInfo, the BSSID has at least 9 characters, and scan results are available.
     */
    private WifiInfoBean getWifiInfoBean(Context context, String tempSSID) {
        WifiInfoBean wfi_bean = null;
        WifiAutoConnect autoConnect = new WifiAutoConnect(context);
        WifiInfo wifiInfo = autoConnect.getWifiInfo();
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting() && wifiInfo != null){
            String mac = MacUtils.getMacAddr();
            String mBSSID = autoConnect.getBssid();
            // The length check protects substring(0, 8) in getFratory.
            if(!StringUtils.isEmpty(mBSSID) && mBSSID.length() >= 9){
                String factory = getFratory(context, mBSSID);
                // Maps a vendor name containing this marker to the fixed vendor string; getFratory
                // applies the same mapping.
                if (factory.contains("Cambridge")) {
                    factory = "Huawei Technologies Co.,Ltd";
                }
                int rssi = wifiInfo.getRssi();
                int mDBm = rssi;
                int mNegotiationSpeed = wifiInfo.getLinkSpeed();
                String ip = "N/A";
                // A zero IP means no address is assigned, so "N/A" is kept.
                if ((autoConnect.getIPAddress()) != 0) {
                    ip = StringUtils.intToIp(autoConnect.getIPAddress());
                }
                int channel = autoConnect.getChannel(autoConnect);
                // These defaults stay when the connected BSSID is missing from the last scan: 20
                // MHz bandwidth, and "N/A" for gateway and DNS.
                int mBandWidth = 20;
                String mGateway = "N/A";
                String mDns = "N/A";
                String ssid = tempSSID;
                WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> wifiListTmp = mWifiManager.getScanResults();
                if (wifiListTmp != null) {
                    int wifiListSize = wifiListTmp.size();
                    DhcpInfo mDhcpInfo = mWifiManager.getDhcpInfo();
                    for (int i = 0; i < wifiListSize; i++) {
                        // Channel width comes only from the scan entry matching the connected
                        // BSSID, and gateway and DNS are read from DHCP only on that match.
                        if (mBSSID.equals(wifiListTmp.get(i).BSSID)) {
                            mBandWidth = WifiUtil.getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth();
                            mGateway = StringUtils.intToIp(mDhcpInfo.gateway);
                            mDns = StringUtils.intToIp(mDhcpInfo.dns1);
                            break;
                        }
                    }
                    String model = Build.BRAND + " " + Build.MODEL;

                    wfi_bean = new WifiInfoBean();
                    wfi_bean.setSsid(ssid);
                    wfi_bean.setFactory(factory.trim());
                    wfi_bean.setSignal(mDBm);
                    wfi_bean.setChannel(channel);
                    wfi_bean.setIp(ip);
                    wfi_bean.setGateway(mGateway);
                    wfi_bean.setBssid(mBSSID);
                    wfi_bean.setNegotiationSpeed(mNegotiationSpeed);
                    wfi_bean.setBandWidth(mBandWidth);
                    wfi_bean.setMac(mac);
                    wfi_bean.setDns(mDns);
                    wfi_bean.setModel(model.trim());
                }
            }
        }
        return wfi_bean;

    }

    private String getFratory(Context context, String mBSSID) {
        // Keeps the first three octets and swaps colons for hyphens, so "aa:bb:cc:dd:ee:ff"
        // becomes "aa-bb-cc".
        String MAC1_8 = mBSSID.substring(0,8).replace(':', '-');;
        FactoryInfo f;
        //先匹配头8位MAC
        FactoryInfoDB db = new FactoryInfoDB(context);
        f = db.queryByMac(MAC1_8);
        //如果头8位匹配不上，再用去掉前两位后的部分匹配
        if(f == null){
            FactoryInfoAppleDB mInfoAppleDB = new FactoryInfoAppleDB(context);
            // substring(2) drops the first octet, so "aa-bb-cc" is queried as "-bb-cc".
            List<FactoryInfoApple> tempAppleList =  mInfoAppleDB.queryByLastMac(MAC1_8.substring(2));
            if (tempAppleList != null && !tempAppleList.isEmpty()) {
                FactoryInfoIntersectionDB mIntersectionDB = new FactoryInfoIntersectionDB(context);
                List<FactoryInfoIntersection> tempIntersectionList = mIntersectionDB.queryByLastMac
                        (MAC1_8.substring(2));
                // A suffix match is accepted only when the intersection table has no entry for
                // that suffix, and then its first row is used.
                if (tempIntersectionList.isEmpty()) {
                    f = tempAppleList.get(0);
                }
            }
        }
        // The localized unknown-vendor text is returned when no table matched.
        String factory = GetRes.getString(R.string.acceptance_unknown_factory);
        if (f != null) {
            factory = f.getFactoryInfo().trim();
            if (factory.contains("Cambridge")) {
                factory = "Huawei Technologies Co.,Ltd";
            }
        }
        return factory;
    }

    private final class GetSSID implements Runnable {
        private Context context;
        private SsidCallBack ssidCallBack;

        private GetSSID(Context context, SsidCallBack ssidCallBack) {
            this.context = context;
            this.ssidCallBack = ssidCallBack;
        }

        @Override
        public void run() {
            // Polls until a non-empty SSID is read or about 2000 ms of uptime pass. The first pass
            // always runs, since currentTime starts equal to startTime.
            boolean flag = true;
            String ssid = "";
            WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            long startTime = SystemClock.uptimeMillis();
            long currentTime = startTime;
            while (flag && currentTime - startTime < 2000) {
                currentTime = SystemClock.uptimeMillis();
                WifiInfo info = mWifiManager.getConnectionInfo();
                if (((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()
                        && info != null) {
                    // An SSID read on an earlier pass is kept even if a later pass finds the
                    // connection gone.
                    ssid = WifiUtil.initWifiName(info.getSSID());
                }
                if (!TextUtils.isEmpty(ssid)) {
                    flag = false;
                }
            }
            // Called once, with "" if no SSID appeared within the window.
            ssidCallBack.sendSsidCallBack(ssid);
        }
    }

    public interface WifiInfoCallBack {
        public void sendWifiInfoCallBack(WifiInfoBean wifiInfoBean);
    }

    public interface SsidCallBack {
        public void sendSsidCallBack(String str);
    }
}
