/*
 * Stand-in for the Scene Kit engine's image usages (com.huawei.hms.scene.backend).
 */
package com.huawei.hms.scene.backend;

public enum ImageUsage {
    COLOR_ATTACHMENT
}
