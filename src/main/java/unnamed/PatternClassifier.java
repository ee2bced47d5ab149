/*
 * Maps 8 pixel run widths to a SYMBOLS value. First it tries an exact match: the widths are
 * resampled into 8 bins, and the bit pattern is accepted if PatternTable.lookup knows it.
 * Otherwise it picks the entry whose precomputed width ratios are closest by squared distance.
 */
package unnamed;

final class PatternClassifier {

    private static final float[][] patterns;

    static {
        // Each SYMBOLS value is split, from its lowest bit, into 8 runs of equal bits. Each run
        // length over 17 is stored, filling the row from the end.
        patterns = new float[PatternTable.SYMBOLS.length][8];
        for (int i = 0; i < PatternTable.SYMBOLS.length; i++) {
            int next = PatternTable.SYMBOLS[i];
            int before = next & 0x1;
            for (int k = 0; k < 8; k++) {
                float sum = 0.0F;
                int now = before;
                while (now == before) {
                    sum++;
                    next >>= 1;
                    now = next & 0x1;
                }
                patterns[i][7 - k] = sum / 17.0F;
                before = now;
            }
        }
    }

    private static int encodeBits(int[] numPixels) {
        long dataBits = 0L;
        for (int i = 0; i < numPixels.length; ++i) {
            for (int j = 0; j < numPixels[i]; ++j) {
                // Even bins add 1 bits and odd bins 0 bits, so {2, 1} gives binary 110, which is
                // 6. Resampled bins total 17, so the bits fit in the int.
                dataBits = (dataBits << 1) | (i % 2 == 0 ? 1 : 0);
            }
        }
        return (int) dataBits;
    }

    private static int nearestPatternIndex(int[] numPixels) {
        int totalPixels = ArraySum.sum(numPixels);
        float[] px = new float[8];
        // With a total of 0 or 1 the ratios stay at zero.
        if (totalPixels > 1) {
            for (int i = 0; i < 8; i++) {
                px[i] = (float) numPixels[i] / (float) totalPixels;
            }
        }

        float smallestDir = Float.MAX_VALUE;
        int index = -1;
        for (int i = 0; i < patterns.length; ++i) {
            float dist = 0.0F;
            float[] pattern = patterns[i];
            for (int j = 0; j < 8; ++j) {
                float diff = pattern[j] - px[j];
                dist += diff * diff;
                // Stops summing once this pattern can no longer beat the best distance so far.
                if (dist >= smallestDir) {
                    break;
                }
            }
            if (dist < smallestDir) {
                smallestDir = dist;
                // The result is the SYMBOLS value, not the row position.
                index = PatternTable.SYMBOLS[i];
            }
        }
        return index;
    }

    private static int encodeChecked(int[] numPixels) {
        int dataBits = encodeBits(numPixels);
        return PatternTable.lookup(dataBits) == -1 ? -1 : dataBits;
    }

    static int classify(int[] numPixels) {
        int result = encodeChecked(resampleTo8Bins(numPixels));
        return result != -1 ? result : nearestPatternIndex(numPixels);
    }

    private static int[] resampleTo8Bins(int[] numPixels) {
        final float totalPixels = ArraySum.sum(numPixels);
        int[] result = new int[8];
        int pointer = 0;
        int bin = 0;
        for (int i = 0; i < 17; ++i) {
            // Sample i sits at the centre of the ith of 17 equal slices, and the bin advances when
            // its running end is at or before that point. With total 34 and a first width of 4,
            // samples at 1 and 3 count for bin 0, and the sample at 5 moves to bin 1.
            if (pointer + numPixels[bin] <= totalPixels / 34.0F + i * totalPixels / 17.0F) {
                pointer += numPixels[bin];
                bin++;
            }
            ++result[bin];
        }
        return result;
    }
}
