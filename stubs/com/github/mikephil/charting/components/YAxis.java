/*
 * Stand-in replacing MPAndroidChart's YAxis (com.github.mikephil.charting.components), which no
 * registry here serves: a vertical axis at the left or right, with its labels outside the content.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * The axis a data set's y values are drawn against.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /**
     * Labels are always drawn outside the content.
     */
    public void setPosition(YAxisLabelPosition position) {
    }

    /**
     * True fixes the minimum at 0; false lets the data decide it again.
     */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    /**
     * No separate zero line is drawn; the grid lines mark the values.
     */
    public void setDrawZeroLine(boolean enabled) {
    }

    /**
     * Leaves a tenth of the data's range free below and above it.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float space = Math.abs(dataMax - dataMin) / 10f;
        mSpaceMin = space;
        mSpaceMax = space;
        super.calculate(dataMin, dataMax);
    }
}
