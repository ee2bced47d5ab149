/*
 * Exposes a node's transform component, local and world position, rotation and scale, by
 * forwarding each call with this component's handle to the remote node API from Node.getNodeApi().
 * Getters return a default when the remote call throws, and mutators reject null arguments,
 * swallow RemoteException and return this for chaining. The nested Descriptor adds, finds and
 * removes the component on a Node, wrapping the node's pointer through TransformFactory, which
 * returns null for pointer 0.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Declares no fields, so each getter fetches a fresh value through the remote API rather than a
 * cached copy.
 */
public class Transform extends Component
{
    /**
     * Private; within this class only TransformFactory.create builds instances.
     */
    private Transform(long pointer)
    {
        super(pointer);
    }

    /**
     * Returns one shared Descriptor, built lazily by TransformDescriptorHolder; callers see the
     * private Descriptor type only as Component.Descriptor<Transform>.
     */
    public static Component.Descriptor<Transform> descriptor()
    {
        return Descriptor.TransformDescriptorHolder.instance;
    }

    public Vector3 getPosition()
    {
        // Reads the local position; on RemoteException the origin Vector3.ZERO is returned.
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().transformGetLocalPosition(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Quaternion getRotation()
    {
        Quaternion ret = Quaternion.IDENTITY;

        try
        {
            // Falls back to the identity quaternion, so a failed read means no rotation.
            ret = Node.getNodeApi().transformGetLocalRotation(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Vector3 getScale()
    {
        // The fallback here is Vector3.ZERO, so a failed read reports zero scale rather than unit
        // scale.
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().transformGetLocalScale(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    /**
     * World-space counterpart of getPosition, read through a separate remote call; the same ZERO
     * fallback applies.
     */
    public Vector3 getWorldPosition()
    {
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().transformGetWorldPosition(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Quaternion getWorldRotation()
    {
        Quaternion ret = Quaternion.IDENTITY;

        try
        {
            ret = Node.getNodeApi().transformGetWorldRotation(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    public Vector3 getWorldScale()
    {
        Vector3 ret = Vector3.ZERO;

        try
        {
            ret = Node.getNodeApi().transformGetWorldScale(getHandle());
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    /**
     * All three vectors are checked for null in the order eye, target, up, so the first null one
     * decides which message is raised.
     */
    public Transform lookAt(Vector3 eye, Vector3 target, Vector3 up)
    {
        Assertion.assertNotNull(eye, new ParamsException(500001, "eye can not be null"));
        Assertion.assertNotNull(target, new ParamsException(500001, "target can not be null"));
        Assertion.assertNotNull(up, new ParamsException(500001, "up can not be null"));

        try
        {
            Node.getNodeApi().transformLookAt(getHandle(), eye, target, up);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    /**
     * Goes through transformRotate, a separate remote call from transformSetLocalRotation used by
     * setRotation.
     */
    public Transform rotate(Quaternion quaternion)
    {
        Assertion.assertNotNull(quaternion, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformRotate(getHandle(), quaternion);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public Transform scale(Vector3 scale)
    {
        Assertion.assertNotNull(scale, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformScale(getHandle(), scale);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public Transform setPosition(Vector3 position)
    {
        // Null is rejected by the assertion with ParamsException code 500001 before the remote
        // call.
        Assertion.assertNotNull(position, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformSetLocalPosition(getHandle(), position);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        // Returned even if the remote call failed, so a chain continues after a silent failure.
        return this;
    }

    public Transform setRotation(Quaternion rotation)
    {
        Assertion.assertNotNull(rotation, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformSetLocalRotation(getHandle(), rotation);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public Transform setScale(Vector3 scale)
    {
        Assertion.assertNotNull(scale, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformSetLocalScale(getHandle(), scale);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public Transform setWorldPosition(Vector3 worldPosition)
    {
        Assertion.assertNotNull(worldPosition, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformSetWorldPosition(getHandle(), worldPosition);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public Transform setWorldRotation(Quaternion worldRotation)
    {
        Assertion.assertNotNull(worldRotation, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformSetWorldRotation(getHandle(), worldRotation);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    public Transform setWorldScale(Vector3 worldScale)
    {
        Assertion.assertNotNull(worldScale, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformSetWorldScale(getHandle(), worldScale);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    /**
     * Takes a whole world matrix in one remote call, rather than separate position, rotation and
     * scale calls.
     */
    public Transform setWorldTransform(Matrix4 transform)
    {
        Assertion.assertNotNull(transform, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformSetWorldTransform(getHandle(), transform);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    /**
     * Uses transformTranslate, a separate remote call from transformSetLocalPosition used by
     * setPosition.
     */
    public Transform translate(Vector3 translation)
    {
        Assertion.assertNotNull(translation, new ParamsException(500001, "value can not be null"));

        try
        {
            Node.getNodeApi().transformTranslate(getHandle(), translation);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return this;
    }

    /**
     * Package-visible, unlike SpringConstraint's private factory, and reached here through its
     * lazily built TransformFactoryHolder singleton.
     */
    static class TransformFactory
    {
        private static final class TransformFactoryHolder
        {
            private static final TransformFactory instance = new TransformFactory();
        }

        private TransformFactory()
        {
        }

        /**
         * Pointer 0 gives null, so add and find return null for a node whose pointer is 0 even
         * when the remote call reports success.
         */
        Transform create(long objectPointer)
        {
            if (objectPointer == 0L)
            {
                return null;
            }

            return new Transform(objectPointer);
        }
    }

    /**
     * Private, with the implicit constructor; the single instance lives in
     * TransformDescriptorHolder.
     */
    private static class Descriptor extends Component.Descriptor
    {

        @Override
        Component add(Node node)
        {
            // a failed remote call creates no component
            boolean ret = false;

            try
            {
                ret = Node.getNodeApi().addTransformComponent(node.getPointer());
            }
            catch (RemoteException e)
            {
                Placeholder.doNothing();
            }

            if (ret)
            {
                // The Transform is built from the node's pointer; the add call itself returns only
                // a success flag.
                return TransformFactory.TransformFactoryHolder.instance.create(node.getPointer());
            }

            return null;
        }

        @Override
        Component find(Node node)
        {
            // Each hit builds a new Transform object over the same node pointer; nothing is
            // cached.
            if (hasComponent(node))
            {
                return TransformFactory.TransformFactoryHolder.instance.create(node.getPointer());
            }

            return null;
        }

        @Override
        void remove(Node node)
        {
            try
            {
                // Failures are dropped, so the caller cannot tell whether removal happened.
                Node.getNodeApi().removeTransformComponent(node.getPointer());
            }
            catch (RemoteException e)
            {
                Placeholder.doNothing();
            }
        }

        /**
         * False on RemoteException, which makes find return null as if the node had no transform.
         */
        boolean hasComponent(Node node)
        {
            boolean ret = false;

            try
            {
                ret = Node.getNodeApi().hasTransformComponent(node.getPointer());
            }
            catch (RemoteException e)
            {
                Placeholder.doNothing();
            }

            return ret;
        }

        private static final class TransformDescriptorHolder
        {
            private static final Descriptor instance = new Descriptor();
        }
    }
}
