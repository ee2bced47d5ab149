/*
 * Lists three hit-test modes: point or plane, depth, and instant placement.
 */
package com.huawei.netlive.renderlight.infrastructure.enums;

/**
 * 碰撞检测类型
 *
 */
public enum HitTestMode {
    POINT_PLANE_MODE,
    DEPTH_MODE,
    INSTANT_PLACEMENT_MODE
}
