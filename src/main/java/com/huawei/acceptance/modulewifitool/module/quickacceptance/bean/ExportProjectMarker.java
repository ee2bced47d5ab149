/*
 * Serializable pair that ties one point's stored MarkerLast record to a WifiMonitorResult, so both
 * travel together as a single entry of ExportProject's marker list; the accessors only store and
 * return the references.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.bean;

import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.io.Serializable;

public class ExportProjectMarker implements Serializable {

    private static final long serialVersionUID = 1L;

    private MarkerLast markerLast;

    /**
     * Held under the name markerInfo and reached through getMarkerInfo and setMarkerInfo.
     */
    private WifiMonitorResult markerInfo;

    public WifiMonitorResult getMarkerInfo() {
        return markerInfo;
    }

    public MarkerLast getMarkerLast() {
        return markerLast;
    }

    public void setMarkerInfo(WifiMonitorResult markerInfo) {
        this.markerInfo = markerInfo;
    }

    public void setMarkerLast(MarkerLast markerLast) {
        this.markerLast = markerLast;
    }
}
