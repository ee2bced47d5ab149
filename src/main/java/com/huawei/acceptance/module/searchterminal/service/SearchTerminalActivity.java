/*
 * Finds devices on the local Wi-Fi subnet and lists each one with its IP, MAC and vendor. onCreate
 * reads this device's IP and MAC and derives the subnet prefix. startScan then, on a background
 * thread, sends a UDP datagram to port 137 of every address in the subnet, one thread per address,
 * in up to three rounds. Two seconds later /proc/net/arp is parsed into arpIps and ipToMac, while
 * a timer thread drives the progress bar through REFRESH messages. Once scanning ends,
 * handleMessage builds the list and re-reads the table every 5 seconds until the entry count stops
 * changing.
 */
package com.huawei.acceptance.module.searchterminal.service;

import android.content.Context;
import android.content.res.Resources;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.huawei.acceptance.util.FactoryLookup;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.text.StringUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.wifiutil.MacUtils;
import com.huawei.wlanapp.util.wifiutil.WifiScanner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 搜索终端
 */
public class SearchTerminalActivity extends BaseActivity implements Handler.Callback {
    /**
     * Progress tick sent by the timer thread.
     */
    private static final int REFRESH = 1;

    /**
     * Follow-up ARP re-read, scheduled after the first list is shown.
     */
    private static final int CONTINUE_REFRESH = 2;

    /**
     * IPs accepted from the last ARP read, in file order; paired with ipToMac, and both are
     * cleared at the start of each read.
     */
    private List<String> arpIps = new ArrayList<String>(16);

    private Map<String, String> ipToMac = new HashMap<String, String>(16); // 暂时存放的所有IP与MAC

    /**
     * Adapter rows, rebuilt from scratch by refreshList; row 0 is always this device.
     */
    private List<Map<String, String>> dics = new ArrayList<Map<String, String>>(16);

    private TextView scanInfoView;

    private ListView listView;

    private String subnetPrefix;

    private ProgressBar progressBar;

    private String localIp;

    private String localMac;

    private Handler handler;

    /**
     * Set false after the first ARP read or on destroy; the timer keeps ticking while it is true.
     */
    private boolean scanning = true;

    /**
     * Addresses to probe, computed from localIp and the subnet mask on the scan thread.
     */
    private List<String> probeIps = new ArrayList<String>(16);

    /**
     * Tick count shared by the timer thread and handleMessage; values up to 9 map to a percentage
     * (7 shows 70%), and anything above 9 ends the timed phase.
     */
    private int progress;

    /**
     * ARP entry count seen at the previous CONTINUE_REFRESH; re-reading stops when the count
     * matches it.
     */
    private int lastIpCount = 0;

    /**
     * Once true, no further list refresh happens; it is set when the count settles or on destroy.
     */
    private boolean finished = false;

    /**
     * initNetwork must run before startScan. It fills localIp from the interfaces when Wi-Fi gave
     * none and sets
     * subnetPrefix, which readArpTable filters on. localMac stays null when the Wi-Fi address is
     * 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_terminal);
        initViews();
        handler = new Handler(this);
        // 获取本机IP地址与MAC地址
        WifiScanner wifiScanner = new WifiScanner(
                SearchTerminalActivity.this);
        // A zero address from WifiScanner means Wi-Fi has none, and then neither field is filled
        // here.
        if (wifiScanner.getIpAddress()!= 0) {
            localIp = StringUtil.intToIp(wifiScanner.getIpAddress()).toLowerCase();
            localMac = MacUtils.getMacAddress().toLowerCase();
        }

        initNetwork();

        startScan();
    }

    private void startScan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a subnet mask nothing is probed and no ARP read is scheduled, so the
                // progress timer never starts.
                String subnetMask = IpRangeUtil.getSubnetMask();
                if (!StringUtil.isEmpty(subnetMask)) {
                    probeIps = IpRangeUtil.getIpList(localIp, subnetMask);

                    /**
                     * 将ipList的所有IP发送NETBIOS地址请求
                     */
                    probeNetbios();
                    // Smaller ranges get more rounds: under 1000 addresses get three, 1000 to 1999
                    // get two, and 2000 or more get one. Each round starts one thread per address.
                    if (probeIps.size() < 2000) {
                        probeNetbios();
                    }
                    if (probeIps.size() < 1000) {
                        probeNetbios();
                    }
                    // The handler was created on the main thread, so ArpScanThread.run executes
                    // there as a plain Runnable after 2 s rather than as a new thread.
                    handler.postDelayed(new ArpScanThread(), 2000);
                }
            }
        }).start();
    }

    private void probeNetbios() {
        int size = probeIps.size();
        for (int i = 0; i < size; i++) {
            String ip = probeIps.get(i);
            NetbiosProbeThread nets = new NetbiosProbeThread(ip);
            nets.start();
        }
    }

    /**
     * Returns the DHCP gateway in dotted form, or an empty string when no DHCP info exists;
     * readArpTable uses it to drop the gateway's entry.
     */
    public String getGatewayIp() {
        WifiManager wifiService = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.acceptance_terminal_list);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        scanInfoView = (TextView) findViewById(R.id.acceptance_scan_info);

        TitleBar title = (TitleBar) findViewById(R.id.title_bar);
        title.setTitleClickListener(
                ResourceUtil.getString(R.string.acceptance_search_terminal, this),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    /**
     * Falls back to the interface scan when Wi-Fi gave no address; if that also finds none,
     * subnetPrefix comes out null and the no-Wi-Fi toast is shown.
     */
    public void initNetwork() {
        if (TextUtils.isEmpty(localIp)) {
            localIp = resolveLocalIp();
        }
        subnetPrefix = subnetOf(localIp);
        if (TextUtils.isEmpty(subnetPrefix)) {
            ToastUtil.getInstance().show(getBaseContext(), R.string.acceptance_nowifi);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These values end the timer loop (progress above 9 and not scanning) and stop
        // handleMessage from refreshing; removing the queued items drops any pending ARP read and
        // follow-up.
        scanning = false;
        progress = 20;
        finished = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Walks every interface and address and keeps the last non-loopback IPv4 address found, so
     * with several candidates the later one wins; returns an empty string when there is none or
     * listing fails.
     */
    private String resolveLocalIp() {
        String localIp = "";
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = (NetworkInterface) enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        localIp = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.getInstance().log("info", SearchTerminalActivity.class.getName(),
                    "SocketException");
        }
        return localIp;
    }

    private String subnetOf(String ipOf) {
        int i;
        String subnet = null;
        i = ipOf.lastIndexOf(".");
        if (!"".equals(ipOf)) {
            subnet = ipOf.substring(0, i + 1);
        }
        return subnet;
    }

    /**
     * 刷新listview
     */
    private void refreshList() {
        // Row 0 is this device, marked with the ap_selected_wifi icon; it is followed by each ARP
        // IP that has a MAC in ipToMac.
        dics.clear();
        Map<String, String> localItem = new HashMap<String, String>(16);
        localItem.put("acceptance_termainl_ip", localIp);
        localItem.put("acceptance_termainl_mac", localMac);
        localItem.put("acceptance_owner",this.resolveMipmapId("ap_selected_wifi"));
        Map<String, String> fillFactoryInfo = fillFactoryInfo(localItem,
                localMac);
        dics.add(fillFactoryInfo);

        int size = arpIps.size();
        for (int j = 0; j < size; j++) {
            Map<String, String> item = new HashMap<String, String>(16);
            if (arpIps.get(j) != null
                    && ipToMac.get(arpIps.get(j)) != null) {
                item.put("acceptance_termainl_ip", arpIps.get(j));
                item.put("acceptance_termainl_mac",
                        ipToMac.get(arpIps.get(j)));
                Map<String, String> info = fillFactoryInfo(
                        item,
                        ipToMac.get(arpIps.get(j)));
                dics.add(info);
            }
        }

        // The keys map in order to the view ids below; the logo and owner values are numeric
        // strings from resolveMipmapId, which SimpleAdapter applies as image resources.
        SimpleAdapter adapter = new SimpleAdapter(this, dics,
                R.layout.terminal_group, new String[] {
                "acceptance_termainl_ip",
                "acceptance_termainl_mac",
                "acceptance_termainl_factory",
                "acceptance_termainl_logo",
                "acceptance_owner"}, new int[] {
                R.id.acceptance_termainl_ip,
                R.id.acceptance_termainl_mac,
                R.id.acceptance_termainl_factory,
                R.id.acceptance_termainl_logo,
                R.id.acceptance_owner });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The count includes this device's own row, so it is one more than the number of ARP
        // entries shown.
        int counts = dics.size();
        String scanOver = getResources().getString(R.string.acceptance_scan_over);
        String scanOverInfo = String.format(scanOver, counts);
        scanInfoView.setText(scanOverInfo);
        progressBar.setProgress(100);
    }

    /*
     * 从系统文件中读取ARP表
     */
    private void readArpTable(String filePath) {
        BufferedReader in = null;

        // The gateway address is read first so its ARP row can be skipped below.
        String inIp = getGatewayIp();
        File file = new File(filePath);
        // Both collections are emptied before opening the file, so after a failed or partial read
        // they hold only what was parsed this time.
        ipToMac.clear();
        arpIps.clear();
        try {
            in = new BufferedReader(new FileReader(file));
            String inLine = in.readLine();
            while (inLine != null) {
                // Splitting on single spaces leaves empty pieces for runs of spaces, and those
                // pieces count toward the length test; any line under 4 pieces ends the whole
                // read, not just that line.
                String[] result = inLine.split(" ");
                if (result.length < 4) {
                    return;
                }
                // Keeps only non-empty tokens: index 0 is the IP and index 3 the MAC.
                List<String> list = new ArrayList<String>(16);
                for (int i = 0; i < result.length; i++) {
                    if (!StringUtil.isEmpty(result[i])) {
                        list.add(result[i]);
                    }
                }
                // Lines are skipped in this order: blank lines, all-zero MACs, the header (its
                // first token contains "ip") and the gateway; only addresses that start with
                // subnetPrefix, ignoring case, are kept.
                if (list.isEmpty()) {
                    inLine = in.readLine();
                    continue;
                } else if ("00:00:00:00:00:00".equals(list.get(3))) {
                    inLine = in.readLine();
                    continue;
                } else if (list.get(0).toLowerCase().contains("ip")) {
                    inLine = in.readLine();
                    continue;
                } else if (list.get(0).equals(inIp)) {
                    inLine = in.readLine();
                    continue;
                } else if (list.get(0).toLowerCase()
                        .startsWith(subnetPrefix.toLowerCase())) {
                    ipToMac.put(list.get(0), list.get(3));
                    arpIps.add(list.get(0));
                }
                inLine = in.readLine();
            }
        } catch (IOException e) {
            LogUtil.getInstance().log("info", SearchTerminalActivity.class.getName(),
                    "IOException");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.getInstance().log("info", SearchTerminalActivity.class.getName(),
                            "IOException");
                }
            }
        }
    }

    /**
     * 根据资源文件名称获取对应ID
     */
    public String resolveMipmapId(String picName) {
        // Returns the mipmap id in this package as a decimal string; getIdentifier yields 0, so
        // "0", when no resource has that name.
        Context base = getBaseContext();
        Resources res = getResources();
        int resId = res.getIdentifier(picName, "mipmap",
                base.getPackageName());
        return "" + resId;
    }

    /**
     * 刷新扫描进度
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (REFRESH == msg.what) {
            // During the timed phase the bar shows progress times ten, e.g. progress 4 shows 40%.
            if (progress <= 9) {
                int pcg = progress * 10;
                scanInfoView.setText(getResources().getString(
                        R.string.acceptance_terminal_scaning) + " " + pcg + "%");
                progressBar.setProgress(pcg);
            } else if (progress > 9 && !scanning) {
                if (!finished) {
                    refreshList();
                    Log.e("sym", "等待  handler.sendEmptyMessageDelayed(CONTINUE_REFRESH, 2000);");
                    handler.removeMessages(CONTINUE_REFRESH);
                    handler.sendEmptyMessageDelayed(CONTINUE_REFRESH, 2000);
                }
            }
        } else if (CONTINUE_REFRESH == msg.what) {
            if (!finished) {
                Log.e("sym", "saveLen + mIpList.size()" + lastIpCount + " " + arpIps.size());
                // Keeps re-reading while the count differs. For example, 0 vs 5 re-reads and finds
                // 7, then 5 vs 7 re-reads and finds 7, then 7 vs 7 stops. If the first read found
                // nothing, 0 equals 0 and the scan ends at once.
                if (lastIpCount != arpIps.size()) {
                    lastIpCount = arpIps.size();
                    readArpTable("/proc/net/arp");
                    refreshList();
                    Log.e("sym", "等待  handler.sendEmptyMessageDelayed(CONTINUE_REFRESH, 5000);");
                    handler.sendEmptyMessageDelayed(CONTINUE_REFRESH,
                            5000);
                } else {
                    finished = true;
                }
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which is empty for a
        // plain Handler.
        return false;
    }

    /**
     * Starts the progress timer, reads the ARP table, then clears scanning so the timer can
     * finish.
     */
    private class ArpScanThread extends Thread {
        @Override
        public void run() {
            startProgressTimer();
            readArpTable("/proc/net/arp");
            scanning = false;
        }
    }

    private class NetbiosProbeThread extends Thread {
        private String targetIp;
        // 发送向本机获取本机名称的数据,目标IP不变
        final byte[] nbnsRequest = {
                (byte) 0x82, (byte) 0x28, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x01, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x20, (byte) 0x43, (byte) 0x4B, (byte) 0x41,
                (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                (byte) 0x41, (byte) 0x41, (byte) 0x41, (byte) 0x41,
                (byte) 0x41, (byte) 0x00, (byte) 0x00, (byte) 0x21,
                (byte) 0x00, (byte) 0x01 };

        NetbiosProbeThread(String ip) {
            this.targetIp = ip;
        }

        /**
         * Sends the fixed request once to UDP port 137 on targetIp and reads no reply; a null or
         * empty target is ignored, and the socket closes in finally even if resolving or sending
         * fails.
         */
        @Override
        public synchronized void run() {
            if (targetIp == null || "".equals(targetIp)) {
                return;
            }
            InetAddress targetAddress = null;
            DatagramPacket sendPacket = null;
            DatagramSocket so = null;
            try {
                targetAddress = InetAddress.getByName(targetIp);
                sendPacket = new DatagramPacket(nbnsRequest,
                        nbnsRequest.length, targetAddress, 137);
                so = new DatagramSocket();
                so.setSoTimeout(200);
                so.send(sendPacket);
                so.close();
            } catch (Exception e) {
                LogUtil.getInstance().log("error",
                        SearchTerminalActivity.class.getName(), "Exception");
            }finally {
                if (so != null) {
                    so.close();
                }
            }
        }
    }

    private void startProgressTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Ticks every 300 ms for at least ten ticks, about three seconds, and longer
                    // while scanning is true.
                    while (progress <= 9 || scanning) {
                        Thread.sleep(300);
                        progress++;
                        handler.sendEmptyMessage(REFRESH);
                    }
                } catch (InterruptedException e) {
                    LogUtil.getInstance().log("info", SearchTerminalActivity.class.getName(),
                            "InterruptedException");
                }
                // One extra tick after the loop so handleMessage sees progress above 9 with
                // scanning false and builds the list.
                progress++;
                handler.sendEmptyMessage(REFRESH);
            }
        }).start();
    }

    /**
     * Writes the vendor name and logo id into the given map and returns that same map; unknown
     * MACs get the unknown-vendor string and the logo_other icon.
     */
    public Map<String, String> fillFactoryInfo(Map<String, String> info,
            String mac) {
        FactoryInfo factoryInfo = FactoryLookup.queryFactoryInfo(this,
                mac);
        if (factoryInfo != null) {
            info.put("acceptance_termainl_factory",
                    factoryInfo.getFactoryInfo().trim());
            info.put("acceptance_termainl_logo",
                    resolveMipmapId(factoryInfo.getLogo()));
        } else {
            info.put("acceptance_termainl_factory",
                    getResources().getString(R.string.acceptance_unknown_factory));
            info.put("acceptance_termainl_logo",
                    resolveMipmapId("logo_other"));
        }
        return info;
    }
}
