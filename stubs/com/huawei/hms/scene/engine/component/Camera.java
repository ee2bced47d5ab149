/*
 * Stand-in for the Scene Kit engine's camera (com.huawei.hms.scene.engine.component): the values
 * it is given, and the ray through a point of its view.
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Ray;
import com.huawei.hms.scene.math.Vector3;

public class Camera {
    public int projectionMode;

    public float nearClipPlane = 0.1f;

    public float farClipPlane = 1000f;

    public float fov = 60f;

    public float aspect = 1f;

    public float rightClipPlane = 1f;

    public float topClipPlane = 1f;

    public boolean active;

    public Matrix4 projection;

    private final Transform transform;

    public Camera(Entity entity) {
        transform = entity.getComponent(Transform.class);
    }

    /**
     * The ray from the camera through a point of its view, given from its top left corner as parts
     * of its width and height (0 to 1), by the field of view and aspect (perspective) or the clip
     * planes (orthogonal).
     */
    public Ray rayThrough(float x, float y) {
        float right = 2 * x - 1;
        float up = 1 - 2 * y;
        if (projectionMode == 1) {
            Vector3 offset = new Vector3(right * rightClipPlane, up * topClipPlane, 0);
            return new Ray(transform.toWorld(offset),
                    Transform.rotate(transform.getWorldRotation(), new Vector3(0, 0, -1)));
        }
        float height = (float) Math.tan(Math.toRadians(fov) / 2);
        Vector3 direction = new Vector3(right * height * aspect, up * height, -1);
        return new Ray(transform.getWorldPosition(),
                Transform.normalize(Transform.rotate(transform.getWorldRotation(), direction)));
    }
}
