/*
 * Pairs a tracert title record with a checkbox flag, so the history list can track which rows the
 * user has selected.
 */
package com.huawei.acceptance.module.history.bean;

import com.huawei.acceptance.datacommon.database.bean.TracertTitle;

public class TracertHistorySelected {
    private boolean selected;

    private TracertTitle tracertTitle;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TracertTitle getTracertTitle() {
        return tracertTitle;
    }

    public void setTracertTitle(TracertTitle tracertTitle) {
        this.tracertTitle = tracertTitle;
    }


}
