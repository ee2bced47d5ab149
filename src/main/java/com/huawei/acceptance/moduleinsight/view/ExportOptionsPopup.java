/*
 * Shows a focusable popup with start and end fields, and on confirm hands the trimmed texts to the
 * listener.
 */
package com.huawei.acceptance.moduleinsight.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.huawei.acceptance.moduleinsight.R;

/**
 * Asks the time range of a report to export (start and end, as the metrics' times).
 */
public class ExportOptionsPopup extends PopupWindow {
    /**
     * Told the time range confirmed.
     */
    public interface ExportListener {
        void onExportConfirmed(String startTimeExport, String endTimeExport);
    }

    public ExportOptionsPopup(Context context, ExportListener listener) {
        // 700 px wide and focusable, so its text fields can take keyboard input.
        super(LayoutInflater.from(context).inflate(R.layout.popup_insight_export, null), 700,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        EditText start = getContentView().findViewById(R.id.insight_export_start);
        EditText end = getContentView().findViewById(R.id.insight_export_end);
        // The texts may be empty; nothing here checks them or dismisses the popup.
        getContentView().findViewById(R.id.insight_export_confirm).setOnClickListener(view ->
            listener.onExportConfirmed(start.getText().toString().trim(), end.getText().toString().trim()));
    }
}
