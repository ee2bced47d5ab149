/*
 * Samples a grid out of a binary image through a perspective transform. The point-based overload
 * builds the transform from two quadrilaterals and delegates to the transform overload. That
 * overload maps the center of every grid cell into image space one row at a time and sets each
 * cell whose mapped pixel is set in the new BitMatrix. Points just outside the image go through
 * checkAndNudgePoints, and any still outside raise NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class GridSampler extends GridSamplerBase {
    @Override
    public BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY,
                             float p1ToX, float p1ToY,
                             float p2ToX, float p2ToY,
                             float p3ToX, float p3ToY,
                             float p4ToX, float p4ToY,
                             float p1FromX, float p1FromY,
                             float p2FromX, float p2FromY,
                             float p3FromX, float p3FromY,
                             float p4FromX, float p4FromY) throws NotFoundException {
        PerspectiveTransform transform = PerspectiveTransform.quadToQuad(
                p1ToX, p1ToY, p2ToX, p2ToY, p3ToX, p3ToY, p4ToX, p4ToY, p1FromX, p1FromY,
                p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY);

        return sampleGrid(image, dimensionX, dimensionY, transform);
    }

    @Override
    public BitMatrix sampleGrid(BitMatrix image,
                             int dimensionX,
                             int dimensionY,
                             PerspectiveTransform transform) throws NotFoundException {
        // Zero or negative dimensions are reported as not found instead of yielding an empty
        // matrix.
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
        // One row held as interleaved x,y pairs, hence 2 * dimensionX floats; it is refilled for
        // every row because transformPoints leaves image coordinates in it.
        float[] points = new float[2 * dimensionX];
        for (int y = 0; y < dimensionY; y++) {
            int max = points.length;
            float iValue = (float) y + 0.5f;
            for (int x = 0; x < max; x += 2) {
                // The 0.5 offsets aim at cell centers: for row y = 2 and array index x = 6, the
                // point is (3.5, 2.5) before transformation.
                points[x] = (float) (x / 2) + 0.5f;
                points[x + 1] = iValue;
            }
            transform.transformPoints(points);
            GridSamplerBase.checkAndNudgePoints(image, points);
            try {
                for (int x = 0; x < max; x += 2) {
                    // The casts truncate, so a transformed coordinate of 12.9 reads pixel 12.
                    if (image.get((int) points[x], (int) points[x + 1])) {
                        // Black(-ish) pixel
                        bits.set(x / 2, y);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                // A transformed point fell outside the image
                throw NotFoundException.getNotFoundInstance();
            }
        }
        return bits;
    }
}
