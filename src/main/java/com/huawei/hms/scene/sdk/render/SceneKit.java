/*
 * Initializes the rendering kit once per process and holds the Property settings that are read
 * later through getProperty. The asynchronous initialize path runs prepare on a single background
 * thread, then posts initKit to the main thread, which creates the kit and notifies the listener.
 * initializeSync does both steps on the caller's thread and throws instead of calling a listener.
 * prepare, initInBackground, initKit and initializeSync all lock the one instance, so the kit is
 * created at most once and a successful prepare is not repeated. setProperty only takes effect
 * while initialized is still false.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.BaseException;
import com.huawei.hms.scene.common.base.error.exception.ModuleException;
import com.huawei.hms.scene.common.base.error.exception.OperationException;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.error.exception.StateException;
import com.huawei.hms.scene.common.base.error.exception.UpdateNeededException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SceneKit {
    /**
     * Replaced only by setProperty before initialization.
     */
    private Property property = Property.DEFAULT;
    /**
     * Every listener callback goes through this handler, so callbacks run on the main thread and
     * never inside the initialize call itself.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs queued initInBackground tasks one after another. For two early initialize calls, the
     * second task finds prepared already true and its initKit just reports success.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile so that the unlocked check in initialize sees a value written under the lock on
     * another thread.
     */
    private volatile boolean initialized = false;
    /**
     * Only touched inside prepare, which is reached only from synchronized methods.
     */
    private boolean prepared = false;

    private SceneKit() {
    }

    Property getProperty() {
            return property;
    }

    /**
     * Runs on the main thread. The check under the lock keeps createKit from running twice when
     * initializeSync or an earlier task already finished, and in that case the method only reports
     * success. A createKit failure leaves initialized false, so a later initialize tries again.
     */
    private synchronized void initKit(OnInitEventListener listener) {
        try {
            if (!initialized) {
                RenderBackend.createKit();
                initialized = true;
            }
            listener.onInitialized();
        } catch (OperationException e) {
            listener.onException(new StateException(400016, "CreateKit failed"));
        }
    }

    /**
     * prepare throws before prepared is set, so a failed attempt is retried from the start by the
     * next call. Each outcome is posted to the main thread rather than delivered on this
     * background thread.
     */
    private synchronized void initInBackground(Context context, OnInitEventListener listener) {
        try {
            prepare(context);
            mainHandler.post(() -> initKit(listener));
        } catch (UpdateNeededException e) {
            mainHandler.post(() -> notifyUpdateNeeded(listener, e));
        } catch (ModuleException | StateException e) {
            mainHandler.post(() -> notifyException(listener, e));
        }
    }

    /**
     * Loads the render API and initializes the kit's module once; later calls do nothing.
     */
    private void prepare(Context context) throws UpdateNeededException, ModuleException, StateException {
        if (prepared) {
            return;
        }
        RenderApiProvider.getInstance().loadApiCreator(context);
        // may throw ModuleException or StateException
        ModuleRegistry.getInstance();
        try {
            ModuleRegistry.instance.sceneKitApi.initialize();
        } catch (RemoteException e) {
            // A RemoteException from the remote initialize is ignored, and prepare still marks
            // itself done.
            Placeholder.doNothing();
        }
        prepared = true;
    }

    private static void notifyUpdateNeeded(OnInitEventListener listener, UpdateNeededException e) {
        listener.onUpdateNeeded(e.getIntent());
    }

    private static void notifyException(OnInitEventListener listener, BaseException e) {
        listener.onException(e);
    }

    public interface OnInitEventListener {
        void onInitialized();

        void onUpdateNeeded(Intent intent);

        void onException(Exception e);
    }

    public static SceneKit getInstance() {
        return SceneKitHolder.instance;
    }

    private static class SceneKitHolder {
        private static final SceneKit instance = new SceneKit();
    }

    public void initialize(Context context, OnInitEventListener listener) {
        Assertion.assertNotNull(context, new ParamsException(500001, "context can not be null"));
        Assertion.assertNotNull(listener, new ParamsException(500001, "listener can not be null"));
        // Even when already initialized, success is posted rather than called directly, so the
        // callback arrives on the main thread on both branches.
        if (initialized) {
            mainHandler.post(listener::onInitialized);
        } else {
            executor.execute(() -> initInBackground(context, listener));
        }
    }

    /**
     * Blocks the caller through prepare and kit creation. Failures surface as thrown exceptions,
     * and a createKit failure is rethrown as StateException 400016 with initialized left false.
     */
    public synchronized void initializeSync(Context context) throws UpdateNeededException, ModuleException, StateException {
        Assertion.assertNotNull(context, new ParamsException(500001, "context can not be null"));
        if (initialized) {
            return;
        }

        prepare(context);
        try {
            RenderBackend.createKit();
        } catch (OperationException e) {
                throw new StateException(400016, "CreateKit failed");
        }
        initialized = true;
    }


    /**
     * Final fields hold the app id, backend and render flags. DEFAULT uses an empty appId, GLES
     * and a RenderInfo with both flags false, which are the same values a fresh Builder produces.
     */
    public static class Property {
        public static Property DEFAULT = new Property("", GraphicsBackend.GLES, new RenderInfo());

        public enum GraphicsBackend {
            GLES, VULKAN
        }

        private final String appId;
        private final GraphicsBackend graphicsBackend;
        private final RenderInfo renderInfo;

        private Property(String appId, GraphicsBackend graphicsBackend, RenderInfo renderInfo) {
            this.appId = appId;
            this.graphicsBackend = graphicsBackend;
            this.renderInfo = renderInfo;
        }

        public static class Builder {
            private GraphicsBackend graphicsBackend = GraphicsBackend.GLES;
            private String appId = "";
            private RenderInfo renderInfo = new RenderInfo();

            /**
             * Package-private, so callers outside the package start from Property.builder().
             */
            Builder() {
            }

            /**
             * The RenderInfo is passed by reference, so later setter calls on that RenderInfo also
             * change what the built Property returns.
             */
            public Property build() {
                return new Property(appId, graphicsBackend, renderInfo);
            }

            public Builder setAppId(String id) {
                this.appId = id;
                return this;
            }

            public Builder setGraphicsBackend(GraphicsBackend backend) {
                this.graphicsBackend = backend;
                return this;
            }

            public Builder setRenderInfo(RenderInfo renderInfo) {
                this.renderInfo = renderInfo;
                return this;
            }
        }

        public static Builder builder() {
            return new Builder();
        }

        String getAppId() {
            return appId;
        }

        GraphicsBackend getGraphicsBackend() {
            return graphicsBackend;
        }

        RenderInfo getRenderInfo() {
            return renderInfo;
        }
    }

    /**
     * After initialization the argument is dropped without notice, and this is still returned for
     * chaining, so the caller cannot tell whether it applied.
     */
    public SceneKit setProperty(Property property) {
        Assertion.assertNotNull(property, new ParamsException(500001, "property can not be null"));
        if (!initialized) {
            this.property = property;
        }
        return this;
    }

    /**
     * Both flags start false, and the setters change them in place on the shared object.
     */
    public static class RenderInfo {
        boolean preservedEnabled = false;
        boolean outlineEnabled = false;

        public RenderInfo() {
        }

        public void setOutlineEnable(boolean outlineEnable) {
            this.outlineEnabled = outlineEnable;
        }

        public void setPreservedEnable(boolean preservedEnable) {
            this.preservedEnabled = preservedEnable;
        }
    }
}
