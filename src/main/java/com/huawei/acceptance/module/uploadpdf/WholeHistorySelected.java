package com.huawei.acceptance.module.uploadpdf;

import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;

/**
 * A row of an acceptance history that can be ticked: the stored acceptance and whether it is
 * selected for deleting.
 */
public class WholeHistorySelected {
    private MarkerTitle markerTitle;

    private boolean selected;

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
