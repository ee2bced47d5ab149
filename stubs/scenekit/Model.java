/*
 * Stand-in for the HMS Scene Kit model (com.huawei.hms.scene.sdk.render): a loaded glTF file; it
 * draws nothing.
 */
package com.huawei.hms.scene.sdk.render;

public class Model implements Resource {
    public static Resource.Builder<Model> builder() {
        return new Resource.Builder<>(Model::new);
    }

    public static void destroy(Model model) {
    }
}
