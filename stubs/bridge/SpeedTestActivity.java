// BRIDGE for com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity
// (speed part, not yet in the build): only the class, which the home screen's tool launcher and
// shortcuts open. Delete when the speed part brings the real screen into the build.
package com.huawei.acceptance.modulewifitool.module.speed.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class SpeedTestActivity extends BaseActivity {
}
