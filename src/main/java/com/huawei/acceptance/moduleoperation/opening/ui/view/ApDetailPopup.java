/*
 * Holds one explanatory line and an OK button. A tap on OK first closes the popup, then calls
 * clearSelection(1) on the map view.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.view.OpenDeployView;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;

/**
 * Shown at a planned point whose AP was put up elsewhere.
 */
public class ApDetailPopup extends ApPopup {
    public ApDetailPopup(DeviceDeployActivity activity, int mapType, OpenDeployView view) {
        super(activity, view);
        addText(R.string.operation_ap_elsewhere);
        addButton(android.R.string.ok, () -> view.clearSelection(1));
    }
}
