/*
 * Stand-in replacing MPAndroidChart's XAxisRenderer (com.github.mikephil.charting.renderer), which
 * no registry here serves: draws the x axis of line and bar charts below or above the content.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis axis, Transformer transformer) {
        super(viewPortHandler, axis, transformer);
        mXAxis = axis;
    }

    private boolean atBottom() {
        return mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    }

    private boolean inContent(float x) {
        return x >= mViewPortHandler.contentLeft() - 1f && x <= mViewPortHandler.contentRight() + 1f;
    }

    /**
     * The height the labels take outside the content.
     */
    public float getRequiredHeight() {
        return drawsLabels() ? Utils.textHeight(labelPaint(Paint.Align.CENTER)) + Utils.convertDpToPixel(4f) : 0f;
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!drawsLabels()) {
            return;
        }
        Paint paint = labelPaint(Paint.Align.CENTER);
        float pad = Utils.convertDpToPixel(4f);
        float y = atBottom() ? mViewPortHandler.contentBottom() + pad - paint.getFontMetrics().ascent
            : mViewPortHandler.contentTop() - pad - paint.getFontMetrics().descent;
        float[] entries = mXAxis.mEntries;
        for (int i = 0; i < entries.length; i++) {
            float x = mTransformer.pixelX(entries[i]);
            if (!inContent(x)) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i);
            if (mXAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == entries.length - 1)) {
                float half = paint.measureText(label) / 2f;
                x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(x, mViewPortHandler.contentRight() - half));
            }
            canvas.drawText(label, x, y, paint);
        }
    }

    @Override
    public void renderGridLines(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        Paint paint = gridPaint();
        for (float value : mXAxis.mEntries) {
            float x = mTransformer.pixelX(value);
            if (inContent(x)) {
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), paint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        float y = atBottom() ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, axisLinePaint());
    }

    /**
     * Vertical lines; the label sits left of the line at its top or bottom.
     */
    @Override
    public void renderLimitLines(Canvas canvas) {
        for (LimitLine line : mXAxis.getLimitLines()) {
            float x = mTransformer.pixelX(line.getLimit());
            if (!inContent(x)) {
                continue;
            }
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), limitLinePaint(line));
            boolean top = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
            drawLimitLabel(canvas, line, x, top ? mViewPortHandler.contentTop() + Utils.textHeight(mLabelPaint)
                : mViewPortHandler.contentBottom() - Utils.textHeight(mLabelPaint));
        }
    }
}
