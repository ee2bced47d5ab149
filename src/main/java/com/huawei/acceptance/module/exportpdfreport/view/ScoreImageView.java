/*
 * Builds a vertical white layout in code, with one black text line for each field, and hands it
 * out through getView. The project's name line is always added. The point and pass-rate lines
 * appear only when the project has a summary, so without one the view has a single line.
 */
package com.huawei.acceptance.module.exportpdfreport.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProject;

/**
 * The score picture of one project in the Word report: its name, score and pass rate, drawn as
 * text on white.
 */
public class ScoreImageView {
    private final LinearLayout mView;

    public ScoreImageView(Context context, ExportProject exportProject) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setBackgroundColor(Color.WHITE);
        // The marker title must be set; a null one throws here, while a missing summary only drops
        // the two lines below.
        addLine(context, context.getString(R.string.acceptance_export_project_name) + ": "
            + exportProject.getMarkerTitle().getPicName());
        if (exportProject.getMarkerSummary() != null) {
            addLine(context, context.getString(R.string.acceptance_point_point) + ": "
                + exportProject.getMarkerSummary().getPoint());
            addLine(context, context.getString(R.string.acceptance_pass_ratee) + ": "
                + exportProject.getMarkerSummary().getPassRate());
        }
    }

    private void addLine(Context context, String text) {
        TextView line = new TextView(context);
        line.setTextColor(Color.BLACK);
        // Size 18 is in scaled pixels, the TextView default; the padding is in raw pixels.
        line.setTextSize(18);
        line.setPadding(24, 12, 24, 12);
        line.setText(text);
        mView.addView(line);
    }

    public View getView() {
        return mView;
    }
}
