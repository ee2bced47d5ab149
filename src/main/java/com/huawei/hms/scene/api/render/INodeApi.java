/*
 * Exposes, for one scene node at a time, the tree links and every component a node can carry. Each
 * call takes the node's long handle first, so the same value reaches the transform, camera,
 * animator, physics or material calls alike. Most component groups share one shape: addXComponent
 * and hasXComponent return a boolean, removeXComponent returns nothing, and the getters and
 * setters come in pairs on the same value type. Nodes, constraint partners, shapes and textures
 * all cross this interface as long values, so one node's handle can be passed as another call's
 * nodeAHandle or childHandle.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.math.Box;
import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Ray;
import com.huawei.hms.scene.math.Vector2;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;

/**
 * The kit's node calls: the node tree and each component a node can hold (transform, camera,
 * light, renderable, animator, physics, constraints, fluid), by the node's native pointer.
 */
public interface INodeApi {
    /**
     * The animator group follows the add, remove and has pattern; the remaining animator calls act
     * on whatever animation that component holds.
     */
    boolean addAnimatorComponent(long handle) throws RemoteException;

    void removeAnimatorComponent(long handle) throws RemoteException;

    boolean hasAnimatorComponent(long handle) throws RemoteException;

    void animatorApply(long handle, boolean applyChildren) throws RemoteException;

    /**
     * Returns the available names as a String array; animatorPlay takes one of these names as a
     * String, and animatorGetCurrentAnimation returns a single String.
     */
    String[] animatorGetAnimations(long handle) throws RemoteException;

    String animatorGetCurrentAnimation(long handle) throws RemoteException;

    float animatorGetSpeed(long handle) throws RemoteException;

    /**
     * The status comes back as a plain int rather than an enum, so callers compare it against
     * numeric codes.
     */
    int animatorGetStatus(long handle) throws RemoteException;

    boolean animatorIsInverse(long handle) throws RemoteException;

    boolean animatorIsRecycle(long handle) throws RemoteException;

    void animatorPause(long handle) throws RemoteException;

    void animatorPlay(long handle, String animationName) throws RemoteException;

    void animatorSetInverse(long handle, boolean reverse) throws RemoteException;

    void animatorSetRecycle(long handle, boolean isRecycle) throws RemoteException;

    void animatorSetSpeed(long handle, float speed) throws RemoteException;

    /**
     * Advances the animation by an explicit float timeStep supplied by the caller rather than by a
     * clock inside this call.
     */
    void animatorStep(long handle, float timeStep) throws RemoteException;

    void animatorStop(long handle) throws RemoteException;

    /**
     * Camera calls cover clip planes, field of view, aspect and projection mode; every value is a
     * float except the projection mode, which is an int.
     */
    boolean addCameraComponent(long handle) throws RemoteException;

    void removeCameraComponent(long handle) throws RemoteException;

    boolean hasCameraComponent(long handle) throws RemoteException;

    float cameraGetAspect(long handle) throws RemoteException;

    float cameraGetFov(long handle) throws RemoteException;

    float cameraGetFarClipPlane(long handle) throws RemoteException;

    float cameraGetNearClipPlane(long handle) throws RemoteException;

    int cameraGetProjectionMode(long handle) throws RemoteException;

    float cameraGetRightClipPlane(long handle) throws RemoteException;

    float cameraGetTopClipPlane(long handle) throws RemoteException;

    boolean cameraIsActive(long handle) throws RemoteException;

    /**
     * Converts a Vector2 screen point into a Ray, giving callers a picking ray from this camera
     * for a touch position.
     */
    Ray cameraScreenPointToRay(long handle, Vector2 screenPoint) throws RemoteException;

    void cameraSetActive(long handle, boolean activate) throws RemoteException;

    void cameraSetAspect(long handle, float newAspect) throws RemoteException;

    void cameraSetFov(long handle, float newFov) throws RemoteException;

    void cameraSetFarClipPlane(long handle, float newFarClipPlane) throws RemoteException;

    void cameraSetNearClipPlane(long handle, float newNearClipPlane) throws RemoteException;

    /**
     * Sets the whole projection as one Matrix4; no call in this interface reads that matrix back.
     */
    void cameraSetProjection(long handle, Matrix4 newProjection) throws RemoteException;

    void cameraSetProjectionMode(long handle, int newMode) throws RemoteException;

    void cameraSetRightClipPlane(long handle, float newRightClipPlane) throws RemoteException;

    void cameraSetTopClipPlane(long handle, float newTopClipPlane) throws RemoteException;

    /**
     * A node holds a collider through add, remove and has; the shape it uses is created separately
     * by the calls that follow.
     */
    boolean addColliderComponent(long handle) throws RemoteException;

    void removeColliderComponent(long handle) throws RemoteException;

    boolean hasColliderComponent(long handle) throws RemoteException;

    /**
     * Each colliderCreate call returns a long shape id, the type that the box, capsule, cone,
     * cylinder and plane shape interfaces take as their first argument.
     */
    long colliderCreateBoxShape(long handle) throws RemoteException;

    long colliderCreateCapsuleShape(long handle) throws RemoteException;

    long colliderCreateConeShape(long handle) throws RemoteException;

    long colliderCreateCylinderShape(long handle) throws RemoteException;

    long colliderCreatePlaneShape(long handle) throws RemoteException;

    long colliderCreateSphereShape(long handle) throws RemoteException;

    /**
     * Cone-twist constraint calls link two nodes, A and B, each given as a long node handle, with
     * a frame in each: a Vector3 position and a Quaternion rotation.
     */
    boolean addConeTwistConstraintComponent(long handle) throws RemoteException;

    void removeConeTwistConstraintComponent(long handle) throws RemoteException;

    boolean hasConeTwistConstraintComponent(long handle) throws RemoteException;

    Vector3 coneTwistConstraintGetFramePositionInA(long handle) throws RemoteException;

    Vector3 coneTwistConstraintGetFramePositionInB(long handle) throws RemoteException;

    Quaternion coneTwistConstraintGetFrameRotationInA(long handle) throws RemoteException;

    Quaternion coneTwistConstraintGetFrameRotationInB(long handle) throws RemoteException;

    long coneTwistConstraintGetNodeA(long handle) throws RemoteException;

    long coneTwistConstraintGetNodeB(long handle) throws RemoteException;

    /**
     * The three spans, twist, X and Y, are separate float values, each with its own getter and
     * setter.
     */
    float coneTwistConstraintGetSpanTwist(long handle) throws RemoteException;

    float coneTwistConstraintGetSpanX(long handle) throws RemoteException;

    float coneTwistConstraintGetSpanY(long handle) throws RemoteException;

    /**
     * The constraint type comes back as an int; like the other constraint groups, there is a
     * getter for it but no setter.
     */
    int coneTwistConstraintGetType(long handle) throws RemoteException;

    void coneTwistConstraintSetFramePositionInA(long handle, Vector3 framePositionInA) throws RemoteException;

    void coneTwistConstraintSetFramePositionInB(long handle, Vector3 framePositionInB) throws RemoteException;

    void coneTwistConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA)
            throws RemoteException;

    void coneTwistConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB)
            throws RemoteException;

    void coneTwistConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException;

    void coneTwistConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException;

    void coneTwistConstraintSetSpanTwist(long handle, float spanTwist) throws RemoteException;

    void coneTwistConstraintSetSpanX(long handle, float spanX) throws RemoteException;

    void coneTwistConstraintSetSpanY(long handle, float spanY) throws RemoteException;

    /**
     * Fixed constraint calls use the same A and B node handles and per-node frame position and
     * rotation as the cone-twist group, but have no span limits.
     */
    boolean addFixedConstraintComponent(long handle) throws RemoteException;

    void removeFixedConstraintComponent(long handle) throws RemoteException;

    boolean hasFixedConstraintComponent(long handle) throws RemoteException;

    Vector3 fixedConstraintGetFramePositionInA(long handle) throws RemoteException;

    Vector3 fixedConstraintGetFramePositionInB(long handle) throws RemoteException;

    Quaternion fixedConstraintGetFrameRotationInA(long handle) throws RemoteException;

    Quaternion fixedConstraintGetFrameRotationInB(long handle) throws RemoteException;

    long fixedConstraintGetNodeA(long handle) throws RemoteException;

    long fixedConstraintGetNodeB(long handle) throws RemoteException;

    int fixedConstraintGetType(long handle) throws RemoteException;

    void fixedConstraintSetFramePositionInA(long handle, Vector3 framePositionInA) throws RemoteException;

    void fixedConstraintSetFramePositionInB(long handle, Vector3 framePositionInB) throws RemoteException;

    void fixedConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA) throws RemoteException;

    void fixedConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB) throws RemoteException;

    void fixedConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException;

    void fixedConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException;

    /**
     * Fluid changes go through one call: the int operateType picks the operation and the float
     * value gives its amount.
     */
    void addOrReduceFluid(long handle, int operateType, float value) throws RemoteException;

    /**
     * Unlike rigidBodyApplyForce, which takes a pivot, this call takes the force together with a
     * position Vector3.
     */
    void applyForce(long handle, Vector3 force, Vector3 position) throws RemoteException;

    /**
     * Each fluidCreateSdf call returns a long id for a new box, cylinder, pyramid or sphere shape
     * attached through the node's handle.
     */
    long fluidCreateSdfBoxShape(long handle) throws RemoteException;

    long fluidCreateSdfCylinderShape(long handle) throws RemoteException;

    long fluidCreateSdfPyramidShape(long handle) throws RemoteException;

    long fluidCreateSdfSphereShape(long handle) throws RemoteException;

    /**
     * The boundary is named by a file name String rather than passed as data.
     */
    void setBoundaryFile(long handle, String boundaryFileName) throws RemoteException;

    void setFluidVolume(long handle, float value) throws RemoteException;

    /**
     * The gesture is given as two floats, x and y, rather than as a Vector2.
     */
    void setGesture(long handle, float x, float y) throws RemoteException;

    void setFluidGravity(long handle, Vector3 gravity) throws RemoteException;

    boolean addFluidComponent(long handle) throws RemoteException;

    void removeFluidComponent(long handle) throws RemoteException;

    boolean hasFluidComponent(long handle) throws RemoteException;

    /**
     * Six-degree-of-freedom constraint limits are Vector3 pairs, a lower and an upper bound for
     * linear motion and a lower and an upper bound for angular motion, alongside the usual A and B
     * frames and node handles.
     */
    Vector3 generic6DOFConstraintGetAngularLowerLimit(long handle) throws RemoteException;

    Vector3 generic6DOFConstraintGetAngularUpperLimit(long handle) throws RemoteException;

    Vector3 generic6DOFConstraintGetFramePositionInA(long handle) throws RemoteException;

    Vector3 generic6DOFConstraintGetFramePositionInB(long handle) throws RemoteException;

    Quaternion generic6DOFConstraintGetFrameRotationInA(long handle) throws RemoteException;

    Quaternion generic6DOFConstraintGetFrameRotationInB(long handle) throws RemoteException;

    Vector3 generic6DOFConstraintGetLinearLowerLimit(long handle) throws RemoteException;

    Vector3 generic6DOFConstraintGetLinearUpperLimit(long handle) throws RemoteException;

    long generic6DOFConstraintGetNodeA(long handle) throws RemoteException;

    long generic6DOFConstraintGetNodeB(long handle) throws RemoteException;

    int generic6DOFConstraintGetType(long handle) throws RemoteException;

    void generic6DOFConstraintSetAngularLowerLimit(long handle, Vector3 angularLowerLimit)
            throws RemoteException;

    void generic6DOFConstraintSetAngularUpperLimit(long handle, Vector3 angularUpperLimit)
            throws RemoteException;

    void generic6DOFConstraintSetFramePositionInA(long handle, Vector3 framePositionInA)
            throws RemoteException;

    void generic6DOFConstraintSetFramePositionInB(long handle, Vector3 framePositionInB)
            throws RemoteException;

    void generic6DOFConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA)
            throws RemoteException;

    void generic6DOFConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB)
            throws RemoteException;

    void generic6DOFConstraintSetLinearLowerLimit(long handle, Vector3 linearLowerLimit)
            throws RemoteException;

    void generic6DOFConstraintSetLinearUpperLimit(long handle, Vector3 linearUpperLimit)
            throws RemoteException;

    void generic6DOFConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException;

    void generic6DOFConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException;

    boolean addGeneric6DOFConstraintComponent(long handle) throws RemoteException;

    void removeGeneric6DOFConstraintComponent(long handle) throws RemoteException;

    boolean hasGeneric6DOFConstraintComponent(long handle) throws RemoteException;

    /**
     * Hinge constraint calls hold an axis and a pivot for each of nodes A and B as Vector3 values,
     * while the lower and upper limits are single floats.
     */
    Vector3 hingeConstraintGetAxisA(long handle) throws RemoteException;

    Vector3 hingeConstraintGetAxisB(long handle) throws RemoteException;

    float hingeConstraintGetLowerLimit(long handle) throws RemoteException;

    long hingeConstraintGetNodeA(long handle) throws RemoteException;

    long hingeConstraintGetNodeB(long handle) throws RemoteException;

    Vector3 hingeConstraintGetPivotA(long handle) throws RemoteException;

    Vector3 hingeConstraintGetPivotB(long handle) throws RemoteException;

    int hingeConstraintGetType(long handle) throws RemoteException;

    float hingeConstraintGetUpperLimit(long handle) throws RemoteException;

    void hingeConstraintSetAxisA(long handle, Vector3 axisA) throws RemoteException;

    void hingeConstraintSetAxisB(long handle, Vector3 axisB) throws RemoteException;

    void hingeConstraintSetLowerLimit(long handle, float lowerLimit) throws RemoteException;

    void hingeConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException;

    void hingeConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException;

    void hingeConstraintSetPivotA(long handle, Vector3 pivotA) throws RemoteException;

    void hingeConstraintSetPivotB(long handle, Vector3 pivotB) throws RemoteException;

    void hingeConstraintSetUpperLimit(long handle, float upperLimit) throws RemoteException;

    boolean addHingeConstraintComponent(long handle) throws RemoteException;

    void removeHingeConstraintComponent(long handle) throws RemoteException;

    boolean hasHingeConstraintComponent(long handle) throws RemoteException;

    /**
     * Light colour is a Vector3, intensity a float and the light type an int.
     */
    Vector3 lightGetColor(long handle) throws RemoteException;

    float lightGetIntensity(long handle) throws RemoteException;

    int lightGetType(long handle) throws RemoteException;

    boolean lightIsShadowCaster(long handle) throws RemoteException;

    void lightSetCastShadow(long handle, boolean value) throws RemoteException;

    void lightSetColor(long handle, Vector3 color) throws RemoteException;

    /**
     * Sets both cone angles together in one call, as inner and outer floats; this interface has no
     * getter for either.
     */
    void lightSetInnerAndOuterCone(long handle, float inner, float outer) throws RemoteException;

    void lightSetIntensity(long handle, float intensity) throws RemoteException;

    void lightSetType(long handle, int type) throws RemoteException;

    boolean addLightComponent(long handle) throws RemoteException;

    void removeLightComponent(long handle) throws RemoteException;

    boolean hasLightComponent(long handle) throws RemoteException;

    /**
     * Tree calls: addChild takes the child's long handle, getParent returns one long and
     * getChildren returns a long array, all of the same handle type that every call here takes
     * first.
     */
    void addChild(long handle, long childHandle) throws RemoteException;

    /**
     * Returns a Box for the node itself, separate from renderableGetBoundingBox, which reads the
     * renderable component's box.
     */
    Box getBoundingBox(long handle) throws RemoteException;

    long[] getChildren(long handle) throws RemoteException;

    long getHandle(long handle) throws RemoteException;

    String getName(long handle) throws RemoteException;

    long getParent(long handle) throws RemoteException;

    boolean isActive(long handle) throws RemoteException;

    void setActive(long handle, boolean active) throws RemoteException;

    /**
     * Point-to-point constraint calls hold one Vector3 pivot for each of nodes A and B and no
     * frame rotations, unlike the frame-based constraint groups.
     */
    boolean addPoint2PointConstraintComponent(long handle) throws RemoteException;

    void removePoint2PointConstraintComponent(long handle) throws RemoteException;

    boolean hasPoint2PointConstraintComponent(long handle) throws RemoteException;

    long point2PointConstraintGetNodeA(long handle) throws RemoteException;

    long point2PointConstraintGetNodeB(long handle) throws RemoteException;

    Vector3 point2PointConstraintGetPivotA(long handle) throws RemoteException;

    Vector3 point2PointConstraintGetPivotB(long handle) throws RemoteException;

    int point2PointConstraintGetType(long handle) throws RemoteException;

    void point2PointConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException;

    void point2PointConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException;

    void point2PointConstraintSetPivotA(long handle, Vector3 pivotA) throws RemoteException;

    void point2PointConstraintSetPivotB(long handle, Vector3 pivotB) throws RemoteException;

    /**
     * Renderable and material calls all take the node's handle; shadow flags, outline and blending
     * are booleans, and the base colour factor is a Vector4.
     */
    boolean hasRenderableComponent(long handle) throws RemoteException;

    void removeRenderableComponent(long handle) throws RemoteException;

    Vector4 materialGetBaseColorFactor(long handle) throws RemoteException;

    Box renderableGetBoundingBox(long handle) throws RemoteException;

    boolean materialIsBlendEnable(long handle) throws RemoteException;

    boolean materialIsDepthWriteEnable(long handle) throws RemoteException;

    boolean renderableIsOutline(long handle) throws RemoteException;

    boolean renderableIsShadowCaster(long handle) throws RemoteException;

    boolean renderableIsShadowReceiver(long handle) throws RemoteException;

    void materialSetBaseColorFactor(long handle, Vector4 baseColorFactor) throws RemoteException;

    /**
     * The texture arrives as a long handle, the same type that resourceManagerCreateOESTexture in
     * IKitApi returns.
     */
    void materialSetBaseColorTexture(long handle, long textureHandle) throws RemoteException;

    void materialSetBlendEnable(long handle, boolean blendEnable) throws RemoteException;

    /**
     * Takes four int blend factors, source and destination for colour and then source and
     * destination for alpha, so the colour and alpha channels blend independently.
     */
    void materialSetBlendFunc(long handle, int srcColor, int dstColor, int srcAlpha, int dstAlpha)
            throws RemoteException;

    void renderableSetCastShadow(long handle, boolean castShadow) throws RemoteException;

    void materialSetDepthWriteEnable(long handle, boolean depthWriteEnable) throws RemoteException;

    void renderableSetOutline(long handle, boolean outline) throws RemoteException;

    void renderableSetReceiveShadow(long handle, boolean receiveShadow) throws RemoteException;

    /**
     * Rigid-body force and impulse calls take a vector and a pivot Vector3, while the torque calls
     * take only the vector; each comes in both a plain and a World variant.
     */
    void rigidBodyApplyForce(long handle, Vector3 force, Vector3 pivot) throws RemoteException;

    void rigidBodyApplyImpulse(long handle, Vector3 impulse, Vector3 pivot) throws RemoteException;

    void rigidBodyApplyTorque(long handle, Vector3 torque) throws RemoteException;

    void rigidBodyApplyTorqueImpulse(long handle, Vector3 torque) throws RemoteException;

    void rigidBodyApplyWorldForce(long handle, Vector3 force, Vector3 pivot) throws RemoteException;

    void rigidBodyApplyWorldImpulse(long handle, Vector3 impulse, Vector3 pivot) throws RemoteException;

    void rigidBodyApplyWorldTorque(long handle, Vector3 torque) throws RemoteException;

    void rigidBodyApplyWorldTorqueImpulse(long handle, Vector3 torque) throws RemoteException;

    float rigidBodyGetAngularDamping(long handle) throws RemoteException;

    Vector3 rigidBodyGetAngularVelocity(long handle) throws RemoteException;

    float rigidBodyGetCCDMotionThreshold(long handle) throws RemoteException;

    float rigidBodyGetCCDSphereRadius(long handle) throws RemoteException;

    float rigidBodyGetFriction(long handle) throws RemoteException;

    /**
     * Group and mask are ints, set and read separately from the float physical values such as
     * mass, friction and restitution.
     */
    int rigidBodyGetGroup(long handle) throws RemoteException;

    float rigidBodyGetLinearDamping(long handle) throws RemoteException;

    Vector3 rigidBodyGetLinearVelocity(long handle) throws RemoteException;

    int rigidBodyGetMask(long handle) throws RemoteException;

    float rigidBodyGetMass(long handle) throws RemoteException;

    float rigidBodyGetRestitution(long handle) throws RemoteException;

    /**
     * Kinematic state is a boolean with its own getter and setter, separate from mass.
     */
    boolean rigidBodyIsKinematic(long handle) throws RemoteException;

    void rigidBodySetAngularDamping(long handle, float damping) throws RemoteException;

    void rigidBodySetAngularVelocity(long handle, Vector3 velocity) throws RemoteException;

    void rigidBodySetCCDMotionThreshold(long handle, float threshold) throws RemoteException;

    void rigidBodySetCCDSphereRadius(long handle, float radius) throws RemoteException;

    void rigidBodySetFriction(long handle, float friction) throws RemoteException;

    void rigidBodySetGroup(long handle, int group) throws RemoteException;

    void rigidBodySetKinematic(long handle, boolean kinematic) throws RemoteException;

    void rigidBodySetLinearDamping(long handle, float damping) throws RemoteException;

    void rigidBodySetLinearVelocity(long handle, Vector3 velocity) throws RemoteException;

    void rigidBodySetMask(long handle, int mask) throws RemoteException;

    void rigidBodySetMass(long handle, float mass) throws RemoteException;

    void rigidBodySetRestitution(long handle, float restitution) throws RemoteException;

    boolean addRigidBodyComponent(long handle) throws RemoteException;

    void removeRigidBodyComponent(long handle) throws RemoteException;

    boolean hasRigidBodyComponent(long handle) throws RemoteException;

    /**
     * Spring constraint calls combine the six-degree-of-freedom limits and frames with float
     * stiffness and damping values and an int axis.
     */
    Vector3 springConstraintGetAngularLowerLimit(long handle) throws RemoteException;

    Vector3 springConstraintGetAngularUpperLimit(long handle) throws RemoteException;

    /**
     * The spring axis is an int, so callers pass a numeric axis code rather than a vector.
     */
    int springConstraintGetAxis(long handle) throws RemoteException;

    float springConstraintGetDamping(long handle) throws RemoteException;

    Vector3 springConstraintGetFramePositionInA(long handle) throws RemoteException;

    Vector3 springConstraintGetFramePositionInB(long handle) throws RemoteException;

    Quaternion springConstraintGetFrameRotationInA(long handle) throws RemoteException;

    Quaternion springConstraintGetFrameRotationInB(long handle) throws RemoteException;

    Vector3 springConstraintGetLinearLowerLimit(long handle) throws RemoteException;

    Vector3 springConstraintGetLinearUpperLimit(long handle) throws RemoteException;

    long springConstraintGetNodeA(long handle) throws RemoteException;

    long springConstraintGetNodeB(long handle) throws RemoteException;

    float springConstraintGetStiffness(long handle) throws RemoteException;

    int springConstraintGetType(long handle) throws RemoteException;

    void springConstraintSetAngularLowerLimit(long handle, Vector3 angularLowerLimit) throws RemoteException;

    void springConstraintSetAngularUpperLimit(long handle, Vector3 angularUpperLimit) throws RemoteException;

    void springConstraintSetAxis(long handle, int axis) throws RemoteException;

    void springConstraintSetDamping(long handle, float damping) throws RemoteException;

    void springConstraintSetFramePositionInA(long handle, Vector3 framePositionInA) throws RemoteException;

    void springConstraintSetFramePositionInB(long handle, Vector3 framePositionInB) throws RemoteException;

    void springConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA) throws RemoteException;

    void springConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB) throws RemoteException;

    void springConstraintSetLinearLowerLimit(long handle, Vector3 linearLowerLimit) throws RemoteException;

    void springConstraintSetLinearUpperLimit(long handle, Vector3 linearUpperLimit) throws RemoteException;

    void springConstraintSetNodeA(long handle, long nodeAHandle) throws RemoteException;

    void springConstraintSetNodeB(long handle, long nodeBHandle) throws RemoteException;

    void springConstraintSetStiffness(long handle, float stiffness) throws RemoteException;

    boolean addSpringConstraintComponent(long handle) throws RemoteException;

    void removeSpringConstraintComponent(long handle) throws RemoteException;

    boolean hasSpringConstraintComponent(long handle) throws RemoteException;

    /**
     * Transform calls read and write position, rotation and scale in local and world forms, as
     * Vector3 for position and scale and Quaternion for rotation.
     */
    Vector3 transformGetLocalPosition(long handle) throws RemoteException;

    Quaternion transformGetLocalRotation(long handle) throws RemoteException;

    Vector3 transformGetLocalScale(long handle) throws RemoteException;

    Vector3 transformGetWorldPosition(long handle) throws RemoteException;

    Quaternion transformGetWorldRotation(long handle) throws RemoteException;

    Vector3 transformGetWorldScale(long handle) throws RemoteException;

    /**
     * Orients the node from three Vector3 values passed together: the eye, the target and the up
     * direction.
     */
    void transformLookAt(long handle, Vector3 eye, Vector3 target, Vector3 up) throws RemoteException;

    void transformRotate(long handle, Quaternion quaternion) throws RemoteException;

    void transformScale(long handle, Vector3 scale) throws RemoteException;

    void transformSetLocalPosition(long handle, Vector3 position) throws RemoteException;

    void transformSetLocalRotation(long handle, Quaternion rotation) throws RemoteException;

    void transformSetLocalScale(long handle, Vector3 scale) throws RemoteException;

    void transformSetWorldPosition(long handle, Vector3 worldPosition) throws RemoteException;

    void transformSetWorldRotation(long handle, Quaternion worldRotation) throws RemoteException;

    void transformSetWorldScale(long handle, Vector3 worldScale) throws RemoteException;

    /**
     * Sets the world transform as one Matrix4; this interface has no matching getter for the full
     * matrix.
     */
    void transformSetWorldTransform(long handle, Matrix4 transform) throws RemoteException;

    void transformTranslate(long handle, Vector3 translation) throws RemoteException;

    boolean addTransformComponent(long handle) throws RemoteException;

    void removeTransformComponent(long handle) throws RemoteException;

    boolean hasTransformComponent(long handle) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements INodeApi {
    }
}
