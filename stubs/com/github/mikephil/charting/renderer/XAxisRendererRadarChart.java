/*
 * Stand-in replacing MPAndroidChart's XAxisRendererRadarChart (com.github.mikephil.charting.renderer),
 * which no registry here serves: labels each spoke of a radar chart just outside the web.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRendererRadarChart extends XAxisRenderer {
    protected final RadarChart mChart;

    public XAxisRendererRadarChart(ViewPortHandler viewPortHandler, XAxis axis, RadarChart chart) {
        super(viewPortHandler, axis, null);
        mChart = chart;
    }

    /**
     * Spoke i gets the formatter's label of the value i.
     */
    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!drawsLabels()) {
            return;
        }
        Paint paint = labelPaint(Paint.Align.CENTER);
        MPPointF center = mChart.getCenter();
        float distance = mChart.getRadius() + Utils.textHeight(paint);
        float centre = Utils.textHeight(paint) / 2f - paint.getFontMetrics().descent;
        for (int i = 0; i < mChart.getSpokeCount(); i++) {
            double angle = Math.toRadians(i * mChart.getSliceAngle());
            float x = center.x + distance * (float) Math.sin(angle);
            float y = center.y - distance * (float) Math.cos(angle) + centre;
            // A label with line breaks is drawn as lines centred on the point.
            String[] lines = mXAxis.getFormattedValue(i).split("\n");
            float lineHeight = Utils.textHeight(paint);
            for (int j = 0; j < lines.length; j++) {
                canvas.drawText(lines[j], x, y + (j - (lines.length - 1) / 2f) * lineHeight, paint);
            }
        }
    }
}
