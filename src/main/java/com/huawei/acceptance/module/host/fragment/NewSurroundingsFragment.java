/*
 * Shows the current Wi-Fi connection's details (signal, link speed, IP, MAC, SSID, BSSID, channel,
 * vendor looked up from the BSSID prefix, channel width, gateway and DNS) and opens the
 * interference, AP search, terminal search and testing screens from buttons. onActivityCreated
 * binds the views, fills them once through showWifiInfo and registers a broadcast receiver. Each
 * pass of showWifiInfo that reaches its end schedules RefreshStatus on the main Handler to run it
 * again after 5 seconds. Wi-Fi broadcasts either refresh at once or start a background GetSSID
 * loop that waits for an SSID. wifiChange also starts GetIpAddress, which polls for an address
 * every 500 ms.
 */
package com.huawei.acceptance.module.host.fragment;

import unnamed.NetworkUtil;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.TestingActivity;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoApple;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoIntersection;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.module.center.acitivity.UserCenterActivity;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.module.searchap.WifiScanResult;
import com.huawei.acceptance.module.searchap.ui.activity.SearchApNewActivity;
import com.huawei.acceptance.libcommon.util.wifiutil.WiFiWidth;
import com.huawei.acceptance.modulewifitool.module.searchterminal.SearchTerminalActivity;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;
import unnamed.ToastUtil;
import unnamed.NetworkStrings;
import unnamed.NetworkUtils;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewSurroundingsFragment extends BaseFragment implements View.OnClickListener {
    private View rootView = null;

    /**
     * Last address read by GetIpAddress, as the int from WifiInfo; 0 means no address yet.
     */
    private int ip = 0;

    private Button noWifi = null;

    private LinearLayout msgText = null;

    /**
     * 无线信号强度
     */
    private TextView rssi = null;

    private TextView type = null;

    /**
     * 信道
     */
    private TextView chanel = null;

    /**
     * 协商速率
     */
    private TextView linkSpeed = null;

    private TextView speedUnit = null;

    private TextView ipAddress = null;

    private TextView macAdrress = null;

    private TextView wifiName = null;

    private TextView bssid = null;

    private TextView bandWidth = null;

    /**
     * Replaced by band + "MHz" on each connected refresh that passes the BSSID check.
     */
    private String bandwidth = "HT20";

    /**
     * Channel width in MHz of the scan entry whose BSSID matches the connection. It keeps its
     * previous value when no entry matches.
     */
    private int band = 0;

    /**
     * Copied from the matching scan entry. Every entry carries the same DHCP gateway and DNS, so
     * any match gives the same values.
     */
    private String gateway;
    private String dns;

    private TextView tvGateway;
    private TextView tvDns;

    /**
     * Cleared and rebuilt by getScanList on every connected refresh.
     */
    private List<WifiScanResult> showGroupList = new ArrayList<>(16);

    private TextView seeInterferenceLayout = null;

    private TextView llFindap = null;

    private TextView llSearchTerminal;

    private WifiChangeBroadcastReceiver receiver = null;

    /**
     * Volatile because the receiver writes it on the main thread and GetSSID reads it on an
     * executor thread. false ends every running GetSSID loop.
     */
    private volatile boolean interruptFlag = true;

    private WifiManager mWifiManager = null;

    /**
     * Created on the main thread in onActivityCreated, so posted runnables run there and may
     * update views.
     */
    private Handler mHandler = null;

    private GetIpAddress getIpAddress = null;

    private DhcpInfo dhcpInfo;

    private RefreshStatus refreshStatus;

    private FactoryInfoDB factoryinfodb = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_surroundings, container, false);
        return rootView;

    }

    /**
     * Order matters: the handler, GetIpAddress and the views must exist, and refreshStatus must be
     * set, before showWifiInfo runs, because showWifiInfo reads the views and reposts
     * refreshStatus.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new Handler();
        getIpAddress = new GetIpAddress();
        factoryinfodb = new FactoryInfoDB(getActivity());

        initView();

        refreshStatus = new RefreshStatus();

        showWifiInfo();

        register();

    }

    @SuppressLint("ResourceAsColor")
    protected void initView() {
        msgText = (LinearLayout) rootView.findViewById(R.id.acceptance_wifi_info);
        seeInterferenceLayout = (TextView) rootView.findViewById(R.id.tv_seeInterference);
        llFindap = (TextView) rootView.findViewById(R.id.tv_findap);
        rssi = (TextView) rootView.findViewById(R.id.acceptance_wifi_strength);
        linkSpeed = (TextView) rootView.findViewById(R.id.acceptance_negotiation_speed);
        speedUnit = (TextView) rootView.findViewById(R.id.acceptance_speed_unit);
        ipAddress = (TextView) rootView.findViewById(R.id.acceptance_ip);
        macAdrress = (TextView) rootView.findViewById(R.id.acceptance_mac);
        chanel = (TextView) rootView.findViewById(R.id.acceptance_channel);
        wifiName = (TextView) rootView.findViewById(R.id.acceptance_wifi_name);
        // Shared by getScanList, the click checks and the GetSSID loop.
        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        noWifi = (Button) rootView.findViewById(R.id.acceptance_no_wifi_button);
        type = (TextView) rootView.findViewById(R.id.acceptance_brand);
        bssid = (TextView)rootView.findViewById(R.id.acceptance_wifi_bssid);
        bandWidth = (TextView)rootView.findViewById(R.id.acceptance_wifi_bandwidth);
        tvGateway = (TextView)rootView.findViewById(R.id.acceptance_gateway);
        tvDns = (TextView)rootView.findViewById(R.id.acceptance_dns);

        llFindap.setOnClickListener(this);
        seeInterferenceLayout.setOnClickListener(this);
        llSearchTerminal = (TextView) rootView.findViewById(R.id.tv_search_terminal);
        llSearchTerminal.setOnClickListener(this);

    }

    /**
     * Listens for RSSI, Wi-Fi state and connectivity changes. Only senders that hold the given
     * permission are delivered. RSSI and connectivity intents carry no EXTRA_WIFI_STATE, so
     * onReceive reads -1 for them.
     */
    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
    }

    /**
     * Both runnables go through the main Handler, so this can be called from the GetSSID thread.
     * The refresh is queued before the IP poll.
     */
    private void wifiChange() {
        mHandler.post(new Runnable() {
            public void run() {
                showWifiInfo();
            }
        });
        mHandler.post(getIpAddress);
    }

    /**
     * Runs only while attached to an activity. When Wi-Fi is connected or connecting, it fills the
     * panel from WifiScanHelper, the vendor databases and the cached scan list. Otherwise it shows
     * the no-Wi-Fi button and puts the placeholder text in the fields.
     */
    private void showWifiInfo() {
        if (getActivity() != null) {
            WifiScanHelper wifiConnect = new WifiScanHelper(getActivity());
            WifiInfo wifiInfo = null;
            if (wifiConnect != null)
                wifiInfo = wifiConnect.getWifiInfo();
            ConnectivityManager connect = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Connecting also counts as connected here, so the panel can show while no IP has been
            // assigned yet.
            boolean wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            if (wifi && wifiInfo != null) {
                noWifi.setVisibility(View.GONE);
                msgText.setVisibility(View.VISIBLE);
                speedUnit.setVisibility(View.VISIBLE);
                String newMac = NetworkUtils.getWlanMacAddress();

                // substring(0, 8) needs at least nine characters. This early return also skips the
                // 5-second reschedule at the end, so periodic refresh stops until a broadcast
                // calls wifiChange again.
                if (wifiConnect == null || NetworkStrings.isNullOrEmpty(wifiConnect.getBssid()) || wifiConnect.getBssid().length() < 9) {
                    return;
                }
                // The first three octets become the vendor key, for example a1:b2:c3:d4:e5:f6
                // gives a1-b2-c3.
                String mac = wifiConnect.getBssid().substring(0, 8).replace(":", "-");
                FactoryInfo factoryInfo = factoryinfodb.queryByMac(mac);
                if(factoryInfo == null) {
                    FactoryInfoAppleDB factoryInfoDB = new FactoryInfoAppleDB(SingleApplication.getInstance().getApplicationContext());
                    // substring(2) drops the first two characters, so a1-b2-c3 is queried as
                    // -b2-c3. An entry from the Apple table is used only when the intersection
                    // table has no entry for the same suffix.
                    List<FactoryInfoApple>
                            tempAppleList = factoryInfoDB.queryByLastMac(mac.substring(2));
                    if(tempAppleList != null && !tempAppleList.isEmpty()) {
                        FactoryInfoIntersectionDB factoryInfoIntersectionDB = new FactoryInfoIntersectionDB(SingleApplication.getInstance().getApplicationContext());
                        List<FactoryInfoIntersection>
                                tempIntersectionList = factoryInfoIntersectionDB.queryByLastMac(mac.substring(2));
                        if(tempIntersectionList == null || tempIntersectionList.size() <= 0) {
                            factoryInfo = tempAppleList.get(0);
                        }
                    }
                }
                if (factoryInfo != null) {
                    type.setText(factoryInfo.getFactoryInfo());
                } else {
                    type.setText(getResources().getString(R.string.acceptance_unknown_factory));
                }
                rssi.setText(String.valueOf(wifiInfo.getRssi()));
                linkSpeed.setText(String.valueOf(wifiInfo.getLinkSpeed()));
                // With an address of 0 the field keeps its previous text; GetIpAddress fills it
                // once an address appears.
                if (wifiConnect.getIpAddress() != 0)
                    ipAddress.setText(NetworkStrings.intToIpAddress(wifiConnect.getIpAddress()));
                macAdrress.setText(newMac);
                wifiName.setText(wifiConnect.getSsid());
                // Uses the frequency from a fresh getWifiInfo call on the helper to derive the
                // channel number.
                chanel.setText("CH " + WifiUtil.frequencyToChannel(wifiConnect.getWifiInfo().getFrequency()));
                bssid.setText(wifiConnect.getBssid());

                getScanList();
                int size = showGroupList.size();
                // If several entries share the BSSID, the last one wins. If none matches, band,
                // gateway and dns keep their previous values.
                for (int i = 0; i < size; i++) {
                    if (wifiConnect.getBssid() != null && wifiConnect.getBssid().equals(showGroupList.get(i).getBssid())) {
                        band = showGroupList.get(i).getFreBand();
                        gateway = showGroupList.get(i).getGateway();
                        dns = showGroupList.get(i).getDns();
                    }
                }
                bandwidth = band + "MHz";
                bandWidth.setText(bandwidth);
                tvGateway.setText(gateway);
                tvDns.setText(dns);
            } else {
                noWifi.setVisibility(View.VISIBLE);
                msgText.setVisibility(View.GONE);
                type.setText(getString(R.string.acceptance_non));
                linkSpeed.setText(getString(R.string.acceptance_non));
                speedUnit.setVisibility(View.GONE);
                macAdrress.setText(getString(R.string.acceptance_non));
                ipAddress.setText(getString(R.string.acceptance_non));
                tvGateway.setText(getString(R.string.acceptance_non));
                tvDns.setText(getString(R.string.acceptance_non));
                noWifi.setOnClickListener(this);
            }
            // Removing first keeps at most one pending refresh, even when this runs from both the
            // timer and wifiChange.
            mHandler.removeCallbacks(refreshStatus);
            mHandler.postDelayed(refreshStatus, 5000L);
        }

    }

    /**
     * Reads the results of the last system scan without starting a new one. Gateway and DNS come
     * from the current DHCP info and are set the same on every entry.
     */
    private void getScanList() {
        showGroupList.clear();
        List<ScanResult> wifiListTmp = mWifiManager.getScanResults();
        dhcpInfo = mWifiManager.getDhcpInfo();
        int size = wifiListTmp.size();
        for (int i = 0; i < size; i++) {
            WifiScanResult wScanResult = new WifiScanResult();
            wScanResult.setBssid(wifiListTmp.get(i).BSSID);
            wScanResult.setFreBand(getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth());
            wScanResult.setGateway(NetworkStrings.intToIpAddress(dhcpInfo.gateway));
            wScanResult.setDns(NetworkStrings.intToIpAddress(dhcpInfo.dns1));
            showGroupList.add(wScanResult);
        }
    }

    /**
     * The constant's name is used as the reflected field name on ScanResult.
     */
    private enum Fields {
        channelWidth
    }

    /**
     * Reads ScanResult's channelWidth field by reflection and maps its code to MHz. For example,
     * code 2 gives 80, which selects the WiFiWidth with that width. If no WiFiWidth has that
     * width, or the field is missing or inaccessible, it returns MHZ_TWENTY. When several
     * constants match, the last one in values() wins.
     */
    public static WiFiWidth getWiFiWidth(ScanResult scanResult) {
        int temp;
        WiFiWidth width;
        try {
            Field declaredField = scanResult.getClass().getDeclaredField(Fields.channelWidth.name());
            temp = (Integer) declaredField.get(scanResult);
            // ScanResult's CHANNEL_WIDTH_* in order: 20, 40, 80, 160, 80+80 and 320 MHz.
            int mhz = temp >= 0 && temp <= 5 ? new int[] {20, 40, 80, 160, 160, 320}[temp] : 20;
            width = WiFiWidth.MHZ_TWENTY;
            for (WiFiWidth each : WiFiWidth.values()) {
                if (each.getFrequencyWidth() == mhz) {
                    width = each;
                }
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
            width = WiFiWidth.MHZ_TWENTY;
        }
        return width;
    }

    /**
     * Unregisters the receiver added in register and drops a pending IP poll.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        if (getIpAddress != null) {
            mHandler.removeCallbacks(getIpAddress);
        }
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Opens system Wi-Fi settings only when no network is connected. When a network is
        // connected, the tap does nothing.
        if (id == R.id.acceptance_no_wifi_button) {
            if (!WifiUtil.isNetworkConnected(getActivity())) {
                NetworkUtil.openWifiSettings(getActivity());
            }
        } else if (id == R.id.acceptance_wifi_name) {
            if (!WifiUtil.isNetworkConnected(getActivity())) {
                NetworkUtil.openWifiSettings(getActivity());
            }
        } else if (id == R.id.tv_seeInterference) {
            // The interference and AP search screens need Wi-Fi turned on, not connected;
            // otherwise a toast is shown.
            if (!mWifiManager.isWifiEnabled()) {
                ToastUtil.getInstance().show(getActivity(), R.string.acceptance_nowifi);
            } else {
                Intent seeInterferenceIntent = new Intent(getActivity(), SeeInterferenceActivity.class);
                startActivity(seeInterferenceIntent);
            }
        } else if (id == R.id.tv_findap) {
            if (!mWifiManager.isWifiEnabled()) {
                ToastUtil.getInstance().show(getActivity(), R.string.acceptance_nowifi);
            } else {
                Intent searchapIntent = new Intent(getActivity(), SearchApNewActivity.class);
                startActivity(searchapIntent);
            }
        } else if (id == R.id.tv_search_terminal) {
            // Throttles terminal search using a timestamp kept in DataManager. The first tap only
            // stores the time and then goes on to the connection check.
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = format.format(date);
            String lastTime = DataManager.getInstance().getLastTime();
            if(lastTime == null){
                DataManager.getInstance().setLastTime(time);
            }else {
                // The yyyyMMddHHmmss timestamps are parsed back into dates, so the difference is
                // in seconds across minute and hour boundaries too, and diff < 4 blocks taps 0 to
                // 3 seconds apart.
                long diff;
                try {
                    diff = (format.parse(time).getTime() - format.parse(lastTime).getTime()) / 1000L;
                } catch (ParseException e) {
                    // A stored time that cannot be parsed counts as long ago, so the tap goes
                    // through.
                    diff = Long.MAX_VALUE;
                }
                if(diff < 4){
                    ToastUtil.getInstance().show(getActivity(), R.string.acceptance_frequent_operation);
                    return;
                }else{
                    // The stored time moves only on accepted taps, so blocked taps do not extend
                    // the window.
                    DataManager.getInstance().setLastTime(time);
                }
            }

            WifiScanHelper wifiConnect = new WifiScanHelper(getActivity());
            WifiInfo wifiInfo = wifiConnect.getWifiInfo();
            ConnectivityManager connect = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            // Terminal search needs Wi-Fi connected or connecting; otherwise a toast is shown.
            if(wifi && wifiInfo != null) {
                Intent searchterminalIntent = new Intent(getActivity(), SearchTerminalActivity.class);
                startActivity(searchterminalIntent);
            } else {
                ToastUtil.getInstance().show(getActivity(), R.string.acceptance_nowifi);
            }

        } else if (id == R.id.ll_test) {
            // 网络测试按钮
            if (getActivity() != null) {
                ConnectivityManager con = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Testing is allowed over Wi-Fi or mobile data. Mobile info is checked for null
                // before use.
                boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                boolean mobile = false;
                if(con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                    mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
                }
                if (!wifi && !mobile) {
                    ToastUtil.getInstance().show(getActivity(), R.string.acceptance_nowifi);
                } else {
                    Intent testingIntent = new Intent(getActivity(), TestingActivity.class);
                    startActivity(testingIntent);
                }
            }
        } else if (id == R.id.iv_user_center) {
            if (getActivity() != null) {
                Intent usertIntent = new Intent(getActivity(), UserCenterActivity.class);
                startActivity(usertIntent);
            }
        } else if (id == R.id.tv_back) {
            // Delegates to the hosting activity's back handling.
            getActivity().onBackPressed();
        }
    }

    /**
     * A disabled state stops any GetSSID loop and refreshes at once to show the no-Wi-Fi state. An
     * enabled state, or any intent without the state extra, starts a new GetSSID on its own
     * single-thread executor. shutdown lets that task finish while refusing more work. Frequent
     * RSSI broadcasts can therefore run several loops at the same time.
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context con, Intent intent) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                interruptFlag = false;
                wifiChange();
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                interruptFlag = true;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new GetSSID());
                executor.shutdown();
            }
        }
    }

    /**
     * Spins without sleeping until a non-empty SSID appears while Wi-Fi is connected or
     * connecting. It then calls wifiChange once and exits. It also ends when interruptFlag is
     * cleared or the fragment detaches.
     */
    private final class GetSSID implements Runnable {

        @Override
        public void run() {
            boolean flag = true;
            String ssid = "";
            while (flag && interruptFlag && mWifiManager != null) {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                // getActivity returns null once the fragment detaches, so the loop exits before
                // using it.
                if (getActivity() == null) {
                    break;
                }
                ConnectivityManager connect = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                if (wifi && infos != null) {
                    ssid = WifiUtil.removeQuotes(infos.getSSID());
                }
                if (!TextUtils.isEmpty(ssid)) {
                    flag = false;
                    wifiChange();
                }
            }
        }
    }

    /**
     * Runs on the main Handler and reposts itself, so it also stops when onDestroy removes it.
     */
    private final class GetIpAddress implements Runnable {
        @Override
        public void run() {
            // Builds a new helper each run so the Wi-Fi info is current.
            WifiScanHelper wifiConnect = new WifiScanHelper(getActivity());
            WifiInfo wifiInfo = wifiConnect.getWifiInfo();
            ConnectivityManager connect = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            if (wifi && wifiInfo != null) {
                ip = wifiInfo.getIpAddress();
            } else {
                ip = 0;
            }
            // ip is a field and is reset to 0 while Wi-Fi is not connected. A nonzero address is
            // shown and polling stops. While it is 0, the poll repeats every 500 ms.
            if (ip != 0) {
                ipAddress.setText(NetworkStrings.intToIpAddress(ip));
                mHandler.removeCallbacks(getIpAddress);
            } else {
                mHandler.postDelayed(getIpAddress, 500L);
            }
        }
    }

    /**
     * Each run calls showWifiInfo, which queues this runnable again after 5 seconds, so refresh
     * continues until a pass returns early.
     */
    private class RefreshStatus implements Runnable {
        @Override
        public void run() {
            showWifiInfo();
        }
    }
}
