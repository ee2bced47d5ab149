package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Vector3;

/**
 * The light source component illuminating a scene.
 * <p>
 * There are three kinds of lights, as listed in {@link Light.Type} and set with the {@link Light#setType(Light.Type)}
 * method. The {@link Light#getColor()} method and the {@link Light#getIntensity()} method return the color and the
 * intensity of the light. The {@link Light#isShadowCaster()} method returns whether the light casts shadow.
 */
public class Light extends Component {
    /**
     * Order matters: setType sends the constant's ordinal and getType indexes values() by the
     * returned int, so reordering or inserting constants changes which remote type each one means.
     */
    public enum Type {
        /**
         * DIRECTIONAL light source.
         */
        DIRECTIONAL,

        /**
         * POINT light source.
         */
        POINT,

        /**
         * SPOT light source.
         * <p>
         * To change the spotting angle, use the {@link Light#setInnerAndOuterCone(float, float)} method.
         */
        SPOT
    }

    /**
     * Descriptor of the light component.
     */
    public static Component.Descriptor<Light> descriptor() {
        // The nested holder class creates the single descriptor the first time this is called, and
        // JVM class initialization makes that creation happen once.
        return Descriptor.DescriptorHolder.instance;
    }

    /**
     * Private constructor, so light objects come only from InstanceHolder.get, which wraps the
     * owning node's pointer.
     */
    private Light(long handle) {
        super(handle);
    }

    /**
     * Returns the light source color.
     *
     * @return The light source color.
     */
    public Vector3 getColor() {
        // If the remote call fails, the zero vector is returned instead of an exception.
        Vector3 result = Vector3.ZERO;
        try {
            result = Node.getNodeApi().lightGetColor(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Returns the light source intensity.
     *
     * @return The light source intensity.
     */
    public float getIntensity() {
        // A failed remote call returns 0, which looks the same as a real zero intensity.
        float result = 0;
        try {
            result = Node.getNodeApi().lightGetIntensity(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Returns the light source type.
     *
     * @return The light source type.
     */
    public Type getType() {
        // If the remote call fails, type stays 0 and the result is the first constant,
        // DIRECTIONAL.
        int type = 0;
        try {
            type = Node.getNodeApi().lightGetType(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The remote int is used directly as an index into values(), so it must lie in 0 to 2.
        return Type.values()[type];
    }

    /**
     * Check whether shadow will be cast by the light source.
     *
     * @return Shadow cast flag.
     */
    public boolean isShadowCaster() {
        boolean result = false;
        try {
            result = Node.getNodeApi().lightIsShadowCaster(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Set whether the light source should cast shadow.
     *
     * @param value Shadow cast flag.
     * @return The light component which effects the scene objects.
     */
    public Light setCastShadow(boolean value) {
        try {
            Node.getNodeApi().lightSetCastShadow(getHandle(), value);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set the light source color.
     *
     * @param color The light source color.
     * @return The light component which effects the scene objects.
     */
    public Light setColor(Vector3 color) {
        // Null is rejected with error code 500001 before the remote API is reached.
        Assertion.assertNotNull(color, new ParamsException(500001, "color can not be null"));
        try {
            Node.getNodeApi().lightSetColor(getHandle(), color);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set the inner angle and outer angle of a spot light beam cone.
     *
     * @param inner Inner light cone angle.
     * @param outer Outer light cone angle.
     * @return The light component which effects the scene objects.
     */
    public Light setInnerAndOuterCone(float inner, float outer) {
        try {
            // Both angles are sent unchanged; no range or ordering check is made here.
            Node.getNodeApi().lightSetInnerAndOuterCone(getHandle(), inner, outer);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set the light source intensity. Intensity controls the brightness and darkness of the light.
     *
     * @param intensity The light source intensity.
     * @return The light component which effects the scene objects.
     */
    public Light setIntensity(float intensity) {
        try {
            Node.getNodeApi().lightSetIntensity(getHandle(), intensity);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Set the light source type {@link Type}.
     *
     * @param type The light source type.
     * @return The light component which effects the scene objects.
     */
    public Light setType(Type type) {
        try {
            // type must not be null, because ordinal() is called on it directly. The ordinal is
            // what crosses to the remote side.
            Node.getNodeApi().lightSetType(getHandle(), type.ordinal());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    private static class Descriptor extends Component.Descriptor {
        private static class DescriptorHolder {
            private static final Descriptor instance = new Descriptor();
        }

        @Override
        Component add(Node node) {
            try {
                // A light is returned only when the remote add reports success. It is keyed by the
                // node's pointer, not by a separate handle. Failure or RemoteException gives null.
                if (Node.getNodeApi().addLightComponent(node.getPointer())) {
                    return InstanceHolder.getInstance().get(node.getPointer());
                }
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return null;
        }

        @Override
        Component find(Node node) {
            // Null is returned both when the node has no light and when the check itself fails
            // remotely.
            if (hasComponent(node)) {
                return InstanceHolder.getInstance().get(node.getPointer());
            }
            return null;
        }

        @Override
        void remove(Node node) {
            try {
                Node.getNodeApi().removeLightComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        /**
         * Reports false on RemoteException, so find then returns null.
         */
        boolean hasComponent(Node node) {
            boolean result = false;
            try {
                result = Node.getNodeApi().hasLightComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return result;
        }
    }

    private static class InstanceHolder {
        private static class Holder {
            private static final InstanceHolder instance = new InstanceHolder();
        }

        private static InstanceHolder getInstance() {
            return Holder.instance;
        }

        // Wraps a native handle into a light component; a zero handle yields null.
        Light get(long handle) {
            if (handle != 0L) {
                // A new Light is built on every call, so two lookups on the same node give equal
                // handles but distinct objects.
                return new Light(handle);
            }
            return null;
        }
    }
}
