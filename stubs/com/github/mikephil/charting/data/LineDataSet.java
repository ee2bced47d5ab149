/*
 * Stand-in replacing MPAndroidChart's LineDataSet (com.github.mikephil.charting.data), which no
 * registry here serves: the entries of one line with its drawing mode and point circles.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {
    /**
     * How points are joined: straight lines, a smooth curve through the neighbours, or curves that
     * leave and reach each point horizontally.
     */
    public enum Mode {
        LINEAR, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mCircleRadius = 4f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    /**
     * @param intensity 0.05 to 1; how far the curve of CUBIC_BEZIER swings past the points
     */
    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    /**
     * @param radius in dp
     */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    /**
     * The older name of setCircleRadius.
     */
    public void setCircleSize(float radius) {
        setCircleRadius(radius);
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    /**
     * The highlight of a point is always drawn as a vertical and a horizontal line.
     */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }
}
