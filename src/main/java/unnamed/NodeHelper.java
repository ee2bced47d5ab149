/*
 * Keeps one helper per RenderView and rescales the colour of every renderable node below a root
 * from the factor that view first recorded for that node.
 */
package unnamed;

import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.Renderable;
import com.huawei.netlive.renderlight.domain.renderer.RenderView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Scales the base colour of a loaded model's parts by the ambient intensity.
 */
public class NodeHelper {
    /**
     * Weak keys and weakly held helpers, so neither entry keeps anything alive; a collected helper
     * is rebuilt on the next getInstance.
     */
    private static final Map<RenderView, WeakReference<NodeHelper>> HELPERS = new WeakHashMap<>();

    private final RenderView renderView;

    private NodeHelper(RenderView renderView) {
        this.renderView = renderView;
    }

    public static synchronized NodeHelper getInstance(RenderView renderView) {
        WeakReference<NodeHelper> ref = HELPERS.get(renderView);
        NodeHelper helper = ref == null ? null : ref.get();
        if (helper == null) {
            helper = new NodeHelper(renderView);
            HELPERS.put(renderView, new WeakReference<>(helper));
        }
        return helper;
    }

    public static synchronized void clear() {
        HELPERS.clear();
    }

    public void applyAmbientIntensity(Node root, float intensity) {
        root.traverseDescendants(node -> {
            Renderable renderable = node.getComponent(Renderable.descriptor());
            if (renderable == null) {
                return;
            }
            // The factor is stored the first time a node is seen, so repeated calls scale the
            // original rather than compounding: x 0.8 at intensity 0.5 gives 0.4, and a later 1.0
            // restores 0.8; w (alpha) stays as stored.
            Vector4 base = renderView.getNodeBaseColorMap().computeIfAbsent(node.getHandle(),
                handle -> renderable.getBaseColorFactor());
            renderable.setBaseColorFactor(new Vector4(base.x * intensity, base.y * intensity, base.z * intensity, base.w));
        });
    }
}
