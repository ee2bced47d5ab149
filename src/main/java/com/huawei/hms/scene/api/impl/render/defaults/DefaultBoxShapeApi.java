package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.IBoxShapeApi;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultBoxShapeApi implements IBoxShapeApi {
    @Override
    public Vector3 getExtent(long boxId) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 getOriginPosition(long boxId) {
        return Vector3.ZERO;
    }

    @Override
    public Quaternion getOriginRotation(long boxId) {
        return Quaternion.IDENTITY;
    }

    @Override
    public void setExtent(long boxId, Vector3 extent) {
    }

    @Override
    public void setOriginPosition(long boxId, Vector3 originPosition) {
    }

    @Override
    public void setOriginRotation(long boxId, Quaternion quaternionOrigin) {
    }
}
