/*
 * Stand-in replacing MPAndroidChart's BarLineChartBase (com.github.mikephil.charting.charts), which
 * no registry here serves: the base of line and bar charts, with a left and a right y axis, grid,
 * limit lines, a visible x window that can be dragged and pinched, and tap selection by x.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;

    private Paint mGridBackgroundPaint;
    private boolean mDrawGridBackground;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private int mMaxVisibleCount = 100;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mScaleX = 1f;
    private float mViewXMin;
    private ScaleGestureDetector mScaleDetector;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled) {
                    return false;
                }
                float focus = mLeftAxisTransformer.valueX(detector.getFocusX());
                float oldRange = visibleXRange();
                mScaleX = Math.max(1f, mScaleX * detector.getScaleFactor());
                // Keeps the value under the fingers in place.
                mViewXMin = focus - (focus - mViewXMin) * visibleXRange() / oldRange;
                invalidate();
                return true;
            }
        });
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin() - xPadding(), mData.getXMax() + xPadding());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
    }

    /**
     * Room on each side of the data's x range (half a bar for bar charts).
     */
    protected float xPadding() {
        return 0f;
    }

    @Override
    protected void calculateOffsets() {
        float xLabels = mXAxisRenderer.getRequiredHeight();
        float left = mAxisRendererLeft.getRequiredWidth();
        float right = mAxisRendererRight.getRequiredWidth();
        // Room for the upper half of a y label drawn at the top of the content.
        float yLabelHalf = left + right > 0f ? Math.max(mAxisLeft.getTextSize(), mAxisRight.getTextSize()) / 2f : 0f;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        setOffsets(left, bottom ? yLabelHalf : Math.max(xLabels, yLabelHalf), right, bottom ? xLabels : yLabelHalf);
    }

    private float visibleXRange() {
        return Math.min(mXAxis.mAxisRange, mVisibleXRangeMaximum) / mScaleX;
    }

    /**
     * Fits the transformers to the visible window and the axes' ranges, and labels the x axis.
     */
    private void prepareWindow() {
        float range = visibleXRange();
        mViewXMin = Math.max(mXAxis.mAxisMinimum, Math.min(mViewXMin, mXAxis.mAxisMaximum - range));
        mLeftAxisTransformer.prepare(mViewXMin, range, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange);
        mRightAxisTransformer.prepare(mViewXMin, range, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange);
        mXAxisRenderer.computeAxis(mViewXMin, mViewXMin + range, false);
    }

    @Override
    protected void drawBehindData(Canvas canvas) {
        prepareWindow();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
    }

    @Override
    protected void drawAboveData(Canvas canvas) {
        canvas.restore();
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderLimitLines(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
    }

    /**
     * The entry nearest to the touch: nearest in x, then among the sets nearest in y.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float xValue = mLeftAxisTransformer.valueX(x);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            for (int j = 0; set.isHighlightEnabled() && j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float dx = Math.abs(entry.getX() - xValue);
                float dy = Math.abs(getTransformer(set.getAxisDependency()).pixelY(entry.getY()) - y);
                if (dx < bestDx || dx == bestDx && dy < bestDy) {
                    best = new Highlight(entry.getX(), entry.getY(), i);
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (acceptsTouch() && event.getPointerCount() > 1) {
            return mScaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean onDrag(MotionEvent event, float distanceX) {
        if (mHighlightPerDragEnabled && visibleXRange() >= mXAxis.mAxisRange) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
            return true;
        }
        if (!mDragEnabled) {
            return false;
        }
        mViewXMin += distanceX / mViewPortHandler.contentWidth() * visibleXRange();
        invalidate();
        return true;
    }

    public Transformer getTransformer(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Shows at most this x range at once; the rest is reached by dragging.
     */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMaximum = range;
        invalidate();
    }

    /**
     * Scrolls the visible window so that it starts at the x value.
     */
    public void moveViewToX(float xValue) {
        mViewXMin = xValue;
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * Pinch zoom along x and y; only zooming along x is offered.
     */
    public void setScaleEnabled(boolean enabled) {
        setScaleXEnabled(enabled);
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /**
     * Zooming along y is not offered; the y axes always show their whole range.
     */
    public void setScaleYEnabled(boolean enabled) {
    }

    /**
     * Pinch zoom is along x only, so there is no separate pinch mode.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /**
     * Value labels are drawn only while the data has fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    /**
     * No border is drawn around the content.
     */
    public void setDrawBorders(boolean enabled) {
    }
}
