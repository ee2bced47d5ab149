/*
 * Starts a camera scan once camera permission is granted, using request code 1, which
 * CustomerServiceActivity.onActivityResult matches to read the scan result and pass it to the
 * page.
 */
package com.huawei.acceptance.home.activity;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import unnamed.PermissionCallback;

class CameraPermissionCallback extends PermissionCallback {
    final CustomerServiceActivity activity;

    CameraPermissionCallback(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ScanUtil.startScan(activity, 1, new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(0).create());
    }
}
