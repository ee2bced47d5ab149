package unnamed;

import com.huawei.hms.scene.sdk.render.Node;

/**
 * Told of a tap on a scene node.
 */
public interface NodeClickListener {
    void onNodeClick(Node node);
}
