/*
 * Stand-in replacing MPAndroidChart's PieRadarChartBase (com.github.mikephil.charting.charts), which
 * no registry here serves: the base of round charts, drawn around the centre of the content from the
 * top clockwise; a tap selects by its angle.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MPPointF getCenter() {
        return new MPPointF(mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY());
    }

    /**
     * The radius of the largest circle inside the content.
     */
    public float getRadius() {
        return Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f;
    }

    /**
     * The angle of a point from the top of the centre, clockwise in degrees (0 to 360).
     */
    protected float getAngleForPoint(float x, float y) {
        MPPointF center = getCenter();
        double angle = Math.toDegrees(Math.atan2(y - center.y, x - center.x)) + 90d;
        return (float) ((angle + 360d) % 360d);
    }

    protected float distanceToCenter(float x, float y) {
        MPPointF center = getCenter();
        return (float) Math.hypot(x - center.x, y - center.y);
    }

    /**
     * The chart is not turned by touch.
     */
    public void setRotationEnabled(boolean enabled) {
    }
}
