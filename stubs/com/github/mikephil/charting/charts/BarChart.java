/*
 * Stand-in replacing MPAndroidChart's BarChart (com.github.mikephil.charting.charts), which no
 * registry here serves: each entry drawn as a bar from 0 to its value, in its data set's colour.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * True draws value labels above the bars, false inside their top.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    /**
     * No shadow is drawn behind the bars.
     */
    public void setDrawBarShadow(boolean enabled) {
    }
}
