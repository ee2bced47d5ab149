/*
 * Stand-in for the HMS Scene Kit transform part (com.huawei.hms.scene.sdk.render): keeps the
 * place it is given.
 */
package com.huawei.hms.scene.sdk.render;

import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

public class Transform extends Component {
    private static final Descriptor<Transform> DESCRIPTOR = new Descriptor<>(Transform::new);

    private Matrix4 worldTransform = new Matrix4();

    public static Descriptor<Transform> descriptor() {
        return DESCRIPTOR;
    }

    public Matrix4 getWorldTransform() {
        return worldTransform;
    }

    public Transform setWorldTransform(Matrix4 transform) {
        this.worldTransform = transform;
        return this;
    }

    public Transform setScale(Vector3 scale) {
        return this;
    }

    public Transform setWorldPosition(Vector3 position) {
        return this;
    }

    public Transform setRotation(Quaternion rotation) {
        return this;
    }
}
