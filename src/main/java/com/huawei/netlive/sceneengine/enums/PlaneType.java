/*
 * Local plane facing types, built from ARCore's Plane.Type or AR Engine's ARPlane.PlaneType
 * through two overloads, so callers handle one type whatever the back end.
 */
package com.huawei.netlive.sceneengine.enums;

import com.google.ar.core.Plane;
import com.huawei.hiar.ARPlane;

/**
 * PlaneType
 *
 */
public enum PlaneType {

    /**
     * Horizontal upward facing plane.
     */
    HORIZONTAL_UPWARD_FACING(0),

    /**
     * Horizontal downward facing plane.
     */
    HORIZONTAL_DOWNWARD_FACING(1),

    /**
     * A vertical plane.
     */
    VERTICAL_FACING(2),

    /**
     * UNKNOWN_FACING
     */
    UNKNOWN_FACING(3);

    /**
     * Codes 0 to 3 follow declaration order, so here they equal ordinal(); the converters ignore
     * them.
     */
    final int mNativeCode;

    /**
     * getPlaneType
     * 
     * @param type ARCore plane type
     * @return my planeType
     */
    public static PlaneType getPlaneType(Plane.Type type) {
        // ARCore calls vertical planes VERTICAL, which is mapped to VERTICAL_FACING, while the two
        // horizontal kinds keep their names. Other values go to UNKNOWN_FACING, and null throws
        // NullPointerException.
        switch (type) {
            case VERTICAL:
                return PlaneType.VERTICAL_FACING;
            case HORIZONTAL_UPWARD_FACING:
                return PlaneType.HORIZONTAL_UPWARD_FACING;
            case HORIZONTAL_DOWNWARD_FACING:
                return PlaneType.HORIZONTAL_DOWNWARD_FACING;
            default:
                return PlaneType.UNKNOWN_FACING;
        }
    }

    /**
     * getPlaneType
     * 
     * @param type AREngine plane type
     * @return my planeType
     */
    public static PlaneType getPlaneType(ARPlane.PlaneType type) {
        // Names here match the local ones; anything unlisted ends as UNKNOWN_FACING.
        switch (type) {
            case VERTICAL_FACING:
                return PlaneType.VERTICAL_FACING;
            case HORIZONTAL_DOWNWARD_FACING:
                return PlaneType.HORIZONTAL_DOWNWARD_FACING;
            case HORIZONTAL_UPWARD_FACING:
                return PlaneType.HORIZONTAL_UPWARD_FACING;
            default:
                return PlaneType.UNKNOWN_FACING;
        }
    }

    PlaneType(int planeType) {
        this.mNativeCode = planeType;
    }
}
