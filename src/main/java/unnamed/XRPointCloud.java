package unnamed;

import java.nio.FloatBuffer;

/**
 * The points (x, y, z, confidence) the XR engine last reported.
 */
public class XRPointCloud {
    private FloatBuffer points = FloatBuffer.allocate(0);

    public void update(FloatBuffer buffer) {
        points = buffer == null ? FloatBuffer.allocate(0) : buffer;
    }

    public FloatBuffer getPoints() {
        return points;
    }
}
