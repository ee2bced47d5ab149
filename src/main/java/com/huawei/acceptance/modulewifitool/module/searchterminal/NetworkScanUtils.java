package com.huawei.acceptance.modulewifitool.module.searchterminal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * The subnet of the network the phone is on, and the host addresses in it, for the terminal
 * search to probe.
 */
final class NetworkScanUtils {
    private NetworkScanUtils() {
    }

    /**
     * Prefix length of the active network's IPv4 address, e.g. "24"; "" without one.
     */
    static String getNetworkPrefix() {
        Context context = SingleApplication.getInstance().getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        LinkProperties properties = network == null ? null : manager.getLinkProperties(network);
        if (properties == null) {
            return "";
        }
        for (LinkAddress address : properties.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address) {
                return String.valueOf(address.getPrefixLength());
            }
        }
        return "";
    }

    /**
     * Every host address of the subnet ip/prefix, without the subnet's own and broadcast
     * addresses, e.g. 192.168.1.1 to 192.168.1.254 for 192.168.1.7 and 24.
     */
    static List<String> listHostIps(String ip, String prefix) {
        List<String> hosts = new ArrayList<>();
        int length = Integer.parseInt(prefix);
        if (ip == null || ip.isEmpty() || length < 1 || length > 30) {
            return hosts;
        }
        byte[] bytes;
        try {
            bytes = InetAddress.getByName(ip).getAddress();
        } catch (UnknownHostException e) {
            return hosts;
        }
        long address = ((bytes[0] & 0xFFL) << 24) | ((bytes[1] & 0xFFL) << 16) | ((bytes[2] & 0xFFL) << 8)
            | (bytes[3] & 0xFFL);
        long mask = (0xFFFFFFFFL << (32 - length)) & 0xFFFFFFFFL;
        long network = address & mask;
        long broadcast = network | (~mask & 0xFFFFFFFFL);
        for (long host = network + 1; host < broadcast; host++) {
            hosts.add(((host >> 24) & 0xFF) + "." + ((host >> 16) & 0xFF) + "." + ((host >> 8) & 0xFF) + "."
                + (host & 0xFF));
        }
        return hosts;
    }
}
