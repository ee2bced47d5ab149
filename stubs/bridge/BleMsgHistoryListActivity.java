// BRIDGE for com.huawei.acceptance.modulewifitool.moduleu.ble.activity.BleMsgHistoryListActivity
// (BLE part, not yet in the build): only the class, which the AP calculator's history button
// opens. Delete when the BLE part brings the real screen into the build.
package com.huawei.acceptance.modulewifitool.moduleu.ble.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class BleMsgHistoryListActivity extends BaseActivity {
}
