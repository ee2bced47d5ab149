/*
 * Stand-in for the Scene Kit engine's light (com.huawei.hms.scene.engine.component): the values it
 * is given.
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.math.Vector3;

public class Light {
    public int type;

    public Vector3 color = new Vector3(1, 1, 1);

    public float intensity = 1f;

    public boolean castShadow;

    public float innerCone;

    public float outerCone;
}
