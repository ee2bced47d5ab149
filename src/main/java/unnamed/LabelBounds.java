/*
 * Holds an immutable rectangle together with the point whose marker and bubble it covers.
 */
package unnamed;

/**
 * The box a point's marker and bubble cover on the map.
 */
public class LabelBounds {
    private final float left;

    private final float top;

    private final float right;

    private final float bottom;

    /**
     * The point these bounds belong to, returned with them so a hit on the box can be traced back
     * to its point.
     */
    private final PointEntity point;

    public LabelBounds(float left, float top, float right, float bottom, PointEntity point) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.point = point;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public PointEntity getPoint() {
        return point;
    }
}
