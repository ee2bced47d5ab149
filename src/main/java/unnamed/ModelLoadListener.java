/*
 * Handles the result of loading one model into a scene. On success it stores the model on its
 * entity, moves the entity by name from the properties map to the attributes map, and builds a
 * node with transform, shadows and the first animation. It then registers the node and model in
 * the RenderView maps and starts a texture load for pictures. Success and failure both call
 * releaseLock, which takes one queue entry and counts down the scene's latch. When the latch
 * reaches zero, SceneView.scheduling is cleared.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.sdk.render.Animator;
import com.huawei.hms.scene.sdk.render.Model;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.Renderable;
import com.huawei.hms.scene.sdk.render.Resource;
import com.huawei.hms.scene.sdk.render.Texture;
import com.huawei.hms.scene.sdk.render.Transform;
import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.domain.renderer.RenderView;
import com.huawei.netlive.renderlight.domain.renderer.SceneView;
import com.huawei.netlive.renderlight.entity.ModelEntity;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class ModelLoadListener implements Resource.OnLoadEventListener<Model> {

    /**
     * Number of models loaded so far
     */
    public static final AtomicInteger loadCounter = new AtomicInteger(0);

    private static final String TAG = "ARSceneRender_ModelLoadEventListener";

    private final ModelEntity entity;

    private final Context context;

    private final RenderView renderView;

    private final SceneView sceneView;

    /**
     * Taken from the SceneView at construction; releaseLock removes one element per finished load
     * and blocks until one is available.
     */
    private final ArrayBlockingQueue<ModelEntity> queue;

    /**
     * construct method
     *
     * @param entity the entity being loaded
     * @param context the activity context
     * @param renderView the render view
     */
    public ModelLoadListener(ModelEntity entity, Context context,
        RenderView renderView) {
        this.entity = entity;
        this.context = context;
        this.renderView = renderView;
        this.sceneView = renderView.getSceneView();
        this.queue = sceneView.getLinkedBlockingDeque();
    }

    @Override
    public void onLoaded(Model model) {
        // The context is cast to Activity, so it must be one; when it is null or destroyed, the
        // model is destroyed and this path returns without releasing the queue or latch.
        if (context == null || ((Activity) context).isDestroyed()) {
            Model.destroy(model);
            return;
        }
        if (entity == null) {
            return;
        }
        entity.setModel(model);
        if (entity.getAttributes() != null && entity.getProperties() != null) {
            entity.setTimestamp(System.currentTimeMillis());
            entity.getAttributes().put(entity.getName(), entity);
            entity.getProperties().remove(entity.getName());
        }
        Node rootNode = sceneView.getScene().createNodeFromModel(model);
        applyTransform(entity, rootNode);
        this.entity.setNode(rootNode);
        rootNode.setActive(true);
        rootNode.traverseDescendants(this::cacheBaseColor);
        // playAnimation returns false on every path, so execution always continues to the
        // registration below.
        boolean isNeedRelease = playAnimation(rootNode);
        // An animator without animations is treated like a model without an animator.
        if (isNeedRelease) {
            return;
        }
        // An existing entry under the same name is kept, so a second load with a duplicate name
        // does not replace the first node or model.
        if (!renderView.getNodeMap().containsKey(this.entity.getName())) {
            renderView.getNodeMap().put(this.entity.getName(), rootNode);
        }
        if (!renderView.getModelMap().containsKey(this.entity.getName())) {
            renderView.getModelMap().put(this.entity.getName(), model);
        }
        // The counter is static, so it adds up successful loads across all listeners.
        int count = loadCounter.incrementAndGet();
        LogUtils.info(TAG, "loadModel glb after: " + count);
        // Released before the texture load starts, so the latch does not wait for picture
        // textures.
        releaseLock();
        loadTextureForPic(rootNode);
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error(TAG, e);
        // Released before the context check, so a failed load still advances the latch even when
        // the Activity is gone.
        releaseLock();
        if (context == null || ((Activity) context).isDestroyed()) {
            return;
        }
        // Unlike onLoaded, this path requires entity and both of its maps to be non-null.
        entity.getAttributes().remove(entity.getName());
        entity.getProperties().remove(entity.getName());
    }

    private void applyTransform(ModelEntity entity, Node rootNode) {
        Vector3 scale;

        // Enabled entities take their whole world transform from SceneManager; all others get
        // scale, position and rotation from the entity.
        if (this.entity.isEnabled()) {
            Matrix4 matrix = SceneManager.getInstance().getMatrix();
            rootNode.getComponent(Transform.descriptor()).setWorldTransform(matrix);
        } else {
            scale = this.entity.getScale();
            if (entity.getType() == ModelEntity.TypeEnums.PICTURE) {
                // Pictures scale x by 0.35 / 2 = 0.175 with y unchanged, so (2, 1, 1) becomes
                // (0.35, 1, 1); models double y, so (2, 1, 1) becomes (2, 2, 1); other types keep
                // the entity's scale.
                scale = new Vector3(0.35f * scale.x / 2.0f, 1.0f * scale.y, scale.z);
            } else if (entity.getType() == ModelEntity.TypeEnums.MODEL) {
                scale = new Vector3(1.0f * scale.x, 2.0f * scale.y, scale.z);
            }
            rootNode.getComponent(Transform.descriptor()).setScale(scale);
            rootNode.getComponent(Transform.descriptor())
                .setWorldPosition(this.entity.getPosition());
            rootNode.getComponent(Transform.descriptor()).setRotation(this.entity.getRotation());
        }
    }

    private void cacheBaseColor(Node node) {
        Renderable renderable = node.getComponent(Renderable.descriptor());
        if (renderable != null) {
            renderable.setCastShadow(true).setReceiveShadow(true);
            // Stores each renderable's base color only once per node handle, so a later visit does
            // not overwrite the first stored color.
            if (!renderView.getNodeBaseColorMap().containsKey(node.getHandle())) {
                renderView.getNodeBaseColorMap().put(node.getHandle(), renderable.getBaseColorFactor());
            }
        }
    }

    private void loadTextureForPic(Node rootNode) {
        if (entity.getType() == ModelEntity.TypeEnums.PICTURE && Objects.nonNull(entity.getTag())) {
            String tag = entity.getTag();
            String path;
            if (tag.startsWith("file://")) {
                path = tag.substring(7);
            } else {
                path = "/" + tag;
            }
            if (FileValidator.isValidPath(path)) {
                Texture.builder().setUri(Uri.parse(entity.getTag()))
                    .load(renderView.getContext(), new TextureLoadListener(rootNode));
            }
        }
    }

    private boolean playAnimation(Node rootNode) {
        if (SceneManager.getInstance().getAmbientIntensity() != 1.0f) {
            NodeHelper.getInstance(renderView).applyAmbientIntensity(rootNode, SceneManager
                .getInstance().getAmbientIntensity());
        }
        Animator animator = rootNode.getComponent(Animator.descriptor());
        if (animator != null) {
            List<String> animations = animator.getAnimations();
            if (animations.isEmpty()) {
                return false;
            }
            // Plays the first listed animation forward at speed 1.0 with recycle on; an animator
            // with no animations leaves the model unanimated.
            animator.setInverse(false).setRecycle(true).setSpeed(1.0f).play(animations.get(0));
        }
        return false;
    }

    private void releaseLock() {
        CountDownLatch count = sceneView.getCountDownLatch();
        try {
            // take blocks until the queue has an element; if it throws, scheduling is cleared, and
            // the finally block still counts down the latch.
            queue.take();
        } catch (Exception e) {
            LogUtils.warn(TAG, "releaseLock failed");
            SceneView.scheduling = false;
        } finally {
            if (count != null) {
                count.countDown();
                // A count of zero means every load the latch was set up for has reported, so
                // scheduling ends.
                if (count.getCount() == 0) {
                    SceneView.scheduling = false;
                    LogUtils.info(TAG, "all model load finished");
                }
            }
        }
    }

}
