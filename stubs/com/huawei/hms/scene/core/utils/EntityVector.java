/*
 * Stand-in for the Scene Kit engine's list of entities (com.huawei.hms.scene.core.utils).
 */
package com.huawei.hms.scene.core.utils;

import com.huawei.hms.scene.engine.component.Entity;

import java.util.ArrayList;

public class EntityVector extends ArrayList<Entity> {
}
