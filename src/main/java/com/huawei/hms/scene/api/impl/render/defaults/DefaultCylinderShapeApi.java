package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.ICylinderShapeApi;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultCylinderShapeApi implements ICylinderShapeApi {
    @Override
    public Vector3 getExtent(long cylinderId) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 getOriginPosition(long cylinderId) {
        return Vector3.ZERO;
    }

    @Override
    public Quaternion getOriginRotation(long cylinderId) {
        return Quaternion.IDENTITY;
    }

    @Override
    public void setExtent(long cylinderId, Vector3 extent) {
    }

    @Override
    public void setOriginPosition(long cylinderId, Vector3 originPosition) {
    }

    @Override
    public void setOriginRotation(long cylinderId, Quaternion quaternionOrigin) {
    }
}
