/*
 * Immutable 2D float point with distance, a cross-product helper and in-place ordering of a
 * triangle's three vertices.
 */
package unnamed;

public class Point2 {
    private final float x;
    private final float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Cross product of start→end and start→origin; its sign tells which side of the line start→end
     * the origin lies on, and zero means the three points are collinear.
     */
    private static float crossProduct(Point2 origin, Point2 start, Point2 end) {
        return ((end.x - start.x) * (origin.y - start.y)) - ((end.y - start.y) * (origin.x - start.x));
    }

    public static float distance(Point2 start, Point2 end) {
        return MathUtil.distance(start.x, start.y, end.x, end.y);
    }

    // Puts the point opposite the longest side in the middle and orders the other two by orientation.
    public static void sortVertices(Point2[] vertices) {
        Point2 mainPivotPoint;
        Point2 secondaryPivotPoint;
        Point2 thirdPivotPoint;
        // Reads only indices 0 to 2 and writes the result back into them, so the array needs at
        // least three entries.
        float distance01 = distance(vertices[0], vertices[1]);
        float distance12 = distance(vertices[1], vertices[2]);
        float distance02 = distance(vertices[0], vertices[2]);
        // Ties go to the first branch that matches; for (0,0),(4,0),(0,3) the sides are 4, 5 and
        // 3, so side 1–2 is longest and vertex 0 becomes the main pivot.
        if (distance12 >= distance01 && distance12 >= distance02) {
            mainPivotPoint = vertices[0];
            secondaryPivotPoint = vertices[1];
            thirdPivotPoint = vertices[2];
        } else if (distance02 >= distance12 && distance02 >= distance01) {
            mainPivotPoint = vertices[1];
            secondaryPivotPoint = vertices[0];
            thirdPivotPoint = vertices[2];
        } else {
            mainPivotPoint = vertices[2];
            secondaryPivotPoint = vertices[0];
            thirdPivotPoint = vertices[1];
        }
        // In that example the product is (0)(0) − (3)(4) = −12, so the other two swap and the
        // array becomes (0,3),(0,0),(4,0); a collinear triple gives zero and keeps its order.
        if (crossProduct(secondaryPivotPoint, mainPivotPoint, thirdPivotPoint) < 0.0f) {
            Point2 temp = thirdPivotPoint;
            thirdPivotPoint = secondaryPivotPoint;
            secondaryPivotPoint = temp;
        }
        vertices[0] = secondaryPivotPoint;
        vertices[1] = mainPivotPoint;
        vertices[2] = thirdPivotPoint;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof Point2) && this.x == ((Point2) obj).x && this.y == ((Point2) obj).y;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return (Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}
