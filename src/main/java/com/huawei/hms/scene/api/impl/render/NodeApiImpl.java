/*
 * Serves node calls arriving over Binder. Each call turns its long handle into an Entity through
 * the shared entity view, often goes on to one of that entity's components, and then reads a
 * field, writes a field or forwards to a method of the component. Lookups start in entity, and
 * component builds on it, so an unknown handle and a missing component are both met by
 * checkAvailable before any work is done. Handles going back out pass through pointerOf, which
 * registers the entity so that a later call can find it again. The computing is in worldBounds and
 * push; most other methods are one-line delegations grouped by component kind.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.INodeApi;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.engine.component.Animator;
import com.huawei.hms.scene.engine.component.Camera;
import com.huawei.hms.scene.engine.component.Collider;
import com.huawei.hms.scene.engine.component.Constraint;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.engine.component.FluidComponent;
import com.huawei.hms.scene.engine.component.Light;
import com.huawei.hms.scene.engine.component.Renderable;
import com.huawei.hms.scene.engine.component.RigidBody;
import com.huawei.hms.scene.engine.component.Transform;
import com.huawei.hms.scene.fluid3d.SdfBox;
import com.huawei.hms.scene.fluid3d.SdfCylinder;
import com.huawei.hms.scene.fluid3d.SdfPyramid;
import com.huawei.hms.scene.fluid3d.SdfSphere;
import com.huawei.hms.scene.math.Box;
import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Ray;
import com.huawei.hms.scene.math.Vector2;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.physics.Capsule;
import com.huawei.hms.scene.physics.Cone;
import com.huawei.hms.scene.physics.Cylinder;
import com.huawei.hms.scene.physics.Plane;
import com.huawei.hms.scene.physics.Sphere;
import com.huawei.hms.scene.render.RenderCachePool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binder stub for node calls. A node's handle is its entity's native pointer, and so is the handle
 * of each component the SDK wraps on it. Every entity handed back to the caller (children,
 * parents, constraint ends) is entered in the entity view first, and every shape made on a
 * collider or fluid in its shape view, tagged with the node's handle.
 */
public class NodeApiImpl extends INodeApi.Stub {
    /**
     * Other stubs in the package reach the shared entity view through this accessor. Reading the
     * holder's field makes the JVM initialise EntityViewHolder on first use, so the view is
     * created in RenderCachePool once, and only when some call first needs it.
     */
    static CachePool.View<Long, Entity> getEntityView() {
        return EntityViewHolder.entityView;
    }

    /**
     * Keeping the view in a nested class delays its creation until first access rather than until
     * NodeApiImpl is loaded. Java runs class initialisation once, even when several Binder threads
     * arrive together.
     */
    static class EntityViewHolder {
        /**
         * Keyed by an entity's native pointer, the same key pointerOf stores under and entity
         * looks up.
         */
        static final CachePool.View<Long, Entity> entityView =
                RenderCachePool.getInstance().createView(new EntityDescriptor());

        /**
         * cast returns the object as an Entity when it is one and null for anything else.
         */
        private static class EntityDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                return object instanceof Entity ? (Entity) object : null;
            }
        }
    }

    public NodeApiImpl(Context context, Context context1) {
    }

    /**
     * Every node method resolves its handle here. The handle has to be in the entity view already,
     * entered either by pointerOf when this stub hands a node out or by a put made elsewhere. The
     * lookup's result goes through checkAvailable before any caller uses it.
     */
    private static Entity entity(long handle) {
        return checkAvailable(EntityViewHolder.entityView.get(handle));
    }

    /**
     * The component of the kind on the node; a node without one is refused as not available.
     */
    private static <T> T component(long handle, Class<T> type) {
        // The node is resolved before its component is looked up, so an unknown handle is met by
        // entity's check before a missing component is.
        return checkAvailable(entity(handle).getComponent(type));
    }

    /**
     * Turns an entity into the handle the caller receives. null becomes 0, so a constraint end
     * whose field is null, or an entity that reports no parent, reaches the caller as 0. Any other
     * entity is entered in the entity view under its pointer before that pointer is returned.
     */
    private static long pointerOf(Entity entity) {
        if (entity == null) {
            return 0;
        }
        // Registration has to come before the handle leaves. A caller that passes this value back
        // to another method has it resolved through entity, which finds only what the view holds.
        EntityViewHolder.entityView.put(entity.getCPtr(), entity);
        return entity.getCPtr();
    }

    /**
     * The world box around the meshes of the entity and all below it; a box at the origin when
     * there are none.
     */
    private static Box worldBounds(Entity root) {
        // Starting low at the largest float and high at its negative lets the first corner seen
        // replace both bounds on every axis. Float.MIN_VALUE would not work for high, because it
        // is the smallest positive float, not the most negative one.
        float[] low = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        float[] high = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        // pending works as a queue. Children are appended while i walks forward, and the loop
        // rereads size on each pass, so the whole subtree is visited breadth first without
        // recursion, starting with the root at index 0.
        List<Entity> pending = new ArrayList<>(Collections.singletonList(root));
        for (int i = 0; i < pending.size(); i++) {
            Entity entity = pending.get(i);
            // Children are queued before the mesh check below, so an entity without a Renderable
            // or a Transform still has its descendants measured.
            pending.addAll(entity.getChildren());
            Renderable renderable = entity.getComponent(Renderable.class);
            Transform transform = entity.getComponent(Transform.class);
            // An entity that lacks either a mesh or a transform adds nothing to the box. A mesh on
            // a node without a Transform is therefore left out of getBoundingBox.
            if (renderable == null || transform == null) {
                continue;
            }
            // These are the mesh's own stored bounds, the same box renderableGetBoundingBox
            // returns. Below they are carried into world space one corner at a time.
            Vector3 min = renderable.bounds.min;
            Vector3 max = renderable.bounds.max;
            // All eight corners are transformed because a rotated box can reach its world extremes
            // at any of them. Bits 0, 1 and 2 of corner pick max over min for x, y and z, so
            // corner 5 (binary 101) is (max.x, min.y, max.z), and corner 0 is min itself.
            for (int corner = 0; corner < 8; corner++) {
                Vector3 world = transform.toWorld(new Vector3((corner & 1) == 0 ? min.x : max.x,
                        (corner & 2) == 0 ? min.y : max.y, (corner & 4) == 0 ? min.z : max.z));
                // Copying into an array lets one loop update all three axes by index.
                float[] point = {world.x, world.y, world.z};
                for (int axis = 0; axis < 3; axis++) {
                    low[axis] = Math.min(low[axis], point[axis]);
                    high[axis] = Math.max(high[axis], point[axis]);
                }
            }
        }
        // Any corner taken leaves low no greater than high on every axis. low above high on x can
        // therefore only mean that no entity in the subtree had both a mesh and a transform, and
        // that case yields a zero box at the origin instead of the inverted starting values.
        if (low[0] > high[0]) {
            return new Box(Vector3.ZERO, Vector3.ZERO);
        }
        return new Box(new Vector3(low[0], low[1], low[2]), new Vector3(high[0], high[1], high[2]));
    }

    /**
     * A force or impulse at a point away from the body's centre (both in world axes) also turns
     * it.
     */
    private static void push(RigidBody body, Vector3 amount, Vector3 pivot, boolean impulse) {
        // The force pair and the impulse pair are chosen together, so the linear part and the
        // turning part are always of the same kind. The turning part is Transform.cross(pivot,
        // amount), with pivot first. Both vectors must already be in world axes, which the callers
        // below arrange.
        if (impulse) {
            body.applyImpulse(amount);
            body.applyTorqueImpulse(Transform.cross(pivot, amount));
        } else {
            body.applyForce(amount);
            body.applyTorque(Transform.cross(pivot, amount));
        }
    }

    /**
     * The new Animator starts with an empty animation list, so animatorGetAnimations answers an
     * empty array for a node whose animator was added here. The result is true whenever the node
     * resolves; it does not say whether the node already had an animator. The other add methods
     * follow the same rule.
     */
    @Override
    public boolean addAnimatorComponent(long handle) throws RemoteException {
        entity(handle).addComponent(new Animator(Collections.emptyList()));
        return true;
    }

    /**
     * Only the node is checked here. The call reaches Entity.removeComponent whether or not the
     * node has an animator, and what happens in that case is decided there. The other remove
     * methods work the same way.
     */
    @Override
    public void removeAnimatorComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Animator.class);
    }

    /**
     * Has-checks resolve only the node and test for null themselves instead of going through
     * component, so a node without the component answers false rather than being refused. An
     * unknown handle is still met by entity's check.
     */
    @Override
    public boolean hasAnimatorComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Animator.class) != null;
    }

    @Override
    public void animatorApply(long handle, boolean applyChildren) throws RemoteException {
        // the stand-in's animations have no key frames to apply
        component(handle, Animator.class);
    }

    /**
     * toArray with a zero-length array lets the list size the result, so an animator with no
     * animations gives an empty array, not null.
     */
    @Override
    public String[] animatorGetAnimations(long handle) throws RemoteException {
        return component(handle, Animator.class).animations.toArray(new String[0]);
    }

    @Override
    public String animatorGetCurrentAnimation(long handle) throws RemoteException {
        return component(handle, Animator.class).current;
    }

    @Override
    public float animatorGetSpeed(long handle) throws RemoteException {
        return component(handle, Animator.class).speed;
    }

    @Override
    public int animatorGetStatus(long handle) throws RemoteException {
        return component(handle, Animator.class).status;
    }

    @Override
    public boolean animatorIsInverse(long handle) throws RemoteException {
        return component(handle, Animator.class).inverse;
    }

    @Override
    public boolean animatorIsRecycle(long handle) throws RemoteException {
        return component(handle, Animator.class).recycle;
    }

    @Override
    public void animatorPause(long handle) throws RemoteException {
        component(handle, Animator.class).pause();
    }

    /**
     * Play, pause, step and stop are forwarded unchanged. The speed, inverse and recycle setters
     * only write fields on the Animator, so any effect they have comes from the Animator reading
     * those fields.
     */
    @Override
    public void animatorPlay(long handle, String animationName) throws RemoteException {
        component(handle, Animator.class).play(animationName);
    }

    @Override
    public void animatorSetInverse(long handle, boolean reverse) throws RemoteException {
        component(handle, Animator.class).inverse = reverse;
    }

    @Override
    public void animatorSetRecycle(long handle, boolean isRecycle) throws RemoteException {
        component(handle, Animator.class).recycle = isRecycle;
    }

    @Override
    public void animatorSetSpeed(long handle, float speed) throws RemoteException {
        component(handle, Animator.class).speed = speed;
    }

    @Override
    public void animatorStep(long handle, float timeStep) throws RemoteException {
        component(handle, Animator.class).step(timeStep);
    }

    @Override
    public void animatorStop(long handle) throws RemoteException {
        component(handle, Animator.class).stop();
    }

    /**
     * Camera, collider, rigid body, transform and every constraint kind are built with their
     * entity; animator, fluid and light components are built without one.
     */
    @Override
    public boolean addCameraComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Camera(entity));
        return true;
    }

    @Override
    public void removeCameraComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Camera.class);
    }

    @Override
    public boolean hasCameraComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Camera.class) != null;
    }

    @Override
    public float cameraGetAspect(long handle) throws RemoteException {
        return component(handle, Camera.class).aspect;
    }

    @Override
    public float cameraGetFov(long handle) throws RemoteException {
        return component(handle, Camera.class).fov;
    }

    @Override
    public float cameraGetFarClipPlane(long handle) throws RemoteException {
        return component(handle, Camera.class).farClipPlane;
    }

    @Override
    public float cameraGetNearClipPlane(long handle) throws RemoteException {
        return component(handle, Camera.class).nearClipPlane;
    }

    @Override
    public int cameraGetProjectionMode(long handle) throws RemoteException {
        return component(handle, Camera.class).projectionMode;
    }

    @Override
    public float cameraGetRightClipPlane(long handle) throws RemoteException {
        return component(handle, Camera.class).rightClipPlane;
    }

    @Override
    public float cameraGetTopClipPlane(long handle) throws RemoteException {
        return component(handle, Camera.class).topClipPlane;
    }

    /**
     * The camera's active flag is a field of the Camera, separate from the node's own state that
     * isActive and setActive read and write.
     */
    @Override
    public boolean cameraIsActive(long handle) throws RemoteException {
        return component(handle, Camera.class).active;
    }

    /**
     * Only the x and y of the screen point reach the camera's rayThrough.
     */
    @Override
    public Ray cameraScreenPointToRay(long handle, Vector2 screenPoint) throws RemoteException {
        return component(handle, Camera.class).rayThrough(screenPoint.x, screenPoint.y);
    }

    @Override
    public void cameraSetActive(long handle, boolean activate) throws RemoteException {
        component(handle, Camera.class).active = activate;
    }

    @Override
    public void cameraSetAspect(long handle, float newAspect) throws RemoteException {
        component(handle, Camera.class).aspect = newAspect;
    }

    @Override
    public void cameraSetFov(long handle, float newFov) throws RemoteException {
        component(handle, Camera.class).fov = newFov;
    }

    @Override
    public void cameraSetFarClipPlane(long handle, float newFarClipPlane) throws RemoteException {
        component(handle, Camera.class).farClipPlane = newFarClipPlane;
    }

    @Override
    public void cameraSetNearClipPlane(long handle, float newNearClipPlane) throws RemoteException {
        component(handle, Camera.class).nearClipPlane = newNearClipPlane;
    }

    /**
     * The projection matrix and projectionMode are separate fields, so setting one leaves the
     * other as it was.
     */
    @Override
    public void cameraSetProjection(long handle, Matrix4 newProjection) throws RemoteException {
        component(handle, Camera.class).projection = newProjection;
    }

    @Override
    public void cameraSetProjectionMode(long handle, int newMode) throws RemoteException {
        component(handle, Camera.class).projectionMode = newMode;
    }

    @Override
    public void cameraSetRightClipPlane(long handle, float newRightClipPlane) throws RemoteException {
        component(handle, Camera.class).rightClipPlane = newRightClipPlane;
    }

    @Override
    public void cameraSetTopClipPlane(long handle, float newTopClipPlane) throws RemoteException {
        component(handle, Camera.class).topClipPlane = newTopClipPlane;
    }

    /**
     * A collider has to be added before any colliderCreate call, because those calls resolve it
     * through component and are refused on a node without one.
     */
    @Override
    public boolean addColliderComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Collider(entity));
        return true;
    }

    @Override
    public void removeColliderComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Collider.class);
    }

    @Override
    public boolean hasColliderComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Collider.class) != null;
    }

    @Override
    public long colliderCreateBoxShape(long handle) throws RemoteException {
        // The physics Box is written out in full because the name Box in this class means the math
        // box used for bounds. Java evaluates the receiver before the argument, so the collider is
        // resolved before the shape is built, and a node without a collider is refused before any
        // shape exists.
        com.huawei.hms.scene.physics.Box shape =
                component(handle, Collider.class).add(new com.huawei.hms.scene.physics.Box(entity(handle)));
        // The shape is entered in BoxShapeApiImpl's view under its own pointer, tagged with the
        // node's handle. That pointer is what the caller receives, so later box calls resolve it
        // through that view and not through the entity view.
        BoxShapeApiImpl.getBoxView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    /**
     * Capsule, cone, cylinder, plane and sphere follow the box pattern: each is built on the
     * node's entity, added to the collider, and registered in the view of its own stub before its
     * pointer is returned.
     */
    @Override
    public long colliderCreateCapsuleShape(long handle) throws RemoteException {
        Capsule shape = component(handle, Collider.class).add(new Capsule(entity(handle)));
        CapsuleShapeApiImpl.getCapsuleView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    @Override
    public long colliderCreateConeShape(long handle) throws RemoteException {
        Cone shape = component(handle, Collider.class).add(new Cone(entity(handle)));
        ConeShapeApiImpl.getConeView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    @Override
    public long colliderCreateCylinderShape(long handle) throws RemoteException {
        Cylinder shape = component(handle, Collider.class).add(new Cylinder(entity(handle)));
        CylinderShapeApiImpl.getCylinderView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    @Override
    public long colliderCreatePlaneShape(long handle) throws RemoteException {
        Plane shape = component(handle, Collider.class).add(new Plane(entity(handle)));
        PlaneShapeApiImpl.getPlaneView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    @Override
    public long colliderCreateSphereShape(long handle) throws RemoteException {
        Sphere shape = component(handle, Collider.class).add(new Sphere(entity(handle)));
        SphereShapeApiImpl.getSphereView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    /**
     * Cone twist carries frame positions and rotations for both ends, the two nodes, three span
     * floats and a type.
     */
    @Override
    public boolean addConeTwistConstraintComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Constraint.ConeTwist(entity));
        return true;
    }

    @Override
    public void removeConeTwistConstraintComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Constraint.ConeTwist.class);
    }

    @Override
    public boolean hasConeTwistConstraintComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Constraint.ConeTwist.class) != null;
    }

    @Override
    public Vector3 coneTwistConstraintGetFramePositionInA(long handle) throws RemoteException {
        return component(handle, Constraint.ConeTwist.class).framePositionInA;
    }

    @Override
    public Vector3 coneTwistConstraintGetFramePositionInB(long handle) throws RemoteException {
        return component(handle, Constraint.ConeTwist.class).framePositionInB;
    }

    @Override
    public Quaternion coneTwistConstraintGetFrameRotationInA(long handle) throws RemoteException {
        return component(handle, Constraint.ConeTwist.class).frameRotationInA;
    }

    @Override
    public Quaternion coneTwistConstraintGetFrameRotationInB(long handle) throws RemoteException {
        return component(handle, Constraint.ConeTwist.class).frameRotationInB;
    }

    /**
     * A node end reaches the caller through pointerOf, so it comes back as 0 when the field is
     * null, and it is otherwise registered in the entity view before the handle is returned. Every
     * constraint's node getters work this way.
     */
    @Override
    public long coneTwistConstraintGetNodeA(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.ConeTwist.class).nodeA);
    }

    @Override
    public long coneTwistConstraintGetNodeB(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.ConeTwist.class).nodeB);
    }

    @Override
    public float coneTwistConstraintGetSpanTwist(long handle) throws RemoteException {
        return component(handle, Constraint.ConeTwist.class).spanTwist;
    }

    @Override
    public float coneTwistConstraintGetSpanX(long handle) throws RemoteException {
        return component(handle, Constraint.ConeTwist.class).spanX;
    }

    @Override
    public float coneTwistConstraintGetSpanY(long handle) throws RemoteException {
        return component(handle, Constraint.ConeTwist.class).spanY;
    }

    @Override
    public int coneTwistConstraintGetType(long handle) throws RemoteException {
        return component(handle, Constraint.ConeTwist.class).type;
    }

    @Override
    public void coneTwistConstraintSetFramePositionInA(long handle, Vector3 framePositionInA)
            throws RemoteException {
        component(handle, Constraint.ConeTwist.class).framePositionInA = framePositionInA;
    }

    @Override
    public void coneTwistConstraintSetFramePositionInB(long handle, Vector3 framePositionInB)
            throws RemoteException {
        component(handle, Constraint.ConeTwist.class).framePositionInB = framePositionInB;
    }

    @Override
    public void coneTwistConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA)
            throws RemoteException {
        component(handle, Constraint.ConeTwist.class).frameRotationInA = frameRotationInA;
    }

    @Override
    public void coneTwistConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB)
            throws RemoteException {
        component(handle, Constraint.ConeTwist.class).frameRotationInB = frameRotationInB;
    }

    /**
     * The other node is resolved through entity after the constraint is found. If either lookup is
     * refused, the assignment is not reached and node A keeps its old value. The handle has to be
     * known to the entity view already, for example one returned by getChildren, getParent or a
     * node getter.
     */
    @Override
    public void coneTwistConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException {
        component(handle, Constraint.ConeTwist.class).nodeA = entity(nodeAHandle);
    }

    @Override
    public void coneTwistConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException {
        component(handle, Constraint.ConeTwist.class).nodeB = entity(nodeBHandle);
    }

    @Override
    public void coneTwistConstraintSetSpanTwist(long handle, float spanTwist) throws RemoteException {
        component(handle, Constraint.ConeTwist.class).spanTwist = spanTwist;
    }

    @Override
    public void coneTwistConstraintSetSpanX(long handle, float spanX) throws RemoteException {
        component(handle, Constraint.ConeTwist.class).spanX = spanX;
    }

    @Override
    public void coneTwistConstraintSetSpanY(long handle, float spanY) throws RemoteException {
        component(handle, Constraint.ConeTwist.class).spanY = spanY;
    }

    /**
     * The fixed constraint has the same frame, node and type fields as cone twist, but no spans.
     */
    @Override
    public boolean addFixedConstraintComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Constraint.Fixed(entity));
        return true;
    }

    @Override
    public void removeFixedConstraintComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Constraint.Fixed.class);
    }

    @Override
    public boolean hasFixedConstraintComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Constraint.Fixed.class) != null;
    }

    @Override
    public Vector3 fixedConstraintGetFramePositionInA(long handle) throws RemoteException {
        return component(handle, Constraint.Fixed.class).framePositionInA;
    }

    @Override
    public Vector3 fixedConstraintGetFramePositionInB(long handle) throws RemoteException {
        return component(handle, Constraint.Fixed.class).framePositionInB;
    }

    @Override
    public Quaternion fixedConstraintGetFrameRotationInA(long handle) throws RemoteException {
        return component(handle, Constraint.Fixed.class).frameRotationInA;
    }

    @Override
    public Quaternion fixedConstraintGetFrameRotationInB(long handle) throws RemoteException {
        return component(handle, Constraint.Fixed.class).frameRotationInB;
    }

    @Override
    public long fixedConstraintGetNodeA(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Fixed.class).nodeA);
    }

    @Override
    public long fixedConstraintGetNodeB(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Fixed.class).nodeB);
    }

    @Override
    public int fixedConstraintGetType(long handle) throws RemoteException {
        return component(handle, Constraint.Fixed.class).type;
    }

    @Override
    public void fixedConstraintSetFramePositionInA(long handle, Vector3 framePositionInA)
            throws RemoteException {
        component(handle, Constraint.Fixed.class).framePositionInA = framePositionInA;
    }

    @Override
    public void fixedConstraintSetFramePositionInB(long handle, Vector3 framePositionInB)
            throws RemoteException {
        component(handle, Constraint.Fixed.class).framePositionInB = framePositionInB;
    }

    @Override
    public void fixedConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA)
            throws RemoteException {
        component(handle, Constraint.Fixed.class).frameRotationInA = frameRotationInA;
    }

    @Override
    public void fixedConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB)
            throws RemoteException {
        component(handle, Constraint.Fixed.class).frameRotationInB = frameRotationInB;
    }

    @Override
    public void fixedConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException {
        component(handle, Constraint.Fixed.class).nodeA = entity(nodeAHandle);
    }

    @Override
    public void fixedConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException {
        component(handle, Constraint.Fixed.class).nodeB = entity(nodeBHandle);
    }

    /**
     * operateType and value pass to FluidComponent.addOrReduce unchanged; this stub gives them no
     * meaning of its own.
     */
    @Override
    public void addOrReduceFluid(long handle, int operateType, float value) throws RemoteException {
        component(handle, FluidComponent.class).addOrReduce(operateType, value);
    }

    /**
     * Forces build up over calls. The stored force is combined with the new one through
     * Transform.add and written back, so each call adds to what earlier calls left instead of
     * replacing it.
     */
    @Override
    public void applyForce(long handle, Vector3 force, Vector3 position) throws RemoteException {
        FluidComponent fluid = component(handle, FluidComponent.class);
        fluid.force = Transform.add(fluid.force, force);
    }

    /**
     * SDF shapes are built without the node's entity, unlike collider shapes. They are still
     * registered in their own stub's view under their pointer and tagged with the node's handle.
     * The fluid is resolved first, so a node without a FluidComponent gets no shape.
     */
    @Override
    public long fluidCreateSdfBoxShape(long handle) throws RemoteException {
        SdfBox shape = component(handle, FluidComponent.class).add(new SdfBox());
        SdfBoxShapeApiImpl.getSdfBoxView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    /**
     * Cylinder, pyramid and sphere repeat the SDF box pattern, each using the view of its own
     * stub.
     */
    @Override
    public long fluidCreateSdfCylinderShape(long handle) throws RemoteException {
        SdfCylinder shape = component(handle, FluidComponent.class).add(new SdfCylinder());
        SdfCylinderShapeApiImpl.getSdfCylinderView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    @Override
    public long fluidCreateSdfPyramidShape(long handle) throws RemoteException {
        SdfPyramid shape = component(handle, FluidComponent.class).add(new SdfPyramid());
        SdfPyramidShapeApiImpl.getSdfPyramidView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    @Override
    public long fluidCreateSdfSphereShape(long handle) throws RemoteException {
        SdfSphere shape = component(handle, FluidComponent.class).add(new SdfSphere());
        SdfSphereShapeApiImpl.getSdfSphereView().put(shape.getCPtr(), shape, handle);
        return shape.getCPtr();
    }

    /**
     * Only the file name is stored; nothing here opens or reads the file.
     */
    @Override
    public void setBoundaryFile(long handle, String boundaryFileName) throws RemoteException {
        component(handle, FluidComponent.class).boundaryFile = boundaryFileName;
    }

    @Override
    public void setFluidVolume(long handle, float value) throws RemoteException {
        component(handle, FluidComponent.class).volume = value;
    }

    @Override
    public void setGesture(long handle, float x, float y) throws RemoteException {
        FluidComponent fluid = component(handle, FluidComponent.class);
        fluid.gestureX = x;
        fluid.gestureY = y;
    }

    /**
     * The fluid's gravity is its own vector, stored as given and separate from the rigid body
     * settings in this stub.
     */
    @Override
    public void setFluidGravity(long handle, Vector3 gravity) throws RemoteException {
        component(handle, FluidComponent.class).gravity = gravity;
    }

    /**
     * The fluid component has to exist before the shape, force, gesture, volume, gravity, boundary
     * and add-or-reduce calls, all of which resolve it through component.
     */
    @Override
    public boolean addFluidComponent(long handle) throws RemoteException {
        entity(handle).addComponent(new FluidComponent());
        return true;
    }

    @Override
    public void removeFluidComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(FluidComponent.class);
    }

    @Override
    public boolean hasFluidComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(FluidComponent.class) != null;
    }

    /**
     * The Generic6Dof constraint adds linear and angular lower and upper limits, each a vector, to
     * the frame, node and type fields that the fixed constraint has.
     */
    @Override
    public Vector3 generic6DOFConstraintGetAngularLowerLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).angularLowerLimit;
    }

    @Override
    public Vector3 generic6DOFConstraintGetAngularUpperLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).angularUpperLimit;
    }

    @Override
    public Vector3 generic6DOFConstraintGetFramePositionInA(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).framePositionInA;
    }

    @Override
    public Vector3 generic6DOFConstraintGetFramePositionInB(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).framePositionInB;
    }

    @Override
    public Quaternion generic6DOFConstraintGetFrameRotationInA(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).frameRotationInA;
    }

    @Override
    public Quaternion generic6DOFConstraintGetFrameRotationInB(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).frameRotationInB;
    }

    @Override
    public Vector3 generic6DOFConstraintGetLinearLowerLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).linearLowerLimit;
    }

    @Override
    public Vector3 generic6DOFConstraintGetLinearUpperLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).linearUpperLimit;
    }

    @Override
    public long generic6DOFConstraintGetNodeA(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Generic6Dof.class).nodeA);
    }

    @Override
    public long generic6DOFConstraintGetNodeB(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Generic6Dof.class).nodeB);
    }

    @Override
    public int generic6DOFConstraintGetType(long handle) throws RemoteException {
        return component(handle, Constraint.Generic6Dof.class).type;
    }

    /**
     * Each limit setter writes only its own vector, so changing a lower and upper pair together
     * takes two calls.
     */
    @Override
    public void generic6DOFConstraintSetAngularLowerLimit(long handle, Vector3 angularLowerLimit)
            throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).angularLowerLimit = angularLowerLimit;
    }

    @Override
    public void generic6DOFConstraintSetAngularUpperLimit(long handle, Vector3 angularUpperLimit)
            throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).angularUpperLimit = angularUpperLimit;
    }

    @Override
    public void generic6DOFConstraintSetFramePositionInA(long handle, Vector3 framePositionInA)
            throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).framePositionInA = framePositionInA;
    }

    @Override
    public void generic6DOFConstraintSetFramePositionInB(long handle, Vector3 framePositionInB)
            throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).framePositionInB = framePositionInB;
    }

    @Override
    public void generic6DOFConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA)
            throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).frameRotationInA = frameRotationInA;
    }

    @Override
    public void generic6DOFConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB)
            throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).frameRotationInB = frameRotationInB;
    }

    @Override
    public void generic6DOFConstraintSetLinearLowerLimit(long handle, Vector3 linearLowerLimit)
            throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).linearLowerLimit = linearLowerLimit;
    }

    @Override
    public void generic6DOFConstraintSetLinearUpperLimit(long handle, Vector3 linearUpperLimit)
            throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).linearUpperLimit = linearUpperLimit;
    }

    @Override
    public void generic6DOFConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).nodeA = entity(nodeAHandle);
    }

    @Override
    public void generic6DOFConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException {
        component(handle, Constraint.Generic6Dof.class).nodeB = entity(nodeBHandle);
    }

    /**
     * Adding follows the same path as the other constraints: the node is resolved, the component
     * is built with that entity, and true is returned.
     */
    @Override
    public boolean addGeneric6DOFConstraintComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Constraint.Generic6Dof(entity));
        return true;
    }

    @Override
    public void removeGeneric6DOFConstraintComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Constraint.Generic6Dof.class);
    }

    @Override
    public boolean hasGeneric6DOFConstraintComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Constraint.Generic6Dof.class) != null;
    }

    /**
     * The hinge is described by a pivot and an axis on each side plus scalar lower and upper
     * limits, unlike the vector limits of Generic6Dof and Spring.
     */
    @Override
    public Vector3 hingeConstraintGetAxisA(long handle) throws RemoteException {
        return component(handle, Constraint.Hinge.class).axisA;
    }

    @Override
    public Vector3 hingeConstraintGetAxisB(long handle) throws RemoteException {
        return component(handle, Constraint.Hinge.class).axisB;
    }

    @Override
    public float hingeConstraintGetLowerLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Hinge.class).lowerLimit;
    }

    @Override
    public long hingeConstraintGetNodeA(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Hinge.class).nodeA);
    }

    @Override
    public long hingeConstraintGetNodeB(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Hinge.class).nodeB);
    }

    @Override
    public Vector3 hingeConstraintGetPivotA(long handle) throws RemoteException {
        return component(handle, Constraint.Hinge.class).pivotA;
    }

    @Override
    public Vector3 hingeConstraintGetPivotB(long handle) throws RemoteException {
        return component(handle, Constraint.Hinge.class).pivotB;
    }

    @Override
    public int hingeConstraintGetType(long handle) throws RemoteException {
        return component(handle, Constraint.Hinge.class).type;
    }

    @Override
    public float hingeConstraintGetUpperLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Hinge.class).upperLimit;
    }

    @Override
    public void hingeConstraintSetAxisA(long handle, Vector3 axisA) throws RemoteException {
        component(handle, Constraint.Hinge.class).axisA = axisA;
    }

    @Override
    public void hingeConstraintSetAxisB(long handle, Vector3 axisB) throws RemoteException {
        component(handle, Constraint.Hinge.class).axisB = axisB;
    }

    @Override
    public void hingeConstraintSetLowerLimit(long handle, float lowerLimit) throws RemoteException {
        component(handle, Constraint.Hinge.class).lowerLimit = lowerLimit;
    }

    @Override
    public void hingeConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException {
        component(handle, Constraint.Hinge.class).nodeA = entity(nodeAHandle);
    }

    @Override
    public void hingeConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException {
        component(handle, Constraint.Hinge.class).nodeB = entity(nodeBHandle);
    }

    @Override
    public void hingeConstraintSetPivotA(long handle, Vector3 pivotA) throws RemoteException {
        component(handle, Constraint.Hinge.class).pivotA = pivotA;
    }

    @Override
    public void hingeConstraintSetPivotB(long handle, Vector3 pivotB) throws RemoteException {
        component(handle, Constraint.Hinge.class).pivotB = pivotB;
    }

    @Override
    public void hingeConstraintSetUpperLimit(long handle, float upperLimit) throws RemoteException {
        component(handle, Constraint.Hinge.class).upperLimit = upperLimit;
    }

    @Override
    public boolean addHingeConstraintComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Constraint.Hinge(entity));
        return true;
    }

    @Override
    public void removeHingeConstraintComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Constraint.Hinge.class);
    }

    @Override
    public boolean hasHingeConstraintComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Constraint.Hinge.class) != null;
    }

    /**
     * Light colour is a Vector3, while the material's base colour factor further down is a
     * Vector4.
     */
    @Override
    public Vector3 lightGetColor(long handle) throws RemoteException {
        return component(handle, Light.class).color;
    }

    @Override
    public float lightGetIntensity(long handle) throws RemoteException {
        return component(handle, Light.class).intensity;
    }

    @Override
    public int lightGetType(long handle) throws RemoteException {
        return component(handle, Light.class).type;
    }

    @Override
    public boolean lightIsShadowCaster(long handle) throws RemoteException {
        return component(handle, Light.class).castShadow;
    }

    @Override
    public void lightSetCastShadow(long handle, boolean value) throws RemoteException {
        component(handle, Light.class).castShadow = value;
    }

    @Override
    public void lightSetColor(long handle, Vector3 color) throws RemoteException {
        component(handle, Light.class).color = color;
    }

    /**
     * Both cone angles are set in one call, inner first. The type from lightSetType is stored
     * separately, and the cones are written whatever the type is.
     */
    @Override
    public void lightSetInnerAndOuterCone(long handle, float inner, float outer) throws RemoteException {
        Light light = component(handle, Light.class);
        light.innerCone = inner;
        light.outerCone = outer;
    }

    @Override
    public void lightSetIntensity(long handle, float intensity) throws RemoteException {
        component(handle, Light.class).intensity = intensity;
    }

    @Override
    public void lightSetType(long handle, int type) throws RemoteException {
        component(handle, Light.class).type = type;
    }

    @Override
    public boolean addLightComponent(long handle) throws RemoteException {
        entity(handle).addComponent(new Light());
        return true;
    }

    @Override
    public void removeLightComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Light.class);
    }

    @Override
    public boolean hasLightComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Light.class) != null;
    }

    /**
     * The parent is resolved before the child, so when both handles are unknown, the parent's
     * lookup is the first one checked. The child has to be in the entity view already.
     */
    @Override
    public void addChild(long handle, long childHandle) throws RemoteException {
        entity(handle).addChild(entity(childHandle));
    }

    /**
     * Unlike renderableGetBoundingBox, which returns the node's own mesh bounds as stored, this
     * walks the node's whole subtree and answers in world space. A subtree with no measurable mesh
     * gives a zero box at the origin.
     */
    @Override
    public Box getBoundingBox(long handle) throws RemoteException {
        return worldBounds(entity(handle));
    }

    /**
     * Each child is registered through pointerOf as it is converted, so every handle in the result
     * can be passed straight back to the node methods. A node without children gives an empty
     * array, and the order follows the entity's child list.
     */
    @Override
    public long[] getChildren(long handle) throws RemoteException {
        List<Entity> children = entity(handle).getChildren();
        long[] pointers = new long[children.size()];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = pointerOf(children.get(i));
        }
        return pointers;
    }

    /**
     * Answers Entity.getHandle for the node found under the given key. The result does not pass
     * through pointerOf, so nothing is registered.
     */
    @Override
    public long getHandle(long handle) throws RemoteException {
        return entity(handle).getHandle();
    }

    @Override
    public String getName(long handle) throws RemoteException {
        return entity(handle).getName();
    }

    /**
     * A node whose entity reports no parent answers 0 through pointerOf. A parent that is returned
     * is registered first.
     */
    @Override
    public long getParent(long handle) throws RemoteException {
        return pointerOf(entity(handle).getParent());
    }

    /**
     * This is the entity's own active state, not the camera's active flag.
     */
    @Override
    public boolean isActive(long handle) throws RemoteException {
        return entity(handle).isActive();
    }

    @Override
    public void setActive(long handle, boolean active) throws RemoteException {
        entity(handle).setActive(active);
    }

    /**
     * Point2Point joins its two nodes at pivotA and pivotB only; it has no frames, axes or limits.
     */
    @Override
    public boolean addPoint2PointConstraintComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Constraint.Point2Point(entity));
        return true;
    }

    @Override
    public void removePoint2PointConstraintComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Constraint.Point2Point.class);
    }

    @Override
    public boolean hasPoint2PointConstraintComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Constraint.Point2Point.class) != null;
    }

    @Override
    public long point2PointConstraintGetNodeA(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Point2Point.class).nodeA);
    }

    @Override
    public long point2PointConstraintGetNodeB(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Point2Point.class).nodeB);
    }

    @Override
    public Vector3 point2PointConstraintGetPivotA(long handle) throws RemoteException {
        return component(handle, Constraint.Point2Point.class).pivotA;
    }

    @Override
    public Vector3 point2PointConstraintGetPivotB(long handle) throws RemoteException {
        return component(handle, Constraint.Point2Point.class).pivotB;
    }

    @Override
    public int point2PointConstraintGetType(long handle) throws RemoteException {
        return component(handle, Constraint.Point2Point.class).type;
    }

    @Override
    public void point2PointConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException {
        component(handle, Constraint.Point2Point.class).nodeA = entity(nodeAHandle);
    }

    @Override
    public void point2PointConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException {
        component(handle, Constraint.Point2Point.class).nodeB = entity(nodeBHandle);
    }

    @Override
    public void point2PointConstraintSetPivotA(long handle, Vector3 pivotA) throws RemoteException {
        component(handle, Constraint.Point2Point.class).pivotA = pivotA;
    }

    @Override
    public void point2PointConstraintSetPivotB(long handle, Vector3 pivotB) throws RemoteException {
        component(handle, Constraint.Point2Point.class).pivotB = pivotB;
    }

    /**
     * The material and shadow calls below resolve an existing Renderable through component and are
     * refused on a node without one. This check and the remove use only the node.
     */
    @Override
    public boolean hasRenderableComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Renderable.class) != null;
    }

    @Override
    public void removeRenderableComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Renderable.class);
    }

    /**
     * Material getters and setters read and write fields of the node's Renderable; there is no
     * separate material object in this stub.
     */
    @Override
    public Vector4 materialGetBaseColorFactor(long handle) throws RemoteException {
        return component(handle, Renderable.class).baseColorFactor;
    }

    /**
     * These are the bounds exactly as stored on the mesh, with no transform applied.
     * getBoundingBox gives the world box over the subtree instead.
     */
    @Override
    public Box renderableGetBoundingBox(long handle) throws RemoteException {
        return component(handle, Renderable.class).bounds;
    }

    @Override
    public boolean materialIsBlendEnable(long handle) throws RemoteException {
        return component(handle, Renderable.class).blendEnable;
    }

    @Override
    public boolean materialIsDepthWriteEnable(long handle) throws RemoteException {
        return component(handle, Renderable.class).depthWriteEnable;
    }

    @Override
    public boolean renderableIsOutline(long handle) throws RemoteException {
        return component(handle, Renderable.class).outline;
    }

    @Override
    public boolean renderableIsShadowCaster(long handle) throws RemoteException {
        return component(handle, Renderable.class).castShadow;
    }

    @Override
    public boolean renderableIsShadowReceiver(long handle) throws RemoteException {
        return component(handle, Renderable.class).receiveShadow;
    }

    @Override
    public void materialSetBaseColorFactor(long handle, Vector4 baseColorFactor) throws RemoteException {
        component(handle, Renderable.class).baseColorFactor = baseColorFactor;
    }

    /**
     * The texture handle is resolved through TextureApiImpl's view and checked the same way nodes
     * are, so it has to come from the texture stub. The node and its renderable are resolved
     * before the texture.
     */
    @Override
    public void materialSetBaseColorTexture(long handle, long textureHandle) throws RemoteException {
        component(handle, Renderable.class).baseColorTexture =
                checkAvailable(TextureApiImpl.getTextureView().get(textureHandle));
    }

    @Override
    public void materialSetBlendEnable(long handle, boolean blendEnable) throws RemoteException {
        component(handle, Renderable.class).blendEnable = blendEnable;
    }

    /**
     * The four factors are stored as indices 0 to 3 in argument order: srcColor, dstColor,
     * srcAlpha, dstAlpha. Each call stores a new array.
     */
    @Override
    public void materialSetBlendFunc(long handle, int srcColor, int dstColor, int srcAlpha, int dstAlpha)
            throws RemoteException {
        component(handle, Renderable.class).blendFunc = new int[] {srcColor, dstColor, srcAlpha, dstAlpha};
    }

    @Override
    public void renderableSetCastShadow(long handle, boolean castShadow) throws RemoteException {
        component(handle, Renderable.class).castShadow = castShadow;
    }

    @Override
    public void materialSetDepthWriteEnable(long handle, boolean depthWriteEnable) throws RemoteException {
        component(handle, Renderable.class).depthWriteEnable = depthWriteEnable;
    }

    @Override
    public void renderableSetOutline(long handle, boolean outline) throws RemoteException {
        component(handle, Renderable.class).outline = outline;
    }

    @Override
    public void renderableSetReceiveShadow(long handle, boolean receiveShadow) throws RemoteException {
        component(handle, Renderable.class).receiveShadow = receiveShadow;
    }

    /**
     * The force and the pivot are both converted with the body's toWorldAxes before push, which
     * expects world axes. The World variants below skip that step.
     */
    @Override
    public void rigidBodyApplyForce(long handle, Vector3 force, Vector3 pivot) throws RemoteException {
        RigidBody body = component(handle, RigidBody.class);
        push(body, body.toWorldAxes(force), body.toWorldAxes(pivot), false);
    }

    @Override
    public void rigidBodyApplyImpulse(long handle, Vector3 impulse, Vector3 pivot) throws RemoteException {
        RigidBody body = component(handle, RigidBody.class);
        push(body, body.toWorldAxes(impulse), body.toWorldAxes(pivot), true);
    }

    /**
     * Torques get the same conversion but have no pivot, so they go to the body directly without
     * push.
     */
    @Override
    public void rigidBodyApplyTorque(long handle, Vector3 torque) throws RemoteException {
        RigidBody body = component(handle, RigidBody.class);
        body.applyTorque(body.toWorldAxes(torque));
    }

    @Override
    public void rigidBodyApplyTorqueImpulse(long handle, Vector3 torque) throws RemoteException {
        RigidBody body = component(handle, RigidBody.class);
        body.applyTorqueImpulse(body.toWorldAxes(torque));
    }

    /**
     * World variants hand their vectors to push as given.
     */
    @Override
    public void rigidBodyApplyWorldForce(long handle, Vector3 force, Vector3 pivot) throws RemoteException {
        push(component(handle, RigidBody.class), force, pivot, false);
    }

    @Override
    public void rigidBodyApplyWorldImpulse(long handle, Vector3 impulse, Vector3 pivot)
            throws RemoteException {
        push(component(handle, RigidBody.class), impulse, pivot, true);
    }

    @Override
    public void rigidBodyApplyWorldTorque(long handle, Vector3 torque) throws RemoteException {
        component(handle, RigidBody.class).applyTorque(torque);
    }

    @Override
    public void rigidBodyApplyWorldTorqueImpulse(long handle, Vector3 torque) throws RemoteException {
        component(handle, RigidBody.class).applyTorqueImpulse(torque);
    }

    @Override
    public float rigidBodyGetAngularDamping(long handle) throws RemoteException {
        return component(handle, RigidBody.class).angularDamping;
    }

    @Override
    public Vector3 rigidBodyGetAngularVelocity(long handle) throws RemoteException {
        return component(handle, RigidBody.class).angularVelocity;
    }

    @Override
    public float rigidBodyGetCCDMotionThreshold(long handle) throws RemoteException {
        return component(handle, RigidBody.class).ccdMotionThreshold;
    }

    @Override
    public float rigidBodyGetCCDSphereRadius(long handle) throws RemoteException {
        return component(handle, RigidBody.class).ccdSphereRadius;
    }

    @Override
    public float rigidBodyGetFriction(long handle) throws RemoteException {
        return component(handle, RigidBody.class).friction;
    }

    @Override
    public int rigidBodyGetGroup(long handle) throws RemoteException {
        return component(handle, RigidBody.class).group;
    }

    @Override
    public float rigidBodyGetLinearDamping(long handle) throws RemoteException {
        return component(handle, RigidBody.class).linearDamping;
    }

    @Override
    public Vector3 rigidBodyGetLinearVelocity(long handle) throws RemoteException {
        return component(handle, RigidBody.class).linearVelocity;
    }

    @Override
    public int rigidBodyGetMask(long handle) throws RemoteException {
        return component(handle, RigidBody.class).mask;
    }

    @Override
    public float rigidBodyGetMass(long handle) throws RemoteException {
        return component(handle, RigidBody.class).mass;
    }

    @Override
    public float rigidBodyGetRestitution(long handle) throws RemoteException {
        return component(handle, RigidBody.class).restitution;
    }

    @Override
    public boolean rigidBodyIsKinematic(long handle) throws RemoteException {
        return component(handle, RigidBody.class).kinematic;
    }

    /**
     * The setters below store each value as given; the stub applies no range check or unit
     * conversion.
     */
    @Override
    public void rigidBodySetAngularDamping(long handle, float damping) throws RemoteException {
        component(handle, RigidBody.class).angularDamping = damping;
    }

    /**
     * Velocities set here are stored directly, not converted from local axes the way the inputs of
     * the force and torque methods are.
     */
    @Override
    public void rigidBodySetAngularVelocity(long handle, Vector3 velocity) throws RemoteException {
        component(handle, RigidBody.class).angularVelocity = velocity;
    }

    @Override
    public void rigidBodySetCCDMotionThreshold(long handle, float threshold) throws RemoteException {
        component(handle, RigidBody.class).ccdMotionThreshold = threshold;
    }

    @Override
    public void rigidBodySetCCDSphereRadius(long handle, float radius) throws RemoteException {
        component(handle, RigidBody.class).ccdSphereRadius = radius;
    }

    @Override
    public void rigidBodySetFriction(long handle, float friction) throws RemoteException {
        component(handle, RigidBody.class).friction = friction;
    }

    @Override
    public void rigidBodySetGroup(long handle, int group) throws RemoteException {
        component(handle, RigidBody.class).group = group;
    }

    @Override
    public void rigidBodySetKinematic(long handle, boolean kinematic) throws RemoteException {
        component(handle, RigidBody.class).kinematic = kinematic;
    }

    @Override
    public void rigidBodySetLinearDamping(long handle, float damping) throws RemoteException {
        component(handle, RigidBody.class).linearDamping = damping;
    }

    @Override
    public void rigidBodySetLinearVelocity(long handle, Vector3 velocity) throws RemoteException {
        component(handle, RigidBody.class).linearVelocity = velocity;
    }

    @Override
    public void rigidBodySetMask(long handle, int mask) throws RemoteException {
        component(handle, RigidBody.class).mask = mask;
    }

    @Override
    public void rigidBodySetMass(long handle, float mass) throws RemoteException {
        component(handle, RigidBody.class).mass = mass;
    }

    @Override
    public void rigidBodySetRestitution(long handle, float restitution) throws RemoteException {
        component(handle, RigidBody.class).restitution = restitution;
    }

    /**
     * A RigidBody has to be present for every force, torque and property call, since each one
     * resolves it through component.
     */
    @Override
    public boolean addRigidBodyComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new RigidBody(entity));
        return true;
    }

    @Override
    public void removeRigidBodyComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(RigidBody.class);
    }

    @Override
    public boolean hasRigidBodyComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(RigidBody.class) != null;
    }

    /**
     * Spring carries the Generic6Dof fields plus an int axis, a stiffness and a damping.
     */
    @Override
    public Vector3 springConstraintGetAngularLowerLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).angularLowerLimit;
    }

    @Override
    public Vector3 springConstraintGetAngularUpperLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).angularUpperLimit;
    }

    @Override
    public int springConstraintGetAxis(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).axis;
    }

    @Override
    public float springConstraintGetDamping(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).damping;
    }

    @Override
    public Vector3 springConstraintGetFramePositionInA(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).framePositionInA;
    }

    @Override
    public Vector3 springConstraintGetFramePositionInB(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).framePositionInB;
    }

    @Override
    public Quaternion springConstraintGetFrameRotationInA(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).frameRotationInA;
    }

    @Override
    public Quaternion springConstraintGetFrameRotationInB(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).frameRotationInB;
    }

    @Override
    public Vector3 springConstraintGetLinearLowerLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).linearLowerLimit;
    }

    @Override
    public Vector3 springConstraintGetLinearUpperLimit(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).linearUpperLimit;
    }

    @Override
    public long springConstraintGetNodeA(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Spring.class).nodeA);
    }

    @Override
    public long springConstraintGetNodeB(long handle) throws RemoteException {
        return pointerOf(component(handle, Constraint.Spring.class).nodeB);
    }

    @Override
    public float springConstraintGetStiffness(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).stiffness;
    }

    @Override
    public int springConstraintGetType(long handle) throws RemoteException {
        return component(handle, Constraint.Spring.class).type;
    }

    @Override
    public void springConstraintSetAngularLowerLimit(long handle, Vector3 angularLowerLimit)
            throws RemoteException {
        component(handle, Constraint.Spring.class).angularLowerLimit = angularLowerLimit;
    }

    @Override
    public void springConstraintSetAngularUpperLimit(long handle, Vector3 angularUpperLimit)
            throws RemoteException {
        component(handle, Constraint.Spring.class).angularUpperLimit = angularUpperLimit;
    }

    @Override
    public void springConstraintSetAxis(long handle, int axis) throws RemoteException {
        component(handle, Constraint.Spring.class).axis = axis;
    }

    @Override
    public void springConstraintSetDamping(long handle, float damping) throws RemoteException {
        component(handle, Constraint.Spring.class).damping = damping;
    }

    @Override
    public void springConstraintSetFramePositionInA(long handle, Vector3 framePositionInA)
            throws RemoteException {
        component(handle, Constraint.Spring.class).framePositionInA = framePositionInA;
    }

    @Override
    public void springConstraintSetFramePositionInB(long handle, Vector3 framePositionInB)
            throws RemoteException {
        component(handle, Constraint.Spring.class).framePositionInB = framePositionInB;
    }

    @Override
    public void springConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA)
            throws RemoteException {
        component(handle, Constraint.Spring.class).frameRotationInA = frameRotationInA;
    }

    @Override
    public void springConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB)
            throws RemoteException {
        component(handle, Constraint.Spring.class).frameRotationInB = frameRotationInB;
    }

    @Override
    public void springConstraintSetLinearLowerLimit(long handle, Vector3 linearLowerLimit)
            throws RemoteException {
        component(handle, Constraint.Spring.class).linearLowerLimit = linearLowerLimit;
    }

    @Override
    public void springConstraintSetLinearUpperLimit(long handle, Vector3 linearUpperLimit)
            throws RemoteException {
        component(handle, Constraint.Spring.class).linearUpperLimit = linearUpperLimit;
    }

    @Override
    public void springConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException {
        component(handle, Constraint.Spring.class).nodeA = entity(nodeAHandle);
    }

    @Override
    public void springConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException {
        component(handle, Constraint.Spring.class).nodeB = entity(nodeBHandle);
    }

    @Override
    public void springConstraintSetStiffness(long handle, float stiffness) throws RemoteException {
        component(handle, Constraint.Spring.class).stiffness = stiffness;
    }

    @Override
    public boolean addSpringConstraintComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Constraint.Spring(entity));
        return true;
    }

    @Override
    public void removeSpringConstraintComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Constraint.Spring.class);
    }

    @Override
    public boolean hasSpringConstraintComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Constraint.Spring.class) != null;
    }

    /**
     * Local getters read the Transform's position, rotation and scale fields, while the world
     * getters below get their values from methods of Transform.
     */
    @Override
    public Vector3 transformGetLocalPosition(long handle) throws RemoteException {
        return component(handle, Transform.class).position;
    }

    @Override
    public Quaternion transformGetLocalRotation(long handle) throws RemoteException {
        return component(handle, Transform.class).rotation;
    }

    @Override
    public Vector3 transformGetLocalScale(long handle) throws RemoteException {
        return component(handle, Transform.class).scale;
    }

    @Override
    public Vector3 transformGetWorldPosition(long handle) throws RemoteException {
        return component(handle, Transform.class).getWorldPosition();
    }

    @Override
    public Quaternion transformGetWorldRotation(long handle) throws RemoteException {
        return component(handle, Transform.class).getWorldRotation();
    }

    @Override
    public Vector3 transformGetWorldScale(long handle) throws RemoteException {
        return component(handle, Transform.class).getWorldScale();
    }

    @Override
    public void transformLookAt(long handle, Vector3 eye, Vector3 target, Vector3 up) throws RemoteException {
        component(handle, Transform.class).lookAt(eye, target, up);
    }

    /**
     * Unlike transformSetLocalRotation, which overwrites the rotation field, this goes through
     * Transform.rotate. Translate and scale likewise go through methods, while the local setters
     * assign fields.
     */
    @Override
    public void transformRotate(long handle, Quaternion quaternion) throws RemoteException {
        component(handle, Transform.class).rotate(quaternion);
    }

    @Override
    public void transformScale(long handle, Vector3 scale) throws RemoteException {
        component(handle, Transform.class).scale(scale);
    }

    @Override
    public void transformSetLocalPosition(long handle, Vector3 position) throws RemoteException {
        component(handle, Transform.class).position = position;
    }

    @Override
    public void transformSetLocalRotation(long handle, Quaternion rotation) throws RemoteException {
        component(handle, Transform.class).rotation = rotation;
    }

    @Override
    public void transformSetLocalScale(long handle, Vector3 scale) throws RemoteException {
        component(handle, Transform.class).scale = scale;
    }

    /**
     * World setters hand the value to Transform's methods rather than writing the local fields, so
     * what ends up stored is decided by the Transform.
     */
    @Override
    public void transformSetWorldPosition(long handle, Vector3 worldPosition) throws RemoteException {
        component(handle, Transform.class).setWorldPosition(worldPosition);
    }

    @Override
    public void transformSetWorldRotation(long handle, Quaternion worldRotation) throws RemoteException {
        component(handle, Transform.class).setWorldRotation(worldRotation);
    }

    @Override
    public void transformSetWorldScale(long handle, Vector3 worldScale) throws RemoteException {
        component(handle, Transform.class).setWorldScale(worldScale);
    }

    /**
     * A whole Matrix4 is handed over at once, instead of position, rotation and scale in three
     * calls.
     */
    @Override
    public void transformSetWorldTransform(long handle, Matrix4 transform) throws RemoteException {
        component(handle, Transform.class).setWorldTransform(transform);
    }

    @Override
    public void transformTranslate(long handle, Vector3 translation) throws RemoteException {
        component(handle, Transform.class).translate(translation);
    }

    /**
     * Adding a Transform also lets the node's mesh count in getBoundingBox, which skips entities
     * that lack one.
     */
    @Override
    public boolean addTransformComponent(long handle) throws RemoteException {
        Entity entity = entity(handle);
        entity.addComponent(new Transform(entity));
        return true;
    }

    /**
     * After removal, every transform call on this node is refused by component, and getBoundingBox
     * leaves its mesh out while still walking its children.
     */
    @Override
    public void removeTransformComponent(long handle) throws RemoteException {
        entity(handle).removeComponent(Transform.class);
    }

    @Override
    public boolean hasTransformComponent(long handle) throws RemoteException {
        return entity(handle).getComponent(Transform.class) != null;
    }
}
