/*
 * Serves capsule collision shapes by id for reading and changing height, radius, and origin
 * position and rotation. Every call resolves the id through a shared Capsule view of
 * RenderCachePool, hands the result to Checker.checkNotNull and forwards to the capsule's own
 * getter or setter. Heights, radii, vectors and quaternions pass through unchanged, with no range
 * checks in this class. The view sits in a holder class that the JVM initializes on first access,
 * and instances hold no state.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ICapsuleShapeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.physics.Capsule;
import com.huawei.hms.scene.render.Checker;
import com.huawei.hms.scene.render.RenderCachePool;

public class CapsuleShapeApiImpl extends ICapsuleShapeApi.Stub {
    /**
     * Package-level access to the single Capsule view, for other API classes in this package.
     * Calling it is enough to trigger creation of the view.
     */
    static CachePool.View<Long, Capsule> getCapsuleView() {
        return CapsuleViewHolder.view;
    }

    private static class CapsuleViewHolder {
        private static final CachePool.View<Long, Capsule> view =
                RenderCachePool.getInstance().createView(new CapsuleCastDescriptor());

        /**
         * Keeps capsules only: o is returned when it is a Capsule, and any other type or null maps
         * to null.
         */
        private static class CapsuleCastDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object o) {
                return o instanceof Capsule ? (Capsule) o : null;
            }
        }
    }

    /**
     * The two contexts are ignored; nothing is stored.
     */
    public CapsuleShapeApiImpl(Context initContext, Context engineContext) {
    }

    @Override
    public float getHeight(long capsuleId) throws RemoteException {
        return Checker.checkNotNull(CapsuleViewHolder.view.get(capsuleId)).getHeight();
    }

    @Override
    public Vector3 getOriginPosition(long capsuleId) throws RemoteException {
        return Checker.checkNotNull(CapsuleViewHolder.view.get(capsuleId)).getTranslateOrigin();
    }

    @Override
    public Quaternion getOriginRotation(long capsuleId) throws RemoteException {
        return Checker.checkNotNull(CapsuleViewHolder.view.get(capsuleId)).getRotationOrigin();
    }

    @Override
    public float getRadius(long capsuleId) throws RemoteException {
        return Checker.checkNotNull(CapsuleViewHolder.view.get(capsuleId)).getRadius();
    }

    @Override
    public void setHeight(long capsuleId, float height) throws RemoteException {
        // Height and radius are separate setters, so a caller that changes both makes two lookups
        // and two calls, and the capsule is briefly in the mixed state between them.
        Checker.checkNotNull(CapsuleViewHolder.view.get(capsuleId)).setHeight(height);
    }

    @Override
    public void setOriginPosition(long capsuleId, Vector3 originPosition) throws RemoteException {
        Checker.checkNotNull(CapsuleViewHolder.view.get(capsuleId)).setTranslateOrigin(originPosition);
    }

    @Override
    public void setOriginRotation(long capsuleId, Quaternion quaternionOrigin) throws RemoteException {
        Checker.checkNotNull(CapsuleViewHolder.view.get(capsuleId)).setRotationOrigin(quaternionOrigin);
    }

    @Override
    public void setRadius(long capsuleId, float radius) throws RemoteException {
        Checker.checkNotNull(CapsuleViewHolder.view.get(capsuleId)).setRadius(radius);
    }
}
