package unnamed;

/**
 * Told when the permissions that BaseActivity.requestPermission asked for are all granted.
 */
public abstract class PermissionCallback {
    public abstract void onGranted();

    /**
     * Whether the request may be dismissed without an answer.
     */
    public boolean isCancelable() {
        return true;
    }
}
