package unnamed;

/**
 * Where a track point sits in the track preview, and the direction of its part of the walk.
 */
public class TrackArea {
    private final float left;

    private final float top;

    private final float right;

    private final float bottom;

    private final float direction;

    public TrackArea(float left, float top, float right, float bottom, float direction) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.direction = direction;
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

    public float getDirection() {
        return direction;
    }
}
