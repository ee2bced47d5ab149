package unnamed;

/**
 * A point of the walked track on the floor (the camera's x and z), with the colour of the Wi-Fi
 * sample taken there and the part (batch) of the walk it belongs to.
 */
public class TrackPoint {
    private final float pointX;

    private final float pointY;

    private final float[] orientation;

    private final String testTag;

    private int color;

    private boolean selected;

    private final int paragraph;

    private final boolean roaming;

    private long tick = System.currentTimeMillis();

    private boolean lastPoint;

    public TrackPoint(Pose pose, float[] orientation, String testTag, int color, boolean selected, int paragraph,
        boolean roaming) {
        this.pointX = pose.getX();
        this.pointY = pose.getZ();
        this.orientation = orientation.clone();
        this.testTag = testTag;
        this.color = color;
        this.selected = selected;
        this.paragraph = paragraph;
        this.roaming = roaming;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    /**
     * Azimuth, pitch and roll in radians when the point was taken.
     */
    public float[] getOrientation() {
        return orientation.clone();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getParagraph() {
        return paragraph;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public long getTick() {
        return tick;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public boolean isLastPoint() {
        return lastPoint;
    }

    public void setLastPoint(boolean lastPoint) {
        this.lastPoint = lastPoint;
    }
}
