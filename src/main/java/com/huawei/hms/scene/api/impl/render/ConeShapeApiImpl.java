/*
 * Exposes cone collision shapes by id: height, radius, and the origin translation and rotation can
 * be read or set. Each method finds the cone in a shared Cone view of RenderCachePool, runs the
 * lookup result through Checker.checkNotNull and then delegates one getter or setter to it. The
 * view is created lazily by the holder class on first use and is shared by all instances. Values
 * flow through unchanged.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.IConeShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.physics.Cone;
import com.huawei.hms.scene.render.Checker;
import com.huawei.hms.scene.render.RenderCachePool;

public class ConeShapeApiImpl extends IConeShapeApi.Stub {
    /**
     * Hands the one Cone view to other classes in this package; the first call creates the view
     * through ConeViewHolder's static initializer.
     */
    static CachePool.View<Long, Cone> getConeView() {
        return ConeViewHolder.view;
    }

    private static class ConeViewHolder {
        private static final CachePool.View<Long, Cone> view =
                RenderCachePool.getInstance().createView(new ConeViewHolder.ConeCastDescriptor());

        /**
         * Returns o when it is a Cone, else null, so the view only ever yields cones.
         */
        private static class ConeCastDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object o) {
                return (o instanceof Cone) ? (Cone) o : null;
            }
        }
    }

    /**
     * Both contexts are unused and nothing is kept.
     */
    public ConeShapeApiImpl(Context initContext, Context engineContext) {
    }

    @Override
    public float getHeight(long coneId) throws RemoteException {
        return Checker.checkNotNull(ConeViewHolder.view.get(coneId)).getHeight();
    }

    @Override
    public Vector3 getOriginPosition(long coneId) throws RemoteException {
        return Checker.checkNotNull(ConeViewHolder.view.get(coneId)).getTranslateOrigin();
    }

    @Override
    public Quaternion getOriginRotation(long coneId) throws RemoteException {
        return Checker.checkNotNull(ConeViewHolder.view.get(coneId)).getRotationOrigin();
    }

    @Override
    public float getRadius(long coneId) throws RemoteException {
        return Checker.checkNotNull(ConeViewHolder.view.get(coneId)).getRadius();
    }

    @Override
    public void setHeight(long coneId, float height) throws RemoteException {
        // Height and radius are set by separate calls, each with its own lookup by coneId.
        Checker.checkNotNull(ConeViewHolder.view.get(coneId)).setHeight(height);
    }

    @Override
    public void setOriginPosition(long coneId, Vector3 originPosition) throws RemoteException {
        Checker.checkNotNull(ConeViewHolder.view.get(coneId)).setTranslateOrigin(originPosition);
    }

    @Override
    public void setOriginRotation(long coneId, Quaternion quaternionOrigin) throws RemoteException {
        Checker.checkNotNull(ConeViewHolder.view.get(coneId)).setRotationOrigin(quaternionOrigin);
    }

    @Override
    public void setRadius(long coneId, float radius) throws RemoteException {
        Checker.checkNotNull(ConeViewHolder.view.get(coneId)).setRadius(radius);
    }
}
