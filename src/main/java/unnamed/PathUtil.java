/*
 * Builds marker paths in canvas coordinates; the two factories return a closed path for the caller
 * to draw, while drawArrow draws at once with the given paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Marker shapes of the track and route drawings.
 */
public class PathUtil {
    public static Path createRoundRectPath(float left, float top, float right, float bottom, float radius) {
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), radius, radius, Path.Direction.CW);
        return path;
    }

    /**
     * A diamond in the box.
     */
    public static Path createRoamingPointPath(float left, float top, float right, float bottom) {
        Path path = new Path();
        // Vertices sit at the midpoints of the box's edges, clockwise from the top: box
        // (0,0)-(10,20) gives (5,0), (10,10), (5,20), (0,10).
        path.moveTo((left + right) / 2, top);
        path.lineTo(right, (top + bottom) / 2);
        path.lineTo((left + right) / 2, bottom);
        path.lineTo(left, (top + bottom) / 2);
        path.close();
        return path;
    }

    /**
     * A small triangle pointing left, its tip at (x, y).
     */
    public static void drawArrow(Canvas canvas, float x, float y, float size, Paint paint) {
        Path path = new Path();
        path.moveTo(x, y);
        // The base lies half a size right of the tip and spans a third above and below it: size 12
        // at (0,0) gives (6,-4) and (6,4).
        path.lineTo(x + size / 2, y - size / 3);
        path.lineTo(x + size / 2, y + size / 3);
        path.close();
        canvas.drawPath(path, paint);
    }
}
