/*
 * Serializable container for one project's export data: per-point entries, roam marks, a summary
 * and a title. Each value is stored and returned by reference through plain getters and setters,
 * with no copying.
 */
package com.huawei.acceptance.module.exportpdfreport.bean;

import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;

import java.io.Serializable;
import java.util.List;

public class ExportProject implements Serializable {
    /**
     * Entries in list order; each one pairs a point's last recorded state with the monitoring
     * result taken there.
     */
    private List<ExportProjectMarker> markerList;
    /**
     * Java serialization of this object succeeds only if every non-null field value, list elements
     * included, is itself serializable.
     */
    private List<RoamInfoMark> roamMarkList;
    private MarkerSummary markerSummary;
    private MarkerTitle markerTitle;

    public MarkerSummary getMarkerSummary() {
        return markerSummary;
    }

    public void setMarkerSummary(MarkerSummary markerSummary) {
        this.markerSummary = markerSummary;
    }

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    public List<ExportProjectMarker> getMarkerList() {
        return markerList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through here.
     */
    public void setMarkerList(List<ExportProjectMarker> markerList) {
        this.markerList = markerList;
    }

    public List<RoamInfoMark> getRoamMarkList() {
        return roamMarkList;
    }

    public void setRoamMarkList(List<RoamInfoMark> roamMarkList) {
        this.roamMarkList = roamMarkList;
    }
}
