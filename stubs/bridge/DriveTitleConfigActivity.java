// BRIDGE for com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveTitleConfigActivity
// (roam part, not yet in the build): only the class, which the home screen's tool launcher and
// shortcuts open. Delete when the roam part brings the real screen into the build.
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class DriveTitleConfigActivity extends BaseActivity {
}
