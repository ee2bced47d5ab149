package com.huawei.acceptance.moduleinsight.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the metric radar as the chart library does, with the overall score in its middle.
 */
public class RadarRenderer extends RadarChartRenderer {
    /**
     * The overall score shown in the radar's middle ("--" when there is none).
     */
    public String centerText = "";

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        centerPaint.setColor(Color.DKGRAY);
        centerPaint.setTextSize(48f);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void drawExtras(Canvas canvas) {
        super.drawExtras(canvas);
        MPPointF center = mChart.getCenter();
        canvas.drawText(centerText, center.x, center.y, centerPaint);
    }
}
