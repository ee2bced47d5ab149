// BRIDGE for com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity.TimingTestInfoActivity
// (monitor part, not yet in the build): only the class, which the home screen's tool launcher and
// shortcuts open. Delete when the monitor part brings the real screen into the build.
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class TimingTestInfoActivity extends BaseActivity {
}
