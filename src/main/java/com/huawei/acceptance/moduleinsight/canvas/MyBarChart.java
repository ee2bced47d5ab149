/*
 * Bar chart that keeps the library's own setup but replaces its data renderer with
 * MyBarChartRenderer, so bars are drawn through that class.
 */
package com.huawei.acceptance.moduleinsight.canvas;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

public class MyBarChart extends BarChart {
    public MyBarChart(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // Assigned after super.init(), so it overwrites the renderer the base class created there.
        mRenderer = new MyBarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
