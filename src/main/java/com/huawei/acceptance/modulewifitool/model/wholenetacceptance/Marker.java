/*
 * Holds one marked point: its position, a status and index, a WifiMonitor with its
 * WifiMonitorResult, and the start and finish times of its acceptance. It is plain state behind
 * getters and setters, and Java serialization can write a marker only when its WifiMonitor and
 * WifiMonitorResult are null or serializable too.
 */
package com.huawei.acceptance.modulewifitool.model.wholenetacceptance;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.io.Serializable;

public class Marker implements Serializable {
    /**
     * Fixed, so serialized markers stay readable after compatible field changes; changing it makes
     * older streams fail to load.
     */
    private static final long serialVersionUID = 1L;
    private float pointX;
    private float pointY;
    private int status;
    private int index;
    private WifiMonitor wifiMonitor;
    private WifiMonitorResult wifiMonitorResult;
    // 验收开始的起始时间
    private long acceptanceTime;
    // 验收完成的时间
    private long finishTime;

    /**
     * Sets only position, status and index; the monitor, the result and both times stay null or 0
     * until their setters run.
     */
    public Marker(float pointX, float pointY, int status, int index) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.status = status;
        this.index = index;
    }

    public long getAcceptanceTime() {
        return acceptanceTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getIndex() {
        return index;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public int getStatus() {
        return status;
    }

    public WifiMonitor getWifiMonitor() {
        return wifiMonitor;
    }

    public WifiMonitorResult getWifiMonitorResult() {
        return wifiMonitorResult;
    }

    public void setAcceptanceTime(long acceptanceTime) {
        this.acceptanceTime = acceptanceTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWifiMonitor(WifiMonitor wifiMonitor) {
        this.wifiMonitor = wifiMonitor;
    }

    public void setWifiMonitorResult(WifiMonitorResult wifiMonitorResult) {
        this.wifiMonitorResult = wifiMonitorResult;
    }
}
