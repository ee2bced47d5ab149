/*
 * Base of the deployment-map popups. Subclasses add text and buttons in their constructors, and
 * the order of those calls is the top-to-bottom order shown. Every button dismisses the window
 * before running its action. The floor details from setFloorInfo and setExistFloorImage are kept
 * only so that scanFor can write them, with the point's data, into PreferenceHelper. They must
 * therefore be set before a scan button is tapped.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.Manifest;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.localap.view.OpenDeployView;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;

/**
 * A popup at a point of the deployment map: a column of actions.
 */
abstract class ApPopup {
    protected final DeviceDeployActivity activity;

    protected final OpenDeployView view;

    private final LinearLayout content;

    private final PopupWindow window;

    private String banId;

    private String banName;

    private String floorId;

    private String floorName;

    /**
     * Defaults to true, so a popup whose screen never calls setExistFloorImage records the floor
     * picture as present.
     */
    private boolean existFloorImage = true;

    ApPopup(DeviceDeployActivity activity, OpenDeployView view) {
        this.activity = activity;
        this.view = view;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // WRAP_CONTENT sizes the window to the column of views added to content.
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setFloorInfo(String banId, String banName, String floorId, String floorName) {
        this.banId = banId;
        this.banName = banName;
        this.floorId = floorId;
        this.floorName = floorName;
    }

    public void setExistFloorImage(boolean existFloorImage) {
        this.existFloorImage = existFloorImage;
    }

    public void showAt(int x, int y) {
        // With Gravity.NO_GRAVITY, x and y place the popup's top-left corner, using the map view's
        // window.
        window.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    void addText(int resId) {
        TextView text = new TextView(activity);
        text.setTextColor(Color.BLACK);
        text.setText(resId);
        text.setPadding(24, 16, 24, 16);
        content.addView(text);
    }

    void addButton(int resId, Runnable action) {
        Button button = new Button(activity);
        button.setText(resId);
        button.setOnClickListener(v -> {
            // Dismissing before the action runs means an action that opens another popup or screen
            // does not leave this one on top.
            dismiss();
            action.run();
        });
        content.addView(button);
    }

    /**
     * Scans the AP to put up at a point: what the scan screen needs is kept, and the screen opens
     * it once the camera may be used (permission request 0).
     */
    void scanFor(Ap ap, String moveEsn, boolean isPoint) {
        PreferenceHelper preferences = PreferenceHelper.getInstance(activity);
        // The point's coordinates are stored twice, under both the plan-point keys and the point
        // keys.
        preferences.put("planPointx", ap.getPointX());
        preferences.put("planPointy", ap.getPointY());
        preferences.put("pointx", ap.getPointX());
        preferences.put("pointy", ap.getPointY());
        preferences.putString("planid", ap.getElementId());
        // These values are null when setFloorInfo was never called, and they are stored as null.
        preferences.putString("banid", banId);
        preferences.putString("banname", banName);
        preferences.putString("floorId", floorId);
        preferences.putString("floorname", floorName);
        preferences.put("reson_uninstall_ap", ap.getReason());
        preferences.putString("moveEsn", moveEsn);
        preferences.put("isExistFloorImage", existFloorImage);
        preferences.put("isPoint", isPoint);
        // Every value is written before the permission request, so it is already in place when the
        // request-code-0 result reaches the activity.
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, 0);
    }
}
