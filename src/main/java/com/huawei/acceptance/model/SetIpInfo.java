/*
 * Holds the settings for giving a Wi-Fi network a static IP: the Wi-Fi manager, the network
 * configuration, the address, prefix length, gateway and DNS servers. The DNS array is copied when
 * it is set and when it is read, so neither the caller's array nor the returned array shares
 * storage with the stored one.
 */
package com.huawei.acceptance.model;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

public class SetIpInfo {
    private WifiManager manager;

    private WifiConfiguration config;

    private InetAddress ipAddress;

    /**
     * Stays 0 until setPrefixLength is called.
     */
    private int prefixLength;

    private InetAddress gateway;

    private InetAddress[] dns;

    public SetIpInfo() {

    }

    public WifiManager getManager() {
        return manager;
    }

    public void setManager(WifiManager manager) {
        this.manager = manager;
    }

    public WifiConfiguration getConfig() {
        return config;
    }

    public void setConfig(final WifiConfiguration config) {
        this.config = config;
    }

    public InetAddress getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(final InetAddress ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPrefixLength() {
        return prefixLength;
    }

    public void setPrefixLength ( final int prefixLength) {
        this.prefixLength = prefixLength;
    }

    public InetAddress getGateway() {
        return gateway;
    }

    public void setGateway(InetAddress gateway) {
        this.gateway = gateway;
    }

    public InetAddress[] getDns() {
        // If no DNS array was ever set, or null was set, callers get an empty array, so they never
        // receive null.
        if (dns == null) {
            return new InetAddress[0];
        } else {
            return dns.clone();
        }

    }

    public void setDns(final InetAddress[] dns) {
        // A null argument clears the stored array rather than being copied, and getDns then
        // reports it as empty.
        if (dns == null) {
            this.dns = null;
        } else {
            this.dns = dns.clone();
        }
    }

}
