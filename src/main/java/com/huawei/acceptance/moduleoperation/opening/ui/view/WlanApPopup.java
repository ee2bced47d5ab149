/*
 * Builds a wrap-content PopupWindow holding a white LinearLayout with one black TextView. Each
 * call to setInfo rebuilds the whole text, so the popup shows only the lines given last. showAt
 * places it over the IntegrityAcceptView.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.localap.bean.Ap;

/**
 * Shown at a real AP that was tapped: its name and ESN and the four lines of information the
 * screen set; a tap outside closes it.
 */
class WlanApPopup {
    private final PopupWindow window;

    private final IntegrityAcceptView view;

    private final Ap ap;

    private final TextView infoText;

    WlanApPopup(Context context, Ap ap, IntegrityAcceptView view, int type, int mode) {
        this.view = view;
        this.ap = ap;
        LinearLayout content = new LinearLayout(context);
        content.setBackgroundColor(Color.WHITE);
        infoText = new TextView(context);
        infoText.setTextColor(Color.BLACK);
        content.addView(infoText);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        // Fills in the name and ESN alone, so the popup has content before the screen sets its
        // lines.
        setInfo(null, null, null, null);
    }

    void setInfo(String first, String second, String third, String fourth) {
        // A null name gives an empty first line; the ESN line is left out entirely when the ESN is
        // null.
        StringBuilder text = new StringBuilder(ap.getApName() == null ? "" : ap.getApName());
        if (ap.getApEsn() != null) {
            text.append("\n").append(ap.getApEsn());
        }
        for (String line : new String[] {first, second, third, fourth}) {
            // Null or empty lines are skipped rather than shown blank; for example, setInfo("a",
            // null, "", "b") shows the name, the ESN, "a" and "b".
            if (line != null && !line.isEmpty()) {
                text.append("\n").append(line);
            }
        }
        infoText.setText(text);
    }

    void showAt(int x, int y) {
        // With Gravity.NO_GRAVITY, x and y are offsets from the window's top-left corner.
        window.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }
}
