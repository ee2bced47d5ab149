/*
 * Gets and sets the edge of an SdfPyramid for remote callers, resolving the long id through an
 * SdfPyramid-typed view on the shared RenderCachePool.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ISdfPyramidShapeApi;
import com.huawei.hms.scene.common.base.error.exception.OperationException;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.fluid3d.SdfPyramid;
import com.huawei.hms.scene.render.RenderCachePool;

public class SdfPyramidShapeApiImpl extends ISdfPyramidShapeApi.Stub {

    /**
     * Gives the package access to the view, which is created with the holder on first use.
     */
    static CachePool.View<Long, SdfPyramid> getSdfPyramidView() {
        return SdfPyramidViewHolder.sdfPyramidView;
    }

    private static class SdfPyramidViewHolder {

        private static final CachePool.View<Long, SdfPyramid> sdfPyramidView =
                RenderCachePool.getInstance().createView(new SdfPyramidDescriptor());

        /**
         * cast returns SdfPyramid instances and null for anything else.
         */
        private static class SdfPyramidDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                if (object instanceof SdfPyramid) {
                    return (SdfPyramid) object;
                }
                return null;
            }
        }
    }

    /**
     * Both Context arguments are ignored.
     */
    public SdfPyramidShapeApiImpl(Context context, Context context1) {

    }

    @Override
    public float getEdge(long id) throws RemoteException {
        SdfPyramid sdfPyramid = SdfPyramidViewHolder.sdfPyramidView.get(id);

        // Unlike the other shape classes, this one does not use checkAvailable. A missing pyramid
        // is reported here by an OperationException with code 400012 and its own message.
        if (sdfPyramid == null) {
            throw new OperationException(
                    400012,
                    "SdfPyramid is not available");
        }
        return sdfPyramid.getEdge();
    }

    @Override
    public void setEdge(long id, float edge) throws RemoteException {
        SdfPyramid sdfPyramid = SdfPyramidViewHolder.sdfPyramidView.get(id);

        // This is the same check as in getEdge, so setEdge never reaches a null pyramid. The edge
        // is forwarded unchanged.
        if (sdfPyramid == null) {
            throw new OperationException(
                    400012,
                    "SdfPyramid is not available");
        }
        sdfPyramid.setEdge(edge);
    }
}
