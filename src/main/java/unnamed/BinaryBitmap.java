/*
 * Wraps a Binarizer and forwards size, row and rotation queries to it, caching only the full black
 * matrix after its first successful computation.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class BinaryBitmap {
    private final Binarizer binarizer;
    private BitMatrix cachedMatrix;

    public BinaryBitmap(Binarizer binarizer) {
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
    }

    public BitMatrix getBlackMatrix() throws NotFoundException {
        // Computed on the first call, and later calls return the same object; if computation
        // throws, nothing is cached and the next call tries again.
        if (cachedMatrix == null) {
            cachedMatrix = binarizer.getBlackMatrix();
        }
        return cachedMatrix;
    }

    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return binarizer.getBlackRow(y, row);
    }

    public int getWidth() {
        return binarizer.getWidth();
    }

    public int getHeight() {
        return binarizer.getHeight();
    }

    public boolean isRotateSupported() {
        return binarizer.getLuminanceSource().isRotateSupported();
    }

    public BinaryBitmap rotateCounterClockwise() {
        LuminanceSource rotated = binarizer.getLuminanceSource().rotateCounterClockwise();
        // The rotated bitmap gets a new binarizer of the same kind and its own empty matrix cache.
        return new BinaryBitmap(binarizer.createBinarizer(rotated));
    }

    @Override
    public String toString() {
        try {
            return getBlackMatrix().toString();
        } catch (NotFoundException e) {
            // toString reports a failed matrix build as an empty string.
            return "";
        }
    }
}
