/*
 * Pairs a start key with an int array and a horizontal segment of two points that share one y.
 * Equality and hashing depend on start alone, so groups in hash-based collections are deduplicated
 * by start.
 */
package unnamed;

public final class SegmentGroup {
    private final Point2[] segments;
    private final int[] values;
    private final int start;

    public SegmentGroup(int start, int[] values, int x0, int x1, int y) {
        this.start = start;
        this.values = values;
        // Both endpoints get the same y, converted to float, so the segment is always horizontal
        // from x0 to x1.
        this.segments = new Point2[]{new Point2(x0, (float) y), new Point2(x1, (float) y)};
    }

    /**
     * The internal array is returned directly, so changes to it change this group.
     */
    public Point2[] getSegments() {
        return this.segments;
    }

    public int[] getValues() {
        return this.values;
    }

    public int getStart() {
        return this.start;
    }

    @Override
    public boolean equals(Object other) {
        // Only start is compared, so two groups with equal start are equal even when their values
        // and segments differ.
        if (!(other instanceof SegmentGroup)) {
            return false;
        } else {
            // 相同起点
            SegmentGroup sg = (SegmentGroup)other;
            return this.start == sg.start;
        }
    }

    @Override
    public int hashCode() {
        // Hashing start alone keeps the hash consistent with equals.
        return this.start;
    }
}
