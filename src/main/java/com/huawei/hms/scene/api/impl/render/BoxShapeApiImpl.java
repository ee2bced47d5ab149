/*
 * Gives remote callers access to box collision shapes by id. Each method looks the id up in a Box
 * view of RenderCachePool, passes the result through Checker.checkNotNull, and then reads or
 * writes the box's extent, origin translation or origin rotation on that object. The view is a
 * static field of a holder class, so every instance of this class works on the same view and keeps
 * no state of its own.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.IBoxShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.physics.Box;
import com.huawei.hms.scene.render.Checker;
import com.huawei.hms.scene.render.RenderCachePool;

public class BoxShapeApiImpl extends IBoxShapeApi.Stub {
    /**
     * Lets other classes in this package reach the same Box view. The first call here, or the
     * first API call, initializes BoxViewHolder and so creates the view; loading BoxShapeApiImpl
     * alone does not create it.
     */
    static CachePool.View<Long, Box> getBoxView() {
        return BoxViewHolder.view;
    }

    private static class BoxViewHolder {
        private static final CachePool.View<Long, Box> view;

        static {
            view = RenderCachePool.getInstance().createView(new BoxViewHolder.BoxCastDescriptor());
        }

        /**
         * Narrows pool entries to boxes: it returns o only when o is a Box, and null for any other
         * type or for null.
         */
        private static class BoxCastDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object o) {
                return o instanceof Box ? (Box) o : null;
            }
        }
    }

    /**
     * Neither context is stored or used, so building an instance has no side effects.
     */
    public BoxShapeApiImpl(Context initContext, Context engineContext) {

    }

    @Override
    public Vector3 getExtent(long boxId) throws RemoteException {
        return Checker.checkNotNull(BoxViewHolder.view.get(boxId)).getExtent();
    }

    @Override
    public Vector3 getOriginPosition(long boxId) throws RemoteException {
        return Checker.checkNotNull(BoxViewHolder.view.get(boxId)).getTranslateOrigin();
    }

    @Override
    public Quaternion getOriginRotation(long boxId) throws RemoteException {
        return Checker.checkNotNull(BoxViewHolder.view.get(boxId)).getRotationOrigin();
    }

    @Override
    public void setExtent(long boxId, Vector3 extent) throws RemoteException {
        Checker.checkNotNull(BoxViewHolder.view.get(boxId)).setExtent(extent);
    }

    @Override
    public void setOriginPosition(long boxId, Vector3 originPosition) throws RemoteException {
        Checker.checkNotNull(BoxViewHolder.view.get(boxId)).setTranslateOrigin(originPosition);
    }

    @Override
    public void setOriginRotation(long boxId, Quaternion quaternionOrigin) throws RemoteException {
        Checker.checkNotNull(BoxViewHolder.view.get(boxId)).setRotationOrigin(quaternionOrigin);
    }
}
