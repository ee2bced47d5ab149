/*
 * Paints the progress arc and its end dot. setSize fixes the arc's box and setValue the sweep in
 * degrees, and draw needs both to have been called first.
 */
package com.huawei.acceptance.modulewifitool.moduleu.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import unnamed.DensityUtil;

/**
 * The dial's progress: the outer arc swept from the dial's start (135 degrees) by the value, with
 * a dot at its end.
 */
class ArcRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int padding;

    private final int dot;

    private final RectF bounds = new RectF();

    private float sweep;

    ArcRenderer(Context context, int color, int padding) {
        this.padding = padding;
        dot = DensityUtil.dipToPx(4, context);
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtil.dipToPx(3, context));
    }

    /**
     * Height comes first. The box is the largest centered square, shrunk by padding on every side:
     * w 300, h 200 and padding 10 give left 60, top 10, right 240, bottom 190.
     */
    void setSize(int h, int w) {
        float side = Math.min(w, h);
        float left = (w - side) / 2f + padding;
        float top = (h - side) / 2f + padding;
        bounds.set(left, top, left + side - 2 * padding, top + side - 2 * padding);
    }

    void setValue(float value) {
        sweep = value;
    }

    /**
     * One Paint serves both shapes, so its style is set to stroke before the arc and to fill
     * before the dot.
     */
    void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(bounds, 135, sweep, false, paint);
        // Canvas angles run clockwise from the positive x axis, so the dot lands on the arc's end:
        // a sweep of 90 gives 225 degrees, up and to the left of the center.
        double end = Math.toRadians(135 + sweep);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(bounds.centerX() + (float) (bounds.width() / 2 * Math.cos(end)),
            bounds.centerY() + (float) (bounds.height() / 2 * Math.sin(end)), dot, paint);
    }
}
