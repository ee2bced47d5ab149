package unnamed;

/**
 * A camera pose of any AR engine: position and rotation quaternion (x, y, z, w).
 */
public class Pose {
    private final float x;

    private final float y;

    private final float z;

    private final float[] rotation;

    public Pose(float x, float y, float z, float[] rotation) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rotation = rotation.clone();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float[] getRotation() {
        return rotation.clone();
    }
}
