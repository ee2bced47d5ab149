/*
 * Pairs one WifiMonitorTitle record with a selected flag, so each entry in a list of titles
 * carries its own selection state.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;

/**
 * The selected flag starts false until setSelected is called, and the title stays null until
 * setTitle is called.
 */
public class WifiMonitorTitleHistory {

    /** 是否已选择. */
    private boolean selected;

    /** 标题实体. */
    private WifiMonitorTitle title;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public WifiMonitorTitle getTitle() {
        return title;
    }

    public void setTitle(WifiMonitorTitle title) {
        this.title = title;
    }
}
