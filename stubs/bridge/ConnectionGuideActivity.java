// BRIDGE for com.huawei.acceptance.moduleoperation.opening.ui.activity.ConnectionGuideActivity
// (leader part, not yet in the build): only the class, which the home screen's tool launcher and
// shortcuts open. Delete when the leader part brings the real screen into the build.
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class ConnectionGuideActivity extends BaseActivity {
}
