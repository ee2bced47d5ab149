/*
 * Serializable pair for one export point: its last recorded state and the monitoring result taken
 * there, both held by reference.
 */
package com.huawei.acceptance.module.exportpdfreport.bean;

import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.io.Serializable;

public class ExportProjectMarker implements Serializable {
    private MarkerLast markerLast;
    private WifiMonitorResult markerInfo;

    public MarkerLast getMarkerLast() {
        return markerLast;
    }

    public void setMarkerLast(MarkerLast markerLast) {
        this.markerLast = markerLast;
    }

    public WifiMonitorResult getMarkerInfo() {
        return markerInfo;
    }

    /**
     * May stay null if never set.
     */
    public void setMarkerInfo(WifiMonitorResult markerInfo) {
        this.markerInfo = markerInfo;
    }
}
