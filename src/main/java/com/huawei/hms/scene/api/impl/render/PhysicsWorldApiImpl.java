/*
 * Serves physics-world calls by resolving a long handle to a PhysicsSystem and forwarding the
 * request to it. Handles come from a typed view over the shared RenderCachePool.
 * SceneApiImpl.getPhysicsWorld registers a scene's physics system there under its getCPtr value,
 * so it must run before any handle here can resolve. The two cast methods flatten their hits into
 * RayCastResultPrimitive arrays.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.IPhysicsWorldApi;
import com.huawei.hms.scene.api.render.model.RayCastResultPrimitive;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.physics.PhysicsSystem;
import com.huawei.hms.scene.physics.RayCastResult;
import com.huawei.hms.scene.render.RenderCachePool;

import java.util.List;

public class PhysicsWorldApiImpl extends IPhysicsWorldApi.Stub {

    /**
     * Lets SceneApiImpl register physics systems in the same view that this class reads from.
     */
    static CachePool.View<Long, PhysicsSystem> getPhysicsSystemView() {
        return PhysicsSystemViewHolder.physicsSystemView;
    }

    /**
     * The JVM initializes this holder, and so creates the view, only on the first read of
     * physicsSystemView, and it does so once.
     */
    private static class PhysicsSystemViewHolder {
        private static final CachePool.View<Long, PhysicsSystem> physicsSystemView =
                RenderCachePool.getInstance().createView(new PhysicsSystemDescriptor());

        /**
         * cast returns the object itself when it is a PhysicsSystem and null for anything else.
         */
        private static class PhysicsSystemDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                if (object instanceof PhysicsSystem) {
                    return (PhysicsSystem) object;
                }
                return null;
            }
        }
    }

    /**
     * Both Context arguments are ignored; the instance keeps no state.
     */
    public PhysicsWorldApiImpl(Context context, Context context1) {

    }

    @Override
    public RayCastResultPrimitive[] rayCast(long physicsSystemLong, Vector3 fromWorld, Vector3 toWorld) throws RemoteException {
        PhysicsSystem physicsSystem = PhysicsSystemViewHolder.physicsSystemView.get(physicsSystemLong);
        List<RayCastResult> results = checkAvailable(physicsSystem).rayCast(fromWorld, toWorld);
        // The array matches the hit list in length and order, so no hits give an empty array.
        RayCastResultPrimitive[] resultPrims = new RayCastResultPrimitive[results.size()];
        for (int i = 0; i < results.size(); i ++) {
            RayCastResult item = results.get(i);
            // A hit without an entity gets 0 as its entity pointer. For example, two hits where
            // only the first struck an entity carry ptrA and then 0.
            resultPrims[i] = new RayCastResultPrimitive(item.getPosition(),
                    item.getNormal(),
                    item.getEntity() == null ? 0 : item.getEntity().getCPtr()
                    );
        }
        return resultPrims;
    }

    @Override
    public void setDebugMode(long physicsSystemLong, int debugMode) throws RemoteException {
        PhysicsSystem physicsSystem = PhysicsSystemViewHolder.physicsSystemView.get(physicsSystemLong);
        checkAvailable(physicsSystem).setDebugMode(debugMode);
    }

    @Override
    public void setDefaultGravity(long physicsSystemLong) throws RemoteException {
        PhysicsSystem physicsSystem = PhysicsSystemViewHolder.physicsSystemView.get(physicsSystemLong);
        // The no-argument setGravity is delegated as it is; PhysicsSystem decides the value it
        // applies.
        checkAvailable(physicsSystem).setGravity();
    }

    @Override
    public void setGravity(long physicsSystemLong, float gravity) throws RemoteException {
        PhysicsSystem physicsSystem = PhysicsSystemViewHolder.physicsSystemView.get(physicsSystemLong);
        checkAvailable(physicsSystem).setGravity(gravity);
    }

    @Override
    public RayCastResultPrimitive[] sweepCast(
        long physicsSystemLong,
        long entityLong,
        Vector3 fromWorldPos,
        Quaternion fromWorldRot,
        Vector3 toWorldPos,
        Quaternion toWorldRot) throws RemoteException {
        // The entity is resolved from NodeApiImpl's entity view before the physics system is
        // looked up. It must already have been registered there by a call that returns node
        // handles.
        Entity entity = checkAvailable(NodeApiImpl.getEntityView().get(entityLong));
        PhysicsSystem physicsSystem = PhysicsSystemViewHolder.physicsSystemView.get(physicsSystemLong);
        List<RayCastResult> results = checkAvailable(physicsSystem).sweepCast(
                entity,
                fromWorldPos,
                fromWorldRot,
                toWorldPos,
                toWorldRot);
        RayCastResultPrimitive[] resultPrims = new RayCastResultPrimitive[results.size()];
        for (int i = 0; i < results.size(); i++) {
            RayCastResult item = results.get(i);
            resultPrims[i] = new RayCastResultPrimitive(item.getPosition(),
                    item.getNormal(),
                    item.getEntity() == null ? 0 : item.getEntity().getCPtr()
            );
        }
        return resultPrims;
    }
}
