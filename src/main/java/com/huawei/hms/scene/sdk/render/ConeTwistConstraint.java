/*
 * Exposes a cone-twist physics constraint on a scene node and reads and writes its frames, spans
 * and connected nodes through the shared node API rather than a dedicated one. The Descriptor
 * singleton adds, finds, removes and tests for the component on a Node, and the wrapper it returns
 * uses that node's pointer as its handle. getNodeA and getNodeB turn returned handles back into
 * Node objects through the node cache. A RemoteException is swallowed everywhere: getters fall
 * back to ZERO, IDENTITY, 0.0f or FIXED, and setters leave the constraint unchanged.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

public class ConeTwistConstraint extends Component implements Constraint {

    private static class ConeTwistConstraintHolder {
        private static final class ConeTwistConstraintInstanceHolder {
            private static final ConeTwistConstraintHolder instance =
                    new ConeTwistConstraintHolder();
        }
    }

    /**
     * Has a private constructor, so its only instance is the one held below and returned by
     * descriptor().
     */
    public static class Descriptor extends Component.Descriptor {

        private static final class ConeTwistConstraintDescriptorHolder {
            private static final Descriptor instance = new Descriptor();
        }

        private Descriptor() {
        }

        @Override
        Component add(final Node node) {
            try {
                boolean addRst = Node.getNodeApi().addConeTwistConstraintComponent(node.getPointer());
                if (addRst) {
                    long addCompRef = node.getPointer();
                    ConeTwistConstraintHolder instanceHolder = ConeTwistConstraintHolder.ConeTwistConstraintInstanceHolder.instance;
                    return new ConeTwistConstraint(addCompRef);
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
                ConeTwistConstraintHolder instanceHolder = ConeTwistConstraintHolder.ConeTwistConstraintInstanceHolder.instance;
                return new ConeTwistConstraint(findCompRef);
            }
            return null;
        }

        @Override
        void remove(final Node node) {
            try {
                Node.getNodeApi().removeConeTwistConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        /**
         * A RemoteException is reported as false, so find treats an unreachable service as having
         * no component.
         */
        boolean hasComponent(final Node node) {
            try {
                return Node.getNodeApi().hasConeTwistConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return false;
        }
    }

    private ConeTwistConstraint(long nativeHandle) {
        super(nativeHandle);
    }

    public static Component.Descriptor<ConeTwistConstraint> descriptor() {
        return Descriptor.ConeTwistConstraintDescriptorHolder.instance;
    }

    public Vector3 getFramePositionInA() {
        // Every getter starts from a default and keeps it if the remote read throws; here that
        // default is Vector3.ZERO.
        Vector3 framePositionInA = Vector3.ZERO;
        try {
            framePositionInA =
                    Node.getNodeApi().coneTwistConstraintGetFramePositionInA(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return framePositionInA;
    }

    public Vector3 getFramePositionInB() {
        Vector3 framePositionInB = Vector3.ZERO;
        try {
            framePositionInB =
                    Node.getNodeApi().coneTwistConstraintGetFramePositionInB(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return framePositionInB;
    }

    public Quaternion getFrameRotationInA() {
        Quaternion frameRotationInA = Quaternion.IDENTITY;
        try {
            frameRotationInA =
                    Node.getNodeApi().coneTwistConstraintGetFrameRotationInA(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return frameRotationInA;
    }

    public Quaternion getFrameRotationInB() {
        Quaternion frameRotationInB = Quaternion.IDENTITY;
        try {
            frameRotationInB =
                    Node.getNodeApi().coneTwistConstraintGetFrameRotationInB(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return frameRotationInB;
    }

    @Override
    public Node getNodeA() {
        // If the lookup throws, 0L goes to the node cache, so the result is the wrapper that cache
        // gives for handle 0 rather than null.
        long nodeARef = 0L;
        try {
            nodeARef = Node.getNodeApi().coneTwistConstraintGetNodeA(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(nodeARef);
    }

    @Override
    public Node getNodeB() {
        long nodeBRef = 0L;
        try {
            nodeBRef = Node.getNodeApi().coneTwistConstraintGetNodeB(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Node.getNodeCache().getOrCreate(nodeBRef);
    }

    public float getSpanTwist() {
        // The span getters return 0.0f on a failed read.
        float spanTwist = 0.0f;
        try {
            spanTwist = Node.getNodeApi().coneTwistConstraintGetSpanTwist(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return spanTwist;
    }

    public float getSpanX() {
        float spanX = 0.0f;
        try {
            spanX = Node.getNodeApi().coneTwistConstraintGetSpanX(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return spanX;
    }

    public float getSpanY() {
        float spanY = 0.0f;
        try {
            spanY = Node.getNodeApi().coneTwistConstraintGetSpanY(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return spanY;
    }

    @Override
    public Type getType() {
        // The code is an ordinal into Constraint.Type: 4 gives CONE_TWIST, a failed call leaves 0
        // and gives FIXED, and any code outside 0 to 5 makes the values() index throw
        // ArrayIndexOutOfBoundsException.
        int typeCode = 0;
        try {
            typeCode = Node.getNodeApi().coneTwistConstraintGetType(this.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Type.values()[typeCode];
    }

    public ConeTwistConstraint setFramePositionInA(final Vector3 framePositionInA) {
        // Null is rejected before the remote call, with ParamsException code 500001 handed to the
        // assertion; the frame setters then return this for chaining.
        Assertion.assertNotNull(
                framePositionInA,
                new ParamsException(500001, "framePositionInA can not be null"));

        try {
            Node.getNodeApi().coneTwistConstraintSetFramePositionInA(this.getHandle(), framePositionInA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public ConeTwistConstraint setFramePositionInB(final Vector3 framePositionInB) {
        Assertion.assertNotNull(
                framePositionInB,
                new ParamsException(500001, "framePositionInB can not be null"));

        try {
            Node.getNodeApi().coneTwistConstraintSetFramePositionInB(this.getHandle(), framePositionInB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public ConeTwistConstraint setFrameRotationInA(final Quaternion frameRotationInA) {
        Assertion.assertNotNull(
                frameRotationInA,
                new ParamsException(500001, "frameRotationInA can not be null"));

        try {
            Node.getNodeApi().coneTwistConstraintSetFrameRotationInA(this.getHandle(), frameRotationInA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public ConeTwistConstraint setFrameRotationInB(final Quaternion frameRotationInB) {
        Assertion.assertNotNull(
                frameRotationInB,
                new ParamsException(500001, "frameRotationInB can not be null"));

        try {
            Node.getNodeApi().coneTwistConstraintSetFrameRotationInB(this.getHandle(), frameRotationInB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    @Override
    public void setNodeA(final Node nodeA) {
        Assertion.assertNotNull(
                nodeA,
                new ParamsException(500001, "nodeA can not be null"));
        try {
            Node.getNodeApi().coneTwistConstraintSetNodeA(this.getHandle(), nodeA.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    @Override
    public void setNodeB(final Node nodeB) {
        Assertion.assertNotNull(
                nodeB,
                new ParamsException(500001, "nodeB can not be null"));

        try {
            Node.getNodeApi().coneTwistConstraintSetNodeB(this.getHandle(), nodeB.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    /**
     * Span values are passed through with no range check, and a remote failure still returns this.
     */
    public ConeTwistConstraint setSpanTwist(float spanTwist) {
        try {
            Node.getNodeApi().coneTwistConstraintSetSpanTwist(this.getHandle(), spanTwist);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public ConeTwistConstraint setSpanX(float spanX) {
        try {
            Node.getNodeApi().coneTwistConstraintSetSpanX(this.getHandle(), spanX);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public ConeTwistConstraint setSpanY(float spanY) {
        try {
            Node.getNodeApi().coneTwistConstraintSetSpanY(this.getHandle(), spanY);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

}
