package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.ISphereShapeApi;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultSphereShapeApi implements ISphereShapeApi {
    @Override
    public Vector3 getOriginPosition(long sphereId) {
        return Vector3.ZERO;
    }

    @Override
    public Quaternion getOriginRotation(long sphereId) {
        return Quaternion.IDENTITY;
    }

    @Override
    public float getRadius(long sphereId) {
        return 0f;
    }

    @Override
    public void setOriginPosition(long sphereId, Vector3 originPosition) {
    }

    @Override
    public void setOriginRotation(long sphereId, Quaternion quaternionOrigin) {
    }

    @Override
    public void setRadius(long sphereId, float radius) {
    }
}
