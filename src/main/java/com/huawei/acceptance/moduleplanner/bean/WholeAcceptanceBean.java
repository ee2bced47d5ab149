/*
 * Links project, floor and path ids and a seq number with a VmosHistoryInfoTitle and a
 * WifiMonitorTitle object. It is an in-memory holder with plain accessors and does no persistence
 * of its own.
 */
package com.huawei.acceptance.moduleplanner.bean;

import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;

public class WholeAcceptanceBean {

    private String floorId;
    private String pathId;
    private String projectId;
    private int seq;
    /**
     * Both title objects are kept as the references passed to the setters. WholeAcceptanceTestInfo
     * persists only the WifiMonitorTitle link, so the VMOS title has no counterpart column there.
     */
    private VmosHistoryInfoTitle vmosHistoryInfoTitle;
    private WifiMonitorTitle wifiMonitorTitle;

    public String getFloorId() {
        return floorId;
    }

    public String getPathId() {
        return pathId;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getSeq() {
        return seq;
    }

    public VmosHistoryInfoTitle getVmosHistoryInfoTitle() {
        return vmosHistoryInfoTitle;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setVmosHistoryInfoTitle(VmosHistoryInfoTitle vmosHistoryInfoTitle) {
        this.vmosHistoryInfoTitle = vmosHistoryInfoTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }
}
