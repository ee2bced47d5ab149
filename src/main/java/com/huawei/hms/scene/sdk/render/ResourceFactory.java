package com.huawei.hms.scene.sdk.render;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.scene.api.render.listener.IOnModelLoadEventListener;
import com.huawei.hms.scene.common.base.error.exception.ResourceException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.lang.Optional;

import java.util.Arrays;
import java.util.List;

/**
 * Manages resources
 *
 */
public class ResourceFactory {

    /**
     * The instance is created on the first getInstance call.
     */
    private static class InstanceHolder {

        private static final ResourceFactory instance = new ResourceFactory();

    }

    private static final Logger logger = Logger.withTag("RenderFoundation");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ResourceFactory() {

    }

    /**
     * Gets the singleton of {@link ResourceFactory}
     *
     * @return the singleton of {@link ResourceFactory}
     */
    public static ResourceFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
    * Frees storage resources
    */
    public void gc() {
        // Delegates to the backend's shared resource manager.
        RenderBackend.getInstance().getResourceManager().gc();
    }

    /**
     * Loads a model: a "file" uri from the file system, a uri without scheme from the app's
     * assets. The path, its extension and the file are checked first, in that order; the listener
     * hears of a failed check, or of the loaded model on the main thread.
     */
    void load(Context context, Resource.ResourceParams params, Resource.OnLoadEventListener<Model> listener) {
        Optional<Uri> uri = params.getUri() == null ? Optional.ofNullable(null) : params.getUri();
        if (RenderView.RenderViewUtils.checkUriPresent(uri, listener)) {
            return;
        }
        String scheme = uri.get().getScheme();
        if (scheme != null && !scheme.equals("file")) {
            listener.onException(new ResourceException(300001, "protocol is unsupported"));
            return;
        }
        Optional<String> path = Optional.ofNullable(uri.get().getPath());
        if (RenderView.RenderViewUtils.checkPathPresent(path, listener)
                || RenderView.RenderViewUtils.checkExtensionSupported(path.get(),
                SupportedExtensions.modelExtensions, listener)) {
            return;
        }
        IOnModelLoadEventListener loaded =
            handle -> runOnMainThread(() -> listener.onLoaded(Model.getModelCache().getOrCreate(handle)));
        ResourceManager resourceManager = RenderBackend.getInstance().getResourceManager();
        if (scheme == null) {
            if (!RenderView.RenderViewUtils.checkAssetExists(context, path.get(), listener)) {
                resourceManager.loadModelAsset(path.get(), context, loaded);
            }
        } else if (!RenderView.RenderViewUtils.checkFileExists(path.get(), listener)) {
            resourceManager.loadModelFile(path.get(), loaded);
        }
    }

    /**
     * Releases the model in the kit.
     */
    void destroy(Model model) {
        RenderBackend.getInstance().getResourceManager().destroy(model);
    }

    void runOnMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Lowercase entries, matched exactly. Arrays.asList lists are fixed-size, so add or remove
     * throws UnsupportedOperationException.
     */
    static final class SupportedExtensions {

        static final List<String> modelExtensions = Arrays.asList("gltf", "glb");

        static final List<String> textureExtensions = Arrays.asList("dds", "png");

    }

}
