/*
 * Serializable container that bundles one project's marker title, marker summary, per-point marker
 * entries and roaming marks, exposed through plain getters and setters that store and return the
 * given references without copying or checking them.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.bean;

import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;

import java.io.Serializable;
import java.util.List;

public class ExportProject implements Serializable {
    /**
     * Fixed serialization version; changing it stops previously serialized instances from being
     * read back.
     */
    private static final long serialVersionUID = 1L;

    private MarkerTitle markerTitle;

    private MarkerSummary markerSummary;

    /**
     * Each entry pairs a point's stored MarkerLast with its WifiMonitorResult.
     */
    private List<ExportProjectMarker> markerList;

    private List<RoamInfoMark> roamMarkList;

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public MarkerSummary getMarkerSummary() {
        return markerSummary;
    }

    public List<ExportProjectMarker> getMarkerList() {
        return markerList;
    }

    public List<RoamInfoMark> getRoamMarkList() {
        return roamMarkList;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    public void setMarkerSummary(MarkerSummary markerSummary) {
        this.markerSummary = markerSummary;
    }

    public void setMarkerList(List<ExportProjectMarker> markerList) {
        this.markerList = markerList;
    }

    public void setRoamMarkList(List<RoamInfoMark> roamMarkList) {
        this.roamMarkList = roamMarkList;
    }
}
