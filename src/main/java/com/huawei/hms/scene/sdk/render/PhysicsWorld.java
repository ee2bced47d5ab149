package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultPhysicsWorldApi;
import com.huawei.hms.scene.api.render.IPhysicsWorldApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.model.RayCastResultPrimitive;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.sdk.render.model.RayCastResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A scene system that manages physics-based collisions between scene objects.
 */
public class PhysicsWorld extends System {
    private static final Logger logger = Logger.withTag("RenderFoundation");

    /**
     * The API is created once, on first use. If creation fails, the error is logged and
     * DefaultPhysicsWorldApi is used, so api is never null.
     */
    private static class PhysicsWorldApiHolder {
        private static final IPhysicsWorldApi api;

        static {
            IRenderApiCreator apiCreator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            IPhysicsWorldApi worldApi = null;

            if (apiCreator != null) {
                try {
                    worldApi = apiCreator.createPhysicsWorldApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }

            if (worldApi != null) {
                api = worldApi;
            } else {
                logger.error("failed to create physics world api, SceneKit module is not ready");
                api = new DefaultPhysicsWorldApi();
            }
        }
    }

    static PhysicsWorldCache getCache() {
        return PhysicsWorldCache.Holder.instance;
    }

    /**
     * Unlike the node cache, there is no zero check and no remove. A handle of 0 is wrapped,
     * cached and returned like any other.
     */
    static class PhysicsWorldCache {
        private static final class Holder {
            private static final PhysicsWorldCache instance = new PhysicsWorldCache();
        }

        private final Map<Long, PhysicsWorld> worlds;

        private PhysicsWorldCache() {
            worlds = new HashMap<>();
        }

        PhysicsWorld getOrCreate(long handle) {
            if (worlds.containsKey(handle)) {
                return worlds.get(handle);
            }

            PhysicsWorld world = new PhysicsWorld(handle);
            worlds.put(handle, world);

            return world;
        }
    }

    /**
     * Bit flags to be combined with OR. For example, DRAW_WIREFRAME | DRAW_AABB is 0x3. The
     * constants are not listed in bit order: FAST_WIREFRAME is 0x2000, between
     * DRAW_CONSTRAINT_LIMITS 0x1000 and DRAW_NORMALS 0x4000.
     */
    public static class DebugMode {
        public static final int NO_DEBUG = 0x00000000;
        public static final int DRAW_WIREFRAME = 0x00000001;
        public static final int DRAW_AABB = 0x00000002;
        public static final int DRAW_FEATURES_TEXT = 0x00000004; //draw features text
        public static final int DRAW_CONTACT_POINTS = 0x00000008; //draw contact points
        public static final int NO_DEACTIVATION = 0x00000010; // this disables sleeping/deactivation
        public static final int NO_HELP_TEXT = 0x00000020; //disable help text
        public static final int DRAW_TEXT = 0x00000040; //draw text
        public static final int PROFILE_TIMINGS = 0x00000080; //for profiling timings
        public static final int ENABLE_SATCOMPARSION = 0x00000100; // enable satcomparison
        public static final int DISABLE_BULLETLCP = 0x00000200; // disable bullet lcp solver
        public static final int ENABLE_CCD = 0x00000400; //enable ccd
        public static final int DRAW_CONSTRAINTS = 0x00000800; //draw constraints
        public static final int DRAW_CONSTRAINT_LIMITS = 0x00001000; //draw constraint limits
        public static final int DRAW_NORMALS = 0x00004000; //draw normals
        public static final int DRAW_FRAMES = 0x00008000; //draw frames
        public static final int FAST_WIREFRAME = 0x00002000; // A faster wireframe algorithm
    }

    /**
     * Descriptor class to obtain a system instance.
     */
    public static class Descriptor extends System.Descriptor<PhysicsWorld> {

        private static final class DescriptorHolder {
            private static final Descriptor instance = new Descriptor();
        }

        /**
         * Private, so the single holder instance is the only descriptor.
         */
        private Descriptor() {
        }

        @Override
        public PhysicsWorld getSystem(Scene scene) {
            long handle = 0;
            try {
                // If the call fails, handle stays 0, and getOrCreate then returns a world cached
                // under 0.
                handle = Scene.getSceneApi().getPhysicsWorld(scene.getNativeHandle());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }

            return PhysicsWorld.getCache().getOrCreate(handle);
        }
    }

    /**
     * Obtain a unique descriptor of this system instance.
     */
    public static PhysicsWorld.Descriptor descriptor() {
        return PhysicsWorld.Descriptor.DescriptorHolder.instance;
    }

    private PhysicsWorld(long handle) {
        super(handle);
    }

    /**
     * Casts a ray and returns the hits.
     *
     * @param origin The ray origin.
     * @param direction The ray direction.
     * @return The result list of the ray cast.
     */
    public List<RayCastResult> rayCast(Vector3 origin, Vector3 direction) {
        Assertion.assertNotNull(origin, new ParamsException(500001, "origin can not be null"));
        Assertion.assertNotNull(direction, new ParamsException(500001, "direction can not be null"));

        // Starts as an empty array, so a failed cast returns an empty list.
        RayCastResultPrimitive[] result = new RayCastResultPrimitive[0];
        try {
            result = PhysicsWorldApiHolder.api.rayCast(getHandle(), origin, direction);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        ArrayList<RayCastResult> cast = new ArrayList<>();
        for (RayCastResultPrimitive hit : result) {
            // Hit nodes go through the node cache, so they are the same objects seen elsewhere. A
            // zero node pointer leaves the hit's node null.
            cast.add(new RayCastResult(hit.getPosition(), hit.getNormal(), Node.getNodeCache().getOrCreate(hit.getNodePointer())));
        }

        return cast;
    }

    /**
     * Set the debug mode flags of the world.
     *
     * @param mode A combination of {@link DebugMode} flags.
     * @return Instance of this world.
     */
    public PhysicsWorld setDebugMode(int mode) {
        try {
            // mode is sent unchanged. Any int is accepted, including bits not listed in DebugMode.
            PhysicsWorldApiHolder.api.setDebugMode(getHandle(), mode);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set gravity to default.
     *
     * @return Instance of this world.
     */
    public PhysicsWorld setGravity() {
        try {
            // This overload restores the remote default. The float overload below sets a single
            // scalar, not a direction vector.
            PhysicsWorldApiHolder.api.setDefaultGravity(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set new gravity value.
     *
     * @param value New gravity value.
     * @return Instance of this world.
     */
    public PhysicsWorld setGravity(float value) {
        try {
            PhysicsWorldApiHolder.api.setGravity(getHandle(), value);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sweep casting performs a sweep test to return all of shapes or bodies that intersects the given node's shape when moving the shape.
     *
     * @param node The node whose shape is swept.
     * @param startPosition A {@link Vector3} that specifies the world translation when the sweep casting starts.
     * @param startRotation A {@link Quaternion} that specifies the world rotation when the sweep casting starts.
     * @param endPosition A {@link Vector3} that specifies the world translation when the sweep casting finishes.
     * @param endRotation A {@link Quaternion} that specifies the world rotation when the sweep casting finishes.
     * @return A list of {@link RayCastResult} for all shapes that the sweep collided.
     */
    public List<RayCastResult> sweepCast(Node node, Vector3 startPosition, Quaternion startRotation, Vector3 endPosition, Quaternion endRotation) {
        Assertion.assertNotNull(node, new ParamsException(500001, "node can not be null"));
        Assertion.assertNotNull(startPosition, new ParamsException(500001, "originTranslation can not be null"));
        Assertion.assertNotNull(startRotation, new ParamsException(500001, "originRotation can not be null"));
        Assertion.assertNotNull(endPosition, new ParamsException(500001, "destTranslation can not be null"));
        Assertion.assertNotNull(endRotation, new ParamsException(500001, "destRotation can not be null"));

        RayCastResultPrimitive[] result = new RayCastResultPrimitive[0];

        try {
            // The node's pointer identifies the shape to sweep. Both poses are sent exactly as
            // given.
            result = PhysicsWorldApiHolder.api.sweepCast(getHandle(), node.getPointer(),
                startPosition, startRotation, endPosition, endRotation);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        ArrayList<RayCastResult> casting = new ArrayList<>();
        for (RayCastResultPrimitive hit : result) {
            // As with rayCast, a zero node pointer in a hit yields a null node.
            casting.add(new RayCastResult(hit.getPosition(), hit.getNormal(), Node.getNodeCache().getOrCreate(hit.getNodePointer())));
        }

        return casting;
    }
}
