// BRIDGE for com.huawei.acceptance.modulewifitool.module.searchap.activity.SearchApAndBluetoothActivity
// (status part, not yet in the build): only the class, which the home screen's tool launcher and
// shortcuts open. Delete when the status part brings the real screen into the build.
package com.huawei.acceptance.modulewifitool.module.searchap.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class SearchApAndBluetoothActivity extends BaseActivity {
}
