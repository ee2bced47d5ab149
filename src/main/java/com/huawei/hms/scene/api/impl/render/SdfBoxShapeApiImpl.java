/*
 * Reads and writes the height, length and width of an SdfBox for remote callers. Each long id is
 * resolved through an SdfBox-typed view on the shared RenderCachePool, and the result is passed
 * through checkAvailable before the call is delegated. Values go to SdfBox unchanged, with no
 * range check here.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ISdfBoxShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.fluid3d.SdfBox;
import com.huawei.hms.scene.render.RenderCachePool;

public class SdfBoxShapeApiImpl extends ISdfBoxShapeApi.Stub {

    /**
     * Gives other classes in the package the same view; reading it first creates the holder and
     * the view with it.
     */
    static CachePool.View<Long, SdfBox> getSdfBoxView() {
        return SdfBoxViewHolder.sdfBoxView;
    }

    private static class SdfBoxViewHolder {

        private static final CachePool.View<Long, SdfBox> sdfBoxView =
                RenderCachePool.getInstance().createView(new SdfBoxDescriptor());

        /**
         * cast yields the object only when it is an SdfBox, and null otherwise.
         */
        private static class SdfBoxDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                if (object instanceof SdfBox) {
                    return (SdfBox) object;
                }
                return null;
            }
        }
    }

    /**
     * Both Context arguments are ignored.
     */
    public SdfBoxShapeApiImpl(Context context, Context context1) {

    }

    @Override
    public float getHeight(long id) throws RemoteException {
        // The getters return the value straight from SdfBox; this class does no caching.
        SdfBox sdfBox = SdfBoxViewHolder.sdfBoxView.get(id);
        return checkAvailable(sdfBox).getHeight();
    }

    @Override
    public float getLength(long id) throws RemoteException {
        SdfBox sdfBox = SdfBoxViewHolder.sdfBoxView.get(id);
        return checkAvailable(sdfBox).getLength();
    }

    @Override
    public float getWidth(long id) throws RemoteException {
        SdfBox sdfBox = SdfBoxViewHolder.sdfBoxView.get(id);
        return checkAvailable(sdfBox).getWidth();
    }

    @Override
    public void setHeight(long id, float height) throws RemoteException {
        SdfBox sdfBox = SdfBoxViewHolder.sdfBoxView.get(id);
        // The setters take the float as given, so a zero or negative size is passed through to
        // SdfBox.
        checkAvailable(sdfBox).setHeight(height);
    }

    @Override
    public void setLength(long id, float length) throws RemoteException {
        SdfBox sdfBox = SdfBoxViewHolder.sdfBoxView.get(id);
        checkAvailable(sdfBox).setLength(length);
    }

    @Override
    public void setWidth(long id, float width) throws RemoteException {
        SdfBox sdfBox = SdfBoxViewHolder.sdfBoxView.get(id);
        checkAvailable(sdfBox).setWidth(width);
    }
}
