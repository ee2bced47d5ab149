/*
 * Stand-in for the HMS Scene Kit vector (com.huawei.hms.scene.math), which the registry does not
 * serve: three floats with the subtraction and length the app uses.
 */
package com.huawei.hms.scene.math;

public class Vector3 {
    public static final Vector3 ZERO = new Vector3(0, 0, 0);

    public float x;

    public float y;

    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vector3 && ((Vector3) o).x == x && ((Vector3) o).y == y && ((Vector3) o).z == z;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[] {x, y, z});
    }
}
