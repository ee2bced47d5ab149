/*
 * Stand-in for the Scene Kit engine's collider (com.huawei.hms.scene.engine.component): the shapes
 * made on it, placed on its entity.
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.physics.Shape;

import java.util.ArrayList;
import java.util.List;

public class Collider {
    public final List<Shape> shapes = new ArrayList<>();

    public final Entity entity;

    public Collider(Entity entity) {
        this.entity = entity;
    }

    public <T extends Shape> T add(T shape) {
        shapes.add(shape);
        return shape;
    }
}
