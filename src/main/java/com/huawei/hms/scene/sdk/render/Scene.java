/*
 * Wraps a native scene handle and forwards node creation, lookup, environment textures, background
 * and pose calls to one ISceneApi chosen when ApiHolder is first used. That choice falls back to
 * DefaultSceneApi when the remote API cannot be created. Returned node handles are always turned
 * into Node objects through Node.getNodeCache().getOrCreate, and after a RemoteException those
 * methods pass 0 instead. Setters and clear methods return this, and queries fall back to empty
 * collections or false. Scene objects are built only by SceneRegistry, which keeps one wrapper per
 * non-zero handle. Registered update listeners are called in order by notifyUpdate.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultSceneApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.ISceneApi;
import com.huawei.hms.scene.api.render.model.PosePair;
import com.huawei.hms.scene.common.base.error.exception.OperationException;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.sdk.render.model.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scene {
    /**
     * Used only to report that the scene API could not be created.
     */
    private static final Logger LOGGER = Logger.withTag("RenderFoundation");
    /**
     * Listeners are kept in registration order and duplicates are allowed; adding one from inside
     * onUpdate changes the list while notifyUpdate iterates it, which the ArrayList iterator
     * rejects with ConcurrentModificationException.
     */
    private List<OnUpdateEventListener> updateListeners = new ArrayList<>();
    /**
     * Identifies the native scene in every API call and is the key under which SceneRegistry
     * stores this wrapper.
     */
    private final long nativeHandle;

    /**
     * Private; new wrappers are made only in SceneRegistry.getOrCreate, which rejects handle 0.
     */
    private Scene(long handle){
        nativeHandle = handle;
    }
    long getNativeHandle(){
        return nativeHandle;
    }
    /**
     * Creates an unnamed node by passing an empty name; the returned handle, or 0 after a
     * RemoteException, goes to the node cache.
     */
    public Node createNode() {
        try {
            return Node.getNodeCache().getOrCreate(ApiHolder.api.createNode(nativeHandle, ""));
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return Node.getNodeCache().getOrCreate(0);
        }
    }

    /**
     * The model is checked first, so a null model throws ParamsException before any API call.
     */
    public Node createNodeFromModel(Model model) {
        Assertion.assertNotNull(model, new ParamsException(500001, "model can not be null"));
        try {
            return Node.getNodeCache().getOrCreate(ApiHolder.api.createNodeFromModel(nativeHandle, model.getPointer()));
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return Node.getNodeCache().getOrCreate(0);
        }
    }

    /**
     * Calls each listener in registration order with the same Time; an exception from one listener
     * propagates and skips the rest.
     */
    void notifyUpdate(Time time){
        for (OnUpdateEventListener listener : updateListeners){
            listener.onUpdate(time);
        }
    }

    /**
     * Named variant of createNode; a null name is rejected rather than turned into an empty one.
     */
    public Node createNode(String name) {
        Assertion.assertNotNull(name, new ParamsException(500001, "name can not be null"));
        try {
            return Node.getNodeCache().getOrCreate(ApiHolder.api.createNode(nativeHandle, name));
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return Node.getNodeCache().getOrCreate(0);
        }
    }

    /**
     * Creates the node and mounts it under parent in one API call; both arguments must be
     * non-null.
     */
    public Node createNodeFromModel(Model model, Node parent) {
        Assertion.assertNotNull(model, new ParamsException(500001, "model can not be null"));
        Assertion.assertNotNull(parent, new ParamsException(500001, "parent can not be null"));
        try {
            return Node.getNodeCache().getOrCreate(
                    ApiHolder.api.createNodeFromModelAndMount(nativeHandle, model.getPointer(), parent.getPointer()));
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return Node.getNodeCache().getOrCreate(0);
        }
    }


    /**
     * Reading ApiHolder.api here triggers the one-time API selection if nothing has done so yet.
     */
    static ISceneApi getSceneApi() { return ApiHolder.api; }

    /**
     * Returns the process-wide registry created in RegistryHolder.
     */
    static SceneRegistry getRegistry(){return RegistryHolder.INSTANCE;}

    /**
     * Null is rejected; adding the same listener twice makes it run twice per update.
     */
    public void addOnUpdateEventListener(OnUpdateEventListener listener) {
        Assertion.assertNotNull(listener, new ParamsException(500001, "onUpdateEventListener can not be null"));
        updateListeners.add(listener);
    }

    /**
     * Clear methods take no arguments, ignore remote failures and return this.
     */
    public Scene clearDiffuseEnvTexture() {
        try {
            ApiHolder.api.clearDiffuseEnvTexture(nativeHandle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Scene clearFluidTexture() {
        try {
            ApiHolder.api.clearFluidTexture(nativeHandle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Scene clearSkyBoxTexture() {
        try {
            ApiHolder.api.clearSkyBoxTexture(nativeHandle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Scene clearSpecularEnvTexture() {
        try {
            ApiHolder.api.clearSpecularEnvTexture(nativeHandle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;

    }

    /**
     * The remote destroy is attempted first, and the node is then removed from the node cache even
     * if that call threw.
     */
    public Scene destroyNode(Node node) {
        Assertion.assertNotNull(node, new ParamsException(500001, "node can not be null"));
        try {
            ApiHolder.api.destroyNode(nativeHandle, node.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        Node.getNodeCache().remove(node);
        return this;
    }

    /**
     * Resolves the handle within this scene; the result, or 0 on failure, is mapped through the
     * node cache.
     */
    public Node findNodeByHandle(long handle) {
        try {
            return Node.getNodeCache().getOrCreate(ApiHolder.api.findNodeByHandle(nativeHandle, handle));
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return Node.getNodeCache().getOrCreate(0);
        }
    }

    public Node getActiveCameraNode() {
        try {
            return Node.getNodeCache().getOrCreate(ApiHolder.api.getActiveCameraNode(nativeHandle));
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return Node.getNodeCache().getOrCreate(0);
        }
    }

    /**
     * The array starts empty, so a RemoteException yields an empty list; otherwise each handle
     * becomes a Node in the order the API returned them.
     */
    public List<Node> getLightNodes() {
        long[] longs = new long[0];
        try {
            longs = ApiHolder.api.getLightNodes(nativeHandle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        List<Node> list = new ArrayList<>();
        for (long handle:longs){
            list.add(Node.getNodeCache().getOrCreate(handle));
        }
        return list;
    }

    /**
     * Each PosePair becomes a name-to-weight entry, and a repeated name keeps the last weight; if
     * the API call throws, the map is returned empty.
     */
    public Map<String, Float> getPoseInfo(Node node) {
        Assertion.assertNotNull(node, new ParamsException(500001, "node can not be null"));
        Map<String, Float> map = new HashMap<String, Float>(0);
        try {
            for (PosePair pair : ApiHolder.api.getPoseInfo(nativeHandle, node.getPointer())){
                map.put(pair.getName(), pair.getWeight());
            }
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return map;
    }

    /**
     * Delegates lookup to the descriptor, passing this scene so the system is tied to it.
     */
    public <T extends System> T getSystem(System.Descriptor<T> descriptor){
        Assertion.assertNotNull(descriptor, new ParamsException(500001, "descriptor can not be null"));
        return descriptor.getSystem(this);
    }

    public boolean hasPose(Node node) {
        Assertion.assertNotNull(node, new ParamsException(500001, "node can not be null"));
        try {
            return ApiHolder.api.hasPose(nativeHandle, node.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
            return false;
        }
    }

    public Scene setBackground(Texture texture) {
        Assertion.assertNotNull(texture, new ParamsException(500001, "texture can not be null"));
        try {
            ApiHolder.api.setBackground(nativeHandle, texture.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * The backend check runs before the null check, so on a non-GLES backend even a null transform
     * raises OperationException 400002.
     */
    public Scene setBackgroundTransform(Vector4 vector4) {
        if (SceneKit.getInstance().getProperty().getGraphicsBackend() != SceneKit.Property.GraphicsBackend.GLES) {
            throw new OperationException(400002, "api is not support vulkan");
        }

        Assertion.assertNotNull(vector4, new ParamsException(500001, "transform can not be null"));

        try {
            ApiHolder.api.setBackgroundTransform(nativeHandle, vector4);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Scene setDiffuseEnvTexture(Texture texture) {
        Assertion.assertNotNull(texture, new ParamsException(500001, "texture can not be null"));
        try {
            ApiHolder.api.setDiffuseEnvTexture(nativeHandle, texture.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Scene setFluidTexture(Texture texture) {
        Assertion.assertNotNull(texture, new ParamsException(500001, "texture can not be null"));
        try {
            ApiHolder.api.setFluidTexture(nativeHandle, texture.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Scene setMirror(boolean mirror) {
        try {
            ApiHolder.api.setMirror(nativeHandle, mirror);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * weightMap and every value in it must be non-null: unboxing with floatValue throws
     * NullPointerException, which the RemoteException handler does not catch. Pairs follow the
     * map's key iteration order.
     */
    public Scene setPoseWeights(Node node, Map<String, Float> weightMap) {
        Assertion.assertNotNull(node, new ParamsException(500001, "node can not be null"));
        try {
            List<PosePair> pairs = new ArrayList<>();
            for (String key: weightMap.keySet()){
                pairs.add(new PosePair(key, weightMap.get(key).floatValue()));
            }
            ApiHolder.api.setPoseWeights(nativeHandle, node.getPointer(), pairs);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * The coefficient array is forwarded without any length or null check in this wrapper.
     */
    public Scene setSHCoefficients(float[] coefficients) {
        try {
            ApiHolder.api.setSHCoefficients(nativeHandle, coefficients);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Scene setSkyBoxTexture(Texture texture) {
        Assertion.assertNotNull(texture, new ParamsException(500001, "texture can not be null"));
        try {
            ApiHolder.api.setSkyBoxTexture(nativeHandle, texture.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Scene setSpecularEnvTexture(Texture texture) {
        Assertion.assertNotNull(texture, new ParamsException(500001, "texture can not be null"));
        try {
            ApiHolder.api.setSpecularEnvTexture(nativeHandle, texture.getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    // Falls back to a default implementation when the remote API cannot be created.
    private static class ApiHolder {
        /**
         * Assigned once in the static initializer, which runs on the first access to ApiHolder.api
         * from any Scene method or getSceneApi.
         */
        private static final ISceneApi api;

        static {
            // The creator may be missing; both a null result and a RemoteException from
            // createSceneApi leave iSceneApi null.
            IRenderApiCreator apiCreator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            ISceneApi iSceneApi = null;
            if (apiCreator != null) {
                try {
                    iSceneApi = apiCreator.createSceneApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
            // In that case an error is logged and DefaultSceneApi is used, so later scene calls go
            // to it instead of failing.
            if (iSceneApi == null) {
                Scene.LOGGER.error("failed to create scene api, SceneKit module is not ready");
                iSceneApi = new DefaultSceneApi();
            }
            api = iSceneApi;
        }
    }

    // Caches one Scene wrapper per native handle.
    static class SceneRegistry {
        /**
         * Plain HashMap keyed by native handle, with no synchronization in this class.
         */
        private final Map<Long, Scene> scenesByHandle = new HashMap<>();

        private SceneRegistry() {
        }

        /**
         * Handle 0 yields null; otherwise the first call for a handle stores a new Scene, and
         * later calls, such as two calls with 42, return that same instance.
         */
        Scene getOrCreate(long nativeHandle) {
            if (nativeHandle == 0) {
                return null;
            }
            if (scenesByHandle.containsKey(nativeHandle)) {
                return scenesByHandle.get(nativeHandle);
            } else {
                Scene scene = new Scene(nativeHandle);
                scenesByHandle.put(nativeHandle, scene);
                return scene;
            }
        }
        /**
         * Drops the entry for the scene's handle, so a later getOrCreate with that handle builds a
         * fresh wrapper.
         */
        void remove(Scene scene) {
            scenesByHandle.remove(scene.getNativeHandle());
        }
    }

    /**
     * Holder idiom: the registry is created on the first getRegistry call.
     */
    private static class RegistryHolder{
        private static final SceneRegistry INSTANCE = new SceneRegistry();
    }

    /**
     * Callback run by notifyUpdate with the Time passed to it; registered through
     * addOnUpdateEventListener.
     */
    public interface OnUpdateEventListener{
        void onUpdate(Time time);
    }
}
