/*
 * Stand-in for the Scene Kit engine's physics constraints (com.huawei.hms.scene.engine.component):
 * the two entities a constraint joins and the frames, pivots, axes and limits it is given; one
 * class per kind, numbered as the SDK's Constraint.Type.
 */
package com.huawei.hms.scene.engine.component;

import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;

/**
 * Every kind's frames, pivots, axes and limits sit on this one base class and are only stored
 * here, where the engine's physics would solve them into motion.
 */
public abstract class Constraint {
    public final int type;

    public Entity nodeA;

    public Entity nodeB;

    public Vector3 framePositionInA = Vector3.ZERO;

    public Vector3 framePositionInB = Vector3.ZERO;

    public Quaternion frameRotationInA = Quaternion.IDENTITY;

    public Quaternion frameRotationInB = Quaternion.IDENTITY;

    public Vector3 pivotA = Vector3.ZERO;

    public Vector3 pivotB = Vector3.ZERO;

    public Vector3 axisA = new Vector3(0, 1, 0);

    public Vector3 axisB = new Vector3(0, 1, 0);

    public float lowerLimit;

    public float upperLimit;

    public Vector3 linearLowerLimit = Vector3.ZERO;

    public Vector3 linearUpperLimit = Vector3.ZERO;

    public Vector3 angularLowerLimit = Vector3.ZERO;

    public Vector3 angularUpperLimit = Vector3.ZERO;

    public float spanX;

    public float spanY;

    public float spanTwist;

    public float stiffness;

    public float damping;

    public int axis;

    Constraint(int type, Entity owner) {
        this.type = type;
        this.nodeA = owner;
    }

    public static class Fixed extends Constraint {
        public Fixed(Entity owner) {
            super(0, owner);
        }
    }

    public static class Point2Point extends Constraint {
        public Point2Point(Entity owner) {
            super(1, owner);
        }
    }

    public static class Hinge extends Constraint {
        public Hinge(Entity owner) {
            super(2, owner);
        }
    }

    public static class Generic6Dof extends Constraint {
        public Generic6Dof(Entity owner) {
            super(3, owner);
        }
    }

    public static class ConeTwist extends Constraint {
        public ConeTwist(Entity owner) {
            super(4, owner);
        }
    }

    public static class Spring extends Constraint {
        public Spring(Entity owner) {
            super(5, owner);
        }
    }
}
