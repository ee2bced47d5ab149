/*
 * Declares geometry operations for touch handling on a matrix-transformed bitmap: hit tests,
 * drawing, mapping touch events and points through a center array, and two-pointer spacing and
 * midpoint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

public interface ImageGestureHandler {
    boolean isInside(float x, float y, Matrix matrix, Bitmap bitmap);

    boolean isOutside(float dimension, Matrix matrix, Bitmap bitmap);

    void drawTransformed(Canvas canvas, Bitmap bitmap, Bitmap cacheBitmap);

    Point mapToPoint(PointF point, float[] mCenter);

    PointF mapToPointF(float[] mCenter, MotionEvent event);

    float getSpacing(MotionEvent event);

    PointF getMidPoint(MotionEvent event);
}
