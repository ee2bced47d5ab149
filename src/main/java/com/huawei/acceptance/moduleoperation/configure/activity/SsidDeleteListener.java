package com.huawei.acceptance.moduleoperation.configure.activity;

import com.huawei.acceptance.libcommon.callback.ActionCallback;

/**
 * The answer to "delete this SSID?": confirming deletes the SSID of its row.
 */
class SsidDeleteListener implements ActionCallback {
    private final SSIDListActivity activity;

    private final int position;

    SsidDeleteListener(SSIDListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm(int which) {
        activity.deleteSsid(position);
    }

    @Override
    public void onCancel(int which) {
    }
}
