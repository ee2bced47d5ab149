/*
 * Wraps a physics rigid-body component that lives on a scene node and talks to it through the
 * shared node API from Node.getNodeApi(). A wrapper's handle is always the owning node's pointer,
 * because Descriptor's add and find build it from node.getPointer(). Every operation forwards that
 * handle and its arguments in one remote call, and no RemoteException ever escapes. Mutators then
 * still return this so calls can be chained, and getters return 0, false or Vector3.ZERO instead.
 * Callers obtain instances only through descriptor(), whose add, find and remove are driven with a
 * Node.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Vector3;

public class RigidBody extends Component {
    /**
     * Private, so wrappers come only from Descriptor; the value passed is the node pointer, which
     * getHandle() later returns for every API call.
     */
    private RigidBody(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Returns the single Descriptor held by DescriptorHolder; the holder class, and so the
     * Descriptor, is initialised by the JVM on the first call, with no explicit locking.
     */
    public static Component.Descriptor<RigidBody> descriptor() {
        return Descriptor.DescriptorHolder.INSTANCE;
    }

    /**
     * Both vectors are checked before any remote call, so a null force or pivot throws
     * ParamsException with code 500001 and nothing reaches the API; a failed remote call is
     * ignored and the body is returned for chaining.
     */
    public RigidBody applyForce(Vector3 force, Vector3 pivot) {
        Assertion.assertNotNull(force, new ParamsException(500001, "force can not be null"));
        Assertion.assertNotNull(pivot, new ParamsException(500001, "pivot can not be null"));
        try {
            // Uses the non-world API entry; applyWorldForce passes the same arguments to a
            // separate world entry, and this wrapper does no conversion between the two.
            Node.getNodeApi().rigidBodyApplyForce(getHandle(), force, pivot);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Same checks and failure handling as applyForce, but forwarded to the impulse entry of the
     * API.
     */
    public RigidBody applyImpulse(Vector3 impulse, Vector3 pivot) {
        Assertion.assertNotNull(impulse, new ParamsException(500001, "impulse can not be null"));
        Assertion.assertNotNull(pivot, new ParamsException(500001, "pivot can not be null"));
        try {
            Node.getNodeApi().rigidBodyApplyImpulse(getHandle(), impulse, pivot);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Takes no pivot, so only the torque vector is null-checked before the call.
     */
    public RigidBody applyTorque(Vector3 torque) {
        Assertion.assertNotNull(torque, new ParamsException(500001, "torque can not be null"));
        try {
            Node.getNodeApi().rigidBodyApplyTorque(getHandle(), torque);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Same single-vector pattern as applyTorque, forwarded to the torque-impulse entry.
     */
    public RigidBody applyTorqueImpulse(Vector3 torque) {
        Assertion.assertNotNull(torque, new ParamsException(500001, "torque can not be null"));
        try {
            Node.getNodeApi().rigidBodyApplyTorqueImpulse(getHandle(), torque);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * World-space counterpart of applyForce: identical null checks and ignored RemoteException,
     * but a different API method receives the values.
     */
    public RigidBody applyWorldForce(Vector3 force, Vector3 pivot) {
        Assertion.assertNotNull(force, new ParamsException(500001, "force can not be null"));
        Assertion.assertNotNull(pivot, new ParamsException(500001, "pivot can not be null"));
        try {
            Node.getNodeApi().rigidBodyApplyWorldForce(getHandle(), force, pivot);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * World-space counterpart of applyImpulse, with the same two null checks.
     */
    public RigidBody applyWorldImpulse(Vector3 impulse, Vector3 pivot) {
        Assertion.assertNotNull(impulse, new ParamsException(500001, "impulse can not be null"));
        Assertion.assertNotNull(pivot, new ParamsException(500001, "pivot can not be null"));
        try {
            Node.getNodeApi().rigidBodyApplyWorldImpulse(getHandle(), impulse, pivot);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * World-space counterpart of applyTorque; only the torque is checked.
     */
    public RigidBody applyWorldTorque(Vector3 torque) {
        Assertion.assertNotNull(torque, new ParamsException(500001, "torque can not be null"));
        try {
            Node.getNodeApi().rigidBodyApplyWorldTorque(getHandle(), torque);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * World-space counterpart of applyTorqueImpulse.
     */
    public RigidBody applyWorldTorqueImpulse(Vector3 torque) {
        Assertion.assertNotNull(torque, new ParamsException(500001, "torque can not be null"));
        try {
            Node.getNodeApi().rigidBodyApplyWorldTorqueImpulse(getHandle(), torque);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * On RemoteException this returns 0f, so a caller cannot tell a failed read from a real
     * damping of zero.
     */
    public float getAngularDamping() {
        try {
            return Node.getNodeApi().rigidBodyGetAngularDamping(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0f;
        }
    }

    /**
     * A failed read yields Vector3.ZERO rather than null, so callers need no null check but cannot
     * detect the failure.
     */
    public Vector3 getAngularVelocity() {
        try {
            return Node.getNodeApi().rigidBodyGetAngularVelocity((getHandle()));
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return Vector3.ZERO;
        }
    }

    /**
     * Like the other float getters, this falls back to 0f when the remote call throws.
     */
    public float getCCDMotionThreshold() {
        try {
            return Node.getNodeApi().rigidBodyGetCCDMotionThreshold(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0f;
        }
    }

    public float getCCDSphereRadius() {
        try {
            return Node.getNodeApi().rigidBodyGetCCDSphereRadius(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0f;
        }
    }

    public float getFriction() {
        try {
            return Node.getNodeApi().rigidBodyGetFriction(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0f;
        }
    }

    /**
     * The API value is narrowed to short by the cast, keeping its low 16 bits; for example 65541
     * would come back as 5.
     */
    public short getGroup() {
        try {
            return (short) Node.getNodeApi().rigidBodyGetGroup(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0;
        }
    }

    public float getLinearDamping() {
        try {
            return Node.getNodeApi().rigidBodyGetLinearDamping(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0f;
        }
    }

    public Vector3 getLinearVelocity() {
        try {
            return Node.getNodeApi().rigidBodyGetLinearVelocity(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return Vector3.ZERO;
        }
    }

    /**
     * Narrowed to short the same way as getGroup; 0 is returned if the remote call fails.
     */
    public short getMask() {
        try {
            return (short) Node.getNodeApi().rigidBodyGetMask(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0;
        }
    }

    public float getMass() {
        try {
            return Node.getNodeApi().rigidBodyGetMass(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0f;
        }
    }

    public float getRestitution() {
        try {
            return Node.getNodeApi().rigidBodyGetRestitution(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return 0f;
        }
    }

    /**
     * Falls back to false on RemoteException, which is the same as reporting a non-kinematic body.
     */
    public boolean isKinematic() {
        try {
            return Node.getNodeApi().rigidBodyIsKinematic(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return false;
        }
    }

    /**
     * Setters do no range checks here: the value goes to the API unchanged, failures are ignored
     * and this is returned for chaining.
     */
    public RigidBody setAngularDamping(float damping) {
        try {
            Node.getNodeApi().rigidBodySetAngularDamping(getHandle(), damping);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * The velocity is forwarded as given; unlike the apply methods there is no assertion on it in
     * this wrapper.
     */
    public RigidBody setAngularVelocity(Vector3 velocity) {
        try {
            Node.getNodeApi().rigidBodySetAngularVelocity((getHandle()), velocity);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public RigidBody setCCDMotionThreshold(float threshold) {
        try {
            Node.getNodeApi().rigidBodySetCCDMotionThreshold(getHandle(), threshold);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public RigidBody setCCDSphereRadius(float radius) {
        try {
            Node.getNodeApi().rigidBodySetCCDSphereRadius(getHandle(), radius);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public RigidBody setFriction(float friction) {
        try {
            Node.getNodeApi().rigidBodySetFriction(getHandle(), friction);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Group and mask are shorts on the setter side, matching what getGroup and getMask return
     * after narrowing.
     */
    public RigidBody setGroup(short group) {
        try {
            Node.getNodeApi().rigidBodySetGroup(getHandle(), group);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Toggles the kinematic flag read back by isKinematic; a failed call leaves the caller
     * unaware.
     */
    public RigidBody setKinematic(boolean kinematic) {
        try {
            Node.getNodeApi().rigidBodySetKinematic(getHandle(), kinematic);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public RigidBody setLinearDamping(float damping) {
        try {
            Node.getNodeApi().rigidBodySetLinearDamping(getHandle(), damping);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public RigidBody setLinearVelocity(Vector3 velocity) {
        try {
            Node.getNodeApi().rigidBodySetLinearVelocity(getHandle(), velocity);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public RigidBody setMask(short mask) {
        try {
            Node.getNodeApi().rigidBodySetMask(getHandle(), mask);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * The mass is passed through without validation, so zero or negative values reach the API as
     * is.
     */
    public RigidBody setMass(float mass) {
        try {
            Node.getNodeApi().rigidBodySetMass(getHandle(), mass);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public RigidBody setRestitution(float restitution) {
        try {
            Node.getNodeApi().rigidBodySetRestitution(getHandle(), restitution);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    private static class LazyHolder {

        private static final class InstanceHolder {
            private static final LazyHolder INSTANCE = new LazyHolder();

            private InstanceHolder() {
            }
        }
    }

    /**
     * Singleton descriptor with a private constructor; its only instance is created in
     * DescriptorHolder.
     */
    public static class Descriptor extends Component.Descriptor {
        private Descriptor() {
        }

        /**
         * Asks the API to attach a rigid body to the node; on true it returns a new wrapper on the
         * node pointer, and on false or RemoteException it returns null.
         */
        @Override
        Component add(Node node) {
            try {
                if (Node.getNodeApi().addRigidBodyComponent(node.getPointer())) {
                    return new RigidBody(node.getPointer());
                }
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return null;
        }

        /**
         * Builds a new wrapper on each call when the node has the component, so two finds return
         * distinct objects sharing one handle; null when it is absent.
         */
        @Override
        Component find(Node node) {

            if (hasComponent(node)) {
                return new RigidBody(node.getPointer());
            }

            return null;
        }

        /**
         * Asks the API to detach the component; a RemoteException is ignored, so the caller gets
         * no signal if removal did not happen.
         */
        @Override
        void remove(Node node) {
            try {
                Node.getNodeApi().removeRigidBodyComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        /**
         * Returns false on RemoteException, which makes find return null even if the component
         * might exist.
         */
        boolean hasComponent(Node node) {
            try {
                return Node.getNodeApi().hasRigidBodyComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
                return false;
            }
        }

        /**
         * Holder idiom: INSTANCE is created when descriptor() first touches this class.
         */
        private static final class DescriptorHolder {
            private static final Descriptor INSTANCE = new Descriptor();

            private DescriptorHolder() {
            }
        }
    }

}
