package unnamed;

import android.opengl.Matrix;

/**
 * Turns a world pose into the model's frame, through the inverse of the scene transform.
 */
public class PoseTransformer {
    private static final PoseTransformer INSTANCE = new PoseTransformer();

    public static PoseTransformer getInstance() {
        return INSTANCE;
    }

    public Pose transform(Pose pose) {
        float[] inverse = new float[16];
        if (!Matrix.invertM(inverse, 0, SceneManager.getInstance().getTransform(), 0)) {
            return pose;
        }
        float[] local = new float[4];
        Matrix.multiplyMV(local, 0, inverse, 0, new float[] {pose.getX(), pose.getY(), pose.getZ(), 1.0f}, 0);
        return new Pose(local[0], local[1], local[2], pose.getRotation());
    }
}
