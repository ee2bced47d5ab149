/*
 * Draws a green square outline centred in the view, two thirds of its shorter side, plus a yellow
 * dot for each recent possible result point. Points arrive through addPossibleResultPoint,
 * possibly from another thread. For that reason the list is locked on itself both where it is
 * written and in onDraw.
 */
package com.huawei.operation.util.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame over the camera preview of a scan, with the points the decoder found in the last
 * frames (preview coordinates).
 */
public final class ViewfinderView extends View {
    private static final int MAX_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<ResultPoint> possibleResultPoints = new ArrayList<>(MAX_POINTS);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            // Only the latest MAX_POINTS points are kept, so the twenty-first addition drops the
            // oldest one.
            if (possibleResultPoints.size() > MAX_POINTS) {
                possibleResultPoints.remove(0);
            }
        }
        // postInvalidate is used so that the redraw can be requested from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 1080x1920 view, side is 720, left is 180 and top is 600.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, left + side, top + side, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // Points are drawn at their raw coordinates with a 6-pixel radius, without being
                // scaled to the view.
                canvas.drawCircle(point.getX(), point.getY(), 6, paint);
            }
        }
    }
}
