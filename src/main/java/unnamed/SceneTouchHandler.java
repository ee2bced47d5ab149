package unnamed;

import android.view.MotionEvent;

import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.netlive.renderlight.domain.renderer.RenderView;

/**
 * Turns a tap on the render view into a click on the scene node under it.
 */
public class SceneTouchHandler {
    private final RenderView renderView;

    private NodeClickListener listener;

    private float downX;

    private float downY;

    public SceneTouchHandler(RenderView renderView) {
        this.renderView = renderView;
    }

    public void setTouchListener(NodeClickListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) < 20) {
            Node node = renderView.getSceneView().hitTest(event.getX(), event.getY()).getNode();
            if (node != null) {
                listener.onNodeClick(node);
            }
        }
    }
}
