/*
 * Stand-in for the HUAWEI AR Engine camera (com.huawei.hiar): the pose and tracking state the
 * session was given; the view matrix is the inverse of the pose, the projection a plain
 * perspective.
 */
package com.huawei.hiar;

import android.opengl.Matrix;

public class ARCamera {
    private final ARPose pose;

    private final ARTrackable.TrackingState trackingState;

    ARCamera(ARPose pose, ARTrackable.TrackingState trackingState) {
        this.pose = pose;
        this.trackingState = trackingState;
    }

    public ARPose getPose() {
        return pose;
    }

    public ARPose getDisplayOrientedPose() {
        return pose;
    }

    public ARTrackable.TrackingState getTrackingState() {
        return trackingState;
    }

    public void getViewMatrix(float[] matrix, int offset) {
        if (pose == null) {
            Matrix.setIdentityM(matrix, offset);
        } else {
            pose.inverse().toMatrix(matrix, offset);
        }
    }

    public void getProjectionMatrix(float[] matrix, int offset, float near, float far) {
        Matrix.perspectiveM(matrix, offset, 60.0f, 0.75f, near, far);
    }
}
