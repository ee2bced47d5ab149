/*
 * Paints the needle around the view's center. setSize stores the center and radius, and setValue
 * stores the sweep in degrees; draw uses all of them, so setSize has to run before the first draw.
 */
package com.huawei.acceptance.modulewifitool.moduleu.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import unnamed.DensityUtil;

/**
 * The dial's needle: a line from just outside the hub to inside the tick ring, turned by the value
 * (degrees swept from the dial's start at 135 degrees).
 */
class ScaleRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int padding;

    private final int inset;

    private float sweep;

    private float centerX;

    private float centerY;

    private float radius;

    ScaleRenderer(Context context, int color, int padding) {
        this.padding = padding;
        inset = DensityUtil.dipToPx(58, context);
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtil.dipToPx(3, context));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Height comes first. The radius is half the shorter side, measured from the middle of the
     * view.
     */
    void setSize(int h, int w) {
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.min(w, h) / 2f;
    }

    void setValue(float value) {
        sweep = value;
    }

    void draw(Canvas canvas) {
        double angle = Math.toRadians(135 + sweep);
        // The tip stops padding plus the 58dp inset short of the radius, and never goes below
        // zero. The base is an eighth of the radius but never beyond the tip: radius 150, padding
        // 10 and an inset of 116 px give tip 24 and base 18.75.
        float tip = Math.max(radius - padding - inset, 0);
        float base = Math.min(tip, radius / 8f);
        canvas.drawLine(centerX + (float) (base * Math.cos(angle)), centerY + (float) (base * Math.sin(angle)),
            centerX + (float) (tip * Math.cos(angle)), centerY + (float) (tip * Math.sin(angle)), paint);
    }
}
