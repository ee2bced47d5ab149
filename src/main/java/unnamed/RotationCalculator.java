package unnamed;

/**
 * The heading of a pose about the vertical axis, in degrees, rounded to steps of the threshold.
 */
public class RotationCalculator {
    public static float calculateHeading(Pose pose, float threshold) {
        float[] q = pose.getRotation();
        double yaw = Math.toDegrees(Math.atan2(2 * (q[3] * q[1] + q[0] * q[2]), 1 - 2 * (q[1] * q[1] + q[0] * q[0])));
        return threshold > 0 ? Math.round(yaw / threshold) * threshold : (float) yaw;
    }
}
