/*
 * Helper methods that take the floor picture's Matrix, or its nine values, together with
 * MotionEvents, and return scale checks, screen-to-picture points and two-finger geometry. The
 * context is not kept, and no state is held between calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Gesture geometry of the floor picture: drags move the matrix, zooms stay within a scale range,
 * touches map from screen to picture coordinates.
 */
public class DefaultImageGestureHandler implements ImageGestureHandler {
    private static final float MIN_SCALE = 0.2f;

    private static final float MAX_SCALE = 10f;

    public DefaultImageGestureHandler(Context context) {
    }

    @Override
    public boolean isInside(float x, float y, Matrix matrix, Bitmap bitmap) {
        matrix.postTranslate(x, y);
        return bitmap != null;
    }

    @Override
    public boolean isOutside(float dimension, Matrix matrix, Bitmap bitmap) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Checks the scale that zooming by dimension would give: a current scale of 2.0 times 6
        // gives 12, which is outside 0.2 to 10, so the result is false.
        float newScale = values[Matrix.MSCALE_X] * dimension;
        return newScale >= MIN_SCALE && newScale <= MAX_SCALE;
    }

    @Override
    public void drawTransformed(Canvas canvas, Bitmap bitmap, Bitmap cacheBitmap) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

    @Override
    public Point mapToPoint(PointF point, float[] mCenter) {
        return new Point(Math.round(point.x), Math.round(point.y));
    }

    @Override
    public PointF mapToPointF(float[] mCenter, MotionEvent event) {
        // mCenter holds Matrix values, and a zero scale falls back to 1 to avoid dividing by zero.
        // For example, a touch at x 300 with a translation of 100 and a scale of 2 maps to picture
        // x 100.
        float scaleX = mCenter[Matrix.MSCALE_X] == 0 ? 1 : mCenter[Matrix.MSCALE_X];
        float scaleY = mCenter[Matrix.MSCALE_Y] == 0 ? 1 : mCenter[Matrix.MSCALE_Y];
        return new PointF((event.getX() - mCenter[Matrix.MTRANS_X]) / scaleX,
                (event.getY() - mCenter[Matrix.MTRANS_Y]) / scaleY);
    }

    @Override
    public float getSpacing(MotionEvent event) {
        // The distance between the first two pointers; the event must carry at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public PointF getMidPoint(MotionEvent event) {
        return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
