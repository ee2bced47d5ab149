/*
 * Stand-in for the Scene Kit engine's texture (com.huawei.hms.scene.engine.res): its name, size
 * and kind, and the OpenGL texture name it gets when committed, numbered from 1 as a GL context
 * would; no image is kept or drawn.
 */
package com.huawei.hms.scene.engine.res;

import com.huawei.hms.scene.backend.BasicType;
import com.huawei.hms.scene.backend.Extent3D;
import com.huawei.hms.scene.backend.ImageUsage;
import com.huawei.hms.scene.backend.TextureType;
import com.huawei.hms.scene.engine.NativeObject;

import java.util.concurrent.atomic.AtomicInteger;

public class Texture extends NativeObject {
    private static final AtomicInteger NEXT_GL_NAME = new AtomicInteger(1);

    private final String name;

    private Extent3D extent;

    private TextureType type = TextureType.TEX_2D;

    private int texIdGL;

    Texture(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUp(Extent3D extent, TextureType type, BasicType format, ImageUsage usage) {
        this.extent = extent;
        this.type = type;
    }

    public void commit() {
        if (texIdGL == 0) {
            texIdGL = NEXT_GL_NAME.getAndIncrement();
        }
    }

    public void submit() {
        // nothing to upload: the stand-in keeps no image
    }

    public int getTexIdGL() {
        return texIdGL;
    }
}
