/*
 * Implements TouchHelper on a Matrix that holds the picture's scale and translation. Drags are
 * tried on a copy and kept only if part of the scaled bitmap still meets the screen. Zooms are
 * allowed while the resulting X scale stays in range. Touch points are mapped between screen and
 * picture by undoing or applying that scale and offset. Screen size comes from display metrics
 * read once in the constructor.
 */
package com.huawei.acceptance.moduleoperation.localap.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.huawei.acceptance.moduleoperation.localap.view.TouchHelper;

/**
 * The floor views' geometry: the picture may be dragged while some of it stays on the screen, and
 * scaled between a fifth and five times its size.
 */
public class DefaultTouchHelper implements TouchHelper {
    private static final float MIN_SCALE = 0.2F;

    private static final float MAX_SCALE = 5F;

    private final DisplayMetrics metrics;

    public DefaultTouchHelper(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public boolean applyDrag(float dx, float dy, Matrix matrix, Bitmap bitmap) {
        // Working on a copy leaves the caller's matrix untouched when the move is refused.
        Matrix moved = new Matrix(matrix);
        moved.postTranslate(dx, dy);
        float[] values = new float[9];
        moved.getValues(values);
        // Without a bitmap the picture counts as zero-sized, so only its origin must stay within
        // the screen.
        float width = bitmap == null ? 0 : bitmap.getWidth() * values[Matrix.MSCALE_X];
        float height = bitmap == null ? 0 : bitmap.getHeight() * values[Matrix.MSCALE_Y];
        float left = values[Matrix.MTRANS_X];
        float top = values[Matrix.MTRANS_Y];
        // some of the picture stays on the screen
        if (left + width < 0 || top + height < 0 || left > metrics.widthPixels || top > metrics.heightPixels) {
            // A picture 1000 pixels wide at scale 0.5, with its left edge dragged to -600, ends at
            // -100 and is off the left side, so the drag is refused.
            return false;
        }
        matrix.set(moved);
        return true;
    }

    @Override
    public boolean canZoom(float scale, Matrix matrix, Bitmap bitmap) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the X scale is checked: at scale 2, a pinch factor of 3 gives 6 and is refused.
        float next = values[Matrix.MSCALE_X] * scale;
        return next >= MIN_SCALE && next <= MAX_SCALE;
    }

    @Override
    public float calculateDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            // With fewer than two pointers there is no pinch, so the distance is 0.
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public PointF calculateMidPoint(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return new PointF(event.getX(), event.getY());
        }
        return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap source) {
        canvas.drawColor(Color.WHITE);
        if (source != null) {
            canvas.drawBitmap(source, 0, 0, null);
        }
    }

    @Override
    public PointF mapTouchPoint(float[] matrixValues, MotionEvent event) {
        // A zero scale is replaced by 1, so the division cannot yield infinity.
        float scaleX = matrixValues[Matrix.MSCALE_X] == 0 ? 1 : matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y] == 0 ? 1 : matrixValues[Matrix.MSCALE_Y];
        return new PointF((event.getX() - matrixValues[Matrix.MTRANS_X]) / scaleX,
            (event.getY() - matrixValues[Matrix.MTRANS_Y]) / scaleY);
    }

    @Override
    public Point mapToView(PointF point, float[] matrixValues) {
        // The inverse of mapTouchPoint: the picture point times the scale plus the offset, rounded
        // to whole pixels.
        return new Point(Math.round(point.x * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MTRANS_X]),
            Math.round(point.y * matrixValues[Matrix.MSCALE_Y] + matrixValues[Matrix.MTRANS_Y]));
    }

    @Override
    public PointF getMinPoint(float[] matrixValues, Bitmap bitmap) {
        // The lower bound is the picture's origin whatever the matrix holds.
        return new PointF(0, 0);
    }

    @Override
    public PointF getMaxPoint(float[] matrixValues, Bitmap bitmap) {
        return bitmap == null ? new PointF(0, 0) : new PointF(bitmap.getWidth(), bitmap.getHeight());
    }
}
