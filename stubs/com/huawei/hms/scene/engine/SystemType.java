/*
 * Stand-in for the Scene Kit engine's scene systems (com.huawei.hms.scene.engine).
 */
package com.huawei.hms.scene.engine;

public enum SystemType {
    PHYSICS
}
