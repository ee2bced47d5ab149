/*
 * Stand-in for the Scene Kit engine's texture kinds (com.huawei.hms.scene.backend).
 */
package com.huawei.hms.scene.backend;

public enum TextureType {
    TEX_2D,
    TEX_EXT_OES
}
