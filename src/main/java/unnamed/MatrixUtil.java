package unnamed;

import android.graphics.Matrix;

/**
 * Reads a view's picture matrix.
 */
public class MatrixUtil {
    /**
     * The rotation of the matrix in degrees (-180 to 180).
     */
    public static float getRotation(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    /**
     * The picture point under a screen point (the matrix maps picture to screen).
     */
    public static float[] mapPoints(Matrix matrix, float[] screenPoint) {
        Matrix inverse = new Matrix();
        float[] result = screenPoint.clone();
        if (matrix.invert(inverse)) {
            inverse.mapPoints(result);
        }
        return result;
    }
}
