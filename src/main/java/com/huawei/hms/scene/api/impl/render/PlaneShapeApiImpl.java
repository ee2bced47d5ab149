/*
 * Exposes get and set calls for a Plane's normal and offset. Each long id is resolved through a
 * Plane-typed view on the shared RenderCachePool, and the result is passed through checkAvailable
 * before the call is delegated.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.IPlaneShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.physics.Plane;
import com.huawei.hms.scene.render.RenderCachePool;

public class PlaneShapeApiImpl extends IPlaneShapeApi.Stub {

    /**
     * Gives other classes in the package access to the same view, which is created the first time
     * the holder is read.
     */
    static CachePool.View<Long, Plane> getPlaneView() {
        return PlaneViewHolder.planeView;
    }

    private static class PlaneViewHolder {

        private static final CachePool.View<Long, Plane> planeView =
                RenderCachePool.getInstance().createView(new PlaneDescriptor());

        /**
         * cast passes through only Plane instances and turns any other object into null.
         */
        private static class PlaneDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                if (object instanceof Plane) {
                    return (Plane) object;
                }
                return null;
            }
        }
    }

    /**
     * Both Context arguments are unused.
     */
    public PlaneShapeApiImpl(Context context, Context context1) {

    }

    @Override
    public Vector3 getNormal(long id) throws RemoteException {
        // Getters return whatever Plane reports; this class keeps no copy of the normal or offset.
        Plane plane = PlaneViewHolder.planeView.get(id);
        return checkAvailable(plane).getNormal();
    }

    @Override
    public float getOffset(long id) throws RemoteException {
        Plane plane = PlaneViewHolder.planeView.get(id);
        return checkAvailable(plane).getOffset();
    }

    @Override
    public void setNormal(long id, Vector3 normal) throws RemoteException {
        // The normal is forwarded unchanged, with no length or value check in this class.
        Plane plane = PlaneViewHolder.planeView.get(id);
        checkAvailable(plane).setNormal(normal);
    }

    @Override
    public void setOffset(long id, float offset) throws RemoteException {
        Plane plane = PlaneViewHolder.planeView.get(id);
        checkAvailable(plane).setOffset(offset);
    }
}
