package unnamed;

/**
 * Where the user put the camera on the floor map, and which way it faced, after tracking was lost.
 * The points of the walk's part (batch) that follows are placed from it.
 */
public class MarkerRecord2 {
    private final float angle;

    private final float centerX;

    private final float centerY;

    private int batchId;

    public MarkerRecord2(float angle, float centerX, float centerY, int batchId) {
        this.angle = angle;
        this.centerX = centerX;
        this.centerY = centerY;
        this.batchId = batchId;
    }

    public float getAngle() {
        return angle;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }
}
