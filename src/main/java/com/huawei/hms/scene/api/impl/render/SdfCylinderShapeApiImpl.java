/*
 * Exposes the height and length of an SdfCylinder to remote callers, with no width accessor,
 * unlike the box. Each call resolves the id through an SdfCylinder-typed view on the shared
 * RenderCachePool, checks the result with checkAvailable and delegates.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ISdfCylinderShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.fluid3d.SdfCylinder;
import com.huawei.hms.scene.render.RenderCachePool;

public class SdfCylinderShapeApiImpl extends ISdfCylinderShapeApi.Stub {

    /**
     * Gives the package access to the view. The holder, and the view with it, is created on first
     * read.
     */
    static CachePool.View<Long, SdfCylinder> getSdfCylinderView() {
        return SdfCylinderViewHolder.sdfCylinderView;
    }

    private static class SdfCylinderViewHolder {

        private static final CachePool.View<Long, SdfCylinder> sdfCylinderView =
                RenderCachePool.getInstance().createView(new SdfCylinderDescriptor());

        /**
         * cast keeps SdfCylinder instances and maps every other object to null.
         */
        private static class SdfCylinderDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                if (object instanceof SdfCylinder) {
                    return (SdfCylinder) object;
                }
                return null;
            }
        }
    }

    /**
     * Both Context arguments are unused.
     */
    public SdfCylinderShapeApiImpl(Context context, Context context1) {

    }

    @Override
    public float getHeight(long id) throws RemoteException {
        // The getter and the setter share the same lookup, so an unknown id is handled the same
        // way by both.
        SdfCylinder sdfCylinder = SdfCylinderViewHolder.sdfCylinderView.get(id);

        return checkAvailable(sdfCylinder).getHeight();
    }

    @Override
    public float getLength(long id) throws RemoteException {
        SdfCylinder sdfCylinder = SdfCylinderViewHolder.sdfCylinderView.get(id);

        return checkAvailable(sdfCylinder).getLength();
    }

    @Override
    public void setHeight(long id, float height) throws RemoteException {
        SdfCylinder sdfCylinder = SdfCylinderViewHolder.sdfCylinderView.get(id);

        // The value is forwarded without any range check in this class.
        checkAvailable(sdfCylinder).setHeight(height);
    }

    @Override
    public void setLength(long id, float length) throws RemoteException {
        SdfCylinder sdfCylinder = SdfCylinderViewHolder.sdfCylinderView.get(id);

        checkAvailable(sdfCylinder).setLength(length);

    }
}
