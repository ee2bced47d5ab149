/*
 * Stand-in replacing MPAndroidChart's YAxisRendererRadarChart (com.github.mikephil.charting.renderer),
 * which no registry here serves: labels the rings of a radar chart up the first spoke and draws its
 * limit lines as rings.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRendererRadarChart extends YAxisRenderer {
    protected final RadarChart mChart;

    public YAxisRendererRadarChart(ViewPortHandler viewPortHandler, YAxis axis, RadarChart chart) {
        super(viewPortHandler, axis, null);
        mChart = chart;
    }

    private float distance(float value) {
        return (value - mYAxis.mAxisMinimum) * mChart.getFactor();
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!drawsLabels()) {
            return;
        }
        Paint paint = labelPaint(Paint.Align.LEFT);
        MPPointF center = mChart.getCenter();
        float pad = Utils.convertDpToPixel(3f);
        for (int i = 0; i < mYAxis.mEntries.length; i++) {
            canvas.drawText(mYAxis.getFormattedLabel(i), center.x + pad, center.y - distance(mYAxis.mEntries[i]), paint);
        }
    }

    /**
     * Each limit line is a ring through the spokes at its value.
     */
    @Override
    public void renderLimitLines(Canvas canvas) {
        MPPointF center = mChart.getCenter();
        int spokes = mChart.getSpokeCount();
        for (LimitLine line : mYAxis.getLimitLines()) {
            Path ring = new Path();
            float distance = distance(line.getLimit());
            for (int i = 0; i < spokes; i++) {
                double angle = Math.toRadians(i * mChart.getSliceAngle());
                float x = center.x + distance * (float) Math.sin(angle);
                float y = center.y - distance * (float) Math.cos(angle);
                if (i == 0) {
                    ring.moveTo(x, y);
                } else {
                    ring.lineTo(x, y);
                }
            }
            ring.close();
            canvas.drawPath(ring, limitLinePaint(line));
        }
    }
}
