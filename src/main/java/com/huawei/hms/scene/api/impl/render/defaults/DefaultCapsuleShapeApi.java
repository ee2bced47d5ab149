/*
 * Returns a fixed value for every ICapsuleShapeApi call and ignores capsuleId: 0f for height and
 * radius, Vector3.ZERO for the origin position and Quaternion.IDENTITY for its rotation.
 */
package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.ICapsuleShapeApi;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultCapsuleShapeApi implements ICapsuleShapeApi {
    @Override
    public float getHeight(long capsuleId) {
        return 0f;
    }

    @Override
    public Vector3 getOriginPosition(long capsuleId) {
        return Vector3.ZERO;
    }

    @Override
    public Quaternion getOriginRotation(long capsuleId) {
        // The identity rotation, not a zero quaternion, so applying it leaves an orientation
        // unchanged.
        return Quaternion.IDENTITY;
    }

    @Override
    public float getRadius(long capsuleId) {
        return 0f;
    }

    /**
     * Setters store nothing, so a later getter still returns its fixed value.
     */
    @Override
    public void setHeight(long capsuleId, float height) {
    }

    @Override
    public void setOriginPosition(long capsuleId, Vector3 originPosition) {
    }

    @Override
    public void setOriginRotation(long capsuleId, Quaternion quaternionOrigin) {
    }

    @Override
    public void setRadius(long capsuleId, float radius) {
    }
}
