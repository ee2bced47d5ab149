package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.view.OpenDeployView;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;

/**
 * Shown at the AP selected on the deployment map: its details (the screen's choice of what can be
 * done with it), or cancel.
 */
public class ApMenuPopup extends ApPopup {
    public ApMenuPopup(DeviceDeployActivity activity, OpenDeployView view, int mapType) {
        super(activity, view);
        addButton(R.string.operation_ap_details, view::initHelpers);
        addButton(android.R.string.cancel, () -> view.clearSelection(1));
    }
}
