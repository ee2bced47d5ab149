package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Box;
import com.huawei.hms.scene.math.Vector4;

/**
 * Provides the material of a {@link Node}
 */
public class Renderable extends Component {

    /**
     * Wraps a node pointer as a renderable. The holder class creates the single instance lazily.
     */
    private static class RenderableHolder {

        private static final class InstanceHolder {

            private static final RenderableHolder instance = new RenderableHolder();

        }

        Renderable extend(long handle) {
            // A 0L handle yields null instead of a wrapper.
            return handle != 0L ? new Renderable(handle) : null;
        }

    }

    private static class Descriptor extends Component.Descriptor {

        private static final class DescriptorHolder {

            private static final Descriptor instance = new Descriptor();

        }

        /**
         * Does not create a component. Returns a wrapper only if the node already has one.
         */
        @Override
        Component add(Node node) {
            try {
                if (!Node.getNodeApi().hasRenderableComponent(node.getPointer())) {
                    return null;
                }
            } catch (RemoteException e) {
                // A failed check gives null, as for a node without one.
                Placeholder.doNothing();
                return null;
            }
            // The component's handle is the owning node's pointer.
            return RenderableHolder.InstanceHolder.instance.extend(node.getPointer());
        }

        @Override
        Component find(Node node) {
            return hasComponent(node) ? RenderableHolder.InstanceHolder.instance.extend(node.getPointer()) : null;
        }

        @Override
        void remove(Node node) {
            try {
                Node.getNodeApi().removeRenderableComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        /**
         * A failed remote call counts as absent, so find returns null.
         */
        boolean hasComponent(Node node) {
            try {
                return Node.getNodeApi().hasRenderableComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return false;
        }
    }

    private Renderable(long handle) {
        super(handle);
    }

    /**
     * Gets the {@link Descriptor}
     *
     * @return the {@link Descriptor}
     */
    public static Component.Descriptor<Renderable> descriptor() {
        return Renderable.Descriptor.DescriptorHolder.instance;
    }

    /**
     * Gets the color's main factor
     *
     * @return the color's main factor
     */
    public Vector4 getBaseColorFactor() {
        // Returns Vector4.ONE when the remote call fails.
        Vector4 result = Vector4.ONE;
        try {
            result = Node.getNodeApi().materialGetBaseColorFactor(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Gets the bounding box of the renderable
     *
     * @return the bounding box of the renderable
     */
    public Box getBoundingBox() {
        // Returns null when the remote call fails.
        Box bounds;
        try {
            bounds = Node.getNodeApi().renderableGetBoundingBox(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            bounds = null;
        }
        return bounds;
    }

    /**
     * Checks whether blend is enabled
     *
     * @return the blend status
     */
    public boolean isBlendEnable() {
        // Reports false when the remote call fails. The other boolean getters below do the same.
        boolean result;
        try {
            result = Node.getNodeApi().materialIsBlendEnable(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            result = false;
        }
        return result;
    }

    /**
     * Checks whether depth write is enabled
     *
     * @return the depth write status
     */
    public boolean isDepthWriteEnable() {
        boolean result;
        try {
            result = Node.getNodeApi().materialIsDepthWriteEnable(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            result = false;
        }
        return result;
    }

    /**
     * Checks whether the outline is displayed
     *
     * @return {@code true} if the outline is displayed
     */
    public boolean isOutline() {
        boolean result;
        try {
            result = Node.getNodeApi().renderableIsOutline(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            result = false;
        }
        return result;
    }

    /**
     * Checks whether the shadow is cast
     *
     * @return {@code true} if the shadow is cast
     */
    public boolean isShadowCaster() {
        boolean result;
        try {
            result = Node.getNodeApi().renderableIsShadowCaster(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            result = false;
        }
        return result;
    }

    /**
     * Checks whether the shadow is received
     *
     * @return {@code true} if the shadow is received
     */
    public boolean isShadowReceiver() {
        boolean result;
        try {
            result = Node.getNodeApi().renderableIsShadowReceiver(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            result = false;
        }
        return result;
    }

    /**
     * Sets the color's main factor
     *
     * @param baseColorFactor the color's main factor
     * @return this {@link Renderable}
     */
    public Renderable setBaseColorFactor(Vector4 baseColorFactor) {
        // No null check here. The vector goes to the remote call unchanged. Returns this even on
        // failure, like every setter here.
        try {
            Node.getNodeApi().materialSetBaseColorFactor(getHandle(), baseColorFactor);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the color's main texture
     *
     * @param baseColorTexture the color's main texture
     * @return this {@link Renderable}
     */
    public Renderable setBaseColorTexture(Texture baseColorTexture) {
        // Null is rejected before getHandle would dereference it.
        Assertion.assertNotNull(baseColorTexture, new ParamsException(500001,
            "texture can not be null"));
        try {
            Node.getNodeApi().materialSetBaseColorTexture(getHandle(), baseColorTexture.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets whether to enable blend
     *
     * @param blendEnable whether to enable blend
     * @return this {@link Renderable}
     */
    public Renderable setBlendEnable(boolean blendEnable) {
        try {
            Node.getNodeApi().materialSetBlendEnable(getHandle(), blendEnable);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets the blend function
     *
     * @param srcColor the source color
     * @param dstColor the destination color
     * @param srcAlpha the source transparency
     * @param dstAlpha the destination transparency
     * @return this {@link Renderable}
     */
    public Renderable setBlendFunc(BlendFunc srcColor, BlendFunc dstColor, BlendFunc srcAlpha,
            BlendFunc dstAlpha) {
        // The values are sent in the order srcColor, dstColor, srcAlpha, dstAlpha. A null argument
        // throws NullPointerException before anything is sent.
        try {
            Node.getNodeApi()
                .materialSetBlendFunc(getHandle(), srcColor.getValue(), dstColor.getValue(), srcAlpha.getValue(),
                    dstAlpha.getValue());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets whether to cast shadow
     *
     * @param castShadow whether to cast shadow
     * @return this {@link Renderable}
     */
    public Renderable setCastShadow(boolean castShadow) {
        try {
            Node.getNodeApi().renderableSetCastShadow(getHandle(), castShadow);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets whether to enable depth write
     *
     * @param depthWriteEnable whether to enable depth write
     * @return this {@link Renderable}
     */
    public Renderable setDepthWriteEnable(boolean depthWriteEnable) {
        try {
            Node.getNodeApi().materialSetDepthWriteEnable(getHandle(), depthWriteEnable);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets whether to display the outline
     *
     * @param outline whether to display the outline
     * @return this {@link Renderable}
     */
    public Renderable setOutline(boolean outline) {
        try {
            Node.getNodeApi().renderableSetOutline(getHandle(), outline);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Sets whether to receive shadow
     *
     * @param receiveShadow whether to receive shadow
     * @return this {@link Renderable}
     */
    public Renderable setReceiveShadow(boolean receiveShadow) {
        try {
            Node.getNodeApi().renderableSetReceiveShadow(getHandle(), receiveShadow);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

}
