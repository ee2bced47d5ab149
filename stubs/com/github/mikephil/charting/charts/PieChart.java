/*
 * Stand-in replacing MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no
 * registry here serves: the entries of the data set as slices in their colours around a hole with
 * an optional centre text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends PieRadarChartBase<PieData> {
    private float[] mDrawAngles = new float[0];
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private String mCenterText = "";
    private boolean mDrawCenterText = true;
    private boolean mDrawEntryLabels = true;
    private Paint mCenterTextPaint;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Each slice's angle: its share of the sum of the absolute values, times 360.
     */
    @Override
    protected void calcMinMax() {
        PieDataSet set = mData.getDataSetByIndex(0);
        int count = set == null ? 0 : set.getEntryCount();
        float total = 0f;
        for (int i = 0; i < count; i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        mDrawAngles = new float[count];
        for (int i = 0; i < count && total > 0f; i++) {
            mDrawAngles[i] = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
        }
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    @Override
    protected void drawAboveData(Canvas canvas) {
        mRenderer.drawExtras(canvas);
    }

    /**
     * The slice under the point, outside the hole.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float distance = distanceToCenter(x, y);
        if (distance > getRadius() || distance < getRadius() * mHoleRadiusPercent / 100f) {
            return null;
        }
        float angle = getAngleForPoint(x, y);
        for (int i = 0; i < mDrawAngles.length; i++) {
            angle -= mDrawAngles[i];
            if (angle < 0f) {
                return new Highlight(i, mData.getDataSetByIndex(0).getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    /**
     * @param percent hole radius in percent of the pie's radius
     */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    /**
     * @param percent radius of the half-transparent ring around the hole, in percent of the pie's
     *                radius; no ring when not larger than the hole
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    /**
     * @param text drawn in the hole; line breaks start new lines
     */
    public void setCenterText(String text) {
        mCenterText = text == null ? "" : text;
    }

    public String getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    /**
     * @param sizeDp in dp
     */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    public Paint getCenterTextPaint() {
        return mCenterTextPaint;
    }

    /**
     * Whether the entries' labels are drawn on their slices.
     */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    /**
     * Slices are drawn with straight ends.
     */
    public void setDrawRoundedSlices(boolean enabled) {
    }
}
