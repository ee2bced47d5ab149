/*
 * Local point orientation modes, converted from either ARCore's Point.OrientationMode or AR
 * Engine's ARPoint.OrientationMode by two overloads that match on constant names.
 */
package com.huawei.netlive.sceneengine.enums;

import com.google.ar.core.Point;
import com.huawei.hiar.ARPoint;

/**
 * OrientationMode
 *
 */
public enum OrientationMode {

    /**
     * UNKNOWN_MODE
     */
    UNKNOWN_MODE(-1),

    /**
     * INITIALIZED_TO_IDENTITY
     */
    INITIALIZED_TO_IDENTITY(0),

    /**
     * ESTIMATED_SURFACE_NORMAL
     */
    ESTIMATED_SURFACE_NORMAL(1);

    /**
     * Holds -1, 0 or 1 as set by the constructor; the converters do not read it.
     */
    final int nativeCode;

    /**
     * getOrientationMode
     * 
     * @param orientationMode ARCore orientationMode
     * @return my orientationMode
     */
    public static OrientationMode getOrientationMode(Point.OrientationMode orientationMode) {
        // Any ARCore mode other than the two named ones becomes UNKNOWN_MODE; null makes the
        // switch throw NullPointerException.
        switch (orientationMode) {
            case INITIALIZED_TO_IDENTITY:
                return INITIALIZED_TO_IDENTITY;
            case ESTIMATED_SURFACE_NORMAL:
                return ESTIMATED_SURFACE_NORMAL;
            default:
                return UNKNOWN_MODE;
        }
    }

    /**
     * getOrientationMode
     * 
     * @param orientationMode AREngine orientationMode
     * @return my orientationMode
     */
    public static OrientationMode getOrientationMode(ARPoint.OrientationMode orientationMode) {
        // Same mapping for AR Engine values: only the two named modes keep their meaning, and all
        // others fall to UNKNOWN_MODE.
        switch (orientationMode) {
            case INITIALIZED_TO_IDENTITY:
                return INITIALIZED_TO_IDENTITY;
            case ESTIMATED_SURFACE_NORMAL:
                return ESTIMATED_SURFACE_NORMAL;
            default:
                return UNKNOWN_MODE;
        }
    }

    OrientationMode(int codeValue) {
        this.nativeCode = codeValue;
    }
}
