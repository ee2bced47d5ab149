/*
 * Stand-in for the HUAWEI AR Engine feature point (com.huawei.hiar): how a point's orientation is
 * given.
 */
package com.huawei.hiar;

public class ARPoint {
    public enum OrientationMode {
        INITIALIZED_TO_IDENTITY,
        ESTIMATED_SURFACE_NORMAL
    }
}
