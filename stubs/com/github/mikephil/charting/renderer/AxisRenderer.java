/*
 * Stand-in replacing MPAndroidChart's AxisRenderer (com.github.mikephil.charting.renderer), which no
 * registry here serves: chooses the values an axis labels and draws its labels, grid lines, axis
 * line and limit lines.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final AxisBase mAxis;
    protected final Transformer mTransformer;
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param transformer maps the axis' values to pixels; null for round charts
     */
    public AxisRenderer(ViewPortHandler viewPortHandler, AxisBase axis, Transformer transformer) {
        mViewPortHandler = viewPortHandler;
        mAxis = axis;
        mTransformer = transformer;
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Chooses the labelled values between min and max: exactly the label count, evenly spread, when
     * forced; otherwise round steps (1, 2 or 5 times a power of ten, at least the granularity).
     */
    public void computeAxis(float min, float max, boolean inverted) {
        // The inverted flag is ignored and min and max are used as passed; MPAndroidChart first
        // narrows them to the range visible when zoomed.
        double range = Math.abs(max - min);
        int count = mAxis.getLabelCount();
        if (range == 0d || Double.isInfinite(range) || Double.isNaN(range)) {
            mAxis.mEntries = new float[0];
        } else if (mAxis.isForceLabelsEnabled()) {
            mAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mAxis.mEntries[i] = (float) (min + range * i / (count - 1));
            }
        } else {
            double raw = range / count;
            double magnitude = Math.pow(10d, Math.floor(Math.log10(raw)));
            double fraction = raw / magnitude;
            double step = (fraction > 5d ? 10d : fraction > 2d ? 5d : fraction > 1d ? 2d : 1d) * magnitude;
            // Granularity acts as a floor on the step here even when it is not enabled on the
            // axis; MPAndroidChart applies it only when isGranularityEnabled is true.
            step = Math.max(step, mAxis.getGranularity());
            double first = Math.ceil(Math.min(min, max) / step) * step;
            int labels = Math.max(0, (int) Math.floor((Math.max(min, max) - first) / step + 1e-6) + 1);
            mAxis.mEntries = new float[labels];
            for (int i = 0; i < labels; i++) {
                mAxis.mEntries[i] = (float) (first + i * step);
            }
        }
    }

    public abstract void renderAxisLabels(Canvas canvas);

    public abstract void renderGridLines(Canvas canvas);

    public abstract void renderAxisLine(Canvas canvas);

    public abstract void renderLimitLines(Canvas canvas);

    protected boolean drawsLabels() {
        return mAxis.isEnabled() && mAxis.isDrawLabelsEnabled();
    }

    protected Paint labelPaint(Paint.Align align) {
        mLabelPaint.setColor(mAxis.getTextColor());
        mLabelPaint.setTextSize(mAxis.getTextSize());
        mLabelPaint.setTextAlign(align);
        return mLabelPaint;
    }

    protected Paint gridPaint() {
        mLinePaint.setColor(mAxis.getGridColor());
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mLinePaint.setPathEffect(mAxis.getGridDashPathEffect());
        return mLinePaint;
    }

    protected Paint axisLinePaint() {
        mLinePaint.setColor(mAxis.getGridColor());
        mLinePaint.setStrokeWidth(mAxis.getAxisLineWidth());
        mLinePaint.setPathEffect(null);
        return mLinePaint;
    }

    protected Paint limitLinePaint(LimitLine line) {
        mLinePaint.setColor(line.getLineColor());
        mLinePaint.setStrokeWidth(line.getLineWidth());
        mLinePaint.setPathEffect(line.getDashPathEffect());
        return mLinePaint;
    }

    /**
     * Draws a limit line's label, right-aligned at x, above (RIGHT_TOP) or below the line at y.
     */
    protected void drawLimitLabel(Canvas canvas, LimitLine line, float x, float y) {
        if (line.getLabel() == null || line.getLabel().isEmpty()) {
            return;
        }
        mLabelPaint.setColor(line.getTextColor());
        mLabelPaint.setTextSize(line.getTextSize());
        // Positions other than RIGHT_TOP all go below the line, right-aligned, whereas
        // MPAndroidChart places LEFT_TOP above and both LEFT positions on the left.
        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        float pad = Utils.convertDpToPixel(3f) + line.getLineWidth();
        float baseline = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
            ? y - pad : y + pad + Utils.textHeight(mLabelPaint) - mLabelPaint.getFontMetrics().descent;
        canvas.drawText(line.getLabel(), x, baseline, mLabelPaint);
    }
}
