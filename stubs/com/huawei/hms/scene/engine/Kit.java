/*
 * Stand-in for the Scene Kit engine's kit (com.huawei.hms.scene.engine): it makes renderers and
 * scenes and holds the resource manager and the plug-ins loaded; it draws nothing.
 */
package com.huawei.hms.scene.engine;

import android.view.Surface;

import com.huawei.hms.scene.backend.BackEndSupport;
import com.huawei.hms.scene.backend.MSAA;
import com.huawei.hms.scene.engine.res.RenderInfo;
import com.huawei.hms.scene.engine.res.ResourceManager;

import java.util.EnumSet;
import java.util.Set;

public class Kit extends NativeObject {
    private final Set<PluginSupport> plugins = EnumSet.noneOf(PluginSupport.class);

    private final ResourceManager resourceManager = new ResourceManager();

    private Kit() {
    }

    public static Kit create(BackEndSupport backEnd) {
        return new Kit();
    }

    public void loadPlugin(PluginSupport plugin) {
        plugins.add(plugin);
    }

    public Renderer createRenderer(Surface surface, int width, int height, MSAA msaa, RenderInfo renderInfo) {
        Renderer renderer = new Renderer();
        renderer.resize(surface, width, height);
        return renderer;
    }

    /**
     * A scene gets a physics system when the physics plug-in is loaded.
     */
    public Scene createScene() {
        return new Scene(plugins.contains(PluginSupport.PHYSICS));
    }

    public void destroyRender(Renderer renderer) {
        // the stand-in holds nothing for a renderer
    }

    public void destroyScene(Scene scene) {
        scene.clear();
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }
}
