/*
 * Builds a vertical white popup with two buttons in code and shows it over the IntegrityAcceptView
 * at the given coordinates. Each button dismisses the popup before it acts: one asks the view to
 * create a real AP from the tapped point, and the other resets the view's selection with 1.
 */
package com.huawei.acceptance.moduleoperation.localap.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.opening.ui.view.IntegrityAcceptView;

/**
 * Shown at a planned point that was tapped: "mark the real AP" puts a real AP there to drag into
 * place, "cancel" drops the selection.
 */
public class ApTypePopup {
    private final PopupWindow window;

    private final IntegrityAcceptView view;

    public ApTypePopup(Context context, Ap ap, IntegrityAcceptView view, int mode) {
        this.view = view;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        Button mark = new Button(context);
        mark.setText(R.string.wlan_unmark_ap);
        mark.setOnClickListener(v -> {
            // Dismissing first means the popup is already gone when the view reacts to the new AP.
            dismiss();
            view.createRealAp(ap);
        });
        content.addView(mark);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
            // The same order holds here: the popup closes before the selection is reset.
            view.resetSelection(1);
        });
        content.addView(cancel);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
    }

    public void showAt(int x, int y) {
        // With Gravity.NO_GRAVITY, x and y are taken as plain offsets; the view only supplies the
        // window to show the popup in.
        window.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
