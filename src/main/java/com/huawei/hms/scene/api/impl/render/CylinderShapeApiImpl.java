/*
 * Handles cylinder collision shapes by id, with a single Vector3 extent plus origin translation
 * and rotation, unlike the height and radius pair used for cones and capsules. Each method
 * resolves the id through a shared Cylinder view of RenderCachePool and passes the result to
 * Checker.checkNotNull. It then calls the matching getter or setter on the cylinder. The view is
 * built lazily by the holder class, and instances carry no state.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ICylinderShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.physics.Cylinder;
import com.huawei.hms.scene.render.Checker;
import com.huawei.hms.scene.render.RenderCachePool;

public class CylinderShapeApiImpl extends ICylinderShapeApi.Stub {
    /**
     * Package-level access to the shared Cylinder view; calling it triggers CylinderViewHolder's
     * initialization and so creates the view.
     */
    static CachePool.View<Long, Cylinder> getCylinderView() {
        return CylinderViewHolder.view;
    }

    private static class CylinderViewHolder {
        private static final CachePool.View<Long, Cylinder> view =
                RenderCachePool.getInstance().createView(new CylinderViewHolder.CylinderCastDescriptor());

        /**
         * Accepts only Cylinder objects: o is returned when it is one, and null otherwise.
         */
        private static class CylinderCastDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object o) {
                return o instanceof Cylinder ? (Cylinder) o : null;
            }
        }
    }

    /**
     * Neither context is used or stored.
     */
    public CylinderShapeApiImpl(Context initContext, Context engineContext) {
    }

    @Override
    public Vector3 getExtent(long cylinderId) throws RemoteException {
        return Checker.checkNotNull(CylinderViewHolder.view.get(cylinderId)).getExtent();
    }

    @Override
    public Vector3 getOriginPosition(long cylinderId) throws RemoteException {
        return Checker.checkNotNull(CylinderViewHolder.view.get(cylinderId)).getTranslateOrigin();
    }

    @Override
    public Quaternion getOriginRotation(long cylinderId) throws RemoteException {
        return Checker.checkNotNull(CylinderViewHolder.view.get(cylinderId)).getRotationOrigin();
    }

    @Override
    public void setExtent(long cylinderId, Vector3 extent) throws RemoteException {
        Checker.checkNotNull(CylinderViewHolder.view.get(cylinderId)).setExtent(extent);
    }

    @Override
    public void setOriginPosition(long cylinderId, Vector3 originPosition) throws RemoteException {
        Checker.checkNotNull(CylinderViewHolder.view.get(cylinderId)).setTranslateOrigin(originPosition);
    }

    @Override
    public void setOriginRotation(long cylinderId, Quaternion quaternionOrigin) throws RemoteException {
        Checker.checkNotNull(CylinderViewHolder.view.get(cylinderId)).setRotationOrigin(quaternionOrigin);
    }
}
