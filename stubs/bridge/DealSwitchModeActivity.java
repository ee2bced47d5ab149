// BRIDGE for com.huawei.acceptance.modulewifitool.moduleu.switchmode.activity.DealSwitchModeActivity
// (ble part, not yet in the build): only the class, which the home screen's tool launcher and
// shortcuts open. Delete when the ble part brings the real screen into the build.
package com.huawei.acceptance.modulewifitool.moduleu.switchmode.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class DealSwitchModeActivity extends BaseActivity {
}
