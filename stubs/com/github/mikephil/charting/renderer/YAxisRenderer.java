/*
 * Stand-in replacing MPAndroidChart's YAxisRenderer (com.github.mikephil.charting.renderer), which
 * no registry here serves: draws a y axis of line and bar charts left or right of the content.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis axis, Transformer transformer) {
        super(viewPortHandler, axis, transformer);
        mYAxis = axis;
    }

    private boolean atLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    /**
     * The width the labels take outside the content.
     */
    public float getRequiredWidth() {
        if (!drawsLabels()) {
            return 0f;
        }
        Paint paint = labelPaint(Paint.Align.LEFT);
        float width = 0f;
        for (int i = 0; i < mYAxis.mEntries.length; i++) {
            width = Math.max(width, paint.measureText(mYAxis.getFormattedLabel(i)));
        }
        return width + Utils.convertDpToPixel(6f);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!drawsLabels()) {
            return;
        }
        Paint paint = labelPaint(atLeft() ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float pad = Utils.convertDpToPixel(4f);
        float x = atLeft() ? mViewPortHandler.contentLeft() - pad : mViewPortHandler.contentRight() + pad;
        float centre = Utils.textHeight(paint) / 2f - paint.getFontMetrics().descent;
        for (int i = 0; i < mYAxis.mEntries.length; i++) {
            canvas.drawText(mYAxis.getFormattedLabel(i), x, mTransformer.pixelY(mYAxis.mEntries[i]) + centre, paint);
        }
    }

    @Override
    public void renderGridLines(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        Paint paint = gridPaint();
        for (float value : mYAxis.mEntries) {
            float y = mTransformer.pixelY(value);
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, paint);
        }
    }

    @Override
    public void renderAxisLine(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        float x = atLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), axisLinePaint());
    }

    /**
     * Horizontal lines inside the axis' range; the label sits at the right end.
     */
    @Override
    public void renderLimitLines(Canvas canvas) {
        for (LimitLine line : mYAxis.getLimitLines()) {
            float y = mTransformer.pixelY(line.getLimit());
            if (y < mViewPortHandler.contentTop() - 1f || y > mViewPortHandler.contentBottom() + 1f) {
                continue;
            }
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, limitLinePaint(line));
            drawLimitLabel(canvas, line, mViewPortHandler.contentRight() - Utils.convertDpToPixel(4f), y);
        }
    }
}
