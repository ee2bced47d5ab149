/*
 * Stand-in replacing MPAndroidChart's RadarChartRenderer (com.github.mikephil.charting.renderer),
 * which no registry here serves: draws the web, each data set as a polygon in its colour (filled if
 * asked), the highlighted corners and the value labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Arrays;
import java.util.List;

public class RadarChartRenderer extends DataRenderer {
    protected final RadarChart mChart;
    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setColor(Color.rgb(200, 200, 200));
        mWebPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    /**
     * The pixel point of a value on the spoke at the index.
     */
    protected MPPointF getPoint(int index, float value, float phase) {
        MPPointF center = mChart.getCenter();
        float distance = (value - mChart.getYAxis().mAxisMinimum) * mChart.getFactor() * phase;
        double angle = Math.toRadians(index * mChart.getSliceAngle());
        return new MPPointF(center.x + distance * (float) Math.sin(angle), center.y - distance * (float) Math.cos(angle));
    }

    /**
     * The closed polygon through the value on every spoke.
     */
    protected Path getPolygon(float[] values, float phase) {
        Path path = new Path();
        for (int i = 0; i < values.length; i++) {
            MPPointF point = getPoint(i, values[i], phase);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        path.close();
        return path;
    }

    @Override
    public void drawData(Canvas canvas) {
        for (RadarDataSet set : mChart.getData().getDataSets()) {
            float[] values = new float[set.getEntryCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = set.getEntryForIndex(i).getY();
            }
            Path polygon = getPolygon(values, mAnimator.getPhaseY());
            if (set.isDrawFilledEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColorWithAlpha());
                canvas.drawPath(polygon, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            canvas.drawPath(polygon, mRenderPaint);
        }
    }

    /**
     * The web: a spoke per entry index and a ring at every y-axis label.
     */
    @Override
    public void drawExtras(Canvas canvas) {
        int spokes = mChart.getSpokeCount();
        if (!mChart.isDrawWebEnabled() || spokes == 0) {
            return;
        }
        MPPointF center = mChart.getCenter();
        float[] ring = new float[spokes];
        for (int i = 0; i < spokes; i++) {
            MPPointF end = getPoint(i, mChart.getYAxis().mAxisMaximum, 1f);
            canvas.drawLine(center.x, center.y, end.x, end.y, mWebPaint);
        }
        for (float value : mChart.getYAxis().mEntries) {
            Arrays.fill(ring, value);
            canvas.drawPath(getPolygon(ring, 1f), mWebPaint);
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        List<RadarDataSet> sets = mChart.getData().getDataSets();
        float lift = Utils.convertDpToPixel(5f);
        for (int i = 0; i < sets.size(); i++) {
            RadarDataSet set = sets.get(i);
            for (int j = 0; set.isDrawValuesEnabled() && j < set.getEntryCount(); j++) {
                MPPointF point = getPoint(j, set.getEntryForIndex(j).getY(), mAnimator.getPhaseY());
                drawValue(canvas, set, i, set.getEntryForIndex(j), point.x, point.y - lift);
            }
        }
    }

    /**
     * A circle round each highlighted corner.
     */
    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        for (Highlight highlight : highlights) {
            RadarDataSet set = mChart.getData().getDataSetByIndex(highlight.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled() || mChart.getData().getEntryForHighlight(highlight) == null) {
                continue;
            }
            int index = (int) highlight.getX();
            MPPointF point = getPoint(index, set.getEntryForIndex(index).getY(), mAnimator.getPhaseY());
            highlight.setDraw(point.x, point.y);
            mHighlightPaint.setColor(set.getHighLightColor());
            canvas.drawCircle(point.x, point.y, Utils.convertDpToPixel(4f), mHighlightPaint);
        }
    }
}
