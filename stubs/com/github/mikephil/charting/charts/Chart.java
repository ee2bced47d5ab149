/*
 * Stand-in replacing MPAndroidChart's Chart (com.github.mikephil.charting.charts), which no registry
 * here serves: the base view of all charts (a ViewGroup without children). It holds the data, x axis, legend, description and
 * marker, draws them on its canvas (or the no-data text), and selects the entry a tap lands on.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    /**
     * Paint of the no-data text, for getPaint/setPaint.
     */
    public static final int PAINT_INFO = 7;

    /**
     * Paint of the description, for getPaint/setPaint.
     */
    public static final int PAINT_DESCRIPTION = 11;

    protected T mData;
    protected XAxis mXAxis;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected LegendRenderer mLegendRenderer;
    protected Highlight[] mIndicesToHighlight;

    private Legend mLegend;
    private Description mDescription;
    private IMarker mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    private Paint mInfoPaint;
    private Paint mDescPaint;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private final float[] mExtraOffsets = new float[4];
    private GestureDetector mGestureDetector;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the parts; subclasses add their axes and renderers after calling this.
     */
    protected void init() {
        setWillNotDraw(false);
        mViewPortHandler = new ViewPortHandler();
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mXAxis = new XAxis();
        mLegend = new Legend();
        mLegendRenderer = new LegendRenderer(mViewPortHandler, mLegend);
        mDescription = new Description();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.GRAY);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                onTap(event.getX(), event.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
                boolean used = onDrag(event, distanceX);
                if (used && getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return used;
            }
        });
    }

    /**
     * Sets the data (null clears the chart), drops any highlight and redraws.
     */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * Removes the data; the no-data text shows.
     */
    public void clear() {
        setData(null);
    }

    /**
     * Recomputes the data's ranges, the legend and the layout after the data changed; call
     * invalidate to redraw.
     */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
            if (mData.getEntryCount() > 0) {
                calcMinMax();
            }
        }
        mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    /**
     * Fits the axes to the data; called when the data has entries.
     */
    protected abstract void calcMinMax();

    /**
     * Places the content area; subclasses add room for their labels through setOffsets.
     */
    protected void calculateOffsets() {
        setOffsets(0f, 0f, 0f, 0f);
    }

    /**
     * Restrains the content to the given room plus the extra offsets, the legend and a small
     * padding.
     */
    protected void setOffsets(float left, float top, float right, float bottom) {
        float pad = Utils.convertDpToPixel(5f);
        mViewPortHandler.restrainViewPort(getWidth(), getHeight(),
            left + mExtraOffsets[0] + pad, top + mExtraOffsets[1] + pad,
            right + mExtraOffsets[2] + pad, bottom + mExtraOffsets[3] + pad + mLegendRenderer.getNeededHeight());
    }

    /**
     * A chart has no child views to place.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        calculateOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawBehindData(canvas);
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        drawAboveData(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /**
     * Draws what lies under the data (grid, web); nothing by default.
     */
    protected void drawBehindData(Canvas canvas) {
    }

    /**
     * Draws what lies over the data but under its value labels (axes, limit lines, pie hole).
     */
    protected void drawAboveData(Canvas canvas) {
    }

    protected void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null) {
            return;
        }
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextSize(mDescription.getTextSize());
        MPPointF position = mDescription.getPosition();
        float x = position == null ? mViewPortHandler.contentRight() - Utils.convertDpToPixel(5f) : position.x;
        float y = position == null ? mViewPortHandler.contentBottom() - Utils.convertDpToPixel(5f) : position.y;
        canvas.drawText(mDescription.getText(), x, y, mDescPaint);
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            Entry entry = mData.getEntryForHighlight(highlight);
            if (entry != null) {
                mMarker.refreshContent(entry, highlight);
                mMarker.draw(canvas, highlight.getDrawX(), highlight.getDrawY());
            }
        }
    }

    /**
     * Whether there is a highlighted entry to draw.
     */
    protected boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /**
     * Highlights the entry (null clears) and tells the selection listener if asked to.
     */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null || mData == null ? null : mData.getEntryForHighlight(highlight);
        mIndicesToHighlight = entry == null ? null : new Highlight[] {highlight};
        if (callListener && mSelectionListener != null) {
            if (entry == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /**
     * Highlights the given entries without telling the listener; null clears.
     */
    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights;
        invalidate();
    }

    /**
     * The highlight for the entry under a touch point, or null.
     */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return acceptsTouch() && mGestureDetector.onTouchEvent(event);
    }

    /**
     * Whether touch is on and there are entries to touch.
     */
    protected boolean acceptsTouch() {
        return mTouchEnabled && mData != null && mData.getEntryCount() > 0;
    }

    private void onTap(float x, float y) {
        if (!mHighlightPerTapEnabled) {
            return;
        }
        Highlight highlight = getHighlightByTouchPoint(x, y);
        // A second tap on the highlighted entry clears the highlight.
        if (highlight != null && valuesToHighlight() && highlight.equalTo(mIndicesToHighlight[0])) {
            highlight = null;
        }
        highlightValue(highlight, true);
    }

    /**
     * A finger moving over the chart; true when the chart used it.
     */
    protected boolean onDrag(MotionEvent event, float distanceX) {
        return false;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /**
     * The older name of setMarker.
     */
    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * @param description null draws no description
     */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * @param which PAINT_INFO or PAINT_DESCRIPTION
     */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? mInfoPaint : which == PAINT_DESCRIPTION ? mDescPaint : null;
    }

    /**
     * Replaces the paint of the no-data text (PAINT_INFO) or the description (PAINT_DESCRIPTION).
     */
    public void setPaint(Paint paint, int which) {
        if (which == PAINT_INFO) {
            mInfoPaint = paint;
        } else if (which == PAINT_DESCRIPTION) {
            mDescPaint = paint;
        }
    }

    /**
     * Extra room around the content, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = Utils.convertDpToPixel(left);
        mExtraOffsets[1] = Utils.convertDpToPixel(top);
        mExtraOffsets[2] = Utils.convertDpToPixel(right);
        mExtraOffsets[3] = Utils.convertDpToPixel(bottom);
        calculateOffsets();
    }

    public void setExtraLeftOffset(float left) {
        mExtraOffsets[0] = Utils.convertDpToPixel(left);
        calculateOffsets();
    }

    public void setExtraRightOffset(float right) {
        mExtraOffsets[2] = Utils.convertDpToPixel(right);
        calculateOffsets();
    }

    /**
     * Grows the data from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    /**
     * Grows the data from the bottom over the given time.
     */
    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    /**
     * Grows the data along both axes over the given times.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateX(durationMillisX);
        mAnimator.animateY(durationMillisY);
    }
}
