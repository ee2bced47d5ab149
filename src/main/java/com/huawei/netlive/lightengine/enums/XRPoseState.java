/*
 * Pose validity states with integer codes: 0, 1 and 2; VALID is 1 << 2, which is 4; INVALID is -1.
 */
package com.huawei.netlive.lightengine.enums;

public enum XRPoseState {

    /**
     * 表示姿态初始化
     */
    HSDK_POSE_INITIAL(0),

    /**
     * 表示姿态的旋转值有效
     */
    HSDK_POSE_ROTATION(1),
    /**
     * 表示姿态的偏移值有效
     */
    HSDK_POSE_TRANSLATION(2),

    /**
     * 表示姿态有效
     */
    HSDK_POSE_VALID(1 << 2),

    /**
     * 表示姿态无效
     */
    HSDK_POSE_INVALID(-1);

    final int state;

    XRPoseState(int state) {
        this.state = state;
    }
}
