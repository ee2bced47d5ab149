/*
 * Stand-in for the Scene Kit engine's pixel formats (com.huawei.hms.scene.backend).
 */
package com.huawei.hms.scene.backend;

public enum BasicType {
    R8G8B8A8_UNORM
}
