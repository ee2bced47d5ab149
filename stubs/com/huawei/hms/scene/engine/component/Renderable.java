/*
 * Stand-in for the Scene Kit engine's mesh renderer and its material (com.huawei.hms.scene.engine
 * .component): the mesh's bounds in its entity's space and the values it is given; it draws
 * nothing.
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.engine.res.Texture;
import com.huawei.hms.scene.math.Box;
import com.huawei.hms.scene.math.Vector4;

public class Renderable {
    public final Box bounds;

    public Vector4 baseColorFactor = Vector4.ONE;

    public Texture baseColorTexture;

    public boolean blendEnable;

    public int[] blendFunc = {1, 0, 1, 0};

    public boolean depthWriteEnable = true;

    public boolean castShadow;

    public boolean receiveShadow;

    public boolean outline;

    public Renderable(Box bounds) {
        this.bounds = bounds;
    }
}
