package com.huawei.acceptance.modulestation.tenant.view.activity;

import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.modulestation.devicemgr.presenter.DeviceOperator;

/**
 * The answer to "switch this radio on (or off)?": on confirm the device's radio settings go to the
 * controller with that radio changed.
 */
public class RadioSwitchListener implements ActionCallback {
    private final DeviceDetailActivity activity;

    private final boolean enabled;

    private final int radioIndex;

    public RadioSwitchListener(DeviceDetailActivity activity, boolean enabled, int radioIndex) {
        this.activity = activity;
        this.enabled = enabled;
        this.radioIndex = radioIndex;
    }

    @Override
    public void onConfirm(int which) {
        new DeviceOperator(activity).modifyRadio(enabled, radioIndex);
    }

    @Override
    public void onCancel(int which) {
    }
}
