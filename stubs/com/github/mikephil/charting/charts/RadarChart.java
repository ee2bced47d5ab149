/*
 * Stand-in replacing MPAndroidChart's RadarChart (com.github.mikephil.charting.charts), which no
 * registry here serves: one spoke per entry index over a web, each data set drawn as a polygon in
 * its colour; the x axis labels the spokes, the y axis the rings.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.renderer.YAxisRendererRadarChart;

public class RadarChart extends PieRadarChartBase<RadarData> {
    protected YAxis mYAxis;
    protected XAxisRendererRadarChart mXAxisRenderer;
    protected YAxisRendererRadarChart mYAxisRenderer;
    private boolean mDrawWeb = true;
    private int mSpokeCount;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mRenderer = new RadarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new XAxisRendererRadarChart(mViewPortHandler, mXAxis, this);
        mYAxisRenderer = new YAxisRendererRadarChart(mViewPortHandler, mYAxis, this);
    }

    @Override
    protected void calcMinMax() {
        mSpokeCount = 0;
        for (RadarDataSet set : mData.getDataSets()) {
            mSpokeCount = Math.max(mSpokeCount, set.getEntryCount());
        }
        mXAxis.calculate(0f, Math.max(0, mSpokeCount - 1));
        mYAxis.calculate(mData.getYMin(), mData.getYMax());
        mYAxisRenderer.computeAxis(mYAxis.mAxisMinimum, mYAxis.mAxisMaximum, false);
    }

    @Override
    protected void drawBehindData(Canvas canvas) {
        if (mXAxis.isEnabled()) {
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        }
        mXAxisRenderer.renderAxisLabels(canvas);
        mRenderer.drawExtras(canvas);
    }

    @Override
    protected void drawAboveData(Canvas canvas) {
        mYAxisRenderer.renderLimitLines(canvas);
        mYAxisRenderer.renderAxisLabels(canvas);
    }

    /**
     * The spoke nearest to the point's angle, on the set whose value there is nearest to it.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mSpokeCount == 0 || distanceToCenter(x, y) > getRadius()) {
            return null;
        }
        int index = Math.round(getAngleForPoint(x, y) / getSliceAngle()) % mSpokeCount;
        float distance = distanceToCenter(x, y);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            RadarDataSet set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || index >= set.getEntryCount()) {
                continue;
            }
            float value = set.getEntryForIndex(index).getY();
            float gap = Math.abs((value - mYAxis.mAxisMinimum) * getFactor() - distance);
            if (gap < bestDistance) {
                best = new Highlight(index, value, i);
                bestDistance = gap;
            }
        }
        return best;
    }

    /**
     * Leaves room outside the web for the spoke labels.
     */
    @Override
    public float getRadius() {
        // In this stub, three label text sizes are taken off the content's half-size, so the web
        // shrinks to leave room for the spoke labels. MPAndroidChart's RadarChart returns the full
        // half of the smaller content side and makes room for labels through its offsets instead.
        float labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() * 3f : 0f;
        return Math.max(0f, super.getRadius() - labels);
    }

    /**
     * Pixels per y unit from the centre outwards.
     */
    public float getFactor() {
        return getRadius() / mYAxis.mAxisRange;
    }

    public float getSliceAngle() {
        // With no spokes this stub gives 360, because the count is held at 1 or more.
        // MPAndroidChart divides by the entry count of the largest data set.
        return 360f / Math.max(1, mSpokeCount);
    }

    public int getSpokeCount() {
        return mSpokeCount;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setDrawWeb(boolean enabled) {
        mDrawWeb = enabled;
    }

    public boolean isDrawWebEnabled() {
        return mDrawWeb;
    }
}
