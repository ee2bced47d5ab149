/*
 * Geometry tests on 3D points and poses that take their thresholds either from arguments or from
 * the SceneManager singleton. Each method returns a boolean; only checkMovement logs, and only
 * when it returns true.
 */
package unnamed;

import com.huawei.hms.scene.math.Vector3;
import com.huawei.netlive.common.utils.LogUtils;

import java.util.List;

public class SceneScheduleUtil {

    private static final String TAG = "ARSceneRender_ScheduleUtil";

    /**
     * 判断是否在指定范围.
     *
     * @param newPoint 点
     * @param neighborVertices 8个点坐标
     * @return 是否
     */
    public static boolean isInsideBounds(Vector3 newPoint, List<Vector3> neighborVertices) {
        // Entries 0 and 7 are taken as the minimum and maximum corners of an axis-aligned box, so
        // the list needs at least eight entries in that order; bounds are inclusive, so with
        // corners (0,0,0) and (1,1,1) the point (1,0.5,0) is inside.
        Vector3 cubeMin = neighborVertices.get(0);
        Vector3 cubeMax = neighborVertices.get(7);
        boolean insideX = newPoint.x >= cubeMin.x && newPoint.x <= cubeMax.x;
        boolean insideY = newPoint.y >= cubeMin.y && newPoint.y <= cubeMax.y;
        boolean insideZ = newPoint.z >= cubeMin.z && newPoint.z <= cubeMax.z;
        return insideX && insideY && insideZ;
    }

    /**
     * 判断8个点是否靠近原点有点.
     *
     * @param vertices 坐标
     * @return 是否
     */
    public static boolean hasPointNearOrigin(List<Vector3> vertices) {
        for (Vector3 vertex : vertices) {
            // Each axis is tested on its own with a strict limit, so the region is a cube:
            // (0.9,-0.5,0.99) counts but (1,0,0) does not; an empty list gives false.
            if (Math.abs(vertex.x) < 1.0f && Math.abs(vertex.y) < 1.0f
                    && Math.abs(vertex.z) < 1.0f) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有效移动.
     *
     * @param previous 之前
     * @param current 当前
     * @return 是否
     */
    public static boolean isValidMove(Pose previous, Pose current) {
        float range = SceneManager.getInstance().getRange();
        float bias = SceneManager.getInstance().getBias();
        return checkMovement(previous, current, range, bias);
    }

    /**
     * 检查移动.
     *
     * @param previousPose 之前
     * @param currentPose 当前
     * @param range 范围
     * @param bias 偏移
     * @return 是否
     */
    public static boolean checkMovement(Pose previousPose, Pose currentPose, float range,
            float bias) {
        if (previousPose == null || currentPose == null) {
            return false;
        }
        Vector3 previousPosition = new Vector3(
                previousPose.getX(),
                previousPose.getY(),
                previousPose.getZ());
        Vector3 currentPosition = new Vector3(
                currentPose.getX(),
                currentPose.getY(),
                currentPose.getZ());
        float distance = Vector3.subtract(currentPosition, previousPosition).length();
        // A distance equal to bias is not enough and falls through to the angle test.
        if (distance > bias) {
            LogUtils.debug(TAG, "distance=" + distance);
            return true;
        }
        // The angle is atan2 of the negated z change over the x change, in degrees from -180 to
        // 180; dx=0 and dz=-1 give 90, which passes a range of 45, while any step toward positive
        // z gives a negative angle.
        double radians = Math.atan2(-(currentPose.getZ() - previousPose.getZ()),
                currentPose.getX() - previousPose.getX());
        double angle = Math.toDegrees(radians);
        if (angle > range) {
            LogUtils.debug(TAG, "radians=" + radians + ",angle=" + angle);
            return true;
        }
        return false;
    }

    /**
     * 点是否在有效距离.
     *
     * @param currentPoint 目标点
     * @param neighborVertices 点
     * @return 是否
     */
    public static boolean isNearAnyPoint(Vector3 currentPoint, List<Vector3> neighborVertices) {
        for (Vector3 point : neighborVertices) {
            float distance = Vector3.subtract(point, currentPoint).length();
            // The near distance is read from SceneManager on every iteration and compared
            // inclusively; an empty list gives false.
            if (distance <= SceneManager.getInstance().getNearDistance()) {
                return true;
            }
        }
        return false;
    }
}
