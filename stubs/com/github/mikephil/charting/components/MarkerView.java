/*
 * Stand-in replacing MPAndroidChart's MarkerView (com.github.mikephil.charting.components), which no
 * registry here serves: a marker made from a layout, drawn at the highlighted entry.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {
    private WeakReference<Chart<?>> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * The chart whose bounds the marker is kept inside.
     */
    public void setChartView(Chart<?> chart) {
        mChart = new WeakReference<>(chart);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /**
     * Measures and lays the view out for its current content; subclasses set their texts first.
     */
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        Chart<?> chart = mChart == null ? null : mChart.get();
        float width = chart == null ? canvas.getWidth() : chart.getWidth();
        float height = chart == null ? canvas.getHeight() : chart.getHeight();
        float x = Math.max(0f, Math.min(posX + offset.x, width - getWidth()));
        float y = Math.max(0f, Math.min(posY + offset.y, height - getHeight()));
        int saved = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
