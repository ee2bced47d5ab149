/*
 * Stand-in for the HMS Scene Kit texture (com.huawei.hms.scene.sdk.render); no GL texture is made.
 */
package com.huawei.hms.scene.sdk.render;

public class Texture implements Resource {
    public static Texture createOES(String name, int width, int height) {
        return new Texture();
    }

    public static Resource.Builder<Texture> builder() {
        return new Resource.Builder<>(Texture::new);
    }

    public static void destroy(Texture texture) {
    }

    public int getTexIdGL() {
        return 0;
    }
}
