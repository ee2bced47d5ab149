package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.R;

/**
 * Shown at a real AP that no planned point holds: it says the AP is not marked on the plan; a tap
 * outside closes it.
 */
class WlanTipPopup {
    private final PopupWindow window;

    private final IntegrityAcceptView view;

    WlanTipPopup(Context context, int mode, IntegrityAcceptView view) {
        this.view = view;
        TextView tip = new TextView(context);
        tip.setBackgroundColor(Color.WHITE);
        tip.setTextColor(Color.BLACK);
        tip.setText(R.string.wlan_unmark_ap);
        window = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
    }

    void showAt(int x, int y) {
        window.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }
}
