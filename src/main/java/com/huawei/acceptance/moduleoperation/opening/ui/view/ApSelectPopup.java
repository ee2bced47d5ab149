/*
 * A white popup window holding one text view and a cancel button. The text shows the AP's name
 * until setInfo replaces it. Cancel closes the window and calls resetSelection(1) on the view, and
 * that view is also the anchor used by showAt.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.localap.bean.Ap;

/**
 * Shown at the selected AP: the four lines of information the screen set, and a button that drops
 * the selection.
 */
class ApSelectPopup {
    private final PopupWindow window;

    private final IntegrityAcceptView view;

    private final TextView infoText;

    ApSelectPopup(Context context, Ap ap, IntegrityAcceptView view, int type, int mode) {
        this.view = view;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        infoText = new TextView(context);
        infoText.setTextColor(Color.BLACK);
        infoText.setText(ap.getApName());
        content.addView(infoText);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            // The window is dismissed before the selection is reset on the view.
            dismiss();
            view.resetSelection(1);
        });
        content.addView(cancel);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void setInfo(String first, String second, String third, String fourth) {
        StringBuilder text = new StringBuilder();
        for (String line : new String[] {first, second, third, fourth}) {
            if (line != null && !line.isEmpty()) {
                // A newline is added only once text already exists, so null or empty lines leave
                // no blank lines. For example, ("A", null, "", "D") gives "A\nD", while four empty
                // lines give empty text, which also removes the AP name.
                text.append(text.length() == 0 ? "" : "\n").append(line);
            }
        }
        infoText.setText(text);
    }

    void showAt(int x, int y) {
        // With Gravity.NO_GRAVITY, x and y place the top-left corner of the popup.
        window.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    void dismiss() {
        window.dismiss();
    }
}
