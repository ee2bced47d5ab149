/*
 * Stand-in for the Scene Kit engine's scene (com.huawei.hms.scene.engine): it keeps the entities
 * made in it, the environment it is given and its systems, and answers reads from them; it draws
 * nothing.
 */
package com.huawei.hms.scene.engine;

import com.huawei.hms.scene.core.utils.EntityVector;
import com.huawei.hms.scene.engine.component.Camera;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.engine.component.Light;
import com.huawei.hms.scene.engine.component.SystemBase;
import com.huawei.hms.scene.engine.res.Texture;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.physics.PhysicsSystem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The background, skybox, irradiance, radiance, fluid texture, background transform, mirror flag
 * and coefficients set here are only stored, and no method here reads them back.
 */
public class Scene extends NativeObject {
    private final List<Entity> entities = new ArrayList<>();

    private final Map<SystemType, SystemBase> systems = new EnumMap<>(SystemType.class);

    private long nextHandle = 1;

    private Texture background;

    private Vector4 backgroundTransform;

    private Texture skybox;

    private Texture irradiance;

    private Texture radiance;

    private Texture fluidTexture;

    private boolean mirror;

    private List<Vector3> shCoefficients = new ArrayList<>();

    Scene(boolean physics) {
        if (physics) {
            systems.put(SystemType.PHYSICS, new PhysicsSystem(this));
        }
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity createEntity(String name) {
        Entity entity = new Entity(nextHandle++, name);
        entities.add(entity);
        return entity;
    }

    /**
     * Takes the entity and all below it out of the scene.
     */
    public void destroyEntityFrom(Entity entity) {
        if (entity.getParent() != null) {
            entity.getParent().getChildren().remove(entity);
        }
        List<Entity> gone = new ArrayList<>();
        gone.add(entity);
        for (int i = 0; i < gone.size(); i++) {
            gone.addAll(gone.get(i).getChildren());
        }
        entities.removeAll(gone);
    }

    void clear() {
        entities.clear();
    }

    public Entity getEntityByHandle(long handle) {
        for (Entity entity : entities) {
            if (entity.getHandle() == handle) {
                return entity;
            }
        }
        return null;
    }

    /**
     * The last entity made whose camera is active.
     */
    public Entity getActiveCamera() {
        Entity active = null;
        for (Entity entity : entities) {
            Camera camera = entity.getComponent(Camera.class);
            if (camera != null && camera.active) {
                active = entity;
            }
        }
        return active;
    }

    public EntityVector getLightEntities() {
        EntityVector lights = new EntityVector();
        for (Entity entity : entities) {
            if (entity.getComponent(Light.class) != null) {
                lights.add(entity);
            }
        }
        return lights;
    }

    public SystemBase getSystem(SystemType type) {
        return systems.get(type);
    }

    public Map<String, Float> getPoseinfo(Entity entity) {
        return entity.getPoseWeights();
    }

    public boolean hasPose(Entity entity) {
        return !entity.getPoseWeights().isEmpty();
    }

    public void setPoseWeights(Entity entity, Map<String, Float> weights) {
        entity.getPoseWeights().putAll(weights);
    }

    public void setBackground(Texture texture) {
        background = texture;
    }

    public void setBackgroundTransform(Vector4 transform) {
        backgroundTransform = transform;
    }

    public void setSkybox(Texture texture) {
        skybox = texture;
    }

    public void setIrradiance(Texture texture) {
        irradiance = texture;
    }

    public void setRadiance(Texture texture) {
        radiance = texture;
    }

    public void setFluidTexture(Texture texture) {
        fluidTexture = texture;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setSHCoefficients(List<Vector3> coefficients) {
        shCoefficients = new ArrayList<>(coefficients);
    }
}
