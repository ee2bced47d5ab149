/*
 * Exposes a node's animation controls as a component whose handle is the node's own pointer, and
 * forwards each call to the node API. The private Descriptor adds, finds and removes the animator
 * on a node. When that succeeds, it passes the node pointer to AnimatorHolder, which wraps it.
 * Every remote call swallows RemoteException, so getters fall back to a default value and control
 * methods still return this for chaining.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.utils.Placeholder;

import java.util.Arrays;
import java.util.List;

public class Animator extends Component {
    private Animator(long handle) {
        super(handle);
    }

    /**
     * A singleton reached only through descriptor(). Each operation asks the node API about the
     * animator attached to the given node's pointer.
     */
    private static class Descriptor extends Component.Descriptor<Animator> {

        private Descriptor() {
        }

        @Override
        Animator add(Node node) {
            try {
                // Returns null when the node API reports false or a RemoteException is thrown.
                if (!Node.getNodeApi().addAnimatorComponent(node.getPointer())) {
                    return null;
                }
            } catch (RemoteException e) {
                return null;
            }
            // The wrapper's handle is the node pointer itself, so every later animator call
            // addresses the node that owns the component.
            return AnimatorHolder.InstanceHolder.instance.obtain(node.getPointer());
        }

        @Override
        Animator find(Node node) {
            // Each hit builds a fresh Animator through obtain, so two finds on one node return
            // distinct objects that share a handle. A RemoteException inside hasComponent counts
            // as absent, so find returns null.
            return hasComponent(node) ? AnimatorHolder.InstanceHolder.instance.obtain(node.getPointer()) : null;
        }

        @Override
        void remove(Node node) {
            try {
                // A failed removal is dropped silently, and the caller gets no signal that the
                // animator is still attached.
                Node.getNodeApi().removeAnimatorComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        boolean hasComponent(Node node) {
            try {
                return Node.getNodeApi().hasAnimatorComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return false;
        }

        /**
         * The holder class defers building the singleton until descriptor() first touches it.
         * Class initialization makes that creation happen once.
         */
        private static final class DescriptorHolder {
            private static final Descriptor instance = new Descriptor();
        }
    }

    private static class AnimatorHolder {
        /**
         * Wraps a node's native handle; a zero handle yields no animator.
         */
        Animator obtain(long handle) {
            return handle != 0L ? new Animator(handle) : null;
        }

        private static class InstanceHolder {
            private static final AnimatorHolder instance = new AnimatorHolder();
        }
    }

    public static Component.Descriptor<Animator> descriptor() {
        return Descriptor.DescriptorHolder.instance;
    }

    /**
     * Animation status.
     */
    public enum AnimationStatus {
        NONE,
        STOPPED,
        PAUSED,
        PLAYING
    }

    public void apply(boolean applyChildren) {
        try {
            // applyChildren is forwarded as given; this method does not walk the node tree itself.
            Node.getNodeApi().animatorApply(getHandle(), applyChildren);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    public List<String> getAnimations() {
        // Starting with an empty array means a RemoteException yields an empty, fixed-size list
        // from Arrays.asList rather than null.
        String[] array = new String[0];
        try {
            array = Node.getNodeApi().animatorGetAnimations(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return Arrays.asList(array);
    }

    public String getPlayingAnimation() {
        // This stays null if the remote call throws.
        String name = null;
        try {
            name = Node.getNodeApi().animatorGetCurrentAnimation(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return name;
    }

    public float getSpeed() {
        // This stays 0 if the remote call throws.
        float speed = 0f;
        try {
            speed = Node.getNodeApi().animatorGetSpeed(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return speed;
    }

    public AnimationStatus getStatus() {
        // 0 is kept when the remote call throws, which maps to NONE.
        int stateValue = 0;
        try {
            stateValue = Node.getNodeApi().animatorGetStatus(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The int indexes AnimationStatus by ordinal, so 0 is NONE and 3 is PLAYING. A value
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return AnimationStatus.values()[stateValue];
    }

    public boolean isInverse() {
        boolean isInversed = false;
        try {
            isInversed = Node.getNodeApi().animatorIsInverse(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return isInversed;
    }

    public boolean isRecycle() {
        boolean isRecycle = false;
        try {
            isRecycle = Node.getNodeApi().animatorIsRecycle(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return isRecycle;
    }

    /**
     * Control methods return this so calls chain, for example
     * setSpeed(2f).setRecycle(true).play(name). A call that throws RemoteException is skipped and
     * the chain goes on.
     */
    public Animator pause() {
        try {
            Node.getNodeApi().animatorPause(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * animationName is passed to the node API unchecked. Nothing here matches it against
     * getAnimations().
     */
    public Animator play(String animationName) {
        try {
            Node.getNodeApi().animatorPlay(getHandle(), animationName);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Animator setInverse(boolean reverse) {
        try {
            Node.getNodeApi().animatorSetInverse(getHandle(), reverse);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Animator setRecycle(boolean isRecycle) {
        try {
            Node.getNodeApi().animatorSetRecycle(getHandle(), isRecycle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Animator setSpeed(float speed) {
        try {
            Node.getNodeApi().animatorSetSpeed(getHandle(), speed);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Unlike the other commands, step returns nothing. timeStep goes straight to the node API.
     */
    public void step(float timeStep) {
        try {
            Node.getNodeApi().animatorStep(getHandle(), timeStep);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    public Animator stop() {
        try {
            Node.getNodeApi().animatorStop(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
