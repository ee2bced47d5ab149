/*
 * Radar chart that swaps in its own RadarRenderer and RadarXAxisRenderer and does all its drawing
 * itself in onDraw. The draw order sets the layering, with each step painted over the ones before
 * it: x-axis labels, web extras, limit lines placed behind data, the data, highlights, limit lines
 * placed in front, y-axis labels, values, legend, description and markers.
 */
package com.huawei.acceptance.moduleinsight.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;

public class RadarChart extends com.github.mikephil.charting.charts.RadarChart {
    public RadarRenderer radarRenderer;
    protected RadarXAxisRenderer xAxisRenderer;
    private YAxis yAxis;
    /**
     * Gates the drawExtras call in onDraw; it starts true, so the extras are drawn by default.
     */
    private boolean extrasEnabled = true;

    public RadarChart(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        // This is the chart's own axis, created by super.init(). The limit-line checks in
        // onDraw read its flags, so settings made on the chart's axis take effect there.
        yAxis = getYAxis();

        mRenderer = new RadarRenderer(this, mAnimator, mViewPortHandler);
        if (mRenderer instanceof RadarRenderer) {
            radarRenderer = (RadarRenderer) mRenderer;
        }
        // Built here, bound to the chart's own x axis, because onDraw uses it on every frame.
        xAxisRenderer = new RadarXAxisRenderer(mViewPortHandler, mXAxis, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With no data, nothing is drawn at all, not even labels or the legend.
        if (mData == null) {
            return;
        }

        if (mXAxis.isEnabled()) {
            // Axis values are recomputed only while the x axis is enabled; the label call below
            // runs either way.
            xAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        }
        xAxisRenderer.renderAxisLabels(canvas);

        if (extrasEnabled) {
            mRenderer.drawExtras(canvas);
        }

        if (yAxis.isEnabled() && yAxis.isDrawLimitLinesBehindDataEnabled()) {
            mYAxisRenderer.renderLimitLines(canvas);
        }

        mRenderer.drawData(canvas);

        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }

        if (yAxis.isEnabled() && !yAxis.isDrawLimitLinesBehindDataEnabled()) {
            mYAxisRenderer.renderLimitLines(canvas);
        }
        mYAxisRenderer.renderAxisLabels(canvas);

        mRenderer.drawValues(canvas);

        mLegendRenderer.renderLegend(canvas);

        drawDescription(canvas);

        drawMarkers(canvas);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
