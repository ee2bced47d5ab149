/*
 * Chart marker that shows the highlighted entry's Y value, rounded by MathUtils to two decimals,
 * in the layout's markerview_tv text view, and places itself centered above the touched point.
 */
package com.huawei.acceptance.libcommon.commview.chartview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.libcommon.R;

import unnamed.MathUtils;

public class ChartMarkerView extends MarkerView {
    private TextView markerText;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        markerText = (TextView) findViewById(R.id.markerview_tv);
    }


    /**
     * The negative offsets move the marker left by half its width and up by its full height plus
     * 10 pixels, so its bottom edge sits just above the point.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight() - 10);
    }


    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        markerText.setText(String.valueOf(MathUtils.roundTwoDecimalsFloat(entry.getY())));

        super.refreshContent(entry, highlight);
    }

}
