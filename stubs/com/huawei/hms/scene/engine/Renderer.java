/*
 * Stand-in for the Scene Kit engine's renderer (com.huawei.hms.scene.engine): it draws nothing; it
 * keeps its size and colours, and picks the nearest active entity whose mesh bounds the active
 * camera's ray through a point crosses.
 */
package com.huawei.hms.scene.engine;

import android.view.Surface;

import com.huawei.hms.scene.engine.component.Camera;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.engine.component.Renderable;
import com.huawei.hms.scene.engine.component.Transform;
import com.huawei.hms.scene.math.Ray;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;

public class Renderer extends NativeObject {
    private static final Vector4 DEFAULT_BACKGROUND = new Vector4(0, 0, 0, 1);

    private int width = 1;

    private int height = 1;

    private Vector4 backgroundColor = DEFAULT_BACKGROUND;

    private Vector4 outlineColor;

    private int outlineSize;

    Renderer() {
    }

    public void renderOneFrame(Scene scene) {
        // nothing is drawn
    }

    public void resize(Surface surface, int width, int height) {
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
    }

    public void setBackgroundColor(Vector4 color) {
        backgroundColor = color;
    }

    public void setDefaultBackgroundColor() {
        backgroundColor = DEFAULT_BACKGROUND;
    }

    public void setOutlineColor(Vector4 color) {
        outlineColor = color;
    }

    public void setOutlineSize(int size) {
        outlineSize = size;
    }

    /**
     * The entity under a point of the view, in pixels from its top left corner, or null.
     */
    public Entity pick(long x, long y, Scene scene) {
        Entity cameraEntity = scene.getActiveCamera();
        if (cameraEntity == null) {
            return null;
        }
        Ray ray = cameraEntity.getComponent(Camera.class).rayThrough((float) x / width, (float) y / height);
        Entity nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (Entity entity : scene.getEntities()) {
            Renderable renderable = entity.getComponent(Renderable.class);
            Transform transform = entity.getComponent(Transform.class);
            if (renderable == null || transform == null || !entity.isActive()) {
                continue;
            }
            float distance = hitDistance(ray, transform, renderable);
            if (distance < nearestDistance) {
                nearest = entity;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * How far along the ray it enters the mesh's box (taken in the entity's space), or
     * Float.MAX_VALUE when it misses.
     */
    private static float hitDistance(Ray ray, Transform transform, Renderable renderable) {
        Vector3 origin = transform.toLocal(ray.origin);
        Vector3 direction = Transform.subtract(transform.toLocal(Transform.add(ray.origin, ray.direction)), origin);
        float[] o = {origin.x, origin.y, origin.z};
        float[] d = {direction.x, direction.y, direction.z};
        float[] low = {renderable.bounds.min.x, renderable.bounds.min.y, renderable.bounds.min.z};
        float[] high = {renderable.bounds.max.x, renderable.bounds.max.y, renderable.bounds.max.z};
        float enter = 0;
        float leave = Float.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (o[i] < low[i] || o[i] > high[i]) {
                    return Float.MAX_VALUE;
                }
                continue;
            }
            float t1 = (low[i] - o[i]) / d[i];
            float t2 = (high[i] - o[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            leave = Math.min(leave, Math.max(t1, t2));
        }
        return enter <= leave ? enter : Float.MAX_VALUE;
    }
}
