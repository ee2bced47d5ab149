/*
 * Hosts a light overlay view and a scene render view, both inflated from one layout, and drives
 * the AR session that connects them. The constructors wire a touch handler that forwards picked
 * nodes to the registered click listener, and they start a display rotation manager. resume
 * creates a session only when none exists. When the scene manager is enabled, it hands the
 * session, this view, the light render and the render callback to the SceneView, then resumes the
 * session and both views. pause, restart and destroy unwind this in turn, and the model, node and
 * color maps are exposed so SceneView can share them.
 */
package com.huawei.netlive.renderlight.domain.renderer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.sdk.render.Model;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.ResourceFactory;
import com.huawei.netlive.common.exception.SceneRenderException;
import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.R;
import com.huawei.netlive.renderlight.entity.ModelEntity;
import com.huawei.netlive.sceneengine.exception.ARAbilityException;

import java.util.HashMap;
import java.util.Map;

import unnamed.ScanCallback2;
import unnamed.NodeHelper;
import unnamed.SceneManager;
import unnamed.SceneTouchHandler;
import unnamed.ArSession;
import unnamed.EngineRegistry;
import unnamed.DisplayRotationManager;
import unnamed.PoseManager;
import unnamed.ResourceCleaner;
import unnamed.LightRenderCallBack;
import unnamed.NodeClickListener;
import unnamed.TextDisplay;

public class RenderView extends RelativeLayout {

    private static final String TAG = "ARSceneRender_RenderView";

    /**
     * Loaded models keyed by name; SceneView.destroyModels removes evicted names, and destroy
     * releases whatever remains.
     */
    private final Map<String, Model> modelMap = new HashMap<>();

    private final Map<String, Node> nodeMap = new HashMap<>();

    /**
     * This class only exposes this map through its getter and never writes to it.
     */
    private final Map<Long, Vector4> nodeBaseColorMap = new HashMap<>();

    private Context context;

    private LightView lightView;

    private SceneView sceneView;

    private SceneTouchHandler touchHandler;

    private ArSession arSession;

    private LightRenderCallBack lightRenderCallBack;

    private NodeClickListener nodeClickListener;

    /**
     * This callback reaches SceneView only inside resume's session-creation branch, so a value set
     * later takes effect only after a restart or a failed session.
     */
    private ScanCallback2 renderCallBack;

    private DisplayRotationManager displayRotationManager;

    public void setTextDisplay(TextDisplay textDisplay) {}

    public RenderView(Context context) {
        super(context);
        init(context);
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this. Inflating with this view as root attaches the layout's children
     * here, so the lookups find the light and scene views. If the scene manager is disabled, the
     * scene view is only hidden and is still paused and resumed.
     */
    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.scene_render_view, this);
        lightView = view.findViewById(R.id.light_view);
        sceneView = view.findViewById(R.id.scene_view);
        if (!SceneManager.getInstance().isEnabled()) {
            sceneView.setVisibility(View.INVISIBLE);
        }
        touchHandler = new SceneTouchHandler(this);
        touchHandler.setTouchListener(node -> dispatchNodeClick(node));

        displayRotationManager = new DisplayRotationManager(context);
        // Started here and again in resume, because pause stops it.
        displayRotationManager.start();
    }

    private void dispatchNodeClick(Node node) {
        if (nodeClickListener != null) {
            nodeClickListener.onNodeClick(node);
        }
    }

    /**
     * Nulling the field sends the next resume down the creation path and keeps pause from touching
     * a closed session.
     */
    private void releaseArSession() {
        if (arSession != null) {
            arSession.close();
            arSession = null;
        }
    }

    public LightRenderCallBack getLightRenderCallBack() {
        return lightRenderCallBack;
    }

    public LightView getLightView() {
        return lightView;
    }

    public Map<String, Model> getModelMap() {
        return modelMap;
    }

    public Map<Long, Vector4> getNodeBaseColorMap() {
        return nodeBaseColorMap;
    }

    public Map<String, Node> getNodeMap() {
        return nodeMap;
    }

    public SceneView getSceneView() {
        return sceneView;
    }

    public void destroy() {
        // The session goes first. Then nodes of loaded tiles are destroyed before the scene view
        // itself, and cached models after it.
        releaseArSession();
        if (SceneManager.getInstance().isEnabled()) {
            LogUtils.info(TAG, "destroy models:" + sceneView.getLoadMap().values().size());
            for (ModelEntity entity : sceneView.getLoadMap().values()) {
                sceneView.getScene().destroyNode(entity.getNode());
            }
            sceneView.destroy();
            if (!modelMap.isEmpty()) {
                for (Model model : modelMap.values()) {
                    Model.destroy(model);
                }
            }
        }
        // These singletons are reset even when the scene manager is disabled.
        SceneManager.getInstance().reset();
        PoseManager.clear();
        ResourceCleaner.clear();
        NodeHelper.clear();
        ResourceFactory.getInstance().gc();
    }

    public void pause() {
        sceneView.pause();
        lightView.onPause();
        if (arSession != null) {
            arSession.pause();
        }
        if (displayRotationManager != null) {
            displayRotationManager.stop();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so the rest of the gesture after a DOWN is delivered
        // to this view.
        touchHandler.onTouchEvent(event);
        // Returning true consumes the event, so the rest of the gesture after a DOWN reaches this
        // view and its touch handler.
        return true;
    }

    /**
     * Runs in two phases. If session creation or scene setup fails, a toast shows, the session is
     * dropped and the method returns before any resume call. If resuming fails, the session is
     * also dropped, so the next call starts over.
     */
    public void resume() {
        if (arSession == null) {
            try {
                arSession = EngineRegistry.getInstance().createSession(context);
                if (SceneManager.getInstance().isEnabled()) {
                    sceneView.setArSession(arSession);
                    sceneView.setupScene(this);
                    sceneView.setLightRender(lightView.getLightRender());
                    sceneView.setTextDisplay(null);
                    sceneView.setRenderCallBack(renderCallBack);
                }
                lightView.setRenderView(this);
                // The rotation manager is handed over even when the scene manager is disabled.
                sceneView.setDisplayRotationManager(displayRotationManager);
            } catch (SceneRenderException | ARAbilityException exception) {
                LogUtils.error(TAG, exception);
                Toast.makeText(context, exception.getErrorMessage(), Toast.LENGTH_LONG).show();
                releaseArSession();
                return;
            }
        }
        try {
            arSession.resume();
            sceneView.resume();
            lightView.onResume();
            displayRotationManager.start();
        } catch (ARAbilityException exception) {
            Toast.makeText(context, context.getString(R.string.str_ar_failed_to_open_camera),
                    Toast.LENGTH_SHORT)
                    .show();
            releaseArSession();
        }
    }

    public void restart() {
        pause();
        releaseArSession();
        // Releasing between pause and resume forces a fresh session and re-runs SceneView setup
        // with the current render callback.
        resume();
    }

    public void setLightRenderCallBack(LightRenderCallBack lightRenderCallBack) {
        this.lightRenderCallBack = lightRenderCallBack;
    }

    public void setOnNodeClick(NodeClickListener listener) {
        nodeClickListener = listener;
    }

    public void setRenderCallBack(ScanCallback2 renderCallBack) {
        this.renderCallBack = renderCallBack;
    }
}
