/*
 * Implements each INodeApi method with a constant answer and no side effect; the class has no
 * field and never reads the handle argument, so results depend neither on the node nor on earlier
 * calls. Add-component calls and has-component checks return false, handle-returning calls give
 * 0L, and most reads give 0, 0f, false, "", Vector3.ZERO or Quaternion.IDENTITY. A few reads build
 * a new object on each call instead (Ray, Box, arrays), and the base color factor reads
 * Vector4.ONE. Setters and actions have empty bodies, so a set followed by a get still returns the
 * constant.
 */
package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.INodeApi;
import com.huawei.hms.scene.math.Box;
import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Ray;
import com.huawei.hms.scene.math.Vector2;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultNodeApi implements INodeApi {
    /**
     * Returns false: no animator is attached, which agrees with hasAnimatorComponent also
     * returning false.
     */
    @Override
    public boolean addAnimatorComponent(long handle) {
        return false;
    }

    /**
     * Nothing to remove; the call is accepted for any handle without error.
     */
    @Override
    public void removeAnimatorComponent(long handle) {
    }

    @Override
    public boolean hasAnimatorComponent(long handle) {
        return false;
    }

    /**
     * Neither the node nor its children are touched, even when applyChildren is true.
     */
    @Override
    public void animatorApply(long handle, boolean applyChildren) {
    }

    @Override
    public String[] animatorGetAnimations(long handle) {
        // A new zero-length array on each call, so callers can loop over it without a null check.
        return new String[0];
    }

    @Override
    public String animatorGetCurrentAnimation(long handle) {
        // An empty string rather than null, so string operations on the result do not throw.
        return "";
    }

    @Override
    public float animatorGetSpeed(long handle) {
        // Speed reads 0f even after animatorSetSpeed, since that setter stores nothing.
        return 0f;
    }

    @Override
    public int animatorGetStatus(long handle) {
        // Status 0, the same value the constraint and light type getters further down return.
        return 0;
    }

    /**
     * The inverse and recycle flags both read false regardless of animatorSetInverse or
     * animatorSetRecycle.
     */
    @Override
    public boolean animatorIsInverse(long handle) {
        return false;
    }

    @Override
    public boolean animatorIsRecycle(long handle) {
        return false;
    }

    @Override
    public void animatorPause(long handle) {
    }

    /**
     * animationName is not read, so animatorGetCurrentAnimation keeps returning the empty string.
     */
    @Override
    public void animatorPlay(long handle, String animationName) {
    }

    @Override
    public void animatorSetInverse(long handle, boolean reverse) {
    }

    @Override
    public void animatorSetRecycle(long handle, boolean isRecycle) {
    }

    @Override
    public void animatorSetSpeed(long handle, float speed) {
    }

    /**
     * timeStep is ignored, so repeated steps never advance anything.
     */
    @Override
    public void animatorStep(long handle, float timeStep) {
    }

    @Override
    public void animatorStop(long handle) {
    }

    /**
     * Camera support reports false both for adding and for the has-check below.
     */
    @Override
    public boolean addCameraComponent(long handle) {
        return false;
    }

    @Override
    public void removeCameraComponent(long handle) {
    }

    @Override
    public boolean hasCameraComponent(long handle) {
        return false;
    }

    /**
     * Aspect, field of view and every clip-plane read return 0f, so the near and far planes read
     * as equal.
     */
    @Override
    public float cameraGetAspect(long handle) {
        return 0f;
    }

    @Override
    public float cameraGetFov(long handle) {
        return 0f;
    }

    @Override
    public float cameraGetFarClipPlane(long handle) {
        return 0f;
    }

    @Override
    public float cameraGetNearClipPlane(long handle) {
        return 0f;
    }

    /**
     * Projection mode reads 0 whatever cameraSetProjectionMode was given.
     */
    @Override
    public int cameraGetProjectionMode(long handle) {
        return 0;
    }

    @Override
    public float cameraGetRightClipPlane(long handle) {
        return 0f;
    }

    @Override
    public float cameraGetTopClipPlane(long handle) {
        return 0f;
    }

    /**
     * Always false, because cameraSetActive below drops its flag.
     */
    @Override
    public boolean cameraIsActive(long handle) {
        return false;
    }

    /**
     * A new Ray from its no-argument constructor on each call; screenPoint is never read, so every
     * point gives a ray built the same way.
     */
    @Override
    public Ray cameraScreenPointToRay(long handle, Vector2 screenPoint) {
        return new Ray();
    }

    @Override
    public void cameraSetActive(long handle, boolean activate) {
    }

    @Override
    public void cameraSetAspect(long handle, float newAspect) {
    }

    @Override
    public void cameraSetFov(long handle, float newFov) {
    }

    @Override
    public void cameraSetFarClipPlane(long handle, float newFarClipPlane) {
    }

    @Override
    public void cameraSetNearClipPlane(long handle, float newNearClipPlane) {
    }

    /**
     * The Matrix4 is discarded, and the projection mode read stays 0.
     */
    @Override
    public void cameraSetProjection(long handle, Matrix4 newProjection) {
    }

    @Override
    public void cameraSetProjectionMode(long handle, int newMode) {
    }

    @Override
    public void cameraSetRightClipPlane(long handle, float newRightClipPlane) {
    }

    @Override
    public void cameraSetTopClipPlane(long handle, float newTopClipPlane) {
    }

    /**
     * Collider add and has-check both return false, matching the other components.
     */
    @Override
    public boolean addColliderComponent(long handle) {
        return false;
    }

    @Override
    public void removeColliderComponent(long handle) {
    }

    @Override
    public boolean hasColliderComponent(long handle) {
        return false;
    }

    /**
     * Each create-shape call returns 0L instead of a shape id; DefaultCapsuleShapeApi and
     * DefaultConeShapeApi answer any id, 0L included, with their own constants.
     */
    @Override
    public long colliderCreateBoxShape(long handle) {
        return 0L;
    }

    @Override
    public long colliderCreateCapsuleShape(long handle) {
        return 0L;
    }

    @Override
    public long colliderCreateConeShape(long handle) {
        return 0L;
    }

    @Override
    public long colliderCreateCylinderShape(long handle) {
        return 0L;
    }

    @Override
    public long colliderCreatePlaneShape(long handle) {
        return 0L;
    }

    @Override
    public long colliderCreateSphereShape(long handle) {
        return 0L;
    }

    /**
     * Cone-twist constraints follow the same pattern: add and has-check both return false.
     */
    @Override
    public boolean addConeTwistConstraintComponent(long handle) {
        return false;
    }

    @Override
    public void removeConeTwistConstraintComponent(long handle) {
    }

    @Override
    public boolean hasConeTwistConstraintComponent(long handle) {
        return false;
    }

    /**
     * Frame positions in A and B read as the origin, Vector3.ZERO.
     */
    @Override
    public Vector3 coneTwistConstraintGetFramePositionInA(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 coneTwistConstraintGetFramePositionInB(long handle) {
        return Vector3.ZERO;
    }

    /**
     * Frame rotations read as Quaternion.IDENTITY, so together with the zero positions each frame
     * reads as the identity transform.
     */
    @Override
    public Quaternion coneTwistConstraintGetFrameRotationInA(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public Quaternion coneTwistConstraintGetFrameRotationInB(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public long coneTwistConstraintGetNodeA(long handle) {
        // The linked node handles read 0L for both A and B, the same value getParent returns.
        return 0L;
    }

    @Override
    public long coneTwistConstraintGetNodeB(long handle) {
        return 0L;
    }

    @Override
    public float coneTwistConstraintGetSpanTwist(long handle) {
        // The twist, X and Y spans all read 0f.
        return 0f;
    }

    @Override
    public float coneTwistConstraintGetSpanX(long handle) {
        return 0f;
    }

    @Override
    public float coneTwistConstraintGetSpanY(long handle) {
        return 0f;
    }

    @Override
    public int coneTwistConstraintGetType(long handle) {
        // Type reads 0, as does every constraint type getter in this class.
        return 0;
    }

    @Override
    public void coneTwistConstraintSetFramePositionInA(long handle, Vector3 framePositionInA) {
    }

    @Override
    public void coneTwistConstraintSetFramePositionInB(long handle, Vector3 framePositionInB) {
    }

    @Override
    public void coneTwistConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA) {
    }

    @Override
    public void coneTwistConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB) {
    }

    /**
     * nodeAHandle is not stored, so coneTwistConstraintGetNodeA still returns 0L.
     */
    @Override
    public void coneTwistConstraintSetNodeA(long handle, long nodeAHandle) {
    }

    @Override
    public void coneTwistConstraintSetNodeB(long handle, long nodeBHandle) {
    }

    @Override
    public void coneTwistConstraintSetSpanTwist(long handle, float spanTwist) {
    }

    @Override
    public void coneTwistConstraintSetSpanX(long handle, float spanX) {
    }

    @Override
    public void coneTwistConstraintSetSpanY(long handle, float spanY) {
    }

    /**
     * Fixed constraints mirror the cone-twist constants: add returns false, frames read as
     * identity, nodes read 0L and type reads 0.
     */
    @Override
    public boolean addFixedConstraintComponent(long handle) {
        return false;
    }

    @Override
    public void removeFixedConstraintComponent(long handle) {
    }

    @Override
    public boolean hasFixedConstraintComponent(long handle) {
        return false;
    }

    @Override
    public Vector3 fixedConstraintGetFramePositionInA(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 fixedConstraintGetFramePositionInB(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Quaternion fixedConstraintGetFrameRotationInA(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public Quaternion fixedConstraintGetFrameRotationInB(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public long fixedConstraintGetNodeA(long handle) {
        return 0L;
    }

    @Override
    public long fixedConstraintGetNodeB(long handle) {
        return 0L;
    }

    @Override
    public int fixedConstraintGetType(long handle) {
        return 0;
    }

    /**
     * Every fixed-constraint setter drops its argument.
     */
    @Override
    public void fixedConstraintSetFramePositionInA(long handle, Vector3 framePositionInA) {
    }

    @Override
    public void fixedConstraintSetFramePositionInB(long handle, Vector3 framePositionInB) {
    }

    @Override
    public void fixedConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA) {
    }

    @Override
    public void fixedConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB) {
    }

    @Override
    public void fixedConstraintSetNodeA(long handle, long nodeAHandle) {
    }

    @Override
    public void fixedConstraintSetNodeB(long handle, long nodeBHandle) {
    }

    /**
     * operateType and value are ignored, so the fluid amount never changes.
     */
    @Override
    public void addOrReduceFluid(long handle, int operateType, float value) {
    }

    /**
     * force and position are not read, and no fluid is pushed.
     */
    @Override
    public void applyForce(long handle, Vector3 force, Vector3 position) {
    }

    /**
     * Each fluidCreateSdf call returns 0L and creates nothing, like the collider shape calls
     * above.
     */
    @Override
    public long fluidCreateSdfBoxShape(long handle) {
        return 0L;
    }

    @Override
    public long fluidCreateSdfCylinderShape(long handle) {
        return 0L;
    }

    @Override
    public long fluidCreateSdfPyramidShape(long handle) {
        return 0L;
    }

    @Override
    public long fluidCreateSdfSphereShape(long handle) {
        return 0L;
    }

    /**
     * The file name is not read, so no file is opened or checked.
     */
    @Override
    public void setBoundaryFile(long handle, String boundaryFileName) {
    }

    @Override
    public void setFluidVolume(long handle, float value) {
    }

    /**
     * The gesture coordinates x and y are discarded.
     */
    @Override
    public void setGesture(long handle, float x, float y) {
    }

    /**
     * Gravity is ignored; setFluidVolume above also drops its value.
     */
    @Override
    public void setFluidGravity(long handle, Vector3 gravity) {
    }

    /**
     * Fluid add and has-check both return false.
     */
    @Override
    public boolean addFluidComponent(long handle) {
        return false;
    }

    @Override
    public void removeFluidComponent(long handle) {
    }

    @Override
    public boolean hasFluidComponent(long handle) {
        return false;
    }

    /**
     * The angular and linear lower and upper limits all read Vector3.ZERO, so each lower limit
     * equals its upper limit.
     */
    @Override
    public Vector3 generic6DOFConstraintGetAngularLowerLimit(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 generic6DOFConstraintGetAngularUpperLimit(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 generic6DOFConstraintGetFramePositionInA(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 generic6DOFConstraintGetFramePositionInB(long handle) {
        return Vector3.ZERO;
    }

    /**
     * Frame rotations read as identity, as in the other constraints.
     */
    @Override
    public Quaternion generic6DOFConstraintGetFrameRotationInA(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public Quaternion generic6DOFConstraintGetFrameRotationInB(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public Vector3 generic6DOFConstraintGetLinearLowerLimit(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 generic6DOFConstraintGetLinearUpperLimit(long handle) {
        return Vector3.ZERO;
    }

    /**
     * Node A and node B read 0L.
     */
    @Override
    public long generic6DOFConstraintGetNodeA(long handle) {
        return 0L;
    }

    @Override
    public long generic6DOFConstraintGetNodeB(long handle) {
        return 0L;
    }

    /**
     * Type reads 0.
     */
    @Override
    public int generic6DOFConstraintGetType(long handle) {
        return 0;
    }

    /**
     * Every generic 6DOF setter, from limits to frames and nodes, ignores its value.
     */
    @Override
    public void generic6DOFConstraintSetAngularLowerLimit(long handle, Vector3 angularLowerLimit) {
    }

    @Override
    public void generic6DOFConstraintSetAngularUpperLimit(long handle, Vector3 angularUpperLimit) {
    }

    @Override
    public void generic6DOFConstraintSetFramePositionInA(long handle, Vector3 framePositionInA) {
    }

    @Override
    public void generic6DOFConstraintSetFramePositionInB(long handle, Vector3 framePositionInB) {
    }

    @Override
    public void generic6DOFConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA) {
    }

    @Override
    public void generic6DOFConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB) {
    }

    @Override
    public void generic6DOFConstraintSetLinearLowerLimit(long handle, Vector3 linearLowerLimit) {
    }

    @Override
    public void generic6DOFConstraintSetLinearUpperLimit(long handle, Vector3 linearUpperLimit) {
    }

    @Override
    public void generic6DOFConstraintSetNodeA(long handle, long nodeAHandle) {
    }

    @Override
    public void generic6DOFConstraintSetNodeB(long handle, long nodeBHandle) {
    }

    /**
     * For 6DOF constraints, add returns false and the has-check returns false.
     */
    @Override
    public boolean addGeneric6DOFConstraintComponent(long handle) {
        return false;
    }

    @Override
    public void removeGeneric6DOFConstraintComponent(long handle) {
    }

    @Override
    public boolean hasGeneric6DOFConstraintComponent(long handle) {
        return false;
    }

    /**
     * Hinge axes read Vector3.ZERO, a zero-length vector rather than a unit axis.
     */
    @Override
    public Vector3 hingeConstraintGetAxisA(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 hingeConstraintGetAxisB(long handle) {
        return Vector3.ZERO;
    }

    /**
     * The lower and upper hinge limits both read 0f.
     */
    @Override
    public float hingeConstraintGetLowerLimit(long handle) {
        return 0f;
    }

    @Override
    public long hingeConstraintGetNodeA(long handle) {
        return 0L;
    }

    @Override
    public long hingeConstraintGetNodeB(long handle) {
        return 0L;
    }

    /**
     * Both pivots read the origin, Vector3.ZERO.
     */
    @Override
    public Vector3 hingeConstraintGetPivotA(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 hingeConstraintGetPivotB(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public int hingeConstraintGetType(long handle) {
        return 0;
    }

    @Override
    public float hingeConstraintGetUpperLimit(long handle) {
        return 0f;
    }

    /**
     * The hinge setters for axes, limits, nodes and pivots all drop their arguments.
     */
    @Override
    public void hingeConstraintSetAxisA(long handle, Vector3 axisA) {
    }

    @Override
    public void hingeConstraintSetAxisB(long handle, Vector3 axisB) {
    }

    @Override
    public void hingeConstraintSetLowerLimit(long handle, float lowerLimit) {
    }

    @Override
    public void hingeConstraintSetNodeA(long handle, long nodeAHandle) {
    }

    @Override
    public void hingeConstraintSetNodeB(long handle, long nodeBHandle) {
    }

    @Override
    public void hingeConstraintSetPivotA(long handle, Vector3 pivotA) {
    }

    @Override
    public void hingeConstraintSetPivotB(long handle, Vector3 pivotB) {
    }

    @Override
    public void hingeConstraintSetUpperLimit(long handle, float upperLimit) {
    }

    /**
     * Hinge add and has-check both return false.
     */
    @Override
    public boolean addHingeConstraintComponent(long handle) {
        return false;
    }

    @Override
    public void removeHingeConstraintComponent(long handle) {
    }

    @Override
    public boolean hasHingeConstraintComponent(long handle) {
        return false;
    }

    /**
     * Light color reads Vector3.ZERO and intensity reads 0f, whatever lightSetColor or
     * lightSetIntensity received.
     */
    @Override
    public Vector3 lightGetColor(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public float lightGetIntensity(long handle) {
        return 0f;
    }

    /**
     * Light type reads 0.
     */
    @Override
    public int lightGetType(long handle) {
        return 0;
    }

    /**
     * Shadow casting reads false, because lightSetCastShadow stores nothing.
     */
    @Override
    public boolean lightIsShadowCaster(long handle) {
        return false;
    }

    @Override
    public void lightSetCastShadow(long handle, boolean value) {
    }

    @Override
    public void lightSetColor(long handle, Vector3 color) {
    }

    /**
     * Both cone angles are discarded, and no getter returns them.
     */
    @Override
    public void lightSetInnerAndOuterCone(long handle, float inner, float outer) {
    }

    @Override
    public void lightSetIntensity(long handle, float intensity) {
    }

    @Override
    public void lightSetType(long handle, int type) {
    }

    /**
     * Light add and has-check both return false.
     */
    @Override
    public boolean addLightComponent(long handle) {
        return false;
    }

    @Override
    public void removeLightComponent(long handle) {
    }

    @Override
    public boolean hasLightComponent(long handle) {
        return false;
    }

    /**
     * childHandle is not recorded, so getChildren keeps returning an empty array and getParent
     * keeps returning 0L.
     */
    @Override
    public void addChild(long handle, long childHandle) {
    }

    /**
     * A new Box from two Vector3.ZERO corners on each call, giving zero size at the origin.
     */
    @Override
    public Box getBoundingBox(long handle) {
        return new Box(Vector3.ZERO, Vector3.ZERO);
    }

    @Override
    public long[] getChildren(long handle) {
        // A new zero-length long array on each call, never null.
        return new long[0];
    }

    /**
     * Returns 0L, not the handle passed in.
     */
    @Override
    public long getHandle(long handle) {
        return 0L;
    }

    @Override
    public String getName(long handle) {
        // Name reads as the empty string, never null.
        return "";
    }

    @Override
    public long getParent(long handle) {
        return 0L;
    }

    /**
     * Always false, even right after setActive(handle, true).
     */
    @Override
    public boolean isActive(long handle) {
        return false;
    }

    @Override
    public void setActive(long handle, boolean active) {
    }

    /**
     * For point-to-point constraints, add and has-check both return false.
     */
    @Override
    public boolean addPoint2PointConstraintComponent(long handle) {
        return false;
    }

    @Override
    public void removePoint2PointConstraintComponent(long handle) {
    }

    @Override
    public boolean hasPoint2PointConstraintComponent(long handle) {
        return false;
    }

    /**
     * Both linked node handles read 0L.
     */
    @Override
    public long point2PointConstraintGetNodeA(long handle) {
        return 0L;
    }

    @Override
    public long point2PointConstraintGetNodeB(long handle) {
        return 0L;
    }

    /**
     * Both pivots read Vector3.ZERO.
     */
    @Override
    public Vector3 point2PointConstraintGetPivotA(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 point2PointConstraintGetPivotB(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public int point2PointConstraintGetType(long handle) {
        return 0;
    }

    /**
     * The node and pivot setters for point-to-point constraints discard their values.
     */
    @Override
    public void point2PointConstraintSetNodeA(long handle, long nodeAHandle) {
    }

    @Override
    public void point2PointConstraintSetNodeB(long handle, long nodeBHandle) {
    }

    @Override
    public void point2PointConstraintSetPivotA(long handle, Vector3 pivotA) {
    }

    @Override
    public void point2PointConstraintSetPivotB(long handle, Vector3 pivotB) {
    }

    /**
     * No node ever reports a renderable.
     */
    @Override
    public boolean hasRenderableComponent(long handle) {
        return false;
    }

    @Override
    public void removeRenderableComponent(long handle) {
    }

    /**
     * The only read in this class that gives ones rather than zeros: Vector4.ONE, so multiplying a
     * color by it leaves that color as it was.
     */
    @Override
    public Vector4 materialGetBaseColorFactor(long handle) {
        return Vector4.ONE;
    }

    /**
     * The same zero-size box as getBoundingBox, built fresh on each call.
     */
    @Override
    public Box renderableGetBoundingBox(long handle) {
        return new Box(Vector3.ZERO, Vector3.ZERO);
    }

    /**
     * The blend and depth-write flags read false.
     */
    @Override
    public boolean materialIsBlendEnable(long handle) {
        return false;
    }

    @Override
    public boolean materialIsDepthWriteEnable(long handle) {
        return false;
    }

    /**
     * The outline, shadow caster and shadow receiver flags read false.
     */
    @Override
    public boolean renderableIsOutline(long handle) {
        return false;
    }

    @Override
    public boolean renderableIsShadowCaster(long handle) {
        return false;
    }

    @Override
    public boolean renderableIsShadowReceiver(long handle) {
        return false;
    }

    @Override
    public void materialSetBaseColorFactor(long handle, Vector4 baseColorFactor) {
    }

    /**
     * textureHandle is not looked up or stored.
     */
    @Override
    public void materialSetBaseColorTexture(long handle, long textureHandle) {
    }

    @Override
    public void materialSetBlendEnable(long handle, boolean blendEnable) {
    }

    /**
     * All four blend factors are ignored.
     */
    @Override
    public void materialSetBlendFunc(long handle, int srcColor, int dstColor, int srcAlpha, int dstAlpha) {
    }

    @Override
    public void renderableSetCastShadow(long handle, boolean castShadow) {
    }

    @Override
    public void materialSetDepthWriteEnable(long handle, boolean depthWriteEnable) {
    }

    @Override
    public void renderableSetOutline(long handle, boolean outline) {
    }

    @Override
    public void renderableSetReceiveShadow(long handle, boolean receiveShadow) {
    }

    /**
     * Every force, impulse and torque call, local or world, has an empty body, so the velocity
     * reads below stay Vector3.ZERO.
     */
    @Override
    public void rigidBodyApplyForce(long handle, Vector3 force, Vector3 pivot) {
    }

    @Override
    public void rigidBodyApplyImpulse(long handle, Vector3 impulse, Vector3 pivot) {
    }

    @Override
    public void rigidBodyApplyTorque(long handle, Vector3 torque) {
    }

    @Override
    public void rigidBodyApplyTorqueImpulse(long handle, Vector3 torque) {
    }

    @Override
    public void rigidBodyApplyWorldForce(long handle, Vector3 force, Vector3 pivot) {
    }

    @Override
    public void rigidBodyApplyWorldTorqueImpulse(long handle, Vector3 torque) {
    }

    @Override
    public void rigidBodyApplyWorldImpulse(long handle, Vector3 impulse, Vector3 pivot) {
    }

    @Override
    public void rigidBodyApplyWorldTorque(long handle, Vector3 torque) {
    }

    /**
     * Damping, friction, restitution, mass and the CCD values all read 0f.
     */
    @Override
    public float rigidBodyGetAngularDamping(long handle) {
        return 0f;
    }

    @Override
    public Vector3 rigidBodyGetAngularVelocity(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public float rigidBodyGetCCDMotionThreshold(long handle) {
        return 0f;
    }

    @Override
    public float rigidBodyGetCCDSphereRadius(long handle) {
        return 0f;
    }

    @Override
    public float rigidBodyGetFriction(long handle) {
        return 0f;
    }

    /**
     * Group and mask read 0.
     */
    @Override
    public int rigidBodyGetGroup(long handle) {
        return 0;
    }

    @Override
    public float rigidBodyGetLinearDamping(long handle) {
        return 0f;
    }

    @Override
    public Vector3 rigidBodyGetLinearVelocity(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public int rigidBodyGetMask(long handle) {
        return 0;
    }

    @Override
    public float rigidBodyGetMass(long handle) {
        return 0f;
    }

    @Override
    public float rigidBodyGetRestitution(long handle) {
        return 0f;
    }

    /**
     * Kinematic reads false, because rigidBodySetKinematic stores nothing.
     */
    @Override
    public boolean rigidBodyIsKinematic(long handle) {
        return false;
    }

    /**
     * Each rigid body setter drops its argument, so later reads still return the constants.
     */
    @Override
    public void rigidBodySetAngularDamping(long handle, float damping) {
    }

    @Override
    public void rigidBodySetAngularVelocity(long handle, Vector3 velocity) {
    }

    @Override
    public void rigidBodySetCCDMotionThreshold(long handle, float threshold) {
    }

    @Override
    public void rigidBodySetCCDSphereRadius(long handle, float radius) {
    }

    @Override
    public void rigidBodySetFriction(long handle, float friction) {
    }

    @Override
    public void rigidBodySetGroup(long handle, int group) {
    }

    @Override
    public void rigidBodySetKinematic(long handle, boolean kinematic) {
    }

    @Override
    public void rigidBodySetLinearDamping(long handle, float damping) {
    }

    @Override
    public void rigidBodySetLinearVelocity(long handle, Vector3 velocity) {
    }

    @Override
    public void rigidBodySetMask(long handle, int mask) {
    }

    @Override
    public void rigidBodySetMass(long handle, float mass) {
    }

    @Override
    public void rigidBodySetRestitution(long handle, float restitution) {
    }

    /**
     * Rigid body add and has-check both return false.
     */
    @Override
    public boolean addRigidBodyComponent(long handle) {
        return false;
    }

    @Override
    public void removeRigidBodyComponent(long handle) {
    }

    @Override
    public boolean hasRigidBodyComponent(long handle) {
        return false;
    }

    /**
     * The spring limits, linear and angular, read Vector3.ZERO at both ends of each range.
     */
    @Override
    public Vector3 springConstraintGetAngularLowerLimit(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 springConstraintGetAngularUpperLimit(long handle) {
        return Vector3.ZERO;
    }

    /**
     * Axis reads 0 whatever springConstraintSetAxis was given.
     */
    @Override
    public int springConstraintGetAxis(long handle) {
        return 0;
    }

    /**
     * Damping and stiffness both read 0f.
     */
    @Override
    public float springConstraintGetDamping(long handle) {
        return 0f;
    }

    @Override
    public Vector3 springConstraintGetFramePositionInA(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 springConstraintGetFramePositionInB(long handle) {
        return Vector3.ZERO;
    }

    /**
     * Frame rotations read as identity and frame positions as zero, as in the other constraints.
     */
    @Override
    public Quaternion springConstraintGetFrameRotationInA(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public Quaternion springConstraintGetFrameRotationInB(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public Vector3 springConstraintGetLinearLowerLimit(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Vector3 springConstraintGetLinearUpperLimit(long handle) {
        return Vector3.ZERO;
    }

    /**
     * Both node handles read 0L.
     */
    @Override
    public long springConstraintGetNodeA(long handle) {
        return 0L;
    }

    @Override
    public long springConstraintGetNodeB(long handle) {
        return 0L;
    }

    @Override
    public float springConstraintGetStiffness(long handle) {
        return 0f;
    }

    @Override
    public int springConstraintGetType(long handle) {
        return 0;
    }

    /**
     * The spring setters ignore their values.
     */
    @Override
    public void springConstraintSetAngularLowerLimit(long handle, Vector3 angularLowerLimit) {
    }

    @Override
    public void springConstraintSetAngularUpperLimit(long handle, Vector3 angularUpperLimit) {
    }

    @Override
    public void springConstraintSetAxis(long handle, int axis) {
    }

    @Override
    public void springConstraintSetDamping(long handle, float damping) {
    }

    @Override
    public void springConstraintSetFramePositionInA(long handle, Vector3 framePositionInA) {
    }

    @Override
    public void springConstraintSetFramePositionInB(long handle, Vector3 framePositionInB) {
    }

    @Override
    public void springConstraintSetFrameRotationInA(long handle, Quaternion frameRotationInA) {
    }

    @Override
    public void springConstraintSetFrameRotationInB(long handle, Quaternion frameRotationInB) {
    }

    @Override
    public void springConstraintSetLinearLowerLimit(long handle, Vector3 linearLowerLimit) {
    }

    @Override
    public void springConstraintSetLinearUpperLimit(long handle, Vector3 linearUpperLimit) {
    }

    @Override
    public void springConstraintSetNodeA(long handle, long nodeAHandle) {
    }

    @Override
    public void springConstraintSetNodeB(long handle, long nodeBHandle) {
    }

    @Override
    public void springConstraintSetStiffness(long handle, float stiffness) {
    }

    /**
     * Spring add and has-check both return false.
     */
    @Override
    public boolean addSpringConstraintComponent(long handle) {
        return false;
    }

    @Override
    public void removeSpringConstraintComponent(long handle) {
    }

    @Override
    public boolean hasSpringConstraintComponent(long handle) {
        return false;
    }

    @Override
    public Vector3 transformGetLocalPosition(long handle) {
        // Local position reads Vector3.ZERO and local rotation reads Quaternion.IDENTITY.
        return Vector3.ZERO;
    }

    @Override
    public Quaternion transformGetLocalRotation(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public Vector3 transformGetLocalScale(long handle) {
        // Local scale reads Vector3.ZERO, not a vector of ones, the same as the position reads.
        return Vector3.ZERO;
    }

    /**
     * World position, rotation and scale read the same constants as their local versions.
     */
    @Override
    public Vector3 transformGetWorldPosition(long handle) {
        return Vector3.ZERO;
    }

    @Override
    public Quaternion transformGetWorldRotation(long handle) {
        return Quaternion.IDENTITY;
    }

    @Override
    public Vector3 transformGetWorldScale(long handle) {
        return Vector3.ZERO;
    }

    /**
     * eye, target and up are not read, so the rotation reads stay identity.
     */
    @Override
    public void transformLookAt(long handle, Vector3 eye, Vector3 target, Vector3 up) {
    }

    /**
     * Rotate, scale and translate are no-ops, so repeated calls never accumulate.
     */
    @Override
    public void transformRotate(long handle, Quaternion quaternion) {
    }

    @Override
    public void transformScale(long handle, Vector3 scale) {
    }

    @Override
    public void transformSetLocalPosition(long handle, Vector3 position) {
    }

    @Override
    public void transformSetLocalRotation(long handle, Quaternion rotation) {
    }

    @Override
    public void transformSetLocalScale(long handle, Vector3 scale) {
    }

    /**
     * The world setters drop their values.
     */
    @Override
    public void transformSetWorldPosition(long handle, Vector3 worldPosition) {
    }

    @Override
    public void transformSetWorldRotation(long handle, Quaternion worldRotation) {
    }

    @Override
    public void transformSetWorldScale(long handle, Vector3 worldScale) {
    }

    /**
     * The Matrix4 is discarded, and the position, rotation and scale reads are unaffected.
     */
    @Override
    public void transformSetWorldTransform(long handle, Matrix4 transform) {
    }

    @Override
    public void transformTranslate(long handle, Vector3 translation) {
    }

    /**
     * Add returns false, so not even a transform is ever reported on a node.
     */
    @Override
    public boolean addTransformComponent(long handle) {
        return false;
    }

    @Override
    public void removeTransformComponent(long handle) {
    }

    /**
     * The has-check returns false, in line with the add above.
     */
    @Override
    public boolean hasTransformComponent(long handle) {
        return false;
    }
}
