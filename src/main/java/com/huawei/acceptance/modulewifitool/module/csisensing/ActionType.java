/*
 * Ties each of two actions, delete and share, to a label string resource and a second tip string
 * resource, returned unchanged by getTextId and getTipId.
 */
package com.huawei.acceptance.modulewifitool.module.csisensing;

import com.huawei.acceptance.modulewifitool.R;

enum ActionType {
    DELETE(R.string.del, R.string.acceptance_history_select_null_delete_toast),
    SHARE(R.string.share, R.string.acceptance_history_select_null_share_toast);

    private int textID;
    private int tipID;

    ActionType(int textID, int tipID) {
        this.textID = textID;
        this.tipID = tipID;
    }

    public int getTextId() {
        return textID;
    }

    public int getTipId() {
        return tipID;
    }
}
