/*
 * Reads and writes a sphere collider's radius and its origin position and rotation, resolving each
 * id in a static Sphere-only view of the render cache pool. Each call passes the lookup through
 * Checker.checkNotNull before using it, so the check runs once per call and nothing is cached
 * between calls.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ISphereShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.physics.Sphere;
import com.huawei.hms.scene.render.Checker;
import com.huawei.hms.scene.render.RenderCachePool;

/**
 * Binder stub for sphere collider shapes, by the shape's native pointer; NodeApiImpl enters each
 * sphere it makes in the view.
 */
public class SphereShapeApiImpl extends ISphereShapeApi.Stub {
    static CachePool.View<Long, Sphere> getSphereView() {
        return SphereViewHolder.view;
    }

    /**
     * The JVM initializes this holder, and so creates the view, on first access from getSphereView
     * or any stub method; class initialization runs only once, even with concurrent binder
     * threads.
     */
    private static class SphereViewHolder {
        private static final CachePool.View<Long, Sphere> view =
                RenderCachePool.getInstance().createView(new SphereCastDescriptor());

        private static class SphereCastDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object o) {
                // Returns null for any object that is not a Sphere, null included.
                return o instanceof Sphere ? (Sphere) o : null;
            }
        }
    }

    /**
     * The contexts are accepted to match the creator's call and then dropped.
     */
    public SphereShapeApiImpl(Context initContext, Context engineContext) {
    }

    @Override
    public Vector3 getOriginPosition(long sphereId) throws RemoteException {
        return Checker.checkNotNull(SphereViewHolder.view.get(sphereId)).getTranslateOrigin();
    }

    @Override
    public Quaternion getOriginRotation(long sphereId) throws RemoteException {
        return Checker.checkNotNull(SphereViewHolder.view.get(sphereId)).getRotationOrigin();
    }

    @Override
    public float getRadius(long sphereId) throws RemoteException {
        return Checker.checkNotNull(SphereViewHolder.view.get(sphereId)).getRadius();
    }

    @Override
    public void setOriginPosition(long sphereId, Vector3 originPosition) throws RemoteException {
        // The Vector3 is passed on as received; this method makes no copy and no null check of its
        // own.
        Checker.checkNotNull(SphereViewHolder.view.get(sphereId)).setTranslateOrigin(originPosition);
    }

    @Override
    public void setOriginRotation(long sphereId, Quaternion quaternionOrigin) throws RemoteException {
        Checker.checkNotNull(SphereViewHolder.view.get(sphereId)).setRotationOrigin(quaternionOrigin);
    }

    @Override
    public void setRadius(long sphereId, float radius) throws RemoteException {
        Checker.checkNotNull(SphereViewHolder.view.get(sphereId)).setRadius(radius);
    }
}
