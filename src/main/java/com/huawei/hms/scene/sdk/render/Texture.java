/*
 * Represents a texture resource by a native handle and routes its creation, loading and
 * destruction through RenderBackend's resource manager. TextureCache keeps one Texture per
 * non-zero handle, and destroy removes the entry after the backend releases the texture. The GL
 * texture id is read through an ITextureApi resolved once, lazily, falling back to
 * DefaultTextureApi when no creator or implementation is available. Builder.load picks between
 * file and asset loading from the URI scheme and reports bad input to the listener instead of
 * throwing.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultTextureApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.api.render.ITextureApi;
import com.huawei.hms.scene.common.base.error.exception.OperationException;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.error.exception.ResourceException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.common.base.utils.lang.Optional;

import java.util.HashMap;
import java.util.Map;

public class Texture implements Resource
{
    private static final Logger logger = Logger.withTag("RenderFoundation");

    private final long handle;

    /**
     * Private; within this class only TextureCache.getOrCreate calls it.
     */
    private Texture(long handle)
    {
        this.handle = handle;
    }

    /**
     * Passes an empty external name.
     */
    public static Texture createOES(int width, int height)
    {
        return createOES("", width, height);
    }

    public static Texture createOES(String externalOESName, int width, int height)
    {
        // The backend check runs before the null check, so on a non-GLES backend even a null name
        // yields OperationException 400002.
        if (SceneKit.getInstance().getProperty().getGraphicsBackend() != SceneKit.Property.GraphicsBackend.GLES)
        {
            throw new OperationException(400002, "operation is not support vulkan");
        }
        Assertion.assertNotNull(externalOESName, new ParamsException(500001, "name can not be null"));

        ResourceFactory.getInstance();
        return RenderBackend.getInstance().getResourceManager().createOES(externalOESName, width, height);
    }

    public static Resource.Builder<Texture> builder()
    {
        return new Builder();
    }

    static TextureCache cache()
    {
        return TextureCache.TextureCacheHolder.instance;
    }

    public static void destroy(Texture texture)
    {
        Assertion.assertNotNull(texture, new ParamsException(500001, "texture can not be null"));

        ResourceFactory.getInstance();
        RenderBackend.getInstance().getResourceManager().destroy(texture);
        // Cache removal follows the backend destroy; a later getOrCreate for the same handle then
        // builds a fresh Texture.
        cache().remove(texture);
    }

    long getHandle()
    {
        return handle;
    }

    public int getTexIdGL()
    {
        // -1 is the result when the remote call throws.
        int ret = -1;

        try
        {
            ret = TextureApiHolder.api.getTexIdGL(handle);
        }
        catch (RemoteException e)
        {
            Placeholder.doNothing();
        }

        return ret;
    }

    private static class TextureApiHolder
    {
        /**
         * Resolved once in the static initializer on first use of TextureApiHolder, that is the
         * first getTexIdGL call, and fixed afterwards.
         */
        private static final ITextureApi api;

        static
        {
            IRenderApiCreator apiCreator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            ITextureApi impl = null;

            if (apiCreator != null)
            {
                try
                {
                    impl = apiCreator.createTextureApi();
                }
                catch (RemoteException e)
                {
                    Placeholder.doNothing();
                }
            }

            // Reached when there is no api creator, when createTextureApi throws, or when it
            // returns null; the default implementation keeps getTexIdGL from hitting null.
            if (impl == null)
            {
                logger.error("failed to create texture api, " + "SceneKit module is not ready");
                impl = new DefaultTextureApi();
            }

            api = impl;
        }
    }

    static class TextureCache
    {
        private static final class TextureCacheHolder
        {
            private static final TextureCache instance = new TextureCache();
        }

        /**
         * Keys are native handles; no entry ever has key 0.
         */
        private final Map<Long, Texture> textures = new HashMap<>();

        private TextureCache()
        {
        }

        Texture getOrCreate(long handle)
        {
            // Handle 0 gives null and is never stored.
            if (handle == 0L)
            {
                return null;
            }

            // A known handle returns the same Texture object, so textures obtained through this
            // cache can be compared by identity.
            if (textures.containsKey(handle))
            {
                return textures.get(handle);
            }

            Texture texture = new Texture(handle);

            textures.put(handle, texture);

            return texture;
        }

        /**
         * Keyed by the texture's handle, so removal works whichever Texture instance with that
         * handle is passed.
         */
        void remove(Texture texture)
        {
            textures.remove(texture.getHandle());
        }
    }

    private static class Builder extends Resource.Builder<Texture>
    {
        @Override
        public void load(Context context, Resource.OnLoadEventListener<Texture> listener)
        {
            final ResourceFactory resFactory = ResourceFactory.getInstance();
            Context applicationContext = context.getApplicationContext();

            final Optional<Uri> uri = getParams().getUri();
            // The scheme is empty both when the URI is absent and when the URI has no scheme.
            Optional<String> scheme = Optional.ofNullable(uri.isPresent() ? uri.get().getScheme() : null);

            // Each check helper returns true when the input failed it, and loading stops there;
            // checkUriPresent is negated for the same reason. Checks run in order: path, extension,
            // existence, then load.
            if (!RenderView.RenderViewUtils.checkUriPresent(uri, listener))
            {
                if (scheme.isPresent())
                {
                    // Only "file" is accepted among schemes; a content URI, for example, goes to
                    // the else branch and fails with 300001.
                    if (scheme.get().equals("file"))
                    {
                        Optional<String> path = Optional.ofNullable(uri.get().getPath());

                        if (RenderView.RenderViewUtils.checkPathPresent(path, listener))
                        {
                            return;
                        }

                        if (RenderView.RenderViewUtils.checkExtensionSupported(path.get(), ResourceFactory.SupportedExtensions.textureExtensions, listener))
                        {
                            return;
                        }

                        if (RenderView.RenderViewUtils.checkFileExists(path.get(), listener))
                        {
                            return;
                        }

                        // FileLoadCallback gets the factory and listener, so the outcome of the
                        // backend load is reported through the same listener as the input checks.
                        RenderBackend.getInstance().getResourceManager().loadFile(path.get(), new FileLoadCallback(resFactory, listener));
                    }
                    else
                    {
                        listener.onException(new ResourceException(300001, "protocol is unsupported"));
                    }
                }
                else
                {
                    // No scheme means the path is treated as an asset name, so a bare
                    // textures/a.png is checked and loaded from the app's assets rather than the
                    // file system.
                    Optional<String> path = Optional.ofNullable(uri.get().getPath());

                    if (RenderView.RenderViewUtils.checkPathPresent(path, listener))
                    {
                        return;
                    }

                    if (RenderView.RenderViewUtils.checkExtensionSupported(path.get(), ResourceFactory.SupportedExtensions.textureExtensions, listener))
                    {
                        return;
                    }

                    if (RenderView.RenderViewUtils.checkAssetExists(applicationContext, path.get(), listener))
                    {
                        return;
                    }

                    // Uses the application context obtained above, for both the existence check
                    // and the load.
                    RenderBackend.getInstance().getResourceManager().loadAsset(path.get(), applicationContext, new FileLoadCallback(resFactory, listener));
                }
            }
        }
    }
}
