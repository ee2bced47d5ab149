/*
 * Locates barcode regions in a binarized image by scanning row bands for a start guard pattern and
 * a stop guard pattern. detect tries the matrix at 0, 180, 270 and 90 degrees and returns the
 * first orientation in which findPatternRows finds any region, together with that rotated matrix
 * and its angle. Each region is an array of eight points: findCandidatePatterns fills four from
 * the start pattern and four from the stop pattern, placed by the offset tables. Row matching
 * compares run-length counters with each pattern's module widths through patternVariance.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class RotationalDetector {
    /**
     * Slots for the start pattern's top start, top end, bottom start and bottom end: slots 0 and 1
     * hold its left edge, slots 4 and 5 its right end.
     */
    private static final int[] leftOffsets = {0, 4, 1, 5};
    /**
     * For the stop pattern, the top row's start and end go to slots 6 and 2 and the bottom row's
     * to 7 and 3, so slots 2 and 3 hold its right edge.
     */
    private static final int[] rightOffsets = {6, 2, 7, 3};
    /**
     * Relative run widths beginning with a black run; the start pattern spans 17 modules and the
     * stop pattern 18.
     */
    private static final int[] startPattern = {8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] stopPattern = {7, 1, 1, 3, 1, 1, 1, 2, 1};
    private static final int[] rotationAngles = {0, 180, 270, 90};

    private static BitMatrix rotateMatrix(BitMatrix bitMatrix, int angle) {
        if (angle % 360 == 0) {
            return bitMatrix;
        }
        // Rotates a copy so the base matrix stays unrotated for the next angle; a multiple of 360
        // returns the input itself.
        BitMatrix rotatedMatrix = bitMatrix.clone();
        rotatedMatrix.rotate(angle);
        return rotatedMatrix;
    }

    private static void copyPoints(Point2[] all, Point2[] part, int[] indexes) {
        for (int i = 0; i < indexes.length; ++i) {
            all[indexes[i]] = part[i];
        }
    }

    public static DetectorResult detect(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> hints, boolean tryAllCodes) throws NotFoundException {
        BitMatrix baseBitMatrix = binaryBitmap.getBlackMatrix();
        for (int rotation : rotationAngles) {
            BitMatrix rotatedBitMatrix = rotateMatrix(baseBitMatrix, rotation);
            List<Point2[]> cornerPoints = findPatternRows(tryAllCodes, rotatedBitMatrix);
            if (!cornerPoints.isEmpty()) {
                return new DetectorResult(rotatedBitMatrix, cornerPoints, rotation);
            }
        }
        // When no angle yields a region, the unrotated matrix comes back with an empty list and
        // angle 0.
        return new DetectorResult(baseBitMatrix, new ArrayList<>(), 0);
    }

    /**
     * Finds regions one after another, and with tryAllCodes false stops after the first. Otherwise
     * the next search starts at the found stop pattern's top-right corner (slot 2), or at the
     * start pattern's top-right corner (slot 4) if no stop pattern was found. After a miss that
     * follows earlier hits, the scan moves 5 rows below the lowest bottom corner of all regions so
     * far and restarts at column 0. A miss with no hit since the last such move ends the scan.
     */
    private static List<Point2[]> findPatternRows(boolean tryAllCodes, BitMatrix bitMatrix) {
        List<Point2[]> cornerPointsList = new ArrayList<>();
        int row = 0;
        int column = 0;
        boolean foundNewPattern = false;
        while (row < bitMatrix.getHeight()) {
            Point2[] cornerPoints = findCandidatePatterns(bitMatrix, row, column);
            if (cornerPoints[0] != null || cornerPoints[3] != null) {
                foundNewPattern = true;
                cornerPointsList.add(cornerPoints);
                if (!tryAllCodes) {
                    break;
                }
                if (cornerPoints[2] != null) {
                    column = (int) cornerPoints[2].getX();
                    row = (int) cornerPoints[2].getY();
                } else {
                    column = (int) cornerPoints[4].getX();
                    row = (int) cornerPoints[4].getY();
                }
            } else {
                if (!foundNewPattern) {
                    break;
                }
                for (Point2[] cornerPoint : cornerPointsList) {
                    if (cornerPoint[1] != null) {
                        row = (int) Math.max(row, cornerPoint[1].getY());
                    }
                    if (cornerPoint[3] != null) {
                        row = Math.max(row, (int) cornerPoint[3].getY());
                    }
                }
                column = 0;
                row += 5;
                foundNewPattern = false;
            }
        }
        return cornerPointsList;
    }

    /**
     * Returns the start column and the end column of the first window of pattern.length
     * alternating runs, beginning with black, whose variance is below 0.42, or null if there is
     * none. counters is scratch space of the pattern's length and is cleared first.
     */
    private static int[] findGuardPattern(BitMatrix matrix, int column, int row, int width, int[] pattern, int[] counters) {
        boolean isWhite;
        int numCounters = pattern.length;
        int counterPosition = 0;
        isWhite = false;
        Arrays.fill(counters, 0, counters.length, 0);

        // Сдвиг влево не более чем на 3 чёрных пикселя
        for (int i = 0; matrix.get(column, row) && column > 0 && i++ < 3; column--) {
        }
        int patternStart = column;

        // matrix.get XOR isWhite is true while the pixel has the colour of the current run.
        for (int x = column; x < width; x++) {
            if (matrix.get(x, row) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == numCounters - 1) {
                    if (patternVariance(counters, pattern) < 0.42F) {
                        return new int[]{patternStart, x};
                    }

                    // Разворот для поиска новой последовательности
                    patternStart += counters[0] + counters[1];
                    // After a failed match the first black run and the first white run are dropped
                    // and the rest shift left by two. The window therefore still begins on black,
                    // and patternStart has already moved past the dropped pixels.
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }

        // A match that runs up to the right edge is checked here, because no colour change closes
        // it inside the loop.
        if (counterPosition == numCounters - 1 && patternVariance(counters, pattern) < 0.42F) {
            return new int[]{patternStart, width - 1};
        }
        return null;
    }

    /**
     * Scans every fifth row from startRow for the pattern, then walks up to the topmost
     * consecutive row that still has it. From there it follows the pattern downward while both
     * ends stay within 4 pixels of the last match, tolerating up to 26 failed rows in a row. The
     * result holds the top start, top end, bottom start and bottom end, or is all null if the span
     * is shorter than minRows.
     */
    private static Point2[] findRowsWithPattern(BitMatrix matrix, int height, int width, int startRow, int startColumn,
                                                int minRows, int[] pattern) {
        Point2[] result = new Point2[4];
        int[] counters = new int[pattern.length];
        boolean found = false;
        for (; startRow < height; startRow += 5) {
            int[] loc = findGuardPattern(matrix, startColumn, startRow, width, pattern, counters);
            if (loc != null) {
                // Поднимаемся вверх, пока шаблон ещё находится
                while (startRow > 0) {
                    int[] previousRowLoc = findGuardPattern(matrix, startColumn, startRow - 1, width, pattern, counters);
                    if (previousRowLoc == null) {
                        break;
                    }
                    loc = previousRowLoc;
                    startRow--;
                }
                result[0] = new Point2(loc[0], startRow);
                result[1] = new Point2(loc[1], startRow);
                found = true;
                break;
            }
        }
        // If nothing was found, startRow is at or past height, so stopRow - startRow is 1, below
        // any minRows, and the all-null result is returned.
        int stopRow = startRow + 1;
        if (found) {
            int skippedRowCount = 0;
            int[] previousRowLoc = {(int) result[0].getX(), (int) result[1].getX()};
            for (; stopRow < height; stopRow++) {
                int[] loc = findGuardPattern(matrix, previousRowLoc[0], stopRow, width, pattern, counters);
                if (loc != null
                        && Math.abs(previousRowLoc[0] - loc[0]) < 5
                        && Math.abs(previousRowLoc[1] - loc[1]) < 5) {
                    previousRowLoc = loc;
                    skippedRowCount = 0;
                } else {
                    if (skippedRowCount > 25) {
                        break;
                    }
                    skippedRowCount++;
                }
            }
            // Steps back over the trailing failed rows to the last matching row: after a break at
            // the 27th miss, skippedRowCount is 26 and stopRow moves back 27.
            stopRow -= skippedRowCount + 1;
            result[2] = new Point2(previousRowLoc[0], stopRow);
            result[3] = new Point2(previousRowLoc[1], stopRow);
        }
        if (stopRow - startRow < minRows) {
            Arrays.fill(result, null);
        }
        return result;
    }

    private static Point2[] findCandidatePatterns(BitMatrix matrix, int startRow, int startColumn) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        Point2[] result = new Point2[8];
        copyPoints(result, findRowsWithPattern(matrix, height, width, startRow, startColumn, 10, startPattern), leftOffsets);
        int minRows;
        if (result[4] != null) {
            startColumn = (int) result[4].getX();
            startRow = (int) result[4].getY();
            if (result[5] != null) {
                // The stop pattern must cover at least half the start pattern's height and at
                // least 10 rows: a start pattern from row 20 to row 60 gives 20.
                minRows = (int) Math.max(((int) result[5].getY() - startRow) * 0.5F, 10.0F);
            } else {
                minRows = 10;
            }
        } else {
            minRows = 10;
        }
        // The stop search begins at the start pattern's top-right corner, or at the original row
        // and column if no start pattern was found.
        copyPoints(result, findRowsWithPattern(matrix, height, width, startRow, startColumn, minRows, stopPattern), rightOffsets);
        return result;
    }

    /**
     * Scales the pattern to the run total, so one module is total / patternLength pixels, and
     * returns the summed deviation per pixel. Any run off by more than 0.8 of a module, or fewer
     * pixels than modules, gives infinity. Example: start-pattern runs 16, 2, 2, 2, 2, 2, 2, 6
     * total 34, so a module is 2 pixels and the variance is 0.
     */
    private static float patternVariance(int[] counters, int[] pattern) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (float) total / patternLength;
        float maxIndividualVariance = 0.8F * unitBarWidth;
        float totalVariance = 0.0F;
        for (int i = 0; i < numCounters; i++) {
            int counter = counters[i];
            float scaledPattern = pattern[i] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }

}
