/*
 * Marker that shows the message given to setContent above a highlighted bar, either centred on the
 * point or shifted to the left.
 */
package com.huawei.acceptance.moduleinsight.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.acceptance.moduleinsight.R;

/**
 * Marker view that shows a text message for a highlighted entry in a bar chart.
 */
public class BarChartMarkerView extends MarkerView {
    private TextView messageView;
    private String message;
    private boolean alignRight;

    public BarChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        messageView = (TextView) findViewById(R.id.tv_message);
    }

    public void setContent(String message, boolean alignRight) {
        this.message = message;
        this.alignRight = alignRight;
    }

    @Override
    public MPPointF getOffset() {

        // Uses integer division. For a 90 px wide marker, right alignment gives x = -90 + 30 =
        // -60, which leaves the point two thirds of the way across; centring gives -45 + 1 = -44.
        // The y offset lifts the marker by its full height plus 25 px above the point.
        return alignRight ? new MPPointF(-getWidth() + getWidth() / 3,
                -getHeight() - 25) :
                new MPPointF(-(getWidth() / 2) + 1,
                        -getHeight() - 25);

    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        messageView.setText(message);
        super.refreshContent(entry, highlight);
    }

}
