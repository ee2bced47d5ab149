package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Vector3;

/**
 * {@link HingeConstraint} is a hinge constraint between two nodes.
 *
 * @see Component
 * @see Constraint
 */
public class HingeConstraint extends Component implements Constraint {

    /**
     * The handle is the owning node's pointer; the Descriptor passes node.getPointer() here.
     */
    private HingeConstraint(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Returns the shared descriptor of the {@link HingeConstraint}.
     *
     * @return the descriptor
     */
    public static Component.Descriptor<HingeConstraint> descriptor() {
        // Lazy holder: the Descriptor is created on the first call and reused by all callers.
        return HingeConstraint.Descriptor.HingeDescriptorHolder.instance;
    }

    /**
     * get hinge constraint of nodeA rotation axis
     *
     * @return rotation axis
     */
    public Vector3 getAxisA() {
        // Returns Vector3.ZERO if the remote call fails, so a failed read looks like a zero axis.
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().hingeConstraintGetAxisA(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * get hinge constraint of nodeB rotation axis
     *
     * @return rotation axis
     */
    public Vector3 getAxisB() {
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().hingeConstraintGetAxisB(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * get lower limit of rotation angle
     *
     * @return lower limit
     */
    public float getLowerLimit() {
        // Returns 0f on remote failure, which is the same as a genuine limit of zero.
        float ret = 0f;
        try {
            ret = Node.getNodeApi().hingeConstraintGetLowerLimit(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return ret;
    }

    /**
     * Returns the first of two nodes connected by this hinge constraint.
     *
     * @return the first node connected to the constraint
     */
    @Override
    public Node getNodeA() {
        // If the remote call fails, the pointer stays 0 and is still passed to the node cache.
        long pointer = 0;
        try {
            pointer = Node.getNodeApi().hingeConstraintGetNodeA(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(pointer);
    }

    /**
     * Returns the second of two nodes connected by this hinge constraint.
     *
     * @return the second node connected to the constraint
     */
    @Override
    public Node getNodeB() {
        long pointer = 0;
        try {
            pointer = Node.getNodeApi().hingeConstraintGetNodeB(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(pointer);
    }

    /**
     * Returns the pivot point of the hinge constraint in the coordinate system of node A.
     *
     * @return the pivot point in the coordinate system of node A
     */
    public Vector3 getPivotA() {
        // Pivot getters fall back to Vector3.ZERO, the origin of the node's frame, when the remote
        // call fails.
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().hingeConstraintGetPivotA(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    /**
     * Returns the pivot point of the hinge constraint in the coordinate system of node B.
     *
     * @return the pivot point in the coordinate system of node B
     */
    public Vector3 getPivotB() {
        Vector3 vector = Vector3.ZERO;
        try {
            vector = Node.getNodeApi().hingeConstraintGetPivotB(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return vector;
    }

    @Override
    public Type getType() {
        // type starts at 0, so a failed call maps to the first Type constant.
        int type = 0;
        try {
            type = Node.getNodeApi().hingeConstraintGetType(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The native integer indexes Type.values(), so its numbering must follow the declaration
        // order of Type. Any value out of range throws ArrayIndexOutOfBoundsException.
        return Type.values()[type];
    }

    /**
     * get upper limit of rotation angle
     *
     * @return upper limit
     */
    public float getUpperLimit() {
        float ret = 0f;
        try {
            ret = Node.getNodeApi().hingeConstraintGetUpperLimit(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return ret;
    }

    /**
     * set hinge constraint of nodeA rotation axis
     *
     * @param axisA rotation axis
     * @return the {@link HingeConstraint}
     */
    public HingeConstraint setAxisA(Vector3 axisA) {
        // Only null is rejected; the axis is passed on without being normalized or checked for
        // zero length.
        Assertion.assertNotNull(axisA, new ParamsException(500001, "axisA can not be null"));
        try {
            Node.getNodeApi().hingeConstraintSetAxisA(getHandle(), axisA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * set hinge constraint of nodeB rotation axis
     *
     * @param axisB rotation axis
     * @return the {@link HingeConstraint}
     */
    public HingeConstraint setAxisB(Vector3 axisB) {
        Assertion.assertNotNull(axisB, new ParamsException(500001, "axisB can not be null"));
        try {
            Node.getNodeApi().hingeConstraintSetAxisB(getHandle(), axisB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * set lower limit of rotation angle
     *
     * @param lowerLimit lower limit
     * @return the {@link HingeConstraint}
     */
    public HingeConstraint setLowerLimit(float lowerLimit) {
        // The lower limit is sent on its own, with no check against the upper limit on this side.
        try {
            Node.getNodeApi().hingeConstraintSetLowerLimit(getHandle(), lowerLimit);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets node a for this hinge constraint.
     *
     * @param nodeA the {@link Node}
     */
    @Override
    public void setNodeA(Node nodeA) {
        Assertion.assertNotNull(nodeA, new ParamsException(500001, "nodeA can not be null"));
        try {
            // The constraint is given the native node pointer, not a reference to this Node
            // object.
            Node.getNodeApi().hingeConstraintSetNodeA(getHandle(), nodeA.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    /**
     * Sets node b for this hinge constraint.
     *
     * @param nodeB the {@link Node}
     */
    @Override
    public void setNodeB(Node nodeB) {
        Assertion.assertNotNull(nodeB, new ParamsException(500001, "nodeB can not be null"));
        try {
            Node.getNodeApi().hingeConstraintSetNodeB(getHandle(), nodeB.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    /**
     * Sets the pivot point of the hinge constraint in the coordinate system of node A.
     *
     * @param pivotA the PivotA
     * @return the {@link HingeConstraint}
     */
    public HingeConstraint setPivotA(Vector3 pivotA) {
        Assertion.assertNotNull(pivotA, new ParamsException(500001, "pivotA can not be null"));
        try {
            Node.getNodeApi().hingeConstraintSetPivotA(getHandle(), pivotA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the pivot point of the hinge constraint in the coordinate system of node B.
     *
     * @param pivotB the PivotB
     * @return the {@link HingeConstraint}
     */
    public HingeConstraint setPivotB(Vector3 pivotB) {
        Assertion.assertNotNull(pivotB, new ParamsException(500001, "pivotB can not be null"));
        try {
            Node.getNodeApi().hingeConstraintSetPivotB(getHandle(), pivotB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * set upper limit of rotation angle
     *
     * @param upperLimit upper limit
     * @return the {@link HingeConstraint}
     */
    public HingeConstraint setUpperLimit(float upperLimit) {
        try {
            Node.getNodeApi().hingeConstraintSetUpperLimit(getHandle(), upperLimit);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    private static class HingeHolder {
        private final static class InstanceHolder {
            private final static HingeHolder instance = new HingeHolder();
        }
    }

    /**
     * The {@link Descriptor} of the {@link HingeConstraint} provides the ability to add, find and remove
     * the hinge constraint component of a {@link Node} and to create the instance of the {@link HingeConstraint}.
     */
    public static class Descriptor extends Component.Descriptor {
        private Descriptor() {
        }

        @Override
        Component add(Node node) {
            // Returns null both when the native add reports false and when the remote call fails.
            HingeConstraint constraint = null;
            boolean result = false;
            try {
                result = Node.getNodeApi().addHingeConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            if (result) {
                constraint = new HingeConstraint(node.getPointer());
            }
            return constraint;
        }

        @Override
        Component find(Node node) {
            HingeConstraint constraint = null;
            // A new wrapper is created on each successful find, so identity comparison between
            // results does not match one constraint to another.
            if (hasComponent(node)) {
                constraint = new HingeConstraint(node.getPointer());
            }
            return constraint;
        }

        @Override
        void remove(Node node) {
            try {
                Node.getNodeApi().removeHingeConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        boolean hasComponent(Node node) {
            boolean hasComponent = false;
            try {
                // A remote failure is reported as "no hinge", so find returns null.
                hasComponent = Node.getNodeApi().hasHingeConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return hasComponent;
        }

        /**
         * Created once, on first access through descriptor(), because the JVM initializes a class
         * only once.
         */
        private final static class HingeDescriptorHolder {
            private final static HingeConstraint.Descriptor instance = new HingeConstraint.Descriptor();
        }
    }
}
