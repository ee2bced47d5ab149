/*
 * Stand-in for the Scene Kit engine's renderer flags (com.huawei.hms.scene.engine.res).
 */
package com.huawei.hms.scene.engine.res;

public class RenderInfo {
    private boolean preservedEnable;

    private boolean outlineEnable;

    public void setPreservedEnable(boolean preservedEnable) {
        this.preservedEnable = preservedEnable;
    }

    public void setOutlineEnable(boolean outlineEnable) {
        this.outlineEnable = outlineEnable;
    }
}
