/*
 * Turns touch events into transformed copies of a list of matrices: one finger drags, two fingers
 * scale and optionally rotate around their midpoint. All gesture state is static, so only one
 * gesture is tracked at a time across every caller. Down events snapshot the caller's matrices,
 * and each move applies the total change since that snapshot to fresh copies, so moves do not
 * accumulate.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TouchMatrixCalculator {
    /**
     * 0 idle, 1 drag, 2 two-finger scale and rotate; set by transformMatrices and read by
     * applyTransform.
     */
    private static int mode = 0;
    private static float startX, startY;
    private static float startDistance = 1f;
    private static float startAngle;
    private static final PointF midPoint = new PointF();
    /**
     * The returned list is this shared instance and is cleared on the next call, so callers must
     * use its contents before passing in another event.
     */
    private static final List<Matrix> resultMatrices = new ArrayList<>();
    private static final List<Matrix> originMatrices = new ArrayList<>();

    public static List<Matrix> transformMatrices(MotionEvent event,
            List<Matrix> matrices,
            boolean rotationEnabled) {
        resultMatrices.clear(); // 每次调用前先清空

        // Masking strips the pointer index bits so secondary-finger down and up events are
        // recognised.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                startX = event.getX();
                startY = event.getY();
                copyMatrices(matrices);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                startDistance = calculateSpacing(event);
                startAngle = calculateAngle(event);
                copyMatrices(matrices);
                updateMidPoint(event);
                break;

            case MotionEvent.ACTION_MOVE:
                applyTransform(event, rotationEnabled);
                break;

            // Either up event ends the gesture; later moves return an empty list until a new down
            // event.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;
        }
        // Events other than a move in drag or scale mode return an empty list.
        return resultMatrices;
    }

    private static synchronized void applyTransform(MotionEvent event,
            boolean rotationEnabled) {
        for (Matrix origin : originMatrices) {
            Matrix matrix = new Matrix();
            if (mode == 2) { // scale/rotate mode
                matrix.set(origin);
                float angle = calculateAngle(event) - startAngle;
                // Example: fingers 100 px apart at pointer-down and 150 px apart now give scale
                // 1.5 around the stored midpoint.
                float scale = calculateSpacing(event) / startDistance;
                PointF mid = midPoint;
                matrix.postScale(scale, scale, mid.x, mid.y);
                if (rotationEnabled) {
                    matrix.postRotate(angle, mid.x, mid.y);
                }
                resultMatrices.add(matrix);
            } else if (mode == 1) { // drag mode
                matrix.set(origin);
                matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                resultMatrices.add(matrix);
            }
        }
    }

    /**
     * The midpoint is set only at pointer-down and not during moves, so scaling and rotation pivot
     * around where the two fingers were when the second went down.
     */
    private static void updateMidPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        midPoint.set(x / 2, y / 2);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees; applyTransform rotates by the
     * change since pointer-down.
     */
    private static float calculateAngle(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private static synchronized void copyMatrices(List<Matrix> source) {
        originMatrices.clear();
        for (Matrix m : source) {
            Matrix copy = new Matrix();
            copy.set(m);
            originMatrices.add(copy);
        }
    }

    private static float calculateSpacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
