/*
 * Stand-in for the HMS Scene Kit renderable part (com.huawei.hms.scene.sdk.render); it draws
 * nothing.
 */
package com.huawei.hms.scene.sdk.render;

import com.huawei.hms.scene.math.Vector4;

public class Renderable extends Component {
    private static final Descriptor<Renderable> DESCRIPTOR = new Descriptor<>(Renderable::new);

    public static Descriptor<Renderable> descriptor() {
        return DESCRIPTOR;
    }

    private Vector4 baseColorFactor = new Vector4(1.0f, 1.0f, 1.0f, 1.0f);

    public Vector4 getBaseColorFactor() {
        return baseColorFactor;
    }

    public Renderable setBaseColorFactor(Vector4 factor) {
        this.baseColorFactor = factor;
        return this;
    }

    public Renderable setBaseColorTexture(Texture texture) {
        return this;
    }

    public Renderable setCastShadow(boolean castShadow) {
        return this;
    }

    public Renderable setReceiveShadow(boolean receiveShadow) {
        return this;
    }
}
