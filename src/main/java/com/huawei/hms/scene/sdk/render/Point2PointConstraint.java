/*
 * Wraps a point-to-point constraint that lives on a node behind the remote node API. The
 * Descriptor adds, finds and removes the component using the node's pointer, and each constraint
 * object is a thin wrapper whose handle is that same pointer. Every getter and setter forwards to
 * a Node.getNodeApi() call keyed by getHandle(). When a RemoteException occurs, it is swallowed:
 * getters fall back to a fixed default and setters just return. The node and pivot setters reject
 * null before any remote call, and the pivot setters return this so calls can be chained.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Joins two nodes together at a specific point
 */
public class Point2PointConstraint extends Component implements Constraint {


    /**
     * Makes the wrapper objects. Its single instance is built lazily, because the JVM initializes
     * InstanceHolder only on the first access to instance.
     */
    private static class Point2PointHolder {

        private static final class InstanceHolder {

            private static final Point2PointHolder instance = new Point2PointHolder();

        }

        /**
         * Creates a new wrapper on every call, so two lookups on one node give distinct objects
         * that share the same handle.
         */
        Point2PointConstraint extend(long handle) {
            return new Point2PointConstraint(handle);
        }

    }

    public static class Descriptor extends Component.Descriptor {

        /**
         * The private constructor keeps DescriptorHolder.instance as the only Descriptor, which is
         * what descriptor() hands out.
         */
        private Descriptor() {

        }

        private static final class DescriptorHolder {

            private static final Descriptor instance = new Descriptor();

        }

        /**
         * Asks the remote API to attach the component and builds a wrapper only when the API
         * reports success. The wrapper uses the node's pointer as the constraint handle. A false
         * result and a RemoteException both give null.
         */
        @Override
        Component add(Node node) {
            boolean result;
            try {
                result = Node.getNodeApi().addPoint2PointConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
                return null;
            }
            return result ? Point2PointHolder.InstanceHolder.instance.extend(node.getPointer()) : null;
        }

        @Override
        Component find(Node node) {
            // Unlike add, this never changes the node. It wraps the pointer only if hasComponent
            // reports that the component is already there.
            return hasComponent(node) ? Point2PointHolder.InstanceHolder.instance.extend(node.getPointer()) : null;
        }

        @Override
        void remove(Node node) {
            try {
                Node.getNodeApi().removePoint2PointConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        /**
         * A RemoteException counts as absent, so find also returns null in that case.
         */
        boolean hasComponent(Node node) {
            try {
                return Node.getNodeApi().hasPoint2PointConstraintComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
                return false;
            }
        }

    }

    private Point2PointConstraint(long handle) {
        super(handle);
    }

    /**
     * Gets the {@link Descriptor}
     *
     * @return the {@link Descriptor}
     */
    public static Component.Descriptor<Point2PointConstraint> descriptor() {
        return Point2PointConstraint.Descriptor.DescriptorHolder.instance;
    }

    @Override
    public Node getNodeA() {
        // On a RemoteException the handle falls back to 0L and is still looked up in the node
        // cache; getNodeB follows the same path.
        long handle;
        try {
            handle = Node.getNodeApi().point2PointConstraintGetNodeA(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            handle = 0L;
        }
        return Node.getNodeCache().getOrCreate(handle);
    }

    @Override
    public Node getNodeB() {
        long handle;
        try {
            handle = Node.getNodeApi().point2PointConstraintGetNodeB(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            handle = 0L;
        }
        return Node.getNodeCache().getOrCreate(handle);
    }

    /**
     * Gets the target component's pivot
     *
     * @return the target component's pivot
     */
    public Vector3 getPivotA() {
        // Starts at Vector3.ZERO, so a RemoteException returns the zero vector instead of null;
        // getPivotB does the same.
        Vector3 result = Vector3.ZERO;
        try {
            result = Node.getNodeApi().point2PointConstraintGetPivotA(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Gets the target's pivot
     *
     * @return the target's pivot
     */
    public Vector3 getPivotB() {
        Vector3 result = Vector3.ZERO;
        try {
            result = Node.getNodeApi().point2PointConstraintGetPivotB(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    @Override
    public Constraint.Type getType() {
        // The remote int is used as an ordinal into Constraint.Type.values(). On a
        // RemoteException, 0 selects the first declared constant.
        int result;
        try {
            result = Node.getNodeApi().point2PointConstraintGetType(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            result = 0;
        }
        return Constraint.Type.values()[result];
    }

    @Override
    public void setNodeA(Node nodeA) {
        // Null is rejected through Assertion with code 500001 before the remote call is made;
        // setNodeB and both pivot setters use the same order.
        Assertion.assertNotNull(nodeA, new ParamsException(500001, "nodeA can not be null"));
        try {
            Node.getNodeApi().point2PointConstraintSetNodeA(getHandle(), nodeA.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    @Override
    public void setNodeB(Node nodeB) {
        Assertion.assertNotNull(nodeB, new ParamsException(500001, "nodeB can not be null"));
        try {
            Node.getNodeApi().point2PointConstraintSetNodeB(getHandle(), nodeB.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    /**
     * Sets the target component's pivot
     *
     * @param pivotA the target component's pivot
     * @return this {@link Point2PointConstraint}
     */
    public Point2PointConstraint setPivotA(Vector3 pivotA) {
        Assertion.assertNotNull(pivotA, new ParamsException(500001, "pivotA can not be null"));
        try {
            Node.getNodeApi().point2PointConstraintSetPivotA(getHandle(), pivotA);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // Returns this even when the remote call failed, so a chain of setters keeps running.
        return this;
    }

    /**
     * Sets the target's pivot
     *
     * @param pivotB the target's pivot
     * @return this {@link Point2PointConstraint}
     */
    public Point2PointConstraint setPivotB(Vector3 pivotB) {
        Assertion.assertNotNull(pivotB, new ParamsException(500001, "pivotB can not be null"));
        try {
            Node.getNodeApi().point2PointConstraintSetPivotB(getHandle(), pivotB);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
