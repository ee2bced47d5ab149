/*
 * Starts the tool intent held by the enclosing LocationPermissionAction on both onStart and
 * onCancel, so cancelling the location service check still opens the tool.
 */
package unnamed;

class LocationServiceCallback implements TaskListener {
    final LocationPermissionAction this$1;

    LocationServiceCallback(LocationPermissionAction locationPermissionAction) {
        this.this$1 = locationPermissionAction;
    }

    @Override
    public void onStart() {
        ActivityLauncher.startActivity(this.this$1.val$activity, this.this$1.val$intent);
    }

    @Override
    public void onCancel() {
        ActivityLauncher.startActivity(this.this$1.val$activity, this.this$1.val$intent);
    }
}
