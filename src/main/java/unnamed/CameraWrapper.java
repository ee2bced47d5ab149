/*
 * Wraps the camera of an ARCore, Huawei AR Engine or XR engine frame behind one interface. Each
 * constructor stores one engine's object and sets arType, and each method branches on arType to
 * call that engine. Poses become the shared Pose type with the position and an x, y, z, w
 * quaternion, and tracking states become the shared TrackingState enum.
 */
package unnamed;

import com.google.ar.core.Camera;
import com.huawei.hiar.ARCamera;
import com.huawei.hiar.ARPose;
import com.huawei.netlive.lightengine.entity.XRPose;
import com.huawei.netlive.sceneengine.enums.ARType;
import com.huawei.netlive.sceneengine.enums.TrackingState;

/**
 * The camera of a frame of any AR engine: its pose, tracking state and matrices.
 */
public class CameraWrapper extends ArWrapperBase<ARCamera, Camera, PoseTracker> {
    public CameraWrapper(ARCamera camera) {
        this.arEngineFrame = camera;
        // Only the field for this engine is set; the other two backing fields stay as the base
        // class leaves them.
        this.arType = ARType.AR_ENGINE;
    }

    public CameraWrapper(Camera camera) {
        this.arCoreFrame = camera;
        this.arType = ARType.AR_CORE;
    }

    public CameraWrapper(PoseTracker tracker) {
        this.xrFrame = tracker;
        this.arType = ARType.XR_ENGINE;
    }

    /**
     * The camera pose, or null when the engine has none.
     */
    public Pose getPose() {
        // Only the AR Engine and XR engine branches check the pose for null.
        if (arType == ARType.AR_CORE) {
            com.google.ar.core.Pose pose = arCoreFrame.getPose();
            // Quaternion order is x, y, z, w, the same in all three branches.
            return new Pose(pose.tx(), pose.ty(), pose.tz(), new float[] {pose.qx(), pose.qy(), pose.qz(), pose.qw()});
        } else if (arType == ARType.AR_ENGINE) {
            ARPose pose = arEngineFrame.getPose();
            return pose == null ? null
                : new Pose(pose.tx(), pose.ty(), pose.tz(), new float[] {pose.qx(), pose.qy(), pose.qz(), pose.qw()});
        }
        // Any arType other than AR_CORE or AR_ENGINE, which here means XR_ENGINE, ends up on this
        // path.
        XRPose pose = xrFrame.getPose();
        return pose == null ? null : new Pose(pose.getPosition().x, pose.getPosition().y, pose.getPosition().z,
            new float[] {pose.getRotation().x, pose.getRotation().y, pose.getRotation().z, pose.getRotation().w});
    }

    public TrackingState getTrackingState() {
        if (arType == ARType.AR_CORE) {
            // TrackingState.getTrackingState has one overload per engine's state type, mapping
            // each into the shared enum.
            return TrackingState.getTrackingState(arCoreFrame.getTrackingState());
        } else if (arType == ARType.AR_ENGINE) {
            return TrackingState.getTrackingState(arEngineFrame.getTrackingState());
        }
        return TrackingState.getTrackingState(xrFrame.getTrackingState());
    }

    public void fillProjectionMatrix(float[] matrix, int offset, float near, float far) {
        if (arType == ARType.AR_CORE) {
            arCoreFrame.getProjectionMatrix(matrix, offset, near, far);
        } else if (arType == ARType.AR_ENGINE) {
            arEngineFrame.getProjectionMatrix(matrix, offset, near, far);
        } else {
            // The offset is not passed to the XR engine, so it fills the array as its own call
            // lays it out.
            xrFrame.getProjectionMatrix(matrix, near, far);
        }
    }

    public void fillViewMatrix(float[] matrix, int offset) {
        if (arType == ARType.AR_CORE) {
            arCoreFrame.getViewMatrix(matrix, offset);
        } else if (arType == ARType.AR_ENGINE) {
            arEngineFrame.getViewMatrix(matrix, offset);
        } else {
            // As with the projection, the offset is not passed on for the XR engine.
            xrFrame.getViewMatrix(matrix);
        }
    }

    /**
     * Focal lengths and principal point (fx, fy, cx, cy) of the camera image; only ARCore gives
     * them.
     */
    public float[] getIntrinsics() {
        if (arType != ARType.AR_CORE) {
            return null;
        }
        // Focal lengths and principal point come from ARCore's image intrinsics, in image pixels.
        float[] focal = arCoreFrame.getImageIntrinsics().getFocalLength();
        float[] center = arCoreFrame.getImageIntrinsics().getPrincipalPoint();
        return new float[] {focal[0], focal[1], center[0], center[1]};
    }
}
