/*
 * Stand-in for the Scene Kit engine's rigid body (com.huawei.hms.scene.engine.component): the
 * values it is given; impulses change its velocities at once, forces and torques add up for a
 * simulation step the stand-in never runs.
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.math.Vector3;

public class RigidBody {
    public float mass = 1f;

    public float friction = 0.5f;

    public float restitution;

    public float linearDamping;

    public float angularDamping;

    public Vector3 linearVelocity = Vector3.ZERO;

    public Vector3 angularVelocity = Vector3.ZERO;

    public Vector3 force = Vector3.ZERO;

    public Vector3 torque = Vector3.ZERO;

    public boolean kinematic;

    public int group = 1;

    public int mask = -1;

    public float ccdMotionThreshold;

    public float ccdSphereRadius;

    private final Transform transform;

    public RigidBody(Entity entity) {
        transform = entity.getComponent(Transform.class);
    }

    /**
     * A vector given in the entity's axes, in the world's.
     */
    public Vector3 toWorldAxes(Vector3 local) {
        return Transform.rotate(transform.getWorldRotation(), local);
    }

    public void applyForce(Vector3 worldForce) {
        force = Transform.add(force, worldForce);
    }

    public void applyTorque(Vector3 worldTorque) {
        torque = Transform.add(torque, worldTorque);
    }

    public void applyImpulse(Vector3 worldImpulse) {
        linearVelocity = Transform.add(linearVelocity, Transform.scaled(worldImpulse, 1 / mass));
    }

    public void applyTorqueImpulse(Vector3 worldImpulse) {
        angularVelocity = Transform.add(angularVelocity, Transform.scaled(worldImpulse, 1 / mass));
    }
}
