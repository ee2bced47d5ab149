/*
 * Stand-in for the Scene Kit engine's multisampling levels (com.huawei.hms.scene.backend).
 */
package com.huawei.hms.scene.backend;

public enum MSAA {
    MSAA_X1
}
