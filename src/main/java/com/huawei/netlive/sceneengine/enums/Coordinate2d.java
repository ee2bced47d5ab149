/*
 * Mirrors ARCore's Coordinates2d constants under local names and converts each one to the ARCore
 * value through a switch on the constant, not on its stored code.
 */
package com.huawei.netlive.sceneengine.enums;

import com.google.ar.core.Coordinates2d;

/**
 * Coordinate2d
 *
 */
public enum Coordinate2d {

    /**
     * TEXTURE_TEXELS
     */
    TEXTURE_TEXELS(0),

    /**
     * TEXTURE_NORMALIZED
     */
    TEXTURE_NORMALIZED(1),

    /**
     * IMAGE_PIXELS
     */
    IMAGE_PIXELS(2),

    /**
     * IMAGE_NORMALIZED
     */
    IMAGE_NORMALIZED(3),

    /**
     * OPENGL_NORMALIZED_DEVICE_COORDINATES
     */
    OPENGL_NORMALIZED_DEVICE_COORDINATES(6),

    /**
     * VIEW
     */
    VIEW(7),

    /**
     * VIEW_NORMALIZED
     */
    VIEW_NORMALIZED(8);

    /**
     * The conversion below does not read this code; mapping goes by constant name only.
     */
    final int nativeCode;

    Coordinate2d(int nativeCode) {
        this.nativeCode = nativeCode;
    }

    /**
     * transformCoordinates2d
     *
     * @param coordinate2d coordinate2d
     * @return coordinates2d
     */
    public static Coordinates2d transformCoordinates2d(Coordinate2d coordinate2d) {
        // A null argument makes this switch throw NullPointerException.
        switch (coordinate2d) {
            case TEXTURE_TEXELS:
                return Coordinates2d.TEXTURE_TEXELS;

            case TEXTURE_NORMALIZED:
                return Coordinates2d.TEXTURE_NORMALIZED;

            case IMAGE_PIXELS:
                return Coordinates2d.IMAGE_PIXELS;

            case IMAGE_NORMALIZED:
                return Coordinates2d.IMAGE_NORMALIZED;

            case OPENGL_NORMALIZED_DEVICE_COORDINATES:
                return Coordinates2d.OPENGL_NORMALIZED_DEVICE_COORDINATES;

            case VIEW_NORMALIZED:
                return Coordinates2d.VIEW_NORMALIZED;

            // VIEW has no case of its own and reaches ARCore VIEW through this default, so any
            // constant added later without a case would also become VIEW.
            default:
                return Coordinates2d.VIEW;
        }
    }
}
