/*
 * A 2D point with an extra height, used to test whether another position is close and to average
 * two points.
 */
package unnamed;

public final class Point3D extends Point2 {

    private final float height;

    Point3D(float x, float y, float height) {
        super(x, y);
        this.height = height;
    }

    /**
     * Arguments come y before x. Example: point (10, 10) with height 5 and isNear(6, 12, 9) gives
     * dy 2 and dx 1, both within 6, then dheight 1, so the result is true.
     */
    boolean isNear(float estimatedHeight, float otherPageY, float otherPageX) {
        float dy = Math.abs(otherPageY - getY());


        if (dy <= estimatedHeight) {
            float dx = Math.abs(otherPageX - getX());
            if (dx <= estimatedHeight) {
                float dheight = Math.abs(estimatedHeight - height);
                return dheight <= 1.0f || dheight <= height;
            }
        }
        return false;
    }

    Point3D midpoint(float pageY, float pageX, float height) {
        float x = (this.getX() + pageX) / 2.0f;
        float y = (this.getY() + pageY) / 2.0f;
        float z = (this.height + height) / 2.0f;
        return new Point3D(x, y, z);
    }
}
