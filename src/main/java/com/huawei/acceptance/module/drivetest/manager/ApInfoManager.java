/*
 * Reads the phone's current Wi-Fi connection into one shared instance and hands it out as two
 * beans: getApInfo packs SSID, BSSID and vendor, and getConnInfo packs channel, band, IP, gateway
 * and link speed. init must run first, because startApInfo and startLinkSpeedOnly use the context
 * and database handles it stores. startApInfo refreshes the fields, finds the vendor from the
 * BSSID's first three octets through up to three tables, and takes band and gateway from the scan
 * list; startLinkSpeedOnly refreshes only the link speed. The getters return whatever the latest
 * start call left behind.
 */
package com.huawei.acceptance.module.drivetest.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoApple;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoIntersection;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.module.drivetest.bean.APInfoBean;
import com.huawei.acceptance.module.drivetest.bean.ConnInfoBean;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.module.searchap.WifiScanResult;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取当前连接AP的信息
 */
public class ApInfoManager {

    /**
     * Guards the lazy creation of the single instance in getInstance.
     */
    private static final Object LOCK = new Object();

    /**
     * Created on the first getInstance call; every caller then shares this object and its fields.
     */
    private static ApInfoManager instance = null;

    /**
     * Vendor table queried with the full dashed MAC prefix; null until init runs.
     */
    private FactoryInfoDB factoryinfodb = null;

    /**
     * Second vendor table, queried with the prefix minus its first two characters; null until init
     * runs.
     */
    private FactoryInfoAppleDB factoryInfoDB = null;

    private Context context = null;

    /**
     * Vendor name, the unknown-vendor resource text, or "N/A" when not connected.
     */
    private String apFactory = null;

    /**
     * Link speed from WifiInfo; -1 marks no Wi-Fi connection.
     */
    private int linkSpeed = 0;

    private String ipAddress = null;

    private String ssid = null;

    private String bssid = null;

    /**
     * Channel derived from the connection frequency; -1 when not connected.
     */
    private int channel = 0;

    /**
     * Width value of the scan entry whose BSSID matches the connection; -1 when not connected.
     */
    private int band = 0;

    private String gateway = null;

    private WifiManager mWifiManager = null;

    /**
     * 获取ApInfoManager的单例
     * 
     * @return APInfoManager的实例
     */
    public static ApInfoManager getInstance() {
        // Locking the whole check-and-create step keeps two threads from building two instances.
        synchronized (LOCK) {
            if (null == instance) {
                instance = new ApInfoManager();
            }
            return instance;
        }
    }

    /**
     * 初始化
     * 
     * @param apContext 上下文
     */
    public void init(Context apContext) {
        context = apContext;
        factoryinfodb = new FactoryInfoDB(context);
        factoryInfoDB = new FactoryInfoAppleDB(context);
    }

    /**
     * 读取当前连接的Wi-Fi，得到Ap的信息
     */
    public void startApInfo() {
        WifiScanHelper wifiConnect = new WifiScanHelper(context);
        Context cxt = context;
        WifiManager wifiManConn = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfoConn = wifiManConn.getConnectionInfo();
        ConnectivityManager conn =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a Wi-Fi connection and a non-null WifiInfo are needed; otherwise every field falls
        // to the not-connected markers in the else branch.
        boolean isConn = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (isConn && wifiInfoConn != null) {
            ssid = WifiUtil.removeQuotes(wifiInfoConn.getSSID());
            bssid = WifiUtil.removeQuotes(wifiInfoConn.getBSSID());
            // The channel comes from WifiScanHelper's frequency, while SSID and BSSID come from
            // the WifiManager connection info.
            channel = WifiUtil.frequencyToChannel(wifiConnect.getWifiInfo().getFrequency());
            // Only when this holds are vendor, link speed, IP, band and gateway refreshed;
            // otherwise they keep their earlier values while SSID, BSSID and channel are updated.
            if (wifiConnect != null && !NetworkStrings.isNullOrEmpty(bssid) && wifiConnect.getBssid().length() >= 9) {
                // 取BSSID前三段作为厂商前缀
                String strLastMac = wifiConnect.getBssid().substring(0, 8).replace(":", "-");
                // Example: a BSSID of aa:bb:cc:dd:ee:ff gives the key aa-bb-cc, looked up in the
                // first table.
                FactoryInfo tempInfo = factoryinfodb.queryByMac(strLastMac);
                if (null == tempInfo) {
                    // Fallback when the first table has no match; with key aa-bb-cc the query key
                    // becomes -bb-cc.
                    List<FactoryInfoApple> tempAppleList =
                            factoryInfoDB.queryByLastMac(strLastMac.substring(2));
                    if (null != tempAppleList && !tempAppleList.isEmpty()) {
                        FactoryInfoIntersectionDB factoryInfoIntersectionDB =
                                new FactoryInfoIntersectionDB(SingleApplication.getInstance()
                                        .getApplicationContext());
                        List<FactoryInfoIntersection> tempIntersectionList =
                                factoryInfoIntersectionDB.queryByLastMac(strLastMac.substring(2));
                        // The first fallback row is used only when the intersection table holds
                        // nothing for the same key; if it holds rows, tempInfo stays null and the
                        // vendor is reported unknown.
                        if (null == tempIntersectionList || tempIntersectionList.isEmpty()) {
                            tempInfo = tempAppleList.get(0);
                        }
                    }
                }
                if (tempInfo != null) {
                    apFactory = tempInfo.getFactoryInfo().trim();
                    // Any vendor text containing this word is replaced by one fixed vendor name.
                    if (apFactory.contains("Cambridge")) {
                        apFactory = "Sample Networks Inc.";
                    }
                } else {
                    apFactory = context.getResources().getString(R.string.acceptance_unknown_factory);
                }
                linkSpeed = wifiInfoConn.getLinkSpeed();
                // An address of 0 means none is assigned, so "N/A" is stored instead of a dotted
                // address.
                if (wifiConnect.getIpAddress() != 0) {
                    ipAddress = NetworkStrings.intToIpAddress(wifiConnect.getIpAddress());
                } else {
                    ipAddress = "N/A";
                }

                // Band and gateway come from the scan entry with the same BSSID; if several match
                // the last one wins, and if none match both keep their earlier values.
                List<WifiScanResult> showGroupList = getScanList();

                if (null != showGroupList && !showGroupList.isEmpty()) {
                    int wifiRate = showGroupList.size();
                    for (int i = 0; i < wifiRate; i++) {
                        if (wifiConnect.getBssid() != null
                                && wifiConnect.getBssid().equals(showGroupList.get(i).getBssid())) {
                            band = showGroupList.get(i).getFreBand();
                            gateway = showGroupList.get(i).getGateway();
                        }
                    }
                }
            }
        } else {
            // Negative numbers and "N/A" are the not-connected markers later read back through the
            // bean getters.
            apFactory = "N/A";
            linkSpeed = -1;
            ipAddress = "N/A";
            ssid = "N/A";
            bssid = "N/A";
            channel = -1;
            band = -1;
            gateway = "N/A";
        }

    }

    /**
     * 只读取当前连接的连接速率
     */
    public void startLinkSpeedOnly() {
        // Refreshes only linkSpeed, so the other fields still describe the last startApInfo call.
        Context cxt = context;
        WifiManager wifiManConn = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfoConn = wifiManConn.getConnectionInfo();
        ConnectivityManager conn =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConn = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (isConn && wifiInfoConn != null) {
            linkSpeed = wifiInfoConn.getLinkSpeed();
        } else {
            linkSpeed = -1;
        }
    }

    /**
     * Builds one WifiScanResult per platform scan result, keeping only BSSID, width and gateway.
     */
    private List<WifiScanResult> getScanList() {
        List<WifiScanResult> showGroupList = new ArrayList<WifiScanResult>(16);
        List<ScanResult> wifiListTmp;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiListTmp = mWifiManager.getScanResults();
        // The DHCP gateway belongs to the current connection, so every entry gets the same gateway
        // text.
        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
        int size = wifiListTmp.size();
        for (int i = 0; i < size; i++) {
            WifiScanResult wScanResult = new WifiScanResult();
            wScanResult.setBssid(wifiListTmp.get(i).BSSID);
            wScanResult.setFreBand(WifiUtil.getWidth(wifiListTmp.get(i))
                    .getFrequencyWidth());
            wScanResult.setGateway(NetworkStrings.intToIpAddress(dhcpInfo.gateway));
            showGroupList.add(wScanResult);
        }
        return showGroupList;
    }

    /**
     * 得到ApInfo的信息
     * 
     * @return APInfo
     */
    public APInfoBean getApInfo() {
        // Before any startApInfo call the three values are null.
        APInfoBean apInfo = new APInfoBean();
        apInfo.setBssid(bssid);
        apInfo.setFactory(apFactory);
        apInfo.setSsid(ssid);
        return apInfo;
    }

    /**
     * 得到ConnInfo的信息
     * 
     * @return ConnInfo
     */
    public ConnInfoBean getConnInfo() {
        // Before any startApInfo call the numbers are 0 and the strings null.
        ConnInfoBean connInfo = new ConnInfoBean();
        connInfo.setBandWidth(band);
        connInfo.setChannel(channel);
        connInfo.setGateway(gateway);
        connInfo.setIp(ipAddress);
        connInfo.setLinkSpeed(linkSpeed);
        return connInfo;
    }

}
