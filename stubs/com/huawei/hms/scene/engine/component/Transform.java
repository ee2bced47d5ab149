/*
 * Stand-in for the Scene Kit engine's transform (com.huawei.hms.scene.engine.component): an
 * entity's position, rotation and scale under its parent, and the same in the world. A Matrix4
 * is read row by row, its translation in the last column.
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Each world value is worked out afresh by walking up the parent chain on every call, so moving a
 * parent moves its children at once.
 */
public class Transform {
    public Vector3 position = Vector3.ZERO;

    public Quaternion rotation = Quaternion.IDENTITY;

    public Vector3 scale = new Vector3(1, 1, 1);

    private final Entity entity;

    public Transform(Entity entity) {
        this.entity = entity;
    }

    private Transform parent() {
        return entity.getParent() == null ? null : entity.getParent().getComponent(Transform.class);
    }

    /**
     * A point given in this entity's space, in the world.
     */
    public Vector3 toWorld(Vector3 local) {
        return add(getWorldPosition(), rotate(getWorldRotation(), multiply(getWorldScale(), local)));
    }

    /**
     * A point given in the world, in this entity's space.
     */
    public Vector3 toLocal(Vector3 world) {
        return divide(rotate(inverse(getWorldRotation()), subtract(world, getWorldPosition())), getWorldScale());
    }

    public Vector3 getWorldPosition() {
        Transform parent = parent();
        return parent == null ? position : parent.toWorld(position);
    }

    public Quaternion getWorldRotation() {
        Transform parent = parent();
        return parent == null ? rotation : multiply(parent.getWorldRotation(), rotation);
    }

    public Vector3 getWorldScale() {
        Transform parent = parent();
        return parent == null ? scale : multiply(parent.getWorldScale(), scale);
    }

    public void setWorldPosition(Vector3 world) {
        Transform parent = parent();
        position = parent == null ? world : parent.toLocal(world);
    }

    public void setWorldRotation(Quaternion world) {
        Transform parent = parent();
        rotation = parent == null ? world : multiply(inverse(parent.getWorldRotation()), world);
    }

    public void setWorldScale(Vector3 world) {
        Transform parent = parent();
        scale = parent == null ? world : divide(world, parent.getWorldScale());
    }

    public void setWorldTransform(Matrix4 matrix) {
        float[] m = matrix.values;
        Vector3 size = new Vector3(length(m[0], m[4], m[8]), length(m[1], m[5], m[9]), length(m[2], m[6], m[10]));
        setWorldScale(size);
        setWorldRotation(fromAxes(new Vector3(m[0] / size.x, m[4] / size.x, m[8] / size.x),
                new Vector3(m[1] / size.y, m[5] / size.y, m[9] / size.y),
                new Vector3(m[2] / size.z, m[6] / size.z, m[10] / size.z)));
        setWorldPosition(new Vector3(m[3], m[7], m[11]));
    }

    /**
     * Places the entity at the eye, its -z axis towards the target.
     */
    public void lookAt(Vector3 eye, Vector3 target, Vector3 up) {
        Vector3 z = normalize(subtract(eye, target));
        Vector3 x = normalize(cross(up, z));
        setWorldRotation(fromAxes(x, cross(z, x), z));
        setWorldPosition(eye);
    }

    public void rotate(Quaternion by) {
        rotation = multiply(by, rotation);
    }

    public void scale(Vector3 by) {
        scale = multiply(scale, by);
    }

    public void translate(Vector3 by) {
        position = add(position, by);
    }

    public static Vector3 add(Vector3 a, Vector3 b) {
        return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static Vector3 scaled(Vector3 a, float by) {
        return new Vector3(a.x * by, a.y * by, a.z * by);
    }

    private static Vector3 multiply(Vector3 a, Vector3 b) {
        return new Vector3(a.x * b.x, a.y * b.y, a.z * b.z);
    }

    private static Vector3 divide(Vector3 a, Vector3 b) {
        return new Vector3(a.x / b.x, a.y / b.y, a.z / b.z);
    }

    public static float dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public static Vector3 cross(Vector3 a, Vector3 b) {
        return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    private static float length(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public static Vector3 normalize(Vector3 a) {
        return scaled(a, 1 / length(a.x, a.y, a.z));
    }

    private static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    private static Quaternion inverse(Quaternion q) {
        return new Quaternion(-q.x, -q.y, -q.z, q.w);
    }

    public static Vector3 rotate(Quaternion q, Vector3 v) {
        Vector3 axis = new Vector3(q.x, q.y, q.z);
        Vector3 t = scaled(cross(axis, v), 2);
        return add(add(v, scaled(t, q.w)), cross(axis, t));
    }

    /**
     * The rotation that turns the world's axes into the given unit axes.
     */
    private static Quaternion fromAxes(Vector3 x, Vector3 y, Vector3 z) {
        float trace = x.x + y.y + z.z;
        if (trace > 0) {
            float s = 0.5f / (float) Math.sqrt(trace + 1);
            return new Quaternion((y.z - z.y) * s, (z.x - x.z) * s, (x.y - y.x) * s, 0.25f / s);
        } else if (x.x > y.y && x.x > z.z) {
            float s = 2 * (float) Math.sqrt(1 + x.x - y.y - z.z);
            return new Quaternion(0.25f * s, (y.x + x.y) / s, (z.x + x.z) / s, (y.z - z.y) / s);
        } else if (y.y > z.z) {
            float s = 2 * (float) Math.sqrt(1 + y.y - x.x - z.z);
            return new Quaternion((y.x + x.y) / s, 0.25f * s, (z.y + y.z) / s, (z.x - x.z) / s);
        } else {
            float s = 2 * (float) Math.sqrt(1 + z.z - x.x - y.y);
            return new Quaternion((z.x + x.z) / s, (z.y + y.z) / s, 0.25f * s, (x.y - y.x) / s);
        }
    }
}
