package com.huawei.acceptance.moduleu.ble.model;

import com.huawei.acceptance.datacommon.database.bean.BleConnectHistory;

/**
 * A stored Bluetooth connection and whether the user has picked it in the history list.
 */
public class SelectableHistory {
    private boolean selected;

    private BleConnectHistory history;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public BleConnectHistory getHistory() {
        return history;
    }

    public void setHistory(BleConnectHistory history) {
        this.history = history;
    }
}
