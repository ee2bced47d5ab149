package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * {@link Generic6DOFConstraint} is a generic six-degrees-of-freedom constraint between two nodes.
 *
 * @see Component
 * @see Constraint
 */
public class Generic6DOFConstraint extends Component implements Constraint {

    /**
     * The handle is the owning node's pointer; the Descriptor passes node.getPointer() here.
     */
    private Generic6DOFConstraint(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Returns the shared descriptor of the {@link Generic6DOFConstraint}.
     *
     * @return the descriptor
     */
    public static Component.Descriptor<Generic6DOFConstraint> descriptor() {
        // Lazy holder: the Descriptor is created on the first call and shared by all callers
        // afterwards.
        return Generic6DOFConstraint.Descriptor.Generic6DOFDescriptorHolder.instance;
    }

    /**
     * Returns the angular lower limit of this generic D6 constraint.
     *
     * @return angular lower limit {@link Vector3}
     */
    public Vector3 getAngularLowerLimit() {
        // Vector3.ZERO is returned if the remote call fails, so the caller sees a zero limit and a
        // failed read the same way.
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().generic6DOFConstraintGetAngularLowerLimit(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * Returns the angular upper limit of this generic D6 constraint.
     *
     * @return angular upper limit {@link Vector3}
     */
    public Vector3 getAngularUpperLimit() {
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().generic6DOFConstraintGetAngularUpperLimit(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * Returns the frame position of this generic D6 constraint in the frame coordinates of frameA.
     *
     * @return the frame position in frame A {@link Vector3}
     */
    public Vector3 getFramePositionInA() {
        // Falls back to Vector3.ZERO on remote failure, like the limit getters.
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().generic6DOFConstraintGetFramePositionInA(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * Returns the frame position of this generic D6 constraint in the frame coordinates of frameB.
     *
     * @return the frame position in frame B {@link Vector3}
     */
    public Vector3 getFramePositionInB() {
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().generic6DOFConstraintGetFramePositionInB(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * Returns the frame rotation of this generic D6 constraint in frameA.
     *
     * @return the frame rotation in frame A {@link Quaternion}
     */
    public Quaternion getFrameRotationInA() {
        // Falls back to Quaternion.IDENTITY, the no-rotation value, when the remote call fails.
        Quaternion quaternion = Quaternion.IDENTITY;
        try {
            quaternion = Node.getNodeApi().generic6DOFConstraintGetFrameRotationInA(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return quaternion;
    }

    /**
     * Returns the frame rotation of this generic D6 constraint in frameB.
     *
     * @return the frame rotation in frame B {@link Quaternion}
     */
    public Quaternion getFrameRotationInB() {
        Quaternion quaternion = Quaternion.IDENTITY;
        try {
            quaternion = Node.getNodeApi().generic6DOFConstraintGetFrameRotationInB(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return quaternion;
    }

    /**
     * Returns the linear lower limit of this generic D6 constraint.
     *
     * @return linear lower limit {@link Vector3}
     */
    public Vector3 getLinearLowerLimit() {
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().generic6DOFConstraintGetLinearLowerLimit(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * Returns the linear upper limit of this generic D6 constraint.
     *
     * @return linear upper limit {@link Vector3}
     */
    public Vector3 getLinearUpperLimit() {
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().generic6DOFConstraintGetLinearUpperLimit(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * Returns the first of two nodes connected by this generic D6 constraint.
     *
     * @return the first node connected to the constraint
     */
    @Override
    public Node getNodeA() {
        // If the remote call fails, the pointer stays 0 and is still looked up in the node cache.
        long pointer = 0;
        try {
            pointer = Node.getNodeApi().generic6DOFConstraintGetNodeA(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(pointer);
    }

    /**
     * Returns the second of two nodes connected by this generic D6 constraint.
     *
     * @return the second node connected to the constraint
     */
    @Override
    public Node getNodeB() {
        long pointer = 0;
        try {
            pointer = Node.getNodeApi().generic6DOFConstraintGetNodeB(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(pointer);
    }

    @Override
    public Type getType() {
        // type starts at 0, so a failed remote call yields Type.values()[0].
        int type = 0;
        try {
            type = Node.getNodeApi().generic6DOFConstraintGetType(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The native integer is used as an index into Type.values(), so the native numbering must
        // follow the declaration order of Type. A value outside that range throws
        // ArrayIndexOutOfBoundsException.
        return Type.values()[type];
    }

    /**
     * Sets the angular lower limit of this generic D6 constraint.
     *
     * @param angularLowerLimit the angular lower limit {@link Vector3}
     * @return the {@link Generic6DOFConstraint}
     */
    public Generic6DOFConstraint setAngularLowerLimit(Vector3 angularLowerLimit) {
        // Null is rejected before the remote call. The components are not range-checked here, and
        // nothing on this side checks the lower limit against the upper limit.
        Assertion.assertNotNull(angularLowerLimit, new ParamsException(500001, "angularLowerLimit can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetAngularLowerLimit(getHandle(), angularLowerLimit);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the angular upper limit of this generic D6 constraint.
     *
     * @param angularUpperLimit the angular upper limit {@link Vector3}
     * @return the {@link Generic6DOFConstraint}
     */
    public Generic6DOFConstraint setAngularUpperLimit(Vector3 angularUpperLimit) {
        Assertion.assertNotNull(angularUpperLimit, new ParamsException(500001, "angularUpperLimit can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetAngularUpperLimit(getHandle(), angularUpperLimit);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the frame position of this generic D6 constraint in the frame coordinates of frameA.
     *
     * @param framePositionInA the frame position in frame A  {@link Vector3}
     * @return the {@link Generic6DOFConstraint}
     */
    public Generic6DOFConstraint setFramePositionInA(Vector3 framePositionInA) {
        // Frame setters send the value as given; the position and rotation of a frame are set by
        // separate calls.
        Assertion.assertNotNull(framePositionInA, new ParamsException(500001, "framePositionInA can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetFramePositionInA(getHandle(), framePositionInA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the frame position of this generic D6 constraint in the frame coordinates of frameB.
     *
     * @param framePositionInB the frame position in frame B  {@link Vector3}
     * @return the {@link Generic6DOFConstraint}
     */
    public Generic6DOFConstraint setFramePositionInB(Vector3 framePositionInB) {
        Assertion.assertNotNull(framePositionInB, new ParamsException(500001, "framePositionInB can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetFramePositionInB(getHandle(), framePositionInB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the frame rotation of this generic D6 constraint in frameA.
     *
     * @param frameRotationInA the frame rotation in frame A  {@link Quaternion}
     * @return the {@link Generic6DOFConstraint}
     */
    public Generic6DOFConstraint setFrameRotationInA(Quaternion frameRotationInA) {
        Assertion.assertNotNull(frameRotationInA, new ParamsException(500001, "frameRotationInA can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetFrameRotationInA(getHandle(), frameRotationInA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the frame rotation of this generic D6 constraint in frameB.
     *
     * @param frameRotationInB the frame rotation in frame B  {@link Quaternion}
     * @return the {@link Generic6DOFConstraint}
     */
    public Generic6DOFConstraint setFrameRotationInB(Quaternion frameRotationInB) {
        Assertion.assertNotNull(frameRotationInB, new ParamsException(500001, "frameRotationInB can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetFrameRotationInB(getHandle(), frameRotationInB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the linear lower limit of this generic D6 constraint.
     *
     * @param linearLowerLimit the linear lower limit {@link Vector3}
     * @return the {@link Generic6DOFConstraint}
     */
    public Generic6DOFConstraint setLinearLowerLimit(Vector3 linearLowerLimit) {
        Assertion.assertNotNull(linearLowerLimit, new ParamsException(500001, "linearLowerLimit can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetLinearLowerLimit(getHandle(), linearLowerLimit);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the linear upper limit of this generic D6 constraint.
     *
     * @param linearUpperLimit the linear upper limit {@link Vector3}
     * @return the {@link Generic6DOFConstraint}
     */
    public Generic6DOFConstraint setLinearUpperLimit(Vector3 linearUpperLimit) {
        Assertion.assertNotNull(linearUpperLimit, new ParamsException(500001, "linearUpperLimit can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetLinearUpperLimit(getHandle(), linearUpperLimit);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets node a for this generic D6 constraint.
     *
     * @param nodeA the {@link Node}
     */
    @Override
    public void setNodeA(Node nodeA) {
        Assertion.assertNotNull(nodeA, new ParamsException(500001, "nodeA can not be null"));
        try {
            // Only the node's pointer is sent, so the constraint refers to the native node rather
            // than to this Java object.
            Node.getNodeApi().generic6DOFConstraintSetNodeA(getHandle(), nodeA.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    /**
     * Sets node b for this generic D6 constraint.
     *
     * @param nodeB the {@link Node}
     */
    @Override
    public void setNodeB(Node nodeB) {
        Assertion.assertNotNull(nodeB, new ParamsException(500001, "nodeB can not be null"));
        try {
            Node.getNodeApi().generic6DOFConstraintSetNodeB(getHandle(), nodeB.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    private static class ConstraintHolder {
        private final static class InstanceHolder {
            private final static ConstraintHolder instance = new ConstraintHolder();
        }
    }

    /**
     * The {@link Descriptor} of the {@link Generic6DOFConstraint} provides the ability to add, find and remove
     * the Generic6DOF constraint component of a {@link Node} and to create the instance of the
     * {@link Generic6DOFConstraint}.
     */
    public static class Descriptor extends Component.Descriptor {

        private Descriptor() {
        }

        @Override
        Component add(Node node) {
            // Returns null when the native add reports false or the remote call fails.
            Generic6DOFConstraint constraint = null;
            boolean result = false;
            try {
                result = Node.getNodeApi().addGeneric6DOFConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            if (result) {
                constraint = new Generic6DOFConstraint(node.getPointer());
            }
            return constraint;
        }

        @Override
        Component find(Node node) {
            Generic6DOFConstraint constraint = null;
            // Builds a new wrapper on every successful lookup, so repeated finds return distinct
            // objects for one native constraint.
            if (hasComponent(node)) {
                constraint = new Generic6DOFConstraint(node.getPointer());
            }
            return constraint;
        }

        @Override
        void remove(Node node) {
            try {
                Node.getNodeApi().removeGeneric6DOFConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        boolean hasComponent(Node node) {
            // A remote failure counts as "not present", which makes find return null.
            boolean hasComponent = false;
            try {
                hasComponent = Node.getNodeApi().hasGeneric6DOFConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return hasComponent;
        }

        /**
         * JVM class initialization runs this only once, on first access through descriptor().
         */
        private final static class Generic6DOFDescriptorHolder {
            private final static Descriptor instance = new Descriptor();
        }
    }
}
