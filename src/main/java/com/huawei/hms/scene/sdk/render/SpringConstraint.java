/*
 * Wraps a spring constraint component on a scene node as a Java object whose getters and setters
 * forward to the remote node API from Node.getNodeApi(), passing this component's handle. A
 * RemoteException never escapes: getters fall back to a default value and setters silently do
 * nothing. Setters that take objects check for null first and return this so calls can be chained,
 * except setNodeA and setNodeB, which the Constraint interface fixes as void. The nested
 * Descriptor adds, finds and removes the component on a Node and wraps the node's pointer through
 * ConstraintFactory, and AxisType is exchanged with the native side by ordinal.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Declares no fields, so every value read from it is fetched anew from the native side on each
 * call.
 */
public class SpringConstraint extends Component implements Constraint
{
    /**
     * Private, so within this class instances are built only by ConstraintFactory from a node
     * pointer handed over by the Descriptor.
     */
    private SpringConstraint(long pointer)
    {
        super(pointer);
    }

    /**
     * Returns one shared Descriptor; the holder class is loaded, and the instance built, only on
     * the first call.
     */
    public static Component.Descriptor<SpringConstraint> descriptor()
    {
        return Descriptor.SpringConstraintDescriptorHolder.instance;
    }

    public Vector3 getAngularLowerLimit()
    {
        // Fallback returned when the remote call throws; the same pattern, with a default suited
        // to the type, runs through every getter in this class.
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().springConstraintGetAngularLowerLimit(getHandle());
        }
        catch (RemoteException e)
        {
            // The exception is discarded without logging and the fallback above becomes the
            // result.
            Placeholder.doNothing();
        }

        return ret;
    }

    public Vector3 getAngularUpperLimit()
    {
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().springConstraintGetAngularUpperLimit(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public AxisType getAxis()
    {
        // The native side returns an ordinal; if the call fails it stays 0 and reads as AXIS_X.
        int ret = 0;

        try
        {
            ret = Node.getNodeApi().springConstraintGetAxis(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        // Maps by position in AxisType, so a returned 4 gives AXIS_Y_R; reordering the enum would
        // change what every stored value means.
        return AxisType.values()[ret];
    }

    public float getDamping()
    {
        float ret = 0.0F;

        try
        {
            ret = Node.getNodeApi().springConstraintGetDamping(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Vector3 getFramePositionInA()
    {
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().springConstraintGetFramePositionInA(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Vector3 getFramePositionInB()
    {
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().springConstraintGetFramePositionInB(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Quaternion getFrameRotationInA()
    {
        // Rotations fall back to the identity quaternion, not zero, so a failed read yields no
        // rotation.
        Quaternion ret = Quaternion.IDENTITY;

        try
        {
            ret = Node.getNodeApi().springConstraintGetFrameRotationInA(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Quaternion getFrameRotationInB()
    {
        Quaternion ret = Quaternion.IDENTITY;

        try
        {
            ret = Node.getNodeApi().springConstraintGetFrameRotationInB(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Vector3 getLinearLowerLimit()
    {
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().springConstraintGetLinearLowerLimit(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Vector3 getLinearUpperLimit()
    {
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().springConstraintGetLinearUpperLimit(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    @Override
    public Node getNodeA()
    {
        // Stays 0 when the call fails; how pointer 0 is turned into a Node is left to NodeCache.
        long ret = 0L;

        try
        {
            ret = Node.getNodeApi().springConstraintGetNodeA(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return Node.NodeCache.Holder.instance.getOrCreate(ret);
    }

    @Override
    public Node getNodeB()
    {
        long ret = 0L;

        try
        {
            ret = Node.getNodeApi().springConstraintGetNodeB(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return Node.NodeCache.Holder.instance.getOrCreate(ret);
    }

    public float getStiffness()
    {
        float ret = 0.0F;

        try
        {
            ret = Node.getNodeApi().springConstraintGetStiffness(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    @Override
    public Type getType()
    {
        // As with getAxis, a failed call leaves 0 and yields the first constant of Type.
        int ret = 0;

        try
        {
            ret = Node.getNodeApi().springConstraintGetType(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return Type.values()[ret];
    }

    public SpringConstraint setAngularLowerLimit(Vector3 angularLowerLimit)
    {
        // Null is rejected by the assertion with ParamsException code 500001 before any remote
        // call is made.
        Assertion.assertNotNull(angularLowerLimit, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetAngularLowerLimit(getHandle(), angularLowerLimit);
        }
        catch (RemoteException e)
        {
            // A failed set leaves no trace; the caller cannot tell it from a successful one.
            Placeholder.doNothing();
        }

        // Returned for chaining, even when the remote call threw and nothing was set.
        return this;
    }

    public SpringConstraint setAngularUpperLimit(Vector3 angularUpperLimit)
    {
        Assertion.assertNotNull(angularUpperLimit, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetAngularUpperLimit(getHandle(), angularUpperLimit);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public SpringConstraint setAxis(AxisType axis)
    {
        try
        {
            // Sent as the ordinal, so AXIS_Z_R travels as 5 and getAxis maps it back by the same
            // order.
            Node.getNodeApi().springConstraintSetAxis(getHandle(), axis.ordinal());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public SpringConstraint setDamping(float damping)
    {
        try
        {
            // No range check happens here; the value goes to the remote call as given.
            Node.getNodeApi().springConstraintSetDamping(getHandle(), damping);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public SpringConstraint setFramePositionInA(Vector3 framePositionInA)
    {
        Assertion.assertNotNull(framePositionInA, new ParamsException(500001, "framePositionInA can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetFramePositionInA(getHandle(), framePositionInA);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public SpringConstraint setFramePositionInB(Vector3 framePositionInB)
    {
        Assertion.assertNotNull(framePositionInB, new ParamsException(500001, "framePositionInB can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetFramePositionInB(getHandle(), framePositionInB);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public SpringConstraint setFrameRotationInA(Quaternion frameRotationInA)
    {
        Assertion.assertNotNull(frameRotationInA, new ParamsException(500001, "frameRotationInA can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetFrameRotationInA(getHandle(), frameRotationInA);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public SpringConstraint setFrameRotationInB(Quaternion frameRotationInB)
    {
        Assertion.assertNotNull(frameRotationInB, new ParamsException(500001, "frameRotationInB can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetFrameRotationInB(getHandle(), frameRotationInB);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public SpringConstraint setLinearLowerLimit(Vector3 linearLowerLimit)
    {
        Assertion.assertNotNull(linearLowerLimit, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetLinearLowerLimit(getHandle(), linearLowerLimit);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public SpringConstraint setLinearUpperLimit(Vector3 linearUpperLimit)
    {
        Assertion.assertNotNull(linearUpperLimit, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetLinearUpperLimit(getHandle(), linearUpperLimit);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    /**
     * Returns void rather than this because it overrides the Constraint method, so a caller cannot
     * chain after it.
     */
    @Override
    public void setNodeA(Node nodeA)
    {
        Assertion.assertNotNull(nodeA, new ParamsException(500001, "nodeA can not be null"));

        try
        {
            // Only the node's pointer is sent; getNodeA later gets a pointer back and maps it to a
            // Node through NodeCache.
            Node.getNodeApi().springConstraintSetNodeA(getHandle(), nodeA.getPointer());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }
    }

    @Override
    public void setNodeB(Node nodeB)
    {
        Assertion.assertNotNull(nodeB, new ParamsException(500001, "nodeB can not be null"));

        try
        {
            Node.getNodeApi().springConstraintSetNodeB(getHandle(), nodeB.getPointer());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }
    }

    public SpringConstraint setStiffness(float stiffness)
    {
        try
        {
            // Like setDamping, no range check is made here.
            Node.getNodeApi().springConstraintSetStiffness(getHandle(), stiffness);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    /**
     * Single factory instance, created lazily through FactoryHolder, that wraps raw pointers in
     * SpringConstraint objects.
     */
    private static class ConstraintFactory
    {
        private static final class FactoryHolder
        {
            private static final ConstraintFactory instance = new ConstraintFactory();
        }

        /**
         * Unlike TransformFactory.create, no zero-pointer check is made; both callers pass only
         * pointers of nodes that reported the component.
         */
        SpringConstraint create(long objectPointer)
        {
            return new SpringConstraint(objectPointer);
        }
    }

    /**
     * Public so descriptor() can expose it, but its constructor is private and the one instance
     * lives in SpringConstraintDescriptorHolder.
     */
    public static class Descriptor extends Component.Descriptor
    {

        private Descriptor()
        {
        }

        @Override
        Component add(Node node)
        {
            // False unless the remote add succeeds, so a RemoteException is treated the same as a
            // refused add and yields null.
            boolean ret = false;

            try
            {
                ret = Node.getNodeApi().addSpringConstraintComponent(node.getPointer());
            }
            catch (RemoteException e)
            {
                Placeholder.doNothing();
            }

            if (ret)
            {
                // The component wrapper is built from the node's pointer; the add call returns
                // only a success flag, not a separate component pointer.
                return ConstraintFactory.FactoryHolder.instance.create(node.getPointer());
            }

            return null;
        }

        @Override
        Component find(Node node)
        {
            // Each successful find builds a new SpringConstraint, so two finds on one node give
            // distinct objects over the same pointer.
            if (hasComponent(node))
            {
                return ConstraintFactory.FactoryHolder.instance.create(node.getPointer());
            }

            return null;
        }

        @Override
        void remove(Node node)
        {
            try
            {
                // A failed remove is silent; callers get no sign of whether the component is still
                // there.
                Node.getNodeApi().removeSpringConstraintComponent(node.getPointer());
            }
            catch (RemoteException e)
            {
                Placeholder.doNothing();
            }
        }

        /**
         * Reports false on RemoteException, which makes find return null just as for a node
         * without the component.
         */
        boolean hasComponent(Node node)
        {
            boolean ret = false;

            try
            {
                ret = Node.getNodeApi().hasSpringConstraintComponent(node.getPointer());
            }
            catch (RemoteException e)
            {
                Placeholder.doNothing();
            }

            return ret;
        }

        private static final class SpringConstraintDescriptorHolder
        {
            private static final Descriptor instance = new Descriptor();
        }
    }

    /**
     * Values cross the remote boundary by ordinal, in the order listed here, so constants must not
     * be reordered or inserted midway.
     */
    public enum AxisType
    {
        AXIS_X,
        AXIS_Y,
        AXIS_Z,
        AXIS_X_R,
        AXIS_Y_R,
        AXIS_Z_R
    }
}
