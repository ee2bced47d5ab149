/*
 * Stand-in for the Scene Kit engine's physics system (com.huawei.hms.scene.physics): it simulates
 * nothing; ray and sweep casts test the collider shapes of the scene's entities, each by the
 * sphere around it (planes as planes), and give the hits nearest first.
 */
package com.huawei.hms.scene.physics;

import com.huawei.hms.scene.engine.Scene;
import com.huawei.hms.scene.engine.component.Collider;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.engine.component.SystemBase;
import com.huawei.hms.scene.engine.component.Transform;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PhysicsSystem extends SystemBase {
    private static final float DEFAULT_GRAVITY = 9.8f;

    private final Scene scene;

    private float gravity = DEFAULT_GRAVITY;

    private int debugMode;

    public PhysicsSystem(Scene scene) {
        this.scene = scene;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public void setGravity() {
        gravity = DEFAULT_GRAVITY;
    }

    /**
     * The value is only stored and nothing in this stub reads it, so no entity falls or moves
     * under it. A physics system of a real engine applies gravity to the bodies it simulates.
     */
    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    public List<RayCastResult> rayCast(Vector3 from, Vector3 to) {
        return cast(null, from, to, 0);
    }

    /**
     * The entity's shapes, as one sphere around them, moved from one place to the other; the
     * rotations do not change a sphere.
     */
    public List<RayCastResult> sweepCast(Entity entity, Vector3 fromPosition, Quaternion fromRotation,
            Vector3 toPosition, Quaternion toRotation) {
        float radius = 0;
        Collider collider = entity.getComponent(Collider.class);
        if (collider != null) {
            for (Shape shape : collider.shapes) {
                radius = Math.max(radius, shape.getTranslateOrigin().length() + shape.boundingRadius());
            }
        }
        return cast(entity, fromPosition, toPosition, radius);
    }

    private List<RayCastResult> cast(Entity moving, Vector3 from, Vector3 to, float radius) {
        List<RayCastResult> hits = new ArrayList<>();
        Vector3 path = Transform.subtract(to, from);
        for (Entity entity : scene.getEntities()) {
            Collider collider = entity.getComponent(Collider.class);
            if (collider == null || entity == moving || !entity.isActive()) {
                continue;
            }
            Transform transform = entity.getComponent(Transform.class);
            for (Shape shape : collider.shapes) {
                Vector3 center = transform.toWorld(shape.getTranslateOrigin());
                RayCastResult hit = shape instanceof Plane
                        ? hitPlane((Plane) shape, transform, center, from, path, radius)
                        : hitSphere(entity, center, shape.boundingRadius() * maxScale(transform), from, path, radius);
                if (hit != null) {
                    hits.add(hit);
                }
            }
        }
        hits.sort(Comparator.comparingDouble(hit -> Transform.subtract(hit.getPosition(), from).length()));
        return hits;
    }

    private static float maxScale(Transform transform) {
        Vector3 scale = transform.getWorldScale();
        return Math.max(Math.abs(scale.x), Math.max(Math.abs(scale.y), Math.abs(scale.z)));
    }

    private static RayCastResult hitSphere(Entity entity, Vector3 center, float shapeRadius, Vector3 from,
            Vector3 path, float radius) {
        float reach = shapeRadius + radius;
        Vector3 offset = Transform.subtract(from, center);
        float a = Transform.dot(path, path);
        float b = 2 * Transform.dot(offset, path);
        float c = Transform.dot(offset, offset) - reach * reach;
        float discriminant = b * b - 4 * a * c;
        if (a == 0 || discriminant < 0) {
            return null;
        }
        float t = c <= 0 ? 0 : (float) ((-b - Math.sqrt(discriminant)) / (2 * a));
        if (t < 0 || t > 1) {
            return null;
        }
        Vector3 normal = Transform.normalize(Transform.subtract(Transform.add(from, Transform.scaled(path, t)), center));
        return new RayCastResult(Transform.add(center, Transform.scaled(normal, shapeRadius)), normal, entity);
    }

    private static RayCastResult hitPlane(Plane plane, Transform transform, Vector3 center, Vector3 from,
            Vector3 path, float radius) {
        Vector3 normal = Transform.normalize(Transform.rotate(transform.getWorldRotation(), plane.getNormal()));
        float height = Transform.dot(Transform.subtract(from, center), normal) - plane.getOffset() - radius;
        float along = Transform.dot(path, normal);
        if (along == 0 || height < 0 || -height / along > 1 || -height / along < 0) {
            return null;
        }
        Vector3 touch = Transform.add(from, Transform.scaled(path, -height / along));
        return new RayCastResult(Transform.subtract(touch, Transform.scaled(normal, radius)), normal, plane.getEntity());
    }
}
