package unnamed;

import com.google.zxing.NotFoundException;

/**
 * Computes one black point for the whole image from a 32-bucket luminance histogram.
 */
public class HistogramBinarizer extends Binarizer {

    private static final byte[] EMPTY_BYTES = new byte[0];

    private static final int LUMINANCE_BITS = 5;

    /**
     * Five bits give a shift of 3 and 32 buckets of 8 levels each. For example, luminance 200
     * falls in bucket 25.
     */
    private static final int LUMINANCE_SHIFT = 8 - LUMINANCE_BITS;

    private static final int LUMINANCE_BUCKETS = 1 << LUMINANCE_BITS;

    /**
     * Row buffer reused across calls. It is only reallocated when a wider source appears.
     */
    private byte[] luminances = EMPTY_BYTES;

    private final int[] buckets = new int[LUMINANCE_BUCKETS];

    public HistogramBinarizer(LuminanceSource source) {
        super(source);
    }

    /**
     * Returns a threshold on the 0..255 scale. Throws NotFoundException when the two peaks are too
     * close together.
     */
    private static int estimateBlackPoint(int[] buckets) throws NotFoundException {
        // Find the tallest peak in the histogram
        int numBuckets = buckets.length;
        int maxBucketCount = 0;
        int firstPeak = 0;
        int firstPeakSize = 0;
        for (int x = 0; x < numBuckets; x++) {
            if (buckets[x] > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = buckets[x];
            }
            if (buckets[x] > maxBucketCount) {
                maxBucketCount = buckets[x];
            }
        }

        // Find the second-tallest peak which is somewhat far from the tallest peak
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int x = 0; x < numBuckets; x++) {
            int distanceToBiggest = x - firstPeak;
            // Encourage more distant second peaks by multiplying by square of distance
            int score = buckets[x] * distanceToBiggest * distanceToBiggest;
            if (score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }

        // Make sure firstPeak corresponds to the black peak.
        if (firstPeak > secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }

        // If there is too little contrast in the image to pick a meaningful black point, throw rather
        // than waste time trying to decode the image, and risk false positives.
        if (secondPeak - firstPeak <= numBuckets / 16) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Find a valley between them that is low and closer to the white peak
        int bestValleyScore = -1;
        int bestValley = secondPeak - 1;
        for (int x = secondPeak - 1; x > firstPeak; x--) {
            int fromFirst = x - firstPeak;
            // The score rises with distance from the black peak and with how low the bucket is.
            int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
            if (score > bestValleyScore) {
                bestValley = x;
                bestValleyScore = score;
            }
        }

        // Turns the bucket index back into a luminance. For example, bucket 12 gives 96.
        return bestValley << LUMINANCE_SHIFT;
    }

    /**
     * The histogram is an instance field, so it must be zeroed before each use.
     */
    private void prepareBuffers(int width) {
        if (luminances.length < width) {
            luminances = new byte[width];
        }
        for (int x = 0; x < LUMINANCE_BUCKETS; x++) {
            buckets[x] = 0;
        }
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        BitMatrix matrix = new BitMatrix(width, height);

        prepareBuffers(width);

        // Build the histogram from the middle part of four sampled rows.
        int[] localBuckets = buckets;
        // Samples rows at 1/5 to 4/5 of the height, over columns width/5 up to 4*width/5. For
        // example, a width of 100 samples x = 20..79.
        for (int y = 1; y < 5; y++) {
            int row = height * y / 5;
            byte[] localLuminances = source.getRow(row, luminances);
            int right = (width << 2) / 5;
            for (int x = width / 5; x < right; x++) {
                int pixel = localLuminances[x] & 0xff;
                localBuckets[pixel >> LUMINANCE_SHIFT]++;
            }
        }

        int blackPoint = estimateBlackPoint(localBuckets);

        byte[] localLuminances = source.getMatrix();
        for (int y = 0; y < height; y++) {
            // The matrix is row-major with width bytes per row.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = localLuminances[offset + x] & 0xff;
                // Only pixels strictly darker than the black point are set.
                if (pixel < blackPoint) {
                    matrix.set(x, y);
                }
            }
        }

        return matrix;
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        // The caller's row is reused when it is large enough, and cleared first.
        if (row == null || row.getSize() < width) {
            row = new BitArray(width);
        } else {
            row.clear();
        }

        prepareBuffers(width);
        byte[] localLuminances = source.getRow(y, luminances);
        int[] localBuckets = buckets;
        for (int x = 0; x < width; x++) {
            int pixel = localLuminances[x] & 0xff;
            localBuckets[pixel >> LUMINANCE_SHIFT]++;
        }
        int blackPoint = estimateBlackPoint(localBuckets);

        // The filter needs a neighbour on each side, so narrow rows are compared directly.
        if (width < 3) {
            // Special case for very small images
            for (int x = 0; x < width; x++) {
                if ((localLuminances[x] & 0xff) < blackPoint) {
                    row.set(x);
                }
            }
        } else {
            int left = localLuminances[0] & 0xff;
            int center = localLuminances[1] & 0xff;
            for (int x = 1; x < width - 1; x++) {
                int right = localLuminances[x + 1] & 0xff;
                // A simple -1 4 -1 box filter with a weight of 2.
                int luminance = ((center << 2) - left - right) / 2;
                if (luminance < blackPoint) {
                    row.set(x);
                }
                // Slides the three-pixel window one step right.
                left = center;
                center = right;
            }
        }
        return row;
    }
}
