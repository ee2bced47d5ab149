/*
 * Stand-in for the Scene Kit engine's signed-distance shapes of a fluid (com.huawei.hms.scene
 * .fluid3d).
 */
package com.huawei.hms.scene.fluid3d;

import com.huawei.hms.scene.engine.NativeObject;

public abstract class SdfShape extends NativeObject {
}
