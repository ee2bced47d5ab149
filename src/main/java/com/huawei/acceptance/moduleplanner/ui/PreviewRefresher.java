/*
 * When the permission is granted, opens the camera of the preview activity given at construction,
 * through that activity's static helper.
 */
package com.huawei.acceptance.moduleplanner.ui;

import unnamed.PermissionCallback;

class PreviewRefresher extends PermissionCallback {
    final WlanProjectPreviewActivity outerActivity;

    PreviewRefresher(WlanProjectPreviewActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onGranted() {
        WlanProjectPreviewActivity.callOpenCamera(outerActivity);
    }
}
