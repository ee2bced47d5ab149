/*
 * Stand-in for the Scene Kit engine's collision shapes (com.huawei.hms.scene.physics): a cylinder (radius on x and z, half height on y).
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.component.Entity;

public class Cylinder extends ExtentShape {
    public Cylinder(Entity entity) {
        super(entity);
    }
}
