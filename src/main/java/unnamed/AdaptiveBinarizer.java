/*
 * Turns a grayscale luminance source into a black/white BitMatrix, using a local threshold for
 * each 8x8 pixel block. getBlackMatrix splits the image into blocks and calculateBlackPoints
 * derives one black point per block. applyThresholds averages those over a 5x5 block neighbourhood
 * and lets setBlock mark every pixel at or below the result. The finished matrix is cached in a
 * field, so only the first call does the work; images under 40 pixels on either side go to the
 * superclass instead.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class AdaptiveBinarizer extends HistogramBinarizer {

    /**
     * Null until the first getBlackMatrix call; after that the same matrix is returned by every
     * later call.
     */
    private BitMatrix matrix;

    public AdaptiveBinarizer(LuminanceSource source) {
        super(source);
    }

    /**
     * Needs a width and height of at least 8 so the clamped offsets stay non-negative;
     * getBlackMatrix guarantees 40. Rows are filled top to bottom and left to right, which the
     * neighbour lookup below relies on.
     */
    private static int[][] calculateBlackPoints(byte[] luminances, int subWidth, int subHeight, int width, int height) {
        // Blocks that would pass the edge are pulled back so they end on the last pixel and
        // overlap their neighbour; for width 45 the sixth block starts at 37 instead of 40.
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        int[][] black = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yOffset = y << 3;
            if (yOffset > maxYOffset) {
                yOffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xOffset = x << 3;
                if (xOffset > maxXOffset) {
                    xOffset = maxXOffset;
                }
                int sum = 0;
                int min = 0xFF;
                int max = 0;
                for (int yy = 0, offset = yOffset * width + xOffset; yy < 8; yy++, offset += width) {
                    for (int xx = 0; xx < 8; xx++) {
                        int pixel = luminances[offset + xx] & 0xFF;
                        sum += pixel;
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }
                    // Once a row shows a range above 24, min and max no longer matter, so the
                    // remaining rows are only summed; this inner loop leaves yy at 8, which ends
                    // the outer loop too.
                    if (max - min > 24) {
                        for (yy++, offset += width; yy < 8; yy++, offset += width) {
                            for (int xx = 0; xx < 8; xx++) {
                                sum += luminances[offset + xx] & 0xFF;
                            }
                        }
                    }
                }

                // Divides by 64, the number of pixels in a block.
                int average = sum >> 6;
                // A flat block is treated as background with a threshold of half its minimum. When
                // its upper, left and upper-left neighbours, weighted 1:2:1, average above that
                // minimum, the block takes their value instead. Example: neighbours 100, 80 and 90
                // give (100 + 160 + 90) / 4 = 87, so a block with min 50 gets 87, while one with
                // min 120 keeps 60.
                if (max - min <= 24) {
                    average = min / 2;
                    if (y > 0 && x > 0) {
                        int averageNeighborBlackPoint =
                                (black[y - 1][x] + (2 * black[y][x - 1]) + black[y - 1][x - 1]) / 4;
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                black[y][x] = average;
            }
        }

        return black;
    }

    /**
     * Each block's threshold is the plain mean of the 25 black points in the 5x5 window around it,
     * shifted inward at the grid edges; this needs at least 5 blocks in each direction.
     */
    private static void applyThresholds(byte[] luminances, int subWidth, int subHeight, int width, int height,
                                        int[][] black, BitMatrix matrix) {
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        for (int y = 0; y < subHeight; y++) {
            int yOffset = y << 3;
            if (yOffset > maxYOffset) {
                yOffset = maxYOffset;
            }
            // With subHeight 6, row 0 uses window centre 2 and row 5 uses centre 3, so top - 2 and
            // top + 2 always stay inside the grid.
            int top = clampIndex(y, subHeight - 3);

            for (int x = 0; x < subWidth; x++) {
                int xOffset = x << 3;
                if (xOffset > maxXOffset) {
                    xOffset = maxXOffset;
                }
                int left = clampIndex(x, subWidth - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = black[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                }
                int average = sum / 25;
                setBlock(luminances, xOffset, yOffset, average, width, matrix);
            }
        }
    }

    // Ограничивает индекс, чтобы окно 5x5 не выходило за пределы сетки
    private static int clampIndex(int index, int max) {
        // Indices below 2 become 2 and larger ones are capped at max, e.g. clampIndex(7, 4) is 4.
        return index >= 2 ? Math.min(index, max) : 2;
    }

    /**
     * Only sets bits and leaves pixels above the threshold untouched, so the matrix must start
     * empty.
     */
    private static void setBlock(byte[] luminances, int xoffset, int yoffset, int threshold, int stride,
                                 BitMatrix matrix) {
        for (int y = 0, offset = yoffset * stride + xoffset; y < 8; y++, offset += stride) {
            for (int x = 0; x < 8; x++) {
                // Пиксели не ярче порога помечаются как чёрные
                if ((luminances[offset + x] & 0xFF) <= threshold) {
                    matrix.set(xoffset + x, yoffset + y);
                }
            }
        }
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        // Returns a new binarizer for the other source with its own empty cache; this one's matrix
        // is not shared.
        return new AdaptiveBinarizer(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (matrix != null) {
            return matrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width >= 40 && height >= 40) {
            byte[] luminances = source.getMatrix();
            // Ceiling division by 8: width 45 gives 5 full blocks plus one partial block, so 6.
            int subWidth = width >> 3;
            if ((width & 0x07) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & 0x07) != 0) {
                subHeight++;
            }
            int[][] blackPoints = calculateBlackPoints(luminances, subWidth, subHeight, width, height);

            BitMatrix newMatrix = new BitMatrix(width, height);
            applyThresholds(luminances, subWidth, subHeight, width, height, blackPoints, newMatrix);
            // Assigned only after all thresholds are applied, so a partly filled matrix is never
            // cached.
            matrix = newMatrix;
        } else {
            // Для маленьких изображений используется алгоритм базового класса
            matrix = super.getBlackMatrix();
        }
        return matrix;
    }

}
