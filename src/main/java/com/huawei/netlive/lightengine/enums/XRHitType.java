/*
 * Kinds of hit-test result, each tagged with an integer from 0 to 4 stored in a package-visible
 * state field.
 */
package com.huawei.netlive.lightengine.enums;

public enum XRHitType {
    /**
     * 表示单个三维坐标点.
     */
    HSDK_HIT_POINT_IDENTITY(0),

    /**
     * 表示带有朝向的三维空间点.
     */
    HSDK_HIT_POINT_NORMAL(1),

    /**
     * 表示跟踪的平面.
     */
    HSDK_HIT_PLANE(2),

    HSDK_HIT_MESH(3),

    /**
     * 表示为任意姿态的坐标系统.
     */
    HSDK_HIT_INSTANT_SLAM(4);

    final int state;

    XRHitType(int state) {
        this.state = state;
    }
}
