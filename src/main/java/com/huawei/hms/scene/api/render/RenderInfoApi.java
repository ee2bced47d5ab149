package com.huawei.hms.scene.api.render;

/**
 * The rendering flags the SDK hands the kit when it creates a kit.
 */
public class RenderInfoApi {
    private final boolean preservedEnable;

    private final boolean outlineEnable;

    public RenderInfoApi(boolean preservedEnable, boolean outlineEnable) {
        this.preservedEnable = preservedEnable;
        this.outlineEnable = outlineEnable;
    }

    public boolean isPreservedEnable() {
        return preservedEnable;
    }

    public boolean isOutlineEnable() {
        return outlineEnable;
    }
}
