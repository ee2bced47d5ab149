/*
 * Rotation, position and validity state of a pose in 3D space, as returned by XRSession's native
 * pose queries; the class itself only exposes the fields through getters.
 */
package com.huawei.netlive.lightengine.entity;

import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.netlive.lightengine.enums.XRPoseState;

/**
 * 三维空间的位姿变换，它分为旋转(方向)和偏移(位置)
 */
public class XRPose {
    private Vector3 position;

    private Quaternion rotation;

    private XRPoseState state;

    public XRPoseState getState() {
        return state;
    }

    public Quaternion getRotation() {
        return rotation;
    }

    public Vector3 getPosition() {
        return position;
    }
}
