/*
 * Stand-in replacing MPAndroidChart's BarData (com.github.mikephil.charting.data), which no
 * registry here serves: the bar series of a bar chart and the width of a bar.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    /**
     * @param width in x-axis units; 1 leaves no gap between bars one unit apart
     */
    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
