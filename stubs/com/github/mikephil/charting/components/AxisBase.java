/*
 * Stand-in replacing MPAndroidChart's AxisBase (com.github.mikephil.charting.components), which no
 * registry here serves: an axis' range, its labels and their formatter, grid lines, axis line and
 * limit lines.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    /**
     * The range in use, set by calculate.
     */
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;

    /**
     * The values that get a label and a grid line, set by the axis renderer.
     */
    public float[] mEntries = new float[0];

    /**
     * Room added below the smallest and above the largest data value, in axis units.
     */
    protected float mSpaceMin;
    protected float mSpaceMax;

    private boolean mCustomAxisMin;
    private boolean mCustomAxisMax;
    private IAxisValueFormatter mValueFormatter;
    private int mGridColor = Color.GRAY;
    private DashPathEffect mGridDashPathEffect;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private float mAxisLineWidth = 1f;
    private boolean mDrawLabels = true;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    /**
     * Sets the range from the data's minimum and maximum, unless fixed by setAxisMinimum or
     * setAxisMaximum. An empty range is widened by 1 on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        if (min == max) {
            min -= 1f;
            max += 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    /**
     * The older name of setAxisMinimum.
     */
    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    /**
     * The older name of setAxisMaximum.
     */
    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    /**
     * Lets the data decide the minimum again.
     */
    protected void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    /**
     * Lets the data decide the maximum again.
     */
    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * @param space axis units left free before the smallest value
     */
    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    /**
     * @param space axis units left free after the largest value
     */
    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * The label of the value at the index of mEntries.
     */
    public String getFormattedLabel(int index) {
        float value = mEntries[index];
        return mValueFormatter == null ? Utils.formatNumber(value) : mValueFormatter.getFormattedValue(value, this);
    }

    /**
     * The label of a value, through the formatter if one is set.
     */
    public String getFormattedValue(float value) {
        return mValueFormatter == null ? Utils.formatNumber(value) : mValueFormatter.getFormattedValue(value, this);
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /**
     * Dashed grid lines: dashes of the given length and gap (pixels), starting at the phase.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /**
     * @param widthDp in dp
     */
    public void setAxisLineWidth(float widthDp) {
        mAxisLineWidth = Utils.convertDpToPixel(widthDp);
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /**
     * @param count about how many labels to draw (2 to 25); the values are rounded to steps of
     *              1, 2 or 5 times a power of ten
     */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    /**
     * @param force true to draw exactly count labels, evenly from the minimum to the maximum
     */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    /**
     * @param granularity the smallest step between two labels
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeLimitLine(LimitLine line) {
        mLimitLines.remove(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /**
     * Limit lines are drawn over the data.
     */
    public boolean isDrawLimitLinesBehindDataEnabled() {
        return false;
    }
}
