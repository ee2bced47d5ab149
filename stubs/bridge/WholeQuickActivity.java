// BRIDGE for com.huawei.acceptance.home.activity.WholeQuickActivity
// (monitor part, not yet in the build): only the class, which the home screen's tool launcher and
// shortcuts open. Delete when the monitor part brings the real screen into the build.
package com.huawei.acceptance.home.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class WholeQuickActivity extends BaseActivity {
}
