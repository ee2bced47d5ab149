/*
 * Scene operations that take the scene's native handle first and return nodes as native handles,
 * so callers map longs back to SDK objects. They cover creating, finding and destroying nodes,
 * environment, fluid and sky box textures with a clear call for each, the background, mirroring,
 * and poses read and written as name and weight PosePair lists.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.render.model.PosePair;
import com.huawei.hms.scene.math.Vector4;

import java.util.List;

/**
 * The kit's scene calls: nodes, environment textures, background and poses, by the scene's native
 * pointer.
 */
public interface ISceneApi {
    void clearDiffuseEnvTexture(long handle) throws RemoteException;

    void clearFluidTexture(long handle) throws RemoteException;

    void clearSkyBoxTexture(long handle) throws RemoteException;

    void clearSpecularEnvTexture(long handle) throws RemoteException;

    long createNode(long handle, String name) throws RemoteException;

    /**
     * Creates a node from a loaded model and returns the node's handle. The method below also
     * takes a parent node's handle to mount the new node under.
     */
    long createNodeFromModel(long sceneHandle, long modelHandle) throws RemoteException;

    long createNodeFromModelAndMount(long sceneHandle, long modelHandle, long parentHandle)
            throws RemoteException;

    void destroyNode(long sceneHandle, long nodeHandle) throws RemoteException;

    long findNodeByHandle(long scene, long handle) throws RemoteException;

    long getActiveCameraNode(long sceneHandle) throws RemoteException;

    long[] getLightNodes(long sceneHandle) throws RemoteException;

    long getPhysicsWorld(long sceneHandle) throws RemoteException;

    /**
     * Gives the entity's pose names and weights in the same PosePair form that setPoseWeights
     * takes.
     */
    List<PosePair> getPoseInfo(long sceneHandle, long entity) throws RemoteException;

    boolean hasPose(long sceneHandle, long entity) throws RemoteException;

    void setBackground(long sceneHandle, long textureHandle) throws RemoteException;

    void setBackgroundTransform(long sceneHandle, Vector4 arg1) throws RemoteException;

    void setDiffuseEnvTexture(long sceneHandle, long textureHandle) throws RemoteException;

    void setFluidTexture(long sceneHandle, long textureHandle) throws RemoteException;

    void setMirror(long sceneHandle, boolean mirror) throws RemoteException;

    void setPoseWeights(long sceneHandle, long entityHandle, List<PosePair> weights) throws RemoteException;

    /**
     * The coefficients are passed as one flat float array.
     */
    void setSHCoefficients(long sceneHandle, float[] coeff) throws RemoteException;

    void setSkyBoxTexture(long sceneHandle, long textureHandle) throws RemoteException;

    void setSpecularEnvTexture(long sceneHandle, long textureHandle) throws RemoteException;

    /**
     * Base of the kit's implementation.
     */
    abstract class Stub implements ISceneApi {
    }
}
