/*
 * One instance per activity, made by of; each show builds a new confirm-cancel dialog with the
 * location reason and the confirm and cancel labels read from that activity, and hands the
 * listener to the dialog, so the user's choice arrives there rather than as a return value.
 */
package unnamed;

import android.app.Activity;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.libcommon.R;

/**
 * Tells the user why location is needed before the system permission prompt.
 */
public final class PermissionRationale {
    private final Activity activity;

    private PermissionRationale(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRationale of(Activity activity) {
        return new PermissionRationale(activity);
    }

    public void show(ConfirmCancelListener listener) {
        new ConfirmDialog2(activity, ResourceUtil.getString(R.string.location_permission_tip, activity),
            ResourceUtil.getString(R.string.confirm, activity),
            ResourceUtil.getString(R.string.cancel, activity), listener).show();
    }
}
