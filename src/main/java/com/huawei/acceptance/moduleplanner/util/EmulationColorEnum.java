/*
 * Fixed palette of seven named colors, each stored as an opaque ARGB int from Color.rgb and read
 * through getColorValue.
 */
package com.huawei.acceptance.moduleplanner.util;

import android.graphics.Color;

public enum EmulationColorEnum {
    RED(Color.rgb(215, 65, 61)),
    ORANGE(Color.rgb(249, 76, 74)),
    YELLOW(Color.rgb(252, 217, 53)),
    GREEN(Color.rgb(99, 233, 191)),
    BLUE(Color.rgb(21, 234, 234)),
    INDIGO(Color.rgb(135, 206, 235)),
    GREY(Color.rgb(204, 204, 204));

    /**
     * Packed int ready for Android drawing calls.
     */
    int colorValue;

    EmulationColorEnum(int colorValue) {
        this.colorValue = colorValue;
    }

    public int getColorValue() {
        return colorValue;
    }
}
