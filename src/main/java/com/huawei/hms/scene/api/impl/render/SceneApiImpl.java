/*
 * Handles scene-level requests. It resolves a scene handle through a Scene-typed view of the
 * shared RenderCachePool, then edits the scene's textures, background, lighting coefficients, pose
 * weights or entities. Every call that hands back a node or physics handle first registers the
 * object in NodeApiImpl's entity view or PhysicsWorldApiImpl's view, keyed by its getCPtr value
 * and tied to the scene handle, so that later calls in those classes can resolve it. Textures come
 * from TextureApiImpl's view and models from ModelApiImpl's view. destroyNode is the only call
 * here that removes a registration.
 */
package com.huawei.hms.scene.api.impl.render;

import static com.huawei.hms.scene.render.ObjectChecker.checkAvailable;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.scene.api.render.ISceneApi;
import com.huawei.hms.scene.api.render.model.PosePair;
import com.huawei.hms.scene.common.base.error.exception.OperationException;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.core.utils.EntityVector;
import com.huawei.hms.scene.engine.Scene;
import com.huawei.hms.scene.engine.SystemType;
import com.huawei.hms.scene.engine.component.Entity;
import com.huawei.hms.scene.engine.component.SystemBase;
import com.huawei.hms.scene.engine.res.AssetBundle;
import com.huawei.hms.scene.engine.res.Texture;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.physics.PhysicsSystem;
import com.huawei.hms.scene.render.RenderCachePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneApiImpl extends ISceneApi.Stub {

    static CachePool.View<Long, Scene> getSceneView() {
        return SceneViewHolder.sceneView;
    }

    /**
     * The holder is package-private so that RendererApiImpl and the other classes can read
     * sceneView. The view is created on first access to the holder.
     */
    static class SceneViewHolder {
        static final CachePool.View<Long, Scene> sceneView =
                RenderCachePool.getInstance().createView(new SceneDescriptor());

        private static class SceneDescriptor implements CachePool.View.Descriptor {
            @Override
            public Object cast(Object object) {
                if (object instanceof Scene) {
                    return (Scene) object;
                }
                return null;
            }
        }
    }

    /**
     * Both Context arguments are unused.
     */
    public SceneApiImpl(Context context, Context context1) {

    }

    @Override
    public void clearDiffuseEnvTexture(long handle) throws RemoteException {
        // Each clear call passes null to the matching scene setter. For example,
        // clearDiffuseEnvTexture clears irradiance and clearSpecularEnvTexture clears radiance.
        Scene scene = SceneViewHolder.sceneView.get(handle);
        checkAvailable(scene).setIrradiance(null);
    }

    @Override
    public void clearFluidTexture(long handle) throws RemoteException {
        Scene scene = SceneViewHolder.sceneView.get(handle);
        checkAvailable(scene).setFluidTexture(null);
    }

    @Override
    public void clearSkyBoxTexture(long handle) throws RemoteException {
        Scene scene = SceneViewHolder.sceneView.get(handle);
        checkAvailable(scene).setSkybox(null);
    }

    @Override
    public void clearSpecularEnvTexture(long handle) throws RemoteException {
        Scene scene = SceneViewHolder.sceneView.get(handle);
        checkAvailable(scene).setRadiance(null);
    }

    @Override
    public long createNode(long handle, String name) throws RemoteException {
        Scene scene = SceneViewHolder.sceneView.get(handle);
        Entity entity = checkAvailable(scene).createEntity(name);
        // The new entity is checked, registered under its getCPtr value with this scene handle,
        // and that value is returned as the node handle.
        checkAvailable(entity);
        NodeApiImpl.getEntityView().put(entity.getCPtr(), entity, handle);
        return entity.getCPtr();
    }

    @Override
    public long createNodeFromModel(long sceneHandle, long modelHandle) throws RemoteException {
        // The scene is checked before the model. A missing model raises OperationException 400007
        // directly rather than going through checkAvailable.
        Scene scene = checkAvailable(SceneViewHolder.sceneView.get(sceneHandle));
        AssetBundle assetBundle = ModelApiImpl.getModelView().get(modelHandle);
        if (assetBundle == null) {
            throw new OperationException(400007,
                    "Model is not available");
        }
        Entity entity = checkAvailable(assetBundle.loadToScene(scene));
        NodeApiImpl.getEntityView().put(entity.getCPtr(), entity, sceneHandle);
        return entity.getCPtr();
    }

    @Override
    public long createNodeFromModelAndMount(long sceneHandle, long modelHandle, long parentHandle) throws RemoteException {

        // Reuses createNodeFromModel, so the node is already registered when it is read back by
        // ret. The parent is resolved only after that, so a failure on parentHandle comes after
        // the node has been created and registered.
        long ret = this.createNodeFromModel(sceneHandle, modelHandle);
        Entity entity = checkAvailable(NodeApiImpl.EntityViewHolder.entityView.get(ret));
        Entity parent = checkAvailable(NodeApiImpl.EntityViewHolder.entityView.get(parentHandle));

        parent.addChild(entity);
        return ret;
    }

    @Override
    public void destroyNode(long sceneHandle, long nodeHandle) throws RemoteException {
        Scene scene = checkAvailable(SceneViewHolder.sceneView.get(sceneHandle));
        Entity entity = checkAvailable(NodeApiImpl.getEntityView().get(nodeHandle));
        // The scene destroys the entity before its registration is dropped, so the handle still
        // resolves while destroyEntityFrom runs.
        scene.destroyEntityFrom(entity);
        NodeApiImpl.EntityViewHolder.entityView.remove(nodeHandle);
    }

    @Override
    public long findNodeByHandle(long scene, long handle) throws RemoteException {
        Scene inner = SceneViewHolder.sceneView.get(scene);
        // Here handle is the scene's own entity handle, not a registered node key. The entity that
        // is found gets registered so that its returned getCPtr value can be used with node calls.
        Entity entity = checkAvailable(checkAvailable(inner).getEntityByHandle(handle));
        NodeApiImpl.getEntityView().put(entity.getCPtr(), entity, scene);
        return entity.getCPtr();
    }

    @Override
    public long getActiveCameraNode(long sceneHandle) throws RemoteException {
        Scene scene = SceneViewHolder.sceneView.get(sceneHandle);
        Entity entity = checkAvailable(scene).getActiveCamera();
        checkAvailable(entity);
        NodeApiImpl.getEntityView().put(entity.getCPtr(), entity, sceneHandle);

        return entity.getCPtr();
    }

    @Override
    public long[] getLightNodes(long sceneHandle) throws RemoteException {
        Scene scene = SceneViewHolder.sceneView.get(sceneHandle);
        EntityVector entityVector = checkAvailable(scene).getLightEntities();
        // A null or empty light list gives an empty array rather than an error.
        if (entityVector == null || entityVector.isEmpty()) {
            return new long[]{};
        }
        long[] ret = new long[entityVector.size()];
        for (int i = 0; i < ret.length; i++) {
            // Each light is registered under its pointer and the scene handle, in the same order
            // as the returned array.
            ret[i] = entityVector.get(i).getCPtr();
            NodeApiImpl.getEntityView().put(ret[i], entityVector.get(i), sceneHandle);
        }
        return ret;
    }

    @Override
    public long getPhysicsWorld(long sceneHandle) throws RemoteException {
        Scene scene = checkAvailable(SceneViewHolder.sceneView.get(sceneHandle));
        // Only a system that is a PhysicsSystem counts. No system, or a system of another type,
        // makes the call return 0 instead of a handle.
        SystemBase systemBase = scene.getSystem(SystemType.PHYSICS);
        PhysicsSystem physicsSystem = null;
        if (systemBase instanceof PhysicsSystem) {
            physicsSystem = (PhysicsSystem) systemBase;
        }
        if (physicsSystem == null) {
            return 0;
        }
        // This registration is what makes the returned handle resolvable in PhysicsWorldApiImpl.
        PhysicsWorldApiImpl.getPhysicsSystemView().put(
                physicsSystem.getCPtr(),
                physicsSystem,
                sceneHandle);
        return physicsSystem.getCPtr();
    }

    @Override
    public List<PosePair> getPoseInfo(long sceneHandle, long entity) throws RemoteException {
        Map<String, Float> poseMap = checkAvailable(SceneViewHolder.sceneView.get(sceneHandle))
                .getPoseinfo(NodeApiImpl.getEntityView().get(entity));
        List<PosePair> ret = new ArrayList<>();
        // Each map entry becomes one PosePair in the map's key iteration order, so the list
        // carries no fixed order.
        for (String s : poseMap.keySet()) {
            ret.add(new PosePair(s, poseMap.get(s)));
        }
        return ret;
    }

    @Override
    public boolean hasPose(long sceneHandle, long entity) throws RemoteException {
        return checkAvailable(SceneViewHolder.sceneView.get(sceneHandle))
                .hasPose(NodeApiImpl.getEntityView().get(entity));
    }

    @Override
    public void setBackground(long sceneHandle, long textureHandle) throws RemoteException {
        Scene scene = checkAvailable(SceneApiImpl.getSceneView().get(sceneHandle));
        // Both handles must resolve before the scene is changed; the texture comes from
        // TextureApiImpl's view.
        Texture texture = checkAvailable(TextureApiImpl.getTextureView().get(textureHandle));
        scene.setBackground(texture);
    }

    @Override
    public void setBackgroundTransform(long sceneHandle, Vector4 arg1) throws RemoteException {
        Scene scene = SceneApiImpl.getSceneView().get(sceneHandle);
        checkAvailable(scene).setBackgroundTransform(arg1);
    }

    @Override
    public void setDiffuseEnvTexture(long sceneHandle, long textureHandle) throws RemoteException {
        Scene scene = checkAvailable(SceneApiImpl.getSceneView().get(sceneHandle));
        Texture texture = checkAvailable(TextureApiImpl.getTextureView().get(textureHandle));
        scene.setIrradiance(texture);
    }

    @Override
    public void setFluidTexture(long sceneHandle, long textureHandle) throws RemoteException {
        Scene scene = checkAvailable(SceneApiImpl.getSceneView().get(sceneHandle));
        Texture texture = checkAvailable(TextureApiImpl.getTextureView().get(textureHandle));
        scene.setFluidTexture(texture);
    }

    @Override
    public void setMirror(long sceneHandle, boolean mirror) throws RemoteException {
        Scene scene = SceneApiImpl.getSceneView().get(sceneHandle);
        checkAvailable(scene).setMirror(mirror);
    }

    @Override
    public void setPoseWeights(long sceneHandle, long entityHandle, List<PosePair> weights) throws RemoteException {
        // Pairs are copied into a map keyed by name, so when two pairs share a name the later
        // weight wins.
        Map<String, Float> map = new HashMap<>(weights.size());
        for (PosePair posePair : weights) {
            map.put(posePair.getName(), posePair.getWeight());
        }
        checkAvailable(SceneViewHolder.sceneView.get(sceneHandle))
                .setPoseWeights(NodeApiImpl.getEntityView().get(entityHandle), map);
    }

    @Override
    public void setSHCoefficients(long sceneHandle, float[] coeff) throws RemoteException {
        Scene scene = SceneApiImpl.getSceneView().get(sceneHandle);
        // 9 spherical harmonics coefficients, 3 components each
        if (coeff == null || coeff.length != 27) {
            // Any other length is ignored without an error, before the scene is even checked.
            return;
        }
        List<Vector3> coeffList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Vector i takes three consecutive floats. For example, i = 2 reads coeff[6], coeff[7]
            // and coeff[8].
            Vector3 value = new Vector3(coeff[i * 3], coeff[i * 3 + 1], coeff[i * 3 + 2]);
            coeffList.add(value);
        }
        checkAvailable(scene).setSHCoefficients(coeffList);
    }

    @Override
    public void setSkyBoxTexture(long sceneHandle, long textureHandle) throws RemoteException {
        Scene scene = checkAvailable(SceneViewHolder.sceneView.get(sceneHandle));
        // The sky box, specular and diffuse setters follow the same order as setBackground: check
        // both handles, then set.
        Texture texture = checkAvailable(TextureApiImpl.getTextureView().get(textureHandle));
        scene.setSkybox(texture);
    }

    @Override
    public void setSpecularEnvTexture(long sceneHandle, long textureHandle) throws RemoteException {
        Scene scene = checkAvailable(SceneViewHolder.sceneView.get(sceneHandle));
        Texture texture = checkAvailable(TextureApiImpl.getTextureView().get(textureHandle));
        scene.setRadiance(texture);
    }
}
