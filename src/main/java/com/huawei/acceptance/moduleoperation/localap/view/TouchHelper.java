package com.huawei.acceptance.moduleoperation.localap.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * The geometry of a floor drawing view: dragging and pinching its picture, and mapping between
 * touch (screen) points and points on the picture. Matrix values are those of Matrix.getValues.
 */
public interface TouchHelper {
    /** Moves the picture by (dx, dy); false when that would take it off the screen. */
    boolean applyDrag(float dx, float dy, Matrix matrix, Bitmap bitmap);

    /** Whether the picture may be scaled by scale from the matrix it has now. */
    boolean canZoom(float scale, Matrix matrix, Bitmap bitmap);

    /** The distance between the first two fingers. */
    float calculateDistance(MotionEvent event);

    /** The point half-way between the first two fingers. */
    PointF calculateMidPoint(MotionEvent event);

    /** Draws the floor picture as the background of the drawing. */
    void drawBitmap(Canvas canvas, Bitmap source);

    /** The point on the picture under a touch. */
    PointF mapTouchPoint(float[] matrixValues, MotionEvent event);

    /** The smallest point on the picture a dragged AP may reach. */
    PointF getMinPoint(float[] matrixValues, Bitmap bitmap);

    /** The largest point on the picture a dragged AP may reach. */
    PointF getMaxPoint(float[] matrixValues, Bitmap bitmap);

    /** The screen point of a point on the picture. */
    Point mapToView(PointF point, float[] matrixValues);
}
