/*
 * Stand-in for the Scene Kit engine's plug-ins (com.huawei.hms.scene.engine).
 */
package com.huawei.hms.scene.engine;

public enum PluginSupport {
    PHYSICS,
    PARTICLE,
    FLUID3D,
    GLSLCONVERTER
}
