package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Vector3;

/**
 * The {@link FluidComponent} provides the management function of the fluid for a {@link Node}.
 *
 * @see Component
 */
public class FluidComponent extends Component {

    /**
     * The {@link FluidOperateType} enum class describes the available types that can be used to
     * set what fluid instruction to apply for 3D fluids.
     *
     * @see FluidComponent#addOrReduceFluid(FluidOperateType, float)
     */
    public enum FluidOperateType {
        /**
         * The type of adding fluid
         */
        ADD,
        /**
         * The type of reducing fluid
         */
        REDUCE,
        /**
         * No fluid operation.
         */
        NONE
    }

    /**
     * The handle is the owning node's pointer, not a separate component handle; the Descriptor
     * passes node.getPointer() here.
     */
    private FluidComponent(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Returns the shared descriptor of the {@link FluidComponent}.
     *
     * @return the descriptor
     */
    public static Component.Descriptor<FluidComponent> descriptor() {
        // The holder class is initialized on the first call, and JVM class initialization runs
        // only once, so every caller shares the same Descriptor.
        return FluidComponent.Descriptor.FluidDescriptorHolder.instance;
    }
    /**
     * Adds or reduces the fluid volume for the fluid node.
     *
     * @param operateType fluid operation type.
     * @param value       the fluid volume to add or reduce.
     * @return the {@link FluidComponent}
     * @see FluidOperateType
     */
    public FluidComponent addOrReduceFluid(FluidOperateType operateType, float value) {
        try {
            // The ordinal is sent to the native side, so the declaration order ADD, REDUCE, NONE
            // is part of the contract. Reordering the constants changes which operation runs. A
            // null operateType throws NullPointerException here.
            Node.getNodeApi().addOrReduceFluid(getHandle(), operateType.ordinal(), value);
        } catch (RemoteException e) {
            // A failed remote call is dropped. The fluid is left as it was, and the method still
            // returns this for chaining, as every setter in this class does.
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Applies a force to the fluid at the given position.
     *
     * @param force    define force
     * @param position Apply force on the location
     * @return the {@link FluidComponent}
     */
    public FluidComponent applyForce(Vector3 force, Vector3 position) {
        // Both vectors are checked before the remote call, so a null argument fails without
        // reaching the native fluid.
        Assertion.assertNotNull(force, new ParamsException(500001, "gravity can not be null"));
        Assertion.assertNotNull(position, new ParamsException(500001, "gravity can not be null"));
        try {
            Node.getNodeApi().applyForce(getHandle(), force, position);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Creates the fluid node boundary box shape.
     *
     * @return the fluid shape
     * @see SdfBoxShape
     */
    public SdfBoxShape createSdfBoxShape() {
        long shapeHandle = 0;
        try {
            shapeHandle = Node.getNodeApi().fluidCreateSdfBoxShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        // If the remote call fails, shapeHandle stays 0 and is still passed to the cache, so no
        // exception reaches the caller.
        return SdfBoxShape.getCache().getOrCreate(shapeHandle);
    }

    /**
     * Creates the fluid node boundary cylinder shape.
     *
     * @return the fluid shape
     * @see SdfCylinderShape
     */
    public SdfCylinderShape createSdfCylinderShape() {
        long shapeHandle = 0;
        try {
            shapeHandle = Node.getNodeApi().fluidCreateSdfCylinderShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        // Same failure path as the box shape: a handle of 0 goes to the cache.
        return SdfCylinderShape.getCache().getOrCreate(shapeHandle);
    }

    /**
     * Creates the fluid node boundary pyramid shape.
     *
     * @return the fluid shape
     * @see SdfPyramidShape
     */
    public SdfPyramidShape createSdfPyramidShape() {
        long shapeHandle = 0;
        try {
            shapeHandle = Node.getNodeApi().fluidCreateSdfPyramidShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        return SdfPyramidShape.getCache().getOrCreate(shapeHandle);
    }

    /**
     * Creates the fluid node boundary spheroid shape.
     *
     * @return the fluid shape
     * @see SdfSphereShape
     */
    public SdfSphereShape createSdfSphereShape() {
        long shapeHandle = 0;
        try {
            shapeHandle = Node.getNodeApi().fluidCreateSdfSphereShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        return SdfSphereShape.getCache().getOrCreate(shapeHandle);
    }

    /**
     * Set the boundary file path
     *
     * @param boundaryFileName boundary file path.
     * @return the {@link FluidComponent}
     */
    public FluidComponent setBoundaryFile(String boundaryFileName) {
        // Only null is rejected here. An empty path is passed on to the native side as it is.
        Assertion.assertNotNull(boundaryFileName, new ParamsException(500001, "boundary filename can not be null"));
        try {
            Node.getNodeApi().setBoundaryFile(getHandle(), boundaryFileName);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set the fluid volume of this fluid node.
     *
     * @param value fluid volume.
     * @return the {@link FluidComponent}
     * @see FluidComponent#addOrReduceFluid(FluidOperateType, float)
     */
    public FluidComponent setFluidVolume(float value) {
        try {
            Node.getNodeApi().setFluidVolume(getHandle(), value);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set the gesture.
     *
     * @param x gesture x.
     * @param y gesture y.
     * @return the {@link FluidComponent}
     */
    public FluidComponent setGesture(float x, float y) {
        try {
            Node.getNodeApi().setGesture(getHandle(), x, y);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set up the gravity to act on the fluid node.
     *
     * @param gravity gravity to act on fluid node.
     * @return the {@link FluidComponent}
     */
    public FluidComponent setGravity(Vector3 gravity) {
        Assertion.assertNotNull(gravity, new ParamsException(500001, "gravity can not be null"));
        try {
            Node.getNodeApi().setFluidGravity(getHandle(), gravity);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    private static class FluidHolder {
        private final static class InstanceHolder {
            private final static FluidHolder instance = new FluidHolder();
        }
    }

    /**
     * The {@link Descriptor} of the {@link FluidComponent} provides the ability to add, find and remove
     * the fluid component of a {@link Node} and to create the instance of the {@link FluidComponent}.
     */
    public static class Descriptor extends Component.Descriptor {
        private Descriptor() {
        }

        @Override
        Component add(Node node) {
            // Returns null both when the native side reports false and when the remote call fails,
            // so callers cannot tell the two cases apart.
            FluidComponent component = null;
            boolean result = false;
            try {
                result = Node.getNodeApi().addFluidComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            if (result) {
                component = new FluidComponent(node.getPointer());
            }
            return component;
        }

        @Override
        Component find(Node node) {
            FluidComponent component = null;
            // Each successful lookup wraps the node pointer in a new object. Two finds on one node
            // therefore give distinct Java objects for the same native component.
            if (hasComponent(node)) {
                component = new FluidComponent(node.getPointer());
            }
            return component;
        }

        @Override
        void remove(Node node) {
            try {
                Node.getNodeApi().removeFluidComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        boolean hasComponent(Node node) {
            // A remote failure reads as "no component", which makes find return null.
            boolean hasComponent = false;
            try {
                hasComponent = Node.getNodeApi().hasFluidComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return hasComponent;
        }

        private final static class FluidDescriptorHolder {
            private final static Descriptor instance = new Descriptor();
        }
    }
}
