/*
 * Applies a loaded texture to a node's descendants and logs load failures.
 */
package unnamed;

import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.Renderable;
import com.huawei.hms.scene.sdk.render.Resource;
import com.huawei.hms.scene.sdk.render.Texture;
import com.huawei.netlive.common.utils.LogUtils;

/**
 * 纹理加载监听实现类
 *
 */
public class TextureLoadListener implements Resource.OnLoadEventListener<Texture> {
    private static final String LOG_TAG = "ARSceneRender_TextureLoadEventListener";

    private final Node node;

    public TextureLoadListener(Node node) {
        this.node = node;
    }

    /**
     * Sets the texture as the base colour texture. Nodes without a Renderable component are left
     * unchanged.
     */
    private static void applyTextureToNode(Texture texture, Node currentNode) {
        Renderable renderable = currentNode.getComponent(Renderable.descriptor());
        if (renderable != null) {
            renderable.setBaseColorTexture(texture);
        }
    }

    @Override
    public void onLoaded(Texture texture) {
        // Runs applyTextureToNode on each node visited by traverseDescendants.
        node.traverseDescendants(currentNode -> applyTextureToNode(texture, currentNode));
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error(LOG_TAG, e);
    }
}
