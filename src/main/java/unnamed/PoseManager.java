package unnamed;

import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.domain.renderer.RenderView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reads the camera pose of the newest AR frame of a render view.
 */
public class PoseManager {
    private static final Map<RenderView, PoseManager> MANAGERS = new WeakHashMap<>();

    private final WeakReference<RenderView> renderView;

    private PoseManager(RenderView renderView) {
        this.renderView = new WeakReference<>(renderView);
    }

    public static synchronized PoseManager from(RenderView renderView) {
        return MANAGERS.computeIfAbsent(renderView, PoseManager::new);
    }

    public static synchronized void clear() {
        MANAGERS.clear();
    }

    /**
     * The camera pose of the newest frame, or null before the first frame or once the view is gone.
     */
    public Pose getPose() {
        RenderView view = renderView.get();
        if (view == null) {
            return null;
        }
        ArFrameWrapper frame = view.getSceneView().getArFrame();
        CameraWrapper camera = frame == null ? null : frame.getCamera();
        return camera == null ? null : camera.getPose();
    }

    /**
     * Logs the pose, in debug mode.
     */
    public void start() {
        Pose pose = getPose();
        if (pose != null) {
            LogUtils.debug("ARSceneRender_PoseManager", "pose " + pose.getX() + "," + pose.getY() + "," + pose.getZ());
        }
    }
}
