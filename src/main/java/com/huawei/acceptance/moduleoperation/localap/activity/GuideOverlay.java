package com.huawei.acceptance.moduleoperation.localap.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;

/**
 * The first-use guide of the deployment map: a tip under the building and floor choice that goes
 * with a tap, after which the screen goes on (resetGuide).
 */
public class GuideOverlay {
    private final DeviceDeployActivity activity;

    private final PopupWindow window;

    private View anchor;

    public GuideOverlay(DeviceDeployActivity activity, int type) {
        this.activity = activity;
        TextView tip = new TextView(activity);
        tip.setBackgroundColor(Color.DKGRAY);
        tip.setTextColor(Color.WHITE);
        tip.setPadding(32, 24, 32, 24);
        tip.setText(R.string.operation_guide_floor);
        window = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tip.setOnClickListener(v -> window.dismiss());
        window.setOnDismissListener(activity::resetGuide);
    }

    /**
     * Places the tip under a view.
     */
    public void show(View anchor, int step) {
        this.anchor = anchor;
    }

    public void start() {
        if (anchor != null) {
            window.showAsDropDown(anchor);
        }
    }
}
