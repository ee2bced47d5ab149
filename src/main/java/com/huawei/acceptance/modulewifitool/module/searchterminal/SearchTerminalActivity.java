/*
 * Lists the devices on the local Wi-Fi subnet with their MAC addresses and vendor names. onCreate
 * finds this device's address, then a worker thread sends a UDP packet to port 137 of each host
 * address NetworkScanUtils returns. Two seconds later the Handler runs ScanThread, which starts
 * the progress timer and parses `ip neighbor`. The timer posts message 1 every 300 ms, moving the
 * bar in 10% steps; after ten ticks, once scanning is false, the list is built. Message 2 then
 * re-reads the table every 5 s until the terminal count stops changing. scanning and scanTick are
 * written on worker threads and read by the Handler on the main thread.
 */
package com.huawei.acceptance.modulewifitool.module.searchterminal;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.constant.CommonConstants;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import unnamed.FileUtils2;
import unnamed.MonitorResultBuilder;
import unnamed.NetworkUtils;
import unnamed.WifiScanHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 搜索局域网终端
 */
public class SearchTerminalActivity extends BaseActivity implements Handler.Callback {

    private static final AppLogger LOG = AppLogger.getInstance();

    // 终端 IP 列表
    private List<String> terminalIps = new ArrayList<>(16);

    // IP 与 MAC 的映射
    private Map<String, String> terminalMacs = new HashMap<>(16);

    // 终端列表数据
    private List<Map<String, String>> terminalRows = new ArrayList<>(16);

    // 终端列表
    private ListView terminalList;

    /**
     * Number of 300 ms timer ticks: ticks 0 to 9 show 0–90%, and above 9 the Handler builds the
     * list instead; onDestroy sets it to 20 to end the timer loop.
     */
    private int scanTick;

    private ProgressBar progressBar;
    private TextView scanInfoView;

    // 上次终端数量
    private int lastTerminalCount = 0;

    /**
     * Created in onCreate on the main thread, so its messages and the posted ScanThread all run
     * there; worker threads only send to it.
     */
    private Handler handler;

    /**
     * Lowercased IPv4 address of this device, taken from Wi-Fi or else from getLocalAddress; it
     * fills the first row and no probe is sent to it.
     */
    private String localIp;

    /**
     * Set only when Wi-Fi reports a non-zero address; otherwise it stays null, including in the
     * first row.
     */
    private String localMac;

    // 判断是否正在扫描
    private boolean scanning = true;

    // 扫描完成标志
    private boolean scanFinished = false;

    // 网段前缀
    private String subnetPrefix;

    private String getSubnetPrefix(String ip) {
        if (!"".equals(ip)) {
            return ip.substring(0, ip.lastIndexOf(".") + 1);
        }
        return null;
    }

    private void initView() {
        terminalList = (ListView) findViewById(R.id.acceptance_terminal_list);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        scanInfoView = findViewById(R.id.acceptance_scan_info);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The back arrow in the title bar behaves like the system back key.
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_search_terminal, this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Every 300 ms the timer adds one to scanTick and posts message 1, going on until at least ten
     * ticks have passed and scanning is false, so the bar cannot finish before ScanThread does.
     * The tick and message after the loop, which are also reached when the sleep is interrupted,
     * give the Handler one more message 1 with scanTick above 9.
     */
    private void startProgressTimer() {
        new Thread(() -> {
            try {
                while (scanTick <= 9 || scanning) {
                    Thread.sleep(2 * 150);
                    scanTick++;
                    handler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                LOG.log("info", "controlPG error!");
            }

            scanTick++;
            handler.sendEmptyMessage(1);
        }).start();
    }

    /**
     * Walks every interface and address and keeps the last non-loopback IPv4 address it finds;
     * returns "" when there is none or when enumeration throws.
     */
    private String getLocalAddress() {
        String ipAddress = "";
        try {
            for (Enumeration<NetworkInterface> enumerationNi = NetworkInterface.getNetworkInterfaces();
                    enumerationNi.hasMoreElements(); ) {
                NetworkInterface networkInterface = enumerationNi.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                        enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        ipAddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException exception) {
            LOG.log("info", "getLocAddress error!");
        }
        return ipAddress;
    }

    /**
     * If NetworkScanUtils gives no prefix, the thread ends at once, so ScanThread is never posted
     * and the timer never starts. Otherwise it starts one NetBiosProbeThread per host address
     * except localIp, without joining them, and then posts ScanThread to run 2 s later.
     */
    private void startNeighborScan() {
        new Thread(() -> {
            String prefix = NetworkScanUtils.getNetworkPrefix();
            if (NetworkStrings.isNullOrEmpty(prefix)) {
                return;
            }

            List<String> list = NetworkScanUtils.listHostIps(localIp, prefix);
            for (String ip : list) {
                if (ip.equals(localIp)) {
                    continue;
                }
                new NetBiosProbeThread(ip).start();
            }
            handler.postDelayed(new SearchTerminalActivity.ScanThread(), 2000);
        }).start();
    }

    private void readNeighborTable() {
        terminalMacs = new HashMap<>();
        terminalIps.clear();

        BufferedReader bufferedReader = null;
        Process process = null;
        String gateWay = getGatewayIp();
        try {
            process = Runtime.getRuntime().exec("ip neighbor");
            InputStreamReader inputStreamReader =
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            String arpLine;
            while ((arpLine = bufferedReader.readLine()) != null) {
                String[] line = arpLine.split("\\s+");
                if (line.length <= 4) {
                    continue;
                }

                String ip = line[0];
                // A literal address is parsed without a DNS lookup; a field that can't be parsed
                // throws UnknownHostException, an IOException, which ends the whole read but keeps
                // the entries added so far.
                InetAddress ia = InetAddress.getByName(ip);
                String mac = line[4];

                // 过滤
                if (ia.isLinkLocalAddress() || ia.isLoopbackAddress() || gateWay.equals(ip)
                    || CommonConstants.INVALID_MAC.equals(mac)) {
                    continue;
                }
                terminalMacs.put(ip, mac);
                terminalIps.add(ip);
            }
            // The command is waited for after its output is read.
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            LOG.log("error", "readFileLines fail");
        } finally {
            FileUtils2.closeQuietly(bufferedReader);
            if (process != null) {
                process.destroy();
            }
        }
    }

    // 刷新终端列表
    private void refreshTerminalList() {
        // All rows are rebuilt from scratch: this device comes first, marked by the
        // ap_selected_wifi mipmap in acceptance_owner, followed by one row per IP that has a MAC.
        // A new SimpleAdapter binds the five keys, in the same order, to the five views in
        // terminal_group.
        terminalRows.clear();
        // 第一个是自己
        Map<String, String> map = new HashMap(16);
        map.put("acceptance_termainl_ip", localIp);
        map.put("acceptance_termainl_mac", localMac);
        map.put("acceptance_owner", getMipmapId("ap_selected_wifi"));
        fillFactoryInfo(map, localMac);

        terminalRows.add(map);

        int num = terminalIps.size();
        for (int i = 0; i < num; i++) {
            Map<String, String> map2 = new HashMap(16);
            if (terminalIps.get(i) != null && terminalMacs.get(terminalIps.get(i)) != null) {
                map2.put("acceptance_termainl_ip", terminalIps.get(i));
                map2.put("acceptance_termainl_mac", terminalMacs.get(terminalIps.get(i)));
                fillFactoryInfo(map2, terminalMacs.get(terminalIps.get(i)));
                terminalRows.add(map2);
            }
        }

        SimpleAdapter sa = new SimpleAdapter(this, terminalRows, R.layout.terminal_group,
            new String[] {
                "acceptance_termainl_ip", "acceptance_termainl_mac", "acceptance_termainl_factory",
                "acceptance_termainl_logo", "acceptance_owner"
            }, new int[] {
            R.id.acceptance_termainl_ip, R.id.acceptance_termainl_mac, R.id.acceptance_termainl_factory,
            R.id.acceptance_termainl_logo, R.id.acceptance_owner
        });
        terminalList.setAdapter(sa);
        sa.notifyDataSetChanged();

        // The count includes this device's own row, so three neighbours are shown as 4.
        int terminalNum = terminalRows.size();
        scanInfoView.setText(String
             .format(Locale.ENGLISH, getResources().getString(R.string.acceptance_scan_over), terminalNum));

        progressBar.setProgress(100);
    }

    /**
     * 根据文件名获取文件id
     *
     * @param name 文件名
     * @return 文件id
     */
    public String getMipmapId(String name) {
        // Returns the resource ID as a decimal string, which SimpleAdapter parses as an image
        // resource for an ImageView; an unknown name gives "0".
        Context ctx = getBaseContext();
        int resId = getResources().getIdentifier(name, "mipmap", ctx.getPackageName());

        return resId + "";
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message 1 comes from the timer: tick 4 shows 40%. After tick 9, the list is built only
        // once scanning is false, the scan is not finished and no message 2 is pending. That check
        // keeps later ticks from starting a second refresh chain.
        if (1 == message.what) {
            if (scanTick <= 9) {
                int schedule = scanTick * 10;
                scanInfoView.setText(getResources().getString(R.string.acceptance_terminal_scaning) + " " + schedule + "%");
                this.progressBar.setProgress(schedule);
            } else {
                if (!scanning && !scanFinished && !handler.hasMessages(2)) {
                    refreshTerminalList();
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
            }
        } else if (2 == message.what) {
            // Compares the count from the last check with the current size; when they differ, it
            // re-reads the table on the main thread and checks again 5 s later, and when they
            // match it stops. If the first read finds 5: 0≠5, re-read gives 6; 5≠6, re-read gives
            // 6; 6=6, finished. If nothing was found, 0=0 ends at once.
            if (!scanFinished) {
                if (lastTerminalCount != terminalIps.size()) {
                    lastTerminalCount = terminalIps.size();
                    readNeighborTable();
                    refreshTerminalList();
                    handler.sendEmptyMessageDelayed(2, 5000);
                } else {
                    scanFinished = true;
                }
            }
        }
        return false;
    }

    public String getGatewayIp() {
        // Gateway address from the Wi-Fi DHCP info, formatted by Formatter.formatIpAddress, or ""
        // when there is no DHCP info; readNeighborTable leaves out the entry that matches it.
        Context context = getApplicationContext();
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 获取 DHCP 信息
        DhcpInfo dhcpinfo = manager.getDhcpInfo();
        String ip = "";
        if (dhcpinfo != null) {
            ip = Formatter.formatIpAddress(dhcpinfo.gateway);
        }
        return ip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_terminal);
        initView();
        // The Handler must exist before startNeighborScan, because that method's thread posts to
        // it.
        handler = new Handler(this);
        WifiScanHelper wifiUtil = new WifiScanHelper(this);
        // An address of 0 leaves localIp and localMac unset. checkWifi then fills localIp with
        // the interface address.
        if (wifiUtil.getIpAddress() != 0) {
            localIp = NetworkStrings.intToIpAddress(wifiUtil.getIpAddress()).toLowerCase(Locale.ROOT);
            localMac = NetworkUtils.getWlanMacAddress().toLowerCase(Locale.ROOT);
        }
        // checkWifi only shows a toast when no subnet prefix is found; the scan starts either way.
        checkWifi();
        startNeighborScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The first two assignments make the timer loop condition false, so that thread exits after
        // its current sleep; scanFinished keeps its last ticks from rebuilding the list. Pending
        // messages are removed.
        scanning = false;
        this.scanTick = 20;
        scanFinished = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void checkWifi() {
        if (TextUtils.isEmpty(localIp)) {
            localIp = getLocalAddress();
        }
        subnetPrefix = getSubnetPrefix(localIp);
        if (TextUtils.isEmpty(subnetPrefix)) {
            ToastUtil2.getInstance().showToast(getBaseContext(), R.string.acceptance_nowifi);
        }
    }

    /**
     * 填充厂商信息
     *
     * @param source 数据源
     * @param mac MAC 地址
     * @return 填充后的数据源
     */
    public Map<String, String> fillFactoryInfo(Map<String, String> source, String mac) {
        // Looks up vendor data by MAC. A match stores the trimmed vendor name and its logo's
        // mipmap ID; no match stores the unknown-vendor text and logo_other. The same map is
        // changed and returned, so callers may ignore the result.
        FactoryInfo info = MonitorResultBuilder.getFactoryInfo(this, mac);
        if (info != null) {
            source.put("acceptance_termainl_factory", info.getFactoryInfo().trim());
            source.put("acceptance_termainl_logo", getMipmapId(info.getLogo()));
        } else {
            source.put("acceptance_termainl_factory", getResources().getString(R.string.acceptance_unknown_factory));
            source.put("acceptance_termainl_logo", getMipmapId("logo_other"));
        }
        return source;
    }

    /**
     * Posted to the Handler as a Runnable rather than started, so run() executes on the main
     * thread. It starts the timer, reads the table and then clears scanning, which lets the timer
     * loop end once it is past its ninth tick.
     */
    private class ScanThread extends Thread {
        @Override
        public void run() {
            startProgressTimer();
            readNeighborTable();
            scanning = false;
        }
    }

    /**
     * Sends the probePacket bytes as one UDP datagram to port 137 of targetIp and never waits for
     * a reply.
     */
    private static class NetBiosProbeThread extends Thread {
        private String targetIp = "";

        // NetBIOS 名称查询包
        final byte[] probePacket = {
                -126, 40, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 32, 67, 75, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
                65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 0, 0, 33, 0, 1
        };

        NetBiosProbeThread(String ip) {
            targetIp = ip;
        }

        /**
         * 向目标 IP 的 137 端口发送 NetBios 探测包
         */
        @Override
        public synchronized void run() {
            if (targetIp == null || "".equals(targetIp)) {
                return;
            }
            DatagramSocket sendSocket = null;

            try {
                InetAddress addr = InetAddress.getByName(targetIp);
                // UDP 数据报
                DatagramPacket sendPacket = new DatagramPacket(probePacket, probePacket.length, addr, 137);
                // The socket binds to an ephemeral local port. The 200 ms timeout only affects
                // receives, and none are made here. Closing again in finally releases the socket
                // if send throws, and a second close does nothing.
                sendSocket = new DatagramSocket();
                sendSocket.setSoTimeout(200);
                sendSocket.send(sendPacket);
                // 关闭
                sendSocket.close();
            } catch (IOException e) {
                LOG.log("error", "run error!");
            } finally {
                if (sendSocket != null) {
                    sendSocket.close();
                }
            }
        }
    }
}
