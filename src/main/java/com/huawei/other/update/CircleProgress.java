/*
 * Paints four layers: a filled disc, a full ring in the track colour, a progress-coloured arc
 * running clockwise from the top, and the percentage as centred text. The colour and size setters
 * only store their values. Their changes show at the next redraw, such as the one setValue
 * triggers. Every draw reuses the same Paint and RectF.
 */
package com.huawei.other.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The update screen's round download progress: a ring of the progress colour over the track
 * colour on a filled circle, with the percentage in its middle. The setters chain.
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF ring = new RectF();

    private int textColor;

    private int circleBackground;

    private int trackColor;

    private int progressColor;

    private int ringWidth;

    /**
     * This is the share of half the shorter side used as the radius, so 1 makes the circle fill
     * that side.
     */
    private float paddingScale = 1f;

    /**
     * The percentage shown, where any value above 100 is drawn and labelled as 100.
     */
    private int value;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgress setTextColor(int color) {
        textColor = color;
        return this;
    }

    public CircleProgress setCircleBackgroud(int color) {
        circleBackground = color;
        return this;
    }

    public CircleProgress setPreProgress(int color) {
        trackColor = color;
        return this;
    }

    public CircleProgress setProgress(int color) {
        progressColor = color;
        return this;
    }

    public CircleProgress setProdressWidth(int width) {
        ringWidth = width;
        return this;
    }

    public CircleProgress setPaddingscale(float scale) {
        paddingScale = scale;
        return this;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 200x300 view with paddingScale 0.8 gives a radius of 80 around the point (100, 150).
        float radius = Math.min(getWidth(), getHeight()) / 2f * paddingScale;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleBackground);
        canvas.drawCircle(cx, cy, radius, paint);
        // The stroke is capped at half the radius, so radius 80 with ringWidth 60 gives a stroke
        // of 40.
        float stroke = Math.min(ringWidth, radius / 2);
        // Insetting the oval by half the stroke keeps the ring inside the disc: with radius 80 and
        // stroke 40, the oval has radius 60 and the ring spans from 40 to 80.
        ring.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(trackColor);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(progressColor);
        // The arc starts at -90 degrees, which is the top, so a value of 25 sweeps 90 degrees.
        canvas.drawArc(ring, -90, 360f * Math.min(value, 100) / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // Text size and baseline offset both scale with the radius: for radius 80 the text is
        // about 26.7 px tall and its baseline sits about 8.9 px below the centre.
        paint.setTextSize(radius / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Math.min(value, 100) + "%", cx, cy + radius / 9, paint);
    }
}
