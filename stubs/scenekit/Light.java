/*
 * Stand-in for the HMS Scene Kit light part (com.huawei.hms.scene.sdk.render); it lights nothing.
 */
package com.huawei.hms.scene.sdk.render;

import com.huawei.hms.scene.math.Vector3;

public class Light extends Component {
    private static final Descriptor<Light> DESCRIPTOR = new Descriptor<>(Light::new);

    public enum Type {
        DIRECTIONAL, POINT, SPOT
    }

    public static Descriptor<Light> descriptor() {
        return DESCRIPTOR;
    }

    public Light setType(Type type) {
        return this;
    }

    public Light setColor(Vector3 color) {
        return this;
    }

    public Light setIntensity(float intensity) {
        return this;
    }

    public Light setCastShadow(boolean castShadow) {
        return this;
    }
}
