package com.huawei.hms.scene.sdk.render;

/**
 * Blend factors of a material, by the value handed to the kit.
 */
public enum BlendFunc {
    ZERO,
    ONE,
    SRC_COLOR,
    ONE_MINUS_SRC_COLOR,
    DST_COLOR,
    ONE_MINUS_DST_COLOR,
    SRC_ALPHA,
    ONE_MINUS_SRC_ALPHA,
    DST_ALPHA,
    ONE_MINUS_DST_ALPHA;

    int getValue() {
        return ordinal();
    }
}
