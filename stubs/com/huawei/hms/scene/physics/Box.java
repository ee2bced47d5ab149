/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): a box.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;

public class Box extends ExtentShape {
    public Box(Entity entity) {
        super(entity);
    }
}
