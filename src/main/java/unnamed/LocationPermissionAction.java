/*
 * Handles the result of the location permission request made by ToolLauncher.launchTool. On grant,
 * a tool that needs Bluetooth permission first asks for Bluetooth scan and connect, and
 * PermissionGrantedAction then starts the intent. Other tools go through the location service
 * check, where LocationServiceCallback starts it. On denial the intent is still started before the
 * parent's onDenied result is returned.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.acceptance.libcommon.BaseActivity;

class LocationPermissionAction extends PermissionCallback {
    final ToolLauncher this$0;
    final String val$toolId;
    final Context val$activity;
    final Intent val$intent;

    LocationPermissionAction(ToolLauncher toolLauncher, String string, Context context, Intent intent) {
        super();
        this.this$0 = toolLauncher;
        this.val$toolId = string;
        this.val$activity = context;
        this.val$intent = intent;
    }

    @Override
    public void onGranted() {
        if (ToolLauncher.checkBluetoothPermission(this.this$0, this.val$toolId)) {
            String[] strArray = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
            ((BaseActivity)this.val$activity).requestPermission(new PermissionGrantedAction(this), strArray);
        } else {
            BaseActivity.isLocServiceEnable(this.val$activity, new LocationServiceCallback(this));
        }
    }

    @Override
    public boolean onDenied() {
        ActivityLauncher.startActivity(this.val$activity, this.val$intent);
        return super.onDenied();
    }
}
