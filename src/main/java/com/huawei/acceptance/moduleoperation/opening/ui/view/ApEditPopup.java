package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.localap.view.OpenDeployView;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;

/**
 * Shown at a planned point or an AP of the deployment map: scan an AP for the point, or move a copy
 * of the point to where the AP really is.
 */
public class ApEditPopup extends ApPopup {
    public ApEditPopup(DeviceDeployActivity activity, Ap ap, OpenDeployView view, int mode, int mapType) {
        super(activity, view);
        addButton(R.string.operation_scan_ap, () -> scanFor(ap, ap.getApEsn(), false));
        addButton(R.string.operation_move_ap, () -> view.startRealDrag(ap));
        addButton(android.R.string.cancel, view::initMatrices);
    }
}
