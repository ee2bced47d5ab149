package unnamed;

/**
 * Told whether the permissions that BaseActivity.requestPermission asked for were granted.
 */
public abstract class PermissionCallback {
    public abstract void onGranted();

    /**
     * Told when a permission asked for was refused; true when the refusal was fully handled.
     */
    public boolean onDenied() {
        return false;
    }

    /**
     * Whether the request may be dismissed without an answer.
     */
    public boolean isCancelable() {
        return true;
    }
}
