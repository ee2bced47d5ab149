/*
 * Stand-in replacing MPAndroidChart's PieChartRenderer (com.github.mikephil.charting.renderer), which
 * no registry here serves: draws the slices in their colours from the top clockwise, the hole, its
 * ring and centre text, the highlighted slice pushed out, and the value and entry labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected final PieChart mChart;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.FILL);
    }

    private PieDataSet dataSet() {
        return mChart.getData().getDataSetByIndex(0);
    }

    /**
     * The radius of an unselected slice: the chart's, less room for the selection shift.
     */
    private float radius(PieDataSet set) {
        return Math.max(0f, mChart.getRadius() - set.getSelectionShift());
    }

    /**
     * The angle (clockwise from 3 o'clock, as Canvas counts) where the slice starts.
     */
    private float startAngle(int index) {
        float angle = 270f;
        float[] angles = mChart.getDrawAngles();
        for (int i = 0; i < index; i++) {
            angle += angles[i] * mAnimator.getPhaseX();
        }
        return angle;
    }

    private void drawSlice(Canvas canvas, PieDataSet set, int index, float radius, Paint paint) {
        MPPointF center = mChart.getCenter();
        float sweep = mChart.getDrawAngles()[index] * mAnimator.getPhaseX();
        float gap = radius > 0f ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
        RectF oval = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        canvas.drawArc(oval, startAngle(index) + gap / 2f, Math.max(0f, sweep - gap), true, paint);
    }

    /**
     * The pixel point at the middle of the slice, the given distance from the centre.
     */
    private MPPointF sliceCenter(int index, float distance) {
        MPPointF center = mChart.getCenter();
        double angle = Math.toRadians(startAngle(index) + mChart.getDrawAngles()[index] * mAnimator.getPhaseX() / 2f);
        return new MPPointF(center.x + distance * (float) Math.cos(angle), center.y + distance * (float) Math.sin(angle));
    }

    @Override
    public void drawData(Canvas canvas) {
        PieDataSet set = dataSet();
        for (int i = 0; set != null && i < mChart.getDrawAngles().length; i++) {
            mRenderPaint.setColor(set.getColor(i));
            drawSlice(canvas, set, i, radius(set), mRenderPaint);
        }
    }

    /**
     * The hole with its half-transparent ring, and the centre text inside it.
     */
    @Override
    public void drawExtras(Canvas canvas) {
        PieDataSet set = dataSet();
        if (set == null) {
            return;
        }
        MPPointF center = mChart.getCenter();
        float radius = radius(set);
        if (mChart.getTransparentCircleRadius() > mChart.getHoleRadius()) {
            mRenderPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(center.x, center.y, radius * mChart.getTransparentCircleRadius() / 100f, mRenderPaint);
        }
        if (mChart.getHoleRadius() > 0f) {
            mRenderPaint.setColor(Color.WHITE);
            canvas.drawCircle(center.x, center.y, radius * mChart.getHoleRadius() / 100f, mRenderPaint);
        }
        if (mChart.isDrawCenterTextEnabled() && !mChart.getCenterText().isEmpty()) {
            Paint paint = mChart.getCenterTextPaint();
            String[] lines = mChart.getCenterText().split("\n");
            float lineHeight = Utils.textHeight(paint);
            float baseline = center.y - lineHeight * lines.length / 2f - paint.getFontMetrics().ascent;
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], center.x, baseline + i * lineHeight, paint);
            }
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        PieDataSet set = dataSet();
        if (set == null) {
            return;
        }
        float radius = radius(set);
        // Labels sit halfway across the ring between the hole and the edge.
        float distance = radius * (1f + mChart.getHoleRadius() / 100f) / 2f;
        for (int i = 0; i < mChart.getDrawAngles().length; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            MPPointF point = sliceCenter(i, distance);
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, 0, entry, point.x, point.y);
            }
            if (mChart.isDrawEntryLabelsEnabled() && entry.getLabel() != null) {
                mValuePaint.setColor(Color.WHITE);
                mValuePaint.setTextSize(set.getValueTextSize());
                canvas.drawText(entry.getLabel(), point.x, point.y + Utils.textHeight(mValuePaint), mValuePaint);
            }
        }
    }

    /**
     * Draws each highlighted slice again, reaching out by the selection shift.
     */
    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        PieDataSet set = dataSet();
        for (Highlight highlight : highlights) {
            int index = (int) highlight.getX();
            if (set == null || index < 0 || index >= mChart.getDrawAngles().length || !set.isHighlightEnabled()) {
                continue;
            }
            float radius = radius(set);
            MPPointF point = sliceCenter(index, radius);
            highlight.setDraw(point.x, point.y);
            mHighlightPaint.setColor(set.getColor(index));
            drawSlice(canvas, set, index, radius + set.getSelectionShift(), mHighlightPaint);
        }
    }
}
