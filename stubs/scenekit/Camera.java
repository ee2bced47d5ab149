/*
 * Stand-in for the HMS Scene Kit camera part (com.huawei.hms.scene.sdk.render): keeps the
 * projection it is given.
 */
package com.huawei.hms.scene.sdk.render;

import com.huawei.hms.scene.math.Matrix4;

public class Camera extends Component {
    private static final Descriptor<Camera> DESCRIPTOR = new Descriptor<>(Camera::new);

    private Matrix4 projection = new Matrix4();

    public enum ProjectionMode {
        PERSPECTIVE, ORTHOGRAPHIC
    }

    public static Descriptor<Camera> descriptor() {
        return DESCRIPTOR;
    }

    public Matrix4 getProjection() {
        return projection;
    }

    public Camera setProjection(Matrix4 projection) {
        this.projection = projection;
        return this;
    }

    public Camera setProjectionMode(ProjectionMode mode) {
        return this;
    }

    public Camera setNearClipPlane(float value) {
        return this;
    }

    public Camera setFarClipPlane(float value) {
        return this;
    }

    public Camera setFOV(float value) {
        return this;
    }

    public Camera setAspect(float value) {
        return this;
    }

    public Camera setActive(boolean active) {
        return this;
    }
}
