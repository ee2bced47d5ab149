/*
 * Stand-in for the HUAWEI AR Engine plane (com.huawei.hiar): the ways a plane can face; the
 * stand-in session finds no planes.
 */
package com.huawei.hiar;

public class ARPlane {
    public enum PlaneType {
        HORIZONTAL_UPWARD_FACING,
        HORIZONTAL_DOWNWARD_FACING,
        VERTICAL_FACING
    }
}
