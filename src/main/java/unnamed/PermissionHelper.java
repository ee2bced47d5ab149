package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.acceptance.libcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and passes a full grant on to the waiting callback.
 */
public final class PermissionHelper {
    /**
     * Request code of the permission requests made here.
     */
    public static final int REQUEST_CODE = 1001;

    private PermissionHelper() {
    }

    public static String[] getStoragePermissions() {
        return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Calls the callback at once when everything is already held, else asks for what is missing.
     */
    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The activity's waiting callback goes on when every asked permission was granted, else hears of the refusal.
     */
    public static void handleResult(BaseActivity activity, int requestCode, String[] permissions,
        int[] grantResults) {
        PermissionCallback callback = activity.getPermissionCallback();
        if (requestCode != REQUEST_CODE || callback == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }
}
