/*
 * Stand-in for the HMS Scene Kit ray (com.huawei.hms.scene.math): an origin and a direction, by
 * default from the origin along -z.
 */
package com.huawei.hms.scene.math;

public class Ray {
    public final Vector3 origin;

    public final Vector3 direction;

    public Ray() {
        this(Vector3.ZERO, new Vector3(0, 0, -1));
    }

    public Ray(Vector3 origin, Vector3 direction) {
        this.origin = origin;
        this.direction = direction;
    }
}
