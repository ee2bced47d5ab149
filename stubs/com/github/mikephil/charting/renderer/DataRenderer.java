/*
 * Stand-in replacing MPAndroidChart's DataRenderer (com.github.mikephil.charting.renderer), which no
 * registry here serves: the base of the parts that draw a chart's data, highlights and value labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStrokeJoin(Paint.Join.ROUND);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void drawData(Canvas canvas);

    public abstract void drawValues(Canvas canvas);

    /**
     * Draws what belongs to the chart type besides the data (radar web, pie hole).
     */
    public abstract void drawExtras(Canvas canvas);

    /**
     * Draws the highlights and records on each where it was drawn.
     */
    public abstract void drawHighlighted(Canvas canvas, Highlight[] highlights);

    /**
     * Draws the label of an entry's value centred at x, its baseline at y, unless x lies outside
     * the content.
     */
    protected void drawValue(Canvas canvas, DataSet<?> set, int dataSetIndex, Entry entry, float x, float y) {
        if (x < mViewPortHandler.contentLeft() - 1f || x > mViewPortHandler.contentRight() + 1f) {
            return;
        }
        IValueFormatter formatter = set.getValueFormatter();
        String text = formatter == null ? Utils.formatNumber(entry.getY())
            : formatter.getFormattedValue(entry.getY(), entry, dataSetIndex, mViewPortHandler);
        if (text != null) {
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            canvas.drawText(text, x, y, mValuePaint);
        }
    }
}
