package unnamed;

import android.opengl.Matrix;

/**
 * Places the measured records' labels on the camera picture: keeps the camera's matrices of the
 * last frame and gives the screen point of a world position.
 */
public class LightRender {
    private final float[] viewProjection = new float[16];

    private final Runnable onFrame;

    private boolean tracking;

    public LightRender(Runnable onFrame) {
        this.onFrame = onFrame;
    }

    public synchronized void render(float[] viewMatrix, float[] projectionMatrix) {
        Matrix.multiplyMM(viewProjection, 0, projectionMatrix, 0, viewMatrix, 0);
        tracking = !MathUtils.isInvalidMatrix(viewMatrix);
        onFrame.run();
    }

    public void renderWithLight(long sessionHandle, PointCloudWrapper pointCloud, float[] intrinsics,
        float[] viewMatrix, float[] projectionMatrix) {
        render(viewMatrix, projectionMatrix);
    }

    /**
     * Screen x and y of a world position, or null when it is behind the camera or not tracking.
     */
    public synchronized float[] project(float x, float y, float z, int width, int height) {
        if (!tracking) {
            return null;
        }
        float[] clip = new float[4];
        Matrix.multiplyMV(clip, 0, viewProjection, 0, new float[] {x, y, z, 1.0f}, 0);
        if (clip[3] <= 0) {
            return null;
        }
        return new float[] {(clip[0] / clip[3] + 1) / 2 * width, (1 - clip[1] / clip[3]) / 2 * height};
    }
}
