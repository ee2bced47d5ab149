package com.huawei.acceptance.moduleinsight.canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the regions' score bars, as the chart library draws bars.
 */
public class MyBarChartRenderer extends BarChartRenderer {
    public MyBarChartRenderer(MyBarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
