/*
 * Gives each IConeShapeApi read a constant and makes every write a no-op, whatever coneId is:
 * height and radius 0f, origin Vector3.ZERO, origin rotation Quaternion.IDENTITY.
 */
package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.IConeShapeApi;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultConeShapeApi implements IConeShapeApi {
    @Override
    public float getHeight(long coneId) {
        return 0f;
    }

    @Override
    public Vector3 getOriginPosition(long coneId) {
        return Vector3.ZERO;
    }

    @Override
    public Quaternion getOriginRotation(long coneId) {
        // The identity rotation, so composing another rotation with it changes nothing.
        return Quaternion.IDENTITY;
    }

    @Override
    public float getRadius(long coneId) {
        return 0f;
    }

    @Override
    public void setHeight(long coneId, float height) {
    }

    @Override
    public void setOriginPosition(long coneId, Vector3 originPosition) {
    }

    @Override
    public void setOriginRotation(long coneId, Quaternion quaternionOrigin) {
    }

    /**
     * The radius is dropped, and getRadius keeps returning 0f afterwards.
     */
    @Override
    public void setRadius(long coneId, float radius) {
    }
}
