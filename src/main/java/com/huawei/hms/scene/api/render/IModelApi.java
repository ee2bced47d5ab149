package com.huawei.hms.scene.api.render;

/**
 * The kit's model calls, by the model bundle's native pointer.
 */
public interface IModelApi {
    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements IModelApi {
    }
}
