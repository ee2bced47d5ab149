/*
 * Creates and tears down engine kits and the renderers, scenes, textures and asset bundles that
 * belong to them, and keeps each object findable by id. A kit comes from createKit or
 * createKitByInfo and is stored in the Kit view under its native pointer, which is also the id
 * handed back. Later calls resolve that id and register new objects in the Renderer, Scene,
 * Texture or Model views of the sibling API classes. The destroy methods remove them from those
 * views after the engine call. Loads run through ResourceManager callbacks that register the
 * result before notifying the remote listener.
 */
package com.huawei.hms.scene.api.impl.render;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.RemoteException;
import android.view.Surface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.scene.api.render.IKitApi;
import com.huawei.hms.scene.api.render.RenderInfoApi;
import com.huawei.hms.scene.api.render.listener.IOnModelLoadEventListener;
import com.huawei.hms.scene.api.render.listener.IOnTextureLoadEventListener;
import com.huawei.hms.scene.backend.BackEndSupport;
import com.huawei.hms.scene.backend.BasicType;
import com.huawei.hms.scene.backend.Extent3D;
import com.huawei.hms.scene.backend.ImageUsage;
import com.huawei.hms.scene.backend.MSAA;
import com.huawei.hms.scene.backend.TextureType;
import com.huawei.hms.scene.common.base.error.exception.InternalException;
import com.huawei.hms.scene.common.base.error.exception.OperationException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.collection.CachePool;
import com.huawei.hms.scene.engine.Kit;
import com.huawei.hms.scene.engine.PluginSupport;
import com.huawei.hms.scene.engine.Renderer;
import com.huawei.hms.scene.engine.Scene;
import com.huawei.hms.scene.engine.res.AssetBundle;
import com.huawei.hms.scene.engine.res.RenderInfo;
import com.huawei.hms.scene.engine.res.ResourceManager;
import com.huawei.hms.scene.engine.res.Texture;
import com.huawei.hms.scene.render.Checker;
import com.huawei.hms.scene.render.RenderCachePool;

public class KitApiImpl extends IKitApi.Stub {
    private static final Logger logger = Logger.withTag("ApiImpl");

    /**
     * Package-level access to the shared Kit view. The first call creates it through
     * KitViewHolder's static initializer.
     */
    static CachePool.View<Long, Kit> getKitView() {
        return KitViewHolder.view;
    }

    /**
     * Supplies the preserved and outline flags that createRenderer copies into each RenderInfo. It
     * starts as an instance built from two false values. Only createKitByInfo replaces it, and it
     * belongs to this API instance rather than to any kit, so the most recent createKitByInfo call
     * decides the flags for every renderer created afterwards through this instance.
     */
    private RenderInfoApi renderInfoApi = new RenderInfoApi(false, false);

    private static class KitViewHolder {
        private static final CachePool.View<Long, Kit> view =
                RenderCachePool.getInstance().createView(new KitCastDescriptor());

        /**
         * Returns o only when it is a Kit, and null for anything else, so the view yields kits
         * only.
         */
        private static class KitCastDescriptor implements CachePool.View.Descriptor {

            @Override
            public Object cast(Object o) {
                return o instanceof Kit ? (Kit) o : null;
            }
        }
    }

    /**
     * The contexts are not kept; the only instance state is renderInfoApi.
     */
    public KitApiImpl(Context initContext, Context engineContext) {
    }

    /**
     * Builds a kit for the given backend number, loads its plugins and registers it. The kit's
     * native pointer serves both as the view key and as the returned id, so callers pass that same
     * value back as kitId. On failure it returns 0, which is not a registered id.
     */
    @Override
    public long createKit(int backend) throws RemoteException {
        BackEndSupport backEnd = BackEndSupport.objectToEnum(backend);
        Kit kit = Kit.create(backEnd);
        // Creation failure is logged with code 400016 and reported as 0 rather than thrown.
        if (kit == null) {
            logger.error(400016, "createKit failed!");
            return 0;
        }
        // Physics and particle plugins are loaded for every backend.
        kit.loadPlugin(PluginSupport.PHYSICS);
        kit.loadPlugin(PluginSupport.PARTICLE);
        // Backends are compared by their numeric value, and only Vulkan also gets the FLUID3D and
        // GLSLCONVERTER plugins.
        if (backEnd.getBackEndSupportValue() == BackEndSupport.VULKAN.getBackEndSupportValue()) {
            kit.loadPlugin(PluginSupport.FLUID3D);
            kit.loadPlugin(PluginSupport.GLSLCONVERTER);
        }

        // The kit is registered only after all plugins are loaded, so a lookup by id never sees a
        // kit that is still being set up.
        KitViewHolder.view.put(kit.getCPtr(), kit);

        return kit.getCPtr();
    }

    /**
     * Same as createKit, except that the given RenderInfoApi first replaces the instance field.
     * That field is replaced even when kit creation fails and 0 is returned.
     */
    @Override
    public long createKitByInfo(int backend, RenderInfoApi renderInfoApi) throws RemoteException {
        BackEndSupport backEnd = BackEndSupport.objectToEnum(backend);
        this.renderInfoApi = renderInfoApi;
        Kit kit = Kit.create(backEnd);
        if (kit == null) {
            logger.error(400016, "createKit failed!");
            return 0;
        }
        kit.loadPlugin(PluginSupport.PHYSICS);
        kit.loadPlugin(PluginSupport.PARTICLE);
        if (backEnd.getBackEndSupportValue() == BackEndSupport.VULKAN.getBackEndSupportValue()) {
            kit.loadPlugin(PluginSupport.FLUID3D);
            kit.loadPlugin(PluginSupport.GLSLCONVERTER);
        }

        KitViewHolder.view.put(kit.getCPtr(), kit);

        return kit.getCPtr();
    }

    @Override
    public long createRenderer(long kitId, IObjectWrapper wrapperSurface, int width, int height)
            throws RemoteException {
        Object objSurface = ObjectWrapper.unwrap(wrapperSurface);

        // A wrapper that does not hold a Surface is logged and answered with 0; no kit lookup or
        // renderer creation happens.
        if (!(objSurface instanceof Surface)) {
            logger.error("Deserialization failed");
            return 0;
        }

        Surface surface = (Surface) objSurface;
        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));
        RenderInfo renderInfo = new RenderInfo();
        // The flags come from the instance field, which is not tied to kitId.
        renderInfo.setPreservedEnable(renderInfoApi.isPreservedEnable());
        renderInfo.setOutlineEnable(renderInfoApi.isOutlineEnable());
        // Multisampling is fixed at MSAA_X1 here; callers cannot choose another level.
        Renderer result = kit.createRenderer(surface, width, height, MSAA.MSAA_X1, renderInfo);

        Checker.checkNotNull(result);
        // The renderer is registered under its own pointer and passed together with the kit's
        // pointer, and that renderer pointer is the id returned.
        RendererApiImpl.getRendererView().put(result.getCPtr(), result, kit.getCPtr());
        return result.getCPtr();
    }

    @Override
    public long createScene(long kitId) throws RemoteException {
        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));
        Scene result = kit.createScene();

        Checker.checkNotNull(result);
        SceneApiImpl.getSceneView().put(result.getCPtr(), result, kit.getCPtr());
        return result.getCPtr();
    }

    /**
     * Looks up the renderer before the kit, so an unknown renderer id is reported before the kit
     * is touched. The view entry is removed only after kit.destroyRender returns, so a failed
     * destroy leaves the id registered.
     */
    @Override
    public void destroyRenderer(long kitId, long rendererId) throws RemoteException {
        Renderer render = Checker.checkNotNull(RendererApiImpl.getRendererView().get(rendererId));

        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));
        kit.destroyRender(render);

        RendererApiImpl.RendererViewHolder.rendererView.remove(rendererId);
    }

    /**
     * Same order as destroyRenderer: scene lookup, kit lookup, engine destroy, and removal from
     * the Scene view last.
     */
    @Override
    public void destroyScene(long kitId, long sceneId) throws RemoteException {
        Scene scene = Checker.checkNotNull(SceneApiImpl.getSceneView().get(sceneId));

        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));
        kit.destroyScene(scene);

        SceneApiImpl.SceneViewHolder.sceneView.remove(sceneId);
    }

    @Override
    public long resourceManagerCreateOESTexture(long kitId, String tag, int width, int height)
            throws RemoteException {
        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));
        Texture result = kit.getResourceManager().createTexture(tag);

        // The texture is registered with kitId before setUp, commit and submit run, so it stays in
        // the view even if one of those later steps throws.
        TextureApiImpl.getTextureView().put(Checker.checkNotNull(result).getCPtr(), result, kitId);

        // Sets up a single-layer texture (depth 1) of the OES external type in RGBA8 unorm format
        // for color-attachment use, then commits and submits it in that order.
        result.setUp(new Extent3D(width, height, 1), TextureType.TEX_EXT_OES, BasicType.R8G8B8A8_UNORM,
                ImageUsage.COLOR_ATTACHMENT);
        result.commit();
        result.submit();

        return result.getCPtr();
    }

    @Override
    public void resourceManagerDestroyAssetBundle(long kitId, long bundleId) throws RemoteException {
        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));

        ResourceManager resourceManager = kit.getResourceManager();
        AssetBundle bundle = ModelApiImpl.getModelView().get(bundleId);

        // A missing bundle is raised directly as OperationException 400007 instead of going
        // through Checker.
        if (bundle == null) {
            throw new OperationException(400007, "Model is not available");
        }

        resourceManager.destroyBundle(bundle);
        ModelApiImpl.ModelViewHolder.view.remove(bundleId);
    }

    @Override
    public void resourceManagerDestroyTexture(long kitId, long textureId) throws RemoteException {
        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));

        ResourceManager resourceManager = kit.getResourceManager();
        resourceManager.destroyTexture(Checker.checkNotNull(TextureApiImpl.getTextureView().get(textureId)));

        TextureApiImpl.TextureViewHolder.textureView.remove(textureId);
    }

    @Override
    public void resourceManagerGc(long kitId) throws RemoteException {
        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));

        ResourceManager resourceManager = kit.getResourceManager();
        resourceManager.gc();
    }

    /**
     * Loads a model bundle from the caller's packaged assets. The result arrives through the
     * ResourceManager callback, not as a return value.
     */
    @Override
    public void resourceManagerLoadModelFromAssets(long kitId, final String tag, IObjectWrapper wrapper,
            final IOnModelLoadEventListener listener)
            throws RemoteException {
        Object objContext = ObjectWrapper.unwrap(wrapper);
        // The wrapper must hold a Context, because its assets are needed; anything else throws
        // InternalException 400016 before the kit is looked up.
        if (!(objContext instanceof Context)) {
            throw new InternalException(400016, "unwrap failed");
        }

        Context context = (Context) objContext;
        // Assets are taken from the application context of the passed Context.
        AssetManager mgr = context.getApplicationContext().getAssets();

        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));
        ResourceManager resourceManager = kit.getResourceManager();

        resourceManager.loadBundleFromAssets(tag, new ResourceManager.OnLoadBundleEventListener() {
            @Override
            public void onLoaded(AssetBundle bundle) {
                // The bundle is registered under its pointer before the listener hears of it, so
                // the id the client receives can already be resolved by ModelApiImpl lookups.
                ModelApiImpl.getModelView().put(bundle.getCPtr(), bundle, kitId);
                try {
                    listener.onLoaded(bundle.getCPtr());
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }
        }, mgr);
    }

    @Override
    public void resourceManagerLoadModelFromFileSystem(long kitId, final String tag,
            final IOnModelLoadEventListener listener) throws RemoteException {
        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));

        ResourceManager resourceManager = kit.getResourceManager();
        resourceManager.loadBundleFromFileSystem(tag, new ResourceManager.OnLoadBundleEventListener() {
            @Override
            public void onLoaded(AssetBundle bundle) {
                ModelApiImpl.getModelView().put(bundle.getCPtr(), bundle, kitId);
                try {
                    listener.onLoaded(bundle.getCPtr());
                } catch (RemoteException e) {
                    logger.error("resourceManagerLoadModelFromFileSystem throw RemoteException.");
                }
            }
        });
    }

    @Override
    public void resourceManagerLoadTextureFromAssets(long kitId, final String tag, IObjectWrapper wrapper,
            final IOnTextureLoadEventListener listener)
            throws RemoteException {
        Object objContext = ObjectWrapper.unwrap(wrapper);
        if (!(objContext instanceof Context)) {
            throw new InternalException(400016, "unwrap failed");
        }

        Context context = (Context) objContext;
        AssetManager mgr = context.getApplicationContext().getAssets();

        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));
        ResourceManager resourceManager = kit.getResourceManager();

        resourceManager.loadTextureFromAssets(tag, new ResourceManager.OnLoadTextureEventListener() {
            @Override
            public void onLoaded(Texture texture) {
                // Registered with kitId before the listener is told, for the same reason as in the
                // model loaders.
                TextureApiImpl.getTextureView().put(texture.getCPtr(), texture, kitId);
                try {
                    listener.onLoaded(texture.getCPtr());
                } catch (RemoteException e) {
                    logger.error("resourceManagerLoadTextureFromAssets throw RemoteException.");
                }
            }
        }, mgr);
    }

    @Override
    public void resourceManagerLoadTextureFromFileSystem(long kitId, final String tag,
            final IOnTextureLoadEventListener listener) throws RemoteException {
        Kit kit = Checker.checkNotNull(KitViewHolder.view.get(kitId));
        ResourceManager resourceManager = kit.getResourceManager();

        resourceManager.loadTextureFromFileSystem(tag, new ResourceManager.OnLoadTextureEventListener() {
            @Override
            public void onLoaded(Texture texture) {
                TextureApiImpl.getTextureView().put(texture.getCPtr(), texture, kitId);
                try {
                    listener.onLoaded(texture.getCPtr());
                } catch (RemoteException e) {
                    logger.error("resourceManagerLoadTextureFromFileSystem throw RemoteException.");
                }
            }
        });
    }
}
