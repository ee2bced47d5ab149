/*
 * Resolves each call's id in a static SdfSphere-only view of the render cache pool, passes the
 * result through checkAvailable, then reads or writes the radius on it.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ISdfSphereShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.fluid3d.SdfSphere;
import com.huawei.hms.scene.render.RenderCachePool;

/**
 * Binder stub for a fluid's signed-distance spheres, by the shape's native pointer; NodeApiImpl
 * enters each sphere it makes in the view.
 */
public class SdfSphereShapeApiImpl extends ISdfSphereShapeApi.Stub {
    static CachePool.View<Long, SdfSphere> getSdfSphereView() {
        return SdfSphereViewHolder.sdfSphereView;
    }

    /**
     * The view is created when this holder is first touched, by getSdfSphereView or a radius call,
     * not when SdfSphereShapeApiImpl loads.
     */
    private static class SdfSphereViewHolder {
        private static final CachePool.View<Long, SdfSphere> sdfSphereView =
                RenderCachePool.getInstance().createView(new SdfSphereDescriptor());

        private static class SdfSphereDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                // Any object that is not an SdfSphere, null included, maps to null.
                return object instanceof SdfSphere ? (SdfSphere) object : null;
            }
        }
    }

    /**
     * Both contexts are ignored; instances hold no state.
     */
    public SdfSphereShapeApiImpl(Context context, Context context1) {
    }

    @Override
    public float getRadius(long id) throws RemoteException {
        return checkAvailable(SdfSphereViewHolder.sdfSphereView.get(id)).getRadius();
    }

    @Override
    public void setRadius(long id, float radius) throws RemoteException {
        checkAvailable(SdfSphereViewHolder.sdfSphereView.get(id)).setRadius(radius);
    }
}
