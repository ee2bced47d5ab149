/*
 * Fills the scene interface with methods that keep no state and read none of their arguments: each
 * handle-returning call gives 0L, list and array reads give new empty containers, and setters and
 * clears do nothing.
 */
package com.huawei.hms.scene.api.impl.render.defaults;

import com.huawei.hms.scene.api.render.ISceneApi;
import com.huawei.hms.scene.api.render.model.PosePair;
import com.huawei.hms.scene.math.Vector4;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the SDK while the kit's module is not ready: it changes nothing and reads give empty
 * values.
 */
public class DefaultSceneApi implements ISceneApi {
    @Override
    public void clearDiffuseEnvTexture(long handle) {
    }

    @Override
    public void clearFluidTexture(long handle) {
    }

    @Override
    public void clearSkyBoxTexture(long handle) {
    }

    @Override
    public void clearSpecularEnvTexture(long handle) {
    }

    @Override
    public long createNode(long handle, String name) {
        // No node is made, and 0L is returned where a handle is expected.
        return 0L;
    }

    @Override
    public long createNodeFromModel(long sceneHandle, long modelHandle) {
        return 0L;
    }

    @Override
    public long createNodeFromModelAndMount(long sceneHandle, long modelHandle, long parentHandle) {
        // The parent handle is not read, so nothing is mounted.
        return 0L;
    }

    @Override
    public void destroyNode(long sceneHandle, long nodeHandle) {
    }

    @Override
    public long findNodeByHandle(long scene, long handle) {
        return 0L;
    }

    @Override
    public long getActiveCameraNode(long sceneHandle) {
        return 0L;
    }

    @Override
    public long[] getLightNodes(long sceneHandle) {
        // A zero-length array rather than null, so a caller counting lights gets 0.
        return new long[0];
    }

    @Override
    public long getPhysicsWorld(long sceneHandle) {
        return 0L;
    }

    @Override
    public List<PosePair> getPoseInfo(long sceneHandle, long entity) {
        // A new ArrayList on each call, so a caller that adds to it changes no shared list.
        return new ArrayList<>();
    }

    @Override
    public boolean hasPose(long sceneHandle, long entity) {
        // False agrees with the empty list getPoseInfo gives for the same entity.
        return false;
    }

    @Override
    public void setBackground(long sceneHandle, long textureHandle) {
    }

    @Override
    public void setBackgroundTransform(long sceneHandle, Vector4 arg1) {
    }

    @Override
    public void setDiffuseEnvTexture(long sceneHandle, long textureHandle) {
    }

    @Override
    public void setFluidTexture(long sceneHandle, long textureHandle) {
    }

    @Override
    public void setMirror(long sceneHandle, boolean mirror) {
    }

    /**
     * The weights list is neither read nor kept.
     */
    @Override
    public void setPoseWeights(long sceneHandle, long entityHandle, List<PosePair> weights) {
    }

    /**
     * The coefficient array is not read, so its length is never checked.
     */
    @Override
    public void setSHCoefficients(long sceneHandle, float[] coeff) {
    }

    @Override
    public void setSkyBoxTexture(long sceneHandle, long textureHandle) {
    }

    @Override
    public void setSpecularEnvTexture(long sceneHandle, long textureHandle) {
    }
}
