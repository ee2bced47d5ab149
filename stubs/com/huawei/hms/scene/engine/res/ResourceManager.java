/*
 * Stand-in for the Scene Kit engine's resource manager (com.huawei.hms.scene.engine.res): it reads
 * models (glTF, glb) from the file system or the app's assets and makes textures, each told to
 * the listener at once; a texture keeps its name only, no image.
 */
package com.huawei.hms.scene.engine.res;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class ResourceManager {
    private static final String TAG = "ResourceManager";

    public interface OnLoadBundleEventListener {
        void onLoaded(AssetBundle bundle);
    }

    public interface OnLoadTextureEventListener {
        void onLoaded(Texture texture);
    }

    public Texture createTexture(String name) {
        return new Texture(name);
    }

    public void destroyTexture(Texture texture) {
        // the stand-in holds no image for it
    }

    public void destroyBundle(AssetBundle bundle) {
        // the entities made from it stay in their scenes until destroyed there
    }

    public void gc() {
        // nothing is held once destroyed
    }

    /**
     * A file that cannot be read or parsed is logged and not told.
     */
    public void loadBundleFromFileSystem(String path, OnLoadBundleEventListener listener) {
        try {
            listener.onLoaded(AssetBundle.read(new File(path).getName(), Files.readAllBytes(new File(path).toPath())));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot load model " + path, e);
        }
    }

    public void loadBundleFromAssets(String path, OnLoadBundleEventListener listener, AssetManager assets) {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
                data.write(chunk, 0, n);
            }
            listener.onLoaded(AssetBundle.read(new File(path).getName(), data.toByteArray()));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot load model asset " + path, e);
        }
    }

    public void loadTextureFromFileSystem(String path, OnLoadTextureEventListener listener) {
        listener.onLoaded(committed(path));
    }

    public void loadTextureFromAssets(String path, OnLoadTextureEventListener listener, AssetManager assets) {
        listener.onLoaded(committed(path));
    }

    private static Texture committed(String name) {
        Texture texture = new Texture(name);
        texture.commit();
        return texture;
    }
}
