package com.huawei.hms.scene.sdk.render;

import com.huawei.hms.scene.common.base.utils.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * Manages resources
 *
 */
public class ResourceFactory {

    /**
     * The instance is created on the first getInstance call.
     */
    private static class InstanceHolder {

        private static final ResourceFactory instance = new ResourceFactory();

    }

    private static final Logger logger = Logger.withTag("RenderFoundation");

    private ResourceFactory() {

    }

    /**
     * Gets the singleton of {@link ResourceFactory}
     *
     * @return the singleton of {@link ResourceFactory}
     */
    public static ResourceFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
    * Frees storage resources
    */
    public void gc() {
        // Delegates to the backend's shared resource manager.
        RenderBackend.getInstance().getResourceManager().gc();
    }

    /**
     * Lowercase entries, matched exactly. Arrays.asList lists are fixed-size, so add or remove
     * throws UnsupportedOperationException.
     */
    static final class SupportedExtensions {

        static final List<String> modelExtensions = Arrays.asList("gltf", "glb");

        static final List<String> textureExtensions = Arrays.asList("dds", "png");

    }

}
