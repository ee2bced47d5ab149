/*
 * Exposes a fixed physics constraint on a scene node and reads and writes its frame positions,
 * rotations and connected nodes through the shared node API. The Descriptor singleton adds, finds,
 * removes and tests for the component on a Node, and each wrapper it returns takes the node's
 * pointer as its handle. getNodeA and getNodeB map returned handles back to Node objects through
 * the node cache. Every RemoteException is swallowed, so getters fall back to ZERO, IDENTITY or
 * FIXED and setters leave the constraint as it was.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

public class FixedConstraint extends Component implements Constraint {

    private static class FixedConstraintHolder {
        private static final class FixedConstraintInstanceHolder {
            private static final FixedConstraintHolder instance = new FixedConstraintHolder();
        }
    }

    /**
     * Has a private constructor, so the instance held below and returned by descriptor() is the
     * only one.
     */
    public static class Descriptor extends Component.Descriptor {

        private static final class FixedConstraintDescriptorHolder {
            private static final Descriptor instance = new Descriptor();
        }

        private Descriptor() {
        }

        @Override
        Component add(final Node node) {
            try {
                boolean addRst = Node.getNodeApi().addFixedConstraintComponent(node.getPointer());
                if (addRst) {
                    long addCompRef = node.getPointer();
                    FixedConstraintHolder instanceHolder = FixedConstraintHolder.FixedConstraintInstanceHolder.instance;
                    return new FixedConstraint(addCompRef);
                }
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return null;
        }

        @Override
        Component find(final Node node) {
            if (this.hasComponent(node)) {
                long findCompRef = node.getPointer();
                FixedConstraintHolder instanceHolder = FixedConstraintHolder.FixedConstraintInstanceHolder.instance;
                return new FixedConstraint(findCompRef);
            }
            return null;
        }

        @Override
        void remove(final Node node) {
            try {
                Node.getNodeApi().removeFixedConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        /**
         * A RemoteException counts as false, which makes find return null.
         */
        boolean hasComponent(final Node node) {
            try {
                return Node.getNodeApi().hasFixedConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return false;
        }
    }

    private FixedConstraint(long nativeHandle) {
        super(nativeHandle);
    }

    public static Component.Descriptor<FixedConstraint> descriptor() {
        return Descriptor.FixedConstraintDescriptorHolder.instance;
    }

    public Vector3 getFramePositionInA() {
        // Vector3.ZERO is returned when the remote read fails, the same as for frame B.
        Vector3 framePositionInA = Vector3.ZERO;
        try {
            framePositionInA =
                    Node.getNodeApi().fixedConstraintGetFramePositionInA(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return framePositionInA;
    }

    public Vector3 getFramePositionInB() {
        Vector3 framePositionInB = Vector3.ZERO;
        try {
            framePositionInB =
                    Node.getNodeApi().fixedConstraintGetFramePositionInB(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return framePositionInB;
    }

    public Quaternion getFrameRotationInA() {
        // Quaternion.IDENTITY is returned when the remote read fails, the same as for frame B.
        Quaternion frameRotationInA = Quaternion.IDENTITY;
        try {
            frameRotationInA =
                    Node.getNodeApi().fixedConstraintGetFrameRotationInA(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return frameRotationInA;
    }

    public Quaternion getFrameRotationInB() {
        Quaternion frameRotationInB = Quaternion.IDENTITY;
        try {
            frameRotationInB =
                    Node.getNodeApi().fixedConstraintGetFrameRotationInB(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return frameRotationInB;
    }

    @Override
    public Node getNodeA() {
        // If the lookup throws, 0L is passed to the node cache, so the caller receives whatever
        // that cache gives for handle 0 instead of null.
        long nodeARef = 0L;
        try {
            nodeARef = Node.getNodeApi().fixedConstraintGetNodeA(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(nodeARef);
    }

    @Override
    public Node getNodeB() {
        long nodeBRef = 0L;
        try {
            nodeBRef = Node.getNodeApi().fixedConstraintGetNodeB(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(nodeBRef);
    }

    @Override
    public Type getType() {
        // The code is an ordinal into Constraint.Type: 0 gives FIXED, which is also the result of
        // a failed call, and a code outside 0 to 5 makes the values() index throw
        // ArrayIndexOutOfBoundsException.
        int typeCode = 0;
        try {
            typeCode = Node.getNodeApi().fixedConstraintGetType(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Type.values()[typeCode];
    }

    public FixedConstraint setFramePositionInA(final Vector3 framePositionInA) {
        // Null is rejected before the remote call, with ParamsException code 500001 handed to the
        // assertion; each frame setter returns this, even after a remote failure.
        Assertion.assertNotNull(
                framePositionInA,
                new ParamsException(500001, "framePositionInA can not be null"));

        try {
            Node.getNodeApi().fixedConstraintSetFramePositionInA(this.getHandle(), framePositionInA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public FixedConstraint setFramePositionInB(final Vector3 framePositionInB) {
        Assertion.assertNotNull(
                framePositionInB,
                new ParamsException(500001, "framePositionInB can not be null"));

        try {
            Node.getNodeApi().fixedConstraintSetFramePositionInB(this.getHandle(), framePositionInB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public FixedConstraint setFrameRotationInA(final Quaternion frameRotationInA) {
        Assertion.assertNotNull(
                frameRotationInA,
                new ParamsException(500001, "frameRotationInA can not be null"));

        try {
            Node.getNodeApi().fixedConstraintSetFrameRotationInA(this.getHandle(), frameRotationInA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public FixedConstraint setFrameRotationInB(final Quaternion frameRotationInB) {
        Assertion.assertNotNull(
                frameRotationInB,
                new ParamsException(500001, "frameRotationInB can not be null"));

        try {
            Node.getNodeApi().fixedConstraintSetFrameRotationInB(this.getHandle(), frameRotationInB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    @Override
    public void setNodeA(final Node nodeA) {
        Assertion.assertNotNull(nodeA, new ParamsException(500001, "nodeA can not be null"));
        try {
            Node.getNodeApi().fixedConstraintSetNodeA(this.getHandle(), nodeA.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    @Override
    public void setNodeB(final Node nodeB) {
        // Same null check as setNodeA; a remote failure leaves node B unchanged without notice.
        Assertion.assertNotNull(nodeB, new ParamsException(500001, "nodeB can not be null"));
        try {
            Node.getNodeApi().fixedConstraintSetNodeB(this.getHandle(), nodeB.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }
}
