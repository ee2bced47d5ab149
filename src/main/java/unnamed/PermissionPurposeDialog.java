/*
 * Dialog that explains why permissions are requested, showing one card per permission group named
 * in the array it was given. onCreate sets the layout, then showPermissionCards reveals the
 * matching location, storage and camera cards and pins the window to the top of the screen at full
 * width.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import com.huawei.libcommon.R;

public class PermissionPurposeDialog extends SafeDialog {

    private String[] permissions;

    public PermissionPurposeDialog(Context context, String[] permissions) {
        super(context, R.style.dialog);
        // Cloned so later changes to the caller's array do not change which cards appear.
        this.permissions = permissions.clone();
    }

    private void showPermissionCards(){
        CardView locationCard = findViewById(R.id.card_location);
        CardView storageCard = findViewById(R.id.card_storage);
        CardView cameraCard = findViewById(R.id.card_camera);
        for(String permission : permissions){
            // Matching uses contains in an else-if chain, so each entry reveals at most one card;
            // cards no entry matches keep the visibility set in the layout.
            if (permission.contains(Manifest.permission.CAMERA)) {
                cameraCard.setVisibility(View.VISIBLE);
            } else if (permission.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                locationCard.setVisibility(View.VISIBLE);
            } else if (permission.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || permission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission.contains(Manifest.permission.READ_MEDIA_IMAGES))) {
                storageCard.setVisibility(View.VISIBLE);
            }
        }
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        windowManager.gravity = Gravity.TOP;
        windowManager.alpha = 1f;
        windowManager.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windowManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_purpose);
        // Must run after setContentView, since the card lookups need the inflated layout.
        showPermissionCards();
    }
}
