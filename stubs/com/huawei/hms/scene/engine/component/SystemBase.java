/*
 * Stand-in for the Scene Kit engine's scene systems (com.huawei.hms.scene.engine.component).
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.engine.NativeObject;

public abstract class SystemBase extends NativeObject {
}
