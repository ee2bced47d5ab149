/*
 * Stand-in replacing MPAndroidChart's LineRadarDataSet (com.github.mikephil.charting.data), which no
 * registry here serves: the line width and area fill shared by line and radar data sets.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {
    private float mLineWidth = 2.5f;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;

    public LineRadarDataSet(List<T> values, String label) {
        super(values, label);
    }

    /**
     * @param width in dp
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    /**
     * @param alpha 0 to 255, applied to the fill colour
     */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    /**
     * The fill colour with the fill alpha.
     */
    public int getFillColorWithAlpha() {
        return Color.argb(mFillAlpha, Color.red(mFillColor), Color.green(mFillColor), Color.blue(mFillColor));
    }
}
