/*
 * Stand-in replacing MPAndroidChart's LineChartRenderer (com.github.mikephil.charting.renderer),
 * which no registry here serves: draws each line data set as a straight or curved path in its
 * colour, with its fill, point circles, highlight cross and value labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {
    protected final LineChart mChart;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /**
     * Pixel x and y of the entries drawn so far by the animation, in pairs.
     */
    private float[] points(LineDataSet set) {
        Transformer transformer = mChart.getTransformer(set.getAxisDependency());
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            points[2 * i] = transformer.pixelX(entry.getX());
            points[2 * i + 1] = transformer.pixelY(entry.getY() * mAnimator.getPhaseY());
        }
        return points;
    }

    @Override
    public void drawData(Canvas canvas) {
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            drawDataSet(canvas, (LineDataSet) set);
        }
    }

    protected void drawDataSet(Canvas canvas, LineDataSet set) {
        float[] p = points(set);
        int count = p.length / 2;
        if (count == 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 1; i < count; i++) {
            float x = p[2 * i];
            float y = p[2 * i + 1];
            float prevX = p[2 * i - 2];
            float prevY = p[2 * i - 1];
            // STEPPED falls through to straight segments; MPAndroidChart draws it as steps.
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float middle = (prevX + x) / 2f;
                path.cubicTo(middle, prevY, middle, y, x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Each control point follows the direction between the point's neighbours.
                float k = set.getCubicIntensity();
                int before = Math.max(i - 2, 0);
                int after = Math.min(i + 1, count - 1);
                path.cubicTo(prevX + (x - p[2 * before]) * k, prevY + (y - p[2 * before + 1]) * k,
                    x - (p[2 * after] - prevX) * k, y - (p[2 * after + 1] - prevY) * k, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill closes down to the content's bottom edge, while MPAndroidChart closes it at
            // the y its fill formatter gives, 0 when the data crosses zero.
            fill.lineTo(p[2 * count - 2], mViewPortHandler.contentBottom());
            fill.lineTo(p[0], mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColorWithAlpha());
            canvas.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        mRenderPaint.setColor(set.getColor());
        canvas.drawPath(path, mRenderPaint);
        // Circles are drawn right after each set's line, so a later set's line can cover them;
        // MPAndroidChart draws all circles in drawExtras.
        if (set.isDrawCirclesEnabled()) {
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                mRenderPaint.setColor(set.getCircleColor());
                canvas.drawCircle(p[2 * i], p[2 * i + 1], radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white at half the radius, unlike MPAndroidChart, which
                    // uses the set's hole colour and hole radius.
                    mRenderPaint.setColor(Color.WHITE);
                    canvas.drawCircle(p[2 * i], p[2 * i + 1], radius / 2f, mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        LineData data = mChart.getLineData();
        if (data.getEntryCount() >= mChart.getMaxVisibleCount()) {
            return;
        }
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = (LineDataSet) sets.get(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            float[] p = points(set);
            float lift = Utils.convertDpToPixel(set.isDrawCirclesEnabled() ? set.getCircleRadius() + 4f : 4f);
            for (int j = 0; j < p.length / 2; j++) {
                drawValue(canvas, set, i, set.getEntryForIndex(j), p[2 * j], p[2 * j + 1] - lift);
            }
        }
    }

    @Override
    public void drawExtras(Canvas canvas) {
    }

    /**
     * A vertical and a horizontal line through each highlighted entry.
     */
    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        for (Highlight highlight : highlights) {
            ILineDataSet set = mChart.getLineData().getDataSetByIndex(highlight.getDataSetIndex());
            Entry entry = mChart.getLineData().getEntryForHighlight(highlight);
            if (entry == null || !set.isHighlightEnabled()) {
                continue;
            }
            Transformer transformer = mChart.getTransformer(set.getAxisDependency());
            float x = transformer.pixelX(entry.getX());
            float y = transformer.pixelY(entry.getY() * mAnimator.getPhaseY());
            highlight.setDraw(x, y);
            mHighlightPaint.setColor(((LineDataSet) set).getHighLightColor());
            // Both lines are always drawn, 1dp wide, ignoring the highlight line width and
            // indicator switches that MPAndroidChart's sets carry.
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }
}
