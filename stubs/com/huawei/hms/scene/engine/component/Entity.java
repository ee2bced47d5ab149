/*
 * Stand-in for the Scene Kit engine's entity (com.huawei.hms.scene.engine.component): a node of a
 * scene with its name, children, active flag, pose weights and components (a transform from the
 * start).
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.engine.NativeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Entity extends NativeObject {
    private final long handle;

    private final String name;

    private final List<Entity> children = new ArrayList<>();

    private final Map<Class<?>, Object> components = new HashMap<>();

    private final Map<String, Float> poseWeights = new HashMap<>();

    private Entity parent;

    private boolean active = true;

    public Entity(long handle, String name) {
        this.handle = handle;
        this.name = name;
        components.put(Transform.class, new Transform(this));
    }

    public long getHandle() {
        return handle;
    }

    public String getName() {
        return name;
    }

    public Entity getParent() {
        return parent;
    }

    public List<Entity> getChildren() {
        return children;
    }

    public void addChild(Entity child) {
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Map<String, Float> getPoseWeights() {
        return poseWeights;
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) {
        return (T) components.get(type);
    }

    /**
     * An entity holds one component of a kind: adding another keeps the first, which is returned.
     */
    @SuppressWarnings("unchecked")
    public <T> T addComponent(T component) {
        components.putIfAbsent(component.getClass(), component);
        return (T) components.get(component.getClass());
    }

    public void removeComponent(Class<?> type) {
        components.remove(type);
    }
}
