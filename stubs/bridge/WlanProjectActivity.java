// BRIDGE for com.huawei.acceptance.moduleplanner.ui.WlanProjectActivity
// (apcal part, not yet in the build): only the class, which the home screen's tool launcher and
// shortcuts open. Delete when the apcal part brings the real screen into the build.
package com.huawei.acceptance.moduleplanner.ui;

import com.huawei.acceptance.libcommon.BaseActivity;

public class WlanProjectActivity extends BaseActivity {
}
