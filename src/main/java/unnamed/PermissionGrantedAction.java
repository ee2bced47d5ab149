/*
 * Starts the tool intent held by its LocationPermissionAction once Bluetooth scan and connect are
 * granted; denial keeps the inherited onDenied.
 */
package unnamed;

class PermissionGrantedAction extends PermissionCallback {

    final unnamed.LocationPermissionAction this$1;

    PermissionGrantedAction(unnamed.LocationPermissionAction locationPermissionAction) {
        super();
        this$1 = locationPermissionAction;
    }

    @Override
    public void onGranted() {
        ActivityLauncher.startActivity(this$1.val$activity, this$1.val$intent);
    }
}
