/*
 * Mutable bundle that carries a Wi-Fi manager, a network configuration and addressing values
 * (address, gateway, DNS list, prefix length) between callers as one object. Only the DNS list is
 * copied on the way in and out; every other field is stored and returned by reference.
 */
package com.huawei.acceptance.libcommon.model;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

public class SetIpInfo
{
    private WifiManager manager;
    
	private WifiConfiguration config;
	
	private InetAddress ipAddress;
	
	private InetAddress gateway;
	
	private InetAddress[] dns;
	
	private int prefixLength;

	public WifiConfiguration getConfig()
	{
		return config;
	}

	/**
	 * Never returns null: an unset list gives an empty array, otherwise a fresh copy, so callers
	 * may change the result without touching the stored list.
	 */
	public InetAddress[] getDns() {
		return dns == null?new InetAddress[0]:dns.clone();
	}

	public InetAddress getGateway()
	{
		return gateway;
	}

	public InetAddress getIpAddress()
	{
		return ipAddress;
	}

	public WifiManager getManager()
	{
		return manager;
	}

	public int getPrefixLength()
	{
		return prefixLength;
	}

	public void setConfig(WifiConfiguration config)
	{
		this.config = config;
	}

	public void setDns(InetAddress[] dns) {
		// A private copy of the array is kept, so later edits to the caller's array do not show
		// here; the InetAddress objects themselves are shared, and null clears the list.
		this.dns = (dns == null?null:dns.clone());
	}

	public void setGateway(InetAddress gateway)
	{
		this.gateway = gateway;
	}

	public void setIpAddress(InetAddress ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public void setManager(WifiManager manager)
	{
		this.manager = manager;
	}

	public void setPrefixLength(int prefixLength)
	{
		this.prefixLength = prefixLength;
	}

}
