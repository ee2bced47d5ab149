/*
 * Factory for the kit's API objects, one per area: the kit module, kits, renderers, scenes, nodes,
 * textures, the physics world and each shape type. Callers get it from RenderApiProvider, cast it
 * to this type, call the create method they need, and keep the result. ModuleRegistry and
 * RenderBackend turn a RemoteException from their create calls into a StateException.
 */
package com.huawei.hms.scene.api.render;

import android.os.RemoteException;

/**
 * Makes the kit's API objects the SDK talks to, one for each part of the render API.
 */
public interface IRenderApiCreator {
    /**
     * ModuleRegistry.getInstance calls this once and keeps the result for the rest of the process.
     */
    ISceneKitApi createSceneKitApi() throws RemoteException;

    IKitApi createKitApi() throws RemoteException;

    /**
     * RenderBackend.getRendererApi calls this on first use and keeps the result in a static field.
     */
    IRendererApi createRendererApi() throws RemoteException;

    ISceneApi createSceneApi() throws RemoteException;

    INodeApi createNodeApi() throws RemoteException;

    ITextureApi createTextureApi() throws RemoteException;

    IPhysicsWorldApi createPhysicsWorldApi() throws RemoteException;

    IBoxShapeApi createBoxShapeApi() throws RemoteException;

    ICapsuleShapeApi createCapsuleShapeApi() throws RemoteException;

    IConeShapeApi createConeShapeApi() throws RemoteException;

    ICylinderShapeApi createCylinderShapeApi() throws RemoteException;

    IPlaneShapeApi createPlaneShapeApi() throws RemoteException;

    ISphereShapeApi createSphereShapeApi() throws RemoteException;

    ISdfBoxShapeApi createSdfBoxShapeApi() throws RemoteException;

    ISdfCylinderShapeApi createSdfCylinderShapeApi() throws RemoteException;

    ISdfPyramidShapeApi createSdfPyramidShapeApi() throws RemoteException;

    ISdfSphereShapeApi createSdfSphereShapeApi() throws RemoteException;
}
