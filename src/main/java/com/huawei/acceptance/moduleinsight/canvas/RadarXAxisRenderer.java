package com.huawei.acceptance.moduleinsight.canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the metric names around the radar, as the chart library labels a radar.
 */
public class RadarXAxisRenderer extends XAxisRendererRadarChart {
    public RadarXAxisRenderer(ViewPortHandler viewPortHandler, XAxis axis, RadarChart chart) {
        super(viewPortHandler, axis, chart);
    }
}
