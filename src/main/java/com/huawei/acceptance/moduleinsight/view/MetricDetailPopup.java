/*
 * Holds one focusable popup with a text view; showDetail replaces the text and drops the popup
 * below the tapped view.
 */
package com.huawei.acceptance.moduleinsight.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.moduleinsight.R;

/**
 * The explanation of a metric, shown under the metric's name when it is tapped.
 */
public class MetricDetailPopup {
    private final PopupWindow popup;

    private final TextView text;

    public MetricDetailPopup(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_insight_text, null);
        text = content.findViewById(R.id.insight_popup_text);
        // 600 px wide; a touch outside closes it.
        popup = new PopupWindow(content, 600, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
    }

    /**
     * The same popup serves every metric, so the text must be set before it is shown.
     */
    public void showDetail(View anchor, String detail) {
        text.setText(detail);
        popup.showAsDropDown(anchor);
    }
}
