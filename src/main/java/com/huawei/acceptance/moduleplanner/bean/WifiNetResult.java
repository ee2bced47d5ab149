/*
 * Pairs a WifiMonitorResult with the path id and sequence number it belongs to, as a plain holder
 * with getters and setters.
 */
package com.huawei.acceptance.moduleplanner.bean;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

public class WifiNetResult {
	private String pathId;
	private WifiMonitorResult wifiMonitorResult;
	private int seq;
	public String getPathId() {
		return pathId;
	}
	public int getSeq() {
		return seq;
	}
	public WifiMonitorResult getWifiMonitorResult() {
		return wifiMonitorResult;
	}
	public void setPathId(String pathId) {
		this.pathId = pathId;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public void setWifiMonitorResult(WifiMonitorResult wifiMonitorResult) {
		this.wifiMonitorResult = wifiMonitorResult;
	}
	
}
