/*
 * Holds per-frame pose state for rendering. update pulls the camera pose and then the
 * display-oriented pose from the native session, and builds the view matrix from the display pose.
 * Callers get the view and projection matrices copied into their own 16-float arrays. The
 * projection matrix is cached and fetched from XRSession again only when near or far changes.
 * getTrackingState reports TRACKING only while the stored camera pose is valid.
 */
package unnamed;

import android.opengl.Matrix;

import com.huawei.hiar.ARPose;
import com.huawei.netlive.lightengine.entity.XRCameraIntrinsics;
import com.huawei.netlive.lightengine.entity.XRPose;
import com.huawei.netlive.lightengine.entity.XRSession;
import com.huawei.netlive.lightengine.enums.TrackingState;
import com.huawei.netlive.lightengine.enums.XRPoseState;

/**
 * 保存每帧更新的相机位姿、屏幕位姿以及view矩阵和投影矩阵。
 */
public class PoseTracker {

    /**
     * 相机位姿
     */
    private XRPose cameraPose;

    /**
     * 屏幕位姿
     */
    private XRPose displayPose;

    /**
     * view矩阵
     */
    private float[] viewMatrix = new float[16];

    /**
     * 投影矩阵。参数相同时返回的是同一个矩阵，近裁剪面或远裁剪面发生变化时会重新计算。
     */
    private float[] projectionMatrix = new float[16];
    /**
     * Both start at 0, so a first call with near and far both 0 copies out the initial all-zero
     * matrix without asking the session.
     */
    private float lastNear;
    private float lastFar;

    /**
     * 查询当前相机参数信息，目前不做转换，始终返回null。
     **/
    public XRCameraIntrinsics getCameraIntrinsics() {
        // 获取相机内参
        XRSession.nativeGetCameraIntrinsics();

        return null;
    }

    /**
     * 获取屏幕位姿。
     *
     * @return 屏幕位姿。
     */
    public XRPose getDisplayPose() {
        return displayPose;
    }

    /**
     * 获取当前相机坐标系的位姿，每帧返回一次。如果系统没有初始化，将获取不到位姿，返回null。
     *
     * @return 相机坐标系的位姿。
     */
    public XRPose getPose() {
        return cameraPose;
    }

    public void getProjectionMatrix(float[] projmtx, float near, float far) {
        // This is an exact float comparison: repeated calls with near 0.1f and far 100f fetch from
        // XRSession only on the first call.
        if (lastNear == near && lastFar == far) {
            //参数没有变化，无需重新生成，返回原来的投影矩阵
            System.arraycopy(projectionMatrix, 0, projmtx, 0,
                    projectionMatrix.length);
            return;
        }

        lastNear = near;
        lastFar = far;

        // 获取相机投影矩阵
        float[] rawProjectionMatrix = XRSession.getProjectionMatrix(near, far);

        // The matrix is cloned when stored, so the cache does not share the array returned by the
        // session.
        setProjectionMatrix(rawProjectionMatrix);
        System.arraycopy(projectionMatrix, 0, projmtx, 0,
                projectionMatrix.length);
    }
    /**
     * 获取跟踪状态。
     *
     * @return 准备就绪时是TRACKING，否则是UNKNOWN_STATE。
     */
    public TrackingState getTrackingState() {

        // cameraPose stays null until update or setPose stores a pose.
        if (null != cameraPose && cameraPose.getState() == XRPoseState.HSDK_POSE_VALID) {
            return TrackingState.TRACKING;
        }

        return TrackingState.UNKNOWN_STATE;

    }

    /**
     * 获取View矩阵。
     *
     * @param mat 返回View矩阵的数组。由调用者传入。
     */
    public void getViewMatrix(float[] mat) {
        // 获取Camera View矩阵
        System.arraycopy(viewMatrix, 0, mat, 0, viewMatrix.length);
    }

    public void setDisplayPose(XRPose displayPose) {
        this.displayPose = displayPose;
    }

    public void setPose(XRPose pose) {
        cameraPose = pose;
    }

    public void setProjectionMatrix(float[] projectionMatrix) {
        this.projectionMatrix = projectionMatrix.clone();
    }

    public void setViewMatrix(float[] viewMatrix) {
        this.viewMatrix = viewMatrix.clone();
    }

    public void update(long sessionHandle) {
        XRPose pose = XRSession.nativeGetPose(sessionHandle);
        // On a null pose nothing changes, so the previous frame's poses and view matrix stay in
        // place.
        if (null == pose) {
            return;
        }
        setPose(pose);

        XRPose displayPose = XRSession.nativeGetDisplayOrientedPose(sessionHandle);
        // At this point the camera pose is already updated, but the display pose and view matrix
        // keep the previous frame's values.
        if (null == displayPose) {
            return;
        }
        setDisplayPose(displayPose);

        float[] viewmtx = new float[16];
        Matrix.setIdentityM(viewmtx, 0);

        float[] translation =
            {displayPose.getPosition().x, displayPose.getPosition().y, displayPose.getPosition().z};
        float[] rotation =
            {displayPose.getRotation().x, displayPose.getRotation().y, displayPose.getRotation().z,
                displayPose.getRotation().w};

        ARPose mPose = new ARPose(translation, rotation);
        // The view matrix is the inverse of the display pose, which maps world coordinates into
        // the display's frame.
        ARPose inverserPose = mPose.inverse();

        inverserPose.toMatrix(viewmtx, 0);

        setViewMatrix(viewmtx);
    }
}
