package com.huawei.acceptance.moduleoperation.opening.ui.view;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.localap.view.OpenDeployView;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;

/**
 * Shown at a point being placed on the deployment map: scan the AP to put up there, record the
 * place of the AP dragged there (a real AP, with its serial number), or cancel.
 */
public class ApActionPopup extends ApPopup {
    private boolean bind;

    private String apEsn;

    /**
     * @param mode the map's mode; 13 a new point of mode 1, 101 an AP taken off its point
     */
    public ApActionPopup(DeviceDeployActivity activity, Ap ap, OpenDeployView view, int mode, int mapType) {
        super(activity, view);
        apEsn = ap.getApEsn();
        addButton(R.string.operation_scan_ap, () -> scanFor(ap, apEsn, bind));
        if (ap.getApEsn() != null && !ap.getApEsn().isEmpty()) {
            addButton(R.string.operation_confirm_place, view::initBitmap);
        }
        addButton(android.R.string.cancel, view::cancelDrag);
    }

    /**
     * Whether the point replaces an AP put up before.
     */
    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }
}
